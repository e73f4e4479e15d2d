package com.aspose.barcode.internal.fax;

import com.aspose.barcode.internal.bitstream2.BitStreamReader;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ChunkData;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ImageOptions;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ColorSettings;
import com.aspose.barcode.internal.rendercallbacks.BitmapSource;
import com.aspose.barcode.internal.tiff4.TiffOptions;

/// <summary>
/// Provides the ability to decompress PackBits encoded strips.
/// </summary>
public class PackBitsStripDecoder extends StripDecoder
{
    /** 
     The <see cref="PackBitsDecoder"/> class. 
     The decompressor for PackBits encoding.
    */
    private static class PackBitsDecoder
    {
        /** 
         The source of input bytes.
        */
        private BitmapSource source;

        /** <summary>Initializes a new instance of the <see cref="PackBitsDecoder"/> class.</summary>
        @param source 
       The source.
        */
        public PackBitsDecoder(BitmapSource source)
        {
            // Each decode call reads one whole chunk from the source.
            this.source = source;
        }

        /** <summary>Decodes the next chunk into the destination.</summary>
        @param destination 
       The destination.
        @return 
       The <see cref="ImageOptions"/> for the decoded data.
        */
        public ImageOptions decode(byte[] destination)
        {
            ImageOptions result = new ImageOptions();

            ChunkData chunk = this.source.getBitmap();
            // A non-zero count marks a failed read; the chunk's label becomes the error text and
            // enabled is false.
            if (chunk.count != 0)
            {
                // Reading failed, so report the chunk's error
                ImageOptions lResult = new ImageOptions ();
                lResult.enabled = false;
                lResult.label = chunk.label;
                return lResult;
            }

            // level carries the number of bytes produced, which the caller passes to the
            // converter.
            int count = unpackBits(chunk.bytes, 0, destination, 0);
            ImageOptions rResult = new ImageOptions();
            rResult.enabled = true;
            rResult.level = count;
            return rResult;
        }

        /**
         * The unpack bits function for the sequence decoder
         * <p>
         * <para>Literal runs are encoded with a code byte of 0 to 127, which means to copy the following 1 to 128 bytes literally into the output. For example, byte 03H means to copy the following 4 bytes literally.</para>
         * </p>
         * <p>
         * <para>Repeat runs are encoded with a code byte of -1 to -127 (255 to 129). In this case, the code byte indicates how many times to repeat the next byte in the output. For example, F9H (-7 or 249 for unsigned) means to repeat the next byte 8 times. The code byte F9H is followed by 1 byte which is repeated 8 times in the output.</para>
         * </p>
         * <p>
         * <para>The code byte 80H is a no-op and is skipped; the byte following it is the next code byte.</para>
         * </p>
         * @param inputBuffer The input buffer.
         * @param inputOffset The start offset before the current row.
         * @param outputBuffer The output buffer.
         * @param outputOffset The start offset before the current row.
         * @return The number of bytes written.
         */
        private static int unpackBits(byte[] inputBuffer, int inputOffset, byte[] outputBuffer, int outputOffset)
        {
            int i = inputOffset;
            int l = outputOffset;
            int capacity = outputBuffer.length;
            // Output stops at the destination length; any remaining input in the chunk is dropped.
            int count = inputBuffer.length;

            // Iterate
            while (l < capacity && i < count)
            {
                byte sample = inputBuffer[i++];

                // Assume 0-127
                if (sample >= 0 && sample <= 127)
                {
                    // Literal copies also stop when input runs out, so truncated data yields a
                    // short run rather than an exception.
                    for (int j = 0; j < sample + 1 && l < capacity && i < count; j++)
                    {
                        outputBuffer[l++] = inputBuffer[i++];
                    }
                }
                else if (sample <= -1 && sample >= -127)
                {

                    // Assume -1 to -127
                    if (i >= count)
                    {
                        break;
                    }
                    byte next = inputBuffer[i++];
                    for (int j = 0; j < -sample + 1 && l < capacity; j++)
                    {
                        outputBuffer[l++] = next;
                    }
                }
                else
                {
                    // Code -128 is a no-op; the byte after it is the next code byte.
                }
            }

            // Return the actually write count.
            return l - outputOffset;
        }
    }

    /**
     * The decoder
     */
    private PackBitsStripDecoder.PackBitsDecoder decoder;

    /**
     * Initializes a new instance of the <see cref="PackBitsStripDecoder"/> class.
     * @param options The TIFF options
     * @param width The width
     * @param height The height
     * @param fillProvider The fill provider
     */
    public PackBitsStripDecoder(TiffOptions options, int width, int height, ColorSettings fillProvider)
    {
        super(options, width, height, fillProvider);
    }

    /** 
     The init Packbits decoder
     
     @param stream The input stream
    */
    @Override
    protected void initDecoder(BitStreamReader stream)
    {
        this.decoder = new PackBitsDecoder(stream);
    }

    /** 
     The decode strip.
     
     @param stream The buffer to decode into
     @param limit The limit to decode up to
     
     @return The <see cref="ImageOptions"/>
    */
    @Override
    protected ImageOptions decodeStrip(byte[] stream, int limit)
    {
        // The limit is ignored here; the whole chunk is unpacked up to the buffer length.
        return this.decoder.decode(stream);
    }
}
