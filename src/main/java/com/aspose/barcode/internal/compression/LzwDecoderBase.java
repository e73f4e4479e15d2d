package com.aspose.barcode.internal.compression;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ImageOptions;

/**
 * Table-driven LZW decoder that writes into a caller buffer; when a string does not fit, its tail
 * is kept pending and flushed at the start of the next call.
 */
public abstract class LzwDecoderBase extends LzwCodeTable
{
	private int pendingCount;
	private int pendingEntry;
	private int tableSize;
	private int prevCode;
	private LzwTableEntry[] table;
	private int tableBase;
	private boolean first = true;

	protected LzwDecoderBase(int tableBitsSize, int earlyChange)
	{
		super(tableBitsSize, earlyChange);
	}

	public void reset()
	{
	}

	private static LzwTableEntry[] createEntries(int count)
	{
		LzwTableEntry[] table = new LzwTableEntry[count];

		for (int i = 0; i < table.length; i++)
		{
			table[i] = new LzwTableEntry();
		}

		return table;
	}

	public ImageOptions decode(byte buffer[], int bufferSize)
	{
		boolean result = true;
		String errorString = null;
		int i = 0;

		// Only the first call reads the leading code; later calls first finish any string cut off
		// by the previous buffer end.
		if (first)
		{
			//first init, if any
			ImageOptions code = readFirstCode().copy();
			if (code.enabled)
			{
				// if first code is not Clear Code
				if (code.level != getClearCode())
				{
					if (code.level == getEndCode())
					{
						// an End Code first leaves nothing to decode
						bufferSize = 0;
					}
					else
					{
						result = false;
						errorString = "Failed to decode. The first compression code should be <CC>. Table is not ready.";
					}
				}
				else
				{
					// reset max code bits of table
					resetCodeBits();

					// allocate table
					table = createEntries((1 << MAX_CODE_BITS) - getFirstCode());

					// init all vars 	
					tableSize = 0;
					prevCode = -1;
					tableBase = 1 << getMinBits();
				}
			}
			else
			{
				result = false;
				errorString = code.label;
			}
			first = false;
		}
		else
		{
			//check pending
			int[] iRef = new int[1];
			flushPending(buffer, iRef, bufferSize);
			i = iRef[0];
		}

		//validate state
		if (result)
		{
			int code;
			while (i < bufferSize)
			{
				// calculate code bits
				if (tableSize >= getMaxCode())
				{
					incrementCodeBits();
				}

				// read next code
				ImageOptions codeItem = readCode().copy();
				if (codeItem.enabled)
				{
					code = codeItem.level;
				}
				else
				{
					result = false;
					errorString = codeItem.label;
					break;
				}

				// check for End Code
				if (code == getEndCode())
				{
					break;
				}
				else if (code == getClearCode()) //clear code
				{
					resetCodeBits();
					prevCode = -1;
					tableSize = 0;
				}
				else if (code < getClearCode()) //raw byte data
				{
					//store directly into stream
					byte data = (byte) (code & 0xff);
					// Bytes go into the buffer in order, but the buffer size is not checked here;
					// the loop guard is the only bound for literals.
					buffer[i++] = data;
					//add a new string to the string table,
					int[] iRefTable = new int[1];
					iRefTable[0] = tableSize;
					addEntry(data, table, iRefTable, prevCode, tableBase);
					tableSize = iRefTable[0];
					//set the next code
					prevCode = code;
				}
				else //sequence of bytes
				{
					// Table slots are numbered from firstCode, so idx 0 is the first dictionary
					// code.
					int idx = code - getFirstCode();
					byte firstChar;
					if (idx < tableSize)
					{
						//emit bytes to output
						int[] iRef = new int[1];
						iRef[0] = i;
						firstChar = emitString(idx, buffer, iRef, bufferSize);
						i = iRef[0];

						//add a new string to the table,
						int[] iRefTable = new int[1];
						iRefTable[0] = tableSize;
						addEntry(firstChar, table, iRefTable, prevCode, tableBase);
						tableSize = iRefTable[0];
					}
					else
					{
						//add a new string to the table, first char = first char of old string + first char of old string,
						//old string = new string	   
						idx = tableSize;
						if (prevCode >= tableBase)
						{
							LzwTableEntry prevItem = table[prevCode - tableBase].copy();
							int[] iRefTableSize = new int[1];
							iRefTableSize[0] = tableSize;
							addEntry(prevItem.firstByte, table, iRefTableSize, prevCode, tableBase);
							tableSize = iRefTableSize[0];
						}
						else if (prevCode >= 0)
						{
							// firstByte stores the first code
							int[] iRefTableSize = new int[1];
							iRefTableSize[0] = tableSize;
							addEntry((byte) prevCode, table, iRefTableSize, prevCode, tableBase);
							tableSize = iRefTableSize[0];
						}
						else
						{
							//code was not added to the string table, return indication
							result = false;
							errorString = "The first compressed code is incorrect. String table is not created yet.";
							break;
						}

						//emit bytes to output
						int[] iRefEmit = new int[1];
						iRefEmit[0] = i;

						// The entry just added is the one being emitted.
						emitString(tableSize - 1, buffer, iRefEmit, bufferSize);
						i = iRefEmit[0];
					}
					// store current code to prev code
					prevCode = tableBase + idx;
				}
			}
		}

		ImageOptions resItem = new ImageOptions();
		resItem.enabled = result;
		resItem.level = i;
		resItem.label = errorString;
		return resItem;
	}

