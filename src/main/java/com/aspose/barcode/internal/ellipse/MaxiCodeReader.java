/*
 * Finds and decodes MaxiCode symbols in a grayscale image. detectAll binarizes the image, locates
 * candidate symbols and passes them to ParallelDecoder. For each candidate, ParallelDecoder
 * corrects perspective when the element lengths differ, tries each detected rotation and attempts
 * a direct decode. If that fails, it finds a quadrangle with up to three detectors and samples it
 * at five small offsets. decode turns a sampled grid into 144 six-bit codewords, runs Reed-Solomon
 * correction on the primary block and the interleaved secondary halves, and parses the message.
 * Each worker's results are merged under a shared lock.
 */
package com.aspose.barcode.internal.ellipse;

import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.binarization.Binarizer;
import com.aspose.barcode.internal.binarization.BitmapOps;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.LineSampler;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.binarization.Quadrilateral;
import com.aspose.barcode.internal.binarization.Warper;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.decode2.DecodeResult;
import com.aspose.barcode.internal.decode2.ScanParams;
import com.aspose.barcode.internal.decode2.TypedResult;
import com.aspose.barcode.internal.decoding.BitMatrix;
import com.aspose.barcode.internal.detection.BarcodeLocator;
import com.aspose.barcode.internal.detection.GridSampler;
import com.aspose.barcode.internal.detection7.BarcodeDetector;
import com.aspose.barcode.internal.detection7.RotationDetector;
import com.aspose.barcode.internal.drawing3.Dimension2;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;
import com.aspose.barcode.internal.drawing3.RectF;
import com.aspose.barcode.internal.grouping.ScanSymbol;
import com.aspose.barcode.internal.maxicodelayout.MaxiCodeGrid;
import com.aspose.barcode.internal.parallel.LoopBody;
import com.aspose.barcode.internal.parallel.LoopRange;
import com.aspose.barcode.internal.parallel.ParallelLoop;
import com.aspose.barcode.internal.reedsolomon.GaloisField;
import com.aspose.barcode.internal.reedsolomon.ReedSolomonDecoder;

import java.util.ArrayList;
import java.util.List;

class MaxiCodeReader
{

	private static final int MODE_ZERO = 0;
	private static final int MODE_ONE = 1;
	private static final int MODE_TWO = 2;

	///<summary>
	///Decodes the located symbols in parallel, trying every detected rotation
	///of each symbol.
	///</summary>
	static class ParallelDecoder implements LoopBody
	{
		private Cancelable settings;
		private List<ScanSymbol> symbols;
		private ByteBitmap2 sourceImage;
		/**
		 * Stays null unless at least one symbol is flagged inverted; it is built once, before the
		 * parallel loop, and shared by every worker.
		 */
		private ByteBitmap2 invertedImage = null;
		public List<DecodeResult> results;

		public ParallelDecoder(ByteBitmap2 sourceImage, List<ScanSymbol> symbols, Cancelable settings)
		{
			results = new ArrayList<>();
			this.settings = settings;
			this.symbols = symbols;
			this.sourceImage = sourceImage;
		}

		public final List<DecodeResult> decodeParallel()
		{
			// An empty symbol list returns the empty result list without starting the loop.
			if (symbols.size() <= 0)
				return results;
			for (int i = 0; i < symbols.size(); i++)
			{
				if (symbols.get(i).inverted)
				{
					invertedImage = BitmapOps.invert(sourceImage);
					break;
				}
			}
			// Cancellation is checked both before the parallel run starts and after it finishes.
			settings.isCancelled(true);
			ParallelLoop.instance.run(symbols.size(), this);
			settings.isCancelled(true);
			return results;
		}

