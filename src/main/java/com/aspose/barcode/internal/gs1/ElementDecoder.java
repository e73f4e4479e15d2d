/*
 * Holds the shared table of element definitions and cuts a flat element string into identifier and
 * data pieces. decode and decodeWithSeparators both end in decodeSegments. decodeSegments walks
 * the string, drops separator characters and asks findDefinition for the first entry whose
 * identifier prefixes the rest. It then takes either a fixed count of characters or everything up
 * to a separator. Gs1Parser scans the same table in order through matches, so entry order decides
 * which definition wins. Each result pairs the rebuilt text, with separators removed, with a flag
 * that is true only if the whole input was read as elements.
 */
package com.aspose.barcode.internal.gs1;

import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.tuples.Pair;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;

import java.util.Iterator;

public class ElementDecoder {

	/**
	 * Inside a LINE_END-wrapped input, each occurrence is turned into a separator, and one
	 * occurrence just before the closing LINE_END is cut off.
	 */
	private static final String TAB = "";
	/**
	 * When non-empty and present at both ends of the input, marks a wrapped form that
	 * decodeWithSeparators unwraps before decoding.
	 */
	private static final String LINE_END = "";

	/**
	 * Filled once by the static block and scanned front to back, so the first matching entry wins;
	 * adding or reordering items changes the lookups for every caller. Decoding reads only the
	 * lengths, while Gs1Parser also reads terminated when it writes separators.
	 */
	public static final ObjectList<ElementDefinition> definitions = new ObjectList<ElementDefinition>();
	static {
		// One length plus a calculator makes a fixed 18-digit, unterminated element. For 18
		// digits, CheckDigitCalculator keeps the first 17 and needs no zero padding.
		definitions.addItem(new DigitsOnlyElement("", 18, false, new CheckDigitCalculator()));
		// For 14 digits, the first 13 are kept and get four leading zeros before the checksum is
		// taken.
		definitions.addItem(new DigitsOnlyElement("", 14, false, new CheckDigitCalculator()));
		definitions.addItem(new DigitsOnlyElement("", 14, false, new CheckDigitCalculator()));
		definitions.addItem(new ElementDefinition("", 1, 20, true)); // variable length
		// Fixed six digits with no terminator: decodeSegments takes exactly six characters, and
		// Gs1Parser writes no separator after this element.
		definitions.addItem(new DigitsOnlyElement("", 6, false));
		definitions.addItem(new DigitsOnlyElement("", 6, false));
		definitions.addItem(new DigitsOnlyElement("", 6, false));
		definitions.addItem(new DigitsOnlyElement("", 6, false));
		definitions.addItem(new DigitsOnlyElement("", 6, false));
		definitions.addItem(new DigitsOnlyElement("", 6, false));
		// Fixed two digits, unterminated.
		definitions.addItem(new DigitsOnlyElement("", 2, false));
		definitions.addItem(new ElementDefinition("", 1, 20, true));
		definitions.addItem(new ElementDefinition("", 1, 20, true));
		definitions.addItem(new ElementDefinition("", 1, 28, true));
		definitions.addItem(new ElementDefinition("", 1, 30, true));
		definitions.addItem(new ElementDefinition("", 1, 30, true));
		// The same six digits, but terminated, so the encoder still writes a separator after it
		// even though the decoder cuts it by length.
		definitions.addItem(new DigitsOnlyElement("", 6, true));
		definitions.addItem(new ElementDefinition("", 1, 20, true));
		definitions.addItem(new ElementDefinition("", 1, 30, true));
		definitions.addItem(new ElementDefinition("", 1, 30, true));
		definitions.addItem(new FixedLengthAi("", 13, 30, true, 13, new CheckDigitCalculator()));
		definitions.addItem(new ElementDefinition("", 1, 20, true));
		// A NumericElement: lengths come from its FixedLengthAi parent, and validation adds the
		// all-digits test.
		definitions.addItem(new NumericElement("", 13, 25, true, 13, new CheckDigitCalculator()));
		// Variable 1..8 digits, cut at the next separator when decoding.
		definitions.addItem(new DigitsOnlyElement("", 1, 8, true));
		// With numericPrefix, the identifier matches the head of a four-digit key, so the decoder
		// removes four characters before taking six data digits.
		definitions.addItem(new DigitsOnlyElement("", true, 6, false));
		definitions.addItem(new DigitsOnlyElement("", true, 6, false));
		definitions.addItem(new DigitsOnlyElement("", true, 6, false));
		definitions.addItem(new DigitsOnlyElement("", true, 6, false));
		definitions.addItem(new DigitsOnlyElement("", true, 6, false));
		definitions.addItem(new DigitsOnlyElement("", true, 6, false));
		definitions.addItem(new DigitsOnlyElement("", true, 6, false));
		definitions.addItem(new DigitsOnlyElement("", true, 6, false));
		definitions.addItem(new DigitsOnlyElement("", true, 6, false));
		definitions.addItem(new DigitsOnlyElement("", true, 6, false));
		definitions.addItem(new DigitsOnlyElement("", true, 6, false));
		definitions.addItem(new DigitsOnlyElement("", true, 6, false));
		definitions.addItem(new DigitsOnlyElement("", true, 6, false));
		definitions.addItem(new DigitsOnlyElement("", true, 6, false));
		definitions.addItem(new DigitsOnlyElement("", true, 6, false));
		definitions.addItem(new DigitsOnlyElement("", true, 6, false));
		definitions.addItem(new DigitsOnlyElement("", true, 6, false));
		definitions.addItem(new DigitsOnlyElement("", true, 6, false));
		definitions.addItem(new DigitsOnlyElement("", true, 6, false));
		definitions.addItem(new DigitsOnlyElement("", true, 6, false));
		definitions.addItem(new DigitsOnlyElement("", true, 6, false));
		definitions.addItem(new DigitsOnlyElement("", true, 6, false));
		definitions.addItem(new DigitsOnlyElement("", true, 6, false));
		definitions.addItem(new DigitsOnlyElement("", true, 6, false));
		definitions.addItem(new DigitsOnlyElement("", true, 6, false));
		definitions.addItem(new DigitsOnlyElement("", true, 6, false));

		definitions.addItem(new DigitsOnlyElement("", 1, 8, true));
		// A prefix-matched key followed by 1..15 digits and ended by a separator.
		definitions.addItem(new DigitsOnlyElement("", true, 1, 15, true));
		definitions.addItem(new DigitsOnlyElement("", true, 3, 18, true));
		definitions.addItem(new DigitsOnlyElement("", true, 1, 15, true));
		definitions.addItem(new DigitsOnlyElement("", true, 3, 18, true));
		definitions.addItem(new DigitsOnlyElement("", true, 4, true));
		definitions.addItem(new DigitsOnlyElement("", true, 6, true));
		definitions.addItem(new ElementDefinition("", 1, 30, true));
		definitions.addItem(new ElementDefinition("", 1, 30, true));
		// Fixed 17 digits with a check digit; 16 are kept and padded with one zero to 17.
		definitions.addItem(new DigitsOnlyElement("", 17, true, new CheckDigitCalculator()));
		definitions.addItem(new ElementDefinition("", 1, 30, true));
		// Fixed 13 digits with a check digit; the first 12 get five leading zeros.
		definitions.addItem(new DigitsOnlyElement("", 13, false, new CheckDigitCalculator()));
		definitions.addItem(new DigitsOnlyElement("", 13, false, new CheckDigitCalculator()));
		definitions.addItem(new DigitsOnlyElement("", 13, false, new CheckDigitCalculator()));
		definitions.addItem(new DigitsOnlyElement("", 13, false, new CheckDigitCalculator()));
		definitions.addItem(new DigitsOnlyElement("", 13, false, new CheckDigitCalculator()));
		definitions.addItem(new DigitsOnlyElement("", 13, false, new CheckDigitCalculator()));
		definitions.addItem(new DigitsOnlyElement("", 13, false, new CheckDigitCalculator()));
		definitions.addItem(new DigitsOnlyElement("", 13, false, new CheckDigitCalculator()));
		definitions.addItem(new ElementDefinition("", 1, 20, true));
		// FixedLengthAi built without a calculator, so applyCheckDigit has nothing to apply for
		// this entry.
		definitions.addItem(new FixedLengthAi("", 3, 12, true, 3));
		definitions.addItem(new DigitsOnlyElement("", 3, true));
		definitions.addItem(new DigitsOnlyElement("", 3, 15, true));
		definitions.addItem(new DigitsOnlyElement("", 3, true));
		definitions.addItem(new DigitsOnlyElement("", 3, 15, true));
		definitions.addItem(new DigitsOnlyElement("", 3, true));
		// Variable 1..3 characters of any kind, since a plain ElementDefinition checks only
		// length.
		definitions.addItem(new ElementDefinition("", 1, 3, true));
		definitions.addItem(new ElementDefinition("", true, 1, 35, true));
		definitions.addItem(new ElementDefinition("", true, 1, 35, true));
		definitions.addItem(new ElementDefinition("", true, 1, 70, true));
		definitions.addItem(new ElementDefinition("", true, 1, 70, true));
		definitions.addItem(new ElementDefinition("", true, 1, 70, true));
		definitions.addItem(new ElementDefinition("", true, 1, 70, true));
		definitions.addItem(new ElementDefinition("", true, 1, 70, true));
		// A prefix-matched key with exactly two data characters of any kind.
		definitions.addItem(new ElementDefinition("", true, 2, true));
		definitions.addItem(new ElementDefinition("", true, 1, 30, true));
		definitions.addItem(new ElementDefinition("", true, 1, 35, true));
		definitions.addItem(new ElementDefinition("", true, 1, 35, true));
		definitions.addItem(new ElementDefinition("", true, 1, 70, true));
		definitions.addItem(new ElementDefinition("", true, 1, 70, true));
		definitions.addItem(new ElementDefinition("", true, 1, 70, true));
		definitions.addItem(new ElementDefinition("", true, 1, 70, true));
		definitions.addItem(new ElementDefinition("", true, 1, 70, true));
		definitions.addItem(new ElementDefinition("", true, 2, true));
		definitions.addItem(new ElementDefinition("", true, 1, 20, true));
		definitions.addItem(new ElementDefinition("", true, 1, 30, true));
		definitions.addItem(new ElementDefinition("", true, 1, 35, true));
		// A prefix-matched key with a single digit.
		definitions.addItem(new DigitsOnlyElement("", true, 1, true));
		definitions.addItem(new DigitsOnlyElement("", true, 1, true));
		definitions.addItem(new DigitsOnlyElement("", true, 1, true));
		definitions.addItem(new DigitsOnlyElement("", true, 10, true));
		definitions.addItem(new DigitsOnlyElement("", true, 10, true));
		definitions.addItem(new DigitsOnlyElement("", true, 6, true));
		definitions.addItem(new DigitsOnlyElement("", 13, true));
		definitions.addItem(new ElementDefinition("", 1, 30, true));
		definitions.addItem(new DigitsOnlyElement("", 10, true));
		definitions.addItem(new DigitsOnlyElement("", 1, 4, true));
		definitions.addItem(new ElementDefinition("", 1, 12, true));
		definitions.addItem(new DigitsOnlyElement("", true, 6, false));
		definitions.addItem(new DigitsOnlyElement("", 6, 12, true));
		definitions.addItem(new ElementDefinition("", 1, 3, true));
		definitions.addItem(new ElementDefinition("", 1, 10, true));
		definitions.addItem(new ElementDefinition("", 1, 2, true));
		definitions.addItem(new ElementDefinition("", 1, 20, true));
		definitions.addItem(new ElementDefinition("", 1, 20, true));
		definitions.addItem(new ElementDefinition("", 1, 20, true));
		definitions.addItem(new ElementDefinition("", 1, 30, true));
		// The FixedLengthAi form that also sets numericPrefix.
		definitions.addItem(new FixedLengthAi("", true, 3, 30, true, 3));
		definitions.addItem(new FixedLengthAi("", 4, 4, true, 1));
		definitions.addItem(new ElementDefinition("", 1, 20, true));
		definitions.addItem(new ElementDefinition("", 1, 20, true));
		definitions.addItem(new ElementDefinition("", 1, 20, true));
		definitions.addItem(new ElementDefinition("", 1, 20, true));
		definitions.addItem(new ElementDefinition("", 1, 20, true));
		definitions.addItem(new ElementDefinition("", true, 3, 30, true));
		definitions.addItem(new ElementDefinition("", 1, 20, true));
		definitions.addItem(new DigitsOnlyElement("", 14, true));
		definitions.addItem(new ElementDefinition("", 1, 20, true));
		definitions.addItem(new FixedLengthAi("", 14, 30, true, 14, new CheckDigitCalculator()));
		definitions.addItem(new ElementDefinition("", 1, 30, true));
		definitions.addItem(new DigitsOnlyElement("", 6, true));
		definitions.addItem(new FixedLengthAi("", 14, 18, true, 14, new CheckDigitCalculator()));
		definitions.addItem(new ElementDefinition("", 1, 34, true));
		definitions.addItem(new DigitsOnlyElement("", 8, 12, true));
		definitions.addItem(new ElementDefinition("", 1, 50, true));
		definitions.addItem(new ElementDefinition("", 1, 30, true));
		definitions.addItem(new DigitsOnlyElement("", 1, 12, true));
		definitions.addItem(new ElementDefinition("", 1, 20, true));
		definitions.addItem(new ElementDefinition("", 1, 30, true));
		// Fixed 18 digits with a check digit, terminated unlike the entry at the head of the
		// table.
		definitions.addItem(new DigitsOnlyElement("", 18, true, new CheckDigitCalculator()));
		definitions.addItem(new DigitsOnlyElement("", 18, true, new CheckDigitCalculator()));
		definitions.addItem(new DigitsOnlyElement("", 1, 10, true));
		definitions.addItem(new ElementDefinition("", 1, 25, true));
		definitions.addItem(new FixedLengthAi("", 14, 18, true, 14, new CheckDigitCalculator()));
		definitions.addItem(new DigitsOnlyElement("", 6, true));
		definitions.addItem(new DigitsOnlyElement("", 10, true));
		definitions.addItem(new DigitsOnlyElement("", 2, true));
		definitions.addItem(new ElementDefinition("", 1, 70, true));
		definitions.addItem(new DigitsOnlyElement("", 4, true));
		definitions.addItem(new ElementDefinition("", 1, 70, true));
		definitions.addItem(new ElementDefinition("", 1, 70, true));
		definitions.addItem(new ElementDefinition("", 1, 30, true));
		// The widest range in the table, 1..90 characters.
		definitions.addItem(new ElementDefinition("", 1, 90, true));
		definitions.addItem(new ElementDefinition("", 1, 90, true));
		definitions.addItem(new ElementDefinition("", 1, 90, true));
		definitions.addItem(new ElementDefinition("", 1, 90, true));
		definitions.addItem(new ElementDefinition("", 1, 90, true));
		definitions.addItem(new ElementDefinition("", 1, 90, true));
		definitions.addItem(new ElementDefinition("", 1, 90, true));
		definitions.addItem(new ElementDefinition("", 1, 90, true));
		definitions.addItem(new ElementDefinition("", 1, 90, true));
	}

