/*
 * Checks the screens that start without any feed: the live match list, the two message screens
 * that share the dialog layout, and DialogActivity's online check. Every screen is started through
 * Host.start; for the online check the connectivity shadow is given a different active network
 * before each call to isOnline.
 */
package com.solvorio.cric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The screens that need no feed: the live match list, the two message screens and the online check. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Test
	public void liveMatchListShowsTheMatchAndATapDoesNothing() {
		LiveMatchList activity = Host.start(LiveMatchList.class, null);
		ListView list = (ListView) activity.findViewById(R.id.livematch);
		assertEquals(1, list.getAdapter().getCount());
		// The adapter's first row is drawn afresh and its text1 view read.
		TextView row = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.text1);
		assertEquals("Ind VS Sri", row.getText().toString());
		// After the click no new activity may be queued and the screen must stay open.
		list.performItemClick(row, 0, 0);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void notLiveMessShowsItsTitleAndMessage() {
		assertMessageScreen(Host.start(NotLiveMess.class, null), "No Live Match",
				"Currently there are no matches being played.");
	}

	@Test
	public void dialogActivityShowsItsTitleAndMessage() {
		assertMessageScreen(Host.start(DialogActivity.class, null), "Crik@",
				"CriK@ needs data connection to function.");
	}

	/** Both screens show their message in the dialog layout's warning view. */
	private static void assertMessageScreen(Activity activity, String title, String message) {
		assertEquals(title, activity.getTitle().toString());
		TextView warning = (TextView) activity.findViewById(R.id.warning);
		// startsWith, so the message may go on after its fixed part.
		assertTrue(warning.getText().toString().startsWith(message));
	}

	@Test
	public void isOnlineOnlyWithAConnectedAvailableNetwork() {
		DialogActivity activity = Host.start(DialogActivity.class, null);
		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Each case sets the active network and asks again: only connected and available gives
		// true; disconnected, connected but unavailable, and no active network at all give false.
		shadowOf(manager).setActiveNetworkInfo(network(true, true));
		assertTrue(activity.isOnline());
		shadowOf(manager).setActiveNetworkInfo(network(false, true));
		assertFalse(activity.isOnline());
		shadowOf(manager).setActiveNetworkInfo(network(true, false));
		assertFalse(activity.isOnline());
		shadowOf(manager).setActiveNetworkInfo(null);
		assertFalse(activity.isOnline());
	}

	private static NetworkInfo network(boolean connected, boolean available) {
		// Type wifi and subtype 0 are fixed; only the connected state, set alike in the detailed
		// and the plain state, and the availability flag vary.
		return ShadowNetworkInfo.newInstance(
				connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, available,
				connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
	}
}
