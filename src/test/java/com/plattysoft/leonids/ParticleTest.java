/*
 * Sits in the particle package so it can call start and update and read the current position, and
 * checks motion and both modifiers directly.
 */
package com.plattysoft.leonids;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.view.animation.LinearInterpolator;

import com.plattysoft.leonids.modifiers.AlphaModifier;
import com.plattysoft.leonids.modifiers.ParticleModifier;
import com.plattysoft.leonids.modifiers.ScaleModifier;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParticleTest {

	/**
	 * JUnit builds a new test object for each test, so each test gets a fresh particle.
	 */
	private final Particle particle = new Particle(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));

	@Test
	public void modifiersHoldTheirEndsOutsideTheirWindows() {
		AlphaModifier fade = new AlphaModifier(500, 1000, new LinearInterpolator());
		ScaleModifier grow = new ScaleModifier();
		fade.apply(particle, 100);
		grow.apply(particle, 100);
		assertEquals(255, particle.mAlpha);
		assertEquals(0.1f, particle.mScale, 1e-6);
		fade.apply(particle, 750);
		grow.apply(particle, 750);
		// Halfway through the 500 to 1000 ms window, the linear fade gives 127.
		assertEquals(127, particle.mAlpha);
		assertEquals(0.75f, particle.mScale, 1e-6);
		fade.apply(particle, 2000);
		grow.apply(particle, 2000);
		assertEquals(0, particle.mAlpha);
		assertEquals(1.5f, particle.mScale, 1e-6);
	}

	@Test
	public void particleMovesBySpeedAndAccelerationAndTurnsBySecond() {
		particle.mSpeedX = 0.1f;
		particle.mSpeedY = -0.05f;
		particle.mAccelerationY = 0.001f;
		particle.mInitialRotation = 30;
		particle.mRotationSpeed = 120;
		// At 500 ms: x = 10 + 0.1 × 500 = 60, y = 20 - 25 + 0.001 × 500² = 245, rotation = 30 +
		// 120 × 0.5 = 90.
		particle.start(10, 20);
		particle.update(500, Collections.<ParticleModifier>emptyList());
		assertEquals(10 + 50, particle.mCurrentX, 1e-3);
		assertEquals(20 - 25 + 250, particle.mCurrentY, 1e-3);
		assertEquals(30 + 60, particle.mRotation, 1e-3);

		// Modifiers run after the motion step on each update.
		particle.update(1000, Arrays.<ParticleModifier>asList(new ScaleModifier()));
		assertEquals(1f, particle.mScale, 1e-6);
	}
}
