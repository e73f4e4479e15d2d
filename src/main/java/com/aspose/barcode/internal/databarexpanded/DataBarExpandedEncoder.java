/*
 * Turns code text into the string of '0' and '1' characters that carries DataBar Expanded data.
 * encode checks every character, splitElements parses the text into GS1 elements, and selectMethod
 * picks an encodation method prefix from the pattern of Application Identifiers. buildBits then
 * sends the elements to the encoder for that method. Each encoder writes fixed-width fields and
 * hands any free-form text to compact, which walks Numeric, AlphaNumeric and ISO646 step methods
 * over one shared Pair of remaining input and output bits. padBits then fills the result up to
 * whole 12-bit characters, choosing filler by the last compaction mode.
 */
package com.aspose.barcode.internal.databarexpanded;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.internal.gs1.Gs1Parser;
import com.aspose.barcode.internal.gs1.Gs1Element;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.arrays.ObjectConverter;
import com.aspose.barcode.internal.arrays.CharUtils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.barcodeencoding.CharClassifier;
import com.aspose.barcode.internal.tuples.Pair;

import java.util.List;

/**
 * All members are static and keep no state between calls; intermediate results travel in Pair
 * arguments and return values.
 */
public class DataBarExpandedEncoder {
	// region Constants
	protected static final char FNC1 = (char)0xCF;
	// endregion Constants

	// region Enums
	protected enum Mode {
		Numeric,
		AlphaNumeric,
		ISO646
	}
	// endregion Enums

	// region Public methods
	/**
	 * Encodes input code text in binary string.
	 * 
	 * @param codetext Input code text.
	 * @param linkageFlag Linkage flag written as the first bit.
	 * @param parseFlag A value indicating whether the code text must be parsed as GS1 Application Identifiers.
	 * @return Binary data string.
	 */
	public static String encode(String codetext, boolean linkageFlag, boolean parseFlag)
	{
		// Passes -1 so that both buildBits and padBits take their automatic-size branches, which
		// test for columns <= 0.
		return encode(codetext, linkageFlag, parseFlag, -1);
	}

	/**
	 * Encodes input code text in binary string.
	 * 
	 * @param codetext Input code text.
	 * @param linkageFlag Linkage flag written as the first bit.
	 * @param parseFlag A value indicating whether the code text must be parsed as GS1 Application Identifiers.
	 * @param columns Number of 12-bit data characters to pad to (pass -1 for automatic size).
	 * @return Binary data string.
	 */
	public static String encode(String codetext, boolean linkageFlag, boolean parseFlag, int columns)
	{
		// Check for empty code text and incorrect characters.
		if (codetext.length() <= 0)
		{
			throw new BarCodeException("Codetext cannot be empty.");
		}

		// Every character is checked before parsing, so the reported position refers to the
		// original text rather than to a parsed element.
		for (int i = 0; i < codetext.length(); i++)
		{
			if (!isEncodableChar(codetext.charAt(i)))
			{
				throw new BarCodeException("Incorrect char:\"" + codetext.charAt(i) + "\" in position:" + i);
			}
		}

		// Order matters: the method chosen from the parsed elements decides which encoder
		// buildBits runs and which fixed fields come first.
		List<Gs1Element> elements = splitElements(codetext, parseFlag);
		String method = selectMethod(elements);
		String binary = buildBits(method, elements, linkageFlag, columns);

		// Check for correct binary data length.
		if (binary.length() < 36 || 0 != binary.length() % 12)
		{
			throw new BarCodeException(("Error in binary data encoding. Binary data length:" + binary.length()));
		}

		// Binary data can contain no more than 252 bits.
		if (252 < binary.length())
		{
			throw new BarCodeException(("Data string exeeds allowed 252 data bits. Binary data length:" + binary.length()));
		}

		return binary;
	}
	// endregion Public methods

