package com.rallevel.cleanmyram.boost.ram.android;

/**
 * Simple interface for listening to changes in the <code>GestureImageView</code>
 * @see GestureImageView
 */
public interface GestureImageViewListener {
	
	/**
	 * Listen for changes in scale
	 * @param scale
	 */
	public void onScale( float scale );

	/**
	 * Listen for changes in position
	 * @param positionX
	 * @param positionY
	 */
    public void onPosition( float positionX, float positionY );
    
    /**
     * Listen for changes in touch coordinate
     * @param x
     * @param y
     */
    public void onTouch( float x, float y );
}
