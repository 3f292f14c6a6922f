/*
 * Dialog button listener whose onClick does nothing, so a click has no effect beyond what the
 * dialog itself does.
 */
package com.pelvelor.puzzle.games.squz;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	
	final MainActivity activity;
	
	DismissClickListener(MainActivity activity) {
		super();
		this.activity = activity;
	}
	
	//
	// interface impl. onClick(DialogInterface, int)
	//
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		/* dismiss dialog */
	}

}