	/**
	 * With no separators, decodeSegments rejects every input because its first character cannot be
	 * a separator, so this returns the input paired with false.
	 */
	public static Pair<String, Boolean> decode(String data) {
		return decodeWithSeparators(data, new char[]{});
	}

	/**
	 * Tries an unwrapped form first when the input is enclosed in LINE_END, and falls back to
	 * decoding the raw input.
	 */
	public static Pair<String, Boolean> decodeWithSeparators(String data, char[] separators) {
		if (0 < LINE_END.length() && StringUtil.startsWith(data, LINE_END) && StringUtil.endsWith(data, LINE_END)) {
			String trimmed = data;
			String separator = LINE_END;
			// Inner TABs become the first supplied separator; with no separators, LINE_END itself
			// is used.
			if (0 < separators.length) {
				separator = Character.toString(separators[0]);
			}
			// For an input of length n, this keeps indices from LINE_END.length() up to n -
			// LINE_END.length() - TAB.length(), so a TAB just before the closing LINE_END is
			// dropped along with the wrapper.
			trimmed = StringUtil.replace(StringUtil.substring(trimmed, LINE_END.length(), trimmed.length() - LINE_END.length() - TAB.length()), TAB, separator);
			// decodeSegments returns failure unless the first character is a separator, so one is
			// prepended when missing.
			if (!StringUtil.startsWith(trimmed, separator)) {
				trimmed = StringUtil.concat(separator, trimmed);
			}

			Pair<String, Boolean> output = decodeSegments(trimmed, separators);
			// Only a successful unwrapped result is returned; a failed one falls through so the
			// original text gets its own attempt.
			if (output.second) {
				return output;
			}
		}
		return decodeSegments(data, separators);
	}

