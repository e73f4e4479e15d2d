/*
 * Implements string operations as static methods with uniform argument checks: a null receiver
 * string throws NullReferenceException, a null argument throws ArgumentNullException, and a bad
 * index or count throws ArgumentOutOfRangeException. Composite formatting of
 * "{index,width:format}" patterns runs from format through formatWith into formatInto, which scans
 * the pattern and calls parseFormatItem and parseIndex for each item. Character splitting funnels
 * through splitCharsLimit into splitCore, while string-separator splitting runs in splitAny.
 * Culture-aware search, prefix and compare calls delegate to CultureInfo compare info, chosen by a
 * short comparison type from 0 to 5, and ordinal variants use String.compareTo. The only shared
 * state is the static fields: the empty-string value, the whitespace table and the formatter
 * service key.
 */
package com.aspose.barcode.internal.arrays;

import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.collections4.DeepCloneable;
import com.aspose.barcode.internal.datetime.CultureInfo;
import com.aspose.barcode.internal.datetime.FormatProvider;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.exceptions3.IndexOutOfRangeException;
import com.aspose.barcode.internal.exceptions3.InvalidItemFormatException;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.exceptions3.NullReferenceException;
import com.aspose.barcode.internal.conversion.ObjectFormatter;
import com.aspose.barcode.internal.ms.System.Text.Encoding;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.runtime.GeneratedAnnotation;

import java.util.Iterator;

@GeneratedAnnotation
public final class StringUtil {
	/**
	 * Service key passed to FormatProvider.getService in formatInto; when a provider answers it
	 * with a ValueFormatter2, that formatter handles every non-null argument ahead of all other
	 * formatting paths.
	 */
	private static final SystemType formatterType = BitUtil.getType(ValueFormatter2.class);
	/**
	 * Default result for null or empty cases across the class (toText on null, charsToString on
	 * null, null arguments in formatInto, joinRange with an empty range). The field is not final,
	 * so assigning it would change all of those results; EMPTY is the final constant.
	 */
	public static String empty = "";
	public static final String EMPTY = "";
	/**
	 * Whitespace set used by trim, trimStart, and splitCore as the default separators;
	 * findNonWhitespace tests the same code points inline instead of reading this array.
	 */
	static final char[] whitespaceChars = new char[] { 0x9, 0xA, 0xB, 0xC, 0xD, 0x20, 0x85, 0xA0, 0x1680, 0x2000,
			0x2001, 0x2002, 0x2003, 0x2004, 0x2005, 0x2006, 0x2007, 0x2008, 0x2009, 0x200A, 0x200B, 0x2028, 0x2029,
			0x3000, 0xFEFF };

	/**
	 * All members are static; the private constructor blocks instantiation.
	 */
	private StringUtil() {
	}

	/**
	 * Throws NotImplementedException on every call whatever v is; the String return type lets a
	 * call sit where a string expression is expected.
	 */
	public static String notImplemented(String v) {
		throw new NotImplementedException();
	}

	/**
	 * A null object gives the empty string rather than throwing; any other object goes through its
	 * own toString.
	 */
	@SuppressWarnings("deprecation")
	public static String toText(Object obj) {

		if (obj == null)
			return empty;

		if (obj.getClass() == byte.class)
			return byteToString((Byte) obj);

		// new String produces a separate instance holding the same characters as the toString
		// result.
		return new String(obj.toString());
	}

	public static String byteToString(byte b) {
		// Decodes the single byte with the platform default charset, since the String(byte[])
		// constructor is used.
		return new String(new byte[] { b });
	}

	/**
	 * Checks length, then start, then the array, so a negative length is reported even when the
	 * array is null.
	 */
	@SuppressWarnings("deprecation")
	public static String charRangeToString(char[] chars, int i, int k) {

		if (k < 0)
			throw new ArgumentOutOfRangeException("length");

		if (i < 0)
			throw new ArgumentOutOfRangeException("startIndex");

		if (chars == null)
			throw new ArgumentNullException("value");

		// The sum is taken in long so that it cannot wrap: with i = k = 2_000_000_000 it is 4e9,
		// which exceeds any array length and throws instead of wrapping to a negative int that
		// would pass.
		if ((long) i + (long) k > chars.length)
			throw new ArgumentOutOfRangeException("startIndex");

		return new String(chars, i, k);
	}

	public static String charsToString(char[] chars) {
		if (chars == null)
			return empty;
		return new String(chars);
	}

	/**
	 * The byte is wrapped in a one-element array, so only three ranges pass: (0,0) and (1,0) give
	 * "", and (0,1) gives the byte decoded with the default charset; (0,2) fails since 2 > 1.
	 */
	@SuppressWarnings("deprecation")
	public static String byteRangeToString(byte b, int i, int k) {

		byte[] bytes = new byte[] { b };

		if (k < 0)
			throw new ArgumentOutOfRangeException("length");

		if (i < 0)
			throw new ArgumentOutOfRangeException("startIndex");

		if (i + k > bytes.length)
			throw new ArgumentOutOfRangeException("startIndex");

		return new String(bytes, i, k);
	}

	public static boolean isNullOrEmpty(String v) {
		return v == null || v.length() == 0;
	}

	/**
	 * A null byte is accepted only with start and length both zero and a non-null encoding, giving
	 * the empty string; any other combination with null throws ArgumentNullException.
	 */
	@SuppressWarnings("deprecation")
	public static String byteObjToString(Byte b, int i, int k, Encoding encoding) {

		if (k < 0)
			throw new ArgumentOutOfRangeException("length");

		if (i < 0)
			throw new ArgumentOutOfRangeException("startIndex");

		if (b == null) {
			if (k > 0 || i > 0)
				throw new ArgumentNullException("value");
			if (encoding == null)
				throw new ArgumentNullException("value");
			return empty;
		}

		byte[] bytes = new byte[] { b };
		if (i + k > bytes.length)
			throw new ArgumentOutOfRangeException("startIndex");

		// Decoding uses the String(byte[], int, int) constructor, i.e. the platform default
		// charset.
		return new String(bytes, i, k);
	}

	/**
	 * A count of zero returns "" without allocating; otherwise the array is filled, e.g. ('-', 3)
	 * gives "---".
	 */
	public static String repeatChar(char c, int i) {
		if (i < 0)
			throw new ArgumentOutOfRangeException("count");

		if (i == 0)
			return "";
		char[] chars = new char[i];
		for (int k = 0; k < chars.length; k++)
			chars[k] = c;
		return new String(chars);
	}

	/**
	 * Writing the bound as i > length - k keeps the check within int range even for a huge k; e.g.
	 * "abcdef" with i = 2, k = 3 passes (2 > 3 fails) and deletes indexes 2..4, giving "abf".
	 */
	@SuppressWarnings("deprecation")
	public static String removeRange(String target, int i, int k) {

		if (target == null)
			throw new NullReferenceException();

		if (i < 0)
			throw new ArgumentOutOfRangeException("startIndex", "Cannot be negative.");

		if (k < 0)
			throw new ArgumentOutOfRangeException("count", "Cannot be negative.");

		if (i > target.length() - k)
			throw new ArgumentOutOfRangeException("count", "startIndex + count > this.length");

		return new StringBuilder(target).delete(i, i + k).toString();
	}

	/**
	 * Delegates to substringTail, so a start of 0 hands back the same instance.
	 */
	public static String substringFrom(String target, int i) {
		return substringTail(target, i);
	}

	/**
	 * Replaces every occurrence of oldChar, via String.replace.
	 */
	@SuppressWarnings("deprecation")
	public static String replaceChar(String target, char oldChar, char newChar) {
		if (target == null)
			throw new NullReferenceException();

		return target.replace(oldChar, newChar);
	}

	/**
	 * An empty oldValue is rejected before String.replace is reached; an empty target is returned
	 * unchanged once arguments pass; a null newValue deletes matches, e.g. ("a-b-c", "-", null)
	 * gives "abc".
	 */
	@SuppressWarnings("deprecation")
	public static String replaceAll(String target, String oldValue, String newValue) {
		if (target == null)
			throw new NullReferenceException();

		if (oldValue == null)
			throw new ArgumentNullException("oldValue");

		if (oldValue.length() == 0)
			throw new ArgumentException("oldValue is the empty string.");

		if (target.length() == 0)
			return target;
		if (newValue == null)
			newValue = empty;
		return target.replace(oldValue, newValue);
	}

	/**
	 * Checks arguments, then formats with no provider, so numbers reach ObjectFormatter with a
	 * null provider and other values use ValueFormatter or toString.
	 */
	public static String format(String format, Object... x) {
		if (format == null)
			throw new ArgumentNullException("format");

		if (x == null)
			throw new ArgumentNullException("args");

		return formatWith((FormatProvider) null, format, x);
	}

	/**
	 * Performs no checks of its own; formatInto rejects a null pattern or argument array.
	 */
	public static String format(FormatProvider formatProvider, String format, Object... x) {
		return formatWith(formatProvider, format, x);
	}

	/**
	 * Passing a null builder makes formatInto allocate one sized for the expected output.
	 */
	public static String formatWith(FormatProvider formatProvider, String format, Object... x) {
		return formatInto((com.aspose.barcode.internal.ms.System.Text.StringBuilder) null, formatProvider, format, x).toString();
	}

