package com.pelvelor.puzzle.games.squz;

import android.app.Dialog;
import android.view.View;

final class NewGameClickListener implements View.OnClickListener {
	final GameActivity activity;
	private final Dialog dialog;
	
	NewGameClickListener(final GameActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
  	public final void onClick(View v) {
		// Dismissed first so the dialog does not stay over the restarted board.
		dialog.dismiss();//get rid of the current game over dialog
  		activity.refreshGame(v);//start new game
  	}
}
