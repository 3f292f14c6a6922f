/*
 * Opens the info screen: each click builds an explicit intent from the held main activity to
 * InfoActivity and starts it.
 */
package com.pelvelor.puzzle.games.squz;

import android.content.Intent;
import android.view.View;

final class InfoClickListener implements View.OnClickListener {

	InfoClickListener(MainActivity activity) {
		super();
		this.activity = activity;
	}
	
	/**
	 * main activity
	 */
	final MainActivity activity;

	@Override
	public final void onClick(View view) {
		Intent intent;
		
		intent = new Intent(activity, InfoActivity.class);
		activity.startActivity(intent);
	}

}