	/**
	 * Appends the expansion of the pattern to sb (created when null) and returns it, so callers
	 * may chain or reuse a builder across several patterns.
	 */
	@SuppressWarnings("deprecation")
	public static com.aspose.barcode.internal.ms.System.Text.StringBuilder formatInto(com.aspose.barcode.internal.ms.System.Text.StringBuilder sb, FormatProvider formatProvider, String format,
			Object... x) {
		if (format == null)
			throw new ArgumentNullException("format");

		if (x == null)
			throw new ArgumentNullException("args");

		// Capacity estimate: if every argument is a String, capacity is their total length plus
		// the pattern length; the first non-String stops the loop and a default-capacity builder
		// is used. For args "ab","cde" and pattern "{0}-{1}" (7 chars) the capacity is 12.
		if (sb == null) {
			int len = 0;
			int i = 0;
			for (; i < x.length; i++) {
				Object z = x[i];
				String s = (z instanceof String ? (String) z : null);
				if (s == null)
					break;
				len += s.length();
			}
			sb = (i == x.length ? new com.aspose.barcode.internal.ms.System.Text.StringBuilder(len + format.length()) : new com.aspose.barcode.internal.ms.System.Text.StringBuilder());
		}

		// pos marks the start of literal text not yet copied and n is the next character to read;
		// literal runs are copied in bulk only when a brace is met or at the end.
		int arg, width = 0, pos = 0, n = 0;
		boolean leftAlign;
		String f;
		ValueFormatter2 fmt = null;
		Object o;
		String r;

		while (n < format.length()) {
			char ch = format.charAt(n++);
			if (ch == '{') {
				// Copies literal text from pos up to, but not including, the '{' just read; the
				// third argument is a count, as at the tail copy below.
				sb.append(format, pos, n - pos - 1);
				ch = format.charAt(n);
				// "{{" is an escape: pos moves to the second brace so it starts the next literal
				// run and n skips it, so "a{{b" appends "a" now and "{b" later, giving "a{b".
				if (ch == '{') {
					pos = n++;
					continue;
				}

				// One-element arrays act as out-parameters so parseFormatItem can return the new
				// position, index, width, alignment and format string together.
				int[] positionRef = new int[] { n };
				int[] argRef = new int[] { 0 };
				int[] widthRef = new int[] { 0 };
				boolean[] leftAlignRef = new boolean[] { false };
				String[] formatRef = new String[] { null };

				parseFormatItem(format, positionRef, argRef, widthRef, leftAlignRef, formatRef);
				n = positionRef[0];
				arg = argRef[0];
				width = widthRef[0];
				leftAlign = leftAlignRef[0];
				f = formatRef[0];

				// Only the upper bound needs checking here, because parseFormatItem throws when
				// parseIndex returns -1.
				if (arg >= x.length)
					throw new InvalidItemFormatException(
							"Index (zero based) must be greater than or equal to zero and less than the size of the argument list.");

				o = x[arg];
				fmt = null;

				// The provider is asked for the formatter again for every item, not once per call.
				if (formatProvider != null)
					fmt = (ValueFormatter2) formatProvider.getService(formatterType);

				// Order of choice: null prints as empty; a provider's ValueFormatter2 comes first;
				// boxed numbers and Decimal go to ObjectFormatter; objects implementing
				// ValueFormatter format themselves; anything else uses toString. f is null when
				// the item has no ':' part.
				if (o == null)
					r = empty;
				else if (fmt != null)
					r = fmt.format(f, o, formatProvider);
				else if (isNumeric(o))
					r = ObjectFormatter.format(o, f, formatProvider);
				else if (o instanceof ValueFormatter)
					r = ((ValueFormatter) o).format(f, formatProvider);
				else
					r = o.toString();

				// A formatter that returns null is treated as having produced the empty string.
				if (r == null)
					r = empty;
				// Width pads with spaces and never truncates: "{0,5}" with "ab" gives "   ab",
				// "{0,-5}" gives "ab   ", and a width of 1 appends "ab" as is.
				if (width > r.length()) {
					char fillChar = ' ';
					int cnt = width - r.length();
					if (leftAlign) {
						sb.append(r);
						sb.append(fillChar, cnt);
					} else {
						sb.append(fillChar, cnt);
						sb.append(r);
					}
				} else
					sb.append(r);
				// Literal copying resumes just past the item's closing brace.
				pos = n;
				continue;
			}

			// "}}" is an escape handled like "{{": text before the first brace is copied, pos
			// moves to the second brace so it is kept as literal, and n skips it.
			if (ch == '}' && n < format.length() && format.charAt(n) == '}') {
				sb.append(format, pos, n - pos - 1);
				pos = n++;
				continue;
			}

			// A lone '}' outside a format item makes the whole pattern invalid.
			if (ch == '}') {
				throw new InvalidItemFormatException("Input string was not in a correct format.");
			}
		}

		// Copies the literal text after the last item or escape.
		if (pos < format.length())
			sb.append(format, pos, format.length() - pos);

		return sb;
	}

	/**
	 * Expects n[0] just past '{' and leaves it just past '}'; grammar is
	 * index[,ws*[-]width][:format]}. Whitespace is accepted only after the comma. For "{1,-4:X}"
	 * it yields index 1, left alignment, width 4 and format "X".
	 */
	private static void parseFormatItem(String s, int[] n, int[] argNum, int[] width, boolean[] alignLeft,
			String[] fmtString) {

		int len = s.length();
		int pos;
		// parseIndex returns -1 when there are no digits or the pattern ends right after them.
		argNum[0] = (pos = parseIndex(s, n));
		if (pos < 0) {
			throw new InvalidItemFormatException("Input string was not in a correct format.");
		}

		if (n[0] < len && s.charAt(n[0]) == ',') {
			n[0]++;
			while (n[0] < len && CharUtils.isWhiteSpace(s.charAt(n[0])))
				n[0]++;
			int start = n[0];
			// start equals n[0] here, so this is a zero-length slice and fmtString starts empty
			// before the ':' branch prefixes it.
			fmtString[0] = substring(s, start, n[0] - start);
			alignLeft[0] = (n[0] < len && s.charAt(n[0]) == '-');
			if (alignLeft[0])
				n[0]++;
			width[0] = (pos = parseIndex(s, n));
			if (pos < 0) {
				throw new InvalidItemFormatException("Input string was not in a correct format.");
			}
		} else {
			width[0] = 0;
			alignLeft[0] = false;
			fmtString[0] = empty;
		}

		// The format string runs to the next '}' with no escaping, so it cannot contain '}';
		// without ':' fmtString becomes null, meaning no format for the formatters.
		if (n[0] < len && s.charAt(n[0]) == ':') {
			int start = ++n[0];
			while (n[0] < len && s.charAt(n[0]) != '}') {
				n[0]++;
			}
			fmtString[0] = concat2(fmtString[0], substring(s, start, n[0] - start));
		} else {
			fmtString[0] = null;
		}

		// The increment inside the condition consumes the closing brace; reaching the end first,
		// or any other character, makes the item invalid.
		if (n[0] < len && s.charAt(n[0]++) == '}') {
			return;
		} else
			throw new InvalidItemFormatException("Input string was not in a correct format.");
	}

	/**
	 * Reads decimal digits from n[0]; succeeds only when at least one digit was read and a
	 * character follows, since an item must still be closed. "12}" from 0 returns 12 with n[0] =
	 * 2; "12" at the end or "x" returns -1 and leaves n[0] unchanged.
	 */
	private static int parseIndex(String s, int[] n) {
		int i = n[0];
		int value = 0;
		int len = s.length();
		while (i < len) {
			char ch = s.charAt(i);
			if (ch < '0' || '9' < ch)
				break;
			value = value * 10 + ch - '0';
			i++;
		}
		if (i != n[0] && i != len) {
			n[0] = i;
			return value;
		}
		return -1;
	}

	/**
	 * The bounds are written as index > length - count so they cannot overflow; e.g. "hello" with
	 * sourceIndex 1 and count 3 copies "ell" into destination from destinationIndex on.
	 */
	@SuppressWarnings("deprecation")
	public static void copyToChars(String target, int sourceIndex, char[] destination, int destinationIndex, int count) {
		if (target == null)
			throw new NullReferenceException();
		if (destination == null)
			throw new ArgumentNullException("destination");
		if (sourceIndex < 0)
			throw new ArgumentOutOfRangeException("sourceIndex", "Cannot be negative");
		if (destinationIndex < 0)
			throw new ArgumentOutOfRangeException("destinationIndex", "Cannot be negative.");
		if (count < 0)
			throw new ArgumentOutOfRangeException("count", "Cannot be negative.");

		if (sourceIndex > target.length() - count)
			throw new ArgumentOutOfRangeException("sourceIndex", "sourceIndex + count > Length");

		if (destinationIndex > destination.length - count)
			throw new ArgumentOutOfRangeException("destinationIndex", "destinationIndex + count > destination.Length");

		target.getChars(sourceIndex, sourceIndex + count, destination, destinationIndex);
	}

	/**
	 * index may equal the length, which appends. An empty value returns target and an empty target
	 * (index necessarily 0) returns value, both without copying; ("abc", 1, "XY") gives "aXYbc".
	 */
	public static String insertAt(String target, int index, String value) {
		if (target == null)
			throw new NullReferenceException();

		if (value == null)
			throw new ArgumentNullException("value");

		if (index < 0 || index > target.length())
			throw new ArgumentOutOfRangeException("startIndex", "Cannot be negative and must be less than or equal to length of string.");

		if (value.length() == 0)
			return target;
		if (target.length() == 0)
			return value;
		return new StringBuilder(target).insert(index, value).toString();
	}

	/**
	 * An empty target returns -1 before indexOfAnyFrom is reached.
	 */
	public static int indexOfAny(String target, char[] anyOf) {
		if (target == null)
			throw new NullReferenceException();

		if (anyOf == null)
			throw new ArgumentNullException();

		if (target.length() == 0)
			return -1;
		else
			return indexOfAnyFrom(target, anyOf, 0);
	}

	/**
	 * startIndex may equal the length; then the search range is empty and -1 results. An empty
	 * anyOf also gives -1.
	 */
	public static int indexOfAnyFrom(String target, char[] anyOf, int startIndex) {
		if (target == null)
			throw new NullReferenceException();

		if (anyOf == null)
			throw new ArgumentNullException();

		if (startIndex < 0 || startIndex > target.length())
			throw new ArgumentOutOfRangeException();

		if (!StringUtil.isNullOrEmpty(target) && anyOf != null && anyOf.length != 0 && startIndex <= target.length())
			return indexOfAnyIn(target, anyOf, startIndex, target.length() - startIndex);

		return -1;
	}

