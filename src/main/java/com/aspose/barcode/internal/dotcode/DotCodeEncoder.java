package com.aspose.barcode.internal.dotcode;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.barcodeencoding.CharClassifier;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.util.BitUtil;

/**
 * Turns codetext into a string of DotCode codeword values by walking the input through Set A, Set
 * B, numeric Set C and binary modes. Input characters above 255 are read as the FNC markers 256 to
 * 258, and values above 258 are rejected.
 */
public class DotCodeEncoder
{

	private static final char recordSeparator = (char)30;
	private static final char groupSeparator = (char)29;
	private static final char fileSeparator = (char)28;
	private static final char tab =(char)9;
	private static final char endOfTransmission =(char)4;

	public static final char latchSetA = (char)109;
	private static final char shiftSetA = (char)110;
	private static final char shiftSetB = (char)111;
	private static final char shiftSetC = (char)112;
	private static final char latchNumeric = (char)100;

	private static final char escapeA = (char)97;
	private static final char escapeB = (char)98;
	private static final char escapeC = (char)99;
	private static final char escapeD = (char)100;

	private static final char pad = (char)110;

	private static final char unlatchShift = (char)111;
	private static final char binaryShift = (char)112;
	private static final char shiftDigits = (char)102;

	public static final char latchSetB = (char)106;

	private static final char latchFromNumeric = (char)101;
	private static final char extendedShift = (char)102;
	private static final char fourSetEnd = (char)101;

	private static final char byteShift = (char)106;

	private static final char fnc1Code = (char)256;
	private static final char fnc2Code = (char)257;
	private static final char fnc3Code = (char)258;

	private static final char setALatch2 = (char)107;
	private static final char setBLatch2 = (char)108;
	private static final char setCLatch2 = (char)109;