	// region Protected methods
	protected static String buildBits(String method, List<Gs1Element> elements, boolean linkageFlag, int columns)
	{
		boolean allowEndCharPadding = true;
		// A fixed column count turns off end-character padding; the numeric step then reserves an
		// extra 12 bits and always uses its 7-bit final-digit form.
		if (0 < columns)
		{
			allowEndCharPadding = false;
		}
		
		String linkageString = linkageFlag ? "1" : "0";
		Pair<Mode, String> compaction = null;

		// Encode data.
		if (method.equals("0111000") || method.equals("0111001") || method.equals("0111010") ||
			method.equals("0111011") || method.equals("0111100") || method.equals("0111101") ||
			method.equals("0111110") || method.equals("0111111"))
		{
			compaction = encodeAi31xx(elements);
		}
	
		if (method.equals("0100"))
		{
			compaction = encodeAi3103(elements);
		}
		
		if (method.equals("0101"))
		{
			compaction = encodeAi3202(elements);
		}
		
		if (method.equals("01100"))
		{
			compaction = encodeAi392x(elements, allowEndCharPadding);
		}
		
		if (method.equals("01101"))
		{
			compaction = encodeAi393x(elements, allowEndCharPadding);
		}
		
		if (method.equals("1"))
		{
			compaction = encodeAi01(elements, allowEndCharPadding);
		}
		
		if (method.equals("00"))
		{
			compaction = encodeGeneralAi(elements, allowEndCharPadding);
		}

		// Make last element according Databar standard.
		String lastElement = "";
		// Only the variable-length methods get these two extra bits after the method prefix.
		if (method.equals("1") || method.equals("00") ||
			method.equals("01100") || method.equals("01101"))
		{
			int currentColumns = 3;
			if (0 >= columns)
			{
				// Estimated size is linkage bit plus method plus data plus the two bits still to
				// be added, rounded up to whole 12-bit characters with a minimum of 3. Example: 1
				// + 1 + 40 + 2 = 44 gives 44 / 12 = 3 remainder 8, so 4 columns.
				int bits = linkageString.length() + method.length() + compaction.second.length() + 2;
				if (36 <= bits)
				{
					currentColumns = bits / 12;
					if (0 != (bits % 12))
					{
						currentColumns++;
					}
				}
			}
			else
			{
				currentColumns = columns;
			}
			
			// The count is raised by one before both bits are taken. In the example 4 becomes 5,
			// which is odd, so the first bit is "1"; 5 is at most 14, so the second bit is "0".
			currentColumns++;

			lastElement += (currentColumns % 2 == 0 ? "0" : "1");
			lastElement += (currentColumns <= 14 ? "0" : "1");
		}

		// Field order is linkage bit, method prefix, the two extra bits (empty for fixed-length
		// methods), then the encoded data.
		String finallyCodetext = linkageString + method + lastElement + compaction.second;

		// Pad finally string.
		String padData = padBits(finallyCodetext.length(), compaction.first, columns);
		finallyCodetext += padData;

		return finallyCodetext;
	}

	/**
	 * Joins every element as AI plus data, with FNC1 after terminated elements except the last.
	 * Offset 5 counts the linkage bit, the 2-bit method "00" and the two extra bits written ahead
	 * of the data.
	 */
	protected static Pair<Mode, String> encodeGeneralAi(List<Gs1Element> elements, boolean allowEndCharPadding)
	{
		String rawData = "";
		for (int i = 0; i < elements.size(); i++)
		{
			rawData += elementText(elements.get(i), (elements.size() - 1 == i));
		}
		
		Pair<Mode, String> result = compact(rawData, 5, allowEndCharPadding);
		return new Pair<Mode, String>(result.first, result.second);
	}

	/**
	 * Writes the first element's digits in numeric form and compacts the remaining elements after
	 * them.
	 */
	protected static Pair<Mode, String> encodeAi01(List<Gs1Element> elements, boolean allowEndCharPadding)
	{
		String data = elements.get(0).getData();
		String compactedData = "";

		if (data.length() == 14)
		{
			// A 14-character value loses its last character, which leaves 13 digits: one leading
			// digit and four groups of three.
			data = StringUtil.remove(data, 13, 1);
		}

		String checksum = ObjectConverter.toBaseString((data.charAt(0) - '0'), 2);
		data = StringUtil.remove(data, 0, 1);

		// The leading digit goes alone into 4 bits; each following three-digit group, a number
		// from 0 to 999, goes into 10 bits. For example "123" becomes 0001111011, and 13 digits
		// give 4 + 40 = 44 bits.
		compactedData += StringUtil.padLeft(checksum, 4, '0');
		while(data.length() > 0)
		{
			String temp = ObjectConverter.toBaseString(ObjectConverter.toInt32(data.substring(0, 3)), 2);
			data = StringUtil.remove(data, 0, 3);
			compactedData += StringUtil.padLeft(temp, 10, '0');
		}
		
		String rawData = "";
		if (1 < elements.size())
		{
			for (int i = 1; i < elements.size(); i++)
			{
				rawData += elementText(elements.get(i), (elements.size() - 1 == i));
			}
		}

		// Offset 4 covers the linkage bit, the 1-bit method and the two extra bits, so the numeric
		// step can tell how close it is to a 12-bit boundary.
		Pair<Mode, String> result = compact(rawData, (4 + compactedData.length()), allowEndCharPadding);
		return new Pair<Mode, String>(result.first, compactedData + result.second);
	}

