package com.aspose.barcode.internal.jpeg6;

import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.nnt.ByteBuffer2;

/**
 Represents the Huffman table used for entropy decoding.
 Stores number of symbols for table and table compressed value.
 
 */
public class HuffmanTable
{
	/**
	 Code counts per code length; items 1 to 16 are used.
	 For example, if Bits [2] is six, then there are six symbols
	 with two bit long codes.
	 
	 */
	private byte[] bits;

	/**
	 Code counts per code length; items 1 to 16 are used.
	 For example, if Bits [2] is six, then there are six symbols
	 with two bit long codes.
	 
	 */
	public byte[] getBits()
	{
		return this.bits;
	}

	/**
	 Code counts per code length; items 1 to 16 are used.
	 For example, if Bits [2] is six, then there are six symbols
	 with two bit long codes.
	 
	 */
	public void setBits(byte[] value)
	{
		this.bits = value;
	}

	/**
	 Class type (high nibble) and destination id (low nibble) of the table.
	 
	 */
	public byte tableInfo;

	/**
	 Used to provide the destination id used in huffman
	 table.
	 
	 */
	public byte getDestinationId()
	{
		// The low nibble of tableInfo is the destination id. The class type lives in the high
		// nibble.
		return (byte)((tableInfo & 0xff) & 0xf);
	}

	/**
	 Used to provide the destination id used in huffman
	 table.
	 
	 */
	public void setDestinationId(byte value)
	{
		// Keeps the class nibble and ORs the new id in. Values above 15 would spill into the class
		// nibble.
		tableInfo = (byte)((tableInfo & 0xff) & 0xf0 | value & 0xff);
	}

	/**
	 Codes for values of current table.
	 
	 */
	private int[] codeByValue = new int[256];
	/**
	 Codes for values of current table.
	 
	 */
	public int[] getCodeByValue()
	{
		return this.codeByValue;
	}
	/**
	 Codes for values of current table.
	 
	 */
	public void setCodeByValue(int[] value)
	{
		this.codeByValue = value;
	}
	/**
	 Length of corresponding code from CodeByValue.
	 
	 */
	private int[] lengthByValue = new int[256];
	/**
	 Length of corresponding code from CodeByValue.
	 
	 */
	public int[] getLengthByValue()
	{
		return this.lengthByValue;
	}
	/**
	 Length of corresponding code from CodeByValue.
	 
	 */
	public void setLengthByValue(int[] value)
	{
		this.lengthByValue = value;
	}

	/**
	 Generated codes.
	 
	 */
	private int[] huffcode;
	/**
	 Generated codes.
	 
	 */
	public int[] getHuffCode()
	{
		return this.huffcode;
	}
	public void setHuffCode(int[] value)
	{
		this.huffcode = value;
	}

	/**
	 Code lengths.
	 
	 */
	private byte[] huffsize;
	/**
	 Code lengths.
	 
	 */
	public byte[] getHuffSize()
	{
		return this.huffsize;
	}
	/**
	 Code lengths.
	 
	 */
	public void setHuffSize(byte[] value)
	{
		this.huffsize = value;
	}

	/**
	 Consist of values for encoding information.
	 
	 */
	private byte[] huffval = new byte[256];

	/**
	 Consist of values for encoding information.
	 
	 */
	public byte[] getHuffVal()
	{
		return this.huffval;
	}

	/**
	 Consist of values for encoding information.
	 
	 */
	public void setHuffVal(byte[] value)
	{
		this.huffval = value;
	}

	/**
	 Symbol count.
	 
	 */
	private byte symbolCount;
	/**
	 Symbol count.
	 
	 */
	public byte getSymbolCount()
	{
		return this.symbolCount;
	}
	/**
	 Symbol count.
	 
	 */
	public void setSymbolCount(byte value)
	{
		this.symbolCount = value;
	}

	/**
	 Huffman codes lengths.
	 
	 */
	private int[] lookupLength = new int[256];
	/**
	 Huffman codes lengths.
	 
	 */
	public int[] getLookupLength()
	{
		return this.lookupLength;
	}
	/**
	 Huffman codes lengths.
	 
	 */
	public void setLookupLength(int[] value)
	{
		this.lookupLength = value;
	}

	/**
	 The values associated with each code.
	 
	 */
	private int[] lookupValue = new int[256];
	/**
	 The values associated with each code.
	 
	 */
	public int[] getLookupValue()
	{
		return this.lookupValue;
	}
	/**
	 The values associated with each code.
	 
	 */
	public void setLookupValue(int[] value)
	{
		this.lookupValue = value;
	}

	/**
	 Largest code for each code size.
	 
	 */
	private int[] maxcode;
	/**
	 Largest code for each code size.
	 
	 */
	public int[] getMaxcode()
	{
		return this.maxcode;
	}
	/**
	 Largest code for each code size.
	 
	 */
	public void setMaxcode(int[] value)
	{
		this.maxcode = value;
	}

