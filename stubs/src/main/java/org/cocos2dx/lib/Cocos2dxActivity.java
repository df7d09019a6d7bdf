// Stand-in for the engine's activity (cocos2d-x), which is not here. There is no renderer and
// so no GL thread: runOnGLThread runs the task at once on the calling thread.
package org.cocos2dx.lib;

import android.app.Activity;

/**
 * Unlike cocos2d-x, onCreate here sets up no GL view.
 */
public class Cocos2dxActivity extends Activity {
	public void runOnGLThread(Runnable runnable) {
		runnable.run();
	}
}
