/*
 * Runs one screen by hand and prints it: starts the feed server on a folder, starts the named
 * activity through Host.start, then prints its title, its latest toast and a walk over the content
 * view.
 */
package com.solvorio.cric;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import feed.FeedServer;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The start, not part of the normal test run: starts the activity -Dactivity (LiveMatchList by
 * default) under Robolectric as Android would, with the feed stand-in serving the folder -Dfeed
 * (stubs/feed by default), lets its download end and prints what the screen shows.
 * mvn -q test -Dtest=Start -Dactivity=BowllingActivity
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		HttpServer feed = FeedServer.start(Paths.get(System.getProperty("feed", "stubs/feed")));
		try {
			// The property gives only the simple class name; a wrong name throws
			// ClassNotFoundException, and asSubclass fails at once when the class is not an
			// Activity.
			Activity activity = Host.start(Class.forName("com.solvorio.cric."
					+ System.getProperty("activity", "LiveMatchList")).asSubclass(Activity.class), null);
			System.out.println("title: " + activity.getTitle());
			// Null when the screen showed no toast, so nothing is printed then.
			String toast = ShadowToast.getTextOfLatestToast();
			if (toast != null) {
				System.out.println("toast: " + toast);
			}
			print(activity.findViewById(android.R.id.content));
		} finally {
			// In finally, so port 80 is freed even when the screen fails to start.
			feed.stop(0);
		}
	}

	private static void print(View view) {
		// Not exclusive with the branches below: a TabHost prints its titles and is then walked as
		// a ViewGroup.
		if (view instanceof TabHost) {
			for (String tag : new String[] {"TAB 1", "TAB 2"}) {
				String title = Host.tab((TabHost) view, tag);
				if (title != null) {
					System.out.println("tab: " + title);
				}
			}
		}
		// Tested before ViewGroup, as a ListView is one too; its rows are drawn through the
		// adapter instead of walked as children, so every row prints, even ones off screen, and a
		// list without an adapter prints only its name.
		if (view instanceof ListView) {
			ListView list = (ListView) view;
			System.out.println("list " + view.getResources().getResourceEntryName(view.getId()) + ":");
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
				System.out.println("  " + Host.describe(list.getAdapter().getView(i, null, list)).trim());
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		} else if (view instanceof ProgressBar) {
			System.out.println("progress bar: " + (view.getVisibility() == View.VISIBLE ? "shown" : "hidden"));
		} else if (view instanceof TextView) {
			System.out.println("text: " + ((TextView) view).getText());
		}
	}
}
