/*
 * Starts the engine activity and then records itself in GameContext, so static code can reach the
 * current activity.
 */
package com.selranex.zombie;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity, launched by Android; it registers itself with GameContext.
 */
public class ZombieActivity extends Cocos2dxActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GameContext.setGameActivity(this);
	}
}
