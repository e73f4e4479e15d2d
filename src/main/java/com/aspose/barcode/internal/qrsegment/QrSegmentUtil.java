/*
 * Text helpers for QR segment building: extracting a leading FNC1 marker, parsing backslash
 * compaction selectors, and classifying chars by the QR mode that can hold them. extractFnc1 runs
 * first on the raw text; unescapeFnc1 and splitCompactionModes then cut the rest into (mode, text)
 * pairs, and canEncodeInMode validates each pair. detectMode and isSingleCharEncodable apply one
 * order of tests: digit, alphanumeric table, byte, Kanji.
 */
package com.aspose.barcode.internal.qrsegment;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.barcodeencoding.CharClassifier;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.tuples.Pair;
import com.aspose.barcode.internal.collections.ObjectList;

public class QrSegmentUtil {

	

	public static final String FNC1_MARKER = "<FNC1>";
	public static final String FNC1_SECOND_MARKER = "<FNC1>(";
	public static final String ESCAPED_FNC1_MARKER = "<\\FNC1>";

	/**
	 * Parallel arrays: the splitter at an index selects the mode at the same index, and
	 * readModeSplitter returns the first prefix match.
	 */
	protected static final String[] MODE_SPLITTERS = new String[] { "\\auto",
			"\\num", "\\alnum", "\\byte", "\\kanji" };

	protected static final EncodingMode[] MODE_SPLITTER_TYPES = new EncodingMode[] {
			EncodingMode.Auto, EncodingMode.Numeric, EncodingMode.AlphaNumeric,
			EncodingMode.Bytes, EncodingMode.Kanji };

	/**
	 * Accepts one ASCII letter (value = char code + 100, e.g. 'a' → 197) or exactly two chars
	 * parsing to 0–99, e.g. "01"; a single digit such as "5" or three chars fail, and an empty
	 * value throws.
	 */
	protected static boolean isValidFnc1SecondValue(String fnc1Second) {
		if (fnc1Second.length() < 1) {
			throw new BarCodeException(
					"FNC1 in second position value must be at least one symbol.");
		}
		int value = -1;

		if ((1 == fnc1Second.length())
				&& ((((fnc1Second.charAt(0) >= 'a') && (fnc1Second.charAt(0) <= 'z')) || ((fnc1Second
						.charAt(0) >= 'A') && (fnc1Second.charAt(0) <= 'Z'))))) {
			value = (int) fnc1Second.charAt(0) + 100;
		}

		if ((value < 0) && (2 == fnc1Second.length ())){
            int[] buf ={value};
			if (!(Int32Utils.tryParse (fnc1Second, buf)))
				value = -1;
			else
				value = buf[0];
			if ((value < 0) || (99 < value))
				value = -1;
		}
		return (0 <= value);
	}

	/**
	 * codeText is a one-element in/out array, and only markers at index 0 count. The
	 * second-position form is tested first because "<FNC1>(" also starts with "<FNC1>". E.g.
	 * "<FNC1>(21)0123" leaves "0123" and returns "21"; "<FNC1>0123" leaves "0123" with an empty
	 * message; null means nothing changed.
	 */
	static ValidationResult extractFnc1(String[] codeText) {
		ObjectList<Byte> symbolValueOrFnc1 = new ObjectList<>();

		int fnc1Pos = codeText [0].indexOf(FNC1_MARKER);
		int fnc1SecondPos = codeText [0].indexOf(FNC1_SECOND_MARKER);

		if ((fnc1Pos < 0) && (fnc1SecondPos < 0))
			return null;

		if (0 == fnc1SecondPos)
		{
			// try read second pos fnc1 value
			int closingBracketIndex = -1;
			for (int i = FNC1_SECOND_MARKER.length (); i < codeText [0].length (); i++)
			{
				if (')' == codeText [0].charAt (i))
				{
					closingBracketIndex = i;
					break;
				}
			}
			if (closingBracketIndex < 0)
			{
				throw new ArgumentException ("FNC1 in second position doesn't have closing bracket");
			}
			String secondFnc1Value = codeText [0].substring ( FNC1_SECOND_MARKER.length (), closingBracketIndex );
			if (!isValidFnc1SecondValue (secondFnc1Value))
			{
				throw new IllegalArgumentException (StringUtil.concat ("FNC1 in second position ", secondFnc1Value, " must have only one symbol or value, which is less 255."));
			}

			codeText [0] = codeText [0].substring ( closingBracketIndex + 1 );

			return new ValidationResult (true, secondFnc1Value);
		}
		else if (0 == fnc1Pos)
		{
			codeText [0] = codeText [0].substring (FNC1_MARKER.length ());
			return new ValidationResult(true, "");
		}

		return null;
	}

	static String unescapeFnc1(String str) {
		return str.replace(ESCAPED_FNC1_MARKER, FNC1_MARKER);
	}

