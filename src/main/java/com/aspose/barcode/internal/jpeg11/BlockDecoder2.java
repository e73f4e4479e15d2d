/*
 * Runs a context-modelled, predictive pass over image samples row by row, with a two-row buffer
 * per component. For each row, symbolWriter.writeRows fills the current slot and the edges are
 * padded from the previous row. Each sample then goes either to fillRun, when all three quantized
 * gradients are zero, or to decodeResidual with its context and median prediction, whose returned
 * value replaces the sample. Rows inside the region are handed to readRows, and finish ends the
 * pass. configure must run before any encode method, because it sets the thresholds and creates
 * contexts and golombStats.
 */
package com.aspose.barcode.internal.jpeg11;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.jpeg7.IntMath;
import com.aspose.barcode.internal.util.BitUtil;

public abstract class BlockDecoder2
{
	/**
	 * Supplies rows through writeRows and takes back region rows through readRows. Every public
	 * encode method first sets its tables.
	 */
	protected final ScanWriter symbolWriter;
	protected final ChannelLayout params;
	/**
	 * contextIndex yields -364..364 when each quantized gradient is in -4..4, so 365 entries cover
	 * the magnitudes 0..364.
	 */
	protected final DecodeContext[] contexts = new DecodeContext[365];
	/**
	 * Two readers created in initialize with the same seed as the contexts. They differ only in
	 * the second argument, 0 or 1, and take configure's reset value as their mode.
	 */
	protected final CodeReader[] golombStats = new CodeReader[2];
	/**
	 * Thirty-two entries, one for each value 0..31 that increaseLevel and decreaseLevel allow the
	 * counter to hold.
	 */
	protected final int[] quantMap = {0, 0, 0, 0, 1, 1, 1, 1, 2, 2, 2, 2, 3, 3, 3, 3, 4, 4, 5, 5, 6, 6, 7, 7, 8, 9, 10, 11, 12, 13, 14, 15};
	private static final int SMALL_LIMIT = 3;
	private static final int MEDIUM_LIMIT = 7;
	private static final int LARGE_LIMIT = 21;
	/**
	 * Source of the settings read by configure and initialize. Its width serves as the range, its
	 * stride as the width hint and the zero band of quantizeGradient, its height seeds the
	 * contexts and its bit depth gates the cached table.
	 */
	private BlockDecoder source;
	/**
	 * Adaptive level in 0..31, used as a quantMap index. One field serves every plane, so the
	 * encode loops save and restore it per row.
	 */
	private int counter;
	protected final int getCounter()
	{
		return counter;
	}
	private void setCounter(int value)
	{
		counter = value;
	}
	/**
	 * offsetA and offsetB are the buffer positions of the first real sample of the previous row
	 * and of the current row.
	 */
	private int offsetA;
	protected final int getOffsetA()
	{
		return offsetA;
	}
	private void setOffsetA(int value)
	{
		offsetA = value;
	}
	private int offsetB;
	protected final int getOffsetB()
	{
		return offsetB;
	}
	private void setOffsetB(int value)
	{
		offsetB = value;
	}
	/**
	 * Thresholds set by configure. quantizeGradient uses them as the bounds of the ±2, ±3 and ±4
	 * classes.
	 */
	private int labelA;
	private int labelB;
	private int labelC;
	/**
	 * Bounds of the rows passed back through readRows; the WithRegion methods copy new values in.
	 */
	private com.aspose.barcode.internal.drawing3.Bounds region = new com.aspose.barcode.internal.drawing3.Bounds();
	/**
	 * Quantization table built only by checkTrivialParams in the default 8-bit case; otherwise it
	 * stays null.
	 */
	private byte[] cachedTable;
	
	/**
	 * contexts and golombStats hold nulls until configure is called.
	 */
	public BlockDecoder2(BlockDecoder decoder, ChannelLayout layout, ScanWriter writer)
	{
		symbolWriter = writer;
		setSource(decoder);
		labelA = 0;
		labelB = 0;
		labelC = 0;
		setCounter(0);
		cachedTable = null;
		params = layout;
	}
	
	protected final BlockDecoder getDecoder()
	{
		return source;
	}
	private void setSource(BlockDecoder value)
	{
		source = value;
	}
	