	protected static Pair<Mode, String> encodeAi392x(List<Gs1Element> elements, boolean allowEndCharPadding)
	{
		String result = "";
		// The first element gives 40 bits, and the fourth AI character of the second element gives
		// 2 more. Together with the 8 header bits (1 linkage, 5 method, 2 extra), compaction
		// starts at offset 50.
		result += encodeNumericElement(elements.get(0));
		
		// Reads the fourth AI character as a digit; only 0 to 3 fit in the 2-bit field, so
		// anything else is rejected.
		int remainder = elements.get(1).getAi().charAt(3) - '0';
		if (0 > remainder || 3 < remainder)
		{
			throw new BarCodeException("Encodng method 01101, last digit must be between 0 and 3.");
		}

		String encodedRemainder = ObjectConverter.toBaseString(remainder, 2);
		result += StringUtil.padLeft(encodedRemainder, 2, '0');

		String rawData = elements.get(1).getData();
		if (2 < elements.size())
		{
			// An FNC1 always separates the second element's data from any following elements,
			// whatever that element's definition says.
			rawData += FNC1;
			for (int i = 2; i < elements.size(); i++)
			{
				rawData += elementText(elements.get(i), (elements.size() - 1 == i));
			}
		}

		Pair<Mode, String> compaction = compact(rawData, (8 + result.length()), allowEndCharPadding);

		result += compaction.second;
		return new Pair<Mode, String>(compaction.first, result);
	}

	protected static Pair<Mode, String> encodeAi393x(List<Gs1Element> elements, boolean allowEndCharPadding)
	{
		String result = "";
		result += encodeNumericElement(elements.get(0));

		int remainder = elements.get(1).getAi().charAt(3) - '0';
		if (0 > remainder || 3 < remainder)
		{
			throw new BarCodeException("Encodng method 01101, last digit must be between 0 and 3.");
		}

		String encodedRemainder = ObjectConverter.toBaseString(remainder, 2);
		result += StringUtil.padLeft(encodedRemainder, 2, '0');

		// Up to the first three data characters are read as a number in 10 bits, with an empty
		// value counted as 0. The characters left after them are compacted, so data "978123"
		// writes 978 and compacts "123".
		String data = elements.get(1).getData();
		String temp = data.substring(0, Math.min(data.length(), 3));
		if(StringUtil.isNullOrEmpty(temp))
		{
			temp = "0";
		}

		temp = ObjectConverter.toBaseString(ObjectConverter.toInt32(temp), 2);
		result += StringUtil.padLeft(temp, 10, '0');

		String rawData = elements.get(1).getData();
		rawData = StringUtil.remove(rawData, 0, Math.min(rawData.length(), 3));
		if(2 < elements.size())
		{
			rawData += FNC1;
			for(int i = 2; i < elements.size(); i++)
			{
				rawData += elementText(elements.get(i), (elements.size() - 1 == i));
			}
		}

		Pair<Mode, String> compaction = compact(rawData, (8 + result.length()), allowEndCharPadding);

		result += compaction.second;
		return new Pair<Mode, String>(compaction.first, result);
	}

	/**
	 * Produces a fixed 60 bits with no compaction: 1 linkage bit, the 4-bit method, 40 bits from
	 * the first element and a 15-bit value. 60 is already a multiple of 12, so automatic sizing
	 * adds no padding.
	 */
	protected static Pair<Mode, String> encodeAi3103(List<Gs1Element> elements)
	{
		String result = "";
		result += encodeNumericElement(elements.get(0));

		int data = ObjectConverter.toInt32(elements.get(1).getData());

		// 32767 is the largest number that fits in 15 bits.
		if (data > 32767)
		{
			throw new BarCodeException("Value of the (3103) AI cannot be greater than 032767");
		}

		String encodedData = ObjectConverter.toBaseString(data, 2);

		result += StringUtil.padLeft(encodedData, 15, '0');
		return new Pair<Mode, String>(Mode.Numeric, result);
	}

	/**
	 * AI 3202 uses values 0 to 9999 as they are. AI 3203 values are shifted up by 10000 so both
	 * AIs share the 15-bit field and method "0101"; for example 3203 with value 500 writes 10500,
	 * and the maximum 22767 becomes 32767.
	 */
	protected static Pair<Mode, String> encodeAi3202(List<Gs1Element> elements)
	{
		String result = "";
		result += encodeNumericElement(elements.get(0));

		int data = ObjectConverter.toInt32(elements.get(1).getData());

		if (elements.get(1).getAi().equals("3202") && data > 9999)
		{
			throw new BarCodeException("Value of the (3202) AI cannot be greater than 009999");
		}

		if (elements.get(1).getAi().equals("3203"))
		{
			if (data > 22767)
			{
				throw new BarCodeException("Value of the (3203) AI cannot be greater than 022767");
			}

			data += 10000;
		}

		String encodedData = ObjectConverter.toBaseString(data, 2);

		result += StringUtil.padLeft(encodedData, 15, '0');
		return new Pair<Mode, String>(Mode.Numeric, result);
	}