		@Override
		public final void run(LoopRange range)
		{
			// Each worker gathers results locally and merges them only once, so the lock is taken
			// once per range.
			List<DecodeResult> parallelResults = new ArrayList<>();
			// Ranges interleave indices; for example, start 1 and step 4 handles symbols 1, 5, 9
			// and so on.
			for (int i = range.start; i < symbols.size(); i += range.step)
			{
				SymbolSample symbolSample = sampleSymbol(sourceImage, invertedImage, symbols.get(i));
				List<Double> angles = RotationDetector.detectAngles(symbolSample, settings);

				for (int j = 0; j < angles.size(); j++)
				{
					settings.isCancelled(true);
					SymbolSample rotatedSample = rotateSample(symbolSample, angles.get(j));
					TypedResult result = SampleDecoder.decode(rotatedSample);
					// The fallbacks run in order: skewed, rotated, then straight detection, and
					// the first non-null decode wins. Each angle can add its own result, so one
					// symbol may produce several results.
					if (result == null)
					{
						Quadrangle nickles = BarcodeDetector.detectSkewed(rotatedSample);
						result = decodeWithOffsets(rotatedSample, nickles);
					}
					if (result == null)
						result = decodeWithOffsets(rotatedSample, BarcodeDetector.detectRotated(rotatedSample));
					if (result == null)
						result = decodeWithOffsets(rotatedSample, BarcodeDetector.detectStraight(rotatedSample));
					if (result != null)
						parallelResults.add(result);
				}
			}
			synchronized (range.syncRoot)
			{
				results.addAll(parallelResults);
			}
		}

		private static SymbolSample rotateSample(SymbolSample source, double angle)
		{
			// The quad around the center is rotated by the angle, converted from degrees to
			// radians. It is warped into an upright image whose size comes from its edge lengths,
			// with white fill outside, and the homography moves the center into the new image.
			Quadrilateral nickles = source.corners(3.0f);
			PointF center = source.center.asPointF();
			nickles = GeometryUtils.rotateQuad(center, nickles, (angle * Math.PI / 180.0), true);
			Dimension2 size = new Dimension2(BitUtil.castToInt(GeometryUtils.distance(nickles.topLeft, nickles.topRight), 14), BitUtil.castToInt(GeometryUtils.distance(nickles.topRight, nickles.bottomRight), 14));
			ByteBitmap2 warpedImage = Warper.warp(source.image, size, nickles, (byte) 0xFF);
			Warper.Matrix homography = new Warper.Matrix(nickles, new Quadrilateral(new PointF(0.0f, 0.0f), new PointF(size.getWidth() - 1, 0.0f), new PointF(size.getWidth() - 1, size.getHeight() - 1), new PointF(0.0f, size.getHeight() - 1)));
			IntPoint newCenter = homography.transformPoint(source.center);
			// The Sauvola window is eight times the module step, and the center is then refined on
			// the binarized image.
			ByteBitmap2 binarized = Binarizer.binarizeSauvola(warpedImage, 0.0f, BitUtil.castToInt(source.step, 13) * 8);
			newCenter = estimateCenter(binarized, newCenter, source.step);
			// The returned sample keeps the old step.
			float newStep = source.step;
			// The new homography is chained with the existing transform, so decodeWithOffsets can
			// map quadrangles back to the original image.
			Warper.Matrix newTransform = homography.multiply(source.transform);
			return new SymbolSample(warpedImage, binarized, newCenter, newStep, newTransform);
		}

		/**
		 * Casts 40 rays of length 1.5 times radius from pt and takes the first black pixel on each
		 * ray. It returns the rounded mean of those hits, or pt unchanged if no ray meets black.
		 * For example, if only the hits (60,50) and (42,50) are found, the result is (51,50).
		 */
		public static IntPoint estimateCenter(ByteBitmap2 image, IntPoint pt, float radius)
		{
			int count = 0;
			float x = 0, y = 0;
			int rayCount = 40;
			float rayLen = 1.5f * radius;
			for (int j = 0; j < rayCount; j++)
			{
				// The constant is 2π, so the rays are 9 degrees apart.
				double angle = 6.283185307179586 * j / rayCount;
				int ex = BitUtil.castToInt(pt.getX() + (float) (rayLen * MathUtil.cos(angle)) + 0.5f, 13);
				int ey = BitUtil.castToInt(pt.getY() + (float) (rayLen * MathUtil.sin(angle)) + 0.5f, 13);
				ByteBitmap2 line = LineSampler.sampleLine(image, pt, new IntPoint(ex, ey), (byte) 0xff);
				for (int i = 0; i < line.data.length; i++)
				{
					if ((line.data[i] & 0xFF) == 0)
					{
						IntPoint point = LineSampler.pointAtStep(pt, new IntPoint(ex, ey), i);
						x += point.getX();
						y += point.getY();
						count++;
						break;
					}
				}
			}
			if (count == 0)
				return pt;
			int xshift = BitUtil.castToInt(x / count + 0.5, 14);
			int yshift = BitUtil.castToInt(y / count + 0.5f, 13);
			return new IntPoint(xshift, yshift);
		}