	/// <summary>
	/// Encodes DotCode data string
	/// </summary>
	/// <param name="text">String to encode</param>
	/// <param name="allNumeric">receives true if the last analysed character was processed in binary mode</param>
	/// <returns>encoded DotCode data string</returns>
	public String encode(String text, boolean[] allNumeric) {
		// The result is built with one char per codeword value, not one per input character. Every
		// helper appends to it through a one-element array because Java has no out parameters.
		String value = StringUtil.EMPTY;
		allNumeric[0] = false;
		EncoderState state = new EncoderState();
		// Each path leaves i one before the next position to analyse
		for (int i = 0; i < text.length(); i++)
		{
			// Any value above 258 has no encoding path, so the whole call fails here rather than
			// silently dropping the character.
			if (text.charAt(i) > fnc3Code)
				throw new BarCodeException("DotCode - unexpected symbol in the codetext.");

			// Runs once per pass, so an active shift counts down one pass at a time. A pass can
			// consume two input characters in Set C, which makes shiftCount count passes rather
			// than characters.
			endShift(state);
			int[] pos = new int[] { i };
			// A trailer is consumed without emitting anything. In that case i is set one short so
			// the loop increment lands on the first character after it.
			if (skipTrailer(text, state, pos)){
				i = pos[0] - 1;
				continue;
			} else {
				i = pos[0];
			}

			if (state.mode == EncodingMode.binaryMode)
			{
				// The flag only reflects the mode of the last pass, so after the loop it tells the
				// caller whether the final pass ran in binary mode.
				allNumeric[0] = true;

				String[] valHolder = new String[]{ value };
				if (switchToNumeric(text, i, valHolder, state)){
					i--;
					value = valHolder[0];
					continue;
				} else {
					value = valHolder[0];
				}

				// Accumulate FNC2 structure into the binary value
				pos[0] = i;
				valHolder[0] = value;
				if (encodeFnc2Pair(text, pos, valHolder, state))
				{
					value = valHolder[0];
					i = pos[0] - 1;
					continue;
				} else {
					value = valHolder[0];
				}

				// Encode byte sequence
				if ((text.charAt(i) != fnc1Code && text.charAt(i) != fnc2Code && text.charAt(i) != fnc3Code)
					&& (isExtendedLatin(text, i)
						|| isExtendedLatin(text, i + 1)
						|| isExtendedLatin(text, i + 2)
						|| isExtendedLatin(text, i + 3)
						|| isExtendedPair(text, i + 1)))
				{
					pos[0] = i;
					valHolder[0] = value;
					accumulateChar(text, pos, valHolder, state);
					value = valHolder[0];
					i = pos[0] - 1;
					continue;
				} else {
					i = pos[0];
				}

				// Try to encode trailing part as last value
				pos[0] = i;
				valHolder[0] = value;
				if (encodeTerminator(text, pos, valHolder, state))
				{
					value = valHolder[0];
					i = pos[0] - 1;
					continue;
				} else {
					i = pos[0];
					value = valHolder[0];
				}

				// If not, flush the data
				valHolder[0] = value;
				// Binary values must be flushed before any non-binary codeword is appended.
				// Otherwise the pending base-259 digits would land after the latch codeword
				// instead of before it.
				flushValue(state, valHolder);
				value = valHolder[0];

				// Check if need to switch Set B
				if (countSetARun(text, i) > countSetBRun(text, i))
				{
					// Latch Set A
					state.mode = EncodingMode.setA;
					value = StringUtil.concat(value, BitUtil.valueOf(latchSetA));
				}
				else
				{
					// Latch Set B
					state.mode = EncodingMode.setB;
					// This emits shiftSetA, not latchSetB, although the mode becomes Set B. The
					// two constants hold different values, so any change here alters the output
					// codewords.
					value = StringUtil.concat(value, BitUtil.valueOf(shiftSetA));
				}
				// The character that caused the mode change has not been consumed yet, so it is
				// analysed again in the new mode.
				i--; // Analyze this character again

			}
			// Numeric Mode
			else if (state.mode == EncodingMode.setC)
			{
				allNumeric[0] = false;

				// First of all check for structured data header
				String[] valHolder = new String[]{ value };
				pos[0] = i;
				// The header check comes first because it only matches at the start of the text or
				// right after an FNC3. Trying other paths first could consume its "[)>" prefix.
				if (encodeStructuredHeader(text, pos, valHolder, state))
				{
					value = valHolder[0];
					i = pos[0] - 1;
					continue;
				} else {
					value = valHolder[0];
				}

				// If no structuring - check if date structure..
				pos[0] = i;
				valHolder[0] = value;
				if (encodeDateAi(text, pos, valHolder))
				{
					i = pos[0] - 1;
					value = valHolder[0];
					continue;
				}
				else
					value = valHolder[0];

				// Check for FNC2 structure
				pos[0] = i;
				valHolder[0] = value;
				if (encodeFnc2Sequence(text, pos, valHolder))
				{
					i = pos[0] - 1;
					value = valHolder[0];
					continue;
				} else {
					i = pos[0];
					value = valHolder[0];
				}

				// Is current point end of data?
				pos[0] = i;
				valHolder[0] = value;
				if (encodeTerminator(text, pos, valHolder, state))
				{
					value = valHolder[0];
					i = pos[0] - 1;
					continue;
				}
				else
				{
					i = pos[0];
					value = valHolder[0];
				}

				// Can Set C continue encoding?
				if (isNumericOrFnc(text, i))
				{
					valHolder[0] = value;
					pos[0] = i;
					// Consumes two digits or one FNC character and moves pos forward by that
					// amount.
					encodeNumericPair(text, valHolder, pos);
					value = valHolder[0];
					i = pos[0] - 1;
					continue;
				}

				// Check for extended Latin character
				pos[0] = i;
				valHolder[0] = value;
				if (encodeExtendedChar(text, pos, valHolder, state))
				{
					value = valHolder[0];
					i = pos[0] - 1;
					continue;
				} else {
					i = pos[0];
					value = valHolder[0];
				}

				valHolder[0] = value;
				// Only chooses a new set and emits a codeword; nothing is consumed, so the same
				// character is analysed again.
				selectSetFromRun(text, i, valHolder, state);
				value = valHolder[0];
				i--;
			}
			// Character Mode
			else if (state.mode == EncodingMode.setA || state.mode == EncodingMode.setB)
			{
				allNumeric[0] = false;

				// Check if a pair of digits pair encode
				pos[0] = i;
				String[] valHolder = new String[] { value };
				// Digit runs are checked first so that two or more digit pairs go into Set C
				// instead of being spent one by one in Set A or B.
				if (tryEnterNumericFromSet(text, pos, valHolder, state))
				{
					value = valHolder[0];
					i = pos[0] - 1;
					continue;
				}
				else
					value = valHolder[0];

				// Check for FNC2 structure
				pos[0] = i;
				valHolder[0] = value;
				if (encodeFnc2Sequence(text, pos, valHolder))
				{
					value = valHolder[0];
					i = pos[0] - 1;
					continue;
				}
				else
				{
					i = pos[0];
					value = valHolder[0];
				}

				// Is current point end of data?
				pos[0] = i;
				valHolder[0] = value;
				if (encodeTerminator(text, pos, valHolder, state))
				{
					value = valHolder[0];
					i = pos[0] - 1;
					continue;
				}
				else
				{
					value = valHolder[0];
					i = pos[0];
				}

				if (state.mode == EncodingMode.setB)
				{
					if (isSetBEncodable(text, i))
					{
						// Can encode with Set B
						valHolder[0] = value;
						pos[0] = i;
						encodeSetBChar(text, valHolder, pos);
						value = valHolder[0];
						i = pos[0] - 1;
					}
					else
					{
						// Encode with Shift or Extension
						pos[0] = i;
						valHolder[0] = value;
						if (encodeExtendedChar(text, pos, valHolder, state))
						{
							i = pos[0] - 1;
							value = valHolder[0];
							continue;
						}
						else
						{
							i = pos[0];
							value = valHolder[0];
						}

						// Check if character can encode with Set A
						pos[0] = i;
						valHolder[0] = value;
						encodeSetChange1(text, pos, valHolder, state);
						i = pos[0] - 1;
						value = valHolder[0];
					}
				}
				else
				{
					if (isSetAEncodable(text, i))
					{
						// Can encode with Set A
						valHolder[0] = value;
						pos[0] = i;
						encodeSetAChar(text, valHolder, pos);
						value = valHolder[0];
						i = pos[0] - 1;
					}
					else
					{
						// Encode with Shift or Extension
						pos[0] = i;
						valHolder[0] = value;
						if (encodeExtendedChar(text, pos, valHolder, state))
						{
							i = pos[0] - 1;
							value = valHolder[0];
							continue;
						}
						else
						{
							i = pos[0];
							value = valHolder[0];
						}

						valHolder[0] = value;
						pos[0] = i;
						encodeSetChange2(text, pos, valHolder, state);
						value = valHolder[0];
						i = pos[0] - 1;
					}
				}
			}
		}

		// Check if flush needed
		if (state.mode == EncodingMode.binaryMode && state.accumulatedCount != 0)
		{
			String[] valHolder = new String[]{ value };
			flushValue(state, valHolder);
			value = valHolder[0];
		}

		return value;
	}