	/**
	 Contains the smallest code value for a given
	 number of bits as an array indexed by code length.
	 
	 */
	private short[] minCodes;
	/**
	 Contains the smallest code value for a given
	 number of bits as an array indexed by code length.
	 
	 */
	public short[] getMinCodes()
	{
		return this.minCodes;
	}
	/**
	 Contains the smallest code value for a given
	 number of bits as an array indexed by code length.
	 
	 */
	public void setMinCodes(short[] value)
	{
		this.minCodes = value;
	}

	/**
	 Whether the table has been written to a stream.
	 
	 */
	private boolean written;

	/**
	 Initializes new instance of class.
	 
	 */
	public HuffmanTable()
	{
		// Item 0 of bits is unused, and lengths 1 to 16 use items 1 to 16. huffval keeps its
		// 256-item default.
		this.bits = new byte[17];
	}

	/**
	 Initializes new instance of class.
	 
	 */
	public HuffmanTable(byte[] codesCount, byte[] codes)
	{
		// No build here, so code, size and lookup arrays stay unset until build() is called.
		this.bits = codesCount;
		this.huffval = codes;
	}

	/**
	 Initializes new instance of class and build table by given arguments.
	 
	 */
	public HuffmanTable(byte classType, byte dstIndex, byte[] bits, byte[] huffValues)
	{
		this.setDestinationId(dstIndex);
		this.setClassType(classType);
		this.bits = bits;
		this.huffval = huffValues;
		this.build();
	}

	/**
	 Whether the table has been written to a stream.
	 
	 */
	public boolean isWritten()
	{
		return this.written;
	}

	/**
	 Whether the table has been written to a stream.
	 
	 */
	public void setWritten(boolean value)
	{
		this.written = value;
	}

	/**
	 Used to provide the class type used in huffman
	 table (0 = DC table or lossless table; 1 = AC table).
	 
	 */
	public byte getClassType()
	{
		// Unsigned shift of the byte yields 0 for DC or lossless tables and 1 for AC tables.
		return (byte)((tableInfo & 0xff) >> 4);
	}

	/**
	 Used to provide the class type used in huffman
	 table (0 = DC table or lossless table; 1 = AC table).
	 
	 */
	public void setClassType(byte value)
	{
		// ORs into the high nibble without clearing it. The four-argument constructor relies on
		// tableInfo starting at zero.
		tableInfo = (byte)((tableInfo & 0xff) | ((value & 0xff) << 4));
	}

	/**
	 Offset of the first symbol of each code length minus its first code.
	 
	 */
	private int[] valptr;
	/**
	 Offset of the first symbol of each code length minus its first code.
	 
	 */
	public int[] getValptr()
	{
		return this.valptr;
	}
	/**
	 Offset of the first symbol of each code length minus its first code.
	 
	 */
	public void setValptr(int[] value)
	{
		this.valptr = value;
	}

	/**
	 Builds Huffman tables by definition segments data.
	 Requires that Bits and HuffVal is assign correctly.
	 
	 */
	public void build()
	{
		// The order is required: codes need the zero-terminated huffsize, maxcodes and both
		// lookups need huffcode, and the by-value lookup needs symbolCount.
		this.buildSizes();
		this.buildCodes();
		this.buildMaxcodes();
		this.buildLookupByValue();
		this.buildLookup();
	}

	/**
	 Read the tables from stream.
	 
	 */
	public static HuffmanTable [] read(ScanReader reader)
	{
		ObjectList<HuffmanTable> tables = new ObjectList<HuffmanTable>();
		int[] tempByteArray0 = new int[] { 0 };
		reader.readUint16(tempByteArray0);
		int chunkLength = tempByteArray0[0];
		// The segment length includes its own 2 bytes, so counting starts at 2. Each table then
		// adds 1 + 16 + codeCount bytes. For example, one table with 12 symbols gives a
		// chunkLength of 31.
		int readLength = 2;
		while (readLength < chunkLength)
		{
			HuffmanTable table = new HuffmanTable();
			int[] tempByteArray1 = new int[] { 0 };
			reader.readUint8(tempByteArray1);
			table.tableInfo = (byte)tempByteArray1[0];
			int codeCount = 0;
			readLength++;
			// Only items 1 to 16 are filled, matching the 16 code-length counts in the segment.
			for (int i = 1; i <= 16; i++)
			{
				int[] tempByteArray2 = new int[] { 0 };
				reader.readUint8(tempByteArray2);
				int bits = tempByteArray2[0];
				table.bits[i] = (byte)bits;
				codeCount += table.bits[i] & 0xff;
			}
			readLength += 16;
			for (int i = 0; i < codeCount; i++)
			{
				int[] tempByteArray3 = new int[] { 0 };
				reader.readUint8(tempByteArray3);
				int value = tempByteArray3[0];
				table.huffval[i] = (byte)value;
			}
			// Several tables can share one segment. The loop ends once the consumed bytes reach
			// chunkLength.
			readLength += codeCount;
			table.build();
			tables.addItem(table);
		}
		return tables.toArray(new HuffmanTable [0]);
	}

