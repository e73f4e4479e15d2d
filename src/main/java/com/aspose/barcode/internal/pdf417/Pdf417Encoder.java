/*
 * Converts a code-text string into PDF417 codeword values using numeric, text or byte compaction.
 * The constructor picks a mode from the content, and encode() then runs that mode's compactor.
 * AUTO mode cuts the string into runs and sends each run to the compactor that suits it. The
 * nested NumericCompaction, TextCompaction and ByteCompaction classes each return an IntList,
 * headed by their own latch codeword where one is added. An escape character followed by one
 * designator character may appear anywhere and is turned into ECI codewords by encodeEci; every
 * scanner and validator here skips such a two-character pair as a unit.
 */
package com.aspose.barcode.internal.pdf417;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.InvalidCodeException;
import com.aspose.barcode.generation.Pdf417CompactionMode;
import com.aspose.barcode.internal.arrays.CharUtils;
import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.TypeMarker;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.primitives.IntList;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;

import java.util.Iterator;

/**
 * Encodes code text into PDF417 codewords using numeric, text and byte compaction.
 */
public class Pdf417Encoder {
	/**
	 * A null text becomes the empty string, so every later method can read text without a null
	 * check; mode is fixed here and is not recomputed afterwards.
	 */
	public Pdf417Encoder(String text, Pdf417CompactionMode autoMode) {
		if (text == null)
			text = "";
		this.text = text;
		selectMode(autoMode);
	}

	public Pdf417CompactionMode getMode() {
		return this.mode;
	}

	/**
	 * This method encodes the string data into corresponding code word values.
	 */
	public IntList encode() {
		// TEXT output gets no 900 latch, while NUMERIC output starts with 902 and byte output with
		// 901 or 924. TEXT text is validated first, so a non-printable character raises
		// BarCodeException with its index instead of being shifted into a byte value.
		switch (mode) {
		case NUMERIC:
			return NumericCompaction.encode(text);
		case TEXT:
			validateText(text);
			return TextCompaction.encode(text);
		case AUTO:
			return encodeAuto(text);
		default:
			return ByteCompaction.encode(text);
		}
	}

	/**
	 * Scans left to right and at each position tries numeric, then text, then byte compaction, so
	 * a digit run long enough for numeric mode wins even inside text. For example, "ABCDE"
	 * followed by 13 digits gives the text codewords of "ABCDE" with no latch, then 902 and the
	 * numeric codewords.
	 */
	protected IntList encodeAuto(String text) {
		int i;
		int n;

		IntList output = new IntList();

		// If the text is a single byte character, encode it with a shift to Byte
		// compaction mode.
		if ((text.length() == 1) && (countByteRun(text, 0) == 1)) {
			IntList singleCodes = ByteCompaction.encodeSingleByte(text);
			if (singleCodes != null)
				output.addRange((Iterable<Integer>) singleCodes);
			return output;
		}

		i = 0;
		// Each pass consumes at least one run and advances i past it, and the runs are encoded in
		// order, so the output follows the input order.
		while (i < text.length()) {

			// Process numeric section.
			n = countNumericRun(text, i);
			// Thirteen or more digits (escape pairs may sit inside) go to numeric compaction,
			// which puts 902 in front.
			if (n >= NumericCompaction.minNumericRun) {
				IntList chunk = NumericCompaction.encode(StringUtil.substring(text, i, n));
				output.addRange((Iterable<Integer>) chunk);
				i += n;
				continue;
			}

			// Process text section
			n = countTextRun(text, i);
			// A 900 latch is added only when the run does not start at index 0. This relies on
			// PDF417 starting a symbol in text compaction.
			if (n >= TextCompaction.minTextRun) {
				IntList chunk = TextCompaction.encodeLatched(StringUtil.substring(text, i, n), i != 0);
				output.addRange((Iterable<Integer>) chunk);
				i += n;
				continue;
			}

			// Everything else we can only compact using binary mode.
			n = countByteRun(text, i);
			// Only characters that start neither a long enough text run nor a long enough numeric
			// run reach this step.
			if (0 < n) {
				String section = StringUtil.substring(text, i, n);
				i += n;
				output.addRange((Iterable<Integer>) ByteCompaction.encode(section));
			}
		}

		return output;
	}

	/**
	 * An escape character in the last position has no designator after it, so it is not treated as
	 * an escape and is handled as an ordinary character.
	 */
	private static boolean isEscapedAt(String text, int index) {
		return (index >= 0 && index < text.length() - 1 && text.charAt(index) == escapeChar);
	}

	// Marks an ECI designator carried by the following character.
	public static final char escapeChar = '\u0101';

	/**
	 * Counts digits from start. An escape pair is taken into the run only when at least
	 * minNumericRun digits come right before it, and the digit count then restarts. So 13 digits,
	 * an escape pair and 3 digits give 18, while an escape pair at start gives 0.
	 */
	private int countNumericRun(String text, int start) {
		int count = 0;
		int i = start;
		int run = 0;

		while (i < text.length()) {
			if (isEscapedAt(text, i)) {
				if (run < NumericCompaction.minNumericRun)
					break;
				run = 0;
				count += 2;
				i += 2;
			} else if (isDigit(text.charAt(i))) {
				count++;
				run++;
				i++;
			} else {
				break;
			}
		}

		return count;
	}

	/**
	 * Counts characters that text compaction can hold, with escape pairs counting two. It stops
	 * where a numeric run of 13 or more begins, so that run can go to numeric compaction instead.
	 */
	private int countTextRun(String text, int start) {
		int count = 0;
		int i = start;

		while (i < text.length()) {
			if (countNumericRun(text, i) >= NumericCompaction.minNumericRun)
				break;

			if (isEscapedAt(text, i)) {
				count += 2;
				i += 2;
			} else if (isPrintable(text.charAt(i)) || (count >= TextCompaction.minTextRun && countByteRun(text, i) == 1)) {
				count++;
				i++;
			} else {
				break;
			}
		}

		return count;
	}

	/**
	 * Counts characters for byte compaction until a text or numeric run long enough to switch
	 * modes begins. This calls countTextRun, which can call back into countByteRun, so the cost
	 * grows with the length of the text.
	 */
	private int countByteRun(String text, int start) {
		int count = 0;
		int i = start;

		while (i < text.length()) {
			if (isEscapedAt(text, i)) {
				count += 2;
				i += 2;
			} else {
				if (countTextRun(text, i) >= TextCompaction.minTextRun
						|| countNumericRun(text, i) >= NumericCompaction.minNumericRun) {
					break;
				}
				count++;
				i++;
			}
		}

		return count;
	}