	/**
	 * A doubled backslash yields one literal backslash, any other backslash must start a known
	 * selector, and a trailing backslash throws. Text before each selector is stored with the mode
	 * in force, starting with Auto; empty pieces are dropped and neighbours with equal mode
	 * joined, e.g. "ab\num12\num3" → (Auto, "ab"), (Numeric, "123").
	 */
	static ObjectList<Pair<EncodingMode, String>> splitCompactionModes(
			String codeText) {
		ObjectList<Pair<EncodingMode, String>> segments = new ObjectList<Pair<EncodingMode, String>>();
		EncodingMode mode = EncodingMode.Auto;
		StringBuilder segText = new StringBuilder();
		int idx = 0;
		while (idx < codeText.length()) {
			if (codeText.charAt(idx) == '\\') {
				if (codeText.length() - 1 == idx)
					throw new IllegalArgumentException(
							"\\ cannot be last element");

				if (codeText.charAt(idx + 1) == '\\') {
					segText.append('\\');
					idx += 2;
					continue;
				}
				Pair<EncodingMode, Integer> compactionModeSplitter = readModeSplitter(
						codeText, idx);
				segments.add(new Pair<EncodingMode, String>(mode, segText
						.toString()));
				mode = compactionModeSplitter.first;
				idx += compactionModeSplitter.second;
				segText = new StringBuilder();
			} else {
				segText.append(codeText.charAt(idx));
				idx++;
			}
		}

		segments.add(new Pair<EncodingMode, String>(mode, segText.toString()));

		// remove empty segments
		ObjectList<Pair<EncodingMode, String>> lst = new ObjectList<Pair<EncodingMode, String>>();
		for (int i = 0; i < segments.size(); i++) {
			if (!StringUtil.isNullOrEmpty(segments.getItem(i).second))
				lst.add((segments.getItem(i)));
		}

		// merge sequent segments with the same compaction mode
		ObjectList<Pair<EncodingMode, String>> resSegments = new ObjectList<Pair<EncodingMode, String>>();
		if (0 < lst.size())
			resSegments.add(lst.getItem(0));
		for (int i = 1; i < lst.size(); i++) {
			Pair<EncodingMode, String> lastSegment = resSegments
					.getItem(resSegments.size() - 1);
			Pair<EncodingMode, String> currentSegment = lst.getItem(i);
			// Appends to the pair already in resSegments, changing its text in place.
			if (lastSegment.first.equals(currentSegment.first)) {
				lastSegment.second = StringUtil.concat(lastSegment.second,
						currentSegment.second);
			} else {
				resSegments.add(lst.getItem(i));
			}
		}

		return resSegments;
	}

	protected static Pair<EncodingMode, Integer> readModeSplitter(
			String codeText, int pos) {
		String substr = codeText.substring(pos);
		for (int idx = 0; idx < MODE_SPLITTERS.length; idx++) {
			if (substr.startsWith(MODE_SPLITTERS[idx])) {
				return new Pair<EncodingMode, Integer>(MODE_SPLITTER_TYPES[idx],
						MODE_SPLITTERS[idx].length());
			}
		}
		throw new IllegalArgumentException(StringUtil.concat(
				"Unknown splitter: ", substr));
	}

	/**
	 * Auto has no case, so it accepts any text; empty text passes for every mode.
	 */
	public static boolean canEncodeInMode(String str, EncodingMode mode) {
		for (int idx = 0; idx < str.length(); idx++) {
			char c = str.charAt(idx);
			switch (mode) {
			case Numeric:
				if (!CharClassifier.isDigit(c))
					return false;
				break;
			case AlphaNumeric:
				if (QrTables.ALPHANUMERIC_TABLE.length <= c)
					return false;
				else if (QrTables.ALPHANUMERIC_TABLE[c] < 0)
					return false;
				break;
			case Bytes:
				if (255 < c)
					return false;
				break;
			case Kanji:
				if (!KanjiEncoder.isKanji(c))
					return false;

				break;
			}
		}
		return true;
	}

	/**
	 * First match wins, so chars up to 255 are never reported as Kanji, and chars above 255 that
	 * are not Kanji fall back to Bytes.
	 */
	public static EncodingMode detectMode(char symbol)
    {
        if (CharClassifier.isDigit(symbol))
        {
            return EncodingMode.Numeric;
        }
        if ((symbol < QrTables.ALPHANUMERIC_TABLE.length) && (0 <= QrTables.ALPHANUMERIC_TABLE[symbol]))
        {
            return EncodingMode.AlphaNumeric;
        }
        if (symbol <= 255)
        {
            return EncodingMode.Bytes;
        }
        if (KanjiEncoder.isKanji(symbol))
        {
            return EncodingMode.Kanji;
        }
        return EncodingMode.Bytes;
    }

	/**
	 * Same test order as detectMode, but a symbol of more than one char, such as a surrogate pair,
	 * or a non-Kanji char above 255 is reported unencodable.
	 */
	public static boolean isSingleCharEncodable(String symbol){
        if (symbol.length() != 1)
            return false;
        char symbolChar = symbol.charAt(0);
        if (CharClassifier.isDigit(symbolChar))
            return true;
        if ((symbolChar < QrTables.ALPHANUMERIC_TABLE.length) && (0 <= QrTables.ALPHANUMERIC_TABLE[symbolChar]))
            return true;
        if (symbolChar <= 255)
            return true;
        if (KanjiEncoder.isKanji(symbolChar))
            return true;
        return false;
    }
}
