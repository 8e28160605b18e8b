/*
 * Key-value storage contract for strings and ints, with a default for strings.
 */
package com.galdetia.airboy.ui.util;

public interface PreferenceStore {

	public void putString(String key, String value);

	public void putInt(String key, int value);

	public int getInt(String key);

	public String getString2(String key, String defaultValue);
}