	/**
	 * Scans indexes startIndex to startIndex + count - 1 and returns the first one whose char
	 * occurs in anyOf; the range check uses subtraction so startIndex + count cannot overflow.
	 */
	public static int indexOfAnyIn(String target, char[] anyOf, int startIndex, int count) {
		if (target == null)
			throw new NullReferenceException();
		if (anyOf == null)
			throw new ArgumentNullException();

		if (startIndex < 0 || startIndex > target.length())
			throw new ArgumentOutOfRangeException();

		if (count < 0 || startIndex > target.length() - count)
			throw new ArgumentOutOfRangeException("count", "Count cannot be negative, and startIndex + count must be less than length of the string.");

		// endIndex and lastAnyIndex bound the surrogate look-ahead at i + 1 and k + 1, so a high
		// surrogate matched at the last position of the range, or as the last entry of anyOf,
		// returns at once without reading past either end.
		final int endIndex = startIndex + count - 1;
		final int al = anyOf.length;
		final int lastAnyIndex = al - 1;
		for (int i = startIndex, k; i < (startIndex + count); i++) {
			char c = target.charAt(i);
			for (k = 0; k < al; k++)
				if (anyOf[k] == c) {
					// a high surrogate only matches when the following low surrogate matches too
					if (!((i < endIndex) && (k < lastAnyIndex) && Character.isHighSurrogate(c)))
						return i;
					// The low surrogate is compared only with the entry right after the matched
					// one, so pairs in anyOf must be stored adjacently in high-low order; a failed
					// pair check lets the loop try later entries.
					if (anyOf[k + 1] == target.charAt(i + 1))
						return i;
				}
		}
		return -1;
	}

	/**
	 * Scans from the last char backward and returns the highest matching index; unlike
	 * indexOfAnyIn it does no surrogate pairing.
	 */
	public static int lastIndexOfAny(String target, char[] anyOf) {
		if (target == null)
			throw new NullReferenceException();

		if (anyOf == null)
			throw new ArgumentNullException();

		if (target.length() == 0)
			return -1;

		for (int i = target.length() - 1, k; i >= 0; i--) {
			for (k = 0; k < anyOf.length; k++)
				if (target.charAt(i) == anyOf[k])
					return i;
		}

		return -1;
	}

	/**
	 * Scans from at down to index 0; an empty target returns -1 before the range check, so any at
	 * is accepted then. For "a,b,c" with {','} and at 2 it checks 'b' and then returns 1.
	 */
	public static int lastIndexOfAnyFrom(String target, char[] anyOf, int at) {
		if (target == null)
			throw new NullReferenceException();

		if (anyOf == null)
			throw new ArgumentNullException();

		if (target.length() == 0)
			return -1;

		if (at < 0 || at >= target.length())
			throw new ArgumentOutOfRangeException("startIndex", "Cannot be negative, and should be less than length of string.");

		if (target.length() == 0)
			return -1;

		int i;
		if (at > target.length() - 1) {
			i = target.length() - 1;
		} else {
			i = at;
		}

		for (; i >= 0; i--) {
			for (int k = 0; k < anyOf.length; k++)
				if (target.charAt(i) == anyOf[k])
					return i;
		}

		return -1;
	}

	/**
	 * Covers the count chars ending at at, i.e. indexes at down to at - count + 1; the loop stops
	 * once i reaches at - count. For at 4 and count 2 only indexes 4 and 3 are examined.
	 */
	public static int lastIndexOfAnyIn(String target, char[] anyOf, int at, int count) {
		if (target == null)
			throw new NullReferenceException();

		if (anyOf == null)
			throw new ArgumentNullException();

		if (target.length() == 0)
			return -1;

		if (at < 0 || at >= target.length())
			throw new ArgumentOutOfRangeException("startIndex", "< 0 || > this.Length");

		if (count < 0 || count > target.length())
			throw new ArgumentOutOfRangeException("count", "< 0 || > this.Length");

		if ((at - count + 1) < 0) {
			throw new ArgumentOutOfRangeException("startIndex - count + 1 < 0");
		}

		if (target.length() == 0)
			return -1;

		int i;
		if (at > target.length() - 1) {
			i = target.length() - 1;
		} else {
			i = at;
		}

		for (; i >= 0; i--) {
			if (i <= (at - count))
				break;
			for (int k = 0; k < anyOf.length; k++)
				if (target.charAt(i) == anyOf[k])
					return i;
		}

		return -1;
	}

	/**
	 * Trims the characters in whitespaceChars from both ends.
	 */
	@SuppressWarnings("deprecation")
	public static String trim(String target) {

		if (target == null)
			throw new NullReferenceException();

		return trimChars(target, whitespaceChars);
	}

	/**
	 * A null or empty set means whitespace. The back loop keeps i < e, so a string made only of
	 * trimmed chars gives substring(i, i) = "". For ("xxabxx", 'x') i ends at 2 and e at 4, giving
	 * "ab"; nothing removed returns the same instance.
	 */
	public static String trimChars(String target, char... chars) {

		if (target == null)
			throw new NullReferenceException();

		if (chars == null || chars.length == 0)
			return trim(target);

		if (target.length() == 0)
			return empty;

		int i = 0;
		int s = target.length();
		int e;

		while (i < s && containsChar(chars, target.charAt(i)))
			i++;

		e = s;
		while (i < e && containsChar(chars, target.charAt(e - 1)))
			e--;

		if ((i > 0) || (e < target.length()))
			target = target.substring(i, e);
		return target;
	}

	/**
	 * Trims only leading characters in whitespaceChars.
	 */
	@SuppressWarnings("deprecation")
	public static String trimStart(String target) {

		if (target == null)
			throw new NullReferenceException();

		return trimStartChars(target, whitespaceChars);
	}

	/**
	 * With no chars given, findNonWhitespace finds the first non-whitespace index, or the length
	 * when all are whitespace, so substring(length) gives "".
	 */
	public static String trimStartChars(String target, char... chars) {

		if (target == null)
			throw new NullReferenceException();

		if (target.length() == 0)
			return empty;

		int i = 0;
		int s = target.length();
		if (chars == null || chars.length == 0)
			i = findNonWhitespace(target, 0, target.length(), +1);
		else
			for (; i < s && containsChar(chars, target.charAt(i)); )
				i++;

		if (i > 0)
			target = target.substring(i);
		return target;
	}

	/**
	 * With no chars, findNonWhitespace walks back from the last index to -1 and returns the last
	 * non-whitespace index or -1; adding 1 gives the new end, so "ab  " ends at 2 giving "ab" and
	 * an all-whitespace string ends at 0 giving "". e stays 0 and only bounds the char loop.
	 */
	public static String trimEnd(String target, char... chars) {

		if (target == null)
			throw new NullReferenceException();

		if (target.length() == 0)
			return empty;

		int s = target.length();
		int e = 0;
		if (chars == null || chars.length == 0)
			s = findNonWhitespace(target, target.length() - 1, -1, -1) + 1;
		else
			while (e < s && containsChar(chars, target.charAt(s - 1)))
				s--;

		if (s < target.length())
			target = target.substring(e, s);
		return target;
	}

	// returns the first non-whitespace index walking from i towards end, or end if there is none
	private static int findNonWhitespace(String target, int i, int end, int step) {
		char c;
		for (; i != end; i += step) {
			c = target.charAt(i);
			// Splitting at 133 (0x85) lets chars below it need just the space test and the 0x09 to
			// 0x0D range; 133 and above are tested against the remaining Unicode whitespace code
			// points. Reaching end returns end itself.
			if (c < 133) {
				if (c != 0x20 && (c < 0x09 || c > 0x0D))
					return i;
			} else {
				if (c != 0xA0 && c != 0xFEFF && c != 0x3000 && c != 0x0085 && c != 0x1680 && c != 0x2028
						&& c != 0x2029 && (c < 0x2000 || c > 0x200B))
					return i;
			}
		}
		return i;
	}

	/**
	 * Linear scan of the set, so trimming costs the removed length times the set size.
	 */
	private static boolean containsChar(char[] arr, char c) {
		for (int i = 0; i < arr.length; i++)
			if (arr[i] == c)
				return true;
		return false;
	}

	/**
	 * A null separator becomes ""; the flag puts the separator only between items, so (",", 1, 2,
	 * 3) gives "1,2,3" and no values give "".
	 */
	public static String joinInts(String separator, int... value) {
		if (separator == null)
			separator = "";
		StringBuilder sb = new StringBuilder();
		boolean f = true;
		for (int z : value) {
			if (f) {
				f = false;
			} else
				sb.append(separator);
			sb.append(z);
		}
		return sb.toString();
	}

	/**
	 * Null elements add nothing but still get separators around them: {"a", null, "b"} with "-"
	 * gives "a--b".
	 */
	public static String joinStrings(String separator, String[] value) {
		if (value == null)
			throw new ArgumentNullException("value");
		if (separator == null)
			separator = "";
		StringBuilder sb = new StringBuilder();
		boolean f = true;
		for (String z : value) {
			if (f) {
				f = false;
			} else
				sb.append(separator);
			if (z != null)
				sb.append(z);
		}
		return sb.toString();
	}

	/**
	 * Walks value.getEnumerator(); null elements are skipped as in joinStrings and others are
	 * appended through StringBuilder.append(Object).
	 */
	@SuppressWarnings("rawtypes")
	public static String joinIterable(String separator, DeepCloneable value) {
		if (value == null)
			throw new ArgumentNullException("value");
		if (separator == null)
			separator = "";
		StringBuilder sb = new StringBuilder();
		boolean f = true;
		Iterator iterator = value.getEnumerator();
		while (iterator.hasNext()) {
			Object z = iterator.next();
			if (f) {
				f = false;
			} else
				sb.append(separator);
			if (z != null)
				sb.append(z);
		}
		return sb.toString();
	}

