/*
 * Turns a bit string written as '0' and '1' characters into GS1 element text. decode asks
 * selectDecoder to pick a format from the leading bits and pass the rest to decodeStandard,
 * decodeFormat10 or decodeFormat11, each of which hands its data bits to decodeWithMode when
 * enough bits remain. decodeWithMode loops over the numeric, alphanumeric, ISO646 and alpha
 * decoders, which share one Pair: first holds the unread bits and second the decoded text. Each
 * decoder consumes a prefix of first, appends to second and returns the mode for the next step;
 * decode then splits the text at LATCH_MARKER and passes each piece through ElementDecoder and
 * Gs1Parser.
 */
package com.aspose.barcode.internal.gs12;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.internal.arrays.CharUtils;
import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.gs1.ElementDecoder;
import com.aspose.barcode.internal.gs1.Gs1Parser;
import com.aspose.barcode.internal.tuples.Pair;

public class Gs1Decoder {
	protected final static char GS_SEPARATOR = '\u001d'; /**< GS separator literal */
	protected final static char LATCH_MARKER = '\u01ff'; /**< Marks where the decoded string is split into separate element strings. */
	protected final static char[] RESERVED_LETTERS = new char[] { 'B', 'D', 'H', 'I', 'J', 'K', 'L', 'N', 'P', 'Q', 'R', 'S', 'T', 'V', 'W', 'Z' }; /**< Letters selected by a 4-bit index in format 11. */
	
	/**
	 * Plain int constants rather than a Java enum, so they can be case labels in decodeWithMode
	 * and return values of the mode decoders; the static block registers a display name for each
	 * value with EnumBase.
	 */
	protected static final class CompactionMode extends EnumBase
	{
		public static final int NUMERIC = 0;
		public static final int ALPHANUMERIC = 1;
		public static final int ISO646_MODE = 2;
		public static final int ALPHA_MODE = 3;
    	
		static {
			register(new EnumRegistration(CompactionMode.class, Integer.class) {{
				add("Numeric", CompactionMode.NUMERIC );
				add("AlphaNumeric", CompactionMode.ALPHANUMERIC );
				add("ISO646", CompactionMode.ISO646_MODE );
				add("Alpha", CompactionMode.ALPHA_MODE );
			}});
		}
		
		/**
		 * Private, so the class is only ever a holder of constants.
		 */
		private CompactionMode(){}
	}

	/**
	 * Joins the pieces in their original order; each piece is the parsed element string when
	 * parsing succeeds, else the raw decoded text.
	 */
	public static String decode(String binary)
	{
		String decodedString = StringUtil.EMPTY;
		// The ISO646 code 253 is what writes LATCH_MARKER into the decoded text, so each latch
		// starts a new piece here.
		String[] binaryStrings = StringUtil.split(selectDecoder(binary), LATCH_MARKER);
		
		for (int i = 0; i < binaryStrings.length; i++)
		{
			String ss = binaryStrings[i];
			// A leading GS is added so each piece is read as if it began a fresh element, with GS
			// as the only separator.
			Pair<String, Boolean> parsed = ElementDecoder.decodeWithSeparators(StringUtil.concat(new String[] { CharUtils.charToString(GS_SEPARATOR) , binaryStrings[i] }), new char[] { GS_SEPARATOR } );
			if (!StringUtil.isNullOrEmpty(parsed.first) && parsed.second)
			{
				String retval = null;  // will hold the string form the result.
				String suffix = "";  // will hold any suffix loss during decoding.
				ObjectList<Pair<String, String>> result = new ObjectList<Pair<String, String>>();  // list to hold the result.
				
				// Single-element arrays act as out parameters, letting tryEncodeElements hand back
				// its element string, list and suffix.
				String elementString[] = { retval };
				ObjectList resultList[] = { result };
				String suffixReturn[] = { suffix };
				
				boolean succeeded = Gs1Parser.tryEncodeElements(parsed.first, GS_SEPARATOR, elementString, resultList, suffixReturn);
				
				retval = elementString[0];
				result = resultList[0];
				suffix = suffixReturn[0];
				
				// Only a successful parse replaces the raw piece with parsed.first; a failed or
				// empty parse leaves ss as decoded.
				if (succeeded)
				{
					ss = parsed.first; 
				}
			}

			decodedString = StringUtil.concat(decodedString, ss);
		}
		
		return decodedString;
	}

