package com.pelvelor.puzzle.games.squz;

import android.view.DragEvent;
import android.view.View;

public final class GameDragListener implements View.OnDragListener {

	/**
	 * game activity
	 */
	final GameActivity activity;
	
	protected GameDragListener(GameActivity activity) {
		super();
		this.activity = activity;
	}
	
	//
	// interface impl: onDrag(View, DragEvent)
	//
	
	@Override
	public final boolean onDrag(View hoverView, DragEvent event) {
		/*
		 * get and interpret action code
		 */
		int action = event.getAction();
		/*
		 * switch on action code
		 */
		View sourceView = (View) event.getLocalState();
		switch (action) {
		case DragEvent.ACTION_DRAG_STARTED:
			// Cleared at every drag start so a success flag from an earlier drop cannot suppress
			// restoring visibility when this drag ends.
			activity.dropped = false;
			/*
			 * a null local state means the drag did not start in this activity
			 */
			if (sourceView==null) {
				return true;
			}
			/*
			 * sourceView (self) is part of piece, hide it
			 */
			sourceView.setVisibility(View.INVISIBLE);
			return true;
		case DragEvent.ACTION_DRAG_LOCATION:
			if (sourceView==hoverView) {
				/*
				 * over self, nothing to track
				 */
				return true;
			}
			/*
			 * track the closest drop coordinate for the dragged piece
			 */
			{
				PieceFactory pf;
				float pieceX, pieceY;
				float viewX, viewY;
				// Builds a fresh piece only to read its width and height; the picture argument
				// does not affect those.
				pf = activity.shapeFactory.createPiece(GameActivity.selectedPiece, 0);
				// Offset by half the piece's pixel size so the touch point maps to the piece's
				// top-left cell; a 3x2 piece with cellSize 40 shifts by 40 across and 60 down.
				pieceX = (pf.width*GameActivity.cellSize)/2;
				pieceY = (pf.height*GameActivity.cellSize)/2;
				viewX = event.getX();
				viewY = event.getY();
				activity.dropTarget = GameActivity.cellIndexAt(viewX-pieceX, viewY-pieceY);
			}
			// Returning false here differs from the other handled actions, which return true.
			return false;
		case DragEvent.ACTION_DRAG_EXITED:
			activity.dropped = false;
			return true;
		case DragEvent.ACTION_DRAG_ENTERED:
			return true;
		case DragEvent.ACTION_DROP:
			if (GameActivity.dropShape(activity, activity.dropTarget, GameActivity.selectedPiece)) {
				activity.dropped = true;
				// After a successful placement the source stays hidden; ACTION_DRAG_ENDED then
				// skips restoring it because dropped is true.
				sourceView.setVisibility(View.INVISIBLE);
				return true;
			}
			else {
				activity.dropped = false;
				sourceView.setVisibility(View.VISIBLE);
			}
			return false;
		case DragEvent.ACTION_DRAG_ENDED:
			// Only a failed or missing drop makes the source visible again; sourceView is not
			// null-checked here, unlike in ACTION_DRAG_STARTED.
			if (activity.dropped==false) {
				sourceView.setVisibility(View.VISIBLE);
				return true;
			}
			return false;
		default:
			break;
		}
		return false;
	}
}