	/**
	 * Builds 84 bits in all, seven 12-bit characters: 1 linkage bit, the 7-bit method, 40 bits
	 * from the first element, 20 bits for the weight and 16 bits for the date field.
	 */
	protected static Pair<Mode, String> encodeAi31xx(List<Gs1Element> elements)
	{
		String result = "";
		result += encodeNumericElement(elements.get(0));

		String data = elements.get(1).getData();
		
		// Puts the fourth AI character in front of the data minus its first character. For example
		// AI 3103 with data "001250" gives "301250", and 301250 fits in the 20 bits because 2^20
		// is 1048576.
		String rawData = StringUtil.substring(elements.get(1).getAi(), 3, 1) + StringUtil.substring(data, 1, (data.length() - 1));
		String textData = StringUtil.padLeft(ObjectConverter.toBaseString(ObjectConverter.toInt32(rawData), 2), 20, '0');
		result += textData;

		// 38400 is written when there is no third element. It is one more than the largest value
		// the formula below can produce (99*384 + 11*32 + 31 = 38399).
		int remainingData = 38400;

		if (3 == elements.size())
		{
			rawData = elements.get(2).getData();
			// A yyMMdd value is packed as yy*384 + (MM-1)*32 + dd and written in 16 bits.
			remainingData = ObjectConverter.toInt32(rawData.substring(0, 2)) * 384;
			remainingData += (ObjectConverter.toInt32(StringUtil.substring(rawData, 2, 2)) - 1) * 32;
			remainingData += ObjectConverter.toInt32(StringUtil.substring(rawData, 4, 2));
		}
			
		rawData = StringUtil.padLeft(ObjectConverter.toBaseString(remainingData, 2), 16, '0');
		result += rawData;

		return new Pair<Mode, String>(Mode.Numeric, result);
	}

	protected static String encodeNumericElement(Gs1Element element)
	{
		String result = "";

		// Takes the 12 characters after the first one; StringUtil.substring takes a start and a
		// length, as the calls below show. Four groups of three digits give 40 bits.
		String data = StringUtil.substring(element.getData(), 1, 12);
		while (data.length() > 0)
		{
			String temp = ObjectConverter.toBaseString(ObjectConverter.toInt32(data.substring(0, 3)), 2);
			data = StringUtil.remove(data, 0, 3);
			result += StringUtil.padLeft(temp, 10, '0');
		}

		return result;
	}

	/**
	 * Checks are ordered from narrowest to broadest and the first match wins. A 3103 value up to
	 * 32767 gets "0100", while a larger 310n value up to 99999 falls through to "0111000".
	 * Anything not led by AI 01 ends in "00".
	 */
	protected static String selectMethod(List<Gs1Element> elements)
	{
		if (elements.size() == 0)
		{
			throw new BarCodeException("Codetext is empty");
		}

		// GTIN starting with '9' followed by a weight element (3103, 3202 or 3203).
		if (elements.size() == 2 &&
			elements.get(0).getAi().equals("01") &&
			elements.get(0).getData().startsWith("9"))
		{
			if (elements.get(1).getAi().equals("3103") &&
				elements.get(1).isDataInRange(0, 32767))
			{
				return "0100";
			}
			else if (elements.get(1).getAi().equals("3202") &&
				elements.get(1).isDataInRange(0, 9999))
			{
				return "0101";
			}
			else if (elements.get(1).getAi().equals("3203") &&
				elements.get(1).isDataInRange(0, 22767))
			{
				return "0101";
			}
		}

		// GTIN starting with '9', a weight element (310n, 320n) and a date element (11, 13, 15, 17).
		if (elements.size() == 3 &&
			elements.get(0).getAi().equals("01") &&
			elements.get(0).getData().startsWith("9") &&
			elements.get(1).isDataInRange(0, 99999) &&
			elements.get(2).isEncodable("yyMMdd"))
		{
			if (elements.get(1).getAi().startsWith("310") &&
				elements.get(2).getAi().equals("11"))
			{
				return "0111000";
			}
			else if (elements.get(1).getAi().startsWith("320") &&
				elements.get(2).getAi().equals("11"))
			{
				return "0111001";
			}
			else if (elements.get(1).getAi().startsWith("310") &&
				elements.get(2).getAi().equals("13"))
			{
				return "0111010";
			}
			else if (elements.get(1).getAi().startsWith("320") &&
				elements.get(2).getAi().equals("13"))
			{
				return "0111011";
			}
			else if (elements.get(1).getAi().startsWith("310") &&
				elements.get(2).getAi().equals("15"))
			{
				return "0111100";
			}
			else if (elements.get(1).getAi().startsWith("320") &&
				elements.get(2).getAi().equals("15"))
			{
				return "0111101";
			}
			else if (elements.get(1).getAi().startsWith("310") &&
				elements.get(2).getAi().equals("17"))
			{
				return "0111110";
			}
			else if (elements.get(1).getAi().startsWith("320") &&
				elements.get(2).getAi().equals("17"))
			{
				return "0111111";
			}
		}

		// GTIN starting with '9' followed only by a weight element (310n, 320n).
		if (elements.size() == 2 &&
			elements.get(0).getAi().equals("01") &&
			elements.get(0).getData().startsWith("9") &&
			elements.get(1).isDataInRange(0, 99999))
		{
			if (elements.get(1).getAi().startsWith("310"))
			{
				return "0111000";
			}
			else if (elements.get(1).getAi().startsWith("320"))
			{
				return "0111001";
			}
		}

		// GTIN starting with '9' followed by AI 3920-3923 (method 01100) or 3930-3933 (method 01101).
		if (2 <= elements.size() &&
			elements.get(0).getAi().equals("01") &&
			elements.get(0).getData().startsWith("9"))
		{
			if (elements.get(1).isAiInRange(3920, 3923))
			{
				return "01100";
			}
			else if (elements.get(1).isAiInRange(3930, 3933))
			{
				return "01101";
			}
		}

		// Will be used when the first AI is 01.
		if (1 <= elements.size() && elements.get(0).getAi().equals("01"))
		{
			return "1";
		}

		return "00";
	}

