/*
 * Sets every particle's rotation speed to 120, since the minimum and maximum are equal and the
 * random term is multiplied by zero.
 */
package com.plattysoft.leonids.initializers;

import com.plattysoft.leonids.Particle;

import java.util.Random;

public final class RotationSpeedInitializer implements ParticleInitializer {

    private float minRotationSpeed = 120f;
    private float maxRotationSpeed = 120f;

    @Override
    public final void initParticle(Particle particle, Random random) {
        particle.mRotationSpeed = random.nextFloat() * (maxRotationSpeed - minRotationSpeed) + minRotationSpeed;
    }

}
