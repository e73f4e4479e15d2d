/*
 * A subclass need only implement write(char). The other overloads format their value to a string
 * or char array and pass it down, and synchronizedWriter wraps any writer with a lock.
 */
package com.aspose.barcode.internal.io;

import com.aspose.barcode.internal.arrays.StringUtil;

/**
 * Writes text. Every overload ends in write(char), write(char[], int, int) or write(String), and
 * writeLine writes its text and the line break in one write(String) call.
 */
public abstract class TextWriter {
    /**
     * The platform line separator, e.g. "\n" on Linux or "\r\n" on Windows, read once when the
     * class loads.
     */
    private static final String newLine = System.lineSeparator();

    public abstract void write(char value);

    public void write(char[] buffer, int index, int count) {
        for (int i = index; i < index + count; i++)
            write(buffer[i]);
    }

    public void write(String value) {
        if (value != null)
            write(value.toCharArray(), 0, value.length());
    }

    public void write(char[] buffer) {
        if (buffer != null)
            write(buffer, 0, buffer.length);
    }

    public void write(boolean value) {
        // Booleans are written capitalized as "True" and "False", not in the lower case that
        // String.valueOf gives.
        write(value ? "True" : "False");
    }

    public void write(int value) {
        write(String.valueOf(value));
    }

    public void write(long value) {
        write(String.valueOf(value));
    }

    public void write(float value) {
        write(String.valueOf(value));
    }

    public void write(double value) {
        write(String.valueOf(value));
    }

    public void write(Object value) {
        if (value != null)
            write(value.toString());
    }

    public void write(String format, Object... args) {
        write(StringUtil.format(format, args));
    }

    public void writeLine() {
        write(newLine);
    }

    public void writeLine(String value) {
        // A null value writes just the line break; text and break go out as one string, so a
        // synchronized wrapper cannot let other writes fall between them.
        write(value == null ? newLine : value + newLine);
    }

    public void writeLine(char value) {
        writeLine(String.valueOf(value));
    }

    public void writeLine(char[] buffer) {
        writeLine(buffer == null ? null : new String(buffer));
    }

    public void writeLine(char[] buffer, int index, int count) {
        // Unlike writeLine(char[]), this overload has no null check, so new String throws on a
        // null buffer.
        writeLine(new String(buffer, index, count));
    }

    public void writeLine(boolean value) {
        writeLine(value ? "True" : "False");
    }

    public void writeLine(int value) {
        writeLine(String.valueOf(value));
    }

    public void writeLine(long value) {
        writeLine(String.valueOf(value));
    }

    public void writeLine(float value) {
        writeLine(String.valueOf(value));
    }

    public void writeLine(double value) {
        writeLine(String.valueOf(value));
    }

    public void writeLine(Object value) {
        writeLine(value == null ? null : value.toString());
    }

    public void writeLine(String format, Object... args) {
        writeLine(StringUtil.format(format, args));
    }

    /**
     * Does nothing here; writers that hold text override it.
     */
    public void flush() {
    }

    /**
     * A writer whose writes, each whole, are serialized on the returned object.
     */
    public static TextWriter synchronizedWriter(final TextWriter writer) {
        // Only the three write primitives and flush are overridden; every other overload,
        // inherited from this class, calls one of them on the wrapper and so also takes its lock.
        // The lock is the wrapper itself, so calls made straight on the wrapped writer are not
        // serialized.
        return new TextWriter() {
            @Override
            public synchronized void write(char value) {
                writer.write(value);
            }

            @Override
            public synchronized void write(char[] buffer, int index, int count) {
                writer.write(buffer, index, count);
            }

            @Override
            public synchronized void write(String value) {
                writer.write(value);
            }

            @Override
            public synchronized void flush() {
                writer.flush();
            }
        };
    }
}
