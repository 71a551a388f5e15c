/*
 * Stand-in for the MD360 VR player library (com.asha.vrlib), a 360/VR video renderer that cannot
 * be had here. Written for this project with only the members the app calls; it renders nothing
 * but keeps its settings.
 */
package com.asha.vrlib;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;

import com.asha.vrlib.model.BarrelDistortionConfig;
import com.asha.vrlib.model.MDPinchConfig;
import com.asha.vrlib.strategy.projection.IMDProjectionFactory;

/**
 * The renderer, without rendering: build(GLSurfaceView) hands the video callback a Surface (made
 * from a SurfaceTexture) on the main looper, and keeps the display mode, interactive mode,
 * distortion switch and texture size it is given. Motion control needs a rotation-vector sensor;
 * when the device has none, the not-support callback is told the mode. Touches on the GL view are
 * reported to the event callback as "action_move" (a drag) and "action_up" (finger lifted), with
 * the touch point "x,y" as content.
 */
public class MDVRLibrary {
    public static final int INTERACTIVE_MODE_MOTION = 1;
    public static final int INTERACTIVE_MODE_TOUCH = 2;
    public static final int INTERACTIVE_MODE_MOTION_WITH_TOUCH = 3;
    public static final int DISPLAY_MODE_NORMAL = 101;
    public static final int DISPLAY_MODE_GLASS = 102;

    public interface IOnSurfaceReadyCallback {
        void onSurfaceReady(Surface surface);
    }

    public interface INotSupportCallback {
        void onNotSupport(int mode);
    }

    public interface IEventCallback {
        void sendEventMsg(String msgType, String msgContent);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private final INotSupportCallback notSupportCallback;
    private final MDPinchConfig pinchConfig;
    private final boolean pinchEnabled;
    private final MD360DirectorFactory directorFactory;
    private final IMDProjectionFactory projectionFactory;
    private final BarrelDistortionConfig barrelDistortionConfig;
    private final GLSurfaceView glView;
    private MD360Director[] directors;
    private int displayMode;
    private int interactiveMode;
    private boolean antiDistortionEnabled;
    private boolean paused;
    private boolean destroyed;
    private float textureWidth;
    private float textureHeight;
    private Surface surface;
    private IEventCallback eventCallback;

