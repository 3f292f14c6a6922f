/*
 * Gives each particle an X and a Y speed drawn independently and uniformly from the ranges passed
 * to the constructor.
 */
package com.plattysoft.leonids.initializers;

import com.plattysoft.leonids.Particle;

import java.util.Random;

public final class SpeedRangeInitializer implements ParticleInitializer {

    private float minSpeedX;
    private float maxSpeedX;
    private float minSpeedY;
    private float maxSpeedY;

    public SpeedRangeInitializer(float minSpeedX, float maxSpeedX, float minSpeedY, float maxSpeedY) {
        this.minSpeedX = minSpeedX;
        this.maxSpeedX = maxSpeedX;
        this.minSpeedY = minSpeedY;
        this.maxSpeedY = maxSpeedY;
    }

    @Override
    public final void initParticle(Particle particle, Random random) {
        // E.g. range -0.1 to 0.1 with nextFloat 0.75 gives 0.75 * 0.2 - 0.1 = 0.05.
        particle.mSpeedX =  random.nextFloat() * (maxSpeedX - minSpeedX) + minSpeedX;
        particle.mSpeedY =  random.nextFloat() * (maxSpeedY - minSpeedY) + minSpeedY;
    }
}