	/// <summary>
	/// Check if string contains ASCII part of FNC2 structure at current position and accumulates it into the binary value if yes.
	/// </summary>
	/// <param name="text">Input string</param>
	/// <param name="pos">Check position</param>
	/// <param name="value">current encodes string</param>
	/// <returns>True if FNC2 structure encoded, false otherwise</returns>
	private boolean encodeFnc2Pair(String text, int[] pos, String[] value, final EncoderState state)
	{
		if (isExtendedPair(text, pos[0]))
		{
			accumulateChar(text, pos, value, state);
			accumulateChar(text, pos, value, state);
			// pos has already moved past the second character, so pos-1 is the character that
			// follows the FNC2.
			if (text.charAt(pos[0] - 1) >= '(')
			{
				accumulateChar(text, pos, value, state);
				accumulateChar(text, pos, value, state);
			}
			return true;
		}
		else
			return false;
	}

	/// <summary>
	/// Ends the shift state if necessary
	/// </summary>
	/// <param name="state">Encoder current state</param>
	private void endShift(final EncoderState state)
	{
		if (state.shifting)
		{
			if (state.shiftCount == 0)
			{
				state.mode = state.previousMode;
				state.shifting = false;
			}
			else
				state.shiftCount--;
		}
	}

	/// <summary>
	/// Check if we can switch to numeric and performs if yes.
	/// </summary>
	/// <param name="text">Source text</param>
	/// <param name="pos">Check position</param>
	/// <param name="value">current encodes string</param>
	/// <param name="state">current encoding state</param>
	/// <returns>True if switched, false otherwise.</returns>
	private boolean switchToNumeric(String text, int pos, String[] value, final EncoderState state) {
		// numLen counts digit pairs. A shift covers up to 7 pairs; longer runs latch instead. For
		// example, 6 pairs gives the codeword latchFromNumeric+6, which is 107.
		int numLen = numericRunLength(text, pos);
		if (numLen >= 2)
		{
			// Pending binary digits must be written before the mode codeword.
			flushValue(state, value);
			if (numLen <= 7)
			{
				// Shift to numeric set
				state.previousMode = state.mode;
				state.shifting = true;
				state.shiftCount = numLen;
				value[0] = StringUtil.concat(value[0], BitUtil.valueOf((char)(latchFromNumeric + numLen)));
			}
			else
			{
				// Latch numeric set
				value[0] = StringUtil.concat(value[0], BitUtil.valueOf(unlatchShift));
			}
			state.mode = EncodingMode.setC;

			return true;
		}
		return false;
	}

	/// <summary>
	/// Accumulates one character into the binary value
	/// </summary>
	/// <param name="text">Source text</param>
	/// <param name="pos">Check position</param>
	/// <param name="value">current encodes string</param>
	/// <param name="state">current encoding state</param>
	private void accumulateChar(String text, int[] pos, String[] value, EncoderState state)
	{
		state.accumulatedCount++;
		state.accumulated = state.accumulated * 259 + (int)text.charAt(pos[0]);

		pos[0]++;

		// Flush after five accumulated characters
		if (state.accumulatedCount == 5)
		{
			flushValue(state, value);
		}
	}

	/// <summary>
	/// Chooses Set A or Set B when leaving the numeric set
	/// </summary>
	/// <param name="text">Source text</param>
	/// <param name="pos">Check position</param>
	/// <param name="value">current encodes string</param>
	/// <param name="state">current encoding state</param>
	private void selectSetFromRun(String text, int pos, String[] value, EncoderState state)
	{
		int setARun = countSetARun(text, pos);
		int setBRun = countSetBRun(text, pos);
		if (setARun > setBRun ||
			(pos == 0 &&
			(text.charAt(pos) == groupSeparator ||
			text.charAt(pos) == recordSeparator ||
			text.charAt(pos) == fileSeparator ||
			text.charAt(pos) == tab)))
		{
			value[0] = StringUtil.concat(value[0], BitUtil.valueOf(latchFromNumeric));
			state.mode = EncodingMode.setA;
		}
		else
		{
			// A Set B run of up to 4 is shifted. The emitted codeword is latchFromNumeric plus the
			// run length, so a run of 3 gives 104.
			if (setBRun <= 4)
			{
				// Shift Set B
				state.previousMode = state.mode;
				state.shifting = true;
				state.shiftCount = setBRun;
				value[0] = StringUtil.concat(value[0], BitUtil.valueOf((char)(latchFromNumeric + setBRun)));
			}
			else
			{
				// Latch Set B
				value[0] = StringUtil.concat(value[0], BitUtil.valueOf(latchSetB));
			}
			state.mode = EncodingMode.setB;
		}
	}

