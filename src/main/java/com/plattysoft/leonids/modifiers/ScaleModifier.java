/*
 * Grows a particle linearly from scale 0 to 1.5 over its first 1500 ms, then holds 1.5.
 */
package com.plattysoft.leonids.modifiers;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.plattysoft.leonids.Particle;

public final class ScaleModifier implements ParticleModifier {

    private float startScale = 0f;
    private float endScale = 1.5f;
    private long startTime = 0;
    private long endTime = 1500;
    /**
     * Field initialisers run in order, so duration and scaleDelta see the values declared above
     * them.
     */
    private long duration = endTime - startTime;
    private float scaleDelta = endScale - startScale;
    private Interpolator interpolator;

    public ScaleModifier() {
        this(new LinearInterpolator());
    }

    /**
     * Only reachable through the no-argument constructor, so the interpolator is always linear.
     */
    private ScaleModifier(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    @Override
    public final void apply(Particle particule, long miliseconds) {
        if (miliseconds < startTime) {
            particule.mScale = startScale;
        } else if (miliseconds > endTime) {
            particule.mScale = endScale;
        } else {
            // E.g. at 500 ms the fraction is 1/3 and the scale 0.5.
            float interpolatedTime = (miliseconds - startTime) * 1.f / duration;
            float dt = interpolator.getInterpolation(interpolatedTime);
            particule.mScale = startScale + dt * scaleDelta;
        }
    }
}
