/*
 * Lists live matches from a hard-coded one-entry array through an ArrayAdapter; the item click
 * listener has an empty body.
 */
package com.solvorio.cric;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class LiveMatchList extends Activity {
	ListView livematch;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.livematchlist);
		livematch = (ListView)findViewById(R.id.livematch);
		livematch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {				
			}
		});
		// The only row shown; each added string becomes one more row.
		String[] match = new String[]{"Ind VS Sri"};
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,R.layout.livematch_row,R.id.text1, match);
		livematch.setAdapter(arrayAdapter);

	}
}