	/// <summary>
	/// Checks if string contains terminator sequence and encodes it
	/// </summary>
	/// <param name="text">Source data string</param>
	/// <param name="pos">Check position</param>
	/// <param name="value">current encodes string</param>
	/// <param name="state">current encoding state</param>
	/// <returns>True if encodes, false otherwise</returns>
	private boolean encodeTerminator(String text, int[] pos, String[] value, EncoderState state)
	{
		// FNC3 found - return to Set C
		if (text.charAt(pos[0]) == fnc3Code)
		{
			if (state.mode == EncodingMode.binaryMode)
			{
				flushValue(state, value);
				value[0] = StringUtil.concat(value[0], BitUtil.valueOf(shiftSetC));
			}
			else
			{
				value[0] = StringUtil.concat(value[0], BitUtil.valueOf(latchSetA));
			}
			state.mode = EncodingMode.setC;
			state.structuredHeader = false;
			state.trailerPending = false;

			pos[0]++;

			return true;
		}
		else
			return false;
	}

	/// <summary>
	/// Encodes GS1 additional data structure and returns true
	/// </summary>
	/// <param name="text">Data string to encode</param>
	/// <param name="pos">Position on "17" string</param>
	/// <param name="value">current value string</param>
	/// <returns>False if not valid structure detected</returns>
	private boolean encodeDateAi(String text, int[] pos, String[] value) {
		if (isGs1Date(text, pos[0]))
		{
			value[0] = StringUtil.concat(value[0], BitUtil.valueOf(latchNumeric));
			pos[0] += 2;
			encodeNumericPair(text, value, pos);
			encodeNumericPair(text, value, pos);
			encodeNumericPair(text, value, pos);
			pos[0] += 2;
			return true;
		}
		else
			return false;
	}

	/// <summary>
	/// Looks for structured data header and encodes it if detected
	/// </summary>
	/// <param name="text">Text to check</param>
	/// <param name="value">Value string to append</param>
	/// <param name="pos">Start search position</param>
	/// <returns>True - if valid structure encoded, false otherwise</returns>
	private boolean encodeStructuredHeader(String text, int[] pos, String[] value, EncoderState state)
	{
		// The structure is taken to end just before the next FNC3, or at the end of the text. The
		// endOfTransmission check looks at the character just before that end.
		int structStart = StringUtil.indexOf(text, fnc3Code, pos[0]);
		if (structStart == -1)
			structStart = text.length();

		// Check for start structure
		// "[)>" + recordSeparator + "NN" (structure type, 05, 06 or 12) + groupSeparator + ... + recordSeparator + endOfTransmission [+ fnc3]
		if ((pos[0] == 0 || (pos[0] > 0 && text.charAt(pos[0]-1) == fnc3Code)) &&
			text.startsWith(StringUtil.concat(new Object[]{"[)>", BitUtil.valueOf(recordSeparator)}), pos[0]) &&
			CharClassifier.isAllDigits(StringUtil.substring(text, pos[0] + 4, 2)) && text.charAt(structStart - 1) == endOfTransmission)
		{
			state.previousMode = state.mode;
			state.mode = EncodingMode.setB;
			value[0] = StringUtil.concat(value[0], BitUtil.valueOf(latchSetB));

			// Check for structure number
			int num = Int32Utils.parse(StringUtil.substring(text, pos[0] + 4, 2));
			if (num == 5 && text.charAt(pos[0] + 6) == groupSeparator && text.charAt(structStart - 2) == recordSeparator)
			{
				// Value contains latch structure header
				value[0] = StringUtil.concat(value[0], BitUtil.valueOf(escapeA));

				// Skips "[)>", RS, the two-digit type and GS (7 characters); the matching RS EOT
				// trailer is later dropped by skipTrailer.
				pos[0] += 7;
				state.structuredHeader = true;
				return true;
			}
			else if (num == 6 && text.charAt(pos[0] + 6) == groupSeparator && text.charAt(structStart - 2) == recordSeparator)
			{
				// Value contains latch structure header
				value[0] = StringUtil.concat(value[0], BitUtil.valueOf(escapeB));

				pos[0]+=7;
				state.structuredHeader = true;
				return true;
			}
			else if (num == 12 && text.charAt(pos[0] + 6) == groupSeparator && text.charAt(structStart - 2) == recordSeparator)
			{
				// Value contains latch structure header
				value[0] = StringUtil.concat(value[0], BitUtil.valueOf(escapeC));

				pos[0]+=7;
				state.structuredHeader = true;
				return true;
			}
			else
			{
				// Not a structured header according to the standard, still encode
				value[0] = StringUtil.concat(value[0], BitUtil.valueOf(latchNumeric));
				pos[0] += 4;
				state.trailerPending = true;

				return true;
			}
		}
		else
			return false;
	}

	/// <summary>
	/// Switches from Set B to Set A, with a shift or a latch.
	/// </summary>
	/// <param name="text">Text to parse.</param>
	/// <param name="pos">Current position</param>
	/// <param name="value">Value string to append</param>
	/// <param name="state">current encoding state</param>
	private void encodeSetChange1(String text, int[] pos, String[] value, EncoderState state)
	{
		// A single Set A character uses a one-character shift; a longer run latches.
		int aLen = countSetARun(text, pos[0]);

		// Check if only one character need to encode with set A
		if (aLen == 1)
		{
			// Shift set A character
			state.previousMode = state.mode;
			state.shifting = true;
			state.shiftCount = 1;
			value[0] = StringUtil.concat(value[0], BitUtil.valueOf(latchFromNumeric));
		}
		else
		{
			// Switch to SetA
			value[0] = StringUtil.concat(value[0], BitUtil.valueOf(extendedShift));
		}
		state.mode = EncodingMode.setA;
	}

