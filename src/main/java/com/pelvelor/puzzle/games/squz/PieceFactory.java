/*
 * Builds the bitmaps and descriptors for puzzle pieces from drawable sprites. A public constructor
 * stores a shared static Context that every sprite loader needs, so one must run before any
 * loadPiece or createPiece call. createPiece maps a piece id to a walk of step codes and a grid
 * size. buildShape paints one scaled sprite per visited cell onto a width-by-height canvas, and
 * the result is wrapped in a new descriptor kept in the static current. Tile.placePiece later
 * fills in the descriptor's owner, row and column.
 */
package com.pelvelor.puzzle.games.squz;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public final class PieceFactory {

	/**
	 * Shared by all instances; each public construction replaces it.
	 */
	private static Context context;
	
	/**
	 * Used as a factory object: its own descriptor fields stay unset, and only the static context
	 * is written.
	 */
	public PieceFactory(Context context) {
		PieceFactory.context = context;
	}
	
	/**
	 * Each loader decodes a fresh bitmap from resources on every call; nothing is cached.
	 */
	public static Bitmap loadPiece0() {
		return BitmapFactory.decodeResource(context.getResources(), R.drawable.piece0);
	}
	
	public static Bitmap loadPiece1()  {
		return BitmapFactory.decodeResource(context.getResources(), R.drawable.piece1);
	}
	
	public static Bitmap loadPiece2()  {
		return BitmapFactory.decodeResource(context.getResources(), R.drawable.piece2);
	}
	
	public static Bitmap loadPiece3() {
		return BitmapFactory.decodeResource(context.getResources(), R.drawable.piece3);
	}
	
	public static Bitmap loadPiece4()  {
		return BitmapFactory.decodeResource(context.getResources(), R.drawable.piece4);
	}
	
	public static Bitmap loadPiece5() {
		return BitmapFactory.decodeResource(context.getResources(), R.drawable.piece5);
	}
	
	public static Bitmap loadPiece6()  {
		return BitmapFactory.decodeResource(context.getResources(), R.drawable.piece6);
	}
	
	public static Bitmap loadPiece7()  {
		return BitmapFactory.decodeResource(context.getResources(), R.drawable.piece7);
	}
	
	public static Bitmap loadPiece8() {
		return BitmapFactory.decodeResource(context.getResources(), R.drawable.piece8);
	}
	
	public static Bitmap loadPiece9()  {
		return BitmapFactory.decodeResource(context.getResources(), R.drawable.piece9);
	}
	
	/**
	 * Returns a new size-by-size ARGB bitmap with the source stretched into it using filtered,
	 * anti-aliased painting, so sprites of any resolution fit one grid cell.
	 */
	private static Bitmap scaleBitmap(Bitmap source, int size) {
		
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setFilterBitmap(true);
		p.setDither(true);
		/*
		 * destination and canvas
		 */
		Bitmap destination = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(destination);
		canvas.drawBitmap(source, null, new Rect(0,0,size-1,size-1), p);
		/*
		 * return scaled bitmap
		 */
		return destination;
	}
	
	/*
	 * arr holds the walk from block to block: 0 ends, 1 moves right,
	 * 2 moves left, 3 moves down; one sprite is drawn per step
	 */
	private static Bitmap buildShape(int[] arr, int height, int width, int picture) {
		
		// Pixel offsets of the current cell, starting at the top-left corner; each step moves them
		// by one whole cell.
		int width_index = 0;
		int height_index = 0;
		/*
		 * block size
		 */
		int size = GameActivity.cellSize;
		/*
		 * picture
		 */
		Bitmap spriteBitMap;
		// Any picture index outside 0 to 9 falls back to sprite 0.
		switch (picture) {
		case 0:
			spriteBitMap = scaleBitmap(loadPiece0(), size);
			break;
		case 1:
			spriteBitMap = scaleBitmap(loadPiece1(), size);
			break;
		case 2:
			spriteBitMap = scaleBitmap(loadPiece2(), size);
			break;
		case 3:
			spriteBitMap = scaleBitmap(loadPiece3(), size);
			break;
		case 4:
			spriteBitMap = scaleBitmap(loadPiece4(), size);
			break;
		case 5:
			spriteBitMap = scaleBitmap(loadPiece5(), size);
			break;
		case 6:
			spriteBitMap = scaleBitmap(loadPiece6(), size);
			break;
		case 7:
			spriteBitMap = scaleBitmap(loadPiece7(), size);
			break;
		case 8:
			spriteBitMap = scaleBitmap(loadPiece8(), size);
			break;
		case 9:
			spriteBitMap = scaleBitmap(loadPiece9(), size);
			break;
		default:
			spriteBitMap = scaleBitmap(loadPiece0(), size);
			break;
		}
		
		/*
		 * destination
		 */
		Bitmap bmOverlay = Bitmap.createBitmap(width*size, height*size, Bitmap.Config.ARGB_8888);
		/*
		 * canvas
		 */
		Canvas canvas = new Canvas(bmOverlay);
		/*
		 * paint
		 */
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setFilterBitmap(true);
		p.setDither(true);
		// The sprite is drawn before the step is read, so a 0 still paints the cell it reaches.
		// Every array built in createPiece leaves its last slot at 0, which makes count equal the
		// number of cells drawn. Codes other than 0 to 3 paint the cell but do not move.
		for (int i=0; i<arr.length; i++) {
			
			/*
			 * draw sprite
			 */
			canvas.drawBitmap(spriteBitMap, width_index, height_index, p);
			if (arr[i]==0) {
				break;
			}
			if (arr[i]==1) {
				width_index += size;
			}
			if (arr[i]==2) {
				width_index -= size;
			}
			if (arr[i]==3) {
				height_index += size;
			}
		}
		return bmOverlay;
	}

	/**
	 * Picture index the piece was built with; Tile.placePiece reads the static selection instead.
	 */
	int pictureType;

	/**
	 * Each shape field holds the last bitmap built for that id on this factory instance and is
	 * overwritten on every createPiece call for that id.
	 */
	Bitmap shape100;
	Bitmap shape101;
	Bitmap shape102;
	Bitmap shape103;
	Bitmap shape104;
	Bitmap shape105;
	Bitmap shape106;

	Bitmap shape200;
	Bitmap shape201;
	Bitmap shape202;
	Bitmap shape203;
	Bitmap shape204;
	Bitmap shape205;
	Bitmap shape206;
	Bitmap shape207;
	Bitmap shape208;
	Bitmap shape209;

	Bitmap shape300;
	Bitmap shape301;
	Bitmap shape302;
	Bitmap shape303;
	Bitmap shape304;
	Bitmap shape305;
	Bitmap shape306;
	Bitmap shape307;
	Bitmap shape308;
	Bitmap shape309;
	Bitmap shape310;
	
	/**
	 * Grid position written by Tile.placePiece when the piece is placed.
	 */
	int row;
	int column;
	
	/**
	 * Last descriptor built by createPiece; it is what each call returns.
	 */
	static PieceFactory current;
	/**
	 * Ids 100 to 106, 200 to 209 and 300 to 310 are recognised, and each branch allocates its
	 * walk, renders it and replaces current. An unknown id leaves current untouched, so the
	 * previous descriptor, or null before any build, is returned. Ids 100 and 106 build identical
	 * shapes.
	 */
	public final PieceFactory createPiece(int piece_id, int picture) {
		// Walk 3,1,3,0 from (0,0), given as (column,row) in cells: down to (0,1), right to (1,1),
		// down to (1,2), then stop. This gives four cells in a 2-wide, 3-high grid.
		if (piece_id==100) {
			int[] f;
			f = new int[4];
			f[0] = 3;
			f[1] = 1;
			f[2] = 3;
			shape100 = buildShape(f, 3, 2, picture);
			current = new PieceFactory(f.length, shape100, f, 3, 2, picture);
		}
		if (piece_id==101) {
			int[] f;
			f = new int[2];
			f[0] = 1;
			shape101 = buildShape(f, 1, 2, picture);
			current = new PieceFactory(f.length, shape101, f, 1, 2, picture);
		}
		// Walk 1,3,2,0 goes right, down, then left, filling all four cells of the 2 by 2 square.
		if (piece_id==102) {
			int[] f;
			f = new int[4];
			f[0] = 1;
			f[1] = 3;
			f[2] = 2;
			shape102 = buildShape(f, 2, 2, picture);
			current = new PieceFactory(f.length, shape102, f, 2, 2, picture);
		}
		if (piece_id==103) {
			int[] f;
			f = new int[2];
			f[0] = 3;
			shape103 = buildShape(f, 2, 1, picture);
			current = new PieceFactory(f.length, shape103, f, 2, 1, picture);
		}
		if (piece_id==104) {
			int[] f;
			f = new int[3];
			f[0] = 1;
			f[1] = 3;
			shape104 = buildShape(f, 2, 2, picture);
			current = new PieceFactory(f.length, shape104, f, 2, 2, picture);
		}
		if (piece_id==105) {
			int[] f;
			f = new int[3];
			f[0] = 3;
			f[1] = 1;
			shape105 = buildShape(f, 2, 2, picture);
			current = new PieceFactory(f.length, shape105, f, 2, 2, picture);
		}
		if (piece_id==106) {
			int[] f;
			f = new int[4];
			f[0] = 3;
			f[1] = 1;
			f[2] = 3;
			shape106 = buildShape(f, 3, 2, picture);
			current = new PieceFactory(f.length, shape106, f, 3, 2, picture);
		}
		if (piece_id==200) {
			int[] f;
			f = new int[3];
			f[0] = 1;
			f[1] = 1;
			shape200 = buildShape(f, 1, 3, picture);
			current = new PieceFactory(f.length, shape200, f, 1, 3, picture);
		}
		
		// Walking right twice, down, left twice, down, then right twice snakes through all nine
		// cells of the 3 by 3 grid, so count is 9.
		if (piece_id==201) {
			int[] f;
			f = new int[9];
			f[0] = 1;
			f[1] = 1;
			f[2] = 3;
			f[3] = 2;
			f[4] = 2;
			f[5] = 3;
			f[6] = 1;
			f[7] = 1;
			shape201 = buildShape(f, 3, 3, picture);
			current = new PieceFactory(f.length, shape201, f, 3, 3, picture);
		}
		if (piece_id==202) {
			int[] f;
			f = new int[3];
			f[0] = 3;
			f[1] = 3;
			shape202 = buildShape(f, 3, 1, picture);
			current = new PieceFactory(f.length, shape202, f, 3, 1, picture);
		}
		if (piece_id==203) {
			int[] f;
			f = new int[4];
			f[0] = 1;
			f[1] = 3;
			f[2] = 3;
			shape203 = buildShape(f, 3, 2, picture);
			current = new PieceFactory(f.length, shape203, f, 3, 2, picture);
		}
		
		if (piece_id==204) {
			int[] f;
			f = new int[5];
			f[0] = 3;
			f[1] = 3;
			f[2] = 1;
			f[3] = 1;
			shape204 = buildShape(f, 3, 3, picture);
			current = new PieceFactory(f.length, shape204, f, 3, 3, picture);
		}
		
		if (piece_id==205) {
			int[] f = new int[5];
			f[0] = 1;
			f[1] = 3;
			f[2] = 3;
			f[3] = 1;
			shape205 = buildShape(f, 3, 3, picture);
			current = new PieceFactory(f.length, shape205, f, 3, 3, picture);
		}
		
		if (piece_id==206) {
			int[] f;
			f = new int[5];
			f[0] = 3;
			f[1] = 1;
			f[2] = 3;
			f[3] = 1;
			shape206 = buildShape(f, 3, 3, picture);
			current = new PieceFactory(f.length, shape206, f, 3, 3, picture);
		}
		// Cells (0,0), (1,0), (2,0), (2,1), (1,1), (1,2): six cells, with the left step keeping
		// the walk inside three columns.
		if (piece_id==207) {
			int[] f;
			f = new int[6];
			f[0] = 1;
			f[1] = 1;
			f[2] = 3;
			f[3] = 2; 
			f[4] = 3;
			shape207 = buildShape(f, 3, 3, picture);
			current = new PieceFactory(f.length, shape207, f, 3, 3, picture);
		}
		if (piece_id==208) {
			int[] f;
			f = new int[7];
			f[0] = 1;
			f[1] = 1;
			f[2] = 3;
			f[3] = 3;
			f[4] = 2; 
			f[5] = 2;
			shape208 = buildShape(f, 3, 3, picture);
			current = new PieceFactory(f.length, shape208, f, 3, 3, picture);
		}
		if (piece_id==209) {
			int[] f;
			f = new int[6];
			f[0] = 1;
			f[1] = 3;
			f[2] = 1;
			f[3] = 3; 
			f[4] = 2;
			shape209 = buildShape(f, 3, 3, picture);
			current = new PieceFactory(f.length, shape209, f, 3, 3, picture);
		}
		if (piece_id==300) {
			int[] f;
			f = new int[4];
			f[0] = 1;
			f[1] = 1;
			f[2] = 1;
			shape300 = buildShape(f, 1, 4, picture);
			current = new PieceFactory(f.length, shape300, f, 1, 4, picture);
		}
		if (piece_id==301) {
			int[] f;
			f = new int[4];
			f[0] = 3;
			f[1] = 3;
			f[2] = 3;
			shape301 = buildShape(f, 4, 1, picture);
			current = new PieceFactory(f.length, shape301, f, 4, 1, picture);
		}
		if (piece_id==302) {
			int[] f;
			f = new int[5];
			f[0] = 1;
			f[1] = 3;
			f[2] = 3;
			f[3] = 3;
			shape302 = buildShape(f, 4, 2, picture);
			current = new PieceFactory(f.length, shape302, f, 4, 2, picture);
		}
		// Sixteen slots snake row by row, going right on even rows and left on odd ones, painting
		// every cell of the 4 by 4 grid. Slot 15 stays 0 and stops the loop after the last cell.
		if (piece_id==303) {
			int[] f;
			f = new int[16];
			f[0] = 1;
			f[1] = 1;
			f[2] = 1;
			f[3] = 3;
			f[4] = 2;
			f[5] = 2;
			f[6] = 2;
			f[7] = 3;
			f[8] = 1;
			f[9] = 1;
			f[10] = 1;
			f[11] = 3;
			f[12] = 2;
			f[13] = 2;
			f[14] = 2;
			shape303 = buildShape(f, 4, 4, picture);
			current = new PieceFactory(f.length, shape303, f, 4, 4, picture);
		}
		
		// Three steps down then three to the right paint an L of seven cells along the left and
		// bottom edges of the 4 by 4 grid.
		if (piece_id==304) {
			int[] f;
			f = new int[7];
			f[0] = 3;
			f[1] = 3;
			f[2] = 3;
			f[3] = 1;
			f[4] = 1;
			f[5] = 1;
			shape304 = buildShape(f, 4, 4, picture);
			current = new PieceFactory(f.length, shape304, f, 4, 4, picture);
		}
		
		if (piece_id==305) {
			int[] f;
			f = new int[7];
			f[0] = 1;
			f[1] = 1;
			f[2] = 1;
			f[3] = 3;
			f[4] = 3;
			f[5] = 3;
			shape305 = buildShape(f, 4, 4, picture);
			current = new PieceFactory(f.length, shape305, f, 4, 4, picture);
		}
		if (piece_id==306) {
			int[] f;
			f = new int[9];
			f[0] = 1;
			f[1] = 1;
			f[2] = 1;
			f[3] = 3;
			f[4] = 3;
			f[5] = 2;
			f[6] = 2;
			f[7] = 2;
			shape306 = buildShape(f, 3, 4, picture);
			current = new PieceFactory(f.length, shape306, f, 3, 4, picture);
		}
		if (piece_id==307) {
			int[] f;
			f = new int[8];
			f[0] = 1;
			f[1] = 1;
			f[2] = 1;
			f[3] = 3;
			f[4] = 2;
			f[5] = 3;
			f[6] = 2;
			shape307 = buildShape(f, 3, 4, picture);
			current = new PieceFactory(f.length, shape307, f, 3, 4, picture);
		}
		if (piece_id==308) {
			int[] f;
			f = new int[7];
			f[0] = 1;
			f[1] = 3;
			f[2] = 3;
			f[3] = 3;
			f[4] = 1;
			f[5] = 1;
			shape308 = buildShape(f, 4, 4, picture);
			current = new PieceFactory(f.length, shape308, f, 4, 4, picture);
		}
		if (piece_id==309) {
			int[] f;
			f = new int[10];
			f[0] = 1;
			f[1] = 1;
			f[2] = 1;
			f[3] = 3;
			f[4] = 3;
			f[5] = 3;
			f[6] = 2;
			f[7] = 2;
			f[8] = 2;
			shape309 = buildShape(f, 4, 4, picture);
			current = new PieceFactory(f.length, shape309, f, 4, 4, picture);
		}
		if (piece_id==310) {
			int[] f;
			f = new int[6];
			f[0] = 3;
			f[1] = 3;
			f[2] = 3;
			f[3] = 1;
			f[4] = 1;
			shape310 = buildShape(f, 4, 3, picture);
			current = new PieceFactory(f.length, shape310, f, 4, 3, picture);
		}
		return current;
	}
	

	//
	// Constructor
	//
	private PieceFactory(int count, Bitmap bitmap, int[] directions, int height, int width, int pictureType) {
		// Arguments arrive as grid height then width; the bitmap is the rendered shape and count
		// is the walk array's length.
		this.count = count;
		this.bitmap = bitmap;
		this.directions = directions;
		this.height = height;
		this.width = width;
		this.pictureType = pictureType;
	}

	int count;
	Bitmap bitmap;
	/**
	 * The same step array used for rendering, held by reference with no copy.
	 */
	int[] directions;
	/**
	 * Measured in cells, as height rows and width columns, matching the bitmap's width*cellSize by
	 * height*cellSize pixels; the drag listener uses them to center the touch point on the piece.
	 */
	int height;
	int width;
	/**
	 * Tile holding this piece, set by Tile.placePiece; it stays null until then.
	 */
	Tile owner;
	
}
