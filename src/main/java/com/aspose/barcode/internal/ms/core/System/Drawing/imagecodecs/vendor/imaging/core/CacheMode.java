package com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 * Specifies available image cache mode values
 */
public final class CacheMode extends EnumBase {
	/**
	 * Caches image to memory or disk automatically.
	 */

	public static final int AUTO = 0;
	/**
	 * Caches image always to disk.
	 */

	public static final int CACHE_ON_DISK_ONLY = 1;
	/**
	 * Caches image always to memory.
	 */

	public static final int CACHE_IN_MEMORY_ONLY = 2;

	/**
	 * No public constructor
	 */
	private CacheMode() {
	}


static {
// Each int constant is registered under its display name so EnumBase can map between names and
// values. A new constant needs both a field and a matching addConstant entry here.
com.aspose.barcode.internal.arrays.EnumBase.register(new EnumBase.EnumRegistration(CacheMode.class, Integer.class) {
{
addConstant("Auto", (long)AUTO);
addConstant("CacheOnDiskOnly", (long)CACHE_ON_DISK_ONLY);
addConstant("CacheInMemoryOnly", (long)CACHE_IN_MEMORY_ONLY);
}
});
}
//CacheMode
}
