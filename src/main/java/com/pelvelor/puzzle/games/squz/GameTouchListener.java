/*
 * Starts a drag when one of the three offered piece images is pressed. On touch-down the view's
 * tag picks which slot's shape id and picture index go into GameActivity's static selectedPiece
 * and selectedPicture. A drag then begins that carries the pressed view as local state for
 * GameDragListener. A tag matching none of the three keeps the previous selection.
 */
package com.pelvelor.puzzle.games.squz;

import android.content.ClipData;
import android.view.MotionEvent;
import android.view.View;

final class GameTouchListener implements View.OnTouchListener {
	
	/**
	 * game activity
	 */
	final GameActivity activity;

	/**
	 * constructor
	 * 
	 * @param activity
	 */
	GameTouchListener(GameActivity activity) {
		this.activity = activity;
	}
	
	//
	// interface impl: onTouch(View, MotionEvent)
	//

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			if ("imageView1".equals(view.getTag())) {
				GameActivity.selectedPiece = activity.firstShapeId;
				GameActivity.selectedPicture  = activity.firstIndex;
			}
			if ("imageView2".equals(view.getTag())) {
				GameActivity.selectedPiece = activity.secondShapeId;
				GameActivity.selectedPicture  = activity.secondIndex;
			}
			if ("imageView3".equals(view.getTag())) {
				GameActivity.selectedPiece = activity.thirdShapeId;
				GameActivity.selectedPicture = activity.thirdIndex;
			}
			// The pressed view itself is passed as local state, so the drag listener can hide it
			// while dragging and show it again if the drop fails.
			view.startDrag(ClipData.newPlainText("", ""), 
					new View.DragShadowBuilder(view), 
					view, 
					0);
			break;
		default:
			break;
		}
		return true;
	}

}
