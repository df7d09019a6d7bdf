/*
 * Robolectric tests that the message box helper builds dialogs with the given text and buttons and
 * reports each button press, with its handle, to the shadowed native callbacks. Each test first
 * starts a ZombieActivity, which registers itself in GameContext, and clears the recorded calls.
 * The main looper is idled so posted work runs, once before the dialog is fetched and again after
 * clicks, before the recorded calls are checked.
 */
package com.selranex.zombie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.selranex.zombie.game.PlatformMessageBoxHelper;
import com.selranex.zombie.nativegame.ShadowPlatformMessageBoxHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlatformMessageBoxHelperTest {
	@Before
	public void start() {
		Robolectric.buildActivity(ZombieActivity.class).setup();
		ShadowPlatformMessageBoxHelper.calls.clear();
	}

	private AlertDialog shownDialog() {
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void oneButtonDialogReportsConfirmAndCannotBeCancelled() {
		PlatformMessageBoxHelper.showDialog("The horde is coming", "OK", 42L);
		AlertDialog dialog = shownDialog();
		assertEquals("The horde is coming", shadowOf(dialog).getMessage().toString());
		assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		// Back must not dismiss the one-button dialog, so it is still showing afterwards.
		dialog.onBackPressed();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("confirm 42"), ShadowPlatformMessageBoxHelper.calls);
	}

	@Test
	public void twoButtonDialogReportsEachButton() {
		PlatformMessageBoxHelper.showDialog2("Leave the shelter?", "Yes", "No", 7L);
		AlertDialog dialog = shownDialog();
		assertEquals("Leave the shelter?", shadowOf(dialog).getMessage().toString());
		assertEquals("Yes", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals("No", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		// Both buttons are clicked on the same dialog, and the calls come back in click order,
		// each with the same handle 7.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("cancel 7", "confirm 7"), ShadowPlatformMessageBoxHelper.calls);
	}
}
