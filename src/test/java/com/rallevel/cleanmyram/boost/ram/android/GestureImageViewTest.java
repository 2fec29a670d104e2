/*
 * Checks on Robolectric's paused main looper how GestureImageView steps a FlingAnimation. fling
 * starts one with a listener that records each x offset and each event in order, and idle advances
 * the looper clock so that posted frames run. The tests expect offsets that decay by 0.85 a step,
 * a single completion once either axis slows enough, and no further steps after animationStop.
 */
package com.rallevel.cleanmyram.boost.ram.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GestureImageViewTest {
	private GestureImageView view = new GestureImageView(RuntimeEnvironment.getApplication());
	private List<Float> moves = new ArrayList<Float>();
	private List<String> events = new ArrayList<String>();

	/**
	 * The events list holds both kinds, so its order shows whether completion came after the last
	 * move.
	 */
	private void fling( float velocityX, float velocityY ) {
		FlingAnimation fling = new FlingAnimation();
		fling.setVelocityX(velocityX);
		fling.setVelocityY(velocityY);
		fling.setListener(new FlingAnimationListener() {
			public void onMove( float moveX, float moveY ) {
				moves.add(moveX);
				events.add("move");
			}
			public void onComplete() {
				events.add("complete");
			}
		});
		view.animationStart(fling);
	}

	/**
	 * Every frame that falls due within millis runs, each reposting itself 16 ms later, so 5000 ms
	 * is enough for a whole fling.
	 */
	private void idle( long millis ) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void flingStepsWithDecayingOffsetsUntilComplete() {
		fling(1000, 1000);
		idle(5000);
		// 1000 * 0.85^n drops to 10 or below at the 29th step
		assertEquals(29, moves.size());
		assertEquals(30, events.size());
		// The first x offset is expected to be 16 for a velocity of 1000 and the 16 ms frame
		// delay.
		assertEquals(16f, moves.get(0), 0.001f);
		for (int i = 1; i < moves.size(); i++) {
			assertEquals(moves.get(i - 1) * 0.85f, moves.get(i), 0.001f);
		}
		assertEquals("complete", events.get(29));
	}

	@Test
	public void flingEndsWhenOneAxisSlows() {
		// The y velocity of 11 is expected to fall to 11 * 0.85 = 9.35 after one step, which is
		// within the threshold, so there is one move and then completion.
		fling(1000, 11);
		idle(1000);
		assertEquals("[move, complete]", events.toString());
	}

	@Test
	public void animationStopEndsTheSteps() {
		fling(1000, 1000);
		// 50 ms covers the frames at 16, 32 and 48 ms, giving three moves. Stopping removes the
		// pending step, so no completion event is added.
		idle(50);
		view.animationStop();
		idle(5000);
		assertEquals(3, moves.size());
		assertEquals(3, events.size());
	}
}