	/**
	 * All-digit text becomes NUMERIC and all-printable text becomes TEXT regardless of the
	 * requested mode. Only mixed or non-printable text keeps the caller's mode. Text for which
	 * isEmpty holds fails both checks and also keeps the requested mode.
	 */
	private void selectMode(Pdf417CompactionMode mode) {
		if (isNumeric(this.text)) {
			this.mode = Pdf417CompactionMode.NUMERIC;
		} else if (isText(this.text)) {
			this.mode = Pdf417CompactionMode.TEXT;
		} else {
			this.mode = mode;
		}
	}

	/**
	 * Returns whether the text can be encoded with pdf417 numeric compaction mode.
	 */
	protected static boolean isNumeric(String text) {
		if (isEmpty(text)) {
			return false;
		}
		for (char c : StringUtil.toCharArray(text)) {
			if (!isDigit(c)) {
				return false;
			}
		}
		return true;
	}

	private static boolean isDigit(char c) {
		return (c >= '0' && c <= '9');
	}

	/**
	 * Returns whether the text can be encoded with pdf417 text compaction mode.
	 */
	protected static boolean isText(String text) {
		if (isEmpty(text)) {
			return false;
		}
		for (char c : StringUtil.toCharArray(text)) {
			if (!isPrintable(c)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Accepts ASCII 32 to 126 plus tab, line feed and carriage return. Every character accepted
	 * here appears in at least one of the CodeTables.
	 */
	private static boolean isPrintable(char c) {
		if (c >= 32 && c < 127)
			return true;
		if (c == 9 || c == 10 || c == 13)
			return true;
		return false;
	}

	/**
	 * Returns whether the text is null or consists of white space only.
	 */
	public static boolean isEmpty(String text) {
		return text == null || StringUtil.trim(text).length() == 0;
	}

	/**
	 * Walks the text the same way TextCompaction does, skipping escape pairs whole, so the index
	 * in the exception matches the offending character's position in the input.
	 */
	private static void validateText(String text) {
		int i = 0;
		while (i < text.length()) {
			if (isEscapedAt(text, i)) {
				i += 2;
			} else if (isPrintable(text.charAt(i))) {
				i++;
			} else {
				throw new BarCodeException(StringUtil.concat(new Object[] { "Unsupported char in Text mode: ",
						BitUtil.charToText(text.charAt(i)), " at index ", Int32Utils.formatInt(i) }));
			}
		}
	}

	/**
	 * Packs characters as bytes into base-900 codewords, with ECI designators placed between byte
	 * segments.
	 */
	public static class ByteCompaction {
		/**
		 * Bytes are collected between escapes. At each escape the segment is encoded without a
		 * latch, followed by its ECI codewords. A segment whose length is not a multiple of 6
		 * closes the section with a 901 latch in front. Sections made of whole groups of six keep
		 * growing, and the latch for the last section is chosen at the end: 924 if its final
		 * segment is a multiple of 6, otherwise 901.
		 */
		public static IntList encode(String text) {
			IntList output = new IntList();
			IntList section = new IntList();
			ObjectList<Byte> bytes = new ObjectList<Byte>();
			boolean isMultiOf6Segment = true;

			for (int i = 0; i < text.length(); i++) {
				if (isEscapedAt(text, i)) {
					IntList textSection = encodeBytesWithLatch(bytes.toArray(new Byte[0]), false);
					section.addRange((Iterable<Integer>) textSection);
					isMultiOf6Segment = bytes.size() % 6 == 0;
					IntList eciValueSection = Pdf417Encoder.encodeEci(StringUtil.substring(text, i, 2));
					section.addRange((Iterable<Integer>) eciValueSection);
					bytes = new ObjectList<Byte>();
					// Skips the designator character, which encodeEci has already consumed
					// together with the escape.
					i++;
					if (!isMultiOf6Segment) {
						section.insertItem(0, Integer.valueOf(ByteCompaction.latchMode901));
						output.addRange((Iterable<Integer>) section);
						section = new IntList();
					}
				} else {
					// The cast keeps only the low eight bits of each char, so the input is
					// expected to hold one byte value per char.
					bytes.addItem(Byte.valueOf((byte) text.charAt(i)));
				}
			}
			if (bytes.size() != 0) {
				IntList textSection = encodeBytesWithLatch(bytes.toArray(new Byte[0]), false);
				section.addRange((Iterable<Integer>) textSection);
				isMultiOf6Segment = bytes.size() % 6 == 0;
			}
			if (section.size() != 0) {
				// For "ABCDEFG" the seven bytes give 901, five codewords for the first six bytes,
				// then 71 for 'G'. Six bytes alone give 924 and five codewords.
				section.insertItem(0, Integer.valueOf(isMultiOf6Segment ? latchMode924 : latchMode901));
				output.addRange((Iterable<Integer>) section);
			}
			return output;
		}

		/**
		 * Only prepends a latch when encodeSingleByte is true; this file always passes false, so
		 * the caller adds the latch.
		 */
		private static IntList encodeBytesWithLatch(Byte[] bytes, boolean encodeSingleByte) {
			IntList output = new IntList();
			if (encodeSingleByte) {
				if (bytes.length % 6 == 0) {
					output.insertItem(0, Integer.valueOf(latchMode924));
				} else {
					output.insertItem(0, Integer.valueOf(latchMode901));
				}
			}
			IntList bytesSequence = encodeBytes(bytes);
			output.addRange((Iterable<Integer>) bytesSequence);
			return output;
		}

		/**
		 * Full groups of six bytes become five codewords each, and leftover bytes are emitted one
		 * codeword per byte with values 0 to 255. For example, 8 bytes give 5 + 2 = 7 codewords.
		 */
		private static IntList encodeBytes(Byte[] bytes) {
			IntList output = new IntList();
			if (bytes.length == 0) {
				return output;
			} else if (bytes.length < 6) {
				for (Byte b : bytes) {
					output.add(Integer.valueOf(b.byteValue() & 0xff));
				}
				return output;
			}

			if (bytes.length % 6 == 0) {
				return encodeSixBytes(bytes);
			}
			int startIndex = 0;
			int multiSixes = bytes.length / 6;
			ObjectList<Byte> front = new ObjectList<Byte>();
			for (int i = startIndex; i < multiSixes * 6; i++) {
				front.addItem(bytes[i]);
			}
			IntList frontBytes = encodeSixBytes(front.toArray(new Byte[0]));
			for (int i = multiSixes * 6; i < bytes.length; i++) {
				frontBytes.addItem(Integer.valueOf(bytes[i].byteValue() & 0xff));
			}
			return frontBytes;
		}

		/**
		 * Throws BarCodeException unless the length is a multiple of 6. Each group of six is read
		 * as a big-endian 48-bit number and written in base 900, most significant digit first.
		 */
		private static IntList encodeSixBytes(Byte[] bytes) {
			if (bytes == null || bytes.length % 6 != 0) {
				throw new BarCodeException("PDF417 Encoder - waiting for multiplyer 6.");
			}
			IntList frontByteValues = new IntList();
			for (int j = 0; j < bytes.length; j += 6) {
				// The sum stays below 2^48, so the double arithmetic is exact before conversion to
				// long.
				long value = BitUtil.toInt64((bytes[j] & 0xff) * MathUtil.pow(256, (double) 5) + (bytes[j + 1] & 0xff)
						* MathUtil.pow(256, (double) 4) + (bytes[j + 2] & 0xff) * MathUtil.pow(256, (double) 3)
						+ (bytes[j + 3] & 0xff) * MathUtil.pow(256, (double) 2) + (bytes[j + 4] & 0xff)
						* MathUtil.pow(256, (double) 1) + (bytes[j + 5] & 0xff) * MathUtil.pow(256, (double) 0), 14);
				IntList base900Bits = new IntList();

				while (value > 0) {
					int code = (int) (value % 900);
					value /= 900;
					base900Bits.add(code);
				}

				// Remainders come out least significant first, so the list is reversed.
				base900Bits.reverse();

				// If is less then 5 elements then add 0s begin.
				while (base900Bits.size() < 5) {
					base900Bits.insertItem(0, Integer.valueOf(0));
				}

				// Append the base 900 codewords.
				for (int kk = 0; kk < base900Bits.size(); kk++) {
					int temp = base900Bits.get(kk);
					frontByteValues.add(temp);
				}
			}
			return frontByteValues;
		}

		/* Latch and shift codewords */
		public static final int latchMode901 = 901;
		public static final int latchMode924 = 924;
		public static final int shiftTo = 913;

		/**
		 * Returns null unless the text is exactly one character; otherwise returns the 913 shift
		 * followed by that byte's value.
		 */
		public static IntList encodeSingleByte(String text) {
			ObjectList<Byte> bytes = new ObjectList<Byte>();
			for (int i = 0; i < text.length(); i++) {
				bytes.addItem(Byte.valueOf((byte) text.charAt(i)));
			}
			if (bytes.size() != 1) {
				return null;
			}
			IntList output = new IntList();
			output.addItem(Integer.valueOf(shiftTo));
			output.addItem(Integer.valueOf(bytes.getItem(0).byteValue() & 0xff));
			return output;
		}

	}

	/**
	 * Encodes digit strings as base-900 numbers in pieces of up to 44 digits, with 902 as the
	 * latch codeword.
	 */
	static class NumericCompaction {

		public static IntList encode(String text) {
			return encodeWithLatch(text, true);
		}

		/**
		 * Validates first, so any non-digit outside an escape pair throws before output is built.
		 * Digits between escapes are buffered and encoded as one chunk each, with the ECI
		 * codewords placed between chunks.
		 */
		public static IntList encodeWithLatch(String text, boolean addLatch) {
			validate(text);

			IntList output = new IntList();
			StringBuilder buffer = new StringBuilder();

			for (int i = 0; i < text.length(); i++) {
				if (isEscapedAt(text, i)) {
					if (buffer.getLength() > 0) {
						IntList chunk = encodeChunk(buffer.toString(), addLatch);
						output.addRange((Iterable<Integer>) chunk);
						// After an ECI the next chunk gets a 902 again only if the previous
						// chunk's length was not a multiple of 44.
						addLatch = (buffer.getLength() % 44 != 0);
					}

					IntList eciValueSection = Pdf417Encoder.encodeEci(StringUtil.substring(text, i, 2));
					output.addRange((Iterable<Integer>) eciValueSection);
					buffer = new StringBuilder();
					i++;
				} else {
					buffer.append(text.charAt(i));
				}
			}

			if (buffer.getLength() == 0)
				return output;

			IntList chunk = encodeChunk(buffer.toString(), addLatch);
			output.addRange((Iterable<Integer>) chunk);

			return output;
		}

		/**
		 * A leading 1 is added to each piece, so a full 44-digit piece is a 45-digit number below
		 * 900^15 and fits in exactly 15 codewords. The remainder piece holds fewer digits and
		 * needs fewer codewords.
		 */
		private static IntList encodeChunk(String text, boolean addLatch) {
			int maxLengthCount = 44;
			ObjectList<String> pieces = new ObjectList<String>();
			while (text.length() >= maxLengthCount) {
				pieces.addItem(StringUtil.substring(text, 0, maxLengthCount));
				text = StringUtil.remove(text, 0, maxLengthCount);
			}
			if (!Pdf417Encoder.isEmpty(text)) {
				pieces.addItem(text);
			}

			IntList output = encodeChunks(pieces);

			if (output.size() > 0 && addLatch) {
				output.insertItem(0, Integer.valueOf(latchMode902));
			}
			return output;
		}

		/**
		 * Each piece is turned into a digit list with an extra leading 1 and divided by 900
		 * repeatedly. For "123" the number is 1123, giving remainder 223 and quotient 1, so the
		 * codewords are 1, 223.
		 */
		private static IntList encodeChunks(ObjectList<String> chunks) {
			IntList output = new IntList();
			for (int i = 0; i < chunks.size(); i++) {
				IntList onePart128Bits = new IntList();
				String part128 = chunks.getItem(i);

				IntList bignum = new IntList();

				for (char c : StringUtil.toCharArray(part128)) {
					bignum.add(c - '0');
				}

				if (bignum.size() > 0) {
					// The extra leading 1 keeps leading zeros from being lost. "007" becomes 1007
					// and encodes as 1, 107.
					bignum.insertItem(0, Integer.valueOf(1));
				}

				// After reversal index 0 holds the least significant digit, which is the order
				// divideDigits expects.
				bignum.reverse();
				while (bignum.max() > 0) {
					int[] modulus = { 0 };
					bignum = divideDigits(bignum, 900, modulus);
					onePart128Bits.add(modulus[0]);
				}

				onePart128Bits.reverse();

				// Append this chunk's codewords to the output
				for (int j = 0; j < onePart128Bits.size(); j++) {
					int temp = onePart128Bits.get(j);
					output.add(temp);
				}
			}
			return output;
		}

		/**
		 * Long division of a decimal number stored least significant digit first. It walks from
		 * the most significant digit, writes the remainder through the one-element array, and
		 * returns the quotient in the same digit order and length, keeping leading zeros.
		 */
		private static IntList divideDigits(IntList bignum, int divisor, int[] remainder) {
			IntList quotient = new IntList();

			remainder[0] = 0;
			for (int i = bignum.size() - 1; i >= 0; i--) {
				remainder[0] *= 10;
				remainder[0] += bignum.get(i);
				quotient.add(remainder[0] / divisor);
				remainder[0] = remainder[0] % divisor;
			}

			quotient.reverse();
			return quotient;
		}

		private static void validate(String text) {
			for (int i = 0; i < text.length();) {
				if (isEscapedAt(text, i)) {
					i += 2;
				} else if (isDigit(text.charAt(i))) {
					i++;
				} else {
					throw new BarCodeException(StringUtil.concat(new Object[] { "Unsupported char in Numeric mode: ",
							BitUtil.charToText(text.charAt(i)), " at index ", Int32Utils.formatInt(i) }));
				}
			}
		}

		private static final int latchMode902 = 902;

		/**
		 * Used by encodeAuto and the run counters as the shortest digit run worth latching into
		 * numeric mode.
		 */
		public static final int minNumericRun = 13;
	}

	static class TextCompaction {

		/**
		 * Plain encode adds no 900 latch. Encoding always starts in the alpha submode.
		 */
		public static IntList encode(String text) {
			return encodeLatched(text, false);
		}

		public static IntList encodeLatched(String text, boolean addLatch) {
			return encodeWithMode(text, addLatch, TextSubmode.alpha);
		}

		/**
		 * Splits the text into tokens of one submode, then turns the tokens into pairs of 0 to 29
		 * values, each pair making one codeword.
		 */
		public static IntList encodeWithMode(String text, boolean addLatch, int mode) {
			ObjectList<Token> tokens = tokenize(text);
			IntList result = encodeTokens(tokens, mode);
			if (addLatch) {
				result.insertItem(0, Integer.valueOf(latchMode900));
			}
			return result;
		}

		private static final int latchMode900 = 900;

		/*
		 * Following structure contains tokens
		 */
		private static class Token {

			public Token(String text, int subMode) {
				/*
				 * Text chunk
				 */
				this.text = text;
				/*
				 * This token mode
				 */
				this.mode = subMode;
			}

			/**
			 * A bitmask of TextSubmode flags for every submode that can hold all the token's
			 * characters; shifts and escapes use the single flags shiftToByte and eci.
			 */
			public int mode;
			public final String text;
			public boolean flagged;

			@Override
			public String toString() {
				return StringUtil.format("{0} - {1}", new Object[] { BitUtil.intToText(mode), text });
			}

		}

		/**
		 * Cuts the text into tokens whose characters share at least one submode, narrowing the
		 * mask as it goes. "ab1" becomes "ab" as lower and "1" as mixed; "a b" stays one lower
		 * token because space belongs to lower too.
		 */
		private static ObjectList<Token> tokenize(String text) {
			ObjectList<Token> tokens = new ObjectList<Token>();

			// Estimate text modes
			while (!"".equals(text)) {
				int subMode = classifyChar(text.charAt(0));
				// An escape character with nothing after it is encoded as a single shifted byte
				// instead of an ECI pair.
				if (subMode == TextSubmode.eci && text.length() == 1)
					subMode = TextSubmode.shiftToByte;

				// Special case of escape char
				if (subMode == TextSubmode.eci) {
					Token escape = new Token(StringUtil.substring(text, 0, 2), subMode);
					tokens.addItem(escape);
					text = StringUtil.remove(text, 0, 2);
				} else if (subMode == TextSubmode.shiftToByte) {
					Token shiftToByte = new Token(StringUtil.substring(text, 0, 1), subMode);
					tokens.addItem(shiftToByte);
					text = StringUtil.remove(text, 0, 1);
				} else if (text.length() == 1) {
					// If it's last character
					tokens.addItem(new Token(text, subMode));
					text = "";
				} else
					// find end of chunk
					for (int i = 0; i < text.length(); i++) {
						// Check also if the end is reached
						boolean endReached = i == text.length() - 1;

						int newSubmode = classifyChar(text.charAt(i));
						boolean modeSame = (newSubmode & subMode) != 0;

						// Convert identifier to most suitable
						if (modeSame) {
							// The intersection keeps only submodes that hold every character so
							// far, so the token can be encoded without further transitions.
							subMode = (newSubmode & subMode);
						}

						if (modeSame && !endReached) {
							// If identical submode and not end of text
							continue;
						} else if (modeSame && endReached) {
							// If identical submode and the end of text
							i++;
						}

						// Otherwise end the token here
						String token = StringUtil.substring(text, 0, i);
						// When the last character does not match, i points at it and it is left
						// for the next pass, which sees it as the final single character.
						text = StringUtil.remove(text, 0, i);
						tokens.addItem(new Token(token, subMode));
						break;
					}
			}

			// refine tokens by inserting shifts
			for (int i = 0; i < tokens.size(); i++) {
				// The last token has no follower, so there is nothing to split after it.
				if (i == tokens.size() - 1) {
					continue;
				}

				Token prev = i > 0 ? tokens.getItem(i - 1) : null;
				Token curr = tokens.getItem(i);
				Token next = tokens.getItem(i + 1);

				boolean prevPunt = prev != null && prev.mode == TextSubmode.lower && curr.mode == TextSubmode.punctuation;
				// Alpha text after lower text, directly or through a punctuation token, is split
				// into one-character alpha tokens. encodeTransition only uses the one-character
				// shift from lower to alpha, which returns to lower afterwards.
				boolean shiftPunt = curr.mode == TextSubmode.lower && next.mode == TextSubmode.alpha;

				// Split an Alpha token following Lower, directly or through Punctuation
				if ((shiftPunt && next.text.length() > 1)
						|| (prevPunt && next.mode == TextSubmode.alpha && next.text.length() > 1)) {

					// Convert to chars array and insert
					char[] nextTextChars = StringUtil.toCharArray(next.text);
					tokens.removeAt(i + 1);

					// Inserting from the last character back to the first at the same index keeps
					// the characters in their original order.
					for (int j = nextTextChars.length - 1; j >= 0; j--) {
						tokens.insertItem(i + 1, new Token(CharUtils.charToString(nextTextChars[j]), TextSubmode.alpha));
					}
				}
			}

			return tokens;
		}

		/**
		 * binCodes collects 0 to 29 values together with embedded 913, 925, 926 and 927 sequences.
		 * The values are then paired into codewords, so every embedded sequence must start at an
		 * even position.
		 */
		private static IntList encodeTokens(ObjectList<Token> tokens, int subMode) {
			CodeTables tables = CodeTables.getInstance();
			IntList binCodes = new IntList();

			IntList output = new IntList();

			EncodingState state = new EncodingState();
			state.savedMode = TextSubmode.none;
			state.currentMode = subMode;
			state.revertPending = false;
			// Counts ECI sequences of odd length (the three-value 926 form), so that
			// binCodes.size() - eciOdd gives the parity of the text values alone.
			int eciOdd = 0;

			for (int i = 0; i < tokens.size(); i++) {
				Token token = tokens.getItem(i);

				if (token.mode == TextSubmode.eci) {
					// If the text values so far are odd, a transition value is added to fill the
					// pair before the ECI starts. It moves toward the next real token's submode,
					// or to mixed or alpha when the current submode already covers it, so the
					// filler still does useful work.
					if ((binCodes.size() - eciOdd) % 2 != 0) {
						int nextIndex = i + 1;
						while (nextIndex < tokens.size()
								&& (tokens.getItem(nextIndex).mode == TextSubmode.shiftToByte || tokens
										.getItem(nextIndex).mode == TextSubmode.eci)) {
							nextIndex++;
						}

						int nextToken = (nextIndex < tokens.size()) ? tokens.getItem(nextIndex).mode : state.currentMode;
						int nextLength = (nextIndex < tokens.size()) ? tokens.getItem(nextIndex).text.length() : 2;

						if ((state.currentMode & nextToken) != 0) {
							if (state.currentMode == TextSubmode.alpha || state.currentMode == TextSubmode.lower) {
								binCodes.addItem(Integer.valueOf(encodeTransition(state, TextSubmode.mixed, 2)));
							} else {
								binCodes.addItem(Integer.valueOf(encodeTransition(state, TextSubmode.alpha, 2)));
							}
						} else {
							binCodes.addItem(Integer.valueOf(encodeTransition(state, nextToken, nextLength)));
						}
					}

					IntList eciValuesChunk = Pdf417Encoder.encodeEci(token.text);
					binCodes.addRange((Iterable<Integer>) eciValuesChunk);
					eciOdd += eciValuesChunk.size() % 2;
				} else if (token.mode == TextSubmode.shiftToByte) {
					// Padding with 29 closes an odd pair. From punctuation, 29 returns to alpha,
					// as in encodeTransition, so the state follows that change.
					if ((binCodes.size() - eciOdd) % 2 != 0) {
						binCodes.addItem(Integer.valueOf(defaultPunct));
						if (state.currentMode == TextSubmode.punctuation) {
							state.currentMode = TextSubmode.alpha;
						}
					}

					IntList byteValuesChunk = Pdf417Encoder.ByteCompaction.encodeSingleByte(token.text);
					if (byteValuesChunk != null) {
						binCodes.addRange((Iterable<Integer>) byteValuesChunk);
					}
				} else {
					// Each call moves one step; reaching a submode may take two steps, such as
					// alpha to mixed to punctuation.
					while ((state.currentMode & token.mode) == 0) {
						int codeVal = encodeToken(state, token);
						binCodes.add(Integer.valueOf(codeVal));
					}

					for (char element : StringUtil.toCharArray(token.text)) {
						// Characters found in several tables have the same code in each (',' is 13
						// in mixed and punctuation, space is 26 in alpha, lower and mixed). So
						// looking up by mask priority gives the right value whichever covered
						// submode is current.
						int code = tables.lookup(token.mode, element);

						if (code == -1) {
							throw new InvalidCodeException(
									"The CodeText is not valid for Text Compaction Mode. "
											+ "Try use the binary compaction mode instead.");
						}

						binCodes.add(Integer.valueOf(code));
					}

					// A shift covers only the one-character token just written; after it the
					// submode from before the shift is restored.
					if (state.revertPending) {
						state.currentMode = state.savedMode;
						state.revertPending = false;
					}
				}
			}

			// If number of chars is odd, then append default PS
			if ((binCodes.size() - eciOdd) % 2 != 0) {
				// The 29 value fills the final half codeword.
				binCodes.add(Integer.valueOf(defaultPunct));
			}

			// Generate final result by combining pairs of binCodes into codewords
			for (int i = 0; i < binCodes.size(); i += 2) {

				// A 913, 925 or 927 value starts a two-value sequence and 926 a three-value
				// sequence. These are copied unchanged; everything else pairs as high * 30 + low,
				// so alpha "HI" becomes 7 * 30 + 8 = 218.
				if (binCodes.get(i) == escape) {
					output.addItem(binCodes.get(i));
					output.addItem(binCodes.get(i + 1));
				} else if (binCodes.get(i) == shiftToByteChar || binCodes.get(i) == shiftToByteValue) {
					output.addItem(binCodes.get(i));
					output.addItem(binCodes.get(i + 1));
				} else if (binCodes.get(i) == switchToMode) {
					output.addItem(binCodes.get(i));
					output.addItem(binCodes.get(i + 1));
					output.addItem(binCodes.get(i + 2));
					// Together with the loop step this moves i past all three values of the 926
					// sequence.
					i++;
				} else {
					output.addItem(Integer.valueOf((binCodes.get(i) * 30) + binCodes.get(i + 1)));
				}
			}

			return output;

		}

		private static final int escape = 913;
		private static final int shiftToByteChar = 927;
		private static final int switchToMode = 926;
		private static final int shiftToByteValue = 925;

		/**
		 * Builds a bitmask of submodes containing c. The alpha bit is set first and cleared with
		 * XOR when c is not upper-case or space. Space gives 7 (alpha, lower, mixed), ',' gives 12
		 * (mixed and punctuation) and '\n' gives 8.
		 */
		private static int classifyChar(char c) {
			if (c == Pdf417Encoder.escapeChar) {
				return TextSubmode.eci;
			} else if (!Pdf417Encoder.isPrintable(c)) {
				return TextSubmode.shiftToByte;
			} else {
				/*
				 * Init subMode
				 */
				int subMode = 1;

				/*
				 * Check on lower submode
				 */
				if (isLowerAlpha(c)) {
					subMode |= 2;
				}

				/*
				 * Check for mixed
				 */
				if (isMixed(c)) {
					subMode |= 4;
				}
				/*
				 * Check for punctuation
				 */
				if (isPunctuation(c)) {
					subMode |= 8;
				}

				/*
				 * Upper is after all other evaluations.
				 */
				if (!isUpperAlpha(c)) {
					subMode ^= 1;
				}
				return subMode;
			}
		}

		/* CHARACTERS */
		private static final int defaultPunct = 29;

		private static boolean isUpperAlpha(char c) {
			if (c == ' ') {
				return true;
			}

			if (c >= 'A' && c <= 'Z') {
				return true;
			}

			return false;
		}

		private static boolean isLowerAlpha(char c) {
			if (c == ' ') {
				return true;
			}

			if (c >= 'a' && c <= 'z') {
				return true;
			}

			return false;
		}

		private static boolean isMixed(char c) {
			if (c == ' ') {
				return true;
			}

			if (c >= '#' && c <= '&') {
				return true;
			}

			if (c >= '*' && c <= '9') {
				return true;
			}

			return (c == '^' || c == '=' || c == '\t' || c == '\r' || c == ':');
		}

		private static boolean isPunctuation(char c) {
			return ((c == '!') || (c == '\"') || c == '\t' || c == '\n' || c == '\r' || (c >= '(' && c <= '*')
					|| (c >= ',' && c <= '/') || (c >= ':' && c <= '<') || (c >= '>' && c <= '@') || (c >= '[' && c <= ']')
					|| (c >= '{' && c <= '~') || (c == '`') || (c == '_') || (c == '$') || (c == '\''));
		}

		private static int encodeToken(EncodingState state, Token token) {
			return encodeTransition(state, token.mode, token.text.length());
		}

		/**
		 * Returns one transition value and updates state, or -1 when the current submode already
		 * covers the target. The branches are tried in order, so a target mask with several bits
		 * takes the first matching route. Multi-character moves with no direct latch go through
		 * mixed, and punctuation returns through alpha; the loop in encodeTokens calls again until
		 * the target is reached.
		 */
		private static int encodeTransition(EncodingState state, int modeToTransition, int charsToEncode) {
			boolean shift = charsToEncode == 1;

			int newMode = modeToTransition;
			// A return of -1 means no transition is needed.
			if ((state.currentMode & newMode) != 0) {
				return -1;
			}

			boolean toAlpha = (state.currentMode & TextSubmode.alpha) == TextSubmode.alpha;
			boolean toLower = (state.currentMode & TextSubmode.lower) == TextSubmode.lower;
			boolean toMixed = (state.currentMode & TextSubmode.mixed) == TextSubmode.mixed;
			boolean toPuct = (state.currentMode & TextSubmode.punctuation) == TextSubmode.punctuation;

			boolean newAlpha = (newMode & TextSubmode.alpha) == TextSubmode.alpha;
			boolean newLower = (newMode & TextSubmode.lower) == TextSubmode.lower;
			boolean newMixed = (newMode & TextSubmode.mixed) == TextSubmode.mixed;
			boolean newPuct = (newMode & TextSubmode.punctuation) == TextSubmode.punctuation;

			// Transitions to Alpha from Mixed or Punctuation
			if (toMixed && newAlpha) {
				state.currentMode = TextSubmode.alpha;
				state.revertPending = false;
				return latchToAlpha;
			} else if (toPuct && newAlpha) { // 29
				state.currentMode = TextSubmode.alpha;
				state.revertPending = false;
				return defaultPunct;
			}

			// Lower to Alpha with length of 1
			if (toLower && newAlpha && shift) {
				// savedMode remembers lower so it can be restored after the single shifted
				// character.
				state.savedMode = state.currentMode;
				state.currentMode = TextSubmode.alpha;
				state.revertPending = true;
				return shiftToAlpha;
			}
			// Latches to Lower
			else if (toAlpha && newLower) {
				state.currentMode = TextSubmode.lower;
				state.revertPending = false;
				return latchToLower;
			} else if (toMixed && newLower) {
				state.currentMode = TextSubmode.lower;
				state.revertPending = false;
				return latchToLower;
			}

			// Latches to Mixed
			else if (toAlpha && newMixed) {
				state.currentMode = TextSubmode.mixed;
				state.revertPending = false;
				return latchToMixed;
			} else if (toLower && newMixed) {
				state.currentMode = TextSubmode.mixed;
				state.revertPending = false;
				return latchToMixed;
			}

			// Transitions from Mixed to Punctuation
			else if (toMixed && newPuct && !shift) {
				state.currentMode = TextSubmode.punctuation;
				state.revertPending = false;
				return latchToPunctuation;
			}

			// Shifts to Punctuation for a single character
			else if (toAlpha && newPuct && shift) {
				state.savedMode = state.currentMode;
				state.currentMode = TextSubmode.punctuation;
				state.revertPending = true;
				return shiftToPunctuation;
			} else if (toLower && newPuct && shift) {
				state.savedMode = state.currentMode;
				state.currentMode = TextSubmode.punctuation;
				state.revertPending = true;
				return shiftToPunctuation;
			} else if (toMixed && newPuct && shift) {
				state.savedMode = state.currentMode;
				state.currentMode = TextSubmode.punctuation;
				state.revertPending = true;
				return shiftToPunctuation;
			}

			// Latches to Mixed on the way to Punctuation or Alpha
			else if (toAlpha && newPuct && !shift) {
				state.currentMode = TextSubmode.mixed;
				state.revertPending = false;
				return latchToMixed;
			} else if (toLower && (newPuct || newAlpha) && !shift) {
				state.currentMode = TextSubmode.mixed;
				state.revertPending = false;
				return latchToMixed;
			}

			// Punctuation back to Alpha
			else if (toPuct && (newLower || newMixed)) {
				state.currentMode = TextSubmode.alpha;
				state.revertPending = false;
				return defaultPunct;
			}

			return -1;
		}

		/**
		 * Holds the character-to-value tables of the four text submodes, built once and shared.
		 */
		private static class CodeTables {

			private static class CodeEntry {

				public int modeBits;
				public final int code;
				public final char character;

				public CodeEntry(int mode, int code, char character) {
					this.modeBits = mode;
					this.code = code;
					this.character = character;
				}

			}

			/**
			 * Picks one table by mask priority (lower, then mixed, then punctuation, else alpha),
			 * scans it linearly and returns -1 for a character that table lacks.
			 */
			public int lookup(int mode, char c) {

				ObjectList<CodeEntry> table = alphaTable;
				if ((mode & TextSubmode.lower) == TextSubmode.lower) {
					table = lowerTable;
				} else if ((mode & TextSubmode.mixed) == TextSubmode.mixed) {
					table = mixedTable;
				} else if ((mode & TextSubmode.punctuation) == TextSubmode.punctuation) {
					table = punctTable;
				}

				for (Iterator it = table.getEnumerator(); it.hasNext();) {
					CodeEntry entry = (CodeEntry) it.next();
					if (entry.character == c)
						return entry.code;
				}

				return -1;
			}

			private static CodeTables instance = null;

			/**
			 * Builds the tables on the first call and returns the same instance afterwards.
			 */
			public static CodeTables getInstance() {
				CodeTables result = instance;
				if (result == null)
					instance = result = new CodeTables();
				return result;
			}

			private CodeTables() {
				buildTables();
			}

			/**
			 * The control values are left out of the tables: alpha and lower stop at 26, mixed
			 * skips 25 and stops at 26, and punctuation stops at 28. Those values serve as the
			 * latch and shift codes of encodeTransition.
			 */
			private void buildTables() {

				// Alpha table

				alphaTable = new ObjectList<CodeEntry>();
				alphaTable.addItem(new CodeEntry(TextSubmode.alpha, 0, 'A'));
				alphaTable.addItem(new CodeEntry(TextSubmode.alpha, 1, 'B'));
				alphaTable.addItem(new CodeEntry(TextSubmode.alpha, 2, 'C'));
				alphaTable.addItem(new CodeEntry(TextSubmode.alpha, 3, 'D'));
				alphaTable.addItem(new CodeEntry(TextSubmode.alpha, 4, 'E'));
				alphaTable.addItem(new CodeEntry(TextSubmode.alpha, 5, 'F'));
				alphaTable.addItem(new CodeEntry(TextSubmode.alpha, 6, 'G'));
				alphaTable.addItem(new CodeEntry(TextSubmode.alpha, 7, 'H'));
				alphaTable.addItem(new CodeEntry(TextSubmode.alpha, 8, 'I'));
				alphaTable.addItem(new CodeEntry(TextSubmode.alpha, 9, 'J'));
				alphaTable.addItem(new CodeEntry(TextSubmode.alpha, 10, 'K'));
				alphaTable.addItem(new CodeEntry(TextSubmode.alpha, 11, 'L'));
				alphaTable.addItem(new CodeEntry(TextSubmode.alpha, 12, 'M'));
				alphaTable.addItem(new CodeEntry(TextSubmode.alpha, 13, 'N'));
				alphaTable.addItem(new CodeEntry(TextSubmode.alpha, 14, 'O'));
				alphaTable.addItem(new CodeEntry(TextSubmode.alpha, 15, 'P'));
				alphaTable.addItem(new CodeEntry(TextSubmode.alpha, 16, 'Q'));
				alphaTable.addItem(new CodeEntry(TextSubmode.alpha, 17, 'R'));
				alphaTable.addItem(new CodeEntry(TextSubmode.alpha, 18, 'S'));
				alphaTable.addItem(new CodeEntry(TextSubmode.alpha, 19, 'T'));
				alphaTable.addItem(new CodeEntry(TextSubmode.alpha, 20, 'U'));
				alphaTable.addItem(new CodeEntry(TextSubmode.alpha, 21, 'V'));
				alphaTable.addItem(new CodeEntry(TextSubmode.alpha, 22, 'W'));
				alphaTable.addItem(new CodeEntry(TextSubmode.alpha, 23, 'X'));
				alphaTable.addItem(new CodeEntry(TextSubmode.alpha, 24, 'Y'));
				alphaTable.addItem(new CodeEntry(TextSubmode.alpha, 25, 'Z'));
				alphaTable.addItem(new CodeEntry(TextSubmode.alpha, 26, ' '));

				// Lower
				lowerTable = new ObjectList<CodeEntry>();
				lowerTable.addItem(new CodeEntry(TextSubmode.lower, 0, 'a'));
				lowerTable.addItem(new CodeEntry(TextSubmode.lower, 1, 'b'));
				lowerTable.addItem(new CodeEntry(TextSubmode.lower, 2, 'c'));
				lowerTable.addItem(new CodeEntry(TextSubmode.lower, 3, 'd'));
				lowerTable.addItem(new CodeEntry(TextSubmode.lower, 4, 'e'));
				lowerTable.addItem(new CodeEntry(TextSubmode.lower, 5, 'f'));
				lowerTable.addItem(new CodeEntry(TextSubmode.lower, 6, 'g'));
				lowerTable.addItem(new CodeEntry(TextSubmode.lower, 7, 'h'));
				lowerTable.addItem(new CodeEntry(TextSubmode.lower, 8, 'i'));
				lowerTable.addItem(new CodeEntry(TextSubmode.lower, 9, 'j'));
				lowerTable.addItem(new CodeEntry(TextSubmode.lower, 10, 'k'));
				lowerTable.addItem(new CodeEntry(TextSubmode.lower, 11, 'l'));
				lowerTable.addItem(new CodeEntry(TextSubmode.lower, 12, 'm'));
				lowerTable.addItem(new CodeEntry(TextSubmode.lower, 13, 'n'));
				lowerTable.addItem(new CodeEntry(TextSubmode.lower, 14, 'o'));
				lowerTable.addItem(new CodeEntry(TextSubmode.lower, 15, 'p'));
				lowerTable.addItem(new CodeEntry(TextSubmode.lower, 16, 'q'));
				lowerTable.addItem(new CodeEntry(TextSubmode.lower, 17, 'r'));
				lowerTable.addItem(new CodeEntry(TextSubmode.lower, 18, 's'));
				lowerTable.addItem(new CodeEntry(TextSubmode.lower, 19, 't'));
				lowerTable.addItem(new CodeEntry(TextSubmode.lower, 20, 'u'));
				lowerTable.addItem(new CodeEntry(TextSubmode.lower, 21, 'v'));
				lowerTable.addItem(new CodeEntry(TextSubmode.lower, 22, 'w'));
				lowerTable.addItem(new CodeEntry(TextSubmode.lower, 23, 'x'));
				lowerTable.addItem(new CodeEntry(TextSubmode.lower, 24, 'y'));
				lowerTable.addItem(new CodeEntry(TextSubmode.lower, 25, 'z'));
				lowerTable.addItem(new CodeEntry(TextSubmode.lower, 26, ' '));

				// Mixed
				mixedTable = new ObjectList<CodeEntry>();
				mixedTable.addItem(new CodeEntry(TextSubmode.mixed, 0, '0'));
				mixedTable.addItem(new CodeEntry(TextSubmode.mixed, 1, '1'));
				mixedTable.addItem(new CodeEntry(TextSubmode.mixed, 2, '2'));
				mixedTable.addItem(new CodeEntry(TextSubmode.mixed, 3, '3'));
				mixedTable.addItem(new CodeEntry(TextSubmode.mixed, 4, '4'));
				mixedTable.addItem(new CodeEntry(TextSubmode.mixed, 5, '5'));
				mixedTable.addItem(new CodeEntry(TextSubmode.mixed, 6, '6'));
				mixedTable.addItem(new CodeEntry(TextSubmode.mixed, 7, '7'));
				mixedTable.addItem(new CodeEntry(TextSubmode.mixed, 8, '8'));
				mixedTable.addItem(new CodeEntry(TextSubmode.mixed, 9, '9'));
				mixedTable.addItem(new CodeEntry(TextSubmode.mixed, 10, '&'));
				mixedTable.addItem(new CodeEntry(TextSubmode.mixed, 11, '\r'));
				mixedTable.addItem(new CodeEntry(TextSubmode.mixed, 12, '\t'));
				mixedTable.addItem(new CodeEntry(TextSubmode.mixed, 13, ','));
				mixedTable.addItem(new CodeEntry(TextSubmode.mixed, 14, ':'));
				mixedTable.addItem(new CodeEntry(TextSubmode.mixed, 15, '#'));
				mixedTable.addItem(new CodeEntry(TextSubmode.mixed, 16, '-'));
				mixedTable.addItem(new CodeEntry(TextSubmode.mixed, 17, '.'));
				mixedTable.addItem(new CodeEntry(TextSubmode.mixed, 18, '$'));
				mixedTable.addItem(new CodeEntry(TextSubmode.mixed, 19, '/'));
				mixedTable.addItem(new CodeEntry(TextSubmode.mixed, 20, '+'));
				mixedTable.addItem(new CodeEntry(TextSubmode.mixed, 21, '%'));
				mixedTable.addItem(new CodeEntry(TextSubmode.mixed, 22, '*'));
				mixedTable.addItem(new CodeEntry(TextSubmode.mixed, 23, '='));
				mixedTable.addItem(new CodeEntry(TextSubmode.mixed, 24, '^'));
				mixedTable.addItem(new CodeEntry(TextSubmode.mixed, 26, ' '));

				// Punct
				punctTable = new ObjectList<Pdf417Encoder.TextCompaction.CodeTables.CodeEntry>();
				punctTable.addItem(new CodeEntry(TextSubmode.punctuation, 0, ';'));
				punctTable.addItem(new CodeEntry(TextSubmode.punctuation, 1, '<'));
				punctTable.addItem(new CodeEntry(TextSubmode.punctuation, 2, '>'));
				punctTable.addItem(new CodeEntry(TextSubmode.punctuation, 3, '@'));
				punctTable.addItem(new CodeEntry(TextSubmode.punctuation, 4, '['));
				punctTable.addItem(new CodeEntry(TextSubmode.punctuation, 5, '\\'));
				punctTable.addItem(new CodeEntry(TextSubmode.punctuation, 6, ']'));
				punctTable.addItem(new CodeEntry(TextSubmode.punctuation, 7, '_'));
				punctTable.addItem(new CodeEntry(TextSubmode.punctuation, 8, '`'));
				punctTable.addItem(new CodeEntry(TextSubmode.punctuation, 9, '~'));
				punctTable.addItem(new CodeEntry(TextSubmode.punctuation, 10, '!'));
				punctTable.addItem(new CodeEntry(TextSubmode.punctuation, 11, '\r'));
				punctTable.addItem(new CodeEntry(TextSubmode.punctuation, 12, '\t'));
				punctTable.addItem(new CodeEntry(TextSubmode.punctuation, 13, ','));
				punctTable.addItem(new CodeEntry(TextSubmode.punctuation, 14, ':'));
				punctTable.addItem(new CodeEntry(TextSubmode.punctuation, 15, '\n'));
				punctTable.addItem(new CodeEntry(TextSubmode.punctuation, 16, '-'));
				punctTable.addItem(new CodeEntry(TextSubmode.punctuation, 17, '.'));
				punctTable.addItem(new CodeEntry(TextSubmode.punctuation, 18, '$'));
				punctTable.addItem(new CodeEntry(TextSubmode.punctuation, 19, '/'));
				punctTable.addItem(new CodeEntry(TextSubmode.punctuation, 20, '\"'));
				punctTable.addItem(new CodeEntry(TextSubmode.punctuation, 21, '|'));
				punctTable.addItem(new CodeEntry(TextSubmode.punctuation, 22, '*'));
				punctTable.addItem(new CodeEntry(TextSubmode.punctuation, 23, '('));
				punctTable.addItem(new CodeEntry(TextSubmode.punctuation, 24, ')'));
				punctTable.addItem(new CodeEntry(TextSubmode.punctuation, 25, '?'));
				punctTable.addItem(new CodeEntry(TextSubmode.punctuation, 26, '{'));
				punctTable.addItem(new CodeEntry(TextSubmode.punctuation, 27, '}'));
				punctTable.addItem(new CodeEntry(TextSubmode.punctuation, 28, '\''));

			}

			private ObjectList<CodeEntry> alphaTable;
			private ObjectList<CodeEntry> lowerTable;
			private ObjectList<CodeEntry> mixedTable;
			private ObjectList<CodeEntry> punctTable;
		}

		/**
		 * Mutable submode state for one encodeTokens run: the current submode, the submode saved
		 * before a shift, and whether it must be restored after the next token.
		 */
		static class EncodingState {
			public int savedMode;
			public int currentMode;
			public boolean revertPending;
		}

		/* CODES */
		private static final int latchToAlpha = 28;
		private static final int latchToLower = 27;
		/**
		 * Latch to alpha and latch to mixed share the value 28; what it means depends on the
		 * submode it is sent from.
		 */
		private static final int latchToMixed = 28;
		private static final int latchToPunctuation = 25;
		private static final int shiftToAlpha = 27;
		private static final int shiftToPunctuation = 29;

		@TypeMarker
		static final class TextSubmode extends EnumBase {
			/**
			 * Power-of-two values, so one int can hold several submodes as a mask and tests use
			 * bitwise AND.
			 */
			public static final int none = 0;
			public static final int alpha = 1;
			public static final int lower = 2;
			public static final int mixed = 4;
			public static final int punctuation = 8;
			public static final int shiftToByte = 16;
			public static final int eci = 32;

			static {
				EnumBase.register(new EnumBase.LongEnumRegistration(TextSubmode.class, Integer.class) {
					{
						addConstant("None", none);
						addConstant("Alpha", alpha);
						addConstant("Lower", lower);
						addConstant("Mixed", mixed);
						addConstant("Punctuation", punctuation);
						addConstant("ShiftToByte", shiftToByte);
						addConstant("ECI", eci);
					}
				});
			}

			private TextSubmode() {
			}
		}

		/*
		 * Minimum continuous text characters to encode in Text Compaction
		 */
		public static final int minTextRun = 5;

	}

	/**
	 * Never null; the constructor replaces null with the empty string.
	 */
	private final String text;
	protected Pdf417CompactionMode mode;

	/**
	 * Expects text to be the escape character followed by one designator character whose char code
	 * is the ECI number. Values below 900 give 927 and the number. Higher values give 926 and two
	 * base-900 digits, the first reduced by one.
	 */
	private static IntList encodeEci(String text) {
		IntList output = new IntList();
		if (text.charAt(1) < 900) {
			// ECI numbers below 900
			output.addItem(Integer.valueOf(927));
			output.addItem(Integer.valueOf(text.charAt(1)));
		} else if (text.charAt(1) < 810900) {
			// ECI numbers between 900 and 810899 inclusive
			output.addItem(Integer.valueOf(926));
			// For 1000 this gives 926, 1000 / 900 - 1 = 0, and 1000 % 900 = 100.
			output.addItem(Integer.valueOf((text.charAt(1) / 900) - 1));
			output.addItem(Integer.valueOf(text.charAt(1) % 900));
		} else {
			// ECI numbers from 810900 on
			output.addItem(Integer.valueOf(925));
			output.addItem(Integer.valueOf(text.charAt(1) - 810900));
		}
		return output;
	}

}