	/**
	 * Example: bit depth 12 with reset 64 and spread factor 0 gives ModularCodec2(12). Reset 32
	 * gives ModularCodec(4095, spreadFactor, 32).
	 */
	public static BlockDecoder createSource(ChannelLayout layout)
	{
		JpegLsPresetParameters codeParameters = layout.getParams();
		int maxValue = (1 << layout.getBitDepth()) - 1;
		// deriveParameters sets mode 64, so derived parameters take this default branch. With bit
		// depth 8, maxValue is 255.
		if (codeParameters == null || codeParameters.getReset() == 0 || codeParameters.getReset() == 64)
		{
			if (layout.getSpreadFactor() != 0)
			{
				return new ModularCodec(maxValue, layout.getSpreadFactor());
			}
			else
			{
				return new ModularCodec2(layout.getBitDepth());
			}
		}
		else
		{
			return new ModularCodec(maxValue, layout.getSpreadFactor(), codeParameters.getReset());
		}
	}
	
	public final void configure(JpegLsPresetParameters params)
	{
		JpegLsPresetParameters codeParams = params;
		if (codeParams == null)
		{
			// With no parameters given, thresholds are derived from the source's width (as range
			// hint) and stride (as width hint).
			codeParams = deriveParameters(source.getWidth(), source.getStride());
		}
		// The thresholds and reset come from the given or derived parameters. The reset becomes
		// the CodeReader mode.
		initialize(codeParams.getThreshold1(), codeParams.getThreshold2(), codeParams.getThreshold3(), codeParams.getReset());
	}
	
	public final void encodeRow(int component, Block header)
	{
		// region keeps the bounds from the last WithRegion call, so a plain encode after one still
		// passes back rows inside those bounds.
		symbolWriter.setTables(new Block[]{header});
		encodeComponentRows(component);
	}
	
	public final void encodeInterleaved(Block[] headers)
	{
		symbolWriter.setTables(headers);
		encodeComponents();
	}
	
	public final void encodePlanar(Block[] headers)
	{
		symbolWriter.setTables(headers);
		encodePlanes();
	}
	
	public final void encodeRowWithRegion(int component, Block header, com.aspose.barcode.internal.drawing3.Bounds roi)
	{
		region.copyFrom(roi);
		symbolWriter.setTables(new Block[]{header});
		encodeComponentRows(component);
	}
	
	public final void encodeInterleavedWithRegion(Block[] headers, com.aspose.barcode.internal.drawing3.Bounds roi)
	{
		region.copyFrom(roi);
		symbolWriter.setTables(headers);
		encodeComponents();
	}
	
	public final void encodePlanarWithRegion(Block[] headers, com.aspose.barcode.internal.drawing3.Bounds roi)
	{
		region.copyFrom(roi);
		symbolWriter.setTables(headers);
		encodePlanes();
	}
	
	public final void encodeComponentRows(int plane)
	{
		// Two row slots with one padding sample on each side. Width 10 gives stride 12 and a
		// 24-byte buffer.
		int stride = params.getBlocksWide()[plane] + 2;
		byte[] buffer = new byte[2 * stride];
		int savedLevel = 0;
		com.aspose.barcode.internal.drawing3.Bounds localRegion = new com.aspose.barcode.internal.drawing3.Bounds();
		// Region x and y scale down by the component's sampling factor and truncate, while width
		// and height round up. For example, x=5 and w=7 with sampling 1 of max 2 give x=2 and w=4.
		localRegion.setX(region.getX() * (params.getSamplingX()[plane] & 0xFF) / (params.getMaxSamplingX() & 0xFF));
		localRegion.setY(region.getY() * (params.getSamplingY()[plane] & 0xFF) / (params.getMaxSamplingY() & 0xFF));
		localRegion.setWidth(IntMath.ceilDiv(region.getWidth() * (params.getSamplingX()[plane] & 0xFF), params.getMaxSamplingX() & 0xFF));
		localRegion.setHeight(IntMath.ceilDiv(region.getHeight() * (params.getSamplingY()[plane] & 0xFF), params.getMaxSamplingY() & 0xFF));
		// width and height are this component's size in samples, taken from blocksWide and
		// blocksHigh.
		int width = params.getBlocksWide()[plane];
		int height = params.getBlocksHigh()[plane];
		for (int rowIndex = 0; rowIndex < height; ++rowIndex)
		{
			// Row parity swaps the slots: offsetA is the previous row and offsetB the current one.
			// With stride 12, even rows use A=1, B=13 and odd rows use A=13, B=1.
			if ((rowIndex & 1) == 1)
			{
				setOffsetA(1 + stride);
				setOffsetB(1);
			}
			else
			{
				setOffsetA(1);
				setOffsetB(1 + stride);
			}
			// Fills the current row slot, starting at offsetB, with width samples.
			symbolWriter.writeRows(0, buffer, getOffsetB(), width, stride);
			// The adaptive counter carries over from the previous row of the same plane, so it
			// must be restored before coding and saved after.
			setCounter(savedLevel);
			// The right pad repeats the previous row's last sample, so the last column still has a
			// top-right neighbour.
			buffer[getOffsetA() + width] = buffer[getOffsetA() + width - 1];
			// The left pad of the current row takes the previous row's first sample.
			buffer[getOffsetB() - 1] = buffer[getOffsetA()];
			encodeRowPixels(plane, buffer);
			savedLevel = getCounter();
			// Only rows inside the scaled region are passed back, starting at the region's x
			// within the row. This happens after coding, so readRows sees the replaced samples.
			if (localRegion.getY() <= rowIndex && rowIndex < localRegion.getY() + localRegion.getHeight())
			{
				symbolWriter.readRows(0, buffer, getOffsetB() + localRegion.getX(), localRegion.getWidth(), stride);
			}
			setOffsetA(getOffsetA() + stride);
			setOffsetB(getOffsetB() + stride);
		}
		// finish is called once, after the last row.
		symbolWriter.finish();
	}
	