	/**
	 * startIndex may equal the length only with count 0, and then "" is returned. Each later
	 * element is added with concatAll, which copies the whole accumulated string each time.
	 * {"a","b","c"} from 1 with count 2 and "+" gives "b+c"; a count of 0 leaves "".
	 */
	public static String joinRange(String separator, String[] value, int startIndex, int count) {
		if (value == null)
			throw new ArgumentNullException("value");
		if (startIndex < 0)
			throw new ArgumentOutOfRangeException("startIndex", "< 0");
		if (count < 0)
			throw new ArgumentOutOfRangeException("count", "< 0");
		if (startIndex > value.length - count)
			throw new ArgumentOutOfRangeException("startIndex", "startIndex + count > value.length");

		if (startIndex == value.length)
			return empty;

		if (separator == null)
			separator = empty;

		String combine = empty;
		boolean f = true;
		for (int i = startIndex; i < startIndex + count; i++) {
			String z = value[i];
			if (z == null)
				z = empty;
			if (f) {
				f = false;
				combine = copyString(z);
			} else
				combine = concatAll(combine, separator, z);
		}
		return combine;
	}

	/**
	 * First pass records separator positions (at most len of them); the result has count + 1 parts
	 * and keeps empties, so "a,,b" gives "a", "", "b" and a trailing separator gives a trailing
	 * "".
	 */
	public static String[] splitChar(String target, char separator) {

		if (target == null)
			throw new NullReferenceException();

		int len = target.length();
		int[] found = new int[len];
		int count = 0;
		for (int i = 0; i < len; i++)
			if (target.charAt(i) == separator)
				found[count++] = i;
		String[] substrings = new String[count + 1];
		if (count == 0) {
			substrings[0] = target;
			return substrings;
		} else {
			int offset = 0;
			int end;
			int index = 0;
			for (int i = 0; i < count; i++) {
				end = found[i];
				substrings[index++] = target.substring(offset, end);
				offset = end + 1;
			}
			substrings[index] = target.substring(offset, len);
			return substrings;
		}
	}

	/**
	 * A null separator array makes splitCore use whitespaceChars, with no limit and empty parts
	 * kept.
	 */
	public static String[] splitWhitespace(String value) {
		if (value == null)
			throw new NullReferenceException();
		return splitChars(value, (char[]) null);
	}

	/**
	 * Splits a command line on whitespace; double quotes group words and are dropped.
	 */
	public static String[] splitArguments(String commandLine) {
		// Double quotes toggle grouping and are dropped; whitespace outside quotes, tested with
		// Character.isWhitespace, ends an argument. 'a "b c" d' gives a, b c, d; a bare "" yields
		// one empty argument because the quote itself starts one; an unclosed quote groups the
		// rest of the line.
		java.util.ArrayList<String> args = new java.util.ArrayList<String>();
		StringBuilder arg = null;
		boolean quoted = false;
		for (int i = 0; i < commandLine.length(); i++) {
			char c = commandLine.charAt(i);
			if (c == '"')
				quoted = !quoted;
			else if (!quoted && Character.isWhitespace(c)) {
				if (arg != null)
					args.add(arg.toString());
				arg = null;
				continue;
			}
			if (arg == null)
				arg = new StringBuilder();
			if (c != '"')
				arg.append(c);
		}
		if (arg != null)
			args.add(arg.toString());
		return args.toArray(new String[0]);
	}

	/**
	 * Splits on string separators with no limit on the number of parts.
	 */
	public static String[] splitLimit(String value, String[] separator, int options) {
		if (value == null)
			throw new NullReferenceException();
		return splitAny(value, separator, Integer.MAX_VALUE, options);
	}

	// options: 0 keeps empty entries, 1 removes them
	public static String[] splitAny(String target, String[] separator, int count, int options) {

		// At each step the earliest match among non-empty separators wins; on a tie the earlier
		// array entry wins, since only a strictly smaller position replaces it. "a--b-c" with
		// {"-", "--"} picks "-" at 1, then "-" at 2, then "-" at 4, giving a, "", b, c. Searches
		// use comparison type 4.
		if (target == null)
			throw new NullReferenceException();

		if (count < 0)
			throw new ArgumentOutOfRangeException("count", "Count cannot be less than zero.");

		if (options != 0 && options != 1)
			throw new ArgumentException(concatAllObjects("Illegal enum value: ", options, "."));

		// Count 0 gives no parts and count 1 gives the whole string, before separators are
		// examined.
		if (count <= 1)
			if (count == 0)
				return new String[0];
			else
				return new String[] { target };

		boolean trim = (options & 1) != 0;
		// A null or empty separator array falls back to whitespace character splitting in
		// splitCore.
		if (separator == null || separator.length == 0)
			return splitCore(target, null, count, trim);

		if (target.length() == 0 && trim)
			return new String[0];

		ObjectList<String> trueResults = new ObjectList<String>();
		int startIndex = 0;
		int count2 = 0;
		while (startIndex < target.length()) {
			int sepIndex = -1;
			int matchPos = Integer.MAX_VALUE;
			for (int i = 0; i < separator.length; i++) {
				String sep = separator[i];
				if (sep == null || sep.length() == 0)
					continue;
				int pos = indexOfComparisonRange(target, sep, startIndex, target.length() - startIndex, (short) 4);
				if ((pos >= 0) && (pos < matchPos)) {
					sepIndex = i;
					matchPos = pos;
				}
			}

			if (sepIndex == -1)
				break;

			// With option 1 an empty part (separator at the current start) is dropped and does not
			// count toward the limit; at count - 1 parts the loop stops so the rest becomes the
			// last part.
			if ((matchPos != startIndex) || !trim) {
				if (trueResults.size() == (count - 1))
					break;

				trueResults.add(substring(target, startIndex, matchPos - startIndex));
			}

			startIndex = matchPos + separator[sepIndex].length();
			count2++;
		}

		// count2 counts separator matches; with none the input comes back whole, so a non-removing
		// split of "" gives [""].
		if (count2 == 0)
			return new String[] { target };

		// With removal on, input consisting only of separators gives an empty array.
		if (trim && (count2 != 0) && (startIndex == target.length()) && (trueResults.size() == 0))
			return new String[0];

		// The tail is kept unless removal is on and the string ended right after a separator;
		// after a limit stop it still holds later separators.
		if (!trim || (startIndex != target.length()))
			trueResults.add(substringTail(target, startIndex));

		return trueResults.toArray(new String[0]);
	}

	/**
	 * No limit and empty parts kept.
	 */
	public static String[] splitChars(String target, char... separator) {

		if (target == null)
			throw new NullReferenceException();

		return splitCharsLimit(target, separator, Integer.MAX_VALUE, 0);
	}

	/**
	 * The empty-input check comes before the count check, so "" with option 1 gives no parts even
	 * for count 1.
	 */
	public static String[] splitCharsLimit(String target, char[] separator, int count, int options) {

		if (target == null)
			throw new NullReferenceException();

		if (count < 0)
			throw new ArgumentOutOfRangeException("count", "Count cannot be less than zero.");

		if (options != 0 && options != 1)
			throw new ArgumentException(concatAllObjects("Illegal enum value: ", options, "."));

		if (target.length() == 0 && (options & 1) != 0)
			return new String[0];

		if (count <= 1)
			if (count == 0)
				return new String[0];
			else
				return new String[] { target };

		return splitCore(target, separator, count, options != 0);
	}

	/**
	 * Records every separator position, cuts parts between them up to the limit, then either cuts
	 * the array to count (keeping empties) or, with trim, compacts out empty and null slots and
	 * re-splits a last part that still holds separators.
	 */
	private static String[] splitCore(String target, char[] separator, int count, boolean trim) {

		// No separators given means the whitespace table.
		if (separator == null || separator.length == 0)
			separator = whitespaceChars;

		int len = target.length();
		int[] found = new int[len];
		int count2 = 0;
		for (int i = 0; i < len; i++)
			for (int j = 0; j < separator.length; j++)
				if (target.charAt(i) == separator[j]) {
					found[count2++] = i;
					break;
				}

		// When every char is a separator (including the empty string) and removal is on, there are
		// no parts.
		if ((count2 == len) && trim)
			return new String[0];

		// A real limit caps how many separator positions are used; Integer.MAX_VALUE means all of
		// them.
		int arrayCount = count2;
		if (count != Integer.MAX_VALUE && count < count2)
			arrayCount = count;

		String[] substrings = new String[arrayCount + 1];
		if (count2 == 0) {
			substrings[0] = target;
			return substrings;
		}

		int offset = 0;
		int end;
		int index = 0;
		// With a limit only count - 1 parts are cut here so the tail can be the last one; with
		// trim, empty cuts are skipped and leave null slots at the end of the array.
		for (int i = 0; i < arrayCount && (count == Integer.MAX_VALUE || (i < count - 1)); i++) {
			end = found[i];
			var substring = target.substring(offset, end);
			if (!substring.equals(empty) || !trim)
				substrings[index++] = substring;
			offset = end + 1;
		}

		// The tail runs from just after the last used separator to the end; trimTrailing strips
		// separator chars from its front, so ("a,,b", {','}, 2, 0) cuts "a", then ",b" becomes
		// "b", giving a, b.
		end = len;
		String result = target.substring(offset, end);
		if (!trim || !result.equals(empty)) {
			if (result.length() > 0)
				result = trimTrailing(result, separator);
			substrings[index] = result;
		}

		// Without removal the array is cut to count entries when longer, dropping unused null
		// slots after a limited split.
		if ((substrings.length > count) && !trim) {
			var newarray = new String[count];
			SystemArray.arrayCopy(substrings, 0, newarray, 0, count);
			substrings = newarray;
		} else if (trim) {
			int rcount = 0;
			int index2 = 0;
			var indices2 = new int[substrings.length];
			for (var p : substrings) {
				if ((p != null) && !p.equals(empty)) {
					indices2[rcount++] = index2;
				}
				index2++;
			}

			if (rcount > 0) {
				var results = new String[rcount];
				for (var k = 0; k < rcount; k++)
					results[k] = substrings[indices2[k]];
				// A last part still holding a separator under the limit is split again with budget
				// count - rcount and spliced in its place. For (",a,,b,c", 2, 1) the leading empty
				// part is skipped, "a,,b,c" is re-split, giving a and "b,c".
				if (rcount < count && indexOfAny(results[rcount - 1], separator) != -1) {
					if (rcount == 1)
						return splitCore(results[rcount - 1], separator, count, trim);

					var subresults = splitCore(results[rcount - 1], separator, count - rcount, trim);
					results = java.util.Arrays.copyOf(results, rcount - 1 + subresults.length);
					for (var k = 0; k < subresults.length; k++)
						results[rcount - 1 + k] = subresults[k];

					substrings = results;
				} else
					substrings = results;
			} else {
				substrings = new String[0];
			}
		}

		return substrings;
	}

