/*
 * Decompresses the bytes of one resource into a caller's buffer. The input is either a zlib
 * stream, whose two-byte header and Adler-32 trailer are checked, or a headerless stream with no
 * checks. decode takes a fresh copy of the resource and wraps its bytes in an OffsetStream. It
 * then builds and initializes a LookaheadBuffer over that stream and hands off to decodeZlib or
 * decodeRaw according to hasZlibHeader. Both helpers use the reader and inflater that decode has
 * just set, and the stream is closed whether they return or throw. The OptionSet result reports
 * success in enabled and the count of bytes produced in limit.
 */
package com.aspose.barcode.internal.compression2;

import com.aspose.barcode.internal.nnt.ByteBuffer2;
import com.aspose.barcode.internal.compression.Adler32Checksum;
import com.aspose.barcode.internal.errors.ColorSpaceException;
import com.aspose.barcode.internal.exceptions3.EndOfStreamException;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;
import com.aspose.barcode.internal.imaging.EncodeSettings;
import com.aspose.barcode.internal.imaging.OffsetStream;
import com.aspose.barcode.internal.imaging.OptionSet;
import com.aspose.barcode.internal.rendering3.ResourceProvider;

public class DecodeContext {

    /**
     * decode works on the copy returned by getResource().copy() on every call.
     */
    private final ResourceProvider dataSource;

    /**
     * Fixed at construction: true routes decode through the header, dictionary and checksum
     * checks; false routes it through decodeRaw, which checks none of them.
     */
    private final boolean hasZlibHeader;

    private OffsetStream reader;

    /**
     * Running Adler-32 value, reset to 1 at the start of each zlib decode and updated only over
     * the produced bytes once the inflater reports it has finished.
     */
    private long checksum;

    /**
     * Scratch space reused for the 2 header bytes, the 4 dictionary id bytes and the 4 trailer
     * bytes; each read overwrites what the previous one left.
     */
    private byte[] headerBuffer = new byte[4];

    private LookaheadBuffer inflater;

    public boolean hasPresetDictionary() {
        return presetDictionary;
    }

    /**
     * FDICT flag of the most recently parsed zlib header; stays false until such a header has been
     * parsed.
     */
    private boolean presetDictionary;

    public boolean isDictionarySupported() {
        return dictionarySupported;
    }

    /**
     * Starts true; when false, a header with FDICT set is rejected with NotSupportedException
     * before the dictionary id is read.
     */
    private boolean dictionarySupported = true;

    public DecodeContext(final ResourceProvider dataSource, final boolean hasZlibHeader) {
        this.dataSource = dataSource;
        this.hasZlibHeader = hasZlibHeader;
    }

    public final OptionSet decode(final byte[] buffer, final int offset, final int count) {
        final EncodeSettings bytes = this.dataSource.getResource().copy();
        // Any nonzero height on the copy short-circuits decoding: no stream is opened, the result
        // is disabled, and its title is the copy's label.
        if (bytes.height != 0) {
            final OptionSet failure = new OptionSet();
            failure.enabled = false;
            failure.title = bytes.label;
            return failure;
        }

        // Only data[0..width) of the copy is exposed to the decoder.
        reader = new OffsetStream(new ByteBuffer2(bytes.data, 0, bytes.width), true);
        try
        {
            inflater = new LookaheadBuffer(reader);
            // The inflater is initialized before either helper runs; decodeZlib reads the header
            // and trailer bytes straight from reader, not through the inflater.
            inflater.initialize();
            if (this.hasZlibHeader) {
                return decodeZlib(buffer, offset, count);
            }
            else {
                return decodeRaw(buffer, offset, count);
            }
        }
        finally {
            if (reader != null) {
                reader.close();
            }
        }
    }