	/**
	 * A leading "0" means standard, "10" format 10 and "11" format 11; an empty string, a lone "1"
	 * or any other start yields an empty result.
	 */
	protected static String selectDecoder(String binary)
	{
		String ret = StringUtil.EMPTY;
		if (StringUtil.startsWith(binary, "0"))
		{
			ret = decodeStandard(StringUtil.remove(binary, 0, 1));
		}
		else if (StringUtil.startsWith(binary, "10"))
		{
			ret = decodeFormat10(StringUtil.remove(binary, 0, 2));
		}
		else if (StringUtil.startsWith(binary, "11"))
		{
			ret = decodeFormat11(StringUtil.remove(binary, 0, 2));
		}
		return ret;
	}

	/**
	 * No header bits here, so decoding starts straight in numeric mode.
	 */
	protected static String decodeStandard(String binary)
	{
		return decodeAll(binary);
	}

	/**
	 * Builds an optional AI 11 or AI 17 date header, then the data with AI 10 in front unless the
	 * data opens with a separator.
	 */
	protected static String decodeFormat10(String binary)
	{
		String decodedString = StringUtil.EMPTY;
		// Fewer than 2 bits cannot even hold the "11" marker, so nothing is decoded.
		if (binary.length() < 2)
		{
			return decodedString;
		}
		String ss;
		if (StringUtil.startsWith(binary, "11"))
		{
			// 2-bit string instead of 16-bit header string
			ss = StringUtil.remove(binary, 0, 2);
		}
		else
		{
			// 16-bit header holds year, month and day
			int date = Integer.parseInt(StringUtil.substring(binary, 0, 16), 2);
			String rest = StringUtil.remove(binary, 0, 16);
			// 384 is 12 months of 32 days, so the value packs year*384 + (month-1)*32 + day; for
			// example 0 gives year 0, month 1, day 0, written "000100" after the AI.
			int year = date / 384;
			int month = date % 384 / 32 + 1;
			int day = date % 32;
			// The next bit selects AI 11 or AI 17
			String ai = StringUtil.startsWith(rest, "0") ? "11" : "17";
			ss = StringUtil.remove(rest, 0, 1);
			decodedString = StringUtil.concat(decodedString,
					StringUtil.format("{0}{1}{2}{3}",
					new Object[] { ai, StringUtil.padLeft(Int32Utils.formatInt(year), 2, '0'), StringUtil.padLeft(Int32Utils.formatInt(month), 2, '0'), StringUtil.padLeft(Int32Utils.formatInt(day), 2, '0') }));
		}
		// The header text built above is kept even when the data part decodes to nothing.
		String str = decodeAll(ss);
		if (StringUtil.isNullOrEmpty(str))
		{
			// Nothing decoded
			return decodedString;
		}

		// Prepend AI 10 unless the data starts with a separator
		if ('\u001D' != str.charAt(0))
		{
			decodedString = StringUtil.concat(decodedString,  StringUtil.concat(new String[] { "10", str }));
		}
		else
		{
			decodedString = StringUtil.concat(decodedString,  StringUtil.remove(str, 0, 1));
		}
		
		return decodedString;
	}

