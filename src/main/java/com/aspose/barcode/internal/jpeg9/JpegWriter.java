/*
 * Encodes a raster into JPEG scans one horizontal strip at a time. The constructor calls
 * configure, which picks a frame header, component set, quantization and Huffman tables and a scan
 * list from the save options. It then sizes one coefficient buffer per channel so that one strip
 * fits the memory budget. The buffers are reached through getCoefficients, and both
 * extractNextChunk, which turns DCT statistics into quantization tables, and encodeScans, which
 * runs every scan over the current strip, index them relative to the rows already consumed. In
 * mode 0 a 12-bit setup only gathers Huffman statistics, whose tables collectTables returns; in
 * mode 1 each scan is entropy-coded into its own temporary stream, and those streams are appended
 * to the frame output once the first scan has used up every block row.
 */
package com.aspose.barcode.internal.jpeg9;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.encoding.BlockEncoder;
import com.aspose.barcode.internal.imaging.ByteArrays;
import com.aspose.barcode.internal.imaging.DisposableBase;
import com.aspose.barcode.internal.imaging.OffsetStream;
import com.aspose.barcode.internal.imaging.PixelFormat;
import com.aspose.barcode.internal.imaging.StreamCopier;
import com.aspose.barcode.internal.imaging.TempStorage;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.jpeg.RowProcessor;
import com.aspose.barcode.internal.jpeg.RowProcessorSet;
import com.aspose.barcode.internal.jpeg10.JpegDctEncoder;
import com.aspose.barcode.internal.jpeg10.JpegProgressiveEncoder;
import com.aspose.barcode.internal.jpeg10.EntropyEncoder;
import com.aspose.barcode.internal.jpeg11.ComponentInfo;
import com.aspose.barcode.internal.jpeg11.FrameHeader;
import com.aspose.barcode.internal.jpeg11.EncoderState;
import com.aspose.barcode.internal.jpeg11.HuffmanTable;
import com.aspose.barcode.internal.jpeg11.QuantizationTable;
import com.aspose.barcode.internal.jpeg11.ScanHeader;
import com.aspose.barcode.internal.jpeg11.RawDataWriter;
import com.aspose.barcode.internal.jpeg11.WordOutputStream;
import com.aspose.barcode.internal.model.JpegMetadataWrapper;
import com.aspose.barcode.internal.model.SaveOptions;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.transform.DctTransform;
import com.aspose.barcode.internal.quantization.ComponentSnapshot;
import com.aspose.barcode.internal.quantization.QuantizationOptimizer;
import com.aspose.barcode.internal.jpeg7.IntMath;
import com.aspose.barcode.internal.codec.StandardTables;
import com.aspose.barcode.internal.jpeg7.Tables;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.xmp.XmpException;
import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.SystemArray;

import java.util.Iterator;

/**
 * Owns one temporary stream set per scan and the frame metadata; onDispose closes them and drops
 * the coefficient buffers, so the instance cannot be used after disposal.
 */
