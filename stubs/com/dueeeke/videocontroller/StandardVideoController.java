/*
 * Stand-in for DKVideoPlayer (com.dueeeke.videoplayer / com.dueeeke.videocontroller), a video
 * player and its controller that cannot be had here. Written for this project with only the
 * members the app calls (and what a custom control component needs); it decodes nothing.
 */
package com.dueeeke.videocontroller;

import android.content.Context;
import android.util.AttributeSet;

import com.dueeeke.videoplayer.controller.BaseVideoController;

/** The usual controller: a BaseVideoController the screen fills with components. */
public class StandardVideoController extends BaseVideoController {
    public StandardVideoController(Context context) {
        super(context);
    }

    public StandardVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
