/*
 * Shows a match's batting scorecard in two tabs, one per team. onCreate builds the tab specs, list
 * views and adapters, then starts DownloadBattingScore. That task fetches a JSON document on a
 * worker thread, turns each batsman entry into a string map appended to one of two shared lists,
 * and picks up the team names. Only onPostExecute, back on the main thread, names and adds the
 * tabs and attaches the adapters, so the lists are complete before any view reads them. The action
 * bar's home button acts as back, and analytics tracking follows onStart and onStop.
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

public class BattingTabLayoutActivity extends SherlockFragmentActivity
{

	
	ListView list,list2;
	BinderData adapter=null;
	BinderData adapter2=null;
	HttpClient client=new DefaultHttpClient();
	BufferedReader rd;
	/**
	 * Row data for the first and second tab; these same list objects are handed to the adapters,
	 * so rows appended by the download show through them.
	 */
	List<HashMap<String, String>> battingDataCollection;
	List<HashMap<String, String>> battingDataCollection2;
	/**
	 * Scratch references for the row being built; each loop pass assigns a fresh map, so list
	 * entries never share one.
	 */
	HashMap<String, String> map ;
	HashMap<String, String> map2 ;
	static final String KEY_PLAYER = "player";
	static final String KEY_STATUS = "status"; 
	static final String KEY_SCORE = "score"; 
	static final String KEY_FOUR = "four";
	static final String KEY_SIX = "six";
	static final String KEY_BALL = "ball";
	static final String KEY_STRIKE = "strike";
	static final String KEY_AVG = "avg";
	/**
	 * Tab titles; the intent extras replace these defaults in onCreate, and the downloaded team
	 * array may replace them again before the tabs are added.
	 */
	String tm1="--",tm2="--";
	BinderData bindingData,bindingData2;
	ProgressBar progressbar;
	private AdView mAdView; 
	TabHost tabHost;
    TabHost.TabSpec spec1, spec2;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.battingtab);
		//Load Admob add
		mAdView = (AdView)findViewById(R.id.adView);
				AdRequest adRequest = new AdRequest.Builder().build();
				 mAdView.loadAd(adRequest);
		//initilize Array list
		battingDataCollection = new ArrayList<HashMap<String, String>>();
		battingDataCollection2 = new ArrayList<HashMap<String, String>>();
		//initilized ProgressBar
		progressbar=(ProgressBar)findViewById(R.id.progressBar1); 
		//get Intent Value from previous class
		tm1=getIntent().getStringExtra("team1");
		tm2=getIntent().getStringExtra("team2");
		//Set tab Activity
		tabHost=(TabHost) findViewById(android.R.id.tabhost);
		tabHost.setup();
		// Tabs are only specified here and added in onPostExecute once a title is known, because
		// TabHost refuses a tab without an indicator.
		spec1=tabHost.newTabSpec("TAB 1");
		spec1.setContent(R.id.tab1);
		spec2=tabHost.newTabSpec("TAB 2");
		spec2.setContent(R.id.tab2);
		//Start Execute data form json
		DownloadBattingScore task=new DownloadBattingScore();
		// execute runs onPreExecute at once on this thread, but onPostExecute is posted to the
		// main thread and cannot run before onCreate returns, so the adapters created below
		// already exist when it attaches them.
		task.execute();
		//initilized Class Adapter
		bindingData = new BinderData(
				this, battingDataCollection);
		bindingData2 = new BinderData(
				this, battingDataCollection2);
		//initilized Listview
		list=(ListView) findViewById(R.id.battinglist);
		list2=(ListView) findViewById(R.id.battinglist2);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{  
	    @Override  
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) 
		{
	     	
	    }  
	    });
	}

	@Override
	public void onStart()
	{
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop()
	{
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
	@Override
	public void onBackPressed() {
	    super.onBackPressed();	//call the default onBackPressed method
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    int id = item.getItemId();
	    switch (id){
	        case android.R.id.home:
	            // The up arrow in the action bar returns to the previous screen the same way as
	            // the back key.
	            this.onBackPressed();
	            return true;           
	        default:
	          return super.onOptionsItemSelected(item);
	    }
	}
	private class DownloadBattingScore extends AsyncTask <String, Void, String>{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			progressbar.setVisibility(View.VISIBLE);
		}
		@Override
		protected String doInBackground(String... arg0)
		{
			String timeline="";
			// The whole response body is read into one string, each line followed by a newline; if
			// the request or read fails, the exception is only printed and whatever text was
			// gathered, possibly none, still goes to callConvert.
			HttpGet httpget=new HttpGet("http://scores.example/apps/cricket/batsman_list.php");  
			HttpResponse response;
			try 
			{
				response=client.execute(httpget);
				rd = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
				String line="";
				while((line=rd.readLine())!=null)
				{
					timeline+=line+"\n";
				}
				rd.close();
			}
			catch(IOException e)
			{
				e.printStackTrace();
			}
			// Parsing happens here on the worker thread; the returned value is unused, as
			// onPostExecute reads the filled lists and team names instead.
			callConvert(timeline);
			return null;
		}

		
		private void callConvert(String jsonString) 
		{
			Log.i("JSON", "in convert");
			try
			{
				// The three arrays are read in the order player, team2, team; if parsing fails or
				// one array is absent, the JSONException skips everything after that point, so
				// earlier rows stay and later ones never load.
				JSONObject jsonObj = new JSONObject(jsonString);
				JSONArray jsonMainNode = jsonObj.getJSONArray("player");
				for(int i = 0 ; i < jsonMainNode.length() ;i++)
				{
					JSONObject jsonObject = jsonMainNode.getJSONObject(i);
					Log.e("BatsMan", "Player name = " + jsonObject.getString("bname"));
					map=new HashMap<String, String>();
					map.put(KEY_PLAYER, jsonObject.getString("bname").toString());
					// Score and balls are joined for display, e.g. score 45 and balls 30 give
					// 45(30); balls is also kept alone under KEY_BALL.
					map.put(KEY_SCORE, jsonObject.getString("score").toString()+"("+jsonObject.getString("balls").toString()+")");
					map.put(KEY_FOUR, jsonObject.getString("four").toString());
					map.put(KEY_SIX, jsonObject.getString("six").toString());
					map.put(KEY_BALL, jsonObject.getString("balls").toString());
					map.put(KEY_STRIKE, jsonObject.getString("strike_rate").toString());
					// The feed supplies no average, so each row shows a dash.
					map.put(KEY_AVG, "-");
					
					map.put(KEY_STATUS, jsonObject.getString("status").toString());
					battingDataCollection.add(map);
				}
				
				JSONArray jsonMainNode2 = jsonObj.getJSONArray("team2");
				for(int i = 0 ; i < jsonMainNode2.length() ;i++)
				{
					JSONObject jsonObject = jsonMainNode2.getJSONObject(i);
					Log.e("BatsMan", "Player name = " + jsonObject.getString("bname"));
					map2=new HashMap<String, String>();
					map2.put(KEY_PLAYER, jsonObject.getString("bname").toString());
					map2.put(KEY_SCORE, jsonObject.getString("score").toString()+"("+jsonObject.getString("balls").toString()+")");
					map2.put(KEY_FOUR, jsonObject.getString("four").toString());
					map2.put(KEY_SIX, jsonObject.getString("six").toString());
					map2.put(KEY_BALL, jsonObject.getString("balls").toString());
					map2.put(KEY_STRIKE, jsonObject.getString("strike_rate").toString());
					map2.put(KEY_AVG, "-");
					
					map2.put(KEY_STATUS, jsonObject.getString("status").toString());
					battingDataCollection2.add(map2);
				}
				
				// Each team entry overwrites both names, so with several entries the last one sets
				// the tab titles.
				JSONArray jsonMainNode3 = jsonObj.getJSONArray("team");
				for(int i = 0 ; i < jsonMainNode3.length() ;i++)
				{
				
					JSONObject jsonObject = jsonMainNode3.getJSONObject(i);
					tm1=jsonObject.getString("team1").toString();
					tm2=jsonObject.getString("team2").toString();
				}
				
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
						
		}
		
		@Override
		protected void onPostExecute(String result) 
		{
			progressbar.setVisibility(View.GONE);
			Log.i("BEFORE", "<<------------- Before SetAdapter-------------->>");
			// Indicators must be set before addTab; the titles are whatever tm1 and tm2 hold after
			// parsing.
			spec1.setIndicator(tm1);
			spec2.setIndicator(tm2);
			tabHost.addTab(spec1);
			tabHost.addTab(spec2);
			// Adapters are attached only now, after all rows are in the lists, so the list views
			// draw complete data without a change notification.
			list.setAdapter(bindingData);
			list2.setAdapter(bindingData2);
			Log.i("AFTER", "<<------------- After SetAdapter-------------->>");
			super.onPostExecute(result);
		}
	}
}
