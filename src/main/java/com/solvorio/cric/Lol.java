/*
 * Downloads a list of jokes and shows them in a ListView; long-pressing a joke shares it as plain
 * text. onCreate wires the long-press listener, shows a hint toast and starts
 * DownloadCommentScore. The task shows the progress bar, fetches the text, fills Comments from the
 * "lol" array on the worker thread, then hides the bar and stores a new adapter in arrayAdapter.
 * The long-press listener reads jokes back from that stored adapter. The action bar's home item
 * acts as back.
 */
package com.solvorio.cric;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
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

public class Lol extends SherlockFragmentActivity {

	public static String COMMENTS[] = {};
	BufferedReader rd;
	ListView comment;
	HttpClient client = new DefaultHttpClient();
	/**
	 * Filled on the worker thread by callConvert and wrapped by arrayAdapter on the UI thread.
	 */
	public ArrayList<String> Comments = new ArrayList<String>();
	ProgressBar progressbar;
	/**
	 * Null until onPostExecute; the long-press listener dereferences it, which only happens once
	 * the list has rows, and rows appear only after this is assigned.
	 */
	ArrayAdapter<String> arrayAdapter;
	private AdView mAdView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.lol);
		
		// Google AD
		this.mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		this.mAdView.loadAd(adRequest);
		comment = (ListView) findViewById(R.id.comment);
		
		comment.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View v, int pos,long id) {
				// The adapter returns the joke at the pressed position, matching the row the user
				// sees.
				String mess = arrayAdapter.getItem(pos);
				Log.v("long clicked", "pos: " + pos);
				Log.v("long clicked", "pos: " + mess);

				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				// The shared text is the joke followed by fixed promotional lines, each separated
				// by a newline.
				sendIntent.putExtra(Intent.EXTRA_TEXT, mess+"\nStay connected with Crik@ for more jokes:\n"+ "Download Crik@ \n"+"IOS -"+"http://tinyurl.com/l7opa74"+"\n"+
										"Android -"+"http://tinyurl.com/ll5z6ah");
				sendIntent.setType("text/plain");
				// Wrapping in a chooser asks the user to pick the receiving app every time.
				startActivity(Intent.createChooser(sendIntent,
						"Share the Crik@ Lol"));

				// Returning true consumes the long press so no ordinary item click follows it.
				return true;
			}
		});

		progressbar = (ProgressBar) findViewById(R.id.progressBar1);
		Toast.makeText(this, "long press on any of the jokes to share.", Toast.LENGTH_LONG).show();
		DownloadCommentScore task = new DownloadCommentScore();
		task.execute();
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

			// Empty or partial after an IOException; callConvert then hits a JSONException and
			// shows no jokes.
			StringBuffer result = new StringBuffer("");

			HttpGet get = new HttpGet("http://scores.example/apps/cricket/lol.php");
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
			callConvert(result.toString());
			return null;
		}

		private void callConvert(String input) {
			Log.i("JSON", "in convert");
			// Clearing first keeps a repeated parse from duplicating jokes; if parsing fails
			// midway, only the jokes read before the failure remain.
			Comments.clear();
			JSONObject json;
			try {
				json = new JSONObject(input.toString());
				JSONArray jcomment = json.getJSONArray("lol");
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
			// Kept in the field rather than a local so the long-press listener can look up jokes
			// by position.
			arrayAdapter = new ArrayAdapter<String>(
					Lol.this, R.layout.lol_row, R.id.text1,
					Comments);
			comment.setAdapter(arrayAdapter);
			Log.i("AFTER", "<<------------- After SetAdapter-------------->>");
			super.onPostExecute(result);
		}
	}

}
