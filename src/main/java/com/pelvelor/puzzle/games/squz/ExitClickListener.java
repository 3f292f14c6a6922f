/*
 * Positive button handler for the back-press dialog: closes the game screen and opens
 * MainActivity.
 */
package com.pelvelor.puzzle.games.squz;

import android.content.DialogInterface;
import android.content.Intent;

final class ExitClickListener implements DialogInterface.OnClickListener {
	final GameActivity activity;
	
	ExitClickListener(final GameActivity activity) {
		this.activity = activity;
	}
	
	@Override
  	public final void onClick(DialogInterface dialog, int which) {
  		activity.finish();
  		// The finishing activity still serves as the Intent's context.
  		Intent intent = new Intent(activity, MainActivity.class);
  		activity.startActivity(intent);
  	}
}
