/*
 * Supplies Glide with a drawable cross-fade transition whose duration and cross-fade flag are
 * fixed at construction. The nested Builder collects those two settings and creates the factory.
 * The factory creates its transition on the first request and hands the same instance back on
 * every later request.
 */
package app.util;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.DrawableCrossFadeTransition;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.transition.TransitionFactory;

public class CrossFadeFactory implements TransitionFactory<Drawable> {
    private final int duration;
    private final boolean crossFadeEnabled;
    /**
     * Created lazily by getTransition and then reused; it stays null until the first build call.
     */
    private DrawableCrossFadeTransition transition;
    protected CrossFadeFactory(int duration, boolean isCrossFadeEnabled) {
        this.duration = duration;
        crossFadeEnabled = isCrossFadeEnabled;
    }
    private Transition<Drawable> getTransition() {
        if (transition == null) {
            transition = new DrawableCrossFadeTransition(duration, crossFadeEnabled);
        }
        return transition;
    }
    /**
     * Both arguments are ignored, so every load, whatever its data source, gets the same shared
     * transition.
     */
    @Override
    public Transition<Drawable> build(DataSource dataSource, boolean isFirstResource) {
        return getTransition();
    }

    public static class Builder {
        private static final int DEFAULT_DURATION = 300;
        private final int duration;
        /**
         * Stays false unless setCrossFadeEnabled is called before build.
         */
        private boolean crossFadeEnabled;
        public Builder() {
            this(DEFAULT_DURATION);
        }
        public Builder(int durationMillis) {
            duration = durationMillis;
        }
        public Builder setCrossFadeEnabled(boolean isCrossFadeEnabled) {
            this.crossFadeEnabled = isCrossFadeEnabled;
            return this;
        }
        public CrossFadeFactory build() {
            return new CrossFadeFactory(duration, crossFadeEnabled);
        }

    }
}
