/*
 * Shows each bowler's figures for two teams, one team per tab. onCreate prepares the two tab
 * specs, starts DownloadBowlingScore and builds two adapters over the still-empty row lists. The
 * task downloads JSON, fills both lists and the team names from its worker thread, then
 * onPostExecute on the UI thread labels and adds the tabs and attaches the adapters. The tab host
 * stays empty until the download finishes. Analytics tracking is started in onStart and stopped in
 * onStop.
 */
package com.solvorio.cric;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TabHost;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BowllingActivity extends SherlockFragmentActivity {

	BufferedReader rd;
	BowlingAdapter bindingData, bindingData2;
	List<HashMap<String, String>> bowlingDataCollection, bowlingDataCollection2;
	/**
	 * Replaced by a new map for every parsed row, so each list entry is its own map; the instances
	 * made in onCreate are never added to a list.
	 */
	HashMap<String, String> map, map2;
	/**
	 * Row map keys: KEY_SCORE holds the ball count with a " Balls" suffix, KEY_OVER the overs
	 * derived from it, and KEY_RUNRATE holds the raw "runs" value.
	 */
	static final String KEY_PLAYER = "player",KEY_STATUS = "status",KEY_SCORE = "score", KEY_OVER = "over", KEY_RUNRATE = "runrate",KEY_WICKET = "wicket", KEY_EXTRAS = "Extras";
	ListView list, list2;
	BowlingAdapter adapter = null;
	ProgressBar progressbar;
	HttpClient client = new DefaultHttpClient();
	TabHost.TabSpec spec1, spec2;
	TabHost tabHost;
	/**
	 * Default tab labels, kept when the "team" array is missing, empty or never reached because
	 * parsing stopped earlier.
	 */
	String tm1 = "team1", tm2 = "team2";
	private AdView mAdView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.activity_bowlling);

		this.mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		this.mAdView.loadAd(adRequest);

		progressbar = (ProgressBar) findViewById(R.id.progressBar1);
		bowlingDataCollection = new ArrayList<HashMap<String, String>>();
		bowlingDataCollection2 = new ArrayList<HashMap<String, String>>();
		map = new HashMap<String, String>();
		map2 = new HashMap<String, String>();
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabHost.setup();

		spec1 = tabHost.newTabSpec("TAB 1");
		spec1.setContent(R.id.tab1);

		spec2 = tabHost.newTabSpec("TAB 2");
		spec2.setContent(R.id.tab2);

		// Starting the task before list and the adapters are assigned works because onPostExecute
		// is posted to this UI thread and cannot run until onCreate has returned.
		DownloadBowlingScore task = new DownloadBowlingScore();
		task.execute();

		bindingData = new BowlingAdapter(this, bowlingDataCollection);
		bindingData2 = new BowlingAdapter(this, bowlingDataCollection2);

		list = (ListView) findViewById(R.id.bowlinglist);
		list2 = (ListView) findViewById(R.id.bowlinglist2);

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int i,
					long id) {
			}
		});

	}

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	public void onBackPressed() {
		// Finish current activity and show parent activity
		super.onBackPressed();
	}

	/**
	 * The action bar's home item behaves like the back key; any other item goes to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	/**
	 * Ignores its parameters and always returns null; results reach onPostExecute through the
	 * activity's fields.
	 */
	private class DownloadBowlingScore extends
			AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {

			// On an IOException the buffer keeps whatever was read, possibly nothing; an empty
			// string makes the JSON parse throw, leaving both lists empty.
			StringBuffer result = new StringBuffer("");

			HttpGet get = new HttpGet(
					"http://scores.example/apps/cricket/bowler_list.php");
			HttpResponse response;
			try {
				response = client.execute(get);
				rd = new BufferedReader(new InputStreamReader(response
						.getEntity().getContent()));
				String tmpStr = "";
				// readLine drops line terminators, so a newline is appended to keep the lines
				// apart.
				while ((tmpStr = rd.readLine()) != null) {
					result.append(tmpStr + "\n");
				}
				rd.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			Log.e("Response", "Async response=" + result.toString());
			callConvert(result.toString());
			return null;
		}

		/**
		 * Expects "bowler" and "team2" arrays of bowler objects and a "team" array with the names.
		 * A JSONException, or a balls value that is not a whole number, stops parsing at that point,
		 * keeps rows already added and leaves later fields at their defaults.
		 */
		private void callConvert(String input) {
			Log.i("JSON", "in convert");
			JSONObject json;
			try {
				json = new JSONObject(input.toString());
				JSONArray jbowler = json.getJSONArray("bowler");
				for (int i = 0; i < jbowler.length(); i++) {
					JSONObject bclass = jbowler.getJSONObject(i);
					Log.e("BatsMan","Player status = "+bclass.getString("status"));
					// A fresh map per row stops later rows from overwriting earlier entries in the
					// list.
					map = new HashMap<String, String>();
					map.put(KEY_PLAYER, bclass.getString("bowlername").toString());
					map.put(KEY_SCORE,bclass.getString("balls").toString()+" Balls");
					// Overs are whole overs then leftover balls, e.g. 23 balls gives 23 / 6 = 3
					// and 23 % 6 = 5, so "3.5"; 24 balls gives "4.0".
					int bls = Integer.parseInt(bclass.getString("balls").toString());
					int q = bls / 6;
					int r = bls % 6;
					map.put(KEY_OVER, q+"."+r);
					map.put(KEY_WICKET,bclass.getString("wicket").toString());
					map.put(KEY_RUNRATE,bclass.getString("runs").toString());
					map.put(KEY_EXTRAS,bclass.getString("extras").toString());
					map.put(KEY_STATUS, bclass.getString("status").toString());
					bowlingDataCollection.add(map);
				}
				// Same row building as the "bowler" loop, feeding the second tab's list; it runs
				// only if the first loop finished without an exception.
				JSONArray jbowler2 = json.getJSONArray("team2");
				for (int i = 0; i < jbowler2.length(); i++) {
					JSONObject bclass = jbowler2.getJSONObject(i);
					Log.e("BatsMan","Player status = "+bclass.getString("status"));
					map2 = new HashMap<String, String>();
					map2.put(KEY_PLAYER, bclass.getString("bowlername").toString());
					map2.put(KEY_SCORE,bclass.getString("balls").toString()+" Balls");
					int bls = Integer.parseInt(bclass.getString("balls").toString());
					int q = bls / 6;
					int r = bls % 6;
					map2.put(KEY_OVER, q+"."+r);
					map2.put(KEY_WICKET,bclass.getString("wicket").toString());
					map2.put(KEY_RUNRATE,bclass.getString("runs").toString());
					map2.put(KEY_EXTRAS,bclass.getString("extras").toString());
					map2.put(KEY_STATUS, bclass.getString("status").toString());
					bowlingDataCollection2.add(map2);
				}
				JSONArray jteam = json.getJSONArray("team");
				// Each entry overwrites both names, so the last entry in the array sets the
				// labels.
				for (int i = 0; i < jteam.length(); i++) {
					JSONObject tmclass = jteam.getJSONObject(i);
					tm1 = tmclass.getString("team1").toString();
					tm2 = tmclass.getString("team2").toString();
				}

			} catch (JSONException | NumberFormatException e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void onPostExecute(String result) {
			// Runs on the UI thread once the worker has filled the lists and names.
			progressbar.setVisibility(View.GONE);
			Log.i("BEFORE", "<<------------- Before SetAdapter-------------->>");
			// Indicators must be set before addTab, which rejects a spec without one.
			spec1.setIndicator(tm1);
			spec2.setIndicator(tm2);
			tabHost.addTab(spec1);
			tabHost.addTab(spec2);
			// The adapters are attached only now, after the lists are fully filled, so each list
			// shows the complete rows.
			list.setAdapter(bindingData);
			list2.setAdapter(bindingData2);
			Log.i("AFTER", "<<------------- After SetAdapter-------------->>");
			super.onPostExecute(result);
		}
	}
}
