package com.rallevel.cleanmyram.boost.ram.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view that drives an Animation: update is called once a frame on the main thread with the
 * milliseconds since the previous step, until it returns false or the animation is stopped.
 */
public class GestureImageView extends ImageView {
	/**
	 * About 60 frames a second: 1000 / 16 = 62.5.
	 */
	private static final long FRAME_DELAY = 16;
	private Handler handler = new Handler(Looper.getMainLooper());
	private Animation animation;
	private long lastTime;

	private Runnable step = new Runnable() {
		public void run() {
			long now = SystemClock.uptimeMillis();
			// On the first step this measures from the time set in animationStart, so it is about
			// one frame, e.g. 16.
			long timeDelta = now - lastTime;
			lastTime = now;
			if ( animation.update(GestureImageView.this, timeDelta) ) {
				handler.postDelayed(this, FRAME_DELAY);
			}
			else {
				// Dropping the animation here pairs with not reposting, so nothing runs until the
				// next start.
				animation = null;
			}
		}
	};

	public GestureImageView( Context context ) {
		super(context);
	}

	public GestureImageView( Context context, AttributeSet attrs ) {
		super(context, attrs);
	}

	/**
	 * Starts the animation, replacing any that is running.
	 */
	public void animationStart( Animation animation ) {
		// Removing the pending step first keeps a single chain, so update is called once per
		// frame.
		handler.removeCallbacks(step);
		this.animation = animation;
		// Resetting the clock keeps the first delta from counting time since an earlier animation.
		lastTime = SystemClock.uptimeMillis();
		handler.postDelayed(step, FRAME_DELAY);
	}

	public void animationStop() {
		handler.removeCallbacks(step);
		animation = null;
	}
}
