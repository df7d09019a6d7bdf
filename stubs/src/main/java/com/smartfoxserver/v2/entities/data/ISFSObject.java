// Stand-in for the multiplayer client library's data object type, which no registry here serves.
package com.smartfoxserver.v2.entities.data;

/**
 * Only four of the real interface's methods.
 */
public interface ISFSObject {
	void putUtfString(String key, String value);

	void putInt(String key, int value);

	String getUtfString(String key);

	Integer getInt(String key);
}