	/**
	 * Removes one leading separator char at a time while the first char is a separator; an empty
	 * string stops the loop since indexOfAny returns -1 for it. ",,b" gives "b".
	 */
	private static String trimTrailing(String result, char[] separator) {
		while (indexOfAny(result, separator) == 0) {
			result = substringTail(result, 1);
		}
		return result;
	}

	/**
	 * Limits the parts to count and keeps empty ones.
	 */
	public static String[] splitCharsN(String target, char[] separator, int count) {
		if (target == null)
			throw new NullReferenceException();
		return splitCharsLimit(target, separator, count, 0);
	}

	/**
	 * The short option value is checked by splitCharsLimit, which accepts only 0 and 1.
	 */
	public static String[] splitCharsOption(String target, char[] separator, short options) {
		if (target == null)
			throw new NullReferenceException();
		return splitCharsLimit(target, separator, Integer.MAX_VALUE, options);
	}

	/**
	 * Each null side counts as "", so two nulls give "".
	 */
	public static String concat2(String s, String s2) {
		if (s == null)
			s = "";
		if (s2 == null)
			s2 = "";
		return s + s2;
	}

	/**
	 * Only the left side can be null here; it becomes "".
	 */
	public static String concatChar(String s, char s2) {
		if (s == null)
			s = "";
		return s + s2;
	}

	/**
	 * A null left side becomes "" and the int is appended in decimal.
	 */
	public static String concatInt(String s, int s2) {
		if (s == null)
			s = "";
		return s + s2;
	}

	/**
	 * A null builder on the right is appended as the text "null" by Java string concatenation.
	 */
	public static String concatBuilder(String s, StringBuilder s2) {
		if (s == null)
			s = "";
		return s + s2;
	}

	/**
	 * A null right side is appended as "null"; otherwise its toString is used.
	 */
	public static String concatObject(String s, Object s2) {
		if (s == null)
			s = "";
		return s + s2;
	}

	/**
	 * Lowercases with the invariant culture when one is available and with the current culture
	 * otherwise; both paths end in toLowerWith.
	 */
	public static String toLower(String value) {

		if (value == null)
			throw new NullReferenceException();

		return CultureInfo.getInvariant() != null ? toLowerWith(value, CultureInfo.getInvariant())
				: toLowerCulture(value);
	}

	/**
	 * Same as startsWithComparison with type 0: current culture and option value 0.
	 */
	public static boolean startsWith(String value, String s) {

		if (value == null)
			throw new NullReferenceException();

		if (s == null)
			throw new ArgumentNullException("value");

		return CultureInfo.getCurrent().getCompareInfo().startsWith(value, s, 0L);
	}

	/**
	 * Argument checks come before the switch, so a null s fails even for an invalid comparison
	 * type.
	 */
	public static boolean startsWithComparison(String value, String s, short comparisonType) {

		if (value == null)
			throw new NullReferenceException();

		if (s == null)
			throw new ArgumentNullException("value");

		// 0/1: current culture, 2/3: invariant culture, 4/5: ordinal; odd values ignore case
		switch (comparisonType) {
			case 0:
				return CultureInfo.getCurrent().getCompareInfo().startsWith(value, s, 0L);
			case 1:
				return CultureInfo.getCurrent().getCompareInfo().startsWith(value, s, 1L);
			case 2:
				return CultureInfo.getInvariant().getCompareInfo().startsWith(value, s, 0L);
			case 3:
				return CultureInfo.getInvariant().getCompareInfo().startsWith(value, s, 1L);
			case 4:
				return CultureInfo.getCurrent().getCompareInfo().startsWith(value, s, 1073741824L);
			case 5:
				return CultureInfo.getCurrent().getCompareInfo().startsWith(value, s, 268435456L);
			default:
				// The message is built with format, so the short is boxed and goes through
				// ObjectFormatter.
				throw new ArgumentException(format("Invalid value '{0}' for StringComparison", comparisonType),
						"comparisonType");
		} // switch

	}

	/**
	 * A null culture means the current culture; ignoreCase selects option value 1 instead of 0.
	 */
	public static boolean startsWithCulture(String value, String s, boolean ignoreCase, CultureInfo cultureInfo) {

		if (value == null)
			throw new NullReferenceException();

		if (cultureInfo == null)
			cultureInfo = CultureInfo.getCurrent();

		return cultureInfo.getCompareInfo().startsWith(value, s, (ignoreCase ? 1L : 0L));
	}

	/**
	 * Uses the same type-to-culture mapping as startsWithComparison, including the current culture
	 * for types 4 and 5.
	 */
	public static boolean endsWithComparison(String value, String s, short comparisonType) {

		if (value == null)
			throw new NullReferenceException();

		if (s == null)
			throw new ArgumentNullException("value");

		switch (comparisonType) {
			case 0:
				return CultureInfo.getCurrent().getCompareInfo().endsWith(value, s, 0L);
			case 1:
				return CultureInfo.getCurrent().getCompareInfo().endsWith(value, s, 1L);
			case 2:
				return CultureInfo.getInvariant().getCompareInfo().endsWith(value, s, 0L);
			case 3:
				return CultureInfo.getInvariant().getCompareInfo().endsWith(value, s, 1L);
			case 4:
				return CultureInfo.getCurrent().getCompareInfo().endsWith(value, s, 1073741824L);
			case 5:
				return CultureInfo.getCurrent().getCompareInfo().endsWith(value, s, 268435456L);
			default:
				throw new ArgumentException(format("Invalid value '{0}' for StringComparison", comparisonType),
						"comparisonType");
		} // switch

	}

	/**
	 * A null culture means the current one, as in startsWithCulture.
	 */
	public static boolean endsWithCulture(String value, String s, boolean ignoreCase, CultureInfo cultureInfo) {

		if (value == null)
			throw new NullReferenceException();

		if (s == null)
			throw new ArgumentNullException("value");

		if (cultureInfo == null)
			cultureInfo = CultureInfo.getCurrent();

		return cultureInfo.getCompareInfo().endsWith(value, s, (ignoreCase ? 1L : 0L));
	}

	/**
	 * Same as endsWithComparison with type 0.
	 */
	public static boolean endsWith(String value, String s) {

		if (value == null)
			throw new NullReferenceException();

		if (s == null)
			throw new ArgumentNullException("value");

		return CultureInfo.getCurrent().getCompareInfo().endsWith(value, s, 0L);
	}

	/**
	 * Lowercases with the current culture through toLowerWith.
	 */
	public static String toLowerCulture(String value) {

		if (value == null)
			throw new NullReferenceException();

		return toLowerWith(value, CultureInfo.getCurrent());
	}

	/**
	 * Converts the culture with CultureInfo.toLocale and relies on String.toLowerCase(Locale), so
	 * locale-specific mappings apply.
	 */
	public static String toLowerWith(String s, CultureInfo cultureInfo) {

		if (s == null)
			throw new NullReferenceException();

		if (cultureInfo == null)
			throw new ArgumentNullException("culture");

		return s.toLowerCase(CultureInfo.toLocale(cultureInfo));
	}

	/**
	 * Builds a run of count copies of c; a negative count throws Java's IndexOutOfBoundsException,
	 * though the pad methods pass only positive counts.
	 */
	private static String padding(int count, char c) throws IndexOutOfBoundsException {
		if (count < 0) {
			throw new IndexOutOfBoundsException("Cannot pad a negative amount: " + count);
		}

		char[] paddingChars = new char[count];
		for (int i = 0; i < paddingChars.length; i++) {
			paddingChars[i] = c;
		}

		return new String(paddingChars);
	}

	/**
	 * A totalWidth no larger than the length returns s unchanged and never truncates; ("ab", 5,
	 * '.') gives "ab...".
	 */
	public static String padRight(String s, int totalWidth, char paddingChar) {
		if (s == null)
			throw new NullReferenceException();

		if (totalWidth < 0)
			throw new ArgumentOutOfRangeException("totalWidth", "< 0");

		if (s == null) {
			return null;
		}

		int diff = totalWidth - s.length();
		if (diff <= 0) {
			return s;
		}

		return s.concat(padding(diff, paddingChar));
	}

	/**
	 * Pads on the right with spaces.
	 */
	public static String padRightSpaces(String s, int totalWidth) {
		if (s == null)
			throw new NullReferenceException();

		return padRight(s, totalWidth, ' ');
	}

	/**
	 * Same rules as padRight with the fill placed first; ("ab", 4, '0') gives "00ab".
	 */
	public static String padLeft(String s, int totalWidth, char paddingChar) {
		if (s == null)
			throw new NullReferenceException();

		if (totalWidth < 0)
			throw new ArgumentOutOfRangeException("totalWidth", "< 0");

		if (s == null) {
			return null;
		}

		int diff = totalWidth - s.length();
		if (diff <= 0) {
			return s;
		}

		return padding(diff, paddingChar).concat(s);
	}

	/**
	 * Pads on the left with spaces.
	 */
	public static String padLeftSpaces(String s, int totalWidth) {
		if (s == null)
			throw new NullReferenceException();

		return padLeft(s, totalWidth, ' ');
	}

	/**
	 * Builds a new String from a char copy, so the result has the same content but is a separate
	 * instance.
	 */
	public static String copyString(String str) {
		if (str == null)
			throw new ArgumentNullException("str");
		int length = str.length();
		return new String(str.toCharArray(), 0, length);
	}

