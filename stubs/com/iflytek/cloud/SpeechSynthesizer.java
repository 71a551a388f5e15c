/*
 * Stand-in for the iFlytek speech SDK (com.iflytek.cloud), a text-to-speech engine that cannot be
 * had here. Written for this project with only the members the app calls; it makes no sound.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Speaks a text at a pace per character: startSpeaking reports onSpeakBegin and the buffer as
 * ready (onBufferProgress 100), then onSpeakProgress once per character (percent of the text
 * length) and onCompleted(null) after the last one, all on the main looper. The pace is
 * stub.tts.msPerChar (system property, default 200 ms) at parameter "speed" 50, scaled by
 * 50 / speed (speed 100 speaks twice as fast). pauseSpeaking / resumeSpeaking hold and continue
 * the progress (onSpeakPaused / onSpeakResumed); stopSpeaking ends the utterance silently;
 * after destroy() nothing more is spoken.
 */
public class SpeechSynthesizer {
    /** System property: milliseconds per character at speed 50. */
    public static final String PACE_PROPERTY = "stub.tts.msPerChar";
    /** startSpeaking result: accepted. */
    public static final int SUCCESS = 0;
    /** startSpeaking result: nothing to speak, or the engine was destroyed. */
    public static final int ERROR_NOT_STARTED = 1;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<String, String>();
    private Utterance current;
    private boolean destroyed;

    private SpeechSynthesizer() {
    }

    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (listener != null) {
            synthesizer.main.post(new Runnable() {
                @Override
                public void run() {
                    // The code is always SUCCESS in this stub, while the iFlytek SDK reports a
                    // nonzero code when the engine fails to initialise.
                    listener.onInit(SUCCESS);
                }
            });
        }
        return synthesizer;
    }

    public boolean setParameter(String key, String value) {
        if (key == null) return false;
        if (value == null) params.remove(key);
        else params.put(key, value);
        return true;
    }

    public String getParameter(String key) {
        return params.get(key);
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        cancelCurrent();
        if (destroyed || text == null || text.length() == 0) return ERROR_NOT_STARTED;
        current = new Utterance(text, listener, paceMillis());
        main.post(current.begin);
        return SUCCESS;
    }

    public void pauseSpeaking() {
        final Utterance u = current;
        if (u == null || u.paused) return;
        u.paused = true;
        main.removeCallbacks(u.tick);
        main.removeCallbacks(u.begin);
        if (u.listener != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (current == u) u.listener.onSpeakPaused();
                }
            });
        }
    }

    public void resumeSpeaking() {
        final Utterance u = current;
        if (u == null || !u.paused) return;
        u.paused = false;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (current != u || u.paused) return;
                if (u.listener != null) u.listener.onSpeakResumed();
                if (!u.begun) main.post(u.begin);
                else main.postDelayed(u.tick, u.pace);
            }
        });
    }

    public void stopSpeaking() {
        cancelCurrent();
    }

    public boolean isSpeaking() {
        return current != null && !current.paused;
    }

    public boolean destroy() {
        cancelCurrent();
        destroyed = true;
        return true;
    }

    private void cancelCurrent() {
        if (current != null) {
            main.removeCallbacks(current.begin);
            main.removeCallbacks(current.tick);
            current = null;
        }
    }

    private long paceMillis() {
        long base = 200;
        String p = System.getProperty(PACE_PROPERTY);
        if (p != null) {
            try {
                base = Math.max(1, Long.parseLong(p.trim()));
            } catch (NumberFormatException ignored) {
                // keep the default
            }
        }
        int speed = 50;
        // Only "speed" is read; other parameters, such as voice_name or volume, are stored but
        // change nothing here, unlike the iFlytek SDK, which applies them.
        String s = params.get("speed");
        if (s != null) {
            try {
                speed = Math.max(1, Math.min(100, Integer.parseInt(s.trim())));
            } catch (NumberFormatException ignored) {
                // keep normal speed
            }
        }
        return Math.max(1, base * 50 / speed);
    }

    /** One text being spoken. */
    private final class Utterance {
        final String text;
        final SynthesizerListener listener;
        final long pace;
        int spoken;
        boolean begun;
        boolean paused;

        final Runnable begin = new Runnable() {
            @Override
            public void run() {
                if (current != Utterance.this) return;
                begun = true;
                if (listener != null) {
                    listener.onSpeakBegin();
                    listener.onBufferProgress(100, 0, text.length(), null);
                }
                main.postDelayed(tick, pace);
            }
        };

        final Runnable tick = new Runnable() {
            @Override
            public void run() {
                if (current != Utterance.this || paused) return;
                spoken++;
                int length = text.length();
                if (listener != null) {
                    listener.onSpeakProgress(spoken * 100 / length, 0, spoken);
                }
                if (current != Utterance.this) return;
                if (spoken >= length) {
                    current = null;
                    if (listener != null) listener.onCompleted(null);
                } else {
                    main.postDelayed(this, pace);
                }
            }
        };

        Utterance(String text, SynthesizerListener listener, long pace) {
            this.text = text;
            this.listener = listener;
            this.pace = pace;
        }
    }
}
