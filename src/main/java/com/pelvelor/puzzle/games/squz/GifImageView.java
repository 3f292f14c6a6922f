/*
 * Plays a bundled GIF in a loop, centred in the view. Each constructor decodes the same raw
 * resource into a Movie; onDraw chooses the frame from time elapsed since the first draw and asks
 * for another draw straight away.
 */
package com.pelvelor.puzzle.games.squz;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Movie;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

public class GifImageView extends View{
	private Movie movie; // to get gif resource
	/**
	 * Zero means no frame has been drawn yet; the first onDraw sets it.
	 */
	private long startTime;
	
	public GifImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setFocusable(true);
		InputStream gif = context.getResources().openRawResource(R.drawable.gradient_gif);
		movie = Movie.decodeStream(gif);// get gif resource reference
		// A failed close is ignored because the Movie has already been decoded from the stream.
		try { gif.close(); } catch (IOException e) {}
	}

	public GifImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFocusable(true);
		InputStream gif = context.getResources().openRawResource(R.drawable.gradient_gif);
		movie = Movie.decodeStream(gif);// get gif resource reference
		try { gif.close(); } catch (IOException e) {}
	}

	public GifImageView(Context context) {
		super(context);
		setFocusable(true);
		InputStream gif = context.getResources().openRawResource(R.drawable.gradient_gif);
		movie=Movie.decodeStream(gif);// get gif resource reference
		try { gif.close(); } catch (IOException e) {}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.TRANSPARENT); // draw transparent
		Paint paint = new Paint();
		paint.setAntiAlias(true); // smooth image
		long now = SystemClock.uptimeMillis(); // get current time
		if (startTime == 0) { // first time
			startTime = now;
		}
		if (movie != null) {
			int duration = movie.duration(); 
			// A zero duration would make the modulo below divide by zero, so one second is used.
			if (duration == 0) {
				duration = 1000; } // default duration
			// Elapsed time wraps within one loop, e.g. 2500 ms elapsed with a 1000 ms GIF gives
			// frame time 500.
			int relTime = (int) ((now - startTime) % duration);
			movie.setTime(relTime); // current frame
			movie.draw(canvas, getWidth() / 2 - movie.width() / 2, getHeight() / 2 - movie.height() / 2); // draw on canvas
			this.invalidate();
		}
	}

}
