/*
 * Helpers shared by the screen tests and Start: start runs an activity through its start-up and
 * drains its background work, tab reads a tab's title through Robolectric's TabHost shadow, and
 * describe flattens a drawn row into one line of text.
 */
package com.solvorio.cric;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTabHost.ShadowTabSpec;

/**
 * Starts an activity the way Android does (create, start, resume, visible) and lets its
 * background download and the main looper run to the end.
 */
final class Host {

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		// The executor must be swapped in before the activity is built, so AsyncTask work begun
		// during set-up is held instead of running on another thread; runAll then runs it here,
		// and idling the main looper afterwards delivers what the tasks posted back to the UI.
		PausedExecutorService executor = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(executor);
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		executor.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** The title of the tab added with this tag, or null where none was added. */
	static String tab(TabHost tabHost, String tag) {
		TabHost.TabSpec spec = shadowOf(tabHost).getSpecByTag(tag);
		// The label is read from the spec's shadow.
		return spec == null ? null : ((ShadowTabSpec) Shadow.extract(spec)).getIndicatorLabel();
	}

	/** The texts in a row as it is drawn, and the resource name of each image, space-separated. */
	static String describe(View view) {
		String shown = "";
		if (view instanceof ViewGroup) {
			// Children are visited in order, depth first, so a row holding the texts Dhawan and
			// 45(30) and then an image drawn from red gives " Dhawan 45(30) red".
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				shown += describe(((ViewGroup) view).getChildAt(i));
			}
		} else if (view instanceof TextView) {
			shown = " " + ((TextView) view).getText();
		} else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
			int id = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
			shown = " " + view.getResources().getResourceEntryName(id);
		}
		return shown;
	}
}