public class JpegWriter
	extends DisposableBase
{
	/**
	 * One sample array per channel holding the current strip, row-major with getMcuColumns() * 8
	 * samples per row; positions are shifted by ScanState.offset or bytesWritten so each strip
	 * starts again at index 0.
	 */
	private short[][] coefficients;
	private Bounds buffer = new Bounds();
	/**
	 * One block encoder per scan, index-aligned with the scan list built in configure.
	 */
	private ObjectList<BlockEncoder> encoders = new ObjectList<BlockEncoder>();

	/**
	 * Row processors for the components of the current scan, rebuilt by every prepareScan call.
	 */
	private RowProcessorSet dct;

	/**
	 * One entropy encoder per scan, each writing through the RawDataWriter of the same index in
	 * scanWriters.
	 */
	private ObjectList<EntropyEncoder> sinks = new ObjectList<EntropyEncoder>();

	/**
	 * Set by configure; in mode 0 it turns on the Huffman statistics pass, and in mode 1 it lets
	 * the tables held in ScanState replace the frame's Huffman tables.
	 */
	private boolean is12Bit;

	private SaveOptions options;
	private EncoderState frame;
	/**
	 * Number of MCU rows in the image, ceilDiv(height, maxV * 8), compared with ScanState.row when
	 * strips are clipped.
	 */
	private int imageHeight;
	/**
	 * Block rows held by one strip; stripCols times the maximum vertical sampling.
	 */
	private int stripRows = 1;
	/**
	 * MCU rows held by one strip, compared against imageHeight.
	 */
	private int stripCols = 1;
	/**
	 * 0 builds no output and only gathers statistics; 1 writes scan data and copies it to the
	 * frame output in finishStreams.
	 */
	private int mode = 0;

	/**
	 * sinkStreams, rawStreams and scanWriters are built together by createStreams, one entry per
	 * scan at the same index.
	 */
	private ObjectList<WordOutputStream> sinkStreams = new ObjectList<WordOutputStream>();
	private ObjectList<OffsetStream> rawStreams = new ObjectList<OffsetStream>();

	private ObjectList<RawDataWriter> scanWriters = new ObjectList<RawDataWriter>();

	/**
	 * Progress and Huffman tables for each scan, one entry per scan.
	 */
	private ObjectList<ScanState> scanStates = new ObjectList<ScanState>();

	/**
	 * Created on the first extractNextChunk call and fed every DCT block of every channel.
	 */
	private QuantizationOptimizer coeffBuilder;
	/**
	 * Count of shorts, not bytes, already consumed from the channel buffers by extractNextChunk;
	 * extractBlock subtracts it to index the current strip.
	 */
	private int bytesWritten = 0;
	private int blockRowsDone = 0;
	/**
	 * Becomes true after the first encodeScans call, so scan headers and encoder resets happen
	 * once per scan.
	 */
	private boolean passDone = false;

	public JpegWriter(Bounds buffer, SaveOptions options, WordOutputStream stream, PixelFormat pixelFormat,
		ObjectList<HuffmanTable[]> tables)
	{
		// Mode 1 constructor: the given stream becomes the frame output that finishStreams appends
		// the scan data to.
		this(buffer.copy(), options, stream, pixelFormat, 1, tables);
	}

	public JpegWriter(Bounds buffer, SaveOptions options, PixelFormat pixelFormat, ObjectList<HuffmanTable[]> tables)
	{
		// Mode 0 constructor: no output stream is attached.
		this(buffer.copy(), options, pixelFormat, 0, tables);
	}

	public JpegWriter(Bounds buffer, SaveOptions options, WordOutputStream stream, PixelFormat pixelFormat, int mode,
		ObjectList<HuffmanTable[]> tables)
	{
		this(buffer.copy(), options, pixelFormat, mode, tables);
		// The frame exists only after the delegated constructor has run configure, so the output
		// is set last.
		getFrame().setOutput(new RawDataWriter(stream));
	}

	public JpegWriter(Bounds buffer, SaveOptions options, PixelFormat pixelFormat, int mode,
		ObjectList<HuffmanTable[]> tables)
	{
		// configure reads the width and height from this.buffer, so the copy must happen first.
		buffer.copyTo(this.buffer);
		this.mode = mode;
		configure(options, tables);
		// One slot per pixel-format channel; the arrays themselves are allocated inside the retry
		// loop.
		setCoefficients(new short[pixelFormat.getChannelCount()][]);
		int maxMemory = options.getMaxMemory();
		// requestedSize is the smallest strip for one channel, getMaxVerticalSampling() * getMcuColumns() *
		// 64 * bitsOf(7). The retry loop below never cuts the budget under allChannelsSize, which
		// is this size times the channel count.
		int requestedSize = getFrame().getHeader().getMaxVerticalSampling() * getFrame().getMcuColumns() * 64 *
			BitUtil.bitsOf(7);
		int allChannelsSize = requestedSize * pixelFormat.getChannelCount();
		long blockRowFootprint = requestedSize;
		boolean allocationSuccessful = false;
		// Retry with a smaller memory budget until the coefficient buffers can be allocated.
		do
		{
			try
			{
				// Start from the whole image: getMcuRows() block rows of getMcuColumns() blocks,
				// 64 samples each.
				blockRowFootprint = getFrame().getMcuRows() * getFrame().getMcuColumns() * 64 *
					BitUtil.bitsOf(7);
				// When parts exceeds 1 the image is cut into strips of about getMcuRows() / parts
				// block rows, rounded down to whole MCU rows.
				long parts = com.aspose.barcode.internal.imaging.ByteArrays.alignedCount(
					blockRowFootprint * pixelFormat.getChannelCount(), maxMemory);
				if (parts > 1)
				{
					// Example: getMcuRows() 100, parts 4 and getMaxVerticalSampling() 2 give stripCols 12 and
					// stripRows 24. The buffer then holds stripRows * getMcuColumns() * 64 shorts
					// per channel.
					stripCols = MathUtil.max(1, getFrame().getMcuRows() /
						((int)parts * getFrame().getHeader().getMaxVerticalSampling()));
					stripRows = getFrame().getHeader().getMaxVerticalSampling() * getStripCols();
					blockRowFootprint = getStripRows() * getFrame().getMcuColumns() * 64;
				}
				else
				{
					// With one part the strip covers getMcuRows() MCU rows, so stripRows is maxV
					// times the block-row count; with 126 block rows and maxV 2 that is 252 rows
					// of getMcuColumns() * 64 shorts per channel.
					stripCols = getFrame().getMcuRows();
					stripRows = getFrame().getHeader().getMaxVerticalSampling() * getStripCols();
					blockRowFootprint = getStripRows() * getFrame().getMcuColumns() * 64;
				}
				for (int ch = 0; ch < pixelFormat.getChannelCount(); ch++)
				{
					getCoefficients()[ch] = new short[(int)blockRowFootprint];
				}
				allocationSuccessful = true;
			}
			catch (OutOfMemoryError ex)
			{
				// Gives up once the strip is already one MCU row high or the footprint has reached
				// requestedSize; otherwise the budget halves (for example 1000000 becomes 500000)
				// but never drops below allChannelsSize, and the loop recomputes the strip size.
				if (getStripCols() == 1 || blockRowFootprint == requestedSize)
				{
					throw new XmpException("Not enough memory to process jpeg file.", ex);
				}
				maxMemory = MathUtil.max(maxMemory >> 1, allChannelsSize);
			}
		}
		while (!allocationSuccessful);
	}

	/**
	 * Returns deep copies of the tables the statistics pass stored in each ScanState, in scan
	 * order, so later changes to this writer's tables do not reach the result.
	 */
	public final ObjectList<HuffmanTable[]> collectTables()
	{
		ObjectList<HuffmanTable[]> result = new ObjectList<HuffmanTable[]>();
		for (int i = 0; i < getFrame().getScans().size(); i++)
		{
			HuffmanTable[] scanTables = scanStates.get(i).tables;
			// Scans without tables are skipped, so the list can be shorter than the scan count;
			// configure then ignores the whole list, because it needs exactly one entry per scan.
			if (scanTables != null)
			{
				HuffmanTable[] tables = new HuffmanTable[scanTables.length];
				int length = scanTables.length;
				for (int i1 = 0; i1 < length; i1++)
				{
					tables[i1] = scanTables[i1].deepCopy();
				}
				result.add(tables);
			}
		}
		return result;
	}

	public final int getStripCols()
	{
		return stripCols;
	}

	public final int getStripRows()
	{
		return stripRows;
	}

	public final EncoderState getFrame()
	{
		return frame;
	}

	public final void setFrame(EncoderState value)
	{
		frame = value;
	}

	public final short[][] getCoefficients()
	{
		return coefficients;
	}

	public final void setCoefficients(short[][] value)
	{
		coefficients = value;
	}

	public final Bounds getBuffer()
	{
		return buffer;
	}

	public final void setBuffer(Bounds value)
	{
		value.copyTo(buffer);
	}

	public final SaveOptions getOptions()
	{
		return options;
	}

	/**
	 * Called once per strip after the channel buffers are filled; each call runs every scan over
	 * the same strip.
	 */
	public final void encodeScans(WordOutputStream stream)
	{
		// Block rows in the image height, e.g. 1000 rows give 125; a scan is complete when its
		// ScanState.column reaches this.
		int blocksCount = IntMath.ceilDiv(getFrame().getHeader().getImageHeight() & 0xffff, 8);
		getFrame().scanIndex = 0;
		while (getFrame().scanIndex < getFrame().getScans().size())
		{
			// prepareScan sets the per-scan layout that extractBlocks reads, and in mode 0 with
			// 12-bit data it also runs the statistics pass.
			prepareScan();
			if (mode == 1)
			{
				ScanHeader scan = getFrame().getScans().get(getFrame().scanIndex);
				BlockEncoder encoder = encoders.get(getFrame().scanIndex);
				EntropyEncoder sink = sinks.get(getFrame().scanIndex);
				// Only the first call resets the block encoder, loads Huffman tables into the sink
				// and writes the scan header into that scan's temporary stream; later strips
				// append entropy data only.
				if (!passDone)
				{
					encoder.reset();
					sink.loadHuffmanTables();
					ScanHeader.write(sinkStreams.get(getFrame().scanIndex), getFrame().getHeader(),
						getFrame().getScans().get(getFrame().scanIndex));
				}
				ScanState state = scanStates.get(getFrame().scanIndex);
				// Both counts are clipped at the image end: with imageHeight 63, stripCols 12 and
				// row 60, only 3 MCU rows remain.
				int scanRows = state.row + stripCols > imageHeight ? (imageHeight - state.row) : stripCols;
				int colsRemainder = state.column + stripRows > blocksCount ? (blocksCount - state.column) : stripRows;
				boolean multScan = scan.componentIndices.length > 1;
				// A single-component progressive scan whose component has fewer block rows than
				// the frame walks MCU rows instead of block rows. For 4:2:0 data 1000 rows high,
				// getMcuRows() is 126 and a chroma component has 63 block rows, so rowStride is 2;
				// luma has 125, so rowStride is 1.
				if (!multScan && getFrame().getHeader().isProgressive())
				{
					ComponentInfo c0 = getFrame().getHeader().getComponents()[scan.componentIndices[0]];
					int colStride = getFrame().getMcuColumns() / c0.tableId;
					int rowStride = getFrame().getMcuRows() / c0.getAcSelector();
					if (rowStride > 1)
					{
						multScan = true;
					}
				}
				// Iteration runs either in MCU-row units through state.row or in block-row units
				// through state.column, matching the row index extractBlocks multiplies by 8 *
				// vScale.
				int firstRow = multScan ? state.row : state.column;
				int row_limit = multScan ? (firstRow + scanRows) : (firstRow + colsRemainder);
				for (int r = firstRow; r < row_limit; r++)
				{
					for (int c = 0; c < getFrame().getHeader().getMcusPerLine(); c++)
					{
						short[][] blocks = extractBlocks(c, r);
						sink.encodeBlocksWithRestart(encoder.encodeBlock(blocks));
					}
				}
				// offset grows by the shorts one strip fills, e.g. 24 block rows * 100 columns *
				// 64 = 153600, so the next strip's rows again start at index 0 of the buffer.
				state.offset += colsRemainder * getFrame().getMcuColumns() * 64;
				state.row += scanRows;
				state.column += colsRemainder;
				if (state.column == blocksCount)
				{
					// Flushes pending entropy bits once this scan has covered the last block row.
					sink.flush();
				}
			}
			getFrame().scanIndex++;
		}
		passDone = true;
		// Scan 0 stands for all scans here; once it has finished, every temporary stream is copied
		// to the output.
		if (scanStates.get(0).column == blocksCount)
		{
			finishStreams();
		}
	}

	/**
	 * Predicts the is12Bit value configure would set, using the same channel mapping: channel
	 * types 0 and 1 return true for offset 1 or a 12-bit depth, false for 8 bits and for other
	 * offsets, and throw for other depths; types 2 to 4 return true; anything else returns false,
	 * where configure would throw.
	 */
	public static boolean requiresHighPrecision(SaveOptions options)
	{
		boolean result = false;
		// Four channels combined with encoder options are handled as channel type 1.
		int channelCount = options.getChannels() == 4 && options.getEncoderOptions() != null ? 1 : options.getChannels();
		switch (channelCount)
		{
			case 0:
			case 1:
				switch (options.getOffset())
				{
					case 0:
						if ((options.getBitDepth() & 0xff) == 8)
						{
							result = false;
							return result;
						}
						if ((options.getBitDepth() & 0xff) == 12)
						{
							result = true;
							return result;
						}
						throw new NotSupportedException("Jpeg DCT supports only 8 or 12 bits per sample.");
					case 1:
						result = true;
						return result;
					default:
						return result;
				}
			case 2:
			case 3:
			case 4:
				result = true;
				break;
			default:
				break;
		}
		return result;
	}

	@Override
	protected void onDispose()
	{
		// Closes each scan's word stream and its backing temporary stream, skipping ones already
		// disposed.
		for (int i = 0; i < getFrame().getScans().size(); i++)
		{
			WordOutputStream w = sinkStreams.get(i);
			if (w != null && !w.isDisposed())
			{
				w.close();
				w = null;
			}
			OffsetStream oos = rawStreams.get(i);
			if (oos != null && !oos.isDisposed())
			{
				oos.close();
				oos = null;
			}
		}
		// Length of the outer coefficient array, i.e. the channel count; each channel buffer is
		// released.
		int coeffLength = SystemArray.wrap(getCoefficients(), 1, true).getLength(0);
		for (int i = 0; i < coeffLength; i++)
		{
			getCoefficients()[i] = null;
		}
		// The metadata wrapper is closed here even when configure took it from the options object.
		if (getFrame().getMetadata() != null)
		{
			getFrame().getMetadata().close();
			getFrame().setMetadata(null);
		}

		scanWriters.clear();
		sinkStreams.clear();
		rawStreams.clear();
		scanStates.clear();
		sinks.clear();
		scanWriters = null;
		sinkStreams = null;
		rawStreams = null;
		coefficients = (short[][])null;
		frame = (EncoderState)null;
		scanStates = null;
		sinks = null;
		dct = null;
		super.onDispose();
	}

	/**
	 * Four components with ids 1 to 4; only the middle two have 1 in their last two arguments, the
	 * outer two have 0.
	 */
	private static ComponentInfo[] createCmykComponents()
	{
		ComponentInfo[] components = new ComponentInfo[4];
		components[0] = new ComponentInfo((byte)1, (byte)1, (byte)1, (byte)0, (byte)0, (byte)0);
		components[1] = new ComponentInfo((byte)2, (byte)1, (byte)1, (byte)0, (byte)1, (byte)1);
		components[2] = new ComponentInfo((byte)3, (byte)1, (byte)1, (byte)0, (byte)1, (byte)1);
		components[3] = new ComponentInfo((byte)4, (byte)1, (byte)1, (byte)0, (byte)0, (byte)0);
		return components;
	}

	/**
	 * Three components with ids 0 to 2 and otherwise equal arguments.
	 */
	private static ComponentInfo[] createRgbComponents()
	{
		ComponentInfo[] components = new ComponentInfo[3];
		components[0] = new ComponentInfo((byte)0, (byte)1, (byte)1, (byte)0, (byte)0, (byte)0);
		components[1] = new ComponentInfo((byte)1, (byte)1, (byte)1, (byte)0, (byte)0, (byte)0);
		components[2] = new ComponentInfo((byte)2, (byte)1, (byte)1, (byte)0, (byte)0, (byte)0);
		return components;
	}

	/**
	 * Three components with ids 1 to 3; the first is the only one with 2 in its second and third
	 * arguments, and the other two use 1 in their last three.
	 */
	private static ComponentInfo[] createYcbcrComponents()
	{
		ComponentInfo[] components = new ComponentInfo[3];
		components[0] = new ComponentInfo((byte)1, (byte)2, (byte)2, (byte)0, (byte)0, (byte)0);
		components[1] = new ComponentInfo((byte)2, (byte)1, (byte)1, (byte)1, (byte)1, (byte)1);
		components[2] = new ComponentInfo((byte)3, (byte)1, (byte)1, (byte)1, (byte)1, (byte)1);
		return components;
	}

	/**
	 * A single component with id 1.
	 */
	private static ComponentInfo[] createGrayComponents()
	{
		ComponentInfo[] components = new ComponentInfo[1];
		components[0] = new ComponentInfo((byte)1, (byte)1, (byte)1, (byte)0, (byte)0, (byte)0);
		return components;
	}

	/**
	 * Builds the blocks of one MCU, or of one component block in a single-component scan, at
	 * column c and row r of the current strip; the result has getMcuSize() entries in component
	 * order.
	 */
	private short[][] extractBlocks(int c, int r)
	{
		ScanHeader scan = getFrame().getScans().get(getFrame().scanIndex);
		int hScale = scan.getHScale();
		int vScale = scan.getVScale();
		// Offset of the current strip, so r can stay an absolute row index while the buffer holds
		// only one strip.
		int offset = scanStates.get(getFrame().scanIndex).offset;
		int z = 0;
		boolean multScan = scan.componentIndices.length != 1;
		short[][] blocks = new short[getFrame().getMcuSize()][];
		// Samples per buffer row: the padded frame width in blocks times 8.
		int row_length = getFrame().getMcuColumns() * 8;
		for (int i = 0; i < scan.componentIndices.length; i++)
		{
			int p = 0;
			int channelIndex = scan.componentIndices[i];
			ComponentInfo c0 = getFrame().getHeader().getComponents()[channelIndex];
			RowProcessor dct = this.dct.getRowProcessor(i);
			if (!multScan)
			{
				// In a single-component scan the region scales by the ratio of frame blocks to
				// component blocks, e.g. 126 / 63 = 2 for a subsampled chroma component, so 16 x
				// 16 samples are read per block.
				hScale = getFrame().getMcuColumns() / c0.tableId;
				vScale = getFrame().getMcuRows() / c0.getAcSelector();
			}
			int row_limit = 8 * vScale;
			int column_limit = 8 * hScale;
			// Start of the region: row r * 8 * vScale and column c * 8 * hScale, less the strip
			// offset.
			int start = (r * row_limit) * row_length + c * column_limit - offset;
			short[] rs = new short[hScale * vScale * 64];
			for (int j = 0; j < row_limit; j++)
			{
				System.arraycopy(coefficients[channelIndex], start, rs, p, column_limit);
				p += column_limit;
				start += row_length;
			}
			// A 1 x 1 region is already one 8 x 8 block and is used directly.
			if (hScale == 1 && vScale == 1)
			{
				blocks[z++] = rs;
			}
			else
			{
				int bpscale = hScale * 8;
				// The row processor works on the region with a row stride of hScale * 8 before it
				// is cut up.
				dct.processRow(rs, bpscale);
				int index = 0;

				// split the processed region into 8x8 blocks
				for (int j = 0; j < c0.getBlockCount() * 8; j += 8)
				{
					for (int k = 0; k < c0.getRestartInterval() * 8; k += 8)
					{
						short[] block = new short[64];
						int offsetBlock = bpscale * j + k;
						index = 0;
						for (int lj = 0; lj < 8; lj++)
						{
							System.arraycopy(rs, offsetBlock, block, index, 8);
							offsetBlock += bpscale;
							index += 8;
						}
						blocks[z++] = block;
					}
				}
			}
		}
		return blocks;
	}

	/**
	 * Appends each scan's temporary stream to the frame output from position 0, in scan order; in
	 * mode 0 nothing is written.
	 */
	private void finishStreams()
	{
		if (mode == 1)
		{
			WordOutputStream result = getFrame().getOutput().getStream();
			for (int i = 0; i < getFrame().getScans().size(); i++)
			{
				ByteStream byteStream = sinkStreams.get(i).getBaseStream();
				byteStream.setPosition(0L);
				StreamCopier.copyStream(byteStream, result);
			}
		}
	}

	/**
	 * Statistics pass for one strip of the current scan: blocks go to encodeBlocks instead of
	 * being written, and the Huffman tables are built only when the scan reaches its last block
	 * row, null before that.
	 */
	private HuffmanTable[] encodeBlockRows()
	{
		BlockEncoder encoder = encoders.get(getFrame().scanIndex);
		EntropyEncoder sink = sinks.get(getFrame().scanIndex);
		// The encoder is reset and statistics mode is started only when needed, so the statistics
		// gathered so far carry over between strips.
		if (!encoder.isReady())
		{
			encoder.reset();
		}
		if (!sink.isStatisticsMode())
		{
			sink.initStatistics();
		}
		ScanHeader scan = getFrame().getCurrentScan();
		ScanState state = scanStates.get(getFrame().scanIndex);
		int blocksCount = IntMath.ceilDiv(getFrame().getHeader().getImageHeight() & 0xffff, 8);
		// Same clipping and row-unit choice as in encodeScans, so both passes visit the same
		// blocks in the same order.
		int scanRowsCount = state.row + stripCols > imageHeight
			? (imageHeight - state.row)
			: stripCols;
		int colsRemainder = state.column + stripRows > blocksCount
			? (blocksCount - state.column)
			: stripRows;
		boolean multScan = scan.componentIndices.length > 1;
		if (!multScan && getFrame().getHeader().isProgressive())
		{
			ComponentInfo c0 = getFrame().getHeader().getComponents()[scan.componentIndices[0]];
			int colStride = getFrame().getMcuColumns() / c0.tableId;
			int rowStride = getFrame().getMcuRows() / c0.getAcSelector();
			if (rowStride > 1)
			{
				multScan = true;
			}
		}
		int firstRow = multScan ? state.row : state.column;
		int row_limit = multScan
			? (firstRow + scanRowsCount)
			: (firstRow + colsRemainder);
		for (int r = firstRow; r < row_limit; r++)
		{
			for (int c = 0; c < getFrame().getHeader().getMcusPerLine(); c++)
			{
				short[][] mcuBlocks = extractBlocks(c, r);
				sink.encodeBlocks(encoder.encodeBlock(mcuBlocks));
			}
		}
		// Progress advances exactly as in encodeScans, so a mode 0 writer and a mode 1 writer fed
		// the same strips stay in step.
		state.offset += colsRemainder * getFrame().getMcuColumns() * 64;
		state.row += scanRowsCount;
		state.column += colsRemainder;
		if (state.column == blocksCount)
		{
			return sink.buildHuffmanTables();
		}
		return null;
	}

	/**
	 * One scan holding all four components.
	 */
	private ObjectList<ScanHeader> createCmykScan()
	{
		ObjectList<ScanHeader> scans = new ObjectList<ScanHeader>();
		ScanHeader scan = new ScanHeader();
		scan.componentIndices = new int[] { 0, 1, 2, 3 };
		scans.add(scan);
		return scans;
	}

	/**
	 * One scan holding three components, the same layout as createInterleavedScan.
	 */
	private ObjectList<ScanHeader> createRgbScan()
	{
		ObjectList<ScanHeader> scans = new ObjectList<ScanHeader>();
		ScanHeader scan = new ScanHeader();
		scan.componentIndices = new int[] { 0, 1, 2 };
		scans.add(scan);
		return scans;
	}

	/**
	 * Six groups of single-component scans, each group running components 0 to 3 with the same
	 * header arguments, 24 scans in all.
	 */
	private ObjectList<ScanHeader> createProgressiveCmykScans()
	{
		ObjectList<ScanHeader> scans = new ObjectList<ScanHeader>();
		for (int i = 0; i < 4; i++)
		{
			ScanHeader scan = new ScanHeader((byte)0, (byte)0, 0, 1, 1);
			scan.componentIndices = new int[] { i };
			scans.add(scan);
		}

		for (int i = 0; i < 4; i++)
		{
			ScanHeader scan = new ScanHeader((byte)1, (byte)5, 0, 2, 1);
			scan.componentIndices = new int[] { i };
			scans.add(scan);
		}

		for (int i = 0; i < 4; i++)
		{
			ScanHeader scan = new ScanHeader((byte)6, (byte)63, 0, 2, 1);
			scan.componentIndices = new int[] { i };
			scans.add(scan);
		}

		for (int i = 0; i < 4; i++)
		{
			ScanHeader scan = new ScanHeader((byte)1, (byte)63, 2, 1, 1);
			scan.componentIndices = new int[] { i };
			scans.add(scan);
		}

		for (int i = 0; i < 4; i++)
		{
			ScanHeader scan = new ScanHeader((byte)0, (byte)0, 1, 0, 1);
			scan.componentIndices = new int[] { i };
			scans.add(scan);
		}

		for (int i = 0; i < 4; i++)
		{
			ScanHeader scan = new ScanHeader((byte)1, (byte)63, 1, 0, 1);
			scan.componentIndices = new int[] { i };
			scans.add(scan);
		}
		return scans;
	}

	/**
	 * Same six-group layout as createProgressiveCmykScans over three components, 18 scans.
	 */
	private ObjectList<ScanHeader> createProgressiveRgbScans()
	{
		ObjectList<ScanHeader> scans = new ObjectList<ScanHeader>();
		for (int i = 0; i < 3; i++)
		{
			ScanHeader scan = new ScanHeader((byte)0, (byte)0, 0, 1, 1);
			scan.componentIndices = new int[] { i };
			scans.add(scan);
		}

		for (int i = 0; i < 3; i++)
		{
			ScanHeader scan = new ScanHeader((byte)1, (byte)5, 0, 2, 1);
			scan.componentIndices = new int[] { i };
			scans.add(scan);
		}

		for (int i = 0; i < 3; i++)
		{
			ScanHeader scan = new ScanHeader((byte)6, (byte)63, 0, 2, 1);
			scan.componentIndices = new int[] { i };
			scans.add(scan);
		}

		for (int i = 0; i < 3; i++)
		{
			ScanHeader scan = new ScanHeader((byte)1, (byte)63, 2, 1, 1);
			scan.componentIndices = new int[] { i };
			scans.add(scan);
		}

		for (int i = 0; i < 3; i++)
		{
			ScanHeader scan = new ScanHeader((byte)0, (byte)0, 1, 0, 1);
			scan.componentIndices = new int[] { i };
			scans.add(scan);
		}

		for (int i = 0; i < 3; i++)
		{
			ScanHeader scan = new ScanHeader((byte)1, (byte)63, 1, 0, 1);
			scan.componentIndices = new int[] { i };
			scans.add(scan);
		}
		return scans;
	}

	/**
	 * Two quantization tables built from Tables.lengthTable and Tables.offsetTable with the
	 * quality factor; Huffman tables start empty and come from the stored scan tables.
	 */
	private void initIccTables()
	{
		getFrame().setQuantTables(new ByteKeyMap<Byte, QuantizationTable>());
		getFrame().setHuffmanTables(new ByteKeyMap<Byte, HuffmanTable>());
		getFrame().getQuantTables()
			.put((byte)0, QuantizationTable.fromBaseTable((byte)0, Tables.lengthTable, options.getQualityFactor(), true)
				.copy());
		getFrame().getQuantTables()
			.put((byte)1, QuantizationTable
				.fromBaseTable((byte)1, Tables.offsetTable, options.getQualityFactor(), true).copy());
	}

	/**
	 * One scan holding component 0.
	 */
	private ObjectList<ScanHeader> createGrayScan()
	{
		ObjectList<ScanHeader> scans = new ObjectList<ScanHeader>();
		ScanHeader scan = new ScanHeader();
		scan.componentIndices = new int[] { 0 };
		scans.add(scan);
		return scans;
	}

	/**
	 * Six single-component scans over component 0; configure uses them for the one-channel
	 * offset-1 layout together with the progressive encoder.
	 */
	private ObjectList<ScanHeader> createBaselineScans()
	{
		ObjectList<ScanHeader> scans = new ObjectList<ScanHeader>();
		scans.add(new ScanHeader((byte)0, (byte)0, 0, 1, new int[] { 0 }));
		scans.add(new ScanHeader((byte)1, (byte)5, 0, 2, new int[] { 0 }));
		scans.add(new ScanHeader((byte)6, (byte)63, 0, 2, new int[] { 0 }));
		scans.add(new ScanHeader((byte)1, (byte)63, 2, 1, new int[] { 0 }));
		scans.add(new ScanHeader((byte)0, (byte)0, 1, 0, new int[] { 0 }));
		scans.add(new ScanHeader((byte)1, (byte)63, 1, 0, new int[] { 0 }));
		return scans;
	}

	/**
	 * Tables 0 and 1 come from the standard luminance and chrominance bases; configure passes true
	 * for offset 0 and false for offset 1.
	 */
	private void initQuantTables(boolean fullPrecision)
	{
		getFrame().setQuantTables(new ByteKeyMap<Byte, QuantizationTable>());
		getFrame().setHuffmanTables(new ByteKeyMap<Byte, HuffmanTable>());

		getFrame().getQuantTables()
			.put((byte)0, QuantizationTable
				.fromBaseTable((byte)0, StandardTables.luminanceQuant, options.getQualityFactor(), fullPrecision).copy());
		getFrame().getQuantTables()
			.put((byte)1, QuantizationTable
				.fromBaseTable((byte)1, StandardTables.chrominanceQuant, options.getQualityFactor(), fullPrecision)
				.copy());
	}

	/**
	 * Ten scans: two cover all three components together, and the other eight each cover one
	 * component.
	 */
	private ObjectList<ScanHeader> createProgressiveYcbcrScans()
	{
		ObjectList<ScanHeader> scans = new ObjectList<ScanHeader>(10);
		scans.add(new ScanHeader((byte)0, (byte)0, 0, 1, new int[] { 0, 1, 2 }));
		scans.add(new ScanHeader((byte)1, (byte)5, 0, 2, new int[] { 0 }));
		scans.add(new ScanHeader((byte)1, (byte)63, 0, 1, new int[] { 2 }));
		scans.add(new ScanHeader((byte)1, (byte)63, 0, 1, new int[] { 1 }));
		scans.add(new ScanHeader((byte)6, (byte)63, 0, 2, new int[] { 0 }));
		scans.add(new ScanHeader((byte)1, (byte)63, 2, 1, new int[] { 0 }));
		scans.add(new ScanHeader((byte)0, (byte)0, 1, 0, new int[] { 0, 1, 2 }));
		scans.add(new ScanHeader((byte)1, (byte)63, 1, 0, new int[] { 2 }));
		scans.add(new ScanHeader((byte)1, (byte)63, 1, 0, new int[] { 1 }));
		scans.add(new ScanHeader((byte)1, (byte)63, 1, 0, new int[] { 0 }));
		return scans;
	}

	/**
	 * Sets up the frame and component fields for the current scan before its blocks are read, then
	 * runs the statistics pass or writes pending Huffman tables depending on the mode.
	 */
	private void prepareScan()
	{
		ScanHeader scan = getFrame().getScans().get(getFrame().scanIndex);

		ScanState state = scanStates.get(getFrame().scanIndex);
		if (scan.componentIndices.length == 1)
		{
			ComponentInfo c = getFrame().getHeader().getComponents()[scan.componentIndices[0]];
			// A single-component scan spans that component's own block grid, and every MCU is one
			// block with one quantization entry.
			getFrame().getHeader().setMcusPerLine(c.tableId);
			getFrame().setScanRows(c.getAcSelector());
			c.setRestartInterval(1);
			c.setBlockCount(1);
			c.setStride(1);
			c.setLineCount(c.getSampleLowNibble() & 0xff);
			c.setWidth(1);
			c.setHeight(1);
			scan.setQuantValues(new int[1]);
			scan.getQuantValues()[0] = scan.componentIndices[0];
			getFrame().setMcuSize(1);
			scan.setHScale(1);
			scan.setVScale(1);
		}
		else
		{
			// Interleaved scans span the frame's MCU grid, e.g. width 1000 and maxH 2 give
			// ceilDiv(1000, 16) = 63 MCUs per line.
			getFrame().getHeader().setMcusPerLine(IntMath
				.ceilDiv(getFrame().getHeader().getImageWidth() & 0xffff, getFrame().getHeader().getMaxHorizontalSampling() * 8));
			getFrame().setScanRows(IntMath
				.ceilDiv(getFrame().getHeader().getImageHeight() & 0xffff, getFrame().getHeader().getMaxVerticalSampling() * 8));
			getFrame().setMcuSize(0);
			scan.setHScale(0);
			scan.setVScale(0);
			for (int i = 0; i < scan.componentIndices.length; i++)
			{
				ComponentInfo info = getFrame().getHeader().getComponents()[scan.componentIndices[i]];
				// Each component contributes sampling-h by sampling-v blocks per MCU; the scan
				// scales are the maxima over its components.
				info.setRestartInterval(info.getSamplingHigh() & 0xff);
				info.setBlockCount(info.getSampleLowNibble() & 0xff);
				scan.setHScale(MathUtil.max(scan.getHScale(), info.getSamplingHigh() & 0xff));
				scan.setVScale(MathUtil.max(scan.getVScale(), info.getSampleLowNibble() & 0xff));
				info.setStride(info.getBlockCount() * info.getRestartInterval());
				info.tableId = IntMath.ceilDiv((getFrame().getHeader().getImageWidth() & 0xffff) *
					(info.getSamplingHigh() & 0xff), getFrame().getHeader().getMaxHorizontalSampling() * 8);
				info.setAcSelector(IntMath.ceilDiv((getFrame().getHeader().getImageHeight() & 0xffff) *
					(info.getSampleLowNibble() & 0xff), getFrame().getHeader().getMaxVerticalSampling() * 8));

				// Width and height hold the block count in the last MCU column or row: 125 blocks
				// with h 2 leave 1, while a remainder of 0 means the MCU is full.
				int remainder = info.tableId % info.getRestartInterval();
				if (remainder == 0)
				{
					remainder = info.getRestartInterval();
				}
				info.setWidth(remainder);

				remainder = info.getAcSelector() % info.getBlockCount();
				if (remainder == 0)
				{
					remainder = info.getBlockCount();
				}
				info.setHeight(remainder);
				int stride = info.getStride();
				// Adds one quantization entry per block of this component, so getMcuSize() ends as
				// the sum of the strides, e.g. 4 + 1 + 1 = 6 for 4:2:0.
				while (stride-- > 0)
				{
					int mcuIndex = getFrame().getMcuSize();
					getFrame().setMcuSize(mcuIndex + 1);
					scan.getQuantValues()[mcuIndex] = scan.componentIndices[i];
				}
			}
		}

		dct = new RowProcessorSet(getFrame().getCurrentScan().componentIndices, getFrame().getHeader());

		if (is12Bit && mode == 0)
		{
			// Holds null until the last strip, when the built tables are stored for collectTables.
			state.tables = encodeBlockRows();
		}
		if (mode == 1)
		{
			// Tables passed to the constructor, or built earlier, replace the frame tables with
			// the same tableSlot before anything is written.
			if (is12Bit && state.tables != null)
			{
				for (HuffmanTable table : state.tables)
				{
					getFrame().getHuffmanTables().put(table.tableSlot, table);
				}
			}

			// Every table not yet marked written goes into this scan's temporary stream, ahead of
			// the scan header that encodeScans writes.
			Iterator enumerator = getFrame().getHuffmanTables().values().iterator();
			try
			{
				while (enumerator.hasNext())
				{
					HuffmanTable curs = (HuffmanTable)enumerator.next();
					if (!curs.isWritten())
					{
						HuffmanTable.writeTables(scanWriters.get(getFrame().scanIndex).getStream(),
							new HuffmanTable[] { curs });
					}
				}
			}

			finally
			{
				if (BitUtil.isInstanceOf(enumerator, CloseableIterator.class))
				{
					((CloseableIterator)enumerator).close();
				}
			}
		}
	}

	/**
	 * Copies one 8 x 8 block of channel c whose top-left sample is column x, row r, with r an
	 * absolute image row and bytesWritten removing the strips already consumed.
	 */
	private short[] extractBlock(int c, int x, int r)
	{
		short[] b = new short[64];
		for (int y = 0, start = r; y < 8; y++)
		{
			for (int z = 0, i = x; i < x + 8; z++, i++)
			{
				b[z + y * 8] = getCoefficients()[c][start * getFrame().getMcuColumns() * 8 + i - bytesWritten];
			}
			start++;
		}
		return b;
	}

	/**
	 * One temporary stream, word writer and raw writer per scan, appended together so their
	 * indices stay aligned with the scan list.
	 */
	private void createStreams(int scansCount)
	{
		for (int i = 0; i < scansCount; i++)
		{
			OffsetStream oos = TempStorage.allocate(0L);
			rawStreams.add(oos);
			WordOutputStream w = new WordOutputStream(oos.getBaseStream());
			sinkStreams.add(w);
			RawDataWriter scanWriter = new RawDataWriter(w);
			scanWriters.add(scanWriter);
		}
	}

	private ObjectList<ScanHeader> createInterleavedScan()
	{
		ObjectList<ScanHeader> scans = new ObjectList<ScanHeader>();
		ScanHeader scan = new ScanHeader();
		scan.componentIndices = new int[] { 0, 1, 2 };
		scans.add(scan);
		return scans;
	}

	/**
	 * Same two tables as initIccTables; configure uses it for channel type 2.
	 */
	private void initYcbcrTables()
	{
		getFrame().setQuantTables(new ByteKeyMap<Byte, QuantizationTable>());
		getFrame().setHuffmanTables(new ByteKeyMap<Byte, HuffmanTable>());

		getFrame().getQuantTables()
			.put((byte)0, QuantizationTable
				.fromBaseTable((byte)0, Tables.lengthTable, options.getQualityFactor(), true).copy());
		getFrame().getQuantTables()
			.put((byte)1, QuantizationTable
				.fromBaseTable((byte)1, Tables.offsetTable, options.getQualityFactor(), true).copy());
	}

	/**
	 * Only table 0 is built; configure uses it for channel type 4.
	 */
	private void initGrayscaleTables()
	{
		getFrame().setQuantTables(new ByteKeyMap<Byte, QuantizationTable>());
		getFrame().setHuffmanTables(new ByteKeyMap<Byte, HuffmanTable>());

		getFrame().getQuantTables()
			.put((byte)0, QuantizationTable
				.fromBaseTable((byte)0, StandardTables.luminanceQuant, options.getQualityFactor(), true).copy());
	}

	/**
	 * Standard DC and AC tables keyed by the second constructor argument times 16 plus the first:
	 * 0, 1, 16 and 17. configure installs them only for 8-bit one- and three-component layouts.
	 */
	private void initHuffmanTables()
	{
		getFrame().getHuffmanTables()
			.put((byte)0,
				new HuffmanTable((byte)0, (byte)0, StandardTables.dcLumaBits,
					StandardTables.dcLumaValues));
		getFrame().getHuffmanTables()
			.put((byte)1,
				new HuffmanTable((byte)1, (byte)0, StandardTables.acLumaBits,
					StandardTables.acLumaValues));
		getFrame().getHuffmanTables()
			.put((byte)16,
				new HuffmanTable((byte)0, (byte)1, StandardTables.dcChromaBits,
					StandardTables.dcChromaValues));
		getFrame().getHuffmanTables()
			.put((byte)17,
				new HuffmanTable((byte)1, (byte)1, StandardTables.acChromaBits,
					StandardTables.acChromaValues));
	}

	/**
	 * Per-scan progress: offset counts shorts of the channel buffer already consumed, column
	 * counts block rows done, row counts MCU rows done, and tables holds the Huffman tables given
	 * at construction or built by the statistics pass.
	 */
	static class ScanState
	{
		public int offset;
		public int column;
		public int row;
		public HuffmanTable[] tables;

		public ScanState(HuffmanTable[] tables)
		{
			this.tables = tables;
		}

		public final void reset()
		{
			offset = 0;
			column = 0;
			row = 0;
			tables = null;
		}
	}

	/**
	 * Runs a forward DCT over every 8 x 8 block of every channel in the current strip and adds the
	 * results to the optimizer; it returns quantization tables once all block rows are done and
	 * null before. With 126 block rows and stripRows 24, the first five calls return null and the
	 * sixth, covering the last 6 rows, returns the tables.
	 */
	public final ComponentSnapshot extractNextChunk()
	{
		int coeffLength = SystemArray.wrap(getCoefficients(), 1, true).getLength(0);
		// The metadata scale is set to the channel count, which the loop below uses as its channel
		// limit.
		getFrame().getMetadata().getMetadata().setScale(coeffLength);
		if (coeffBuilder == null)
		{
			coeffBuilder = new QuantizationOptimizer(getFrame().getMetadata().getMetadata());
		}
		DctTransform dct = new DctTransform();

		int scanRowsCount = blockRowsDone + stripRows > getFrame().getMcuRows()
			? (getFrame().getMcuRows() - blockRowsDone)
			: stripRows;
		int r_limit = blockRowsDone + scanRowsCount;
		int firstRow = blockRowsDone;
		for (int z = 0; z < getFrame().getMetadata().getMetadata().getScale(); z++)
		{
			for (int r = firstRow; r < r_limit; r++)
			{
				int y = r * 8;
				for (int c = 0; c < getFrame().getMcuColumns(); c++)
				{
					int x = c * 8;
					short[] blockPixels = extractBlock(z, x, y);
					double[] coeffs = dct.transform(blockPixels);
					coeffBuilder.accumulate(z, coeffs);
				}
			}
		}
		// These counters are separate from ScanState, so this pass and encodeScans track their
		// progress independently.
		bytesWritten += scanRowsCount * getFrame().getMcuColumns() * 64;
		blockRowsDone += scanRowsCount;
		if (blockRowsDone == getFrame().getMcuRows() && coeffBuilder != null)
		{
			int scanBlocksCount = getFrame().getMcuColumns() * getFrame().getMcuRows();
			return coeffBuilder.buildQuantizationTablesForRange(scanBlocksCount, scanBlocksCount * 64);
		}
		return null;
	}

	/**
	 * Builds a new frame and chooses the layout from the channel type and getOffset(): offset 0
	 * gives the single-scan DCT encoder, offset 1 the progressive encoder with several scans, and
	 * any other offset or channel type throws. It then derives the frame geometry and one block
	 * encoder and ScanState per scan.
	 */
	public final void configure(SaveOptions options, ObjectList<HuffmanTable[]> tables)
	{
		this.options = options;
		setFrame(new EncoderState());
		// The options object itself serves as the metadata wrapper when it is one; otherwise a new
		// wrapper is built around it.
		getFrame().setMetadata(BitUtil.tryCast(this.options, JpegMetadataWrapper.class) != null
			? BitUtil.tryCast(this.options, JpegMetadataWrapper.class)
			: new JpegMetadataWrapper(this.options));
		int channelCount = options.getChannels() == 4 && options.getEncoderOptions() != null ? 1 : options.getChannels();
		switch (channelCount)
		{
			case 0:
				switch (this.options.getOffset())
				{
					case 0:
						// Only 8-bit setups install standard Huffman tables and clear is12Bit;
						// 12-bit setups rely on tables from the statistics pass.
						initQuantTables(true);
						if ((options.getBitDepth() & 0xff) == 8)
						{
							getFrame().setHeader(new FrameHeader((byte)192, createGrayComponents()));
							initHuffmanTables();
							is12Bit = false;
						}
						else
						{
							if ((options.getBitDepth() & 0xff) == 12)
							{
								getFrame().setHeader(new FrameHeader((byte)193, createGrayComponents()));
								is12Bit = true;
							}
							else
							{
								throw new NotSupportedException("Jpeg DCT supports only 8 or 12 bits per sample.");
							}
						}
						getFrame().getHeader().setPrecision(options.getBitDepth());
						getFrame().setScans(createGrayScan());
						createStreams(getFrame().getScans().size());
						for (int i = 0; i < getFrame().getScans().size(); i++)
						{
							RawDataWriter scanWriter = scanWriters.get(i);
							sinks.add(new JpegDctEncoder(getFrame(), scanWriter));
						}
						break;
					case 1:
						initQuantTables(false);
						getFrame().setHeader(new FrameHeader((byte)194, createGrayComponents()));
						getFrame().getHeader().setPrecision(options.getBitDepth());
						getFrame().setScans(createBaselineScans());
						is12Bit = true;
						createStreams(getFrame().getScans().size());
						for (int i = 0; i < getFrame().getScans().size(); i++)
						{
							RawDataWriter scanWriter = scanWriters.get(i);
							sinks.add(new JpegProgressiveEncoder(getFrame(), scanWriter));
						}
						break;
					default:
						throw new ArgumentOutOfRangeException("CompressionType");
				}
				break;
			case 1:
				switch (this.options.getOffset())
				{
					case 0:
						initQuantTables(true);
						if ((options.getBitDepth() & 0xff) == 8)
						{
							getFrame().setHeader(new FrameHeader((byte)192, createYcbcrComponents()));
							initHuffmanTables();
							is12Bit = false;
						}
						else
						{
							if ((options.getBitDepth() & 0xff) == 12)
							{
								getFrame().setHeader(new FrameHeader((byte)193, createYcbcrComponents()));
								is12Bit = true;
							}
							else
							{
								throw new NotSupportedException("Jpeg DCT supports only 8 or 12 bits per sample.");
							}
						}
						getFrame().getHeader().setPrecision(options.getBitDepth());
						getFrame().setScans(createInterleavedScan());
						createStreams(getFrame().getScans().size());
						for (int i = 0; i < getFrame().getScans().size(); i++)
						{
							RawDataWriter scanWriter = scanWriters.get(i);
							sinks.add(new JpegDctEncoder(getFrame(), scanWriter));
						}
						break;
					case 1:
						initQuantTables(false);
						getFrame().setHeader(new FrameHeader((byte)194, createYcbcrComponents()));
						getFrame().getHeader().setPrecision(options.getBitDepth());
						getFrame().setScans(createProgressiveYcbcrScans());
						is12Bit = true;
						createStreams(getFrame().getScans().size());
						for (int i = 0; i < getFrame().getScans().size(); i++)
						{
							RawDataWriter scanWriter = scanWriters.get(i);
							sinks.add(new JpegProgressiveEncoder(getFrame(), scanWriter));
						}
						break;
					default:
						throw new ArgumentOutOfRangeException("CompressionType");
				}
				break;
			case 2:
				// Channel types 2 to 4 set is12Bit regardless of depth, so their Huffman tables
				// also come from the statistics pass.
				initYcbcrTables();
				is12Bit = true;
				switch (this.options.getOffset())
				{
					case 0:
						if ((options.getBitDepth() & 0xff) == 8)
						{
							getFrame().setHeader(new FrameHeader((byte)192, createCmykComponents()));
						}
						else
						{
							if ((options.getBitDepth() & 0xff) == 12)
							{
								getFrame().setHeader(new FrameHeader((byte)193, createCmykComponents()));
							}
							else
							{
								throw new NotSupportedException("Jpeg DCT supports only 8 or 12 bits per sample.");
							}
						}
						getFrame().getHeader().setPrecision(options.getBitDepth());
						getFrame().setScans(createCmykScan());
						createStreams(getFrame().getScans().size());
						for (int i = 0; i < getFrame().getScans().size(); i++)
						{
							RawDataWriter scanWriter = scanWriters.get(i);
							sinks.add(new JpegDctEncoder(getFrame(), scanWriter));
						}
						break;
					case 1:
						getFrame().setHeader(new FrameHeader((byte)194, createCmykComponents()));
						getFrame().getHeader().setPrecision(options.getBitDepth());
						getFrame().setScans(createProgressiveCmykScans());
						createStreams(getFrame().getScans().size());
						for (int i = 0; i < getFrame().getScans().size(); i++)
						{
							RawDataWriter scanWriter = scanWriters.get(i);
							sinks.add(new JpegProgressiveEncoder(getFrame(), scanWriter));
						}
						break;
					default:
						throw new ArgumentOutOfRangeException("CompressionType");
				}
				break;
			case 3:
				// Channel type 3 requires both a background and a foreground color to be set and
				// throws before any state is built otherwise.
				if (this.options.getBackgroundColor() == null || this.options.getForegroundColor() == null)
				{
					throw new ArgumentException("Icc profiles needed to perform saving in CMYK format.");
				}
				initIccTables();
				is12Bit = true;
				switch (this.options.getOffset())
				{
					case 0:
						if ((options.getBitDepth() & 0xff) == 8)
						{
							getFrame().setHeader(new FrameHeader((byte)192, createCmykComponents()));
						}
						else
						{
							if ((options.getBitDepth() & 0xff) == 12)
							{
								getFrame().setHeader(new FrameHeader((byte)193, createCmykComponents()));
							}
							else
							{
								throw new NotSupportedException("Jpeg DCT supports only 8 or 12 bits per sample.");
							}
						}
						getFrame().getHeader().setPrecision(options.getBitDepth());
						getFrame().setScans(createCmykScan());
						createStreams(getFrame().getScans().size());
						for (int i = 0; i < getFrame().getScans().size(); i++)
						{
							RawDataWriter scanWriter = scanWriters.get(i);
							sinks.add(new JpegDctEncoder(getFrame(), scanWriter));
						}
						break;
					case 1:
						getFrame().setHeader(new FrameHeader((byte)194, createCmykComponents()));
						getFrame().getHeader().setPrecision(options.getBitDepth());
						getFrame().setScans(createProgressiveCmykScans());
						createStreams(getFrame().getScans().size());
						for (int i = 0; i < getFrame().getScans().size(); i++)
						{
							RawDataWriter scanWriter = scanWriters.get(i);
							sinks.add(new JpegProgressiveEncoder(getFrame(), scanWriter));
						}
						break;
					default:
						throw new ArgumentOutOfRangeException("CompressionType");
				}
				break;
			case 4:
				initGrayscaleTables();
				is12Bit = true;

				switch (this.options.getOffset())
				{
					case 0:
						if ((options.getBitDepth() & 0xff) == 8)
						{
							getFrame().setHeader(new FrameHeader((byte)192, createRgbComponents()));
						}
						else
						{
							if ((options.getBitDepth() & 0xff) == 12)
							{
								getFrame().setHeader(new FrameHeader((byte)193, createRgbComponents()));
							}
							else
							{
								throw new NotSupportedException("Jpeg DCT supports only 8 or 12 bits per sample.");
							}
						}
						getFrame().getHeader().setPrecision(options.getBitDepth());
						getFrame().setScans(createRgbScan());
						createStreams(getFrame().getScans().size());
						for (int i = 0; i < getFrame().getScans().size(); i++)
						{
							RawDataWriter scanWriter = scanWriters.get(i);
							sinks.add(new JpegDctEncoder(getFrame(), scanWriter));
						}
						break;
					case 1:
						getFrame().setHeader(new FrameHeader((byte)194, createRgbComponents()));
						getFrame().getHeader().setPrecision(options.getBitDepth());
						getFrame().setScans(createProgressiveRgbScans());
						createStreams(getFrame().getScans().size());
						for (int i = 0; i < getFrame().getScans().size(); i++)
						{
							RawDataWriter scanWriter = scanWriters.get(i);
							sinks.add(new JpegProgressiveEncoder(getFrame(), scanWriter));
						}
						break;
					default:
						throw new ArgumentOutOfRangeException("CompressionType");
				}
				break;
			default:
				throw new ArgumentOutOfRangeException("ColorType");
		}
		FrameHeader frameHeader = getFrame().getHeader();
		// Buffer width and height are stored in setImageWidth and setImageHeight. The fields below
		// read them back under those names.
		frameHeader.setImageWidth(getBuffer().getWidth() & 0xffff);
		frameHeader.setImageHeight(getBuffer().getHeight() & 0xffff);
		// The maxima are taken over all components first because each component's block grid below
		// is scaled against them.
		for (ComponentInfo c : frameHeader.getComponents())
		{
			frameHeader.setMaxHorizontalSampling(MathUtil.max(frameHeader.getMaxHorizontalSampling(), c.getSamplingHigh() & 0xff));
			frameHeader.setMaxVerticalSampling(MathUtil.max(frameHeader.getMaxVerticalSampling(), c.getSampleLowNibble() & 0xff));
		}
		for (ComponentInfo c : frameHeader.getComponents())
		{
			// Block columns and rows of each component, e.g. width 1000 with sampling 1 of maxH 2
			// gives ceilDiv(1000, 16) = 63 columns.
			c.tableId = IntMath.ceilDiv((frameHeader.getImageWidth() & 0xffff) * (c.getSamplingHigh() & 0xff),
				frameHeader.getMaxHorizontalSampling() * 8);
			c.setAcSelector(IntMath.ceilDiv((frameHeader.getImageHeight() & 0xffff) *
				(c.getSampleLowNibble() & 0xff), frameHeader.getMaxVerticalSampling() * 8));
		}
		// Example: getImageHeight() 1000 and getMaxVerticalSampling() 2 give imageHeight ceilDiv(1000, 16) =
		// 63 and mcu_y alignUp(1000, 16) = 1008, so there are 126 MCU rows.
		imageHeight = IntMath
			.ceilDiv(frameHeader.getImageHeight() & 0xffff, frameHeader.getMaxVerticalSampling() * 8);
		int mcu_x = IntMath
			.alignUp(frameHeader.getImageWidth() & 0xffff, frameHeader.getMaxHorizontalSampling() * 8);
		int mcu_y = IntMath
			.alignUp(frameHeader.getImageHeight() & 0xffff, frameHeader.getMaxVerticalSampling() * 8);
		// Both counts are in 8-sample blocks of the padded size, so they are multiples of the
		// maximum sampling factors.
		getFrame().setMcuColumns(mcu_x / 8);
		getFrame().setMcuRows(mcu_y / 8);

		for (int i = 0; i < getFrame().getScans().size(); i++)
		{
			encoders.add(new BlockEncoder(getFrame()));
			HuffmanTable[] s = null;
			// Stored tables are used only when there is exactly one entry per scan; otherwise
			// every ScanState starts with null tables.
			if (tables != null && tables.size() == getFrame().getScans().size())
			{
				s = tables.get(i);
			}
			scanStates.add(new ScanState(s));
		}
	}
}