	/**
	 * Output always begins with "90", then an optional count, one letter, and the body decoded in
	 * the mode chosen by the first prefix.
	 */
	protected static String decodeFormat11(String binary)
	{
		String decodedString = StringUtil.EMPTY;

		// There are a minimum of 5 bits in a format 11 string.
		if (binary.length() < 5)
		{
			return decodedString;
		}

		// Added once the length check passes, so the early returns below still yield "90".
		decodedString = StringUtil.concat(decodedString, "90");
		// Starts as NUMERIC, so the "10" prefix needs no assignment to take effect.
		int latch = 0;
		String binPrefix;

		// First 1 or 2 bits select the compaction mode.
		if (StringUtil.startsWith(binary, "0"))
		{
			// Alphanumeric mode.
			latch = CompactionMode.ALPHANUMERIC;
			binPrefix = StringUtil.remove(binary, 0, 1);
		}
		else
		{
			if (StringUtil.startsWith(binary, "10"))
			{
				// Numeric mode.
				latch = CompactionMode.NUMERIC;
			}
			if (StringUtil.startsWith(binary, "11"))
			{
				// Alpha mode.
				latch = CompactionMode.ALPHA_MODE;
			}
			binPrefix = StringUtil.remove(binary, 0, 2);
		}

		// Holds the AI text inserted into the body after its first separator; empty when the
		// second prefix is "0".
		String scalar = StringUtil.EMPTY;
		// Now read the second prefix.
		if (StringUtil.startsWith(binPrefix, "0"))
		{
			// No second AI.
			binPrefix = StringUtil.remove(binPrefix, 0, 1);
		}
		else
		{
			if (StringUtil.startsWith(binPrefix, "10"))
			{
				// 2-digit AI.
				scalar = "21";
			}
			if (StringUtil.startsWith(binPrefix, "11"))
			{
				// 4-digit AI.
				scalar = "8004";
			}
			binPrefix = StringUtil.remove(binPrefix, 0, 2);
		}

		// If too few bits remain then return what we have.
		if (binPrefix.length() < 5)
		{
			return decodedString;
		}

		if (StringUtil.startsWith(binPrefix, "11111"))
		{
			// 10-bit number followed by a 5-bit letter
			String binRSC = StringUtil.remove(binPrefix, 0, 5);
			// The 10-bit count can reach 1023; a zero count writes no digits.
			int rscCount = Integer.parseInt(StringUtil.substring(binRSC, 0, 10), 2);
			binPrefix = StringUtil.remove(binRSC, 0, 10);
			if (0 < rscCount)
			{
				decodedString = StringUtil.concat(decodedString, Int32Utils.formatInt(rscCount));
			}
			int rscValue = Integer.parseInt(StringUtil.substring(binPrefix, 0, 5), 2);
			binPrefix = StringUtil.remove(binPrefix, 0, 5);
			// Adding 65 maps 0 to 'A', so a 5-bit value of 2 gives 'C'.
			decodedString = StringUtil.concat(decodedString, CharUtils.charToString((char) (rscValue + 65)));
		}
		else
		{
			// 5-bit number followed by a 4-bit letter index
			int rscCount = Integer.parseInt(StringUtil.substring(binPrefix, 0, 5), 2);
			binPrefix = StringUtil.remove(binPrefix, 0, 5);
			if (0 < rscCount)
			{
				decodedString = StringUtil.concat(decodedString, Int32Utils.formatInt(rscCount));
			}
			// Four bits index all 16 entries of RESERVED_LETTERS; for example count bits "00011"
			// and index bits "0010" append "3D" after "90".
			int alpha = Integer.parseInt(StringUtil.substring(binPrefix, 0, 4), 2);
			binPrefix = StringUtil.remove(binPrefix, 0, 4);
			decodedString = StringUtil.concat(decodedString, CharUtils.charToString(RESERVED_LETTERS[alpha]));
		}

		String bin = decodeWithMode(binPrefix, latch);
		if (!StringUtil.isNullOrEmpty(scalar))
		{
			int index = StringUtil.indexOf(bin, GS_SEPARATOR);
			if (0 <= index)
			{
				bin = StringUtil.insert(bin, index + 1, scalar);
			}
		}

		decodedString = StringUtil.concat(decodedString, bin);

		return decodedString;
	}

	/**
	 * Standard and format 10 data always start in numeric mode.
	 */
	protected static String decodeAll(String binary)
	{
		return decodeWithMode(binary, CompactionMode.NUMERIC);
	}

