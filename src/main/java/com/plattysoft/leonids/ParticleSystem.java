/*
 * Shows a short burst of star particles over an activity. The constructor paints the platform star
 * drawable into one bitmap that every particle shares. The set methods append to the initializer
 * and modifier lists and return the system so calls chain; they must come before oneShot to affect
 * that burst. oneShot builds the particles, lays a full-size drawing view over the content view,
 * and drives them with an animator that updates and redraws on each frame and removes the view
 * when it ends.
 */
package com.plattysoft.leonids;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.plattysoft.leonids.initializers.AccelerationInitializer;
import com.plattysoft.leonids.initializers.ParticleInitializer;
import com.plattysoft.leonids.initializers.RotationInitializer;
import com.plattysoft.leonids.initializers.RotationSpeedInitializer;
import com.plattysoft.leonids.initializers.SpeedRangeInitializer;
import com.plattysoft.leonids.modifiers.AlphaModifier;
import com.plattysoft.leonids.modifiers.ParticleModifier;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * A burst of star particles drawn in a view laid over the activity's content, removed once their
 * time to live has passed.
 */
public class ParticleSystem {

    static final int PARTICLE_COUNT = 8;
    /**
     * Milliseconds: both the animator's duration and the top of its animated range, so with a
     * linear interpolator the animated value is the elapsed time.
     */
    static final long TIME_TO_LIVE = 1000;

    private final Activity mActivity;
    private final Bitmap mImage;
    private final Random mRandom = new Random();
    private final List<ParticleInitializer> mInitializers = new ArrayList<ParticleInitializer>();
    private final List<ParticleModifier> mModifiers = new ArrayList<ParticleModifier>();

    /**
     * The count, time to live and image are fixed.
     */
    public ParticleSystem(Activity activity) {
        mActivity = activity;
        Drawable star = activity.getResources().getDrawable(android.R.drawable.star_big_on);
        mImage = Bitmap.createBitmap(star.getIntrinsicWidth(), star.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        // A drawable's bounds start empty, so without this nothing would be painted into the
        // bitmap.
        star.setBounds(0, 0, mImage.getWidth(), mImage.getHeight());
        star.draw(new Canvas(mImage));
    }

    public ParticleSystem setSpeedByComponentsRange() {
        // Initializers run in the order added, once per particle, so each call adds another pass
        // and a later one can overwrite a field an earlier one set.
        mInitializers.add(new SpeedRangeInitializer(-0.1f, 0.1f, -0.1f, 0.1f));
        return this;
    }

    public ParticleSystem setAcceleration() {
        mInitializers.add(new AccelerationInitializer());
        return this;
    }

    public ParticleSystem setInitialRotationRange() {
        mInitializers.add(new RotationInitializer());
        return this;
    }

    public ParticleSystem setRotationSpeed() {
        mInitializers.add(new RotationSpeedInitializer());
        return this;
    }

    /**
     * Fades the particles out over the second half of their time to live.
     */
    public ParticleSystem setFadeOut() {
        // Window from 500 to 1000 ms; ParticleTest checks full alpha before it, 127 at 750 and 0
        // after it.
        mModifiers.add(new AlphaModifier(TIME_TO_LIVE / 2, TIME_TO_LIVE, new LinearInterpolator()));
        return this;
    }

    public ParticleSystem addModifier(ParticleModifier modifier) {
        mModifiers.add(modifier);
        return this;
    }

    /**
     * Emits every particle at once from the emitter's centre and runs them for their time to live.
     */
    public void oneShot(View emitter, Interpolator interpolator) {
        // Particles are drawn in the content view's coordinates, so the emitter's window position
        // is made relative to it: an emitter at (120, 300), 80 wide and high, over content at (0,
        // 50) gives a centre of (160, 290).
        final ViewGroup parent = (ViewGroup) mActivity.findViewById(android.R.id.content);
        int[] emitterLocation = new int[2];
        int[] parentLocation = new int[2];
        emitter.getLocationInWindow(emitterLocation);
        parent.getLocationInWindow(parentLocation);
        float x = emitterLocation[0] - parentLocation[0] + emitter.getWidth() / 2f;
        float y = emitterLocation[1] - parentLocation[1] + emitter.getHeight() / 2f;

        final List<Particle> particles = new ArrayList<Particle>();
        for (int i = 0; i < PARTICLE_COUNT; i++) {
            Particle particle = new Particle(mImage);
            // Initializers run before start because start copies mInitialRotation into the live
            // rotation.
            for (ParticleInitializer initializer : mInitializers) {
                initializer.initParticle(particle, mRandom);
            }
            particle.start(x, y);
            particles.add(particle);
        }
        final ParticleField field = new ParticleField(mActivity, particles);
        // Appended last, so it draws above the content; each burst adds its own view, which the
        // game tests count.
        parent.addView(field, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ValueAnimator animator = ValueAnimator.ofInt(0, (int) TIME_TO_LIVE).setDuration(TIME_TO_LIVE);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ofInt yields Integer values; with a non-linear interpolator this is remapped
                // time rather than wall-clock time.
                long miliseconds = (Integer) animation.getAnimatedValue();
                for (Particle particle : particles) {
                    particle.update(miliseconds, mModifiers);
                }
                // Only the overlay is redrawn, and its onDraw reads the list just updated.
                field.invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Without this, each burst would leave an empty overlay on the content view.
                parent.removeView(field);
            }
        });
        animator.start();
    }

    /**
     * Holds the same list object the animator updates, so a redraw shows the latest positions.
     */
    static final class ParticleField extends View {

        final List<Particle> particles;

        ParticleField(Context context, List<Particle> particles) {
            super(context);
            this.particles = particles;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            for (Particle particle : particles) {
                particle.draw(canvas);
            }
        }
    }
}
