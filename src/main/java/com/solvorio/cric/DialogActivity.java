/*
 * Shows a fixed message telling the user that a data connection is needed. isOnline reports
 * whether an active network exists, is connected and is available, and logs when it is not;
 * onCreate does not call it.
 */
package com.solvorio.cric;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

public class DialogActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("Crik@");
		setContentView(R.layout.dialog);
		TextView tv = (TextView) findViewById(R.id.warning);
		tv.setText("CriK@ needs data connection to function. Please switch on your data connection "
				+ "and try again.");
		tv.setPadding(15, 15, 15, 15);

	}

	public boolean isOnline() {
		ConnectivityManager conMgr = (ConnectivityManager) getApplication()
				.getSystemService(CONNECTIVITY_SERVICE);
		// Null when there is no active network, which sends isOnline to the false branch.
		NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected() && netInfo.isAvailable()) {
			return true;
		} else {
			Log.d("Notification", "no internet conncetion");
		}
		return false;
	}
}