    private MDVRLibrary(Builder builder, GLSurfaceView glView) {
        this.context = builder.activity;
        this.notSupportCallback = builder.notSupportCallback;
        this.pinchConfig = builder.pinchConfig != null ? builder.pinchConfig : new MDPinchConfig();
        this.pinchEnabled = builder.pinchEnabled;
        this.directorFactory = builder.directorFactory;
        this.projectionFactory = builder.projectionFactory;
        this.barrelDistortionConfig = builder.barrelDistortionConfig != null
                ? builder.barrelDistortionConfig : new BarrelDistortionConfig();
        this.antiDistortionEnabled = this.barrelDistortionConfig.isDefaultEnabled();
        this.glView = glView;
        this.displayMode = builder.displayMode;
        this.interactiveMode = builder.interactiveMode;
        makeDirectors();
        checkInteractiveMode(interactiveMode);
        if (glView != null) {
            glView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return onGlTouch(event);
                }
            });
        }
        final IOnSurfaceReadyCallback surfaceCallback = builder.surfaceReadyCallback;
        if (surfaceCallback != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (destroyed) return;
                    surface = new Surface(new SurfaceTexture(0));
                    surfaceCallback.onSurfaceReady(surface);
                }
            });
        }
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    private void makeDirectors() {
        int eyes = displayMode == DISPLAY_MODE_GLASS ? 2 : 1;
        directors = new MD360Director[eyes];
        for (int i = 0; i < eyes; i++) {
            MD360Director d = directorFactory != null ? directorFactory.createDirector(i) : null;
            directors[i] = d != null ? d : MD360Director.builder().build();
        }
    }

    private void checkInteractiveMode(int mode) {
        if (mode == INTERACTIVE_MODE_TOUCH || context == null) return;
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        boolean hasSensor = sensors != null && sensors.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR) != null;
        if (!hasSensor && notSupportCallback != null) notSupportCallback.onNotSupport(mode);
    }

    private boolean onGlTouch(MotionEvent event) {
        if (eventCallback == null) return false;
        String point = event.getX() + "," + event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                eventCallback.sendEventMsg("action_move", point);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                eventCallback.sendEventMsg("action_up", point);
                return true;
            default:
                return false;
        }
    }

    public void onResume(Context context) {
        // Only clears the paused flag and shows the view; the library's own onResume also resumes
        // its GL rendering and motion sensors, neither of which exists in this stub.
        paused = false;
        if (glView != null) glView.setVisibility(View.VISIBLE);
    }

    public void onPause(Context context) {
        // Only sets the paused flag; the library's onPause also pauses the GL view and stops
        // listening to the motion sensors, so nothing here stops work in the background.
        paused = true;
    }

    public void onDestroy() {
        destroyed = true;
        main.removeCallbacksAndMessages(null);
        if (glView != null) glView.setOnTouchListener(null);
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    /**
     * Does nothing in this stub, while the library uses this call to re-fit motion tracking to the
     * new screen rotation.
     */
    public void onOrientationChanged(Context context) {
    }

    public void switchDisplayMode(Context context, int mode) {
        if (mode != DISPLAY_MODE_NORMAL && mode != DISPLAY_MODE_GLASS) {
            if (notSupportCallback != null) notSupportCallback.onNotSupport(mode);
            return;
        }
        displayMode = mode;
        makeDirectors();
    }

    public void switchInteractiveMode(Context context, int mode) {
        interactiveMode = mode;
        checkInteractiveMode(mode);
    }

    public void setAntiDistortionEnabled(boolean enabled) {
        antiDistortionEnabled = enabled;
    }

    /** The player behind the surface changed; nothing is cached here to refresh. */
    public void notifyPlayerChanged() {
    }

    public void onTextureResize(float width, float height) {
        // The size is only stored for the getters; the library uses it to fit the video's aspect
        // ratio in its projection, which this stub never draws.
        textureWidth = width;
        textureHeight = height;
    }

    public void setEventCallback(IEventCallback callback) {
        eventCallback = callback;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public int getInteractiveMode() {
        return interactiveMode;
    }

    public boolean isAntiDistortionEnabled() {
        return antiDistortionEnabled;
    }

    public boolean isPaused() {
        return paused;
    }

    public float getTextureWidth() {
        return textureWidth;
    }

    public float getTextureHeight() {
        return textureHeight;
    }

    public MDPinchConfig getPinchConfig() {
        return pinchConfig;
    }

    public boolean isPinchEnabled() {
        return pinchEnabled;
    }

    public IMDProjectionFactory getProjectionFactory() {
        return projectionFactory;
    }

    /** The directors for the current display mode (one per eye). */
    public MD360Director[] getDirectors() {
        return directors.clone();
    }

    public static class Builder {
        private final Activity activity;
        private int displayMode = DISPLAY_MODE_NORMAL;
        private int interactiveMode = INTERACTIVE_MODE_MOTION;
        private IOnSurfaceReadyCallback surfaceReadyCallback;
        private INotSupportCallback notSupportCallback;
        private MDPinchConfig pinchConfig;
        private boolean pinchEnabled;
        private MD360DirectorFactory directorFactory;
        private IMDProjectionFactory projectionFactory;
        private BarrelDistortionConfig barrelDistortionConfig;

        private Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder displayMode(int displayMode) {
            this.displayMode = displayMode;
            return this;
        }

        public Builder interactiveMode(int interactiveMode) {
            this.interactiveMode = interactiveMode;
            return this;
        }

        public Builder asVideo(IOnSurfaceReadyCallback callback) {
            this.surfaceReadyCallback = callback;
            return this;
        }

        public Builder ifNotSupport(INotSupportCallback callback) {
            this.notSupportCallback = callback;
            return this;
        }

        public Builder pinchConfig(MDPinchConfig config) {
            this.pinchConfig = config;
            return this;
        }

        public Builder pinchEnabled(boolean enabled) {
            this.pinchEnabled = enabled;
            return this;
        }

        public Builder directorFactory(MD360DirectorFactory factory) {
            this.directorFactory = factory;
            return this;
        }

        public Builder projectionFactory(IMDProjectionFactory factory) {
            this.projectionFactory = factory;
            return this;
        }

        public Builder barrelDistortionConfig(BarrelDistortionConfig config) {
            this.barrelDistortionConfig = config;
            return this;
        }

        public MDVRLibrary build(GLSurfaceView glSurfaceView) {
            return new MDVRLibrary(this, glSurfaceView);
        }
    }
}