    /**
     * Validates the header, then decompresses. Once the inflater reports finished, it verifies the
     * trailer, and enabled becomes true only if the checksum matches. If the inflater has not
     * finished, enabled is false, no trailer is read and limit is not assigned.
     */
    private OptionSet decodeZlib(final byte[] buffer, final int offset, final int count){
        // initial Adler-32 value
        checksum = 1L;

        if (reader.read(headerBuffer, 0, 2) != 2)
        {
            throw(new EndOfStreamException("Can't read the header bytes."));
        }

        // parsing header bits
        //
        // First byte
        //
        // CMF (Compression Method and Flags).
        // The CM (Compression Method) is stored in bits 0 to 3 and CINFO is stored in bits 4 to 7.
        final byte windowInfo = (byte)(((headerBuffer[0] & 255) & 0xF0) >> 4);
        // Example: header bytes 0x78 0x9C give windowInfo 7 and compressionMethod 8, and since
        // 0x9C & 0x20 is 0, dictFlag is 0.
        final byte compressionMethod = (byte)((headerBuffer[0] & 255) & 0x0F);

        // Second byte.
        //
        // FLG (FLaGs), bit 5 is FDICT.
        final byte dictFlag = (byte)(((headerBuffer[1] & 255) & 0x20) >> 5);

        // Check bits.
        // (CMF * 256 + FLG) must be a multiple of 31.
        final int checkByte = ((headerBuffer[0] & 255) << 8) | (headerBuffer[1] & 255);

        // For 0x78 0x9C, checkByte is 0x789C = 30876 = 31 × 996, so it passes; 0x78 0x9D gives
        // 30877 and is rejected.
        if (checkByte % 31 != 0) {
            throw(new ColorSpaceException("Check bits for CMF and FLG error"));
        }

        // dictionary processing
        //
        // if FLG.DICT is set then a preset dictionary is needed.
        presetDictionary = dictFlag > 0;
        if (presetDictionary && !dictionarySupported) {
            throw(new NotSupportedException("Preset dictionary not supported."));
        }
        // The four dictionary id bytes are read into headerBuffer only to move the stream past
        // them; nothing afterwards compares them.
        if (presetDictionary && reader.read(headerBuffer, 0, 4) != 4) {
            throw(new EndOfStreamException("Can't read the dictionary id bytes."));
        }

        final OptionSet result = new OptionSet();
        // Header validation finishes before any data is inflated: only method 8 with windowInfo up
        // to 7 is accepted.
        switch (compressionMethod & 255) {
            case 8:
                if ((windowInfo & 255) > 7) {
                    throw(new ColorSpaceException("Window size value must be less than or equal to 7."));
                }
                break;
            case 15:
                throw(new NotSupportedException("CM (Compression method) = 15 is reserved."));
            default:
                throw(new ColorSpaceException("Unknown compression method."));
        }

        // The third argument is count - offset, and the returned end is used as a buffer position:
        // with offset 10 and end 60, limit becomes 50.
        final int end = inflater.inflate(buffer, offset, count - offset);
        if (inflater.isFinished()) {
            checksum = Adler32Checksum.update(checksum, buffer, offset, end - offset);
            result.limit = end - offset;
            if (reader.read(headerBuffer, 0, 4) != 4) {
                throw(new EndOfStreamException("Can't read the Adler-32 checksum bytes."));
            }
            // Each byte of the low 32 bits is compared with the trailer, most significant first: a
            // checksum of 0x11E60398 must be followed by 0x11, 0xE6, 0x03, 0x98.
            if (
                    (checksum & 0xFFFFFFFFL & 255) != (headerBuffer[3] & 255) ||
                    ((checksum & 0xFFFFFFFFL) >> 8 & 255) != (headerBuffer[2] & 255) ||
                    ((checksum & 0xFFFFFFFFL) >> 16 & 255) != (headerBuffer[1] & 255) ||
                    ((checksum & 0xFFFFFFFFL) >> 24 & 255) != (headerBuffer[0] & 255)
                )
            {
                throw(new ColorSpaceException("Incorrect checksum."));
            }
            result.enabled = true;
        } else {
            result.enabled = false;
        }
        return result;
    }

    /**
     * Headerless path with no header, dictionary or checksum checks. enabled is set true whatever
     * the inflater's finished state, and limit is the returned position minus offset.
     */
    private OptionSet decodeRaw(final byte[] buffer, final int offset, final int count) {
        final OptionSet result = new OptionSet();
        result.limit = inflater.inflate(buffer, offset, count - offset) - offset;
        result.enabled = true;
        return result;
    }
}
