/*
 * Builds one ImageView per particle, up to maxParticles, and adds it to the activity's decor view
 * at the emitter's centre. It animates each particle with its own ValueAnimator running over
 * timeToLive ms. The chained setters only store settings, so they must be called before oneShot.
 * Each oneShot draws fresh random values for every particle.
 */
package com.ralrara.framework.widgit.leonids;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import java.util.Random;

/**
 * A one-shot particle burst drawn over the activity: each particle is the given drawable, thrown
 * from the centre of a view with a random speed (px/ms), angle (degrees, 0 = right, 90 = down),
 * scale and rotation speed (degrees/s), pulled by a constant acceleration (px/ms²), and faded out
 * at the end of its life.
 */
public class ParticleSystem {

    private final Activity activity;
    /**
     * Upper bound on the particles of one burst.
     */
    private final int maxParticles;
    private final Drawable drawable;
    /**
     * Life of a particle in ms; it is also the animator's duration and the end of its time value.
     */
    private final long timeToLive;
    private final Random random = new Random();

    private float minScale = 1f, maxScale = 1f;
    /**
     * Speeds default to 0, so particles stay where they start unless a speed range is set.
     */
    private float speedMin, speedMax;
    private int minAngle, maxAngle;
    private float acceleration;
    private int accelerationAngle;
    private float rotationSpeedMin, rotationSpeedMax;
    /**
     * 0 means no fade.
     */
    private long fadeOutMillis;
    private Interpolator fadeOutInterpolator = new LinearInterpolator();

    public ParticleSystem(Activity activity, int maxParticles, int drawableRedId, long timeToLive) {
        // Loads the drawable from the resource id and passes it on.
        this(activity, maxParticles, activity.getResources().getDrawable(drawableRedId), timeToLive);
    }

    public ParticleSystem(Activity activity, int maxParticles, Drawable drawable, long timeToLive) {
        this.activity = activity;
        this.maxParticles = maxParticles;
        this.drawable = drawable;
        this.timeToLive = timeToLive;
    }

    public ParticleSystem setScaleRange(float minScale, float maxScale) {
        this.minScale = minScale;
        this.maxScale = maxScale;
        return this;
    }

    public ParticleSystem setSpeedModuleAndAngleRange(float speedMin, float speedMax, int minAngle, int maxAngle) {
        this.speedMin = speedMin;
        this.speedMax = speedMax;
        this.minAngle = minAngle;
        this.maxAngle = maxAngle;
        return this;
    }

    public ParticleSystem setAcceleration(float acceleration, int angle) {
        this.acceleration = acceleration;
        this.accelerationAngle = angle;
        return this;
    }

    public ParticleSystem setRotationSpeedRange(float minRotationSpeed, float maxRotationSpeed) {
        this.rotationSpeedMin = minRotationSpeed;
        this.rotationSpeedMax = maxRotationSpeed;
        return this;
    }

    public ParticleSystem setFadeOut(long millisecondsBeforeEnd, Interpolator interpolator) {
        this.fadeOutMillis = millisecondsBeforeEnd;
        this.fadeOutInterpolator = interpolator;
        return this;
    }

    /** Throws numParticles particles (at most maxParticles) from the centre of emitter. */
    public void oneShot(View emitter, int numParticles) {
        if (drawable == null || emitter == null) {
            return;
        }
        // Particles go into the decor view, so they draw over the whole window.
        final ViewGroup parent = (ViewGroup) activity.getWindow().getDecorView();
        int[] at = new int[2];
        int[] parentAt = new int[2];
        emitter.getLocationInWindow(at);
        parent.getLocationInWindow(parentAt);
        // Drawables with no intrinsic size report -1, so the size is kept at least 1 px.
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        // Subtracting the parent's window position gives coordinates inside the decor view. The
        // half-size offset centres the drawable on the emitter: an emitter at x 100 that is 80
        // wide, with a 20 px drawable, gives 100 + 40 - 10 = 130.
        final float x0 = at[0] - parentAt[0] + emitter.getWidth() / 2f - w / 2f;
        final float y0 = at[1] - parentAt[1] + emitter.getHeight() / 2f - h / 2f;
        double accelRad = Math.toRadians(accelerationAngle);
        final float ax = (float) (acceleration * Math.cos(accelRad));
        // Splits the acceleration by its angle. At 90 degrees ax is 0 and ay is the full value,
        // pulling down because screen y grows downward.
        final float ay = (float) (acceleration * Math.sin(accelRad));
        for (int i = 0; i < Math.min(numParticles, maxParticles); i++) {
            final ImageView particle = new ImageView(activity);
            // A drawable made from the constant state gives each particle its own instance.
            // Without one, all particles share the same drawable.
            Drawable.ConstantState state = drawable.getConstantState();
            particle.setImageDrawable(state != null ? state.newDrawable() : drawable);
            float scale = between(minScale, maxScale);
            particle.setScaleX(scale);
            particle.setScaleY(scale);
            particle.setX(x0);
            particle.setY(y0);
            parent.addView(particle, new ViewGroup.LayoutParams(w, h));

            // nextInt(max - min) picks from minAngle to maxAngle - 1, so 0..360 yields 0..359. A
            // maxAngle below minAngle makes nextInt throw.
            double angle = Math.toRadians(minAngle == maxAngle ? minAngle : minAngle + random.nextInt(maxAngle - minAngle));
            float speed = between(speedMin, speedMax);
            final float vx = (float) (speed * Math.cos(angle));
            final float vy = (float) (speed * Math.sin(angle));
            // In degrees per second, while t is in ms, hence the division by 1000 below.
            final float rotationSpeed = between(rotationSpeedMin, rotationSpeedMax);
            final float rotation0 = random.nextInt(360);

            // Linear from 0 to timeToLive over timeToLive ms, so the animated value is the elapsed
            // time in ms.
            ValueAnimator animator = ValueAnimator.ofFloat(0f, timeToLive);
            animator.setDuration(timeToLive);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float t = (Float) animation.getAnimatedValue();
                    // Position follows x0 + v·t + a·t²/2: vx 0.2 px/ms at t 500 moves 100 px, and
                    // ay 0.001 adds 0.001 × 250000 / 2 = 125 px.
                    particle.setX(x0 + vx * t + ax * t * t / 2f);
                    particle.setY(y0 + vy * t + ay * t * t / 2f);
                    particle.setRotation(rotation0 + rotationSpeed * t / 1000f);
                    // With a life of 2000 and a fade of 500, fading starts at 1500. At t 1750 the
                    // fraction is 0.5, which gives alpha 0.5 with a linear interpolator.
                    long fadeStart = timeToLive - fadeOutMillis;
                    if (fadeOutMillis > 0 && t > fadeStart) {
                        particle.setAlpha(1f - fadeOutInterpolator.getInterpolation((t - fadeStart) / fadeOutMillis));
                    }
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Each particle removes its own view when its animation ends.
                    parent.removeView(particle);
                }
            });
            animator.start();
        }
    }

    private float between(float min, float max) {
        // Uniform pick in [min, max); equal bounds give that value.
        return min + random.nextFloat() * (max - min);
    }
}