	/**
	 * Consumes the input from the front, one separator or one element at a time. For a
	 * hypothetical variable-length identifier X with separator '|', the input "|Xab|" first drops
	 * '|', then cuts ai "X" and field "ab", leaving "|", which the next pass drops, giving ("Xab",
	 * true).
	 */
	protected static Pair<String, Boolean> decodeSegments(String input, char[] separators) {
		// Any RuntimeException raised while cutting turns the whole call into a failure that
		// returns the untouched input.
		try {
			String d = input;
			// Null or empty input, or input not opening with a separator, is returned unchanged
			// with false.
			if (StringUtil.isNullOrEmpty(d) || !containsChar(d.charAt(0), separators)) {
				return new Pair<String, Boolean>(d, false);
			}
			StringBuilder sb = new StringBuilder();

			// d always holds the unconsumed remainder, and sb holds the decoded text so far.
			while (d.length() > 0) {
				// Separators between elements are removed and never copied to the output.
				if (containsChar(d.charAt(0), separators)) {
					d = StringUtil.removeRange(d, 0, 1);
					continue;
				}

				ElementDefinition definition = findDefinition(d);
				// With no matching identifier, the rest is appended raw and the flag is false, so
				// the output is the decoded head followed by the undecoded tail.
				if (definition == null) {
					return new Pair<String, Boolean>(sb.append(d).toString(), false);
				}

				// Joining a single-element array yields just the identifier substring, which for
				// prefix-matched definitions is four characters (see getIdentifierLength).
				String ai = StringUtil.joinStrings("", new String[]{StringUtil.substring(d, 0, definition.getIdentifierLength())});
				String data = StringUtil.removeRange(d, 0, definition.getIdentifierLength());
				sb.append(ai);

				// minLength equals maxLength here. A shorter remainder is taken whole without
				// error: with minLength 6 and "1234" left, the field is "1234", d becomes empty
				// and the loop ends with true.
				if (definition.isFixedLength()) {
					int length = MathUtil.min(data.length(), definition.minLength);
					String field = StringUtil.substring(data, 0, length);
					d = StringUtil.removeRange(data, 0, length);
					sb.append(field);
				} else {
					int separatorPosition = -1;
					// Separators are tried in array order, and the search stops at the first one
					// found anywhere in data, so the cut lands at that separator's first
					// occurrence.
					for(int i = 0; i < separators.length; i++) {
						separatorPosition = StringUtil.indexOf(data, separators[i]);
						if(separatorPosition >= 0)
							break;
					}
					// With no separator left, the rest is this element's data and is the last
					// field, which counts as success.
					if (separatorPosition == -1) {
						return new Pair<String, Boolean>(sb.append(data).toString(), true);
					}
					String field = StringUtil.substring(data, 0, separatorPosition);
					// d now begins with the separator, which the next pass of the loop removes.
					d = StringUtil.removeRange(data, 0, separatorPosition);
					sb.append(field);
				}
			}
			// Reached only when every character was consumed as a separator, identifier or field.
			return new Pair<String, Boolean>(sb.toString(), true);
		} catch (RuntimeException e) {
			// The original input is returned, not the partial output built so far.
			return new Pair<String, Boolean>(input, false);
		}
	}

	/**
	 * A linear scan that returns the first definition whose identifier is a prefix of d, or null
	 * if none is. It tests the prefix only and ignores numericPrefix, unlike matches.
	 */
	public static ElementDefinition findDefinition(String d) {
		Iterator iterator = definitions.getEnumerator();
		while (iterator.hasNext()) {
			ElementDefinition definition = (ElementDefinition) iterator.next();
			if (StringUtil.startsWith(d, definition.identifier)) {
				return definition;
			}
		}
		return null;
	}

	/**
	 * A linear search; an empty array never contains the character.
	 */
	private static boolean containsChar(char _char, char[] arrayOfChars) {
		for (char arrayChar : arrayOfChars) {
			if (arrayChar == _char) {
				return true;
			}
		}
		return false;
	}
}