	protected static List<Gs1Element> splitElements(String codetext, boolean parse)
	{
		// One-element arrays serve as out-parameters, because tryEncodeElements can put a new list
		// into slot 0.
		ObjectList<Gs1Element>[] elements = new ObjectList[1];
		elements[0] = new ObjectList<Gs1Element>();

		String [] errorMessage = new String[1];
		if (!Gs1Parser.tryEncodeElements(codetext, (char)0x0A, errorMessage, elements, new String[]{"", }))
		{
			// If parsing fails and GS1 parsing was not required, the whole text becomes a single
			// element with an empty AI. That always selects method "00", and only the raw text is
			// written.
			if (parse)
			{
				throw new BarCodeException("Wrong GS1 Application Identifiers format");
			}
			else
			{
				elements = new ObjectList[1];
				elements[0] = new ObjectList<Gs1Element>();
				elements[0].add(new Gs1Element("", codetext));
			}
		}

		return elements[0];
	}

	protected static String padBits(int currentBits, Mode mode, int columns)
	{
		// End characters padding.
		int diff = 0;
		// In automatic mode the length grows to at least 36 bits and then to the next multiple of
		// 12. With fixed columns the target is exactly columns*12 bits.
		if (0 >= columns)
		{
			if (currentBits < 36)
			{
				diff = 36 - currentBits;
			}
			else 
			{
				int temp = currentBits % 12;
				if (0 != temp)
				{
					diff = 12 - temp;
				}
			}
		}
		else
		{
			diff = columns * 12 - currentBits;
		}

		if (0 == diff)
		{
			return "";
		}

		String result = "";
		String pad10 = "0000";
		String pad5 = "00100";
		// After Numeric compaction up to four zero bits are written first; "0000" is the latch
		// numeric mode uses to switch to AlphaNumeric. Example: 41 bits leave 7 to fill, giving
		// "0000" and then "001". In other modes the same 7 bits become "00100" followed by "00".
		if (Mode.Numeric == mode)
		{
			if (4 <= diff)
			{
				result += pad10;
				diff -= 4;
			}
			else 
			{
				result += pad10.substring(0, diff);
				diff = 0;
			}
		}

		if (0 == diff)
		{
			return result;
		}

		// The rest is filled with repeated "00100" and ends with a leading part of it for any
		// leftover bits.
		for (int i = 0; i < (diff / pad5.length()); i++)
		{
			result += pad5;
		}

		if (0 < (diff % pad5.length()))
		{
			result += pad5.substring(0, (diff % pad5.length()));
		}

		return result;
	}

	/**
	 * ignoreEndSeparator is true for the last element, so no FNC1 trails the data.
	 */
	protected static String elementText(Gs1Element element, boolean ignoreEndSeparator)
	{
		String result = element.getAi() + element.getData();

		if (!ignoreEndSeparator && null != element.getDefinition() && element.getDefinition().terminated)
		{
			result += FNC1;
		}

		return result;
	}