	public final void encodePlanes()
	{
		// Every plane uses params.getWidth() and component 0's row count, and the region is
		// applied unscaled.
		int planes = params.getComponentCount();
		int width = params.getWidth();
		int height = params.getBlocksHigh()[0];
		int paddedWidth = width + 2;
		byte[][] buffers = new byte[planes][];
		for (int p = 0; p < planes; ++p)
		{
			buffers[p] = new byte[2 * paddedWidth];
		}
		int savedLevel = 0;
		for (int rowIndex = 0; rowIndex < height; ++rowIndex)
		{
			if ((rowIndex & 1) == 1)
			{
				setOffsetA(1 + paddedWidth);
				setOffsetB(1);
			}
			else
			{
				setOffsetA(1);
				setOffsetB(1 + paddedWidth);
			}
			for (int p = 0; p < planes; ++p)
			{
				byte[] buf = buffers[p];
				// Every plane is padded before any is coded, because encodePlanePixels reads all
				// planes at the same x.
				symbolWriter.writeRows(p, buf, getOffsetB(), width, paddedWidth);
				buf[getOffsetA() + width] = buf[getOffsetA() + width - 1];
				buf[getOffsetB() - 1] = buf[getOffsetA()];
			}
			// One counter carries across all planes of a row, unlike the per-component levels in
			// encodeComponents.
			setCounter(savedLevel);
			encodePlanePixels(buffers);
			savedLevel = getCounter();
			if (region.getY() <= rowIndex && rowIndex < region.getY() + region.getHeight())
			{
				for (int p = 0; p < planes; ++p)
				{
					symbolWriter.readRows(p, buffers[p], getOffsetB() + region.getX(), region.getWidth(), paddedWidth);
				}
			}
			setOffsetA(getOffsetA() + paddedWidth);
			setOffsetB(getOffsetB() + paddedWidth);
		}
		symbolWriter.finish();
	}
	
