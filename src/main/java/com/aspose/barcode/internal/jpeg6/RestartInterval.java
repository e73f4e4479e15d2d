/*
 * Holds a restart interval read from the stream through ScanReader.
 */
package com.aspose.barcode.internal.jpeg6;

public class RestartInterval {
	private int interval;

	public int getInterval() {
		return interval;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	public static RestartInterval read(ScanReader reader) {
		RestartInterval ri = new RestartInterval();
		// Two bytes are skipped before the 16-bit interval. The interval is masked to unsigned, so
		// 0xFFFF is stored as 65535, not -1.
		reader.skipBytes(2);
		int[] intervalArr = new int[1];
		reader.readUint16(intervalArr);
		ri.setInterval(intervalArr[0] & 0xFFFF);
		return ri;
	}
}
