/*
 * Wraps a java.lang.StringBuilder and turns each call into its Java equivalent, returning this so
 * calls chain. Where the Java method wants an end index, a (start, count) range is converted to
 * (start, start + count). Doubles and floats, whether primitive or boxed, go through format and
 * DoubleHelper, and booleans print as True or False.
 */
package com.aspose.barcode.internal.ms.System.Text;

import com.aspose.barcode.internal.arrays.DoubleHelper;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.datetime.FormatProvider;

/**
 * Mutable text with the .NET builder's rules: ranges are (start, count), numbers print as .NET
 * prints them, and null appends nothing.
 */
public final class StringBuilder {
    private final java.lang.StringBuilder sb;

    public StringBuilder() {
        sb = new java.lang.StringBuilder();
    }

    public StringBuilder(int capacity) {
        sb = new java.lang.StringBuilder(capacity);
    }

    public StringBuilder(String value) {
        sb = new java.lang.StringBuilder(value == null ? "" : value);
    }

    public StringBuilder(String value, int capacity) {
        // The capacity is raised to at least the value's length, so the first append fits without
        // the buffer growing; a null value then appends nothing.
        sb = new java.lang.StringBuilder(Math.max(capacity, value == null ? 0 : value.length()));
        append(value);
    }

    public StringBuilder append(String value) {
        if (value != null)
            sb.append(value);
        return this;
    }

    public StringBuilder append(Object value) {
        // Boxed floating values are routed to format so they print like the primitive overloads,
        // and the Float check keeps float precision for a boxed Float.
        if (value instanceof Double || value instanceof Float)
            return append(format(((Number) value).doubleValue(), value instanceof Float));
        if (value instanceof Boolean)
            return append(((Boolean) value).booleanValue());
        // Any other object, including boxed integers, prints through toString.
        return append(value == null ? null : value.toString());
    }

    public StringBuilder append(char value) {
        sb.append(value);
        return this;
    }

    public StringBuilder append(boolean value) {
        sb.append(value ? "True" : "False");
        return this;
    }

    public StringBuilder append(int value) {
        sb.append(value);
        return this;
    }

    public StringBuilder append(long value) {
        sb.append(value);
        return this;
    }

    public StringBuilder append(double value) {
        sb.append(format(value, false));
        return this;
    }

    public StringBuilder append(float value) {
        sb.append(format(value, true));
        return this;
    }

    public StringBuilder append(char[] value) {
        if (value != null)
            sb.append(value);
        return this;
    }

    public StringBuilder append(char value, int repeatCount) {
        // A zero or negative repeatCount appends nothing because the loop never runs.
        for (int i = 0; i < repeatCount; i++)
            sb.append(value);
        return this;
    }

    public StringBuilder append(String value, int startIndex, int count) {
        if (value != null)
            sb.append(value, startIndex, startIndex + count);
        return this;
    }

    public StringBuilder append(char[] value, int startIndex, int count) {
        if (value != null)
            sb.append(value, startIndex, count);
        return this;
    }

    public StringBuilder appendChar(char value) {
        return append(value);
    }

    public StringBuilder appendInt(int value) {
        return append(value);
    }

    public StringBuilder appendLine() {
        // Uses the platform line separator, so the appended text differs between systems, for
        // example "\n" or "\r\n".
        return append(System.lineSeparator());
    }

    public StringBuilder appendLine(String value) {
        return append(value).appendLine();
    }

    public StringBuilder appendFormat(String format, Object... args) {
        return append(StringUtil.format(format, args));
    }

    public StringBuilder appendFormat(FormatProvider provider, String format, Object... args) {
        return append(StringUtil.formatWith(provider, format, args));
    }

    public StringBuilder insert(int index, String value) {
        if (value != null)
            sb.insert(index, value);
        return this;
    }

    public StringBuilder insert(int index, char value) {
        sb.insert(index, value);
        return this;
    }

    public StringBuilder remove(int startIndex, int length) {
        // The count is converted to Java's exclusive end index: remove(2, 3) on "abcdef" deletes
        // "cde" and leaves "abf".
        sb.delete(startIndex, startIndex + length);
        return this;
    }

    public StringBuilder replace(String oldValue, String newValue) {
        // Replaces every occurrence in a full copy of the text, then rebuilds the buffer from it;
        // a null newValue removes the matches.
        String s = sb.toString().replace(oldValue, newValue == null ? "" : newValue);
        sb.setLength(0);
        sb.append(s);
        return this;
    }

    public StringBuilder replace(char oldChar, char newChar) {
        for (int i = 0; i < sb.length(); i++)
            if (sb.charAt(i) == oldChar)
                sb.setCharAt(i, newChar);
        return this;
    }

    public char charAt(int index) {
        return sb.charAt(index);
    }

    public void setCharAt(int index, char value) {
        sb.setCharAt(index, value);
    }

    public int getLength() {
        return sb.length();
    }

    public int length() {
        return sb.length();
    }

    public void setLength(int value) {
        sb.setLength(value);
    }

    public String toString(int startIndex, int length) {
        // As in remove, length becomes an end index; the builder itself is left unchanged.
        return sb.substring(startIndex, startIndex + length);
    }

    @Override
    public String toString() {
        return sb.toString();
    }

    private static String format(double value, boolean single) {
        // For a float, the value is narrowed back to float and reparsed from Float.toString, so
        // the shortest float decimal is formatted: 0.1f widens to 0.10000000149011612 but reparses
        // as 0.1.
        return DoubleHelper.formatDouble(single ? Double.parseDouble(Float.toString((float) value)) : value);
    }
}
