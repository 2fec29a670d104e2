/*
 * Moves a view by a decaying fling velocity, one frame per update call, and tells an optional
 * listener each step and when it ends. For example, velocityX 1000 and timeDelta 16 ms give a move
 * of 16 and leave velocityX at 850 for the next frame.
 */
package com.rallevel.cleanmyram.boost.ram.android;

public class FlingAnimation implements Animation {
	private float velocityX;
	private float velocityY;
	private float factor = 0.85f;
	private float threshold = 10f;
	private FlingAnimationListener listener;
	
	public boolean update( GestureImageView view, long timeDelta ) {
		float moveX = velocityX * timeDelta / 1000;
		float moveY = velocityY * timeDelta / 1000;
		velocityX *= factor;
		velocityY *= factor;
		// The fling continues only while both axes stay above the threshold, so a fling with a
		// zero Y velocity ends after its first frame.
		boolean doNextAnimation = Math.abs(velocityX) > threshold && Math.abs(velocityY) > threshold;
		if ( listener != null ) {
			// The listener gets the step computed from the velocity before the decay, and
			// onComplete comes after the final onMove.
			listener.onMove(moveX, moveY);
			if ( !doNextAnimation ) {
				listener.onComplete();
			}
		}
		return doNextAnimation;
	}

	public void setVelocityX( float velocityX ) {
		this.velocityX = velocityX;
	}

	public void setVelocityY( float velocityY ) {
		this.velocityY = velocityY;
	}
	
	public void setFactor( float factor ) {
		this.factor = factor;
	}
	
	public void setListener( FlingAnimationListener listener ) {
		this.listener = listener;
	}
}