	public final void encodeComponents()
	{
		int components = params.getComponentCount();
		int[] savedLevels = new int[components];
		byte[][] buffers = new byte[components][];
		int[] currentRows = new int[components];
		int[] rowOffsetsA = new int[components];
		int[] rowOffsetsB = new int[components];
		com.aspose.barcode.internal.drawing3.Bounds[] localRegions = (com.aspose.barcode.internal.drawing3.Bounds[]) SystemArray.unwrap(SystemArray.createArray(BitUtil.typeOf(com.aspose.barcode.internal.drawing3.Bounds.class), components));
		int totalRows = 0;
		// totalRows is the sum of the rows of all components, and the loop below ends once that
		// many rows are coded.
		for (int compId = 0; compId < components; ++compId)
		{
			buffers[compId] = new byte[2 * (params.getBlocksWide()[compId] + 2)];
			localRegions[compId].setX(region.getX() * (params.getSamplingX()[compId] & 0xFF) / (params.getMaxSamplingX() & 0xFF));
			localRegions[compId].setY(region.getY() * (params.getSamplingY()[compId] & 0xFF) / (params.getMaxSamplingY() & 0xFF));
			localRegions[compId].setWidth(IntMath.ceilDiv(region.getWidth() * (params.getSamplingX()[compId] & 0xFF), params.getMaxSamplingX() & 0xFF));
			localRegions[compId].setHeight(IntMath.ceilDiv(region.getHeight() * (params.getSamplingY()[compId] & 0xFF), params.getMaxSamplingY() & 0xFF));
			totalRows += params.getBlocksHigh()[compId];
		}
		int rowsDone = 0;
		// Example: vertical sampling 2, 1, 1 with heights 4, 2, 2 gives totalRows 8. Each round
		// codes two rows of component 0 and then one row of each other component, so two rounds
		// finish the pass.
		while (rowsDone < totalRows)
		{
			for (int compId = 0; compId < params.getComponentCount(); ++compId)
			{
				int currentRow = currentRows[compId];
				int width = params.getBlocksWide()[compId];
				// A component that has coded all its rows is skipped in later rounds.
				if (currentRow < params.getBlocksHigh()[compId])
				{
					// A copy of the scaled region computed before the loop.
					com.aspose.barcode.internal.drawing3.Bounds localRegion = localRegions[compId].copy();
					// Each round gives a component as many consecutive rows as its vertical
					// sampling factor.
					for (int l = 0; l < (params.getSamplingY()[compId] & 0xFF); ++l)
					{
						final int stride = width + 2;
						if ((currentRow & 1) == 1)
						{
							rowOffsetsA[compId] = 1 + stride;
							rowOffsetsB[compId] = 1;
						}
						else
						{
							rowOffsetsA[compId] = 1;
							rowOffsetsB[compId] = 1 + stride;
						}
						// All components share one counter field, so each component's own level
						// and row offsets are swapped in before its row is coded.
						setCounter(savedLevels[compId]);
						setOffsetA(rowOffsetsA[compId]);
						setOffsetB(rowOffsetsB[compId]);
						byte[] buf = buffers[compId];
						symbolWriter.writeRows(compId, buf, getOffsetB(), width, stride);
						buf[getOffsetA() + width] = buf[getOffsetA() + width - 1];
						buf[getOffsetB() - 1] = buf[getOffsetA()];
						encodeRowPixels(compId, buf);
						savedLevels[compId] = getCounter();
						rowOffsetsA[compId] += stride;
						rowOffsetsB[compId] += stride;
						if (localRegion.getY() <= currentRow && currentRow < localRegion.getY() + localRegion.getHeight())
						{
							symbolWriter.readRows(compId, buf, getOffsetB() + localRegion.getX(), localRegion.getWidth(), stride);
						}
						++currentRow;
						++rowsDone;
					}
					currentRows[compId] = currentRow;
				}
			}
		}
		symbolWriter.finish();
	}
	
	// Maps a signed value to a non-negative code.
	protected static int foldSign(int value)
	{
		// Examples: 0→0, 1→2, -1→1, 2→4 and -3→5, so positive values map to even codes and
		// negative values to odd codes. Shifting by 30 gives the same sign mask as shifting by 31
		// only for values in -2^30..2^30-1.
		return value >> 30 ^ 2 * value;
	}
	
	/**
	 * sign must be 0 or -1: 0 returns value unchanged, and -1 returns -value (as ~value + 1).
	 */
	protected static int applySign(int value, int sign)
	{
		return (sign ^ value) - sign;
	}
	
	protected abstract int decodeResidual(int context, int value, int guess);
	
	protected abstract int fillRun(int component, byte[] row, int startIndex);
	
	protected abstract int fillRunAll(byte[][] rows, int startIndex);
	
	protected final void increaseLevel()
	{
		// Saturates at 31 so the level stays a valid quantMap index.
		if (getCounter() < 31)
		{
			setCounter(getCounter() + 1);
		}
	}
	
	protected final void decreaseLevel()
	{
		// Stops at 0, so the level never drops below the first quantMap entry.
		if (getCounter() > 0)
		{
			setCounter(getCounter() - 1);
		}
	}
	