	/**
	 * Runs the mode state machine until all input is consumed. Each step either encodes characters
	 * or writes a latch without consuming anything, and it returns the next mode. Empty input, or
	 * input made only of FNC1 characters, yields Numeric and no bits.
	 */
	protected static Pair<Mode, String> compact(String data, int offset, boolean allowEndCharPadding)
	{
		if (StringUtil.isNullOrEmpty(data))
		{
			return new Pair<Mode, String>(Mode.Numeric, "");
		}

		Mode mode = Mode.Numeric;

		// Remove trailing FNC1 chars if present.
		if (!StringUtil.isNullOrEmpty(data))
		{
			// Trailing separators are dropped because nothing follows them, so they would only
			// cost bits.
			while (FNC1 == data.charAt(data.length() - 1))
			{
				data = StringUtil.remove(data, data.length() - 1, 1);
				if (StringUtil.isNullOrEmpty(data))
				{
					break;
				}
			}
		}

		Pair<String, String> rawData = new Pair<String, String>(data, "");

		while (0 < rawData.first.length())
		{
			switch (mode)
			{
				case Numeric:
				{
					mode = encodeNumericStep(rawData, offset, allowEndCharPadding);
				}
				break;
				case AlphaNumeric:
				{
					mode = alphaNumericStep(rawData);
				}
				break;
				case ISO646:
				{
					mode = iso646Step(rawData);
				}
				break;
				default:
				{
					throw new BarCodeException("Unknown compaction mode.");
				}
			}
		}

		return new Pair<Mode, String>(mode, rawData.second);
	}

	/**
	 * The switch back to Numeric needs 4 numeric characters ahead, and the switch to AlphaNumeric
	 * needs 5 alphanumeric ones. In both cases the next 10 (or fewer) characters must not need
	 * ISO646, which keeps the encoder from switching out and straight back.
	 */
	protected static Mode iso646Step(Pair<String, String> rawData)
	{
		if (FNC1 == rawData.first.charAt(0))
		{
			rawData.second += "01111"; // 01111 == FNC1
			rawData.first = StringUtil.remove(rawData.first, 0, 1);
			return Mode.Numeric;
		}
		else if (4 <= rawData.first.length() &&
			Mode.Numeric == detectMode(rawData.first.substring(0, 4)) &&
			Mode.ISO646 != detectMode(rawData.first.substring(0,  Math.min(rawData.first.length(), 10))))
		{
			rawData.second += "000"; // 000 == switch back to Numeric
			return Mode.Numeric;
		}
		else if (5 <= rawData.first.length() &&
			Mode.AlphaNumeric == detectMode(rawData.first.substring(0, 5)) &&
			Mode.ISO646 != detectMode(rawData.first.substring(0, Math.min(rawData.first.length(), 10))))
		{
			rawData.second += "00100"; // 00100 == switch back to Alphanumeric
			return Mode.AlphaNumeric;
		}
		else if (CharUtils.isDigit(rawData.first.charAt(0)))
		{
			// Digits map to character minus 43 in 5 bits ('0' gives 5); letters map to character
			// minus 1 or minus 7 in 7 bits ('A' gives 64, 'a' gives 90). The punctuation below
			// uses fixed 8-bit codes 232 to 252.
			return encodeOffsetChar(rawData, 43, 5, Mode.ISO646);
		}
		else if (CharClassifier.isCaseLetter(rawData.first.charAt(0), true))
		{
			return encodeOffsetChar(rawData, 1, 7, Mode.ISO646);
		}
		else if (CharClassifier.isCaseLetter(rawData.first.charAt(0), false))
		{
			return encodeOffsetChar(rawData, 7, 7, Mode.ISO646);
		}
		else if (rawData.first.charAt(0) == '!')
		{
			return encodeFixedChar(rawData, 232, 8, Mode.ISO646);
		}
		else if (rawData.first.charAt(0) == '"')
		{
			return encodeFixedChar(rawData, 233, 8, Mode.ISO646);
		}
		else if (rawData.first.charAt(0) == '%')
		{
			return encodeFixedChar(rawData, 234, 8, Mode.ISO646);
		}
		else if (rawData.first.charAt(0) == '&')
		{
			return encodeFixedChar(rawData, 235, 8, Mode.ISO646);
		}
		else if (rawData.first.charAt(0) == '\'')
		{
			return encodeFixedChar(rawData, 236, 8, Mode.ISO646);
		}
		else if (rawData.first.charAt(0) == '(')
		{
			return encodeFixedChar(rawData, 237, 8, Mode.ISO646);
		}
		else if (rawData.first.charAt(0) == ')')
		{
			return encodeFixedChar(rawData, 238, 8, Mode.ISO646);
		}
		else if (rawData.first.charAt(0) == '*')
		{
			return encodeFixedChar(rawData, 239, 8, Mode.ISO646);
		}
		else if (rawData.first.charAt(0) == '+')
		{
			return encodeFixedChar(rawData, 240, 8, Mode.ISO646);
		}
		else if (rawData.first.charAt(0) == ',')
		{
			return encodeFixedChar(rawData, 241, 8, Mode.ISO646);
		}
		else if (rawData.first.charAt(0) == '-')
		{
			return encodeFixedChar(rawData, 242, 8, Mode.ISO646);
		}
		else if (rawData.first.charAt(0) == '.')
		{
			return encodeFixedChar(rawData, 243, 8, Mode.ISO646);
		}
		else if (rawData.first.charAt(0) == '/')
		{
			return encodeFixedChar(rawData, 244, 8, Mode.ISO646);
		}
		else if (rawData.first.charAt(0) == ':')
		{
			return encodeFixedChar(rawData, 245, 8, Mode.ISO646);
		}
		else if (rawData.first.charAt(0) == ';')
		{
			return encodeFixedChar(rawData, 246, 8, Mode.ISO646);
		}
		else if (rawData.first.charAt(0) == '<')
		{
			return encodeFixedChar(rawData, 247, 8, Mode.ISO646);
		}
		else if (rawData.first.charAt(0) == '=')
		{
			return encodeFixedChar(rawData, 248, 8, Mode.ISO646);
		}
		else if (rawData.first.charAt(0) == '>')
		{
			return encodeFixedChar(rawData, 249, 8, Mode.ISO646);
		}
		else if (rawData.first.charAt(0) == '?')
		{
			return encodeFixedChar(rawData, 250, 8, Mode.ISO646);
		}
		else if (rawData.first.charAt(0) == '_')
		{
			return encodeFixedChar(rawData, 251, 8, Mode.ISO646);
		}
		else if (rawData.first.charAt(0) == ' ')
		{
			return encodeFixedChar(rawData, 252, 8, Mode.ISO646);
		}
		else
		{
			throw new BarCodeException("Error in Databar ISO646 encodation");
		}
	}