	/// <summary>
	/// Switches from Set A to Set B, with a shift or a latch.
	/// </summary>
	/// <param name="text">Text to parse.</param>
	/// <param name="pos">Current position</param>
	/// <param name="value">Value string to append</param>
	/// <param name="state">current encoding state</param>
	private void encodeSetChange2(String text, int[] pos, String[] value, EncoderState state)
	{
		// Runs up to 6 are shifted with codeword 95+bLen, giving 96 to 101; longer runs latch.
		int bLen = countSetBRun(text, pos[0]);

		// Check if the Set B run is short enough for a shift
		if (bLen <= 6)
		{
			// Shift Set B characters
			state.previousMode = state.mode;
			state.shifting = true;
			state.shiftCount = bLen;
			value[0] = StringUtil.concat(value[0], BitUtil.valueOf((char)(95 + bLen)));
		}
		else
		{
			// Switch to SetB
			value[0] = StringUtil.concat(value[0], BitUtil.valueOf(extendedShift));
		}

		state.mode = EncodingMode.setB;
	}

	/// <summary>
	/// Looks for trailer sequence and skips it
	/// </summary>
	/// <param name="text">Source data string</param>
	/// <param name="state">current encoding state</param>
	/// <param name="pos">Start search position</param>
	/// <returns>True if trailer</returns>
	private boolean skipTrailer(String text, EncoderState state, int[] pos)
	{
		// Check for list structure trailer
		if (state.structuredHeader && text.charAt(pos[0]) == recordSeparator && pos[0] + 1 < text.length() && text.charAt(pos[0] + 1) == endOfTransmission)
		{
			if (pos[0] + 1 == text.length() - 1 || (pos[0] + 2 < text.length() && text.charAt(pos[0] + 2) == fnc3Code))
			{
				pos[0] += 2;
				return true;
			}
		}

		// Check for short structure trailer
		if (state.trailerPending && text.charAt(pos[0]) == endOfTransmission &&
			(pos[0] == text.length() - 1 || (pos[0] + 1 < text.length() && text.charAt(pos[0] + 1) == fnc3Code)))
		{
			pos[0]++;
			return true;
		}

		return false;
	}

	/// <summary>
	/// Checks if current position contains an extended latin pair which should be encoded using FNC2
	/// </summary>
	/// <param name="text">Input string</param>
	/// <param name="pos">Check position</param>
	/// <returns>True if extended Latin found</returns>
	private boolean isExtendedPair(String text, int pos)
	{
		// An FNC2 pair counts only when extended Latin follows the escape, at pos+2 for the short
		// form or pos+4 for the long form.
		if (pos >= text.length())
			return false;

		if (text.charAt(pos) != fnc2Code || pos == text.length() - 1 || (pos < text.length() - 1 && text.charAt(pos + 1) == fnc3Code))
			return false;

		if (text.charAt(pos + 1) < 40)
		{
			// FNC2 to two characters
			if (isExtendedLatin(text, pos + 2))
				return true;
		}
		else if (text.charAt(pos + 1) >= 40)
		{
			// FNC2 to four characters
			if (isExtendedLatin(text, pos + 4))
				return true;
		}

		return false;
	}

	/// <summary>
	/// Checks if current position contains an FNC2 structure and encodes it in the current set
	/// </summary>
	/// <param name="text">Input string</param>
	/// <param name="pos">Check position</param>
	/// <param name="value">current encodes string</param>
	/// <returns>True if FNC2 structure encoded, false otherwise</returns>
	private boolean encodeFnc2Sequence(String text, int[] pos, String[] value)
	{
		// Emits the escape characters in the current set. The short form consumes 2 characters and
		// the long form 4.
		if (extendedLength(text, pos[0]) > 0)
		{
			value[0] = StringUtil.concat(value[0], BitUtil.valueOf(setBLatch2));
			value[0] = StringUtil.concat(value[0], BitUtil.valueOf(text.charAt(pos[0] + 1)));
			if (text.charAt(pos[0] + 1) >= '(')
			{
				value[0] = StringUtil.concat(value[0], BitUtil.valueOf(text.charAt(pos[0] + 2)));
				value[0] = StringUtil.concat(value[0], BitUtil.valueOf(text.charAt(pos[0] + 3)));
				pos[0] += 2;
			}
			pos[0] += 2;
			return true;
		}
		else
			return false;
	}

	/// <summary>
	/// Finishes encoding current binary value and appends it to result
	/// </summary>
	/// <param name="state">current state of the encoder</param>
	/// <param name="value">result of encoding</param>
	private void flushValue(final EncoderState state, final String[] value)
	{
		// Writes the accumulated value as base-103 codewords, most significant first. For example,
		// 260 becomes 2, 54 (2*103+54).
		ObjectList<Character> codes = new ObjectList<Character>();

		// A group of n characters always emits n+1 codewords, including leading zero codewords.
		int codeCount = state.accumulatedCount == 0 ? 0 : state.accumulatedCount + 1;
		for (int k = 0; k < codeCount; k++) {
			codes.add((char) (state.accumulated % 103L));
			state.accumulated /= 103;
		}

		codes.reverse();

		codes.forEach(new java.util.function.Consumer<Character>() {
			@Override
			public void accept(final Character code) {
				value[0] = value[0] + code;
			}
		});

		state.accumulated = 0;
		state.accumulatedCount = 0;
	}

