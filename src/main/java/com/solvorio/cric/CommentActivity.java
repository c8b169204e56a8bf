/*
 * Downloads a list of commentary lines and shows them in a ListView. onCreate starts
 * DownloadCommentScore; onPreExecute shows the progress bar, doInBackground fetches the text and
 * callConvert fills Comments from the "Comment" array, and onPostExecute hides the bar and binds
 * an ArrayAdapter over Comments. Analytics tracking runs from onStart to onStop, and the home item
 * acts as back.
 */
package com.solvorio.cric;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentActivity extends SherlockFragmentActivity {

	public static String COMMENTS[] = {};
	BufferedReader rd;
	ListView comment;
	HttpClient client = new DefaultHttpClient();
	/**
	 * Written by the worker thread in callConvert and read by the adapter built in onPostExecute.
	 */
	public ArrayList<String> Comments = new ArrayList<String>();
	ProgressBar progressbar;
	private AdView mAdView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.activity_comment);
		comment = (ListView) findViewById(R.id.comment);
		this.mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		this.mAdView.loadAd(adRequest);

		progressbar = (ProgressBar) findViewById(R.id.progressBar1);
		DownloadCommentScore task = new DownloadCommentScore();
		task.execute();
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

	private class DownloadCommentScore extends
			AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressbar.setVisibility(View.VISIBLE);
		}

		@Override
		protected String doInBackground(String... params) {

			// Stays empty or partial when the request or read fails; callConvert then hits a
			// JSONException and Comments ends up empty.
			StringBuffer result = new StringBuffer("");

			HttpGet get = new HttpGet(
					"http://scores.example/apps/cricket/comment.php");
			HttpResponse response;
			try {
				response = client.execute(get);
				rd = new BufferedReader(new InputStreamReader(response
						.getEntity().getContent()));
				String tmpStr = "";
				while ((tmpStr = rd.readLine()) != null) {
					result.append(tmpStr + "\n");
				}
				rd.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Parsing happens on the worker thread; the task's return value is always null and
			// carries no data.
			callConvert(result.toString());
			return null;
		}

		private void callConvert(String input) {
			Log.i("JSON", "in convert");
			// Clearing first means a repeated parse replaces the lines instead of appending
			// duplicates.
			Comments.clear();
			JSONObject json;
			try {
				json = new JSONObject(input.toString());
				JSONArray jcomment = json.getJSONArray("Comment");
				// Lines keep the array's order; if an element cannot be read, the lines before it
				// are kept and the rest are skipped.
				for (int i = 0; i < jcomment.length(); i++) {
					Comments.add(jcomment.getString(i));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void onPostExecute(String result) {
			progressbar.setVisibility(View.GONE);
			Log.i("BEFORE", "<<------------- Before SetAdapter-------------->>");
			// Each line is placed into the text1 view of the comment_row layout.
			ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
					CommentActivity.this, R.layout.comment_row, R.id.text1,
					Comments);
			comment.setAdapter(arrayAdapter);
			Log.i("AFTER", "<<------------- After SetAdapter-------------->>");
			super.onPostExecute(result);
		}
	}

}
