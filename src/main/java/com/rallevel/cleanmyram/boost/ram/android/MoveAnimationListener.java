/*
 * Callback that receives the offset of each move step.
 */
package com.rallevel.cleanmyram.boost.ram.android;

public interface MoveAnimationListener {
	public void onMove( float moveX, float moveY );
}
