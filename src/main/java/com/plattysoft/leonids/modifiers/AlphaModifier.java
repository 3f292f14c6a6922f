/*
 * Fades a particle from fully opaque to fully transparent between the given start and end times,
 * shaped by the interpolator.
 */
package com.plattysoft.leonids.modifiers;

import android.view.animation.Interpolator;

import com.plattysoft.leonids.Particle;

public final class AlphaModifier implements ParticleModifier {

    private Interpolator interpolator;
    private int startAlpha = 255;
    private int endAlpha = 0;
    private long startTime;
    private long endTime;
    private float alphaDelta;
    private float duration;

    public AlphaModifier(long startTime, long endTime, Interpolator interpolator) {
        this.startTime = startTime;
        this.endTime = endTime;
        // Duration and delta are fixed here so apply only has to scale them.
        this.duration = this.endTime - this.startTime;
        this.alphaDelta = endAlpha - startAlpha;
        this.interpolator = interpolator;
    }

    @Override
    public final void apply(Particle particule, long miliseconds) {
        if (miliseconds < startTime) {
            particule.mAlpha = startAlpha;
        } else if (miliseconds > endTime) {
            particule.mAlpha = endAlpha;
        } else {
            // E.g. times 0 to 1000 with a linear interpolator at 250 ms: fraction 0.25, so alpha
            // is 255 - 63.75, truncated to 191.
            float interpolatedTime = (miliseconds - startTime) * 1.f / duration;
            float dt = interpolator.getInterpolation(interpolatedTime);
            particule.mAlpha = (int) (startAlpha + dt * alphaDelta);
        }
    }
}
