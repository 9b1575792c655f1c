/*
 * Keeps the active skin in the private "SkinStorage" preferences: the skin package's path and
 * package name, stored as a pair, plus a resource-name suffix. Each getter falls back to an empty
 * string when nothing is stored, and clear wipes every key at once.
 */
package com.alrato.chat.resconfig;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 皮肤状态：外部皮肤包的路径和包名，以及资源名后缀(日间主题为 "light")
 */
public final class ThemeStorage {
	private final SharedPreferences prefs;

	public ThemeStorage(Context context) {
		prefs = context.getSharedPreferences("SkinStorage", Context.MODE_PRIVATE);
	}

	public String getSkinPath() {
		return prefs.getString("skin_path", "");
	}

	public String getSkinPackage() {
		return prefs.getString("skin_package", "");
	}

	public void setSkin(String path, String skinPackage) {
		prefs.edit().putString("skin_path", path).putString("skin_package", skinPackage).apply();
	}

	public String getSuffix() {
		return prefs.getString("suffix", "");
	}

	public void setSuffix(String suffix) {
		prefs.edit().putString("suffix", suffix).apply();
	}

	public void clear() {
		prefs.edit().clear().apply();
	}
}