	/**
	 * Searches backward over the whole string, starting at the last char.
	 */
	public static int lastIndexOfString(String target, String value) {

		if (target == null)
			throw new NullReferenceException();

		return lastIndexOfRange(target, value, target.length() - 1, target.length());
	}

	/**
	 * An empty target gives 0 for an empty value and -1 otherwise, before the range search.
	 */
	public static int lastIndexOfComparison(String target, String value, short comparisonType) {

		if (target == null)
			throw new NullReferenceException();

		if (target.length() == 0)
			return (value.length() == 0) ? 0 : -1;

		return lastIndexOfComparisonRange(target, value, target.length() - 1, target.length(), comparisonType);
	}

	/**
	 * Searches backward over startIndex + 1 chars, i.e. from startIndex down to index 0, through
	 * lastIndexOfComparisonRange.
	 */
	public static int indexOfComparisonFrom(String target, String value, int startIndex, short comparisonType) {

		if (target == null)
			throw new NullReferenceException();

		return lastIndexOfComparisonRange(target, value, startIndex, startIndex + 1, comparisonType);
	}

	/**
	 * count becomes at + 1 when at is inside the string, so the window runs from at down to 0;
	 * "abcabc" with at 4 searches indexes 4..0. At at == length count stays at, and
	 * lastIndexOfRange moves the start back one.
	 */
	public static int lastIndexOfAt(String target, String value, int at) {

		if (target == null)
			throw new NullReferenceException();

		int count = at;
		if (count < target.length())
			count++;
		return lastIndexOfRange(target, value, at, count);
	}

	/**
	 * startIndex -1 passes the first check only with count 0. An empty value returns min(length -
	 * 1, startIndex), e.g. "abc" with startIndex 3 gives 2. startIndex equal to the length is
	 * stepped back one before the compare info search.
	 */
	public static int lastIndexOfRange(String target, String value, int startIndex, int count) {

		if (target == null)
			throw new NullReferenceException();

		if (value == null)
			throw new ArgumentNullException("value");

		if (target.length() == 0)
			return (value.length() == 0) ? 0 : -1;

		if (startIndex < (0 - 1) || startIndex > target.length())
			throw new ArgumentOutOfRangeException("startIndex", "< 0 || > this.Length");

		if (count < 0 || count > target.length())
			throw new ArgumentOutOfRangeException("count", "< 0 || > this.Length");

		if ((startIndex - count + 1) < 0)
			throw new ArgumentOutOfRangeException("startIndex - count + 1 < 0");

		if (value.length() == 0)
			return Math.min(target.length() - 1, startIndex);

		if (startIndex == 0)
			if (target.length() == 0)
				return -1;

		if (target.length() == 0) {
			if (value.length() > 0)
				return -1;
		}

		if (count == 0)
			return -1;

		if (startIndex == target.length())
			startIndex--;

		return CultureInfo.getCurrent().getCompareInfo().lastIndexOf(target, value, startIndex, count);
	}

	/**
	 * An empty target gives -1; otherwise the whole string is searched from the end.
	 */
	public static int lastIndexOfChar(String target, char c) {

		if (target == null)
			throw new NullReferenceException();

		if (target.length() == 0)
			return -1;

		return lastIndexOfCharRange(target, c, target.length() - 1, target.length());
	}

	/**
	 * Searches from at down to index 0, since count is at + 1.
	 */
	public static int lastIndexOfCharAt(String target, char c, int at) {

		if (target == null)
			throw new NullReferenceException();

		return lastIndexOfCharRange(target, c, at, at + 1);
	}

	/**
	 * Takes the count-char window ending at startIndex, finds the last c in it, and shifts the
	 * result by the window start i0: "abcabc", 'a', start 4, count 3 gives window "cab", local
	 * index 1, result 3.
	 */
	public static int lastIndexOfCharRange(String target, char c, int startIndex, int count) {
		if (target == null)
			throw new NullReferenceException();

		if (target.length() == 0)
			return -1;

		if (startIndex < 0 || startIndex >= target.length())
			throw new ArgumentOutOfRangeException("startIndex", "< 0 || >= this.Length");

		if (count < 0 || count > target.length())
			throw new ArgumentOutOfRangeException("count", "< 0 || > this.Length");

		if ((startIndex - count + 1) < 0)
			throw new ArgumentOutOfRangeException("startIndex - count + 1 < 0");

		var i0 = startIndex - count + 1;
		var i = target.substring(i0, startIndex + 1).lastIndexOf(c, count - 1);

		return (i >= 0) ? (i + i0) : i;
	}

	/**
	 * An empty value returns min(length - 1, startIndex) before startIndex is checked. The count
	 * check startIndex < count - 1 is the same bound as startIndex - count + 1 < 0. Types 4 and 5
	 * use the invariant culture here.
	 */
	public static int lastIndexOfComparisonRange(String target, String value, int startIndex, int count,
			short comparisonType) {

		if (target == null)
			throw new NullReferenceException();

		if (value == null)
			throw new ArgumentNullException("value");

		if (target.length() == 0)
			return (value.length() == 0) ? 0 : -1;

		if (comparisonType < 0 || comparisonType > 5)
			throw new ArgumentException("comparisonType");

		if (value.length() == 0)
			return Math.min(target.length() - 1, startIndex);

		if (startIndex < 0 || startIndex > target.length())
			throw new ArgumentOutOfRangeException("startIndex");

		if (count < 0 || startIndex < (count - 0 - 1))
			throw new ArgumentOutOfRangeException("count");

		switch (comparisonType) {
			case 0:
				return CultureInfo.getCurrent().getCompareInfo().lastIndexOf(target, value, startIndex, count,
						0L);
			case 1:
				return CultureInfo.getCurrent().getCompareInfo().lastIndexOf(target, value, startIndex, count,
						1L);
			case 2:
				return CultureInfo.getInvariant().getCompareInfo().lastIndexOf(target, value, startIndex, count,
						0L);
			case 3:
				return CultureInfo.getInvariant().getCompareInfo().lastIndexOf(target, value, startIndex, count,
						1L);
			case 4:
				return CultureInfo.getInvariant().getCompareInfo().lastIndexOf(target, value, startIndex, count,
						1073741824L);
			case 5:
				return CultureInfo.getInvariant().getCompareInfo().lastIndexOf(target, value, startIndex, count,
						268435456L);
			default:
				throw new ArgumentException(format("Invalid value '{0}' for StringComparison", comparisonType),
						"comparisonType");

		}

	}

	/**
	 * Reference equality covers two nulls; a single null gives false.
	 */
	public static boolean equalsValue(String str, String anObject) {
		return (str == anObject) || ((str != null) && str.equals(anObject));
	}

	/**
	 * Same as equalsValue; a non-String object gives false through String.equals.
	 */
	public static boolean equalsObject(String str, Object anObject) {
		return (str == anObject) || ((str != null) && str.equals(anObject));
	}

	/**
	 * Two nulls are equal, one null is not, otherwise compareComparison must return 0 for the
	 * chosen type.
	 */
	public static boolean equalsComparison(String target, String value, short comparisonType) {

		return (target == value)
				|| ((target != null) && (value != null) && (compareComparison(target, value, comparisonType) == 0));
	}

	/**
	 * Culture comparison with the current culture and option value 0.
	 */
	public static int compareCurrent(String target, String value) {
		return CultureInfo.getCurrent().getCompareInfo().compare(target, value, 0L);
	}

	/**
	 * ignoreCase selects option value 1 instead of 0, with the current culture.
	 */
	public static int compareIgnoring(String target, String value, boolean ignoreCase) {
		return CultureInfo.getCurrent().getCompareInfo().compare(target, value,
				ignoreCase ? 1L : 0L);
	}

	/**
	 * A null culture is rejected here, unlike startsWithCulture, which substitutes the current
	 * one.
	 */
	public static int compareCulture(String target, String value, boolean ignoreCase, CultureInfo cultureInfo) {

		if (cultureInfo == null)
			throw new ArgumentNullException("culture");

		return cultureInfo.getCompareInfo().compare(target, value,
				ignoreCase ? 1L : 0L);
	}

	/**
	 * Case-sensitive substring comparison in the current culture.
	 */
	public static int compareSubstring(String target, int targetIndex, String value, int valueIndex, int length) {

		return compareSubstringCulture(target, targetIndex, value, valueIndex, length, false,
				CultureInfo.getCurrent());
	}

	/**
	 * Substring comparison in the current culture, optionally ignoring case.
	 */
	public static int compareSubstringIgnoring(String target, int targetIndex, String value, int valueIndex, int length,
			boolean ignoreCase) {
		return compareSubstringCulture(target, targetIndex, value, valueIndex, length, ignoreCase,
				CultureInfo.getCurrent());
	}

	/**
	 * A zero length returns 0 before null and index checks; a null sorts before any string.
	 * Indexes may equal the length and each side's length is clipped to what remains: "abc" at
	 * index 2 with length 5 compares 1 char.
	 */
	public static int compareSubstringCulture(String target, int targetIndex, String value, int valueIndex, int length,
			boolean ignoreCase, CultureInfo cultureInfo) {

		if (cultureInfo == null)
			throw new ArgumentNullException("culture");

		if (length == 0)
			return 0;

		if (target == null)
			if (value == null)
				return 0;
			else
				return -1;

		if (value == null)
			return 1;

		if (targetIndex > target.length() || valueIndex > value.length() || targetIndex < 0 || valueIndex < 0
				|| length < 0)
			throw new ArgumentException();

		long options = ignoreCase ? 1L : 0L;

		int targetLen = length;
		int valueLen = length;
		if (length > target.length() - targetIndex) {
			targetLen = target.length() - targetIndex;
		}
		if (length > value.length() - valueIndex) {
			valueLen = value.length() - valueIndex;
		}

		return cultureInfo.getCompareInfo().compare(target, targetIndex, targetLen, value, valueIndex, valueLen,
				options);
	}

