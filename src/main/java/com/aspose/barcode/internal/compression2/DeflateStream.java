/*
 * Carries the zlib-style stream fields that a DeflateState works on: the input array with its
 * index and remaining count, the output array with its index and free space, running totals and an
 * Adler-32 value. The class manages the state's life: construction builds one at level 6,
 * deflateLevel or initLevel replace it, and deflate, reset and end require one, with end dropping
 * it. flushPending moves compressed bytes from the state into the output array, and readOutput
 * moves input bytes out for compression.
 */
package com.aspose.barcode.internal.compression2;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.compression.Adler32Checksum;
import com.aspose.barcode.internal.xmp.XmpPathException;

final class DeflateStream {

	public byte[] input;
	public int nextInIndex;
	public int availIn;
	public long totalIn;

	public byte[] nextOut;
	public int nextOutIndex;
	public int availOut;
	public long totalOut;

	private long adler;

	public final long getAdler() {
        return adler;
    }

	public final void setAdler(long value) {
        adler = value;
    }

	private int level = 6;

	public final int getLevel() {
        return level;
    }

	public final void setLevel(int value) {
        level = value;
    }

	public int windowBits = 15;

	DeflateState state;

	/**
	 * Any non-zero status from building the initial state aborts construction.
	 */
	public DeflateStream() {
		int ret = initDefault();
		if (ret != 0) {
			throw new XmpPathException("Cannot initialize for deflate.");
		}
	}

	private int initDefault() {

		return initState(true);
	}

	public final int initLevel(int _level) {
		setLevel(_level);

		return initState(true);
	}

	public final int deflateLevel(int _level, boolean nowrap) {
		setLevel(_level);

		return initState(nowrap);
	}

	private int initState(boolean nowrap) {

		// Each init discards the previous state and whatever it held.
		state = new DeflateState();

		state.setNowrap(nowrap);
		return state.init(this, getLevel());
	}

	public final int deflate(boolean isFinised) {
		if (state == null) {
			throw new XmpPathException("No Deflate State!");
		}

		return state.deflate(isFinised);
	}

	public int strategy = 0;

	public final int end() {
		if (state == null) {
			throw new XmpPathException("No Deflate State!");
		}
		int ret = state.end();
		state = null;
		return ret;
	}

	public final void reset() {
		if (state == null) {
			throw new XmpPathException("No Deflate State!");
		}
		state.reset();
	}

	final void flushPending() {
		int len = state.getPendingCount();

		// Only as much pending output as the output array has room for is moved per call.
		if (len > availOut) {
			len = availOut;
		}
		if (len == 0) {
			return;
		}

		// Indexes outside either array end in an exception that reports the pending length and
		// count.
		if (state.getPending().length <= state.getPendingStart()
				|| nextOut.length <= nextOutIndex
				|| state.getPending().length < (state.getPendingStart() + len)
				|| nextOut.length < (nextOutIndex + len)) {
			throw new XmpPathException(StringUtil.format(
					"Invalid State. (pending.Length={0}, pendingCount={1})",
					state.getPending().length, state.getPendingCount()));
		}

		System.arraycopy(state.getPending(), state.getPendingStart(), nextOut,
				nextOutIndex, len);

		nextOutIndex += len;
		totalOut += len;
		availOut -= len;
		state.setPendingCount(state.getPendingCount() - len);
		// Example: 100 pending bytes with 60 free slots copy 60, leave 40 and move the start up by
		// 60; once all are copied the start returns to 0 for the next pending data.
		if (state.getPendingCount() == 0) {
			state.setPendingStart(0);
		} else {
			state.setPendingStart(state.getPendingStart() + len);
		}
	}

	final int readOutput(byte[] buf, int start, int size) {
		int len = availIn;

		// Takes at most size bytes, e.g. 5000 available with size 4096 copies 4096 and leaves 904.
		if (len > size) {
			len = size;
		}
		if (len == 0) {
			return 0;
		}

		availIn -= len;

		// The running Adler-32 is updated only when the state is in nowrap mode, and is kept as an
		// unsigned 32-bit value.
		if (state.isNowrap()) {
			this.setAdler(Adler32Checksum.update(getAdler() & 0xFFFFFFFFL, input,
					nextInIndex, len) & 0xFFFFFFFFL);
		}
		System.arraycopy(input, nextInIndex, buf, start, len);
		nextInIndex += len;
		totalIn += len;
		return len;
	}

}
