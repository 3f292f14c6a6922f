/*
 * Sets a particle's starting fields from the given random source before it starts.
 */
package com.plattysoft.leonids.initializers;

import com.plattysoft.leonids.Particle;

import java.util.Random;

public interface ParticleInitializer {

    void initParticle(Particle particle, Random random);
}