	/**
	 * Runs the mode decoders until every bit is consumed, then trims trailing GS characters from
	 * the text.
	 */
	protected static String decodeWithMode(String binary, int latch)
	{
		if (StringUtil.isNullOrEmpty(binary))
		{
			return StringUtil.EMPTY;
		}

		int latchNextMode = latch;

		Pair<String, String> valueList = new Pair<String, String>(binary, "");

		// Each decoder call either consumes bits, empties first or throws, so the loop always
		// ends.
		while (0 < valueList.first.length())
		{
			switch (latchNextMode)
			{
				case CompactionMode.NUMERIC :
				{
					latchNextMode = decodeNumeric(valueList);
					break;
				}
				case CompactionMode.ALPHANUMERIC :
				{
					latchNextMode = decodeAlphanumeric(valueList);
					break;
				}
				case CompactionMode.ISO646_MODE:
				{
					latchNextMode = decodeIso646(valueList);
					break;
				}
				case CompactionMode.ALPHA_MODE:
				{
					latchNextMode = decodeAlpha(valueList);
					break;
				}
				default:
				{
					// Reached only when the latch passed in is not one of the four CompactionMode
					// values.
					throw new BarCodeException("Unknown compaction mode.");
				}
			}
		}

		// Strip trailing separators
		String bin = valueList.second;
		if (!StringUtil.isNullOrEmpty(bin))
		{
			do
			{
				if (GS_SEPARATOR != bin.charAt(bin.length() - 1))
				{
					break;
				}
				bin = StringUtil.remove(bin, bin.length() - 1, 1);
			}
			while (!StringUtil.isNullOrEmpty(bin));
		}

		return bin;
	}

	/**
	 * Reads one 7-bit pair of digits, a 4-bit final digit, or a 4-bit latch, appending to second
	 * and returning the next mode.
	 */
	protected static int decodeNumeric(Pair<String, String> valueList)
	{
		// Three or fewer bits cannot hold any numeric code, so they are dropped as padding.
		if (valueList.first.length() < 4)
		{
			// length of string is insufficient for processing.
			valueList.first = "";
			return CompactionMode.NUMERIC;
		}

		// The literal 1 returned below is CompactionMode.ALPHANUMERIC.
		if (StringUtil.startsWith(valueList.first, "0000"))
		{
			valueList.first = StringUtil.remove(valueList.first, 0, 4);
			// latch to alphanumeric mode.
			return 1;
		}

		// For example "0101" is 5, giving digit 4; "0001" gives 0 and a value of 0 appends
		// nothing.
		if (4 <= valueList.first.length() && valueList.first.length() < 7)
		{
			// Fewer than 7 bits left: the next 4 bits hold a single digit plus one.
			int scalar = Integer.parseInt(StringUtil.substring(valueList.first, 0, 4), 2);
			if (0 != scalar)
			{
				valueList.second = StringUtil.concat(valueList.second, Int32Utils.formatInt(scalar - 1));
			}

			valueList.first = "";
			return CompactionMode.NUMERIC;
		}

		if (7 <= valueList.first.length())
		{
			// For example "1010110" is 86, minus 8 is 78, giving digits 7 and 1; "1111101" is 125,
			// giving 117, that is 10 and 7, so a GS then "7".
			int scalar = Integer.parseInt(StringUtil.substring(valueList.first, 0, 7), 2);
			valueList.first = StringUtil.remove(valueList.first, 0, 7);

			// Every 7-bit value below 8 starts with "0000" and is caught above, so the result here
			// runs from 0 to 119.
			scalar = scalar - 8;

			String digitStr = StringUtil.concat(new String[] { digitToString(scalar / 11), digitToString(scalar % 11) });
			valueList.second = StringUtil.concat(valueList.second, digitStr);

			return CompactionMode.NUMERIC;
		}

		// length of string is insufficient for processing.
		valueList.first = "";
		return CompactionMode.NUMERIC;
	}

	/**
	 * Value 10 stands for FNC1 in a numeric pair and so becomes the GS separator.
	 */
	protected static String digitToString(int digit)
	{
		String digitStr = StringUtil.EMPTY;
		if (digit < 10)
		{
			digitStr = Int32Utils.formatInt(digit);
		}
		else
		{
			digitStr = CharUtils.charToString(GS_SEPARATOR);
		}
		return digitStr;
	}