	protected ImageOptions readFirstCode()
	{
		ImageOptions imageOptions = readCode();
		ImageOptions result = imageOptions.copy();
		return result;
	}

	protected abstract ImageOptions readCode();

	/**
	 * Entries store the last byte and a backward offset to the prefix entry; a negative index
	 * after following the offset marks the literal root. Additions past table capacity are
	 * silently dropped.
	 */
	private static void addEntry(byte first, LzwTableEntry[] table, int[] tableSizeRef, int old, int minSize)
	{
		if (tableSizeRef[0] < table.length)
		{
			if (old >= minSize)
			{
				int tmp = old - minSize;
				LzwTableEntry parent = table[tmp].copy();
				LzwTableEntry child = new LzwTableEntry();
				child.lastByte = first;
				child.length = parent.length + 1;
				child.prefixOffset = tableSizeRef[0] - tmp;
				child.firstByte = parent.firstByte;
				child.copyTo(table[tableSizeRef[0]++]);
			}
			else if (old >= 0)
			{
				LzwTableEntry child = new LzwTableEntry();
				child.lastByte = first;
				// Offset chosen so that index - prefixOffset becomes -1 - old, which is negative
				// and so ends the walk.
				child.prefixOffset = 1 + tableSizeRef[0] + old;
				child.length = 1;
				child.firstByte = (byte) (old);
				child.copyTo(table[tableSizeRef[0]++]);
			}
		}
	}

	/**
	 * Writes the part of a pending string that still fits from the start of data, walking the
	 * chain backwards; data bytes past length are kept for the next call.
	 */
	private void flushPending(byte[] data, int[] stringIndexRef, int length)
	{
		// if there is pending info, flushes the information
		if (pendingCount > 0)
		{
			LzwTableEntry pendingItem = table[pendingEntry].copy();
			int newIndex = 0;
			int index = pendingEntry;

			// emmit characters of last string
			while (pendingCount > length)
			{
				pendingCount--;
				index -= pendingItem.prefixOffset;
				newIndex++;
				if (index < 0)
				{
					break;
				}

				table[index].copyTo(pendingItem);
			}
			stringIndexRef[0] = pendingCount - 1;
			while (stringIndexRef[0] >= 0)
			{
				data[stringIndexRef[0]--] = pendingItem.lastByte;
				index -= pendingItem.prefixOffset;
				if (index < 0)
				{
					break;
				}

				table[index].copyTo(pendingItem);
			}
			stringIndexRef[0] = pendingCount;
			pendingCount = newIndex;
		}
	}

	/**
	 * Writes the string for the table entry at index from the end backwards, then its first byte
	 * at the start. If it runs past length, only the prefix that fits is written and pendingCount
	 * records how many bytes are left over.
	 */
	private byte emitString(int index, byte[] stringData, int[] stringIndexRef, int length)
	{
		LzwTableEntry entry = table[index].copy();
		int stringIndex = stringIndexRef[0] + entry.length;
		int stringLength = entry.length + 1;

		if (stringIndex >= length)
		{
			pendingCount = stringIndex - length + 1;
			stringLength -= pendingCount;
			pendingEntry = index;
			while (stringIndex >= length)
			{
				stringIndex--;
				index -= entry.prefixOffset;
				if (index < 0)
				{
					break;
				}

				table[index].copyTo(entry);
			}
		}
		else
		{
			pendingCount = 0;
			stringData[stringIndex--] = entry.lastByte;
			index -= entry.prefixOffset;
		}

		while (index >= 0)
		{
			table[index].copyTo(entry);
			stringData[stringIndex--] = entry.lastByte;
			index -= entry.prefixOffset;
		}

		// The first byte comes from the root, so it is written last even though it is first in the
		// output.
		stringData[stringIndexRef[0]] = entry.firstByte;
		stringIndexRef[0] += stringLength;
		return entry.firstByte;
	}
}
