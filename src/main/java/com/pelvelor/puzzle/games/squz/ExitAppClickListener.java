package com.pelvelor.puzzle.games.squz;

import android.content.DialogInterface;

final class ExitAppClickListener implements DialogInterface.OnClickListener {
	/**
	 * Kept to close its task; it must not be null, since onClick calls it unchecked.
	 */
	final MainActivity activity;
	
	ExitAppClickListener(final MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
  	public final void onClick(DialogInterface dialog, int which) {
  		// Closes every screen of the app, including a main menu opened again from the game screen.
  		activity.finishAffinity();
  	}
}
