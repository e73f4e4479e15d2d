/*
 * Holds the state a scan decoder works from: the byte reader, Huffman and quantization table maps,
 * frame and scan headers, JFIF info, LSE preset parameters, MCU layout numbers and a bit buffer.
 * Several properties are exposed under more than one name that reads or writes the same field, so
 * a write through any alias is seen through all of them. The constructor creates both table maps
 * empty and stores the reader. Other references stay null until set, except the bit buffer, which
 * exists from construction.
 */
package com.aspose.barcode.internal.jpeg11;

import com.aspose.barcode.internal.nnt.ByteBuffer2;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.jfif.JfifInfo;
import com.aspose.barcode.internal.jpeg9.ScanlineBuffer;

public class ScanState
{
	public ScanState(ByteReader reader)
	{
		// Both maps exist from the start, so callers can add entries before any setter runs.
		_segmentMap = new ByteKeyMap<Integer, HuffmanTable>();
		_acTables = new ByteKeyMap<Integer, QuantizationTable>();
		this._reader = reader;
	}
	
	private ByteKeyMap<Integer, HuffmanTable> _segmentMap;
	
	public final ByteKeyMap<Integer, HuffmanTable> getSegmentMap()
	{
		return _segmentMap;
	}
	public final void setSegmentMap( ByteKeyMap<Integer, HuffmanTable> value)
	{ 
		_segmentMap = value; 
	}
	
	
	/**
	 * getSegmentMap, getHuffmanTableMap and getHuffmanTables all return this same map.
	 */
	public final ByteKeyMap<Integer, HuffmanTable> getHuffmanTableMap()
	{
		return _segmentMap;
	}
	public final ByteKeyMap<Integer, HuffmanTable> getHuffmanTables()
	{
		return _segmentMap;
	}
	
	private boolean _progressive;
	
	public final boolean isProgressive()
	{
		return _progressive;
	}
	public final void setProgressive( boolean value)
	{
		_progressive= value; 
	}
	
	private ByteBuffer2 _colorModel;
	
	public final ByteBuffer2 getColorModel()
	{
		return _colorModel;
	}
	public final void setColorModel(ByteBuffer2 value)
	{
		_colorModel = value;
	}
	/**
	 * Returns the same object as getColorModel.
	 */
	public final ByteBuffer2 getStream()
	{
		return _colorModel;
	}
	
	private boolean _multiScan;

	public final boolean isMultiScan()
	{
		return _multiScan;
	}
	public final void setMultiScan( boolean value)
	{
		_multiScan = value;
	}
	
	private FrameHeader _quantTables;
	
	public final FrameHeader getQuantTables()
	{
		return _quantTables;
	}
	public final void setQuantTables(FrameHeader value)
	{
		_quantTables = value; 
	}
	
	/**
	 * getQuantTables, getFrameHeader and getFrame share one field, as do their three setters, so
	 * the last value set is seen through all three.
	 */
	public final FrameHeader getFrameHeader()
	{
		return _quantTables;
	}
	public final void setFrameHeader(FrameHeader value)
	{
		_quantTables = value;
	}
	public final FrameHeader getFrame()
	{
		return _quantTables;
	}
	public final void setFrame(FrameHeader value)
	{
		_quantTables = value;
	}
	
	private JfifInfo _huffmanTables;
	
	/**
	 * Returns the value stored by setJfifInfo.
	 */
	public final JfifInfo getTableSource()
	{ 
		return _huffmanTables;
	}
	public final void setJfifInfo( JfifInfo value)
	{ 
		_huffmanTables = value;
	}
	
	private ScanHeader _frameInfo;
	
	public final ScanHeader getFrameInfo()
	{
		return _frameInfo;
	}
	public final void setFrameInfo(ScanHeader value)
	{
		_frameInfo = value;
	}
	
	/**
	 * getFrameInfo, getScanHeader and getScan return the same field; setScanHeader and
	 * setFrameInfo both write it.
	 */
	public final ScanHeader getScanHeader()
	{
		return _frameInfo;
	}
	public final void setScanHeader(ScanHeader value)
	{
		_frameInfo = value;
	}
	public final ScanHeader getScan()
	{
		return _frameInfo;
	}
	
	private JpegLsPresetParameters _lseMarker;
	
	public final JpegLsPresetParameters getLseMarker()
	{
		return _lseMarker;
	}
	public final void setLseMarker( JpegLsPresetParameters value )
	{
		_lseMarker = value;
	}
	
	private int[][] _coefficientBits;
	
	public final int[][] getCoefficientBits()
	{
		return _coefficientBits;
	}
	public final void setCoefficientBits( int[][] value )
	{
		_coefficientBits = value;
	}
	
	private int _componentCount;
	
	public final int getComponentCount()
	{
		return _componentCount;
	}
	public final void setComponentCount( int value)
	{
		_componentCount = value;
	}
	
	
	private int _restartInterval;

	public final int getRestartInterval()
	{
		return _restartInterval;
	}
	public final void setRestartInterval( int value)
	{
		_restartInterval = value;
	}
	
	private int[][] _sampling;

	public final int[][] getSampling()
	{
		return _sampling;
	}
	public final void setSampling( int[][] value)
	{
		_sampling = value;
	}
	
	private ByteKeyMap<Integer, QuantizationTable> _acTables;
	
	public final ByteKeyMap<Integer, QuantizationTable> getAcTables()
	{ 
		return _acTables;
	}
	public final void setAcTables(ByteKeyMap<Integer, QuantizationTable> value)
	{ 
		_acTables = value;
	}
	
	/**
	 * Same map as getAcTables.
	 */
	public final ByteKeyMap<Integer, QuantizationTable> getQuantTableMap()
	{
		return _acTables;
	}
	
	/**
	 * The MCU counts and sizes below are stored as given; this class derives none of them from the
	 * frame header.
	 */
	private int _mcusPerLine;
	
	public final int getMcusPerLine()
	{
		return _mcusPerLine;
	}
	public final void setMcusPerLine(int value)
	{
		_mcusPerLine = value;
	}
	
	private int _mcuRows;
	
	public final int getMcuRows()
	{
		return _mcuRows;
	}
	public final void setMcuRows(int value)
	{
		_mcuRows = value;
	}
	
	private int _mcuRowScale;
	
	public final int getMcuRowScale()
	{
		return _mcuRowScale;
	}
	public final void setMcuRowScale(int value)
	{
		_mcuRowScale = value;
	}
	
	/**
	 * Created here and never reassigned, since copyBitBufferTo writes into it instead of swapping
	 * it; a reference taken from getBitBuffer therefore sees later copies.
	 */
	private ScanlineBuffer _bitBuffer = new ScanlineBuffer();
	
	public final ScanlineBuffer getBitBuffer()
	{
		return _bitBuffer;
	}
	/**
	 * Copies the given buffer into the current bit buffer.
	 * @param buffer The source buffer.
	 */
	public final void copyBitBufferTo(ScanlineBuffer buffer)
	{ 
		buffer.copyTo(this._bitBuffer);
	}
	
	private ByteReader _reader;

	public final ByteReader getReader()
	{
		return _reader;
	}
	public final void setReader( ByteReader value)
	{
		_reader = value;
	}

	
	private int _mcuWidth;
	
	public final int getMcuWidth()
	{ 
		return _mcuWidth;
	}
	public final void setMcuWidth(int value)
	{
		_mcuWidth = value;
	}
	
	private int _mcuHeight;

	public final int getMcuHeight()
	{
		return _mcuHeight;
	}
	public final void setMcuHeight(int value)
	{
		_mcuHeight = value;
	}
}