		private SymbolSample sampleSymbol(ByteBitmap2 plain, ByteBitmap2 inverse, ScanSymbol symbol)
		{
			ByteBitmap2 image = symbol.inverted ? inverse : plain;
			// An undistorted symbol is used as is, with an identity transform, its mean height as
			// the step and no binarized image.
			if (!isPerspectiveDistorted(symbol))
			{
				return new SymbolSample(
						image,
						null,
						symbol.center,
						symbol.meanHeight,
						new Warper.Matrix(new double[][] // identity
						{
							new double[] { 1,0,0 },
							new double[] { 0,1,0 },
							new double[] { 0,0,1 },
						}));
			}

			List<IntPoint> markedPoints = collectCorners(symbol);
			// For a distorted symbol, the transform is fitted from the element endpoints, and the
			// symbol's bounds in corrected space set the size of the output image.
			Warper.Matrix perspective = EllipseFitter.computeTransform(image, markedPoints, symbol.meanHeight, symbol.center);
			RectF rect = computeSymbolBounds(image, symbol, perspective);
			Dimension2 size = new Dimension2(BitUtil.castToInt(MathUtil.ceiling(rect.getWidth()), 14), BitUtil.castToInt(MathUtil.ceiling(rect.getHeight()), 14));
			Warper.Matrix offset = new Warper.Matrix(new double[][]
			{
				new double[] {1,0,rect.getLeft()},
				new double[] {0,1,rect.getTop()},
				new double[] {0,0,1}
			});
			// The translation by the bounds' left and top edges moves the corrected region to the
			// origin. The center is moved with the inverse of the warp matrix, and that inverse is
			// kept as the sample transform.
			Warper.Matrix newTransform = perspective.inverse().multiply(offset);
			ByteBitmap2 corrected = Warper.warp(image, size, newTransform, (byte) 0xFF);
			IntPoint newCenter = newTransform.inverse().transformPoint(symbol.center.copy());
			return new SymbolSample(corrected, null, newCenter, symbol.meanHeight, newTransform.inverse());
		}

		private RectF computeSymbolBounds(ByteBitmap2 image, ScanSymbol symbol, Warper.Matrix transform)
		{
			float unit = 6.4f;
			float ASPECT = 0.88f;
			float widthUnits = 25.5f;
			float heightUnits = 24.36f;

			// For example, a mean height of 12.8 gives scale 3, so dx = 38.25, dy = 36.54 and dA =
			// 2.64. The box then spans from cx−36.93 to cx+39.57, clamped to the image.
			float scale = symbol.meanHeight / unit;
			scale = 1.5f * scale;
			float dx = scale * widthUnits / 2;
			float dy = scale * heightUnits / 2;
			float dA = scale * ASPECT;

			RectF bounds = RectF.fromLTRB(
					MathUtil.max(symbol.center.getX() - dx + dA / 2, 0),
					MathUtil.max(symbol.center.getY() - dy, 0),
					MathUtil.min(symbol.center.getX() + dx + dA / 2, image.width - 1),
					MathUtil.min(symbol.center.getY() + dy, image.height - 1));

			// Find skewed bounds
			PointF[] quad = new PointF[] {
					new PointF(bounds.getLeft(), bounds.getTop()),
					new PointF(bounds.getRight(), bounds.getTop()),
					new PointF(bounds.getRight(), bounds.getBottom()),
					new PointF(bounds.getLeft(), bounds.getBottom())
					};
			// The infinite starting values let the first transformed corner set all four limits.
			// The result is the axis-aligned box around the four transformed corners.
			float minX = Float.POSITIVE_INFINITY, maxX = Float.NEGATIVE_INFINITY;
			float minY = Float.POSITIVE_INFINITY, maxY = Float.NEGATIVE_INFINITY;
			for (PointF point1 : quad)
			{
				PointF p = transform.apply(point1.copy());
				if (p.getX() < minX)
					minX = p.getX();
				if (p.getX() > maxX)
					maxX = p.getX();
				if (p.getY() < minY)
					minY = p.getY();
				if (p.getY() > maxY)
					maxY = p.getY();
			}
			return RectF.fromLTRB(minX, minY, maxX, maxY);
		}

