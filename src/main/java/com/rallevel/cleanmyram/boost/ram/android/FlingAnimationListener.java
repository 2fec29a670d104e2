/*
 * Callback for each fling step's offset and for the fling's end.
 */
package com.rallevel.cleanmyram.boost.ram.android;

public interface FlingAnimationListener {
	public void onMove( float moveX, float moveY );
	public void onComplete();
}
