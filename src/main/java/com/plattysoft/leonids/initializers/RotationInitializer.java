/*
 * Starts each particle at a random whole-degree rotation.
 */
package com.plattysoft.leonids.initializers;

import com.plattysoft.leonids.Particle;

import java.util.Random;

public final class RotationInitializer implements ParticleInitializer {

    private int minRotation = 0;
    private int maxRotation = 360;

    @Override
    public final void initParticle(Particle particle, Random random) {
        // nextInt(360) yields 0 to 359, so the angle never equals 360; the bound must stay
        // positive.
        particle.mInitialRotation = random.nextInt(maxRotation - minRotation) + minRotation;
    }
}
