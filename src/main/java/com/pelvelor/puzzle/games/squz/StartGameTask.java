/*
 * AsyncTask whose background step only posts GameSetupRunnable back to the UI thread, where all
 * dealing and view updates run.
 */
package com.pelvelor.puzzle.games.squz;

import android.os.AsyncTask;

final class StartGameTask extends AsyncTask<Void, Void, Void> {
	final GameActivity activity;
	
	StartGameTask(final GameActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	protected final Void doInBackground(final Void... params) {
		activity.runOnUiThread(new GameSetupRunnable(this));
		return null;
	}
}