	/**
	 Write the hufman table into stream.
	 
	 */
	public static void write(ByteWriter stream, HuffmanTable[] tables)
	{
		// Table bodies are buffered first because the segment length must be written before them.
		ByteBuffer2 info = new ByteBuffer2();
		// 0xFF 0xC4 is the Define Huffman Table marker. All given tables go into this single
		// segment.
		stream.writeByte((byte)0xff);
		stream.writeByte((byte)0xc4);
		for (HuffmanTable table : tables)
		{
			info.writeByte(table.tableInfo);
			int codeCount = 0;
			for (int i = 1; i <= 16; i++)
			{
				info.writeByte(table.bits[i]);
				codeCount += table.bits[i] & 0xff;
			}
			for (int i = 0; i < codeCount; i++)
			{
				info.writeByte(table.huffval[i]);
			}
			table.written = true;
		}
		// Length is payload plus its own 2 bytes. For example, one table with 12 symbols gives 1 +
		// 16 + 12 + 2 = 31.
		stream.writeUint16((((int)(info.getLength() + 2)) & 0xffff));
		stream.writeBytes(info.toByteArray());
	}

	/**
	 Builds Huffman codes.
	 
	 */
	private void buildCodes()
	{
		int index = 0;
		int code = 0;
		this.huffcode = new int[257];
		// Canonical code assignment. Codes of equal length are consecutive, and moving to the next
		// length doubles the next code. For example, one 2-bit and two 3-bit symbols get 00, 010
		// and 011.
		int length = (this.huffsize[index] & 0xff);
		while ((this.huffsize[index] & 0xff) != 0)
		{
			while ((this.huffsize[index] & 0xff) == length)
				this.huffcode[index++] = code++;
			// The shift happens once per length, even for lengths with no codes, so the skipped
			// lengths still double the code.
			code <<= 1;
			length++;
		}
	}

	/**
	 Builds lookup tables of lengths and values for codes of up to 8 bits.
	 
	 */
	private void buildLookup()
	{
		// A zero length in the lookup marks a prefix not matched by any code of 8 bits or less.
		// Longer codes need maxcode and valptr.
		SystemArray.clear(this.getLookupLength(), 0, this.getLookupLength().length);
		for (int loopIndex = 1, symbolIndex = 0; loopIndex <= 8; loopIndex++)
		{
			for (int i = 1; i <= (bits[loopIndex] & 0xff); i++, symbolIndex++)
			{
				int code = this.huffcode[symbolIndex];
				// Left-aligns the code in 8 bits. Every byte that starts with it maps to the same
				// symbol.
				code <<= (8 - loopIndex);
				// A code of length L fills 2^(8-L) entries. For example, the 3-bit code 101 fills
				// items 160 to 191.
				for (int j = (int)Math.pow(2, 8 - loopIndex); j > 0; j--)
				{
					lookupLength[code] = (int)(short)(loopIndex);
					lookupValue[code] = huffval[symbolIndex] & 0xff;
					code++;
				}
			}
		}
	}

	/**
	 Fill the Hufsize array with appropriate values.
	 
	 */
	private void buildSizes()
	{
		// byte counter: wraps around like the symbol count it is stored in
		byte k = 0;
		this.huffsize = new byte[257];
		for (byte i = 1; (i & 0xff) <= 16; i++)
		{
			for (int j = 1; j <= (this.bits[i & 0xff] & 0xff); j++)
			{
				this.huffsize[k & 0xff] = i;
				k++;
			}
		}
		this.huffsize[k & 0xff] = (byte)0;
		this.symbolCount = k;
	}

	/**
	 Builds Huffman codes for values of current table.
	 
	 */
	private void buildMaxcodes()
	{
		this.minCodes = new short[18];
		this.maxcode = new int[18];
		this.valptr = new int[18];
		int index = 0;
		for (int j = 1; j <= 16; j++)
		{
			if ((this.bits[j] & 0xff) != 0)
			{
				// Stores the symbol index of the first code of length j minus that code. Adding it
				// to any code of length j gives that code's position in huffval. In the 00, 010,
				// 011 example, valptr[3] = 1 - 2 = -1, so code 3 maps to symbol index 2.
				this.valptr[j] = index - this.huffcode[index];
				index += (this.bits[j] & 0xff);
				this.maxcode[j] = this.huffcode[index - 1];
			}
			else
			{
				// With -1, no code of an unused length can be at or below maxcode, so a search
				// moves on to the next length.
				this.maxcode[j] = -1;
			}
		}
		// The item 17 sentinel stops a code-length search that has run past 16 bits.
		maxcode[17] = Integer.MAX_VALUE;
	}

	/**
	 Builds code and code lengths respectively indexed by the symbol value.
	 
	 */
	private void buildLookupByValue()
	{
		// These arrays are indexed by symbol value 0 to 255. Values not in the table keep length
		// 0.
		this.codeByValue = new int[257];
		this.lengthByValue = new int[257];
		for (int k = 0; k < (this.symbolCount & 0xff); k++)
		{
			int i = huffval[k] & 0xff;
			codeByValue[i] = this.huffcode[k];
			lengthByValue[i] = this.huffsize[k] & 0xff;
		}
	}
}
