/*
 * Shows a fixed notice that no match is live, using the same dialog layout and padding as the
 * data-connection warning.
 */
package com.solvorio.cric;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class NotLiveMess extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("No Live Match");
		setContentView(R.layout.dialog);
		TextView tv = (TextView) findViewById(R.id.warning);
		tv.setText("Currently there are no matches being played. CriK@ will display score "
				+ "when the match is live.");
		tv.setPadding(15, 15, 15, 15);
	}
}
