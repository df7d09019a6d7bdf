// Stand-in for the native game (C++), which is not here: a Robolectric shadow of the two native
// callbacks of PlatformMessageBoxHelper that records each call, button and handle, in order.
package com.selranex.zombie.nativegame;

import com.selranex.zombie.game.PlatformMessageBoxHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@Implements(PlatformMessageBoxHelper.class)
public class ShadowPlatformMessageBoxHelper {
	public static final List<String> calls = new ArrayList<>();

	@Implementation
	protected static void nativeOnConfirmButtonClick(long handle) {
		calls.add("confirm " + handle);
	}

	@Implementation
	protected static void nativeOnCancelButtonClick(long handle) {
		calls.add("cancel " + handle);
	}
}