	/// <summary>
	/// Appends a character to the data string using 64-set
	/// </summary>
	/// <param name="text">String to read</param>
	/// <param name="value">Value string to append</param>
	/// <param name="pos">Read start position</param>
	private void encodeSetAChar(String text, String[] value, int[] pos)
	{
		encodeSetAChar(text, value, pos, 0);
	}

	/// <summary>
	/// Appends a character to the data string using 64-set, with shift value
	/// </summary>
	/// <param name="text">String to read</param>
	/// <param name="value">Value string to append</param>
	/// <param name="pos">Read start position</param>
	private void encodeSetAChar(String text, String[] value, int[] pos, int shift)
	{
		if (text.charAt(pos[0]) == fnc1Code)
		{
			value[0] = StringUtil.concat(value[0], BitUtil.valueOf(setALatch2));
			pos[0]++;
		}
		else if (text.charAt(pos[0]) == fnc2Code)
		{
			value[0] = StringUtil.concat(value[0], BitUtil.valueOf(setBLatch2));
			pos[0]++;
		}
		else if (text.charAt(pos[0]) == fnc3Code)
		{
			value[0] = StringUtil.concat(value[0], BitUtil.valueOf(setCLatch2));
			pos[0]++;
		}
		else if (text.charAt(pos[0]) - shift >= 32 && text.charAt(pos[0]) - shift <= 95)
		{
			value[0] = StringUtil.concat(value[0], BitUtil.valueOf((char)(text.charAt(pos[0]) - 32 - shift)));
			pos[0]++;
		}
		else if(text.charAt(pos[0]) - shift >= 0 && text.charAt(pos[0]) - shift <= 31)
		{
			value[0] = StringUtil.concat(value[0], BitUtil.valueOf((char)(text.charAt(pos[0]) + 64 - shift)));
			pos[0]++;
		}
	}

	/// <summary>
	/// Checks if character needs to be encoded as extended Latin and writes it
	/// </summary>
	/// <param name="text">Source data string</param>
	/// <param name="state">Current encoding state</param>
	/// <param name="pos">Position to check</param>
	/// <param name="value">value string to append</param>
	/// <returns>True if extended encoded</returns>
	private boolean encodeExtendedChar(String text, int[] pos, String[] value, EncoderState state)
	{
		if (isExtendedLatin(text, pos[0]))
		{
			boolean needShift = false;

			if (state.mode == EncodingMode.setA && isSetAEncodable(text, pos[0] + 1))
				needShift = true;

			if (state.mode == EncodingMode.setB && isSetBEncodable(text, pos[0] + 1))
				needShift = true;

			if (state.mode == EncodingMode.setC && countDigits(text, pos[0] + 1) > 0)
				needShift = true;

			if (needShift)
			{
				// One character shift
				if (isSetAEncodableShift(text, pos[0], 128))
				{
					value[0] = StringUtil.concat(value[0], BitUtil.valueOf(shiftSetA));
					encodeSetAChar(text, value, pos, 128);
				}
				else
				{
					value[0] = StringUtil.concat(value[0], BitUtil.valueOf(shiftSetB));
					encodeSetBChar(text, value, pos, 128);
				}
			}
			else
			{
				// Binary mode latch
				value[0] = StringUtil.concat(value[0], BitUtil.valueOf(binaryShift));
				state.mode = EncodingMode.binaryMode;
			}

			return true;
		}
		else
			return false;
	}

	/// <summary>
	/// Appends a character to the data string using 96-set
	/// </summary>
	/// <param name="text">String to read</param>
	/// <param name="value">Value string to append</param>
	/// <param name="pos">Read start position</param>
	private void encodeSetBChar(String text, String[] value, int[] pos)
	{
		encodeSetBChar(text, value, pos, 0);
	}

	/// <summary>
	/// Appends a character to the data string using 96-set with shift value
	/// </summary>
	/// <param name="text">String to read</param>
	/// <param name="value">Value string to append</param>
	/// <param name="pos">Read start position</param>
	private void encodeSetBChar(String text, String[] value, int[] pos, int shift)
	{
		if (text.charAt(pos[0]) == fnc1Code)
		{
			value[0] = StringUtil.concat(value[0], BitUtil.valueOf(setALatch2));
			pos[0]++;
		}
		else if (text.charAt(pos[0]) == fnc2Code)
		{
			value[0] = StringUtil.concat(value[0], BitUtil.valueOf(setBLatch2));
			pos[0]++;
		}
		else if (text.charAt(pos[0]) == fnc3Code)
		{
			value[0] = StringUtil.concat(value[0], BitUtil.valueOf(setCLatch2));
			pos[0]++;
		}
		else if (text.charAt(pos[0]) - shift >= 32 && text.charAt(pos[0]) - shift <= 127)
		{
			value[0] = StringUtil.concat(value[0], BitUtil.valueOf((char)(text.charAt(pos[0]) - 32 - shift)));
			pos[0]++;
		}
		else if (pos[0] < text.length() - 1 && text.charAt(pos[0]) == '\r' && text.charAt(pos[0] + 1) == '\n')
		{
			value[0] = StringUtil.concat(value[0], BitUtil.valueOf((char)96));
			pos[0] += 2;
		}
		else if(text.charAt(pos[0]) - shift == 9)
		{
			value[0] = StringUtil.concat(value[0], BitUtil.valueOf(escapeA));
			pos[0]++;
		}
		else if (text.charAt(pos[0]) - shift == 28)
		{
			value[0] = StringUtil.concat(value[0], BitUtil.valueOf(escapeB));
			pos[0]++;
		}
		else if (text.charAt(pos[0]) - shift == 29)
		{
			value[0] = StringUtil.concat(value[0], BitUtil.valueOf(escapeC));
			pos[0]++;
		}
		else if (text.charAt(pos[0]) - shift == 30)
		{
			value[0] = StringUtil.concat(value[0], BitUtil.valueOf(escapeD));
			pos[0]++;
		}
		else
		{
			pos[0]++;
		}
	}

