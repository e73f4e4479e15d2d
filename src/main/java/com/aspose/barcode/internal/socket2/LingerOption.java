package com.aspose.barcode.internal.socket2;

/**
 * Whether a socket lingers on close to send pending data, and for how many seconds.
 */
public class LingerOption {
	private final boolean enabled;
	/**
	 * Seconds; stored as given, even when lingering is off.
	 */
	private final int lingerTime;

	public LingerOption(boolean enabled, int lingerTime) {
		this.enabled = enabled;
		this.lingerTime = lingerTime;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public int getLingerTime() {
		return lingerTime;
	}
}
