/*
 * Routes console text through shared static writer and reader objects. The static initializer
 * calls initStreams, which wraps System.out and System.err in auto-flushing synchronized writers
 * over ConsoleOutput, and wraps System.in in a reader over ConsoleInput. Every write and writeLine
 * overload forwards to whatever out holds at that moment, and read and readLine forward to in. The
 * three streams and two encodings are shared state. Changing either encoding rebuilds all three
 * streams, which replaces any writer or reader installed earlier through setOut, setError or
 * setIn.
 */
package com.aspose.barcode.internal.arrays;

import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;
import com.aspose.barcode.internal.marshal.InParam;
import com.aspose.barcode.internal.marshal.OutParam;
import com.aspose.barcode.internal.ms.System.Text.Encoding;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.io.StreamReader;
import com.aspose.barcode.internal.io.StreamWriter;
import com.aspose.barcode.internal.io.TextReader;
import com.aspose.barcode.internal.io.TextWriter;

import java.awt.Toolkit;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;

public class Console {
    /**
     * Both encodings are declared above the static block, so they already hold Encoding.getDefault
     * when the initializer passes them to initStreams.
     */
    static Encoding inputEncoding = Encoding.getDefault();
    static Encoding outputEncoding = Encoding.getDefault();

    /**
     * Reassigned by setOut and by every initStreams call, so a reference saved from getOut can go
     * stale after an encoding change.
     */
    static TextWriter out;
    private static TextWriter error;
    private static TextReader in;

    static {
        initStreams(inputEncoding, outputEncoding);
    }

    public static TextWriter getError() {
        return error;
    }

    public static TextWriter getOut() {
        return out;
    }

    public static TextReader getIn() {
        return in;
    }

    public static ByteStream createErrorStream() {
        return new ConsoleOutput(System.err);
    }

    public static ByteStream createInputStream() {
        return new ConsoleInput(System.in);
    }

    public static ByteStream createOutputStream() {
        return new ConsoleOutput(System.out);
    }

    /**
     * Only null is rejected; the new writer lasts until the next setInputEncoding or
     * setOutputEncoding call rebuilds the streams.
     */
    public static void setError(TextWriter newError) {
        if (newError == null)
            throw new ArgumentNullException("newError");
        error = newError;
    }

    public static void setIn(TextReader newIn) {
        if (newIn == null)
            throw new ArgumentNullException("newIn");
        in = newIn;
    }

    public static void setOut(TextWriter newOut) {
        if (newOut == null)
            throw new ArgumentNullException("newOut");
        out = newOut;
    }

    public static void write(boolean value) {
        out.write(value);
    }

    public static void write(char value) {
        out.write(value);
    }

    public static void write(char[] buffer) {
        out.write(buffer);
    }

    public static void write(Decimal value) {
        out.write(value);
    }

    /**
     * This double overload calls write and so leaves the line open, while writeLine(double) below
     * ends it.
     */
    public static void write(double value) {
        out.write(value);
    }

    public static void write(int value) {
        out.write(value);
    }

    public static void write(long value) {
        out.write(value);
    }

    public static void write(Object value) {
        out.write(value);
    }

    public static void write(float value) {
        out.write(value);
    }

    public static void write(String value) {
        out.write(value);
    }

    public static void write(String format, Object arg0) {
        out.write(format, arg0);
    }

    /**
     * A null args array writes format as literal text without formatting; a call with exactly one
     * argument binds to the two-parameter overload instead of this one.
     */
    public static void write(String format, Object... args) {
        if (args == null)
            out.write(format);
        else
            out.write(format, args);
    }

    public static void write(char[] buffer, int index, int count) {
        out.write(buffer, index, count);
    }

    public static void write(String format, Object arg0, Object arg1) {
        out.write(format, arg0, arg1);
    }

    public static void write(String format, Object arg0, Object arg1, Object arg2) {
        out.write(format, arg0, arg1, arg2);
    }

    public static void writeLine() {
        out.writeLine();
    }

    public static void writeLine(boolean value) {
        out.writeLine(value);
    }

    public static void writeLine(char value) {
        out.writeLine(value);
    }

    public static void writeLine(char[] buffer) {
        out.writeLine(buffer);
    }

    public static void writeLine(Decimal value) {
        out.writeLine(value);
    }

    /**
     * Calls writeLine, so a line terminator follows the value.
     */
    public static void writeLine(double value) {
        out.writeLine(value);
    }

    public static void writeLine(int value) {
        out.writeLine(value);
    }

    public static void writeLine(long value) {
        out.writeLine(value);
    }

    public static void writeLine(Object value) {
        out.writeLine(value);
    }

    public static void writeLine(float value) {
        out.writeLine(value);
    }

    public static void writeLine(String value) {
        out.writeLine(value);
    }

    public static void writeLine(String format, Object arg0) {
        out.writeLine(format, arg0);
    }

    /**
     * Handles null the same way as the varargs write: a null array writes the unformatted format
     * string and then ends the line.
     */
    public static void writeLine(String format, Object... args) {
        if (args == null)
            out.writeLine(format);
        else
            out.writeLine(format, args);
    }

    public static void writeLine(char[] buffer, int index, int count) {
        out.writeLine(buffer, index, count);
    }

    public static void writeLine(String format, Object arg0, Object arg1) {
        out.writeLine(format, arg0, arg1);
    }

    public static void writeLine(String format, Object arg0, Object arg1, Object arg2) {
        out.writeLine(format, arg0, arg1, arg2);
    }

    public static int read() {
        return in.read();
    }

    public static String readLine() {
        return in.readLine();
    }

