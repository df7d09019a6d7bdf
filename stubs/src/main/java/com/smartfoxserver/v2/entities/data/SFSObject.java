// Stand-in for the multiplayer client library's data object, which no registry here serves:
// named values kept in a map.
package com.smartfoxserver.v2.entities.data;

import java.util.HashMap;
import java.util.Map;

public class SFSObject implements ISFSObject {
	private final Map<String, Object> values = new HashMap<>();

	public void putUtfString(String key, String value) {
		values.put(key, value);
	}

	public void putInt(String key, int value) {
		values.put(key, value);
	}

	public String getUtfString(String key) {
		return (String) values.get(key);
	}

	public Integer getInt(String key) {
		return (Integer) values.get(key);
	}
}
