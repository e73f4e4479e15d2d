/*
 * Mutable boolean holder. The no-argument constructor starts it disabled, and setEnabled may
 * change it at any time.
 */
package com.aspose.barcode.internal.asyncops;

import com.aspose.barcode.internal.arrays.Empty;

public class EnabledFlag extends Empty {
	private boolean enabled;

	public EnabledFlag() {
		this(false);
	}

	public EnabledFlag(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(final boolean e) {
		enabled = e;
	}
}
