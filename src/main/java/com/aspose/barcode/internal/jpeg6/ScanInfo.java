package com.aspose.barcode.internal.jpeg6;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.errors2.NotSupportedException;
import com.aspose.barcode.internal.errors2.ValidationException;

/**
 Represents start of scan (SOS) segment.
 Contains information about bit shift and spectral selection of DCT coefficients.
 
 */
public class ScanInfo
{
	/**
	 Spectral position for end of block for band of DCT coefficients.
	 
	 */
	public byte spectralEnd = 63;
	/**
	 Spectral position for start of block for band of DCT coefficients.
	 
	 */
	public byte spectralStart;
	/**
	 Positions of bits in coefficient written into Jpeg stream (successive approximation).
	 The high nibble holds the high bit position, the low nibble the low bit position.
	 
	 */
	public byte approx;
	/**
	 Set of ids of color components in the scan.
	 
	 */
	public int[] componentIds;
	private int[] componentIndices = new int[10];
	private int blocksInMcu;
	private HuffmanTable[] huffmanTables;
	private QuantTable[] quantTables;

	public int[] getComponentIndices() { return componentIndices; }
	public void setComponentIndices(int[] value) { componentIndices = value; }
	public int getBlocksInMcu() { return blocksInMcu; }
	public void setBlocksInMcu(int value) { blocksInMcu = value; }
	public HuffmanTable[] getHuffmanTables() { return huffmanTables; }
	public QuantTable[] getQuantTables() { return quantTables; }
	private int maxHorizontalSampling;
	private int maxVerticalSampling;
	public int getMaxHorizontalSampling() { return maxHorizontalSampling; }
	public void setMaxHorizontalSampling(int value) { maxHorizontalSampling = value; }
	public int getMaxVerticalSampling() { return maxVerticalSampling; }
	public void setMaxVerticalSampling(int value) { maxVerticalSampling = value; }

	/**
	 * This form leaves every component id 0 until componentIds is filled.
	 */
	public ScanInfo(byte begin, byte end, int high, int low, int numComponents)
	{
		this(begin, end, high, low, new int[numComponents]);
	}

	public ScanInfo(byte begin, byte end, int high, int low, int[] componentIds)
	{
		// The high bits are set while approx is still zero. The low setter then keeps them through
		// & 0xf0.
		setHighBits(high);
		setLowBits(low);
		this.spectralStart = begin;
		this.spectralEnd = end;
		this.componentIds = componentIds;
	}

	public ScanInfo()
	{
	}

	/**
	 High nibble of the successive approximation byte.
	 
	 */
	public int getHighBits()
	{
		return BitUtil.toInt(BitUtil.toByte(Integer.valueOf(BitUtil.toInt(Byte.valueOf(approx), 6) >> 4), 9), 6);
	}

	/**
	 High nibble of the successive approximation byte.
	 
	 */
	public void setHighBits(int value)
	{
		approx = BitUtil.toByte(Integer.valueOf(BitUtil.toInt(Byte.valueOf(approx), 6) | value << 4), 9);
	}

	/**
	 Low nibble of the successive approximation byte.
	 
	 */
	public int getLowBits()
	{
		return BitUtil.toInt(BitUtil.toByte(Integer.valueOf(BitUtil.toInt(Byte.valueOf(approx), 6) & 0xf), 9), 6);
	}

	/**
	 Low nibble of the successive approximation byte.
	 
	 */
	public void setLowBits(int value)
	{
		// Keeps the high nibble and ORs the new low one in. Values above 15 would change the high
		// nibble.
		approx = BitUtil.toByte(Integer.valueOf(BitUtil.toInt(Byte.valueOf(approx), 6) & 0xf0 | value), 9);
	}

	/**
	 Predictor used in lossless mode.
	 
	 */
	private int[] predictors = new int[10];

	/**
	 Predictor used in lossless mode.
	 
	 */
	public int[] getPredictors()
	{
		return this.predictors;
	}

	/**
	 Predictor used in lossless mode.
	 
	 */
	public void setPredictors(int[] value)
	{
		this.predictors = value;
	}

	/**
	 Previous DC value.
	 
	 */
	private int previousDc;
	/**
	 Previous DC value.
	 
	 */
	public int getPreviousDc()
	{
		return this.previousDc;
	}