	/**
	 * Unlike compareSubstringCulture it does no index checks and has no zero-length shortcut; the
	 * caller supplies the option bits directly.
	 */
	public static int compareSubstringOptions(String target, int targetIndex, String value, int valueIndex, int length,
			CultureInfo cultureInfo, long options) {
		if (cultureInfo == null)
			throw new ArgumentNullException("culture");

		if (target == null)
			return ((value == null) ? 0 : -1);

		if (value == null) {
			return 1;
		}

		int targetLen = length;
		int valueLen = length;
		if (length > (target.length() - targetIndex)) {
			targetLen = (target.length() - targetIndex);
		}
		if (length > (value.length() - valueIndex)) {
			valueLen = (value.length() - valueIndex);
		}

		return cultureInfo.getCompareInfo().compare(target, targetIndex, targetLen, value, valueIndex, valueLen,
				options);
	}

	/**
	 * Types 0 to 3 use culture comparison with ignore-case on odd values (current culture for 0
	 * and 1, invariant for 2 and 3); 4 and 5 use ordinal slices, with 5 ignoring case.
	 */
	public static int compareSubstringComparison(String target, int targetIndex, String value, int valueIndex,
			int length, short comparisonType) {
		switch (comparisonType) {
			case 0:
				return compareSubstringCulture(target, targetIndex, value, valueIndex, length, false,
						CultureInfo.getCurrent());

			case 1:
				return compareSubstringCulture(target, targetIndex, value, valueIndex, length, true,
						CultureInfo.getCurrent());

			case 2:
				return compareSubstringCulture(target, targetIndex, value, valueIndex, length, false,
						CultureInfo.getInvariant());

			case 3:
				return compareSubstringCulture(target, targetIndex, value, valueIndex, length, true,
						CultureInfo.getInvariant());

			case 4:
				return compareOrdinalSubstring(target, targetIndex, value, valueIndex, length);

			case 5:
				return compareIgnoreCaseSubstring(target, targetIndex, value, valueIndex, length);

			default:
				throw new ArgumentException(format("Invalid value '{0}' for StringComparison", comparisonType)
						+ "\r\n" + "Parameter name: comparisonType");
		}
	}

	public static int compareWithOptions(String target, String value, CultureInfo cultureInfo, long options) {
		if (cultureInfo == null)
			throw new ArgumentNullException("culture");

		return cultureInfo.getCompareInfo().compare(target, value, options);
	}

	/**
	 * Types 4 and 5 use String.compareTo and compareToIgnoreCase, so their results are character
	 * or length differences, not only -1, 0 or 1.
	 */
	public static int compareComparison(String target, String value, short comparisonType) {
		switch (comparisonType) {
			case 0:
				return compareCulture(target, value, false, CultureInfo.getCurrent());

			case 1:
				return compareCulture(target, value, true, CultureInfo.getCurrent());

			case 2:
				return compareCulture(target, value, false, CultureInfo.getInvariant());

			case 3:
				return compareCulture(target, value, true, CultureInfo.getInvariant());

			case 4:
				return compareOrdinal(target, value);

			case 5:
				return compareIgnoreCaseOrdinal(target, value);

			default:
				throw new ArgumentException(format("Invalid value '{0}' for StringComparison", comparisonType)
						+ "\r\n" + "Parameter name: comparisonType");
		}
	}

	/**
	 * A null sorts first. compareTo returns the difference of the first differing chars or of the
	 * lengths: ("b", "a") gives 1 and ("a", "abc") gives -2.
	 */
	public static int compareOrdinal(String target, String value) {

		if (target == null)
			return ((value == null) ? 0 : -1);

		if (value == null)
			return 1;

		return target.compareTo(value);
	}

	/**
	 * Each slice is clipped to its string's end with Math.min; ("hello", 1, "yellow", 1, 3)
	 * compares "ell" with "ell" and gives 0.
	 */
	public static int compareOrdinalSubstring(String target, int targetIndex, String value, int valueIndex, int length) {

		if (target == null)
			return ((value == null) ? 0 : -1);

		if (value == null)
			return 1;

		if (targetIndex > target.length() || valueIndex > value.length() || targetIndex < 0 || valueIndex < 0
				|| length < 0)
			throw new ArgumentException();

		var targetSlice = target.substring(targetIndex, Math.min(targetIndex + length, target.length()));
		var valueSlice = value.substring(valueIndex, Math.min(valueIndex + length, value.length()));
		return targetSlice.compareTo(valueSlice);
	}

	/**
	 * A null sorts first; otherwise compareToIgnoreCase compares char by char after case folding.
	 */
	private static int compareIgnoreCaseOrdinal(String target, String value) {
		if (target == null)
			return ((value == null) ? 0 : -1);

		if (value == null)
			return 1;

		return target.compareToIgnoreCase(value);
	}

	/**
	 * Same slicing and checks as compareOrdinalSubstring, compared with compareToIgnoreCase.
	 */
	private static int compareIgnoreCaseSubstring(String target, int targetIndex, String value, int valueIndex,
			int length) {
		if (target == null)
			return ((value == null) ? 0 : -1);

		if (value == null)
			return 1;

		if (targetIndex > target.length() || valueIndex > value.length() || targetIndex < 0 || valueIndex < 0
				|| length < 0)
			throw new ArgumentException();

		var targetSlice = target.substring(targetIndex, Math.min(targetIndex + length, target.length()));
		var valueSlice = value.substring(valueIndex, Math.min(valueIndex + length, value.length()));
		return targetSlice.compareToIgnoreCase(valueSlice);
	}

	/**
	 * Returns the index of s, not a boolean: an empty s gives 0, an empty value gives -1,
	 * otherwise the current culture's indexOf searches the whole string with option value
	 * 1073741824.
	 */
	public static int containsString(String value, String s) {

		if (value == null)
			throw new NullReferenceException();

		if (s == null)
			throw new ArgumentNullException("value");

		if (s.length() == 0)
			return 0;

		if (value.length() == 0)
			return -1;

		return CultureInfo.getCurrent().getCompareInfo().indexOf(value, s, 0, value.length(),
				1073741824L);
	}

	/**
	 * The search runs from startIndex to the end of the string.
	 */
	public static int indexOfStringFrom(String target, String value, int startIndex) {

		if (target == null)
			throw new NullReferenceException();

		return indexOfStringRange(target, value, startIndex, target.length() - startIndex);
	}

	/**
	 * Searches from index 0.
	 */
	public static int indexOfChar(String target, char c) {

		if (target == null)
			throw new NullReferenceException();

		return indexOfCharFrom(target, c, 0);
	}

	/**
	 * at may equal the length and then gives -1 instead of throwing; otherwise String.indexOf is
	 * used.
	 */
	public static int indexOfCharFrom(String target, char c, int at) {

		if (target == null)
			throw new NullReferenceException();

		if (at < 0)
			throw new ArgumentOutOfRangeException("startIndex", "< 0");

		if (at > target.length())
			throw new ArgumentOutOfRangeException("startIndex", "startIndex > this.length");

		if ((at == 0) && (target.length() == 0))
			return -1;

		if (at == target.length())
			return -1;

		return target.indexOf(c, at);
	}

	/**
	 * String.indexOf searches to the end, so a hit past the window is turned into -1: "abcabc",
	 * 'a', start 1, count 3 finds 3 (3 < 4); with count 2, 3 >= 3 gives -1.
	 */
	public static int indexOfCharRange(String target, char c, int startIndex, int count) {

		if (target == null)
			throw new NullReferenceException();

		if (startIndex < 0 || startIndex > target.length())
			throw new ArgumentOutOfRangeException("startIndex", "Cannot be negative and must be< 0");

		if (count < 0)
			throw new ArgumentOutOfRangeException("count", "< 0");

		if (startIndex > target.length() - count)
			throw new ArgumentOutOfRangeException("count", "startIndex + count > this.length");

		if ((startIndex == 0) && (target.length() == 0))
			return -1;

		if (startIndex == target.length())
			return -1;

		if (count == 0)
			return -1;

		var i = target.indexOf(c, startIndex);
		if (i >= startIndex + count)
			return -1;

		return i;
	}

	/**
	 * Searches the whole string with the given comparison type.
	 */
	public static int indexOfComparison(String target, String value, short comparisonType) {

		if (target == null)
			throw new NullReferenceException();

		return indexOfComparisonRange(target, value, 0, target.length(), comparisonType);
	}

	/**
	 * Searches from startIndex to the end.
	 */
	public static int indexOfComparisonFrom2(String target, String value, int startIndex, short comparisonType) {

		if (target == null)
			throw new NullReferenceException();

		return indexOfComparisonRange(target, value, startIndex, target.length() - startIndex, comparisonType);
	}

	/**
	 * Unlike the other search entries, value and the range are not checked here and go straight to
	 * compare info; types 4 and 5 use the invariant culture.
	 */
	public static int indexOfComparisonRange(String target, String value, int startIndex, int count,
			short comparisonType) {
		if (target == null)
			throw new NullReferenceException();

		switch (comparisonType) {
			case 0:
				return CultureInfo.getCurrent().getCompareInfo().indexOf(target, value, startIndex, count,
						0L);
			case 1:
				return CultureInfo.getCurrent().getCompareInfo().indexOf(target, value, startIndex, count,
						1L);
			case 2:
				return CultureInfo.getInvariant().getCompareInfo().indexOf(target, value, startIndex, count,
						0L);
			case 3:
				return CultureInfo.getInvariant().getCompareInfo().indexOf(target, value, startIndex, count,
						1L);
			case 4:
				return CultureInfo.getInvariant().getCompareInfo().indexOf(target, value, startIndex, count,
						1073741824L);
			case 5:
				return CultureInfo.getInvariant().getCompareInfo().indexOf(target, value, startIndex, count,
						268435456L);
			default:
				throw new ArgumentException(format("Invalid value '{0}' for StringComparison", comparisonType),
						"comparisonType");
		}
	}