		private List<IntPoint> collectCorners(ScanSymbol symbol)
		{
			// Each element adds two points, its start and its end, so the capacity is set ahead of
			// time.
			List<IntPoint> points = new ArrayList<>(2 * symbol.elements.size());
			for (int i = 0; i < symbol.elements.size(); i++)
			{
				points.add(symbol.elements.get(i).startPoint.copy());
				points.add(symbol.elements.get(i).endPoint.copy());
			}
			return points;
		}

		private boolean isPerspectiveDistorted(ScanSymbol symbol)
		{
			// The symbol counts as distorted when the longest element is more than 1.1 times the
			// shortest. For example, lengths 23 and 20 give 1.15, which counts, while 22 and 20
			// give exactly 1.1, which does not. With no elements the ratio is negative, so the
			// result is false.
			double min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
			for (int i = 0; i < symbol.elements.size(); i++)
			{
				double d = GeometryUtils.distance(symbol.elements.get(i).startPoint, symbol.elements.get(i).endPoint);
				if (d < min)
					min = d;
				if (d > max)
					max = d;
			}
			return max / min > 1.1;
		}

		// 0 origin point
		// 1 left shift point
		// 2 right shift point
		// 3 top shift point
		// 4 below shift point
		private TypedResult decodeWithOffsets(SymbolSample sample, Quadrangle quadrangle)
		{
			// The offsets are tried in order, and the first one that decodes wins; offsets whose
			// grid sample is null are skipped.
			final PointF[] offsets = new PointF[]
			{
				new PointF(0.0f, 0.0f),
				new PointF(-1.0f, 0.0f),
				new PointF(+1.0f, 0.0f),
				new PointF(0.0f, -1.0f),
				new PointF(0.0f, +1.0f),
			};
			for (int i = 0; i < offsets.length; i++)
			{
				// Raw sampling
				ByteBitmap2 gridSample = GridSampler.sampleGrid(sample.image, quadrangle, offsets[i]);
				if (gridSample == null)
					continue;
				// Local binarization of sample
				ByteBitmap2 binarized = Binarizer.binarizeSauvola(gridSample, 0.05f, 8);
				// Translate coords to full source
				Quadrangle currentQuad = sample.transform.inverse().transformQuadrangle(quadrangle);
				TypedResult result = decode(binarized, currentQuad);
				if (result != null)
					return result;
			}
			return null;
		}

	}

	public static List<DecodeResult> detectAll(ByteBitmap2 image, DecodeOptions decodeOptions)
	{
		// The binarized image is used only to locate symbols; decoding samples the original
		// grayscale image.
		ByteBitmap2 binarized = Binarizer.binarizeSauvolaDefaultWith(image, decodeOptions.hints);
		List<ScanSymbol> symbols = BarcodeLocator.locate(binarized, decodeOptions);
		return new ParallelDecoder(image, symbols, decodeOptions.hints).decodeParallel();
	}

	///<summary>
	///Extracts a 144 byte array from a <paramref name="binMatrix"/>. 
	///<ensures name="result">Length of returned array is 144 byte.</ensures>
	///<param name="binMatrix">A bit matrix with data for decoding.</param>
	///<returns>Array representing raw data bytes.</returns>
	///</summary>
	private static byte[] extractBits(BitMatrix binMatrix)
	{
		// MODULE_MAP holds a 1-based bit index for each module, with 0 marking modules that carry
		// no data. The bit index divided by 6 picks the codeword and the remainder picks the bit
		// from the top; for example, index 7 sets value 16 in codeword 1.
		byte[] bits = new byte[144];
		int height = binMatrix.getHeight();
		int width = binMatrix.getWidth();

		for (int y = 0; y < height; y++)
		{
			int[] rows = MaxiCodeGrid.MODULE_MAP[y];
			for (int x = 0; x < width; x++)
			{
				int bit = rows[x] - 1;
				if (bit < 0)
					continue;
				if (binMatrix.get(y, x))
				{
					// six bits per codeword, most significant bit first
					bits[bit / 6] = (byte) ((bits[bit / 6]) & 0xFF | (byte) (1 << 5 - bit % 6) & 0xFF);
				}
			}
		}
		return bits;
	}

