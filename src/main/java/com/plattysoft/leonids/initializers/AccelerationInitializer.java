/*
 * Gives each particle a fixed acceleration of 0.000003 at 90 degrees, split into X and Y
 * components.
 */
package com.plattysoft.leonids.initializers;

import com.plattysoft.leonids.Particle;

import java.util.Random;

public final class AccelerationInitializer implements ParticleInitializer {

    private float minAcceleration = 0.000003f;
    private float maxAcceleration = 0.000003f;
    private int minAngle = 90;
    private int maxAngle = 90;

    @Override
    public final void initParticle(Particle particle, Random random) {
        float angle = minAngle;
        // Skipped when the range is empty, since Random.nextInt(0) throws.
        if (maxAngle != minAngle) {
            angle += random.nextInt(maxAngle - minAngle);
        }
        angle = (float) (angle * Math.PI / 180);

        float acceleration = random.nextFloat() * (maxAcceleration - minAcceleration) + minAcceleration;
        // At 90 degrees cos is near zero and sin is one, so X gets about 0 and Y gets 0.000003.
        particle.mAccelerationX = (float) (acceleration * Math.cos(angle));
        particle.mAccelerationY = (float) (acceleration * Math.sin(angle));
    }
}
