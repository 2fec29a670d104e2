/*
 * Callback for each zoom step with its focus, and for completion.
 */
package com.rallevel.cleanmyram.boost.ram.android;

public interface ZoomAnimationListener {
	public void onZoom( float factor, float focusX, float focusY );
	public void onComplete();
}
