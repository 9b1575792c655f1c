package com.alrato.chat.resconfig;

import com.alrato.chat.util.ELog;

public final class ResourceKeep {
	public ResourceKeep() {
		ELog.d("Avoiding shrinkResources when release building", keepIds);
	}

	// add resource ids here, the ids will not be removed in release build.
	public int keepIds[] = {};
}
