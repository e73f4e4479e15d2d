package com.aspose.barcode.internal.compression2;

import java.util.zip.Deflater;

/**
 * Compressor behind DeflateStream: input taken from the stream is compressed into the pending
 * area, which the stream then copies to its output. Nowrap gives raw deflate data without the
 * zlib header and checksum.
 */
final class DeflateState {
	private DeflateStream stream;
	private Deflater deflater;
	private boolean nowrap;
	/**
	 * Handed out by getPending, so the stream copies straight from this array using pendingStart
	 * and pendingCount.
	 */
	private final byte[] pending = new byte[4096];
	private int pendingStart;
	private int pendingCount;

	public boolean isNowrap() {
		return nowrap;
	}

	public void setNowrap(boolean value) {
		nowrap = value;
	}

	public byte[] getPending() {
		return pending;
	}

	public int getPendingStart() {
		return pendingStart;
	}

	public void setPendingStart(int value) {
		pendingStart = value;
	}

	public int getPendingCount() {
		return pendingCount;
	}

	public void setPendingCount(int value) {
		pendingCount = value;
	}

	public int init(DeflateStream stream, int level) {
		this.stream = stream;
		// nowrap is read only here; setNowrap after init changes nothing until the next init.
		deflater = new Deflater(level, nowrap);
		pendingStart = 0;
		pendingCount = 0;
		return 0;
	}

	/**
	 * Returns 1 once all data has been compressed and handed out after a finishing call, else 0.
	 */
	public int deflate(boolean finish) {
		if (stream.availIn > 0) {
			byte[] input = new byte[stream.availIn];
			// Only the count actually returned goes to the deflater, even if fewer than availIn
			// bytes arrive.
			int count = stream.readOutput(input, 0, input.length);
			deflater.setInput(input, 0, count);
		}
		if (finish) {
			deflater.finish();
		}
		stream.flushPending();
		// Refills only when pending is empty and the stream still has output room; each refill
		// starts at index 0.
		while (stream.availOut > 0 && pendingCount == 0) {
			int count = deflater.deflate(pending, 0, pending.length);
			if (count == 0) {
				break;
			}
			pendingStart = 0;
			pendingCount = count;
			stream.flushPending();
		}
		return finish && deflater.finished() && pendingCount == 0 ? 1 : 0;
	}

	public int end() {
		deflater.end();
		return 0;
	}

	public void reset() {
		deflater.reset();
		pendingStart = 0;
		pendingCount = 0;
	}
}