	// Combines three quantized gradients into a single context index.
	private static int contextIndex(int a, int b, int c)
	{
		// Examples: (1,0,0) gives 81, (0,0,1) gives 1 and (-4,-4,-4) gives -364. Only (0,0,0)
		// gives 0, which selects run mode.
		return (a * 9 + b) * 9 + c;
	}
	
	// Median edge detector: predicts from the left, top and top-left neighbours.
	private static int medianPredict(int a, int b, int c)
	{
		int mask = BitMath.signMask(b - a);
		if ((mask ^ c - a) < 0)
		{
			return b;
		}
		if ((mask ^ b - c) < 0)
		{
			return a;
		}
		return a + b - c;
	}
	
	/**
	 * Example: range 255 with widthHint 1 gives thresholds 6, 12 and 28. Range 4095 with widthHint
	 * 0 gives scale 16 and thresholds 18, 67 and 276.
	 */
	private static JpegLsPresetParameters deriveParameters(int rangeHint, int widthHint)
	{
		JpegLsPresetParameters parameters = new JpegLsPresetParameters();
		// Range 255 gives scale (255+128)/256 = 1. With widthHint 0 the thresholds become 3, 7 and
		// 21.
		int scale = (MathUtil.min(rangeHint, 4095) + 128) / 256;
		// Each threshold is clamped between the previous one and the range, so threshold1 ≤
		// threshold2 ≤ threshold3 always holds.
		parameters.setThreshold1(clampRange(scale * 1 + 2 + 3 * widthHint, widthHint + 1, rangeHint));
		parameters.setThreshold2(clampRange(scale * 4 + 3 + 5 * widthHint, parameters.getThreshold1(), rangeHint));
		parameters.setThreshold3(clampRange(scale * 17 + 4 + 7 * widthHint, parameters.getThreshold2(), rangeHint));
		parameters.setMaxValue(rangeHint);
		parameters.setReset(64);
		return parameters;
	}
	
	/**
	 * A value outside [lower, upper] becomes lower, not the nearest bound.
	 */
	private static int clampRange(int n, int lower, int upper)
	{
		if (n <= upper && n >= lower)
		{
			return n;
		}
		return lower;
	}
	
	private void initialize(int threshold1, int threshold2, int threshold3, int mode)
	{
		labelA = threshold1;
		labelB = threshold2;
		labelC = threshold3;
		// This runs after the thresholds are set, because it compares them with the derived ones.
		checkTrivialParams();
		// Every context starts from the same seed. A height of 255 gives 2^((255+32)/64) = 2^4 =
		// 16.
		int size = (int) MathUtil.pow(2, (source.getHeight() + 32) / 64);
		// All 365 contexts are replaced on every configure, so no statistics carry over.
		for (long index = 0L; (index & 0xFFFFFFFFL) < (long)contexts.length; ++index)
		{
			contexts[(int) index] = new DecodeContext(size);
		}
		golombStats[0] = new CodeReader((int) MathUtil.pow(2, (source.getHeight() + 32) / 64), 0, mode);
		golombStats[1] = new CodeReader((int) MathUtil.pow(2, (source.getHeight() + 32) / 64), 1, mode);
		setCounter(0);
	}
	
	private void checkTrivialParams()
	{
		// The table is built only for the default case: zero stride, full 8-bit range, and
		// thresholds equal to the derived ones.
		if (source.getStride() != 0 || source.getWidth() != (1 << source.getBitDepth()) - 1)
		{
			return;
		}
		JpegLsPresetParameters autoParams = deriveParameters(source.getWidth(), source.getStride());
		if (autoParams.getThreshold1() != labelA || autoParams.getThreshold2() != labelB || autoParams.getThreshold3() != labelC || source.getBitDepth() != 8)
		{
			return;
		}
		cachedTable = buildQuantTable(8);
	}
	
	/**
	 * With thresholds 3, 7, 21 and stride 0, the results are: 0→0, 1..2→1, 3..6→2, 7..20→3,
	 * >=21→4, and the mirror images for negative values.
	 */
	private byte quantizeGradient(int value)
	{
		if (value <= -labelC)
		{
			return -4;
		}
		if (value <= -labelB)
		{
			return -3;
		}
		if (value <= -labelA)
		{
			return -2;
		}
		// The stride bounds the zero class. With stride 2 and labelA above 3, values -2..2 give 0.
		if (value < -source.getStride())
		{
			return -1;
		}
		if (value <= source.getStride())
		{
			return 0;
		}
		if (value < labelA)
		{
			return 1;
		}
		if (value < labelB)
		{
			return 2;
		}
		if (value < labelC)
		{
			return 3;
		}
		return 4;
	}
	