	/**
	 * Handles 3-bit numeric latch, 5-bit digits, FNC1 and ISO646 latch, and 6-bit letters and
	 * punctuation.
	 */
	protected static int decodeAlphanumeric(Pair<String, String> valueList)
	{
		if (valueList.first.length() < 3)
		{
			// length of string is insufficient for processing.
			valueList.first = "";
			return CompactionMode.ALPHANUMERIC;
		}

		if (StringUtil.startsWith(valueList.first, "000"))
		{
			valueList.first = StringUtil.remove(valueList.first, 0, 3);
			// indicates switch to numeric mode.
			return CompactionMode.NUMERIC;
		}

		if (StringUtil.startsWith(valueList.first, "1"))
		{
			if (valueList.first.length() < 6)
			{
				// length of string is insufficient for processing.
				valueList.first = "";
				
				return CompactionMode.ALPHANUMERIC;
			}

			// A leading 1 makes the 6-bit value at least 32, so only values 32 to 63 arrive here.
			int scalar = Integer.parseInt(StringUtil.substring(valueList.first, 0, 6), 2);
			valueList.first = StringUtil.remove(valueList.first, 0, 6);

			if (32 <= scalar && scalar <= 57)
			{
				// Adding 33 maps 32 to 'A' and 57 to 'Z'.
				return appendOffset(valueList, scalar, 33, CompactionMode.ALPHANUMERIC);
			}
			else if (58 == scalar)
			{
				return appendChar(valueList, '*', CompactionMode.ALPHANUMERIC);
			}
			else if (59 == scalar)
			{
				return appendChar(valueList, ',', CompactionMode.ALPHANUMERIC);
			}
			else if (60 == scalar)
			{
				return appendChar(valueList, '-', CompactionMode.ALPHANUMERIC);
			}
			else if (61 == scalar)
			{
				return appendChar(valueList, '.', CompactionMode.ALPHANUMERIC);
			}
			else if (62 == scalar)
			{
				return appendChar(valueList, '/', CompactionMode.ALPHANUMERIC);
			}
			else if (62 == scalar)
			{
				// Latch AI process; never reached, the same value is handled above.
				appendChar(valueList, LATCH_MARKER, CompactionMode.NUMERIC);
			}
		}
		else
		{
			// Need at least 5 bits to process.
			if (valueList.first.length() < 5)
			{
				// length of string is insufficient for processing.
				valueList.first = "";
				return CompactionMode.ALPHANUMERIC;
			}

			// Five-bit values 0 to 3 begin with "000" and were taken as the numeric latch above,
			// so 4 to 15 remain.
			String binString = StringUtil.substring(valueList.first, 0, 5);
			int scalar = Integer.parseInt(binString, 2);
			valueList.first = StringUtil.remove(valueList.first, 0, 5);

			if ("01111".equals(binString))
			{
				// FNC1 character
				valueList.second = StringUtil.concat(valueList.second, BitUtil.asString(GS_SEPARATOR));
				return CompactionMode.NUMERIC;
			}
			else if ("00100".equals(binString))
			{
				// Latch to ISO646 mode.
				return CompactionMode.ISO646_MODE;
			}
			else if (5 <= scalar && scalar <= 14)
			{
				// Adding 43 maps 5 to '0' and 14 to '9'.
				return appendOffset(valueList, scalar, 43, CompactionMode.ALPHANUMERIC);
			}
		}

		// Reached for the 6-bit value 63, which has no mapping.
		throw new BarCodeException("Error in Alphanumeric decoding");
	}
	