	private static MaxiCodeMessage decodeBits(byte[] bits)
	{
		// The primary block holds 10 data and 10 error-correction codewords at offset 0, and it is
		// not interleaved.
		if (!correctRsBlock(bits, 0, 10, 10, 0))
		{
			return null;
		}

		// take mode field
		int mode_raw = (bits[0] & 0xFF);
		// The mode is the low four bits of the corrected first codeword.
		int mode_field = mode_raw & 0x0000000F;
		byte[] data;
		switch (mode_field)
		{
			case 2: // secondary
			case 3: // secondary
			case 4: // secondary
			case 6: // secondary
				// In these modes, the secondary block at offset 20 has 84 data and 40
				// error-correction codewords. Its even and odd positions are corrected separately;
				// mode 5 uses 68 and 56 instead.
				if (!correctRsBlock(bits, 20, 84, 40, 1))
				{
					return null;
				}

				if (!correctRsBlock(bits, 20, 84, 40, 2))
				{
					return null;
				}

				data = new byte[94]; // 10 primary + 84 secondary data codewords
				break;

			case 5: // secondary
				if (!correctRsBlock(bits, 20, 68, 56, 1))
				{
					return null;
				}

				if (!correctRsBlock(bits, 20, 68, 56, 2))
				{
					return null;
				}

				data = new byte[78]; // 10 primary + 68 secondary data codewords
				break;

			default:
				return null;
		}

		// The primary error-correction codewords at positions 10 to 19 are skipped, so the
		// secondary data follows the primary data directly.
		System.arraycopy(bits, 0, data, 0, 10);
		System.arraycopy(bits, 20, data, 10, data.length - 10);
		MaxiCodeMessage mc = MessageParser.parse(data, mode_field);
		if (mc == null)
			return null;
		mc.mode = mode_field;
		return mc;
	}

	private static boolean correctRsBlock(byte[] bits,
			int offset, int data_length, int ec_length, int part)
	{
		// Part 0 uses every codeword, while parts 1 and 2 take the even and odd positions, each
		// with half the error-correction count. For example, mode 5 part 1 takes 62 of the 124
		// codewords, with 28 for error correction.
		int data_length_parity = data_length + ec_length;
		int skip = (part == 0) ? 1 : 2;
		int[] wrd = new int[data_length_parity / skip];
		for (int i = 0; i < data_length_parity; i++)
		{
			if (part == 0 || (i % 2) == (part - 1))
			{
				wrd[i / skip] =
						(bits[i + offset] & 0xFF & 0xFF);
			}
		}

		ReedSolomonDecoder rs = new ReedSolomonDecoder(GaloisField.getField64());
		wrd = rs.decode(wrd, ec_length / skip, ec_length / skip);

		// If correction fails, false is returned and bits is left unchanged.
		if (wrd == null)
		{
			return false;
		}

		// Only the data positions are written back; the error-correction codewords in bits keep
		// their uncorrected values.
		for (int i = 0; i < data_length; i++)
		{
			if (part == 0 || (i % 2) == (part - 1))
			{
				bits[i + offset] = (byte) (wrd[i / skip]);
			}
		}

		return true;
	}

	public static TypedResult decode(ByteBitmap2 binMatrix, Quadrangle quadrangle)
	{
		// If the grid cannot be turned into a bit matrix, decode returns null before any bits are
		// read.
		BitMatrix bits = GridSampler.toBitMatrix(binMatrix);
		if (bits == null)
			return null;
		byte[] rawData = extractBits(bits);
		MaxiCodeMessage rs2 = decodeBits(rawData);
		if (rs2 == null)
			return null;
		ScanParams result = new ScanParams(DecodeType.MAXI_CODE, rs2.data);
		result.location = quadrangle;
		// The score is the angle of the location quadrangle, and the result's minLength field
		// carries the message mode.
		result.score = com.aspose.barcode.internal.decode2.GeometryUtils.angleOf(result.location);
		result.minLength = rs2.mode;
		result.flags = rs2.flags;
		result.maxLength = rs2.maxLength;
		return result;
	}

}
