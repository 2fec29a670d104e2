package com.rallevel.cleanmyram.boost.ram.android;

/**
 * Implemented by each animation the view drives; update is called repeatedly with the elapsed time
 * since the previous step.
 */
public interface Animation {

	/**
	 * Updates the image view's matrix.
	 * @param view
	 * @param timeDelta
	 * @return True if the animation should continue, or false if it should end
	 */
	public boolean update(GestureImageView view, long timeDelta);
}
