/*
 * Checks that starting ZombieActivity through its full lifecycle leaves it registered as the game
 * activity, and that the app runs under the expected package name.
 */
package com.selranex.zombie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZombieActivityTest {
	@Test
	public void startRegistersTheGameActivity() {
		ZombieActivity activity = Robolectric.buildActivity(ZombieActivity.class).setup().get();
		assertSame(activity, GameContext.getGameActivity());
		assertEquals("com.selranex.zombie", activity.getPackageName());
	}
}
