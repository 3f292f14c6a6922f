package com.pelvelor.puzzle.games.squz;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class RateClickListener implements View.OnClickListener {
	
	/**
	 * main activity
	 */
	final MainActivity activity;
	
	RateClickListener(MainActivity activity) {
		super();
		this.activity = activity;
	}
	
	//
	// interface impl. onClick(View)
	//
	
	@Override
	public final void onClick(View view) {
		Uri uri;
		Intent intent;
		
		uri = Uri.parse("market://details?id="+activity.getApplicationContext().getPackageName());
		intent = new Intent(Intent.ACTION_VIEW, uri);
		// If no installed app handles the market scheme, the exception is caught and the click
		// simply does nothing.
		try {
			activity.startActivity(intent);
		} 
		catch (ActivityNotFoundException e) {
		}
	}
	
}
