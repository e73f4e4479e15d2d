/*
 * Decodes stacked Code 16K symbols from rows that are read one at a time. decode accepts a single
 * row of seven values, but only when its first and last values give a valid row number. decodeRows
 * links the rows into chains through chainSegments and findNextSegment. decodeSegment then turns
 * each chain into a LinearResult through buildResult, which checks the row count and the checksum
 * before decodeString and replaceFncCodes produce the text. Segment holds each row's candidates
 * and the geometry that the chaining depends on.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.internal.arrays.CharUtils;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.binarization.Segment2;
import com.aspose.barcode.internal.checksum.ChecksumCalculator;
import com.aspose.barcode.internal.checksum.ChecksumFactory;
import com.aspose.barcode.internal.decode2.LinearResult;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.cancellation.Cancelable;

import java.util.ArrayList;
import java.util.List;

class Code16KReader extends BarcodeDecoder
{

	/**
	 * Code set identifiers; the switch in decodeString matches on the literal values 1, 2 and 3,
	 * so these constants must keep those values.
	 */
	protected static final int CODE_SET_A = 1;
	protected static final int CODE_SET_B = 2;
	protected static final int CODE_SET_C = 3;
	/**
	 * Internal marker characters that decodeString writes for function codes; replaceFncCodes
	 * later removes them or turns them into readable tags.
	 */
	protected static final char FNC1_CHAR = '\u00cf';
	protected static final char FNC2_CHAR = '\u00ca';
	protected static final char FNC3_CHAR = '\u00c9';
	protected static final char FNC4_CHAR = '\u00cd';
	/**
	 * Codeword values that decodeString compares directly with the decoded characters; they are
	 * not text characters.
	 */
	protected static final char LETTER_F_CHAR = 'f';
	protected static final char LETTER_A_CHAR = 'a';
	protected static final char GRAVE_CHAR = '`';
	protected static final char LETTER_G_CHAR = 'g';

	@Override
	public BarcodeDecoder newInstance()
	{
		return new Code16KReader();
	}

	@Override
	public DecodeContext decode(Integer[] digits, BaseDecodeType options, ScanSettings settings)
	{
		DecodeContext context = new DecodeContext(DecodeType.CODE_16_K, digits);
		// Only seven-value rows are accepted; the row number test rejects both out-of-range start
		// or stop values (-1) and unmatched pairs (0). The context is created before the length
		// test.
		if (digits.length != 7)return null;
		String text = IntegerArrays.rangeToString(digits, 1, digits.length - 2);
		if (calculateRowNumber(digits[0], digits[digits.length - 1]) < 1)return null;
		context.text = text;
		return context;
	}

	/** 
	 Chains the row segments and decodes each chain
	 
	 @param segs
	 @param settings
	 @return 
	*/
	public List<LinearResult> decodeRows(List<Segment> segs, ScanSettings settings)
	{
		// A chain is kept only when decodeSegment succeeds, so chains with a wrong row count or
		// checksum are dropped silently and the list can be empty.
		List<LinearResult> rowList = new ArrayList<LinearResult>();
		List<List<Segment>> chains = this.chainSegments(segs, settings.progressChecker);
		for (int i = 0; i < chains.size(); i++)
		{
			LinearResult subResult = this.decodeSegment(chains.get(i), settings);
			if (null != subResult)
			{
				rowList.add(subResult);
			}
		}
		return rowList;
	}

	/**
	 * Returns null when the chained rows do not decode. Otherwise the result's score is the symbol
	 * angle, scale the mean candidate score, ratio the lowest score, and threshold the mean bar
	 * height.
	 */
	protected LinearResult decodeSegment(List<Segment> seqs, ScanSettings settings)
	{
		DecodeContext result = this.buildResult(seqs, settings);
		if (null == result)
		{
			return null;
		}
		LinearResult lr = new LinearResult(result);
		Quadrangle quad = this.segmentsQuad(seqs);
		double angle = BarcodeGeometry.quadAngle(quad);
		double sumScore = 0.0;
		double sumBarHeight = 0.0;
		double pointCount = 0.0;
		// The lowest score starts from the first candidate of the first row, so seqs and its first
		// row must not be empty.
		double minScore = seqs.get(0).points.get(0).score;
		double sumArea = 0.0;
		double distance = 0.0;
		for (int i = 0; i < seqs.size(); i++)
		{
			// mean becomes the area summed over all rows, while deviation below is the corner
			// distance averaged per row.
			sumArea += BarcodeGeometry.totalArea(seqs.get(i).points);
			distance += BarcodeGeometry.averageCornerDistance(seqs.get(i).points);
			for (int ii = 0; ii < seqs.get(i).points.size(); ii++)
			{
				double s = seqs.get(i).points.get(ii).score;
				sumScore += s;
				sumBarHeight += seqs.get(i).points.get(ii).barHeight;
				minScore = MathUtil.min(minScore, s);
				pointCount++;
			}
		}
		double score = sumScore / pointCount;
		double barHeight = sumBarHeight / pointCount;
		lr.location = quad;
		lr.score = angle;
		lr.scale = (float)score;
		lr.ratio = (float)minScore;
		lr.threshold = (float)barHeight;
		lr.mean = sumArea;
		lr.deviation = distance / seqs.size();
		return lr;
	}

	protected Quadrangle segmentsQuad(List<Segment> segEnumerator)
	{
		// The left edge collects both ends of each row's first start segment and the right edge
		// both ends of each row's last end segment; each side is reduced to one segment and the
		// two segments form the quadrangle.
		List<IntPoint> leftPoints = new ArrayList<IntPoint>();
		List<IntPoint> rightPoints = new ArrayList<IntPoint>();
		for (int i = 0; i < segEnumerator.size(); i++)
		{
			Segment seg = segEnumerator.get(i);
			leftPoints.add(seg.points.get(0).startPoint.start.copy());
			leftPoints.add(seg.points.get(0).startPoint.end.copy());
			rightPoints.add(seg.points.get(seg.points.size() - 1).endPoint.start.copy());
			rightPoints.add(seg.points.get(seg.points.size() - 1).endPoint.end.copy());
		}
		Segment2 left = GeometryHelper.diameterPair(leftPoints);
		Segment2 right = GeometryHelper.diameterPair(rightPoints);
		return GeometryHelper.quadFromSegments(left, right);
	}

	protected DecodeContext buildResult(List<Segment> segs, ScanSettings settings)
	{
		DecodeContext result = new DecodeContext();
		result.type = DecodeType.CODE_16_K;
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < segs.size(); i++)
		{
			// Each row's text holds one character per codeword value, so joining the rows gives
			// the whole symbol's codeword stream in row order.
			sb.append(segs.get(i).result.text);
		}
		String data = sb.toString();
		// Fewer than three codewords leave no room for the mode codeword plus the two check
		// codewords.
		if (data.length() < 3)
		{
			return null;
		}
		Integer[] digits = new Integer[data.length()];
		for (int i = 0; i < data.length(); i++)
		{
			digits[i] = (int) data.charAt(i);
		}
		result.digits = digits;
		// The first codeword encodes the row count as value / 7 + 2; for example 15 gives 2 + 2 =
		// 4 rows, and that must equal the number of chained rows.
		int rows = this.calculateRowCount(digits[0]);
		if (rows != segs.size())
		{
			return null;
		}
		ParseResult checksum = this.verifyChecksum(data);
		if (null == checksum)
		{
			return null;
		}
		// verifyChecksum strips the two check codewords, and rawText keeps them as text such as
		// 12;87.
		result.rawText = checksum.checksum;
		String text = decodeString(checksum.data);
		if (null == text)
		{
			return null;
		}
		text = replaceFncCodes(settings.stripFNC, text);
		result.text = text;
		return result;
	}

	protected int calculateRowCount(int digit)
	{
		// Integer division, so values 0 to 6 give 2 rows and values 7 to 13 give 3.
		return (digit / 7) + 2;
	}

	protected String replaceFncCodes(boolean stripFNC, String s)
	{
		// With stripFNC the markers are deleted; otherwise each becomes a tag such as <FNC1>, so
		// the text shows where the function codes were.
		String fnc4 = CharUtils.charToString(FNC4_CHAR);
		String fnc3 = CharUtils.charToString(FNC3_CHAR);
		String fnc2 = CharUtils.charToString(FNC2_CHAR);
		String fnc1 = CharUtils.charToString(FNC1_CHAR);
		if (stripFNC)
		{
			s = StringUtil.replace(s, fnc4, "");
			s = StringUtil.replace(s, fnc3, "");
			s = StringUtil.replace(s, fnc2, "");
			s = StringUtil.replace(s, fnc1, "");
		}
		else
		{
			s = StringUtil.replace(s, fnc4, "<FNC4>");
			s = StringUtil.replace(s, fnc3, "<FNC3>");
			s = StringUtil.replace(s, fnc2, "<FNC2>");
			s = StringUtil.replace(s, fnc1, "<FNC1>");
		}
		return s;
	}

	/** 
	 Decodes the data characters, following code set changes and shifts;
	 the first character selects the starting mode
	*/
	protected String decodeString(String data)
	{
		// The quotient of the first character by 7 is the row count checked in buildResult, and
		// its remainder picks the starting set and a possible leading FNC1.
		if (StringUtil.isNullOrEmpty(data))
		{
			return null;
		}
		if (data.length() < 1)
		{
			return null;
		}
		int start = (int) data.charAt(0);
		// The remaining codewords are decoded one by one, and the set list acts as a stack whose
		// last entry is the active code set.
		String tail = StringUtil.substring(data, 1, data.length() - 1);
		char[] digits = StringUtil.toCharArray(tail);
		StringBuilder dataBuilder = new StringBuilder();
		List<Integer> set = new ArrayList<Integer>();
		switch (start % 7)
		{
			case 0:
				set.add(CODE_SET_A);
				break;
			case 1:
				set.add(CODE_SET_B);
				break;
			case 2:
				set.add(CODE_SET_C);
				break;
			case 3:
				set.add(CODE_SET_B);
				dataBuilder.append(FNC1_CHAR);
				break;
			case 4:
				set.add(CODE_SET_C);
				dataBuilder.append(FNC1_CHAR);
				break;
			// Modes 5 and 6 start in set C with one or two set B entries on top, so the first one
			// or two characters decode in B before falling back to C; for example start value 12
			// gives 12 % 7 = 5, so only the first character is read in B.
			case 5:
				set.add(CODE_SET_C);
				this.appendCodes(set, CODE_SET_B, 1);
				break;
			case 6:
				set.add(CODE_SET_C);
				// CODE_SET_B also serves as the count here, so two set B entries are pushed.
				this.appendCodes(set, CODE_SET_B, CODE_SET_B);
				break;
			default:
				return null;
		}
		for (int i = 0; i < digits.length; i++)
		{
			char c = digits[i];
			// the last entry is the code set for this character; shifted sets are used once
			int codeSet = set.get(set.size() - 1);
			// The pop happens before the f and g checks, so those codewords also use up a pending
			// shift; a single remaining entry is the latched set and is never removed.
			if (CODE_SET_A < set.size())
			{
				set.remove(set.size() - 1);
			}
			// Value f is FNC1 in every code set and g is ignored; in set C both lie above the
			// digit range, so they never collide with digit pairs.
			if (c == LETTER_F_CHAR)
			{
				dataBuilder.append(FNC1_CHAR);
				continue;
			}
			if (c == LETTER_G_CHAR)
			{
				continue;
			}
			switch (codeSet)
			{
				case 1:
					// Set A: values below 96 are characters; 96, a and e give FNC3, FNC2 and FNC4;
					// c and d latch to C or B; b shifts one character to B; h, i and j push
					// entries so the next two characters use B, the next two C, or the next three
					// C. Other values add nothing.
					if (c < GRAVE_CHAR)
					{
						dataBuilder.append(translateChar(c, CODE_SET_A));
					}
					if (c == LETTER_A_CHAR)
					{
						dataBuilder.append(FNC2_CHAR);
					}
					if (c == GRAVE_CHAR)
					{
						dataBuilder.append(FNC3_CHAR);
					}
					if (c == 'e')
					{
						dataBuilder.append(FNC4_CHAR);
					}
					if ('c' == c)
					{
						setCodeSet(set, CODE_SET_C);
					}
					if ('d' == c)
					{
						setCodeSet(set, CODE_SET_B);
					}
					if ('b' == c)
					{
						set.add(CODE_SET_B);
					}
					if ('h' == c)
					{
						appendCodes(set, CODE_SET_B, 2);
					}
					if ('i' == c)
					{
						appendCodes(set, CODE_SET_C, 2);
					}
					if ('j' == c)
					{
						appendCodes(set, CODE_SET_C, 3);
					}
					break;
				case 2:
					// Set B follows set A, except that d gives FNC4, e latches to A, and b and h
					// shift one or two characters to A.
					if (c < GRAVE_CHAR)
					{
						dataBuilder.append(translateChar(c, CODE_SET_B));
					}
					if (c == LETTER_A_CHAR)
					{
						dataBuilder.append(FNC2_CHAR);
					}
					if (c == GRAVE_CHAR)
					{
						dataBuilder.append(FNC3_CHAR);
					}
					if (c == 'd')
					{
						dataBuilder.append(FNC4_CHAR);
					}
					if ('c' == c)
					{
						setCodeSet(set, CODE_SET_C);
					}
					if ('e' == c)
					{
						setCodeSet(set, CODE_SET_A);
					}
					if ('b' == c)
					{
						set.add(CODE_SET_A);
					}
					if ('h' == c)
					{
						appendCodes(set, CODE_SET_A, 2);
					}
					if ('i' == c)
					{
						appendCodes(set, CODE_SET_C, 2);
					}
					if ('j' == c)
					{
						appendCodes(set, CODE_SET_C, 3);
					}
					break;
				case 3:
					// Set C: every value below d, including the values of a, b and c, gives two
					// digits; d and e latch to B or A; h shifts one character to A; i and j read
					// the next two or three characters in B.
					if (c < 'd')
					{
						dataBuilder.append(translateChar(c, CODE_SET_C));
					}
					if ('d' == c)
					{
						setCodeSet(set, CODE_SET_B);
					}
					if ('e' == c)
					{
						setCodeSet(set, CODE_SET_A);
					}
					if ('h' == c)
					{
						appendCodes(set, CODE_SET_A, 1);
					}
					if ('i' == c)
					{
						appendCodes(set, CODE_SET_B, 2);
					}
					if ('j' == c)
					{
						appendCodes(set, CODE_SET_B, 3);
					}
					break;
				default:
					return null;
			}
		}
		return dataBuilder.toString();
	}

	protected void setCodeSet(List<Integer> set, int code)
	{
		// A latch clears every pending shift and leaves the new set as the only entry.
		set.clear();
		set.add(code);
	}

	protected void appendCodes(List<Integer> target, int code, int count)
	{
		// Pushed entries are popped one per character, so count is how many following characters
		// use code.
		for (int i = 0; i < count; i++)
		{
			target.add(code);
		}
	}

	private String translateChar(char c, int codeSet)
	{
		String res = "";
		switch (codeSet)
		{
			case CODE_SET_A:
				// Set A maps 0 to 63 onto ASCII 32 to 95 and 64 to 95 onto control codes 0 to 31;
				// for example 33 gives 'A' and 65 gives code 1.
				if ((int)c <= 63)
				{
					res = CharUtils.charToString((char)((int)c + 32));
				}
				else
				{
					res = CharUtils.charToString((char)((int)c - 64));
				}
				break;
			case CODE_SET_B:
				// Set B adds 32, so 33 gives 'A' and 65 gives 'a'.
				res = CharUtils.charToString((char)(c + 32));
				break;
			case CODE_SET_C:
				char digit = c;
				// Set C values are written as two decimal digits, so 7 becomes 07 and 42 stays 42.
				if (digit < 10)
				{
					res = StringUtil.concat(new String[]{"0", Int32Utils.formatInt(digit)});
				}
				else
				{
					res = Int32Utils.formatInt(digit);
				}
				break;
			default:
				break;
		}
		return res;
	}

	protected ParseResult verifyChecksum(String data)
	{
		ParseResult result = new ParseResult();
		if (data.length() < 3)
		{
			return null;
		}
		// The last two codewords are the check values, written as decimal numbers joined by a
		// semicolon; for example 12 and 87 give 12;87. That text is compared with the calculator's
		// result over the remaining codewords.
		String text = StringUtil.substring(data, 0, data.length() - 2);
		String checksum = StringUtil.concat(new String[]{Int32Utils.formatInt(data.charAt(data.length() - 2)), ";", Int32Utils.formatInt(data.charAt(data.length() - 1))});
		String check = null;
		ChecksumFactory factory = new ChecksumFactory();
		ChecksumCalculator am = factory.createDecode(DecodeType.CODE_16_K, text);
		if (am != null)
		{
			String cs = am.checksum();
			if (cs != null)
			{
				check = cs;
			}
		}
		// A missing calculator or a null checksum both count as a mismatch.
		if (check == null)
		{
			return null;
		}
		if (!StringUtil.areEqual(check, checksum))
		{
			return null;
		}
		result.checksum = checksum;
		result.data = text;
		return result;
	}

	protected List<List<Segment>> chainSegments(List<Segment> segs, Cancelable breaker)
	{
		List<List<Segment>> result = new ArrayList<List<Segment>>();
		// Cancellation is checked once before the search and again before each chain.
		breaker.isCancelled(true);
		List<Segment> row1Segments = new ArrayList<Segment>();
		// Chains can only start at a row numbered 1, and each such row starts exactly one chain.
		for (int i = 0; i < segs.size(); i++)
		{
			if (1 == segs.get(i).rowIndex)
			{
				row1Segments.add(segs.get(i));
			}
		}
		for (int i = 0; i < row1Segments.size(); i++)
		{
			breaker.isCancelled(true);
			List<Segment> currentRow = new ArrayList<Segment>();
			Segment curr = row1Segments.get(i);
			currentRow.add(curr);
			// Rows are followed until no next row qualifies; matched rows stay in segs, so one row
			// can appear in more than one chain.
			while (null != curr)
			{
				curr = findNextSegment(curr, segs);
				if (null != curr)
				{
					currentRow.add(curr);
				}
			}
			result.add(currentRow);
		}
		return result;
	}

	public Segment findNextSegment(Segment curr, List<Segment> segs)
	{
		Segment result = null;
		int nextRowIndex = curr.rowIndex + 1;
		for (int j = 0; j < segs.size(); j++)
		{
			Segment candidate = segs.get(j);
			if (candidate.rowIndex != nextRowIndex)continue;
			// The candidate's center must lie on the counter-clockwise side of the line from this
			// row's center to its end center.
			if (!GeometryUtils.isCounterClockwise(curr.centerPoint, curr.endCenter, candidate.centerPoint))continue;
			double distance = GeometryUtils.distance(curr.centerPoint, candidate.centerPoint);
			// Rows whose centers are farther apart than twice the larger span are rejected; with
			// spans 10 and 12 the limit is 24, so a distance of 20 passes and 30 does not.
			double fault = 2 * MathUtil.max(curr.maxSpan, candidate.maxSpan);
			boolean isValid = !(fault < distance);
			if (!isValid)continue;
			if (null == result)
			{
				result = candidate;
			}
			// Among the qualifying rows the one with the highest averageWidth wins, and on a tie
			// the earliest one in segs is kept.
			if (result.averageWidth < candidate.averageWidth)
			{
				result = candidate;
			}
		}
		return result;
	}

	/** 
	 Derives the row number from the values of the row's start and stop patterns
	*/
	protected static int calculateRowNumber(int left, int right)
	{
		int result = -1;
		// Start values must be 220 to 227 and stop values 240 to 247, giving offsets 0 to 7;
		// values outside those ranges return -1.
		int leftAddon = left - 220;
		int rightAddon = right - 240;
		if (0 > leftAddon || 7 < leftAddon)
		{
			return-1;
		}
		if (0 > rightAddon || 7 < rightAddon)
		{
			return-1;
		}
		// Equal offsets give rows 1 to 8; a stop offset 4 above the start gives rows 9 to 12, and
		// 4 below gives rows 13 to 16. For example 222 and 246 give offsets 2 and 6, so result 10
		// and row 11. Any other mismatch leaves -1 and returns 0.
		if (leftAddon == rightAddon)
		{
			result = leftAddon;
		}
		else
		{
			if ((0 == leftAddon) && (4 == rightAddon))
			{
				result = 8;
			}
			if ((1 == leftAddon) && (5 == rightAddon))
			{
				result = 9;
			}
			if ((2 == leftAddon) && (6 == rightAddon))
			{
				result = 10;
			}
			if ((3 == leftAddon) && (7 == rightAddon))
			{
				result = 11;
			}
			if ((4 == leftAddon) && (0 == rightAddon))
			{
				result = 12;
			}
			if ((5 == leftAddon) && (1 == rightAddon))
			{
				result = 13;
			}
			if ((6 == leftAddon) && (2 == rightAddon))
			{
				result = 14;
			}
			if ((7 == leftAddon) && (3 == rightAddon))
			{
				result = 15;
			}
		}
		return result + 1;
	}


	static class Segment
	{
		/**
		 * The first candidate supplies the start edge and the start code, and the last candidate
		 * supplies the end edge and the stop code.
		 */
		public List<BarcodeCandidate> points;
		public DecodeContext result;
		public int rowIndex = -1;
		public IntPoint startCenter = new IntPoint();
		public IntPoint endCenter = new IntPoint();
		public IntPoint centerPoint = new IntPoint();
		/**
		 * Longest start or end edge among the candidates; findNextSegment uses it to limit the
		 * distance to the next row.
		 */
		public double maxSpan;
		/**
		 * Holds the mean candidate score, not a width; findNextSegment prefers the row with the
		 * larger value.
		 */
		public float averageWidth;

		protected void computeGeometry()
		{
			int left = points.get(0).code;
			int right = points.get(points.size() - 1).code;
			// A value of 0 or -1 marks a row whose codes match no start and stop pair, so it can
			// never be reached by chaining.
			rowIndex = Code16KReader.calculateRowNumber(points.get(0).code, points.get(points.size() - 1).code);
			Segment2 s1 = points.get(0).startPoint;
			startCenter = midpoint(s1.start, s1.end);
			Segment2 s2 = points.get(points.size() - 1).endPoint;
			endCenter = midpoint(s2.start, s2.end);
			this.centerPoint = midpoint(startCenter, endCenter);
			maxSpan = 0;
			float totalScore = 0;
			for (int i = 0; i < points.size(); i++)
			{
				BarcodeCandidate candidate = points.get(i);
				maxSpan = MathUtil.max(maxSpan, GeometryUtils.distance(candidate.startPoint.start, candidate.startPoint.end));
				maxSpan = MathUtil.max(maxSpan, GeometryUtils.distance(candidate.endPoint.start, candidate.endPoint.end));
				totalScore += candidate.score;
			}
			averageWidth = totalScore / points.size();
		}

		protected static IntPoint midpoint(IntPoint p1, IntPoint p2)
		{
			// Integer division truncates, so averaging 3 and 4 gives 3.
			return new IntPoint((p1.getX() + p2.getX()) / 2, (p1.getY() + p2.getY()) / 2);
		}

		public Segment(List<BarcodeCandidate> candidates, DecodeContext context)
		{
			this.points = candidates;
			this.result = context;
			// Geometry is computed at construction, so candidates must be non-empty.
			this.computeGeometry();
		}
	}
}
