package com.aspose.barcode.internal.jpeg6;

/**
 Represents frame header with its components.
 
 */
public class FrameHeader
{
	/**
	 Number of information bits coded for each block.
	 Usually equals to 8.
	 
	 */
	private byte precision = 8;

	/**
	 Number of information bits coded for each block.
	 Usually equals to 8.
	 
	 */
	public byte getPrecision()
	{
		return this.precision;
	}

	/**
	 Number of information bits coded for each block.
	 Usually equals to 8.
	 
	 */
	public void setPrecision(byte value)
	{
		this.precision = value;
	}

	/**
	 Array of components.
	 
	 */
	private ComponentInfo[] components;
	/**
	 Array of components.
	 
	 */
	public ComponentInfo[] getComponents()
	{
		return this.components;
	}
	private void setComponents(ComponentInfo[] value)
	{
		this.components = value;
	}

	/**
	 Marker for frame header.
	 
	 */
	private byte marker;

	/**
	 Marker for frame header.
	 
	 */
	public byte getMarker()
	{
		return this.marker;
	}

	/**
	 Marker for frame header.
	 
	 */
	public void setMarker(byte value)
	{
		this.marker = value;
	}

	/**
	 The bit depth of the image.
	 
	 */
	public int sampleBits = 8;

	/**
	 Number of samples per line.
	 
	 */
	private int samplesPerLine;

	/**
	 Number of samples per line.
	 
	 */
	public int getSamplesPerLine()
	{
		return this.samplesPerLine;
	}

	/**
	 Number of samples per line.
	 
	 */
	public void setSamplesPerLine(int value)
	{
		this.samplesPerLine = value;
	}

	/**
	 True, if the image is Huffman coded.
	 
	 */
	public boolean huffmanCoded = true;

	/**
	 True, if the image is a progressive encoded JPEG.
	 
	 */
	public boolean isProgressive()
	{
		// Only the four progressive frame types (SOF2, SOF6, SOF10, SOF14) count. Baseline,
		// extended and lossless markers give false.
		return this.marker == SofMarker.SOF2 || this.marker == SofMarker.SOF6 || this.marker == SofMarker.SOF10 || this.marker == SofMarker.SOF14;
	}

	/**
	 Reset interval.
	 
	 */
	public int restartInterval;

	/**
	 Number to count blocks which size are (8 * samplesPerLine).
	 
	 */
	private int sampleCount;

	/**
	 Number to count blocks which size are (8 * samplesPerLine).
	 
	 */
	public int getSampleCount()
	{
		return this.sampleCount;
	}

	/**
	 Number to count blocks which size are (8 * samplesPerLine).
	 
	 */
	public void setSampleCount(int value)
	{
		this.sampleCount = value;
	}

	/**
	 Number of scans in compressed image.
	 
	 */
	public int numScans;

	/**
	 Number of MCUs in a horizontal line of the image.
	 
	 */
	public int mcusPerLine;

	/**
	 Number of MCUs in a vertical column of the image.
	 
	 */
	public int mcusPerColumn;

	/**
	 Scale factor for horizontal (width) coordinates.
	 
	 */
	public int hScaling = 1;

	/**
	 Scale factor for vertical (height) coordinates.
	 
	 */
	public int vScaling = 1;

	public int imageWidth, imageHeight, blockWidth, blockHeight;

	/**
	 * These accessors read and write hScaling and vScaling themselves, so both names always show
	 * the same values.
	 */
	public int getMaxHorizontalSampling() { return hScaling; }
	public void setMaxHorizontalSampling(int value) { hScaling = value; }
	public int getMaxVerticalSampling() { return vScaling; }
	public void setMaxVerticalSampling(int value) { vScaling = value; }

	/**
	 Number of blocks for dct conversion.
	 
	 */
	private int maxSampling;

	/**
	 Number of blocks for dct conversion.
	 
	 */
	public int getMaxSampling()
	{
		return this.maxSampling;
	}

	/**
	 Number of blocks for dct conversion.
	 
	 */
	public void setMaxSampling(int value)
	{
		this.maxSampling = value;
	}

