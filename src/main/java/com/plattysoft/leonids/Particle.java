/*
 * Moves and paints one particle: initializers fill the public fields, start fixes the emission
 * point, each update recomputes position and rotation from the time since emission and then lets
 * modifiers adjust the particle, and draw paints the bitmap at the result. Position is never
 * accumulated, so update can take any time in any order.
 */
package com.plattysoft.leonids;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.plattysoft.leonids.modifiers.ParticleModifier;

import java.util.List;

/**
 * One particle: speeds in pixels per millisecond, accelerations in pixels per millisecond squared,
 * rotation speed in degrees per second.
 */
public class Particle {

    public float mSpeedX;
    public float mSpeedY;
    public float mAccelerationX;
    public float mAccelerationY;
    public float mInitialRotation;
    public float mRotationSpeed;
    /**
     * Fully opaque and unscaled until a modifier changes them.
     */
    public int mAlpha = 255;
    public float mScale = 1f;

    private final Bitmap mImage;
    private final Matrix mMatrix = new Matrix();
    private final Paint mPaint = new Paint();
    private float mStartX;
    private float mStartY;
    float mCurrentX;
    float mCurrentY;
    float mRotation;

    Particle(Bitmap image) {
        mImage = image;
    }

    /**
     * Call after the initializers, since the live rotation starts from mInitialRotation as it
     * stands here.
     */
    void start(float x, float y) {
        mStartX = x;
        mStartY = y;
        mCurrentX = x;
        mCurrentY = y;
        mRotation = mInitialRotation;
    }

    /**
     * Moves the particle to the given time since it was emitted and lets the modifiers set it.
     */
    void update(long miliseconds, List<ParticleModifier> modifiers) {
        // With speed 0.1, start 10 and 500 ms, x is 10 + 50 = 60; acceleration multiplies the full
        // time squared, so 0.001 adds 250.
        mCurrentX = mStartX + mSpeedX * miliseconds + mAccelerationX * miliseconds * miliseconds;
        mCurrentY = mStartY + mSpeedY * miliseconds + mAccelerationY * miliseconds * miliseconds;
        // Degrees per second times milliseconds, hence the division: 120 over 500 ms turns 60
        // degrees.
        mRotation = mInitialRotation + mRotationSpeed * miliseconds / 1000;
        for (ParticleModifier modifier : modifiers) {
            modifier.apply(this, miliseconds);
        }
    }

    void draw(Canvas canvas) {
        float halfWidth = mImage.getWidth() / 2f;
        float halfHeight = mImage.getHeight() / 2f;
        mMatrix.reset();
        // Rotate and scale about the bitmap's centre first, then move that centre onto the current
        // point.
        mMatrix.postRotate(mRotation, halfWidth, halfHeight);
        mMatrix.postScale(mScale, mScale, halfWidth, halfHeight);
        mMatrix.postTranslate(mCurrentX - halfWidth, mCurrentY - halfHeight);
        mPaint.setAlpha(mAlpha);
        canvas.drawBitmap(mImage, mMatrix, mPaint);
    }
}
