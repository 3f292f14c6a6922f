/*
 * Negative button handler for the back-press exit dialog; doing nothing lets the dialog close and
 * play continue.
 */
package com.pelvelor.puzzle.games.squz;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	final GameActivity activity;
	
	CancelClickListener(final GameActivity activity) {
		this.activity = activity;
	}
	
	@Override
  	public final void onClick(DialogInterface dialog, int which) {}
}