	private byte[] buildQuantTable(int bitDepth)
	{
		// Eight bits give 256, so the table has 512 entries and is indexed by maxValue+v for v in
		// -256..255.
		int maxValue = deriveParameters((1 << bitDepth) - 1, 0).getMaxValue() + 1;
		// Bit depth 8 gives (1<<8)-1 = 255 as the range, so maxValue is 256.
		byte[] table = new byte[maxValue * 2];
		for (int v = -maxValue; v < maxValue; ++v)
		{
			table[maxValue + v] = quantizeGradient(v);
		}
		return table;
	}
	
	private void encodeRowPixels(int component, byte[] row)
	{
		int x = 0;
		while (x < params.getBlocksWide()[component])
		{
			// At x=0 the left and top-left samples come from the pads set before this call. At
			// x=width-1 the top-right sample comes from the right pad.
			int leftPixel = row[getOffsetB() + x - 1] & 0xFF;
			int topLeftPixel = row[getOffsetA() + x - 1] & 0xFF;
			int topPixel = row[getOffsetA() + x] & 0xFF;
			// The gradients are top-right minus top, top minus top-left, and top-left minus left.
			int ctx = contextIndex(quantizeGradient((row[getOffsetA() + x + 1] & 0xFF) - topPixel), quantizeGradient(topPixel - topLeftPixel), quantizeGradient(topLeftPixel - leftPixel));
			// ctx is 0 only when all three gradients quantize to 0.
			if (ctx == 0)
			{
				// encodeZeroRun returns the number of samples it consumed. A return of 0 would
				// never advance x.
				x += fillRun(component, row, x);
				continue;
			}
			// The returned value is cast to byte, so only its low 8 bits are stored.
			byte prediction = (byte) decodeResidual(ctx, row[getOffsetB() + x] & 0xFF, medianPredict(leftPixel, topPixel, topLeftPixel));
			// The value returned replaces the sample, so later neighbours read it rather than the
			// input.
			row[getOffsetB() + x] = prediction;
			++x;
		}
	}
	
	private void encodePlanePixels(byte[][] planes)
	{
		// Neighbours and contexts for every plane at x are gathered before any plane's sample at x
		// is replaced.
		byte[] leftPixels = new byte[params.getComponentCount()];
		byte[] topLeftPixels = new byte[params.getComponentCount()];
		byte[] topPixels = new byte[params.getComponentCount()];
		int[] contexts = new int[params.getComponentCount()];
		int x = 0;
		while (x < params.getWidth())
		{
			boolean allZero = true;
			for (int p = 0; p < params.getComponentCount(); ++p)
			{
				byte[] buf = planes[p];
				leftPixels[p] = buf[getOffsetB() + x - 1];
				topLeftPixels[p] = buf[getOffsetA() + x - 1];
				topPixels[p] = buf[getOffsetA() + x];
				contexts[p] = contextIndex(quantizeGradient((buf[getOffsetA() + x + 1] & 0xFF) - (topPixels[p] & 0xFF)), quantizeGradient((topPixels[p] & 0xFF) - (topLeftPixels[p] & 0xFF)), quantizeGradient((topLeftPixels[p] & 0xFF) - (leftPixels[p] & 0xFF)));
				if (contexts[p] != 0)
				{
					allZero = false;
				}
			}
			// Run mode is used only when every plane's context is 0 at this x. Otherwise all
			// planes are coded here.
			if (allZero)
			{
				x += fillRunAll(planes, x);
				continue;
			}
			for (int p = 0; p < params.getComponentCount(); ++p)
			{
				byte[] buf = planes[p];
				byte original = buf[getOffsetB() + x];
				byte prediction = (byte) decodeResidual(contexts[p], original & 0xFF, medianPredict(leftPixels[p] & 0xFF, topPixels[p] & 0xFF, topLeftPixels[p] & 0xFF));
				buf[getOffsetB() + x] = prediction;
			}
			// x advances by one column only after all planes at that column are coded.
			++x;
		}
	}
}