	/**
	 * Reads 5-bit digits and control codes, 7-bit letters, or 8-bit punctuation, peeking at the
	 * first 5 bits to pick the width.
	 */
	protected static int decodeIso646(Pair<String, String> valueList)
	{
		if (valueList.first.length() < 3)
		{
			// length of string is insufficient for processing.
			valueList.first = "";
			return CompactionMode.ISO646_MODE;
		}

		if (StringUtil.startsWith(valueList.first, "000"))
		{
			valueList.first = StringUtil.remove(valueList.first, 0, 3);
			// indicates switch to numeric mode.
			return CompactionMode.NUMERIC;
		}

		int scalar = 0;

		if (valueList.first.length() < 5)
		{
			// length of string is insufficient for processing.
			valueList.first = "";
			return CompactionMode.ISO646_MODE;
		}

		// The 5 bits are only peeked; the 7- and 8-bit branches below reread from the same start.
		String binString = StringUtil.substring(valueList.first, 0, 5);
		scalar = Integer.parseInt(binString, 2);

		if (scalar <= 15)
		{
			valueList.first = StringUtil.remove(valueList.first, 0, 5);

			// FNC1 character
			if ("01111".equals(binString))
			{
				valueList.second = StringUtil.concat(valueList.second, BitUtil.asString(GS_SEPARATOR));
				return CompactionMode.NUMERIC;
			}
			// Same check as above; never reached.
			else if ("01111".equals(binString))
			{
				valueList.second = StringUtil.concat(valueList.second, BitUtil.asString(GS_SEPARATOR));
				return CompactionMode.NUMERIC;
			}
			else if ("00100".equals(binString))
			{
				// Latch to alphanumeric mode.
				return CompactionMode.ALPHANUMERIC;
			}
			else if (5 <= scalar && scalar <= 14)
			{
				// offset by 43
				return appendOffset(valueList, scalar, 43, CompactionMode.ISO646_MODE);
			}
		}
		else if (15 < scalar && scalar <= 28)
		{
			if (valueList.first.length() < 7)
			{
				// length of string is insufficient for processing.
				valueList.first = "";
				return CompactionMode.ISO646_MODE;
			}

			// A 5-bit prefix of 16 to 28 makes the 7-bit value 64 to 115, so both ranges below
			// cover every case.
			scalar = Integer.parseInt(StringUtil.substring(valueList.first, 0, 7), 2);
			valueList.first = StringUtil.remove(valueList.first, 0, 7);

			// Adding 1 maps 64 to 'A'; below, adding 7 maps 90 to 'a' and 115 to 'z'.
			if (64 <= scalar && scalar <= 89)
			{
				// offset by 1
				return appendOffset(valueList, scalar, 1, CompactionMode.ISO646_MODE);
			}
			else if (90 <= scalar && scalar <= 115)
			{
				// offset by 7
				return appendOffset(valueList, scalar, 7, CompactionMode.ISO646_MODE);
			}
		}
		else if (28 < scalar)
		{
			if (valueList.first.length() < 8)
			{
				// length of string is insufficient for processing.
				valueList.first = "";
				return CompactionMode.ISO646_MODE;
			}

			// A 5-bit prefix of 29 to 31 makes the 8-bit value 232 to 255.
			scalar = Integer.parseInt(StringUtil.substring(valueList.first, 0, 8), 2);
			valueList.first = StringUtil.remove(valueList.first, 0, 8);

			if (232 == scalar)
			{
				// ! exclamation mark
				return appendChar(valueList, '!', CompactionMode.ISO646_MODE);
			}
			else if (233 == scalar)
			{
				// " quotation mark
				return appendChar(valueList, '"', CompactionMode.ISO646_MODE);
			}
			else if (234 == scalar)
			{
				// % percent sign
				return appendChar(valueList, '%', CompactionMode.ISO646_MODE);
			}
			else if (235 == scalar)
			{
				// & ampersand
				return appendChar(valueList, '&', CompactionMode.ISO646_MODE);
			}
			else if (236 == scalar)
			{
				// ' apostrophe
				return appendChar(valueList, '\'', CompactionMode.ISO646_MODE);
			}
			else if (237 == scalar)
			{
				// ( left parenthesis
				return appendChar(valueList, '(', CompactionMode.ISO646_MODE);
			}
			else if (238 == scalar)
			{
				// ) right parenthesis
				return appendChar(valueList, ')', CompactionMode.ISO646_MODE);
			}
			else if (239 == scalar)
			{
				// * asterisk
				return appendChar(valueList, '*', CompactionMode.ISO646_MODE);
			}
			else if (240 == scalar)
			{
				// + plus sign
				return appendChar(valueList, '+', CompactionMode.ISO646_MODE);
			}
			else if (241 == scalar)
			{
				// , comma
				return appendChar(valueList, ',', CompactionMode.ISO646_MODE);
			}
			else if (242 == scalar)
			{
				// - hyphen or minus sign
				return appendChar(valueList, '-', CompactionMode.ISO646_MODE);
			}
			else if (243 == scalar)
			{
				// . decimal point or full stop
				return appendChar(valueList, '.', CompactionMode.ISO646_MODE);
			}
			else if (244 == scalar)
			{
				// / slash or divide sign
				return appendChar(valueList, '/', CompactionMode.ISO646_MODE);
			}
			else if (245 == scalar)
			{
				// : colon
				return appendChar(valueList, ':', CompactionMode.ISO646_MODE);
			}
			else if (246 == scalar)
			{
				// ; semicolon
				return appendChar(valueList, ';', CompactionMode.ISO646_MODE);
			}
			else if (247 == scalar)
			{
				// < left angle bracket
				return appendChar(valueList, '<', CompactionMode.ISO646_MODE);
			}
			else if (248 == scalar)
			{
				// = equals sign
				return appendChar(valueList, '=', CompactionMode.ISO646_MODE);
			}
			else if (249 == scalar)
			{
				// > right angle bracket
				return appendChar(valueList, '>', CompactionMode.ISO646_MODE);
			}
			else if (250 == scalar)
			{
				// ? question mark
				return appendChar(valueList, '?', CompactionMode.ISO646_MODE);
			}
			else if (251 == scalar)
			{
				// _ underline or low sign
				return appendChar(valueList, '_', CompactionMode.ISO646_MODE);
			}
			else if (252 == scalar)
			{
				// space
				return appendChar(valueList, ' ', CompactionMode.ISO646_MODE);
			}
			else if (253 == scalar)
			{
				// Latch AI process.
				return appendChar(valueList, LATCH_MARKER, CompactionMode.NUMERIC);
			}
		}

		// Reached for the 8-bit values 254 and 255, which have no mapping.
		throw new BarCodeException("Error in ISO646 decoding");
	}
	
