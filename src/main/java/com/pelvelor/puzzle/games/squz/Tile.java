/*
 * Represents one board cell as an ImageView showing a private bitmap that the tile draws on
 * through its own canvas. The constructor fills the bitmap with the given color, and clear forgets
 * the held piece and repaints that fill. placePiece paints the sprite chosen by
 * GameActivity.selectedPicture over the cell and links piece and tile both ways, copying the
 * tile's row and column into the piece.
 */
package com.pelvelor.puzzle.games.squz;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.ImageView;

public final class Tile {

	static Tile activeTile = null;
	
	static Tile hoverTile = null;
	
	/**
	 * Null when the cell is empty; set only by placePiece and reset by clear.
	 */
	PieceFactory piece;
	
	private Paint fillPaint;
	private Paint borderPaint;
	private int size;
	private int row;
	private int column;
	private Context context;
	
	ImageView view;
	Bitmap bitmap;
	
	/**
	 * the tile's always drawn here
	 */
	private Canvas canvas;
	
	/**
	 * cellWidth only bounds the initial fill; the bitmap itself is cellSize+1 pixels square.
	 */
	public Tile(int row, int column, float cellWidth, int fillColor, Context ctx) {
		piece = null;
		
		this.context = ctx;

		fillPaint = new Paint();
		fillPaint.setColor(fillColor);
		fillPaint.setStyle(Paint.Style.FILL);
		
		borderPaint = new Paint();
		borderPaint.setColor(Color.BLUE);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(5);
		
		// One pixel larger than a block, so drawing to size-1 still covers cellSize+1 columns
		// minus the edge.
		size = 1+GameActivity.cellSize;
		
		this.row = row;
		this.column = column;
		
		view = new ImageView(context);
		
		// The bitmap is created once and reused, so clear and placePiece redraw it in place.
		bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);
		canvas.drawRect(0, 0, cellWidth-0.6f, cellWidth-0.6f, fillPaint);
		view.setImageBitmap(bitmap);
		
	}
	
	public final void clear() {
		piece = null;
		view.setImageDrawable(null);
		
        bitmap.eraseColor(Color.TRANSPARENT);
        canvas.drawBitmap(bitmap, 0, 0, fillPaint);
        canvas.drawRect(0, 0, size-1, size-1, fillPaint);
        view.setImageBitmap(bitmap);
        /*
         * force redraw
         */
        view.invalidate();
	}
	
	/**
	 * The piece must not be null, since its fields are written. The picture comes from the static
	 * selection, not from the piece's pictureType.
	 */
	public final void placePiece(PieceFactory piece) {
		/*
		 * get bitmap for this tile
		 */
		Bitmap bitmap;
		switch (GameActivity.selectedPicture) {
		case 0:
			bitmap = PieceFactory.loadPiece0();
			break;
		case 1:
			bitmap = PieceFactory.loadPiece1();
			break;
		case 2:
			bitmap = PieceFactory.loadPiece2();
			break;
		case 3:
			bitmap = PieceFactory.loadPiece3();
			break;
		case 4:
			bitmap = PieceFactory.loadPiece4();
			break;
		case 5:
			bitmap = PieceFactory.loadPiece5();
			break;
		case 6:
			bitmap = PieceFactory.loadPiece6();
			break;
		case 7:
			bitmap = PieceFactory.loadPiece7();
			break;
		case 8:
			bitmap = PieceFactory.loadPiece8();
			break;
		case 9:
			bitmap = PieceFactory.loadPiece9();
			break;
		default:
			bitmap = PieceFactory.loadPiece0();
			break;
		}
		/*
		 * update the canvas
		 */
		canvas.drawBitmap(bitmap, null, new Rect(0,0,size-1,size-1), fillPaint);
		/*
		 * sync properties with piece
		 */
		piece.owner = this;
		piece.row = this.row;
		piece.column = this.column;
		/*
		 * set piece
		 */
		this.piece = piece;
		// The view is set to the field bitmap, which the canvas draws on, not to the freshly
		// decoded sprite held in the local variable of the same name.
		view.setImageBitmap(this.bitmap);
		/*
		 * force redraw
		 */
		view.invalidate();
	}
	
}
