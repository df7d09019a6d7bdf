/*
 * Shows blocking alert dialogs on behalf of native code and reports the pressed button back
 * through native methods. Each show method builds and shows its dialog on the UI thread, and each
 * button listener moves to the GL thread before calling native code, so native callbacks always
 * run on the GL thread. The handle is passed back unchanged, so the native side can match a click
 * to its request.
 */
package com.selranex.zombie.game;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.selranex.zombie.GameContext;
import com.selranex.zombie.ZombieActivity;

public class PlatformMessageBoxHelper {
	private static native void nativeOnCancelButtonClick(long handle);
	private static native void nativeOnConfirmButtonClick(long handle);
	
	/**
	 * Single-button variant, so only the confirm callback can fire for this handle.
	 */
	public static void showDialog(final String message, final String btn, final long nativeCallback) {
		final ZombieActivity sApp = GameContext.getGameActivity();
		sApp.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(sApp,android.R.style.Theme_DeviceDefault_Dialog_Alert);
				// Not cancelable, so back presses and outside taps do not dismiss it, and a button
				// press is the only way to close it.
				builder.setMessage(message).setCancelable(false);
				builder.setPositiveButton(btn, new DialogInterface.OnClickListener() {
					@Override
				    public void onClick(DialogInterface dialog, int which) {
				    	sApp.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								nativeOnConfirmButtonClick(nativeCallback);
							}
						});
				    }
				});
				builder.create().show();
			}
		});
	}
	public static void showDialog2(final String message, final String btn1, final String btn2,final long nativeCallback) {
		final ZombieActivity sApp = GameContext.getGameActivity();
		sApp.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(sApp,android.R.style.Theme_DeviceDefault_Dialog_Alert);
				builder.setMessage(message).setCancelable(false);
				builder.setPositiveButton(btn1, new DialogInterface.OnClickListener() {
					@Override
				    public void onClick(DialogInterface dialog, int which) {
				    	sApp.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								nativeOnConfirmButtonClick(nativeCallback);
							}
						});
				    }
				});
				// The second button reports through the cancel callback, so native code tells the
				// two choices apart by which method it receives.
				builder.setNegativeButton(btn2, new DialogInterface.OnClickListener() {
					@Override
				    public void onClick(DialogInterface dialog, int which) {
				    	sApp.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								nativeOnCancelButtonClick(nativeCallback);
							}
						});
				    }
				});
				builder.create().show();
			}
		});
	}
}