	/**
	 Width of the image.
	 
	 */
	private int width;
	/**
	 Width of the image.
	 
	 */
	public int getWidth()
	{
		return this.width;
	}
	/**
	 Width of the image.
	 
	 */
	public void setWidth(int value)
	{
		this.width = value;
	}

	/**
	 Height of the image.
	 
	 */
	private int height;
	/**
	 Height of the image.
	 
	 */
	public int getHeight()
	{
		return this.height;
	}
	/**
	 Height of the image.
	 
	 */
	public void setHeight(int value)
	{
		this.height = value;
	}

	/**
	 Initializes new instance of class.
	 
	 */
	public FrameHeader(byte marker, ComponentInfo[] components)
	{
		this.marker = marker;
		this.components = components;
	}

	/**
	 Read JPEG-frame header from stream.
	 
	 */
	public static FrameHeader read(ScanReader reader, byte marker)
	{
		// Skips the 2-byte segment length. The rest is read in fixed SOF order: precision, height,
		// width, component count, then 3 bytes per component.
		reader.skipBytes(2);
		int[] tempByteArray0 = new int[] { 0 };
		reader.readUint8(tempByteArray0);
		int precision = tempByteArray0[0];
		int[] tempByteArray1 = new int[] { 0 };
		reader.readUint16(tempByteArray1);
		// The format stores height before width. Swapping these two reads would transpose the
		// image size.
		int height = tempByteArray1[0];
		int[] tempByteArray2 = new int[] { 0 };
		reader.readUint16(tempByteArray2);
		int width = tempByteArray2[0];
		int[] tempByteArray3 = new int[] { 0 };
		reader.readUint8(tempByteArray3);
		int componentCount = tempByteArray3[0];
		// The count comes from one byte, so there are 0 to 255 components. Zero gives an empty
		// array.
		ComponentInfo[] components = new ComponentInfo[componentCount];
		for (int i = 0; i < componentCount; i++)
		{
			ComponentInfo component = new ComponentInfo();
			int[] tempByteArray4 = new int[] { 0 };
			reader.readUint8(tempByteArray4);
			int id = tempByteArray4[0];
			int[] tempByteArray5 = new int[] { 0 };
			reader.readUint8(tempByteArray5);
			int samplingFactors = tempByteArray5[0];
			int[] tempByteArray6 = new int[] { 0 };
			reader.readUint8(tempByteArray6);
			int quanTable = tempByteArray6[0];
			component.setComponentId(Byte.valueOf((byte)id).byteValue());
			// The raw byte is kept with horizontal sampling in the high nibble and vertical in the
			// low one. write emits it unchanged.
			component.samplingFactors = (byte)samplingFactors;
			component.setQuantTableId(Byte.valueOf((byte)quanTable).byteValue());
			components[i] = component;
		}
		FrameHeader header = new FrameHeader(marker, components);
		header.setPrecision((byte)precision);
		header.setWidth(width & 0xffff);
		header.setHeight(height & 0xffff);
		header.setComponents(components);
		return header;
	}

	/**
	 Writes start of frame segment into ByteWriter.
	 
	 */
	static void write(ByteWriter stream, FrameHeader header)
	{
		stream.writeByte((byte)0xff);
		stream.writeByte(header.getMarker());
		// The length counts itself plus 6 fixed bytes and 3 per component. For example, 3
		// components give 8 + 9 = 17.
		stream.writeUint16((8 + 3 * header.getComponents().length) & 0xffff);
		stream.writeByte(header.precision);
		stream.writeUint16(header.getHeight());
		stream.writeUint16(header.getWidth());
		// Only the low 8 bits of the component count fit into the segment.
		stream.writeByte((byte)header.getComponents().length);
		for (ComponentInfo component : header.getComponents())
		{
			stream.writeByte(Byte.valueOf(component.getComponentId()).byteValue());
			stream.writeByte(component.samplingFactors);
			stream.writeByte(Byte.valueOf(component.getQuantTableId()).byteValue());
		}
	}
}
