/*
 * Keeps one static reference to the game activity, set by ZombieActivity when it is created and
 * null until then.
 */
package com.selranex.zombie;

/**
 * Holds the running game activity for the code that native calls reach.
 */
public class GameContext {
	private static ZombieActivity sGameActivity;

	public static ZombieActivity getGameActivity() {
		return sGameActivity;
	}

	public static void setGameActivity(ZombieActivity activity) {
		sGameActivity = activity;
	}
}
