/*
 * Deals a new hand on the UI thread: picks three shape ids and three distinct picture indices,
 * records the ids in pendingShapes, renders each piece into its preview image and shows them, then
 * checks whether any pending piece still fits.
 */
package com.pelvelor.puzzle.games.squz;

import android.graphics.Bitmap;
import android.view.View;

final class GameSetupRunnable implements Runnable {
	final StartGameTask task;
	
	GameSetupRunnable(final StartGameTask task) {
		this.task = task;
	}
	
	@Override
	public final void run() {
		try {		    		
			// Guards against a missing factory; initGame already creates one before it calls
			// startSetup.
			if(task.activity.shapeFactory == null) task.activity.shapeFactory = new PieceFactory(task.activity);//create piece factory
    		
    		//shuffle and assign the candidate shapes
    		task.activity.pendingShapes.clear();
    		
    		// One id from each band: 100–106, 200–209 and 300–310.
    		int rans[] = GameActivity.randomShapeIds();
    		task.activity. firstShapeId = rans[0];
    		task.activity.secondShapeId = rans[1];
    		task.activity.thirdShapeId = rans[2];
    		
    		// Taking the first three of a shuffled 0–9 list gives three different picture indices.
    		Integer intShapesList[] = task.activity.shuffledIndices();
    	  	task.activity.firstIndex = intShapesList[0];
    	  	task.activity.secondIndex = intShapesList[1];
    	  	task.activity.thirdIndex = intShapesList[2];
    	  	
    		// pendingShapes must hold the new ids before checkGameOver runs, since that scan
    		// iterates it and dropShape later removes one id per drop.
    		task.activity.pendingShapes.add(task.activity.firstShapeId);
    		task.activity.pendingShapes.add(task.activity.secondShapeId);
    		task.activity.pendingShapes.add(task.activity.thirdShapeId);
    		
    		//previews
    		Bitmap tempBitmap1 = task.activity.shapeFactory.createPiece(task.activity.firstShapeId, task.activity.firstIndex).bitmap;//create the shape
    		task.activity.previewImage1.setImageBitmap(tempBitmap1);//set image for preview view
    		
    		Bitmap tempBitmap2 = task.activity.shapeFactory.createPiece(task.activity.secondShapeId, task.activity.secondIndex).bitmap;//create the shape
    		task.activity.previewImage2.setImageBitmap(tempBitmap2);//set image for preview view
    		
    		Bitmap tempBitmap3 = task.activity.shapeFactory.createPiece(task.activity.thirdShapeId, task.activity.thirdIndex).bitmap;//create the shape
    		task.activity.previewImage3.setImageBitmap(tempBitmap3);//set image for preview view
    		
    		task.activity.previewImage1.setVisibility(View.VISIBLE);
    		task.activity.previewImage2.setVisibility(View.VISIBLE);
    		task.activity.previewImage3.setVisibility(View.VISIBLE);
    		
    		task.activity.checkGameOver();
		}
		catch (final Exception ex) {
			ex.printStackTrace();
		}
    }
}