	/**
	 * FNC1 writes 01111 and returns to Numeric. An ISO646-only character writes a latch without
	 * consuming input, so the next loop pass encodes it in ISO646 mode.
	 */
	protected static Mode alphaNumericStep(Pair<String, String> rawData)
	{
		if (FNC1 == rawData.first.charAt(0))
		{
			rawData.second += "01111"; // 01111 == FNC1
			rawData.first = StringUtil.remove(rawData.first, 0, 1);
			return Mode.Numeric;
		}
		else if (isIso646Char(rawData.first.charAt(0)))
		{
			rawData.second += "00100"; // 00100 == switch to ISO646
			return Mode.ISO646;
		}
		else if (6 <= rawData.first.length() &&
			Mode.Numeric == detectMode(rawData.first.substring(0, 6)))
		{
			rawData.second += "000"; // 000 == switch back to Numeric
			return Mode.Numeric;
		}
		else if(4 <= rawData.first.length() && rawData.first.length() < 6 &&
			Mode.Numeric == detectMode(rawData.first))
		{
			rawData.second += "000"; // 000 == switch back to Numeric
			return Mode.Numeric;
		}
		else if(CharUtils.isDigit(rawData.first.charAt(0)))
		{
			// Digits map to character minus 43 in 5 bits, the same values as in ISO646 mode.
			// Letters map to character minus 33 in 6 bits ('A' gives 32), and the five punctuation
			// marks take codes 58 to 62.
			return encodeOffsetChar(rawData, 43, 5, Mode.AlphaNumeric);
		}
		else if(CharClassifier.isCaseLetter(rawData.first.charAt(0), true))
		{
			return encodeOffsetChar(rawData, 33, 6, Mode.AlphaNumeric);
		}
		else if (rawData.first.charAt(0) == '*')
		{
			return encodeFixedChar(rawData, 58, 6, Mode.AlphaNumeric);
		}
		else if (rawData.first.charAt(0) == ',')
		{
			return encodeFixedChar(rawData, 59, 6, Mode.AlphaNumeric);
		}
		else if (rawData.first.charAt(0) == '-')
		{
			return encodeFixedChar(rawData, 60, 6, Mode.AlphaNumeric);
		}
		else if (rawData.first.charAt(0) == '.')
		{
			return encodeFixedChar(rawData, 61, 6, Mode.AlphaNumeric);
		}
		else if (rawData.first.charAt(0) == '/')
		{
			return encodeFixedChar(rawData, 62, 6, Mode.AlphaNumeric);
		}
		else
		{
			throw new BarCodeException("Error in Databar Alphanumeric encodation");
		}
	}

	/**
	 * Both helpers append a value padded to the given width, remove exactly one input character
	 * and return the mode unchanged.
	 */
	protected static Mode encodeOffsetChar(Pair<String, String> rawData, int offset, int bits, Mode mode)
	{
		int value = rawData.first.charAt(0) - offset;
		rawData.second += StringUtil.padLeft(ObjectConverter.toBaseString(value, 2), bits, '0');
		rawData.first = StringUtil.remove(rawData.first, 0, 1);
		return mode;
	}

	protected static Mode encodeFixedChar(Pair<String, String> rawData, int value, int bits, Mode mode)
	{
		rawData.second += StringUtil.padLeft(ObjectConverter.toBaseString(value, 2), bits, '0');
		rawData.first = StringUtil.remove(rawData.first, 0, 1);
		return mode;
	}

