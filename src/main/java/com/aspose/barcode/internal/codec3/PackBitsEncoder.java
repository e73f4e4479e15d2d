/*
 * PackBits-compresses pixel rows strip by strip. The first call builds a strip encoder, a buffer
 * sized for a whole strip in the worst case, and a row sink. Bytes from the strip encoder are cut
 * into rows, and each row is compressed into the buffer. Once writeByte has reported all of a
 * strip's rows, the buffer goes to the first call's sink, followed by writeByte with the row
 * count, and a new buffer is allocated.
 */
package com.aspose.barcode.internal.codec3;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.imaging.RawDataSettings;
import com.aspose.barcode.internal.jpeg5.JpegCodeException;
import com.aspose.barcode.internal.rendering3.BlockSink;
import com.aspose.barcode.internal.rendering3.Resettable;
import com.aspose.barcode.internal.tiff8.DataOptions;

public class PackBitsEncoder extends TiffPixelEncoder {
   private PackBitsEncoder.PackBitsRowSink sink;

   private StripEncoder compressor;

   public PackBitsEncoder(DataOptions options, int width, int height) {
      super(options, width, height);
   }

   @Override
   public void encodePixels(int[] pixels, Bounds bounds, BlockSink sink) {
      if (compressor == null) {
         int rowsPerStrip = this.getRowsPerStrip();
         compressor = createEncoder(this.getOptions(), this.getWidth(), this.getHeight(), rowsPerStrip);
         PackBitsEncoder.PackBitsBuffer buffer = new PackBitsEncoder.PackBitsBuffer(sink, rowsPerStrip, this.getOptions().getBitsPerPixel(), this.getWidth());
         buffer.start();
         this.sink = new PackBitsEncoder.PackBitsRowSink(buffer, this.getHeight(), rowsPerStrip);
      }

      compressor.writeInts(pixels, this.sink);
   }

   @Override
   public void encodeRaw(byte[] data, Bounds bounds, BlockSink sink, RawDataSettings settings) {
      throw new NotImplementedException();
   }

   private static class PackBitsBuffer {
      private final BlockSink sink;

      private final int stripBytes;

      private final int bufferSize;

      private byte[] buffer;

      private int position;

      public PackBitsBuffer(BlockSink sink, int rows, int bitsPerPixel, int width) {
         this.sink = sink;
         // Rows are padded to whole bytes, so 24 bits by 100 pixels gives 300 bytes. Adding (300 +
         // 127) / 128 = 3 header bytes gives a worst case of 303 bytes per row, times the rows per
         // strip.
         int rowBytes = (bitsPerPixel * width + 7) / 8;
         // worst case: one header byte per 128 literal bytes
         this.bufferSize = (rowBytes + (rowBytes + 127) / 128) * rows;
         // Holds one row's byte count.
         this.stripBytes = rowBytes;
      }

      public final void start() {
         this.buffer = new byte[this.bufferSize];
         this.position = 0;
      }

      /**
       * Writes only the used part of the buffer, then signals the row count.
       */
      public final void finishStrip(int rows) {
         this.sink.write(this.buffer, this.position);
         this.sink.writeByte(rows);
      }

      public final void appendRows(byte[] data, int length) {
         int remaining = length;
         int offset = 0;

         // The loop runs at least once, so length must be a positive whole number of rows. Any
         // other length ends in an exception.
         do {
            this.position = assign(data, offset, this.stripBytes, this.buffer, this.position);
            offset += this.stripBytes;
            remaining -= this.stripBytes;
         } while (remaining >= this.stripBytes);

         if (remaining != 0) {
            throw new JpegCodeException("The strip has corrupt data and cannot be decoded.");
         }
      }

      // PackBits-encodes one row of source into target and returns the new target position.
      private static int assign(byte[] source, int start, int count, byte[] target, int position) {
         // A repeat is written as header -(n-1) and one byte; a literal as header n-1 and n bytes.
         // Example: 5 5 5 1 2 gives FE 05 for the three 5s, then 01 01 02 for the literal 1 2,
         // with the final byte added by the end-of-row step.
         int last = start + count - 1;
         int beforeLast = last - 1;

         while (start <= last) {
            int repeatCount = 1;

            byte value = source[start];
            // Repeats are capped at 127 bytes per header.
            for (; repeatCount < 127 && start < last && source[start] == source[start + 1]; ++start) {
               ++repeatCount;
            }

            if (repeatCount > 1) {
               ++start;
               target[position++] = (byte) (-(repeatCount - 1) & 255);
               target[position++] = value;
            }

            int literalCount = 0;
            int headerIndex = position;
            // A literal continues until the current byte equals both the next byte and the one
            // after. This leaves triples to repeat mode and keeps pairs inside the literal. A
            // literal holds at most 128 bytes.
            while (literalCount < 128 && (start < last && (source[start] & 255) != (source[start + 1] & 255) || start < beforeLast && (source[start] & 255) != (source[start + 2] & 255))) {
               ++literalCount;
               ++position;
               target[position] = source[start++];
            }

            if (literalCount > 0) {
               target[headerIndex] = (byte) ((literalCount - 1) & 255);
               ++position;
            }

            // The literal loop never takes the last byte. It joins an open literal that has room;
            // otherwise it gets its own header 0.
            if (start == last) {
               if (literalCount > 0 && literalCount < 128) {
                  ++target[headerIndex];
                  target[position++] = source[start++];
                  continue;
               }

               target[position++] = 0;
               target[position++] = source[start++];
            }
         }

         return position;
      }
   }

   /**
    * Counts rows, not bytes: bytesLeft is rows still expected in the open strip and stripBytes is
    * the rows per strip.
    */
   private static class PackBitsRowSink implements BlockSink, Resettable {
      private final PackBitsEncoder.PackBitsBuffer buffer;

      private int stripBytes;

      private int rowsLeft;

      private int bytesLeft;

      private final int bytesPerRow;

      private final int rowCount;

      public PackBitsRowSink(PackBitsEncoder.PackBitsBuffer buffer, int rowCount, int bytesPerRow) {
         this.bytesPerRow = bytesPerRow;
         this.buffer = buffer;
         this.rowCount = rowCount;
         this.reset();
      }

      @Override
      public final void flush() {
         // Ends the open strip early by reporting all of its expected rows.
         if (this.bytesLeft > 0) {
            this.writeByte(this.bytesLeft);
         }
      }

      @Override
      public final void writeByte(int rows) {
         this.bytesLeft -= rows;
         if (this.bytesLeft == 0) {
            // Example with 10 rows and 4 per strip: strips of 4, 4 and 2 rows. The buffer is
            // restarted only while rows remain.
            int stripRows = MathUtil.min(this.stripBytes, this.rowsLeft);
            this.buffer.finishStrip(stripRows);
            this.rowsLeft -= stripRows;
            if (this.rowsLeft > 0) {
               this.bytesLeft = MathUtil.min(this.stripBytes, this.rowsLeft);
               this.buffer.start();
            }
         }
      }

      @Override
      public final void write(byte[] data, int length) {
         this.buffer.appendRows(data, length);
      }

      @Override
      public final void reset() {
         this.stripBytes = this.bytesPerRow;
         this.rowsLeft = this.rowCount;
         this.bytesLeft = this.stripBytes;
         this.buffer.start();
      }
   }
}