	/**
	 * An empty value returns startIndex even when it equals the length; otherwise the current
	 * culture is searched with option value 0.
	 */
	public static int indexOfStringRange(String target, String value, int startIndex, int count) {

		if (target == null)
			throw new NullReferenceException();

		if (value == null)
			throw new ArgumentNullException("value");

		if (startIndex < 0 || startIndex > target.length())
			throw new ArgumentOutOfRangeException("startIndex", "Cannot be negative, and should not exceed length of string.");

		if (count < 0 || startIndex > target.length() - count)
			throw new ArgumentOutOfRangeException("count", "Cannot be negative, and should point to location in string.");

		if ((value.length() == 0))
			return startIndex;

		if ((startIndex == 0) && (target.length() == 0))
			return -1;

		if (count == 0)
			return -1;

		return CultureInfo.getCurrent().getCompareInfo().indexOf(target, value, startIndex, count, 0L);
	}

	/**
	 * A null element becomes the empty string; others use toString.
	 */
	private static String[] toStringArray(Object[] args) {
		int i, len;
		var result = new String[args.length];
		for (i = 0, len = args.length; i < len; i++) {
			result[i] = (args[i] == null) ? empty : args[i].toString();
		}
		return result;
	}

	/**
	 * First pass totals the lengths so the builder is allocated once; second pass appends; null
	 * entries are skipped in both.
	 */
	private static StringBuilder concatToBuilder(String[] args) {
		final int len = args.length;
		int total = 0;
		for (int i = 0; i < len; i++) {
			if (args[i] != null) {
				total += args[i].length();
			}
		}
		StringBuilder builder = new StringBuilder(total);
		for (int i = 0; i < len; i++) {
			if (args[i] != null) {
				builder.append(args[i]);
			}
		}
		return builder;
	}

	/**
	 * A null array gives null, not "", and no arguments give ""; ("a", null, "b") gives "ab".
	 */
	public static String concatAll(String... args) {
		if (args == null) {
			return null;
		}
		int len = args.length;
		if (len == 0) {
			return empty;
		}
		StringBuilder builder = concatToBuilder(args);
		return builder.toString();
	}

	/**
	 * Each argument is converted first through toStringArray, so ("Illegal enum value: ", 3, ".")
	 * gives "Illegal enum value: 3.".
	 */
	public static String concatAllObjects(Object... args) {
		if (args == null) {
			return null;
		}
		int len = args.length;
		if (len == 0) {
			return empty;
		}
		var strings = toStringArray(args);
		StringBuilder builder = concatToBuilder(strings);
		return builder.toString();
	}

	/**
	 * An empty value counts as contained, since containsString returns 0 for it.
	 */
	public static boolean containsValue(String str, String value) {
		if (str == null)
			throw new NullReferenceException();
		return (containsString(str, value) != -1);
	}

	/**
	 * Interns a fresh copy: if obj is already the pooled instance the pool returns obj and it is
	 * returned; otherwise the pool returns another instance and the result is null.
	 */
	public static String tryIntern(String obj) {
		if (obj == null)
			throw new ArgumentNullException("str");

		var internedStr = (new String(obj)).intern();
		if (obj == internedStr)
			return internedStr;
		else
			return null;
	}

	/**
	 * Returns the pooled instance from String.intern.
	 */
	public static String intern2(String obj) {
		if (obj == null)
			throw new ArgumentNullException("str");

		return obj.intern();
	}

	/**
	 * A start of 0 returns the same instance before any range check; a start equal to the length
	 * gives "".
	 */
	public static String substringTail(String value, int startIndex) {

		if (value == null)
			throw new NullReferenceException();

		if (startIndex == 0)
			return value;

		if (startIndex < 0 || startIndex > value.length())
			throw new ArgumentOutOfRangeException("startIndex");

		return value.substring(startIndex);
	}

	/**
	 * Length is checked before start; startIndex > length - length keeps the bound free of
	 * overflow; the full range returns the same instance.
	 */
	public static String substring(String target, int startIndex, int length) {

		if (target == null)
			throw new NullReferenceException();

		if (length < 0)
			throw new ArgumentOutOfRangeException("length", "Cannot be negative.");

		if (startIndex < 0)
			throw new ArgumentOutOfRangeException("startIndex", "Cannot be negative.");

		if (startIndex > target.length())
			throw new ArgumentOutOfRangeException("startIndex", "Cannot exceed length of string.");

		if (startIndex > target.length() - length)
			throw new ArgumentOutOfRangeException("length", "startIndex + length cannot exceed length of string.");

		if ((startIndex == 0) && (length == target.length()))
			return target;

		return target.substring(startIndex, startIndex + length);
	}

	/**
	 * Copies the whole string into a new array.
	 */
	public static char[] toCharArray(String target) {

		if (target == null)
			throw new NullReferenceException();

		return toCharArrayRange(target, 0, target.length());
	}

	/**
	 * Copies the full char array and then the requested slice: ("hello", 1, 3) gives
	 * {'e','l','l'}.
	 */
	public static char[] toCharArrayRange(String target, int startIndex, int length) {
		if (target == null)
			throw new NullReferenceException();

		if (startIndex < 0)
			throw new ArgumentOutOfRangeException("startIndex", "< 0");

		if (length < 0)
			throw new ArgumentOutOfRangeException("length", "< 0");

		if (startIndex > target.length() - length)
			throw new ArgumentOutOfRangeException("startIndex", "Must be greater than the length of the string.");

		var result = new char[length];
		SystemArray.arrayCopy(target.toCharArray(), startIndex, result, 0, length);
		return result;
	}

	/**
	 * Returns its argument so the check can be used inline.
	 */
	public static String checkNotNull(String str) {
		if (str == null)
			throw new NullReferenceException();
		return str;
	}

	/**
	 * Uses the current culture, whereas toLower prefers the invariant culture.
	 */
	public static String toUpper(String value) {

		if (value == null)
			throw new NullReferenceException();

		return toUpperWith(value, CultureInfo.getCurrent());
	}

	/**
	 * Converts the culture with CultureInfo.toLocale for String.toUpperCase(Locale).
	 */
	public static String toUpperWith(String s, CultureInfo cultureInfo) {

		if (s == null)
			throw new NullReferenceException();

		if (cultureInfo == null)
			throw new ArgumentNullException("culture");

		return s.toUpperCase(CultureInfo.toLocale(cultureInfo));
	}

	/**
	 * Uppercases with the invariant culture.
	 */
	public static String toUpperInvariant(String value) {

		if (value == null)
			throw new NullReferenceException();

		return toUpperWith(value, CultureInfo.getInvariant());
	}

	/**
	 * Same as charAt.
	 */
	@Deprecated
	public static char charAtOld(String x, int i) {
		return charAt(x, i);
	}

	/**
	 * A null string throws ArgumentNullException here, not NullReferenceException as elsewhere; an
	 * index outside 0..length - 1 throws IndexOutOfRangeException.
	 */
	public static char charAt(String x, int i) {
		if (x == null)
			throw new ArgumentNullException("str");

		if ((i >= 0) && (i < x.length())) {
			return x.charAt(i);
		} else {
			throw new IndexOutOfRangeException();
		}
	}

	/**
	 * Same as concatAllObjects, including null for a null array.
	 */
	public static String concat(Object... args) {
		return concatAllObjects(args);
	}

	/**
	 * Joins the parts with no separator.
	 */
	public static String join(String[] parts) {
		return concatAll(parts);
	}

	/**
	 * Null-safe equality through equalsValue.
	 */
	public static boolean areEqual(String a, String b) {
		return equalsValue(a, b);
	}

	public static boolean equals(String a, String b) {
		return equalsValue(a, b);
	}

	/**
	 * Equality under one of the comparison types 0 to 5.
	 */
	public static boolean equals(String a, String b, short comparisonType) {
		return equalsComparison(a, b, comparisonType);
	}

	/**
	 * Same as removeRange.
	 */
	public static String remove(String target, int startIndex, int count) {
		return removeRange(target, startIndex, count);
	}

	/**
	 * Same as replaceAll, so an empty oldValue throws and a null newValue deletes.
	 */
	public static String replace(String target, String oldValue, String newValue) {
		return replaceAll(target, oldValue, newValue);
	}

	public static String replace(String target, char oldChar, char newChar) {
		return replaceChar(target, oldChar, newChar);
	}

	public static String insert(String target, int index, String value) {
		return insertAt(target, index, value);
	}

	/**
	 * Searches for the char from index 0.
	 */
	public static int indexOf(String target, char c) {
		return indexOfChar(target, c);
	}

	public static int indexOf(String target, char c, int startIndex) {
		return indexOfCharFrom(target, c, startIndex);
	}

	/**
	 * Returns containsString's result: a culture-based search in which an empty value gives 0.
	 */
	public static int indexOf(String target, String value) {
		return containsString(target, value);
	}

	/**
	 * Keeps empty parts; no separators means whitespace.
	 */
	public static String[] split(String target, char... separator) {
		return splitChars(target, separator);
	}

	/**
	 * Null counts as blank; otherwise blank means nothing is left after trimming the whitespace
	 * table.
	 */
	public static boolean isBlank(String v) {
		return v == null || trim(v).length() == 0;
	}

	/**
	 * Unicode normalization form C.
	 */
	public static String normalize(String s) {
		return java.text.Normalizer.normalize(s, java.text.Normalizer.Form.NFC);
	}

	/**
	 * A null array gives the empty string.
	 */
	public static String fromChars(char[] chars) {
		return charsToString(chars);
	}

	/**
	 * Same checks as charRangeToString.
	 */
	public static String fromChars(char[] chars, int startIndex, int length) {
		return charRangeToString(chars, startIndex, length);
	}

	/**
	 * Covers the boxed integer and floating types plus Decimal; Character, Boolean and other
	 * Number types do not pass here, so formatInto gives them to ValueFormatter or toString.
	 */
	private static boolean isNumeric(Object obj) {
		boolean result = false;
		if (obj instanceof java.lang.Byte
				|| obj instanceof java.lang.Short
				|| obj instanceof java.lang.Integer
				|| obj instanceof java.lang.Long
				|| obj instanceof java.lang.Double
				|| obj instanceof java.lang.Float
				|| obj instanceof Decimal) {
			result = true;
		}
		return result;
	}

}
