/*
 * Drives mode-switching decoding of a codeword bit stream. The constructor maps each mode key to
 * one shared ModeDecoder instance. decodeInto then loops: it looks up the decoder for the current
 * key, lets it read bits and append to the shared result, and takes its return value as the next
 * key. The loop stops when no bits are left or a decoder returns -1, and the header values are
 * then copied out. unscrambleByte and splitTriplet are helpers that the mode decoders call on
 * their codewords.
 */
package com.aspose.barcode.internal.kkd;

import com.aspose.barcode.internal.decoding.ResultDecoder;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.common.BufferStream;

public class BitstreamDecoder extends ResultDecoder
{
    /**
     * Copied from the cached HeaderDecoder at the end of decodeInto, so it reads 0 until a header
     * has been decoded.
     */
    private int segmentIndex;

    public int getSegmentIndex()
    {
        return this.segmentIndex;
    }

    private void setSegmentIndex(int segmentIndex)
    {
        this.segmentIndex = segmentIndex;
    }

    private int padCount;

    public int getPadCount()
    {
        return this.padCount;
    }

    private void setPadCount(int padCount)
    {
        this.padCount = padCount;
    }

    private int totalLength;

    public int getTotalLength()
    {
        return totalLength;
    }

    private void setTotalLength(int totalLength)
    {
        this.totalLength = totalLength;
    }

    private boolean fnc1Second;

    public boolean isFnc1Second()
    {
        return fnc1Second;
    }

    private void setFnc1Second(boolean fnc1Second)
    {
        this.fnc1Second = fnc1Second;
    }

    /**
     * Position 0 makes InitialState the first decoder to run. Each key holds one instance for the
     * object's lifetime, so values a decoder keeps, such as header fields, last across calls.
     */
    public BitstreamDecoder()
    {
        result = new StringBuilder();
        setPosition(0);

        cache = new ResultCache();
        cache.cacheResult(0xFFFFFFFF, null);    // -1: end of stream
        cache.cacheResult(0x0, new InitialState());    // initial mode
        cache.cacheResult(0x2, new ShiftTextDecoder()); // mode 2
        cache.cacheResult(0x1, new UpperTextDecoder()); // mode 1
        cache.cacheResult(0x3, new PunctuationDecoder()); // mode 3
        cache.cacheResult(0x4, new ShiftedAsciiDecoder()); // mode 4
        cache.cacheResult(0x5, new ByteDecoder()); // mode 5
        cache.cacheResult(0x6, new UnsupportedDecoder()); // mode 6
        cache.cacheResult(0x7, new HeaderDecoder()); // header

    }

    // This is the central method where process is managed
    @Override
    protected void decodeInto(BufferStream bufferStream, int state)
    {
        // One-element arrays act as in/out parameters: a decoder may change the state or replace
        // the builder, and both are copied back after every call.
        int[] pos = new int[1];
        StringBuilder[] res = new StringBuilder[1];
        while (bufferStream.getBitLength() > 0 && getPosition() != -1) // -1 ends decoding
        {
            ModeDecoder decoder = cache.getCachedResult(getPosition());
            if (decoder != null)
            {
                pos[0] = state;
                res[0] = result;
                setPosition(decoder.decode(bufferStream, pos, res, getPosition()));
                state = pos[0];
                result = res[0];
            }
        }

        InitialState initialState = (InitialState)cache.getCachedResult(0);
        if (initialState.flags.fnc1First)
        {
            result.insert(0, "");
            result.append("");
        }
        if (initialState.flags.fnc1Second)
        {
            result.insert(0, "");
            result.append("");
        }

        // These getters return fields that HeaderDecoder set during the loop; if the header mode
        // never ran, they keep what that instance held before.
        HeaderDecoder headerDecoder = (HeaderDecoder)cache.getCachedResult(7);
        setSegmentIndex(headerDecoder.getSegmentIndex());
        setPadCount(headerDecoder.getPadCount());
        setTotalLength(headerDecoder.getTotalLength());


        initialState = (InitialState)cache.getCachedResult(0);
        setFnc1Second(initialState.position);
    }

    /**
     * Removes the position-dependent offset from a codeword.
     *
     * @param cw  codeword
     * @param pos codeword position
     * @return unscrambled byte
     */
    public static byte unscrambleByte(int cw, int pos)
    {
        // Example: cw 10 at position 2 gives 10 - 298 % 255 - 1 = 10 - 43 - 1 = -34, which is
        // raised by 256 to 222.
        int result = cw - (149 * pos) % 255 - 1;
        return (byte) (result >= 0 ? result : (result + 256));
    }

    // Splits a pair of codewords into three base-40 values
    public static void splitTriplet(int char1, int char2, int[] i)
    {
        // The pair forms a 16-bit number minus one, read as three base-40 digits: char1 1 and
        // char2 10 give 265, so the digits are 0, 6 and 25.
        int value = (char1 << 8) + char2 - 1;
        int first = value / 1600;
        i[0] = first;
        int rest = value - first * 1600;
        int second = rest / 40;
        i[1] = second;
        i[2] = rest - second * 40;
    }
}