	/**
	 Previous DC value.
	 
	 */
	public void setPreviousDc(int value)
	{
		this.previousDc = value;
	}

	/**
	 Number of blocks that were skipped.
	 
	 */
	private int eobRun;
	/**
	 Number of blocks that were skipped.
	 
	 */
	public int getEobRun()
	{
		return this.eobRun;
	}

	/**
	 Number of blocks that were skipped.
	 
	 */
	public void setEobRun(int value)
	{
		this.eobRun = value;
	}

	/**
	 Current block restart interval.
	 
	 */
	private int mcuRun;
	/**
	 Current block restart interval.
	 
	 */
	public int getMcuRun()
	{
		return this.mcuRun;
	}

	/**
	 Current block restart interval.
	 
	 */
	public void setMcuRun(int value)
	{
		this.mcuRun = value;
	}

	/**
	 Read the next start of scan (SOS) segment.
	 
	 */
	public static ScanInfo read(ScanReader reader, FrameHeader frame)
	{
		ScanInfo scan = new ScanInfo();
		// Skips the 2-byte segment length. The component count, id and table pairs, spectral
		// start, spectral end and approximation byte follow in that order.
		reader.skipBytes(2);
		int[] tempByteArray0 = new int[] { 0 };
		reader.readUint8(tempByteArray0);
		int numComponents = tempByteArray0[0];
		scan.componentIds = new int[numComponents];
		for (int i = 0; i < numComponents; i++)
		{
			int[] tempByteArray1 = new int[] { 0 };
			reader.readUint8(tempByteArray1);
			int id = tempByteArray1[0];
			int index = 0;
			boolean found = false;
			for (int j = 0; j < frame.getComponents().length; j++)
			{
				if (((frame.getComponents()[j].getComponentId()) & 0xff) == id)
				{
					index = j;
					found = true;
					break;
				}
			}
			// An id not declared in the frame header rejects the whole scan.
			if (!found)
			{
				throw new NotSupportedException(StringUtil.EMPTY, new ValidationException("Corrupted Jpeg scan component id definition. Cannot load image."));
			}
			scan.componentIds[i] = id;
			int[] tempByteArray2 = new int[] { 0 };
			reader.readUint8(tempByteArray2);
			int tables = tempByteArray2[0];
			// The high nibble selects the DC table and the low nibble the AC table. They are
			// stored on the frame's component, not on the scan.
			frame.getComponents()[index].setDcTableId(tables >> 4);
			frame.getComponents()[index].setAcTableId(tables & 0x0f);
		}
		int[] tempByteArray3 = new int[] { 0 };
		reader.readUint8(tempByteArray3);
		int spectralStart = tempByteArray3[0];
		int[] tempByteArray4 = new int[] { 0 };
		reader.readUint8(tempByteArray4);
		int spectralEnd = tempByteArray4[0];
		int[] tempByteArray5 = new int[] { 0 };
		reader.readUint8(tempByteArray5);
		int approx = tempByteArray5[0];
		scan.spectralStart = (byte)spectralStart;
		scan.spectralEnd = (byte)spectralEnd;
		scan.approx = (byte)approx;
		return scan;
	}

	/**
	 Writes start of scan block into stream.
	 
	 */
	public static void write(ByteWriter stream, FrameHeader frame, ScanInfo scan)
	{
		stream.writeByte((byte)0xff);
		stream.writeByte((byte)0xda);
		// The length counts itself, the count byte and the 3 trailing bytes, plus 2 per component.
		// For example, 3 components give 12.
		stream.writeUint16((2 * scan.componentIds.length + 6) & 0xffff);
		stream.writeByte((byte)scan.componentIds.length);
		for (int i = 0; i < scan.componentIds.length; i++)
		{
			// Entries of componentIds are used here as indexes into the frame's component array.
			stream.writeByte(Byte.valueOf(frame.getComponents()[scan.componentIds[i]].getComponentId()).byteValue());
			stream.writeByte((byte)(((frame.getComponents()[scan.componentIds[i]].getDcTableId() & 0xff) << 4) + ((frame.getComponents()[scan.componentIds[i]].getAcTableId() & 0xff))));
		}
		stream.writeByte(scan.spectralStart);
		stream.writeByte(scan.spectralEnd);
		stream.writeByte(scan.approx);
	}
}
