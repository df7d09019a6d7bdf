/*
 * Returns the stored install id; when the stored preference is empty it makes a random UUID, saves
 * it, and returns that one from then on.
 */
package com.selranex.zombie.util;

import java.util.UUID;

/**
 * The id of this install: made once as a random UUID and kept in the preferences.
 */
public class DeviceId {
	private static final String PREF_KEY = "device_id";

	public static String getDeviceId() {
		String id = Device.getPref(PREF_KEY);
		if ( id.isEmpty() ) {
			id = UUID.randomUUID().toString();
			Device.setPref(PREF_KEY, id);
		}
		return id;
	}
}