	/**
	 * Uses 5 bits for letters and FNC1, and 6 bits for digits.
	 */
	protected static int decodeAlpha(Pair<String, String> valueList)
	{
		int scalar = 0;

		if (valueList.first.length() < 5)
		{
			// length of string is insufficient for processing.
			valueList.first = "";
			return CompactionMode.ALPHA_MODE;
		}

		if (StringUtil.startsWith(valueList.first, "11111"))
		{
			// FNC1 character
			valueList.first = StringUtil.remove(valueList.first, 0, 5);
			valueList.second = StringUtil.concat(valueList.second, BitUtil.asString(GS_SEPARATOR));
			return CompactionMode.NUMERIC;
		}

		scalar = Integer.parseInt(StringUtil.substring(valueList.first, 0, 5), 2);

		// Five-bit values 0 to 25 map to 'A' to 'Z' by adding 65.
		if (scalar < 26)
		{
			// offset by 65
			valueList.first = StringUtil.remove(valueList.first, 0, 5);
			return appendOffset(valueList, scalar, 65, CompactionMode.ALPHA_MODE);
		}
		else
		{
			// A 5-bit prefix of 26 to 30 makes the 6-bit value 52 to 61, which minus 4 gives '0'
			// to '9'; for example "110100" is 52, giving '0'.
			scalar = Integer.parseInt(StringUtil.substring(valueList.first, 0, 6), 2);
			valueList.first = StringUtil.remove(valueList.first, 0, 6);
			// offset by -4
			return appendOffset(valueList, scalar, -4, CompactionMode.ALPHA_MODE);
		}
	}

	/**
	 * Appends the text BitUtil.asString gives for c and returns latchMode, so callers can append
	 * and pick the next mode in one return.
	 */
	protected static int appendChar(Pair<String, String> valueList, char c, int latchMode)
	{
		valueList.second = StringUtil.concat(valueList.second, BitUtil.asString(c));
		return latchMode;
	}

	/**
	 * Casts value plus offset to a char, so offset is the distance from the bit value to the
	 * character code; for example 40 with offset 33 gives 'I'.
	 */
	protected static int appendOffset(Pair<String, String> valueList, int value, int offset, int latchMode)
	{
		char charElement = (char) (value + offset);
		valueList.second = StringUtil.concat(valueList.second, BitUtil.asString(charElement));
		return latchMode;
	}
}