	/// <summary>
	/// Encode digit pair which could start on any point
	/// </summary>
	/// <param name="text">Text to encode</param>
	/// <param name="value">Value string to append</param>
	/// <param name="pos">Start position</param>
	private void encodeNumericPair(String text, String[] value, int[] pos)
	{
		if (text.charAt(pos[0]) == fnc1Code)
		{
			value[0] = StringUtil.concat(value[0], BitUtil.valueOf(setALatch2));
			pos[0]++;
		}
		else if (text.charAt(pos[0]) == fnc2Code)
		{
			value[0] = StringUtil.concat(value[0], BitUtil.valueOf(setBLatch2));
			pos[0]++;
		}
		else if (text.charAt(pos[0]) == fnc3Code)
		{
			value[0] = StringUtil.concat(value[0], BitUtil.valueOf(setCLatch2));
			pos[0]++;
		}
		else
		{
			// Assumes both characters are digits, which callers check. The value ranges from 0 to
			// 99 and fits in a byte.
			byte byteVal = (byte)(10 * (text.charAt(pos[0]) - '0') + (text.charAt(pos[0] + 1) - '0'));
			value[0] = StringUtil.concat(value[0], BitUtil.valueOf((char)byteVal));
			pos[0] += 2;
		}
	}

	/// <summary>
	/// Returns number of consecutive digits starting from pos
	/// </summary>
	/// <param name="text">Text to check</param>
	/// <param name="pos">Start position</param>
	/// <returns>Number of consecutive digits</returns>
	private int countDigits(String text, int pos)
	{
		int len = 0;
		while (pos + len < text.length() && CharClassifier.isDigit(text.charAt(pos + len)))
			len++;
		return len;
	}

	/// <summary>
	/// Checks if string contains GS1 additional data structure from pos
	/// </summary>
	/// <param name="text">Text to encode</param>
	/// <param name="pos">Start search position</param>
	/// <returns>True if string contains GS1 structure</returns>
	private boolean isGs1Date(String text, int pos)
	{
		// Needs ten characters: "17", six digits and "10".
		if (pos + 10 > text.length())
			return false;

		if (text.charAt(pos) != '1' || text.charAt(pos+1) != '7' || text.charAt(pos+8) != '1' || text.charAt(pos+9) != '0')
			return false;

		return CharClassifier.isAllDigits(StringUtil.substring(text, pos + 2, 6));
	}

	/// <summary>
	/// Returns length of FNC2 extension structure presented in string
	/// </summary>
	/// <param name="text">String to check</param>
	/// <param name="pos">Position to start check</param>
	/// <returns>Length of escape (0 if doesn't contain it)</returns>
	private int extendedLength(String text, int pos)
	{
		if (text.charAt(pos) == fnc2Code && pos != text.length() - 1)
		{
			if (text.charAt(pos + 1) == fnc3Code)
				return 0;

			if (text.charAt(pos + 1) < 40)
				return 2;
			else if (text.charAt(pos + 1) >= 40)
				return 4;

			return 0;
		}

		return 0;
	}

	/// <summary>
	/// Returns true if character can be encoded with Set A
	/// </summary>
	/// <param name="text">String to parse</param>
	/// <param name="pos">Position to check</param>
	/// <returns>True if character can be encoded with Set A</returns>
	private boolean isSetAEncodable(String text, int pos)
	{
		return isSetAEncodableShift(text, pos, 0);
	}

	/// <summary>
	/// Returns true if character can be encoded with Set A, with shift value
	/// </summary>
	/// <param name="text">String to parse</param>
	/// <param name="pos">Position to check</param>
	/// <returns>True if character can be encoded with Set A</returns>
	private boolean isSetAEncodableShift(String text, int pos, int shift)
	{
		if (pos >= text.length())
			return false;

		// Any value up to 95+shift passes, which includes control characters.
		return text.charAt(pos) - shift <= 95 ||
			text.charAt(pos) == fnc1Code ||
			text.charAt(pos) == fnc2Code ||
			text.charAt(pos) == fnc3Code;
	}

	/// <summary>
	/// Returns true if character can be encoded with Set B
	/// </summary>
	/// <param name="text">String to parse</param>
	/// <param name="pos">Position to check</param>
	/// <returns>True if character can be encoded with Set B</returns>
	private boolean isSetBEncodable(String text, int pos)
	{
		if (pos >= text.length())
			return false;

		return text.charAt(pos) >= 32 && text.charAt(pos) <= 127 ||
			text.charAt(pos) == tab ||
			text.charAt(pos) >= fileSeparator && text.charAt(pos) <= recordSeparator ||
			(pos < text.length() - 1 && text.charAt(pos) == '\r' && text.charAt(pos + 1) == '\n') ||
			text.charAt(pos) == fnc1Code ||
			text.charAt(pos) == fnc2Code ||
			text.charAt(pos) == fnc3Code;
	}