	protected static Mode encodeNumericStep(Pair<String, String> rawData, int offset, boolean allowEndCharPadding)
	{
		if (!isNumericOrSeparator(rawData.first.charAt(0)))
		{
			rawData.second += "0000"; // 0000 == switch to AlphaNumeric mode
			return Mode.AlphaNumeric;
		}
		else if (2 <= rawData.first.length())
		{
			if (isNumericOrSeparator(rawData.first.charAt(0)) &&
				isNumericOrSeparator(rawData.first.charAt(1)))
			{
				// Two characters pack into one 7-bit value, 11*first + second + 8, with FNC1
				// counted as 10. Example: "12" gives 11 + 2 + 8 = 21, which is 0010101.
				int value = 11 * digitValue(rawData.first.charAt(0)) + digitValue(rawData.first.charAt(1)) + 8;
				rawData.second += StringUtil.padLeft(ObjectConverter.toBaseString(value, 2), 7, '0');
				rawData.first = StringUtil.remove(rawData.first, 0, 2);
				return Mode.Numeric;
			}
			else
			{
				rawData.second += "0000"; // 0000 == switch to AlphaNumeric mode
				return Mode.AlphaNumeric;
			}
		}
		else // Single character left.
		{
			// Works out how many bits remain before the next 12-bit boundary, or before 36 bits if
			// that has not been reached yet, counting from the start of the whole bit string.
			int currentOffset = offset + rawData.second.length();
			int remainder = 0;
			if (36 <= currentOffset)
			{
				remainder = currentOffset % 12;
				if (0 != remainder)
				{
					remainder = 12 - remainder;
				}
			}
			else
			{
				remainder = 36 - currentOffset;
			}

			// With padding disallowed the remainder is at least 12, so the 4-bit form below is
			// never chosen.
			if (!allowEndCharPadding)
			{
				remainder += 12;
			}

			// Example: offset 5 plus 27 output bits makes 32, leaving 4 bits, so the last digit d
			// is written as d+1 in 4 bits and fills the gap exactly.
			if(4 <= remainder && 7 > remainder)
			{
				// The final digit is written alone in 4 bits.
				int value = digitValue(rawData.first.charAt(0)) + 1;
				rawData.second += StringUtil.padLeft(ObjectConverter.toBaseString(value, 2), 4, '0');
			}
			else
			{
				// The final digit is paired with the value 10 and written in 7 bits.
				int value = 11 * digitValue(rawData.first.charAt(0)) + 10 + 8;
				rawData.second += StringUtil.padLeft(ObjectConverter.toBaseString(value, 2), 7, '0');
			}

			rawData.first = "";
			return Mode.Numeric;
		}
	}

	// Returns the minimum mode required to encode the given characters.
	protected static Mode detectMode(String data)
	{
		Mode mode = Mode.Numeric;

		for (int i = 0; i < data.length(); i++)
		{
			char currentCharacter = data.charAt(i);

			if (Mode.Numeric == mode && !isNumericOrSeparator(currentCharacter))
			{
				mode = Mode.AlphaNumeric;
			}

			if (Mode.AlphaNumeric == mode && isIso646Char(currentCharacter))
			{
				mode = Mode.ISO646;
				break;
			}
		}

		return mode;
	}

	/**
	 * Mapping FNC1 to 10 lets it pack into a numeric pair like an eleventh digit.
	 */
	protected static int digitValue(char value)
	{
		// FNC1 separator handling.
		if (FNC1 == value)
		{
			return 10;
		}
		else
		{
			return value - '0';
		}
	}

	protected static boolean isNumericOrSeparator(char value)
	{
		return CharUtils.isDigit(value) || FNC1 == value;
	}

	// Characters accepted in the code text: digits, ISO 646 characters,
	// upper case letters and <ASTERISK> <COMMA> <MINUS> <PERIOD> <SLASH>.
	protected static boolean isEncodableChar(char value)
	{
		return CharUtils.isDigit(value) ||
			isIso646Char(value) ||
			CharClassifier.isCaseLetter(value, true) ||
			value == '*' ||
			value == ',' ||
			value == '-' ||
			value == '.' ||
			value == '/';
	}

	/**
	 * Covers lower case letters, space and the punctuation that only ISO646 mode can encode. '*',
	 * ',', '-', '.' and '/' are left out because AlphaNumeric mode handles them in 6 bits.
	 */
	protected static boolean isIso646Char(char c)
	{
		return (c >= 'a' && c <= 'z') ||
			c == '!' ||
			c == '"' ||
			c == '%' ||
			c == '&' ||
			c == '\'' ||
			c == '(' ||
			c == ')' ||
			c == '+' ||
			c == ':' ||
			c == ';' ||
			c == '<' ||
			c == '=' ||
			c == '>' ||
			c == '?' ||
			c == '_' ||
			c == ' ';
	}
	// endregion Protected methods
}
