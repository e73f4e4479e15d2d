package com.aspose.barcode.internal.compression;

import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.rendercallbacks.FlushableSink;

/**
 * LZW encoder using a flat trie: each prefix node has stride slots, slot 0 holds its code and slot
 * c+1 holds a relative link to the child for byte c.
 */
public abstract class LzwEncoderBase extends LzwCodeTable
{
	private static final int MAX_CODE = (1 << MAX_CODE_BITS) - 1;
	private int nextSlot, clearCode, stride, current, entryCount = -1;
	private int[] table;
	private final FlushableSink sink;
	private boolean headerWritten;

	protected LzwEncoderBase(FlushableSink outputBuffer, int tableBitsSize, int earlyChange)
	{
		super(tableBitsSize, earlyChange);
		if (outputBuffer == null)
			throw new ArgumentNullException("bufferProcessor");

		sink = outputBuffer;
	}

	protected FlushableSink getSink()
	{
		return sink;
	}

	public void start()
	{
		setCodeBits(getMinBits() + 1);
		clearCode = 1 << getMinBits();
		stride = clearCode + 1;
		initTable();
		resetMaxCode();
		headerWritten = false;
	}

	/**
	 * Emits the code of the prefix still being matched; encode must have run with data, or current
	 * is meaningless.
	 */
	public void finish(int i_init)
	{
		emitCode(table[current]);
	}

	protected abstract void emitCode(int code);

	public void encode(byte[] src, int i_init)
	{
		if (src == null)
			throw new ArgumentNullException("values");
		// entryCount starts at -1 and becomes 0 in initTable, so this detects a missing start()
		// call.
		if (entryCount == -1)
			throw new IllegalArgumentException("LzwCompressorException:StartEncoding method was not called first.");
		if (i_init > 0)
		{
			int j = 0;
			if (!headerWritten)
			{
				emitCode(getClearCode()); //emit clear code
				// First byte starts the first prefix without emitting anything; the clear code
				// goes out only once per stream.
				current = (src[0] & BYTE_MASK) * stride; //get an index to the next entry for the first byte
				j = 1;
				headerWritten = true;
			}

			for (; j < i_init; j++)
			{
				//current = global prefix index
				int c = (src[j] & BYTE_MASK);
				int slot = current + c + 1;
				int link = table[slot];
				// Links are relative and never 0 for real children, since nextSlot is always after
				// slot.
				if (link != 0) //if NOT empty entry -> current prefix has a child
					current = slot + link; //update prefix index
				else //current node is an empty entry (child is not found)
				{
					//init new entry in the table
					int offset = nextSlot - slot;
					table[slot] = offset;
					// New node code = firstCode + index, e.g. 258 for the first entry when minBits
					// is 8.
					table[nextSlot] = getFirstCode() + entryCount++;

					// update next entry index (global index)
					nextSlot = (clearCode + entryCount) * stride;

					//emit last code
					emitCode(table[current]);

					//increase code bits when the entry count exceeds the current max code
					if (entryCount > getMaxCode())
					{
						incrementCodeBits();
					}

					//if max code table resets current table and sets current code bits to minBitSize+1
					if (getCodeBits() == MAX_CODE_BITS && entryCount == getMaxCode())
					{
						//reset current table
						emitCode(getClearCode());
						resetCodeBits();
						initTable();
					}

					//set global index to the (byte index*stride)
					current = (c) * stride;
				}
			}
		}
	}

	private void initTable()
	{
		// Array is allocated once for the largest table and cleared on each reset.
		if (table == null)
			table = new int[MAX_CODE * stride];
		else
			SystemArray.clear(table, 0, table.length);

		for (int i = 0; i < clearCode; i++)
		{
			table[stride * i] = i;
		}

		entryCount = 0;
		nextSlot = clearCode * stride;
	}
}