	/// <summary>
	/// Checks if position contains numeric character or FNC character.
	/// </summary>
	/// <param name="text">String to read</param>
	/// <param name="pos">Position to check</param>
	/// <returns>True if position contains numeric or FNC sequence</returns>
	private boolean isNumericOrFnc(String text, int pos)
	{
		if (pos >= text.length())
			return false;

		return text.charAt(pos) == fnc1Code ||
			text.charAt(pos) == fnc2Code ||
			text.charAt(pos) == fnc3Code ||
			(pos < text.length() - 1 && CharClassifier.isAllDigits(StringUtil.substring(text, pos, 2)));
	}

	/// <summary>
	/// returns numeric run length from the given position
	/// </summary>
	/// <param name="text">String to search</param>
	/// <param name="pos">Start position</param>
	/// <returns>Lengths of numeric run, count in character pairs</returns>
	private int countNumericRun(String text, int pos)
	{
		int i = 0;

		while (pos + i < text.length() && isNumericOrFnc(text, pos + i))
		{
			if (extendedLength(text, pos + i) > 0)
				i += extendedLength(text, pos + i);
			else
				i += 2;
		}

		// FNC characters count as a full pair, since they add 2 to i like a digit pair.
		return i / 2;
	}

	/// <summary>
	/// Returns numeric run length from current position
	/// </summary>
	/// <param name="text">String to check</param>
	/// <param name="pos">Position to start check</param>
	/// <returns>Numeric run length (in character pairs), 0 if not numeric run.</returns>
	private int numericRunLength(String text, int pos)
	{
		int len = countNumericRun(text, pos);
		// Check for digits pair
		if (countDigits(text, pos) > 0 && len > countNumericRun(text, pos + 1))
			return len;

		return 0;
	}

	/// <summary>
	/// Checks Set A run starting from pos
	/// </summary>
	/// <param name="text">Text to encode</param>
	/// <param name="pos">Start position</param>
	/// <returns>Run length</returns>
	private int countSetARun(String text, int pos)
	{
		int i = 0;
		while (pos + i < text.length() && isSetAEncodable(text, pos + i))
		{
			// A run stops where a numeric run of at least 2 pairs begins, because that part goes
			// into Set C.
			if (numericRunLength(text, pos + i) >= 2)
				break;

			if (extendedLength(text, pos + i) > 0)
				i += extendedLength(text, pos + i);
			else
				i++;
		}
		return i;
	}

	/// <summary>
	/// Checks Set B run from pos
	/// </summary>
	/// <param name="text">Text to check</param>
	/// <param name="pos">Start position</param>
	/// <returns>Run length</returns>
	private int countSetBRun(String text, int pos)
	{
		int i = 0;
		while (pos + i < text.length() && isSetBEncodable(text, pos + i))
		{
			if (numericRunLength(text, pos + i) >= 2)
				break;

			if (extendedLength(text, pos + i) > 0)
				i += extendedLength(text, pos + i);
			else
				i++;
		}
		return i;
	}

	/// <summary>
	/// Checks if current position contains Extended Latin set value
	/// </summary>
	/// <param name="text">Input string</param>
	/// <param name="pos">Check position</param>
	///<returns>True if extended Latin found</returns>
	private boolean isExtendedLatin(String text, int pos)
	{
		if (pos >= text.length())
			return false;

		return text.charAt(pos) >= 128 && text.charAt(pos) <= 255;
	}

	/// <summary>
	/// Tries to enter numeric sequence in the middle of character data
	/// </summary>
	/// <param name="text">Text to check</param>
	/// <param name="pos">Start search position</param>
	/// <param name="value">Value string to append</param>
	/// <param name="state">Encoding current state</param>
	/// <returns>True when pair or digit run encodes</returns>
	private boolean tryEnterNumericFromSet(String text, int[] pos, String[] value, final EncoderState state)
	{
		// Up to 4 pairs use a shift codeword (latchFromNumeric + n); more pairs latch.
		int maxNumeric = numericRunLength(text, pos[0]);
		if (maxNumeric >= 2)
		{
			// Short numeric runs use a shift
			if (maxNumeric <= 4)
			{
				state.previousMode = state.mode;
				state.shifting = true;
				state.shiftCount = maxNumeric;
				value[0] = StringUtil.concat(value[0],BitUtil.valueOf((char)(latchFromNumeric + maxNumeric)));
			}
			else
				value[0] = StringUtil.concat(value[0], BitUtil.valueOf(latchSetB));

			state.mode = EncodingMode.setC;
			return true;
		}
		return false;
	}

	/**
	 * Shared mutable state for a single encode call; a new instance is created on every call.
	 */
	public static class EncoderState
	{
		public int mode = EncodingMode.setC;
		int previousMode = EncodingMode.setC;
		boolean shifting = false;
		int shiftCount = 0;
		public boolean structuredHeader = false;
		public boolean trailerPending = false;
		/**
		 * Holds the base-259 accumulator for binary mode and is reset by flushValue.
		 */
		public long accumulated = 0;
		public int accumulatedCount = 0;
	}
}