    public static Encoding getInputEncoding() {
        return inputEncoding;
    }

    /**
     * The value is not null-checked here and goes straight to initStreams, which rebuilds out,
     * error and in together.
     */
    public static void setInputEncoding(Encoding value) {
        inputEncoding = value;
        initStreams(inputEncoding, outputEncoding);
    }

    public static Encoding getOutputEncoding() {
        return outputEncoding;
    }

    /**
     * Changing the field alone would not reach the writers that already exist, because each was
     * built with the old encoding passed to its constructor; initStreams creates new ones and
     * drops any custom out and error writers.
     */
    public static void setOutputEncoding(Encoding value) {
        outputEncoding = value;
        initStreams(inputEncoding, outputEncoding);
    }

    /**
     * The fixed arguments 1000 and 500 lie inside the ranges playTone checks, so this call does
     * not raise ArgumentOutOfRangeException.
     */
    public static void beep2() {
        playTone(1000, 500);
    }

    /**
     * Frequency must lie in 0x25..0x7FFF, that is 37 to 32767, and duration must be positive; a
     * frequency of 36 or a duration of 0 throws before any sound, while valid values lead to the
     * default AWT toolkit beep.
     */
    public static void playTone(int frequency, int duration) {
        if (frequency < 0x25 || frequency > 0x7FFF)
            throw new ArgumentOutOfRangeException("frequency");
        if (duration <= 0)
            throw new ArgumentOutOfRangeException("duration");
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        toolkit.beep();
    }

    /**
     * Each call builds new writers and a new reader over fresh ConsoleOutput and ConsoleInput
     * wrappers. The out writer and the error writer both use outputEncoding, and both are wrapped
     * by TextWriter.synchronizedWriter before being stored in the static fields.
     */
    static void initStreams(Encoding inputEncoding, Encoding outputEncoding) {
        StreamWriter outWriter = new StreamWriter(createOutputStream(), outputEncoding);
        outWriter.setAutoFlush(true);
        out = TextWriter.synchronizedWriter(outWriter);
        // The error writer is built over createErrorStream, so text sent to error goes to
        // System.err.
        StreamWriter errorWriter = new StreamWriter(createErrorStream(), outputEncoding);
        errorWriter.setAutoFlush(true);
        error = TextWriter.synchronizedWriter(errorWriter);
        in = new StreamReader(createInputStream(), inputEncoding);
        MemoryUtil.discard(out);
        MemoryUtil.discard(error);
        MemoryUtil.discard(in);
    }

    /**
     * Calling this empty method still triggers class initialization of Console, so the static
     * block has built the streams by the time it returns.
     */
    public static void initialize() {
    }

    /**
     * A write-only ByteStream over a PrintStream: write2 and flush pass straight through, while
     * length and position return fixed values and setPosition, seek, setLength and read throw
     * NotSupportedException.
     */
    private static class ConsoleOutput extends ByteStream {
        private PrintStream output;

        private ConsoleOutput(PrintStream o) {
            output = o;
        }

        @Override
        public boolean canRead() {
            return false;
        }

        @Override
        public boolean canSeek() {
            return true;
        }

        @Override
        public boolean canWrite() {
            return true;
        }

        @Override
        public long getLength() {
            return 0;
        }

        @Override
        public long getPosition() {
            return 1;
        }

        @Override
        public void setPosition(long value) {
            throw new NotSupportedException();
        }

        @Override
        public void flush() {
            output.flush();
        }

        @Override
        public int read(@InParam @OutParam byte[] buffer, int offset, int count) {
            throw new NotSupportedException();
        }

        @Override
        public long seek(long offset, int origin) {
            throw new NotSupportedException();
        }

        @Override
        public void setLength(long value) {
            throw new NotSupportedException();
        }

        @Override
        public void write2(byte[] buffer, int offset, int count) {
            // PrintStream.write does not throw IOException; a failure only sets the stream's
            // internal error flag, so I/O errors are never reported to the caller here.
            output.write(buffer, offset, count);
        }
    }

    /**
     * A read-only ByteStream over an InputStream; read is the only data operation that works, and
     * flush, seek, setPosition, setLength and write2 throw NotSupportedException.
     */
    private static class ConsoleInput extends ByteStream {
        private InputStream input;

        private ConsoleInput(InputStream i) {
            input = i;
        }

        @Override
        public boolean canRead() {
            return true;
        }

        @Override
        public boolean canSeek() {
            return false;
        }

        @Override
        public boolean canWrite() {
            return false;
        }

        @Override
        public long getLength() {
            return 0;
        }

        @Override
        public long getPosition() {
            return 0;
        }

        @Override
        public void setPosition(long value) {
            throw new NotSupportedException();
        }

        @Override
        public void flush() {
            throw new NotSupportedException();
        }

        @Override
        public int read(@InParam @OutParam byte[] buffer, int offset, int count) {
            try {
                // Follows InputStream.read: it blocks until input is available, returns -1 at end
                // of input, and otherwise returns the number of bytes read, which can be fewer
                // than count.
                return input.read(buffer, offset, count);
            } catch (IOException ioe) {
                // The checked IOException is wrapped in an unchecked RuntimeException, so callers
                // receive it without a throws clause.
                throw new RuntimeException(ioe);
            }
        }

        @Override
        public long seek(long offset, int origin) {
            throw new NotSupportedException();
        }

        @Override
        public void setLength(long value) {
            throw new NotSupportedException();
        }

        @Override
        public void write2(byte[] buffer, int offset, int count) {
            throw new NotSupportedException();
        }
    }
}
