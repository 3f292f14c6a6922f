package com.plattysoft.leonids.modifiers;

import com.plattysoft.leonids.Particle;

/**
 * Applied on each frame after motion, in list order, so the values it sets override the computed
 * ones.
 */
public interface ParticleModifier {

    /**
     * Sets the particle's fields for the given time since it was emitted.
     */
    void apply(Particle particule, long miliseconds);
}
