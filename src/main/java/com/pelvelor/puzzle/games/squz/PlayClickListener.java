/*
 * Opens the game screen: each click builds an explicit intent from the held main activity to
 * GameActivity and starts it, with no extras.
 */
package com.pelvelor.puzzle.games.squz;

import android.content.Intent;
import android.view.View;

final class PlayClickListener implements View.OnClickListener {
	
	final MainActivity activity;
	
	PlayClickListener(MainActivity activity) {
		super();
		this.activity = activity;
	}
	
	//
	// Interface Impl: onClick(View)
	//

	@Override
	public final void onClick(View view) {
		Intent intent;
		intent = new Intent(activity, GameActivity.class);
		activity.startActivity(intent);
	}

}
