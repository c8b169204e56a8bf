/*
 * Checks the four feed-driven screens under Robolectric by writing each feed as a JSON file in a
 * temporary folder, serving it through FeedServer, starting the screen with Host.start and reading
 * back the drawn rows, tab titles and progress bar. serve starts the server once per test and the
 * @After method stops it, so each test has port 80 to itself. Three kinds of feed are tried: a
 * whole one, none at all (no server is started, so every request fails) and one that breaks
 * partway. Each whole-feed test ends by pressing the up button, which must finish the screen.
 */
package com.solvorio.cric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;

import com.sun.net.httpserver.HttpServer;

import feed.FeedServer;

import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The screens filled from the feed stand-in, their up button, and their rule for a bad feed. */
@RunWith(RobolectricTestRunner.class)
public class FeedScreensTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Null until a test first calls serve; a test that never serves, like the down-feed one,
	 * leaves it null and the feed unreachable.
	 */
	private HttpServer server;

	@After
	public void stopFeed() {
		if (server != null) {
			server.stop(0);
		}
	}

	/**
	 * Writes NAME.json and starts the server only on the first call; later calls just rewrite
	 * files, which the server sees because it reads the file anew for each request.
	 */
	private void serve(String name, String json) throws Exception {
		Files.write(folder.getRoot().toPath().resolve(name + ".json"), json.getBytes("UTF-8"));
		if (server == null) {
			server = FeedServer.start(folder.getRoot().toPath());
		}
	}

	/**
	 * Row templates filled by String.format with the name and then the status code; every other
	 * field is fixed, so rows differ only in name and status image.
	 */
	private static final String BATSMAN = "{\"bname\":\"%s\",\"score\":\"45\",\"balls\":\"30\",\"four\":\"6\","
			+ "\"six\":\"1\",\"strike_rate\":\"150.00\",\"status\":\"%s\"}";
	private static final String BOWLER = "{\"bowlername\":\"%s\",\"balls\":\"23\",\"wicket\":\"2\",\"runs\":\"31\","
			+ "\"extras\":\"3\",\"status\":\"%s\"}";
	private static final String TEAMS = "\"team\":[{\"team1\":\"India\",\"team2\":\"Sri Lanka\"}]";

	@Test
	public void battingFillsBothTabsFromTheFeed() throws Exception {
		// Three team-one batsmen with status 0, 1 and 2, one team-two batsman, then the team
		// names.
		serve("batsman_list", "{\"player\":[" + String.format(BATSMAN, "Dhawan", "0") + ","
				+ String.format(BATSMAN, "Kohli", "1") + "," + String.format(BATSMAN, "Sharma", "2") + "],"
				+ "\"team2\":[" + String.format(BATSMAN, "Perera", "1") + "]," + TEAMS + "}");
		// The intent carries Ind and Sri, yet the tabs below must show India and Sri Lanka from
		// the feed's team array.
		BattingTabLayoutActivity activity = Host.start(BattingTabLayoutActivity.class, teams());
		// Status 0, 1 and 2 are expected as the images red, green and yello.
		assertEquals("Dhawan 45(30) 6 1 30 150.00 - red", row(activity, R.id.battinglist, 0));
		assertEquals("Kohli 45(30) 6 1 30 150.00 - green", row(activity, R.id.battinglist, 1));
		assertEquals("Sharma 45(30) 6 1 30 150.00 - yello", row(activity, R.id.battinglist, 2));
		assertEquals("Perera 45(30) 6 1 30 150.00 - green", row(activity, R.id.battinglist2, 0));
		assertScreen(activity, "India", "Sri Lanka", R.id.battinglist, 3, R.id.battinglist2, 1);
		assertUpFinishes(activity);
	}

	@Test
	public void bowlingFillsBothTabsFromTheFeed() throws Exception {
		serve("bowler_list", "{\"bowler\":[" + String.format(BOWLER, "Malinga", "1") + ","
				+ String.format(BOWLER, "Perera", "0") + "],\"team2\":[" + String.format(BOWLER, "Kumar", "2")
				+ "]," + TEAMS + "}");
		// No intent here, so the tab titles can come only from the feed.
		BowllingActivity activity = Host.start(BowllingActivity.class, null);
		// 23 balls are expected as 3.5 overs (three overs of six make 18, plus 5), status 1 as
		// green and both 0 and 2 as transp.
		assertEquals("Malinga 23 Balls 3.5 2 31 3 green", row(activity, R.id.bowlinglist, 0));
		assertEquals("Perera 23 Balls 3.5 2 31 3 transp", row(activity, R.id.bowlinglist, 1));
		assertEquals("Kumar 23 Balls 3.5 2 31 3 transp", row(activity, R.id.bowlinglist2, 0));
		assertScreen(activity, "India", "Sri Lanka", R.id.bowlinglist, 2, R.id.bowlinglist2, 1);
		assertUpFinishes(activity);
	}

	@Test
	public void commentaryListsTheComments() throws Exception {
		serve("comment", "{\"Comment\":[\"18.4 FOUR\",\"18.5 OUT\"]}");
		CommentActivity activity = Host.start(CommentActivity.class, null);
		assertEquals("18.4 FOUR", row(activity, R.id.comment, 0));
		assertEquals("18.5 OUT", row(activity, R.id.comment, 1));
		// The screen has one list, so its id and count are passed twice, and null skips the tab
		// titles.
		assertScreen(activity, null, null, R.id.comment, 2, R.id.comment, 2);
		assertUpFinishes(activity);
	}

	@Test
	public void jokesListAndALongPressSharesOne() throws Exception {
		serve("lol", "{\"lol\":[\"joke one\",\"joke two\"]}");
		Lol activity = Host.start(Lol.class, null);
		// The toast is expected as soon as the screen has started.
		assertEquals("long press on any of the jokes to share.", ShadowToast.getTextOfLatestToast());
		assertEquals("joke one", row(activity, R.id.comment, 0));
		assertScreen(activity, null, null, R.id.comment, 2, R.id.comment, 2);
		ListView list = (ListView) activity.findViewById(R.id.comment);
		// Long-pressing position 1 must share the second joke; the view passed is null and the id
		// 0.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share the Crik@ Lol", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		// Only the start of the shared text is fixed: the joke, then a line about more jokes and
		// the download.
		assertTrue(text, text.startsWith("joke two\nStay connected with Crik@ for more jokes:\nDownload Crik@ \nIOS -"));
		assertUpFinishes(activity);
	}

	@Test
	public void aFeedThatIsDownLeavesEveryListEmpty() {
		// No server runs, so each download fails: the lists stay empty, the batting tabs keep the
		// intent's Ind and Sri, the bowling tabs show team1 and team2, and the progress bar must
		// still be hidden.
		assertScreen(Host.start(BattingTabLayoutActivity.class, teams()), "Ind", "Sri",
				R.id.battinglist, 0, R.id.battinglist2, 0);
		assertScreen(Host.start(BowllingActivity.class, null), "team1", "team2",
				R.id.bowlinglist, 0, R.id.bowlinglist2, 0);
		assertScreen(Host.start(CommentActivity.class, null), null, null, R.id.comment, 0, R.id.comment, 0);
		assertScreen(Host.start(Lol.class, null), null, null, R.id.comment, 0, R.id.comment, 0);
	}

	@Test
	public void aBrokenFeedKeepsTheRowsReadBeforeTheFaultAndTheTitles() throws Exception {
		// No team2 array here: the one batsman is expected to stay, the second list to be empty
		// and the titles to stay the intent's, though the feed names India and Sri Lanka.
		serve("batsman_list", "{\"player\":[" + String.format(BATSMAN, "Dhawan", "0") + "]," + TEAMS + "}");
		// The second bowler has no name, so only Malinga is expected, under the titles team1 and
		// team2.
		serve("bowler_list", "{\"bowler\":[" + String.format(BOWLER, "Malinga", "1") + ",{\"balls\":\"6\"}],"
				+ "\"team2\":[]," + TEAMS + "}");
		// Cut-off JSON: not even the first comment is expected to show.
		serve("comment", "{\"Comment\":[\"18.4 FOUR\"");
		assertScreen(Host.start(BattingTabLayoutActivity.class, teams()), "Ind", "Sri",
				R.id.battinglist, 1, R.id.battinglist2, 0);
		assertScreen(Host.start(BowllingActivity.class, null), "team1", "team2",
				R.id.bowlinglist, 1, R.id.bowlinglist2, 0);
		assertScreen(Host.start(CommentActivity.class, null), null, null, R.id.comment, 0, R.id.comment, 0);
		// Rewrites bowler_list while the server still runs; Kumar's balls are emptied, so his
		// team-two row is expected to be dropped while Malinga's stays.
		serve("bowler_list", "{\"bowler\":[" + String.format(BOWLER, "Malinga", "1") + "],\"team2\":["
				+ String.format(BOWLER.replace("\"23\"", "\"\""), "Kumar", "0") + "]," + TEAMS + "}");
		assertScreen(Host.start(BowllingActivity.class, null), "team1", "team2",
				R.id.bowlinglist, 1, R.id.bowlinglist2, 0);
	}

	/**
	 * The team names the batting screen starts with; they are the titles expected whenever the
	 * feed supplies none.
	 */
	private static Intent teams() {
		return new Intent().putExtra("team1", "Ind").putExtra("team2", "Sri");
	}

	/** The tab titles (null where the screen has no tabs), each list's rows and the hidden progress bar. */
	private static void assertScreen(Activity activity, String tab1, String tab2, int list1, int rows1, int list2,
			int rows2) {
		// Screens without tabs pass null for tab1, which skips the TabHost lookup.
		if (tab1 != null) {
			TabHost tabs = (TabHost) activity.findViewById(android.R.id.tabhost);
			assertEquals(tab1, Host.tab(tabs, "TAB 1"));
			assertEquals(tab2, Host.tab(tabs, "TAB 2"));
		}
		// Counted through the adapter, so rows that are not laid out on screen count too.
		assertEquals(rows1, ((ListView) activity.findViewById(list1)).getAdapter().getCount());
		assertEquals(rows2, ((ListView) activity.findViewById(list2)).getAdapter().getCount());
		// A hidden progress bar is expected once the download has ended, whether it worked or
		// failed.
		assertEquals(View.GONE, activity.findViewById(R.id.progressBar1).getVisibility());
	}

	private static void assertUpFinishes(Activity activity) {
		// Simulates a tap on the action bar's home (up) item.
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertTrue(activity.isFinishing());
	}

	/** The texts of row i of a list as its adapter draws it, and the name of its status image. */
	private static String row(Activity activity, int id, int i) {
		ListView list = (ListView) activity.findViewById(id);
		// A null convertView makes the adapter build a fresh row; trim drops the leading space
		// that describe puts before every part.
		return Host.describe(list.getAdapter().getView(i, null, list)).trim();
	}
}
