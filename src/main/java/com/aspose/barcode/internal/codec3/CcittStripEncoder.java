/*
 * Encodes pixels through a strip encoder created on the first call and deflates its output one
 * strip at a time. Bytes pass through a row sink into a deflate stream, and each writeByte reports
 * rows done. When all of a strip's rows have been reported, the compressed strip goes to the first
 * call's sink, followed by writeByte with its row count, and a new stream starts. The compressed
 * flag becomes the stream's zlib option.
 */
package com.aspose.barcode.internal.codec3;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.nnt.ByteBuffer2;
import com.aspose.barcode.internal.compression2.DeflateOutputStream;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.imaging.RawDataSettings;
import com.aspose.barcode.internal.rendering3.BlockSink;
import com.aspose.barcode.internal.rendering3.Resettable;
import com.aspose.barcode.internal.tiff8.DataOptions;

public class CcittStripEncoder extends TiffPixelEncoder {
   private final boolean compressed;

   private CcittStripEncoder.StripRowSink rowSink;

   private int bitOffset;

   private boolean started;

   private int refOffset;

   private int codingOffset;

   private StripEncoder inner;

   /**
    * Deflate level used for every strip.
    */
   private int compressionLevel = 6;

   public CcittStripEncoder(DataOptions options, int width, int height, boolean compressed) {
      super(options, width, height);
      this.compressed = compressed;
   }

   public final int getBitOffset() {
      return this.bitOffset;
   }

   public final void setBitOffset(int bitOffset) {
      this.bitOffset = bitOffset;
   }

   public final int getRefOffset() {
      return this.refOffset;
   }

   public final void setRefOffset(int refOffset) {
      this.refOffset = refOffset;
   }

   public final int getCodingOffset() {
      return this.codingOffset;
   }

   public final void setCodingOffset(int codingOffset) {
      this.codingOffset = codingOffset;
   }

   @Override
   public void encodePixels(int[] pixels, Bounds bounds, BlockSink sink) {
      if (this.inner == null) {
         int rowsPerStrip = this.getRowsPerStrip();
         this.inner = createEncoder(this.getOptions(), this.getWidth(), this.getHeight(), rowsPerStrip);
         // The rows-per-strip value is the wrapper's first argument and also the row sink's strip
         // size.
         CcittStripEncoder.DeflaterWrapper wrapper = new CcittStripEncoder.DeflaterWrapper(rowsPerStrip, sink, this.compressionLevel, this.compressed);
         wrapper.start();
         this.rowSink = new CcittStripEncoder.StripRowSink(wrapper, this.getHeight(), rowsPerStrip);
      }

      // Later calls reuse the first sink and ignore their own sink argument.
      this.inner.writeInts(pixels, this.rowSink);
   }

   @Override
   public void encodeRaw(byte[] data, Bounds bounds, BlockSink sink, RawDataSettings settings) {
      throw new NotImplementedException();
   }

   private static class DeflaterWrapper {
      private final int rowLength;

      private final BlockSink sink;

      private final int level;

      private final boolean useZlib;

      private ByteBuffer2 buffer;

      private DeflateOutputStream deflater;

      public DeflaterWrapper(int rowLength, BlockSink sink, int level, boolean useZlib) {
         this.rowLength = rowLength;
         this.sink = sink;
         this.level = level;
         this.useZlib = useZlib;
      }

      /**
       * Each strip gets a fresh buffer and stream, so start must run before writeBytes.
       */
      public final void start() {
         this.buffer = new ByteBuffer2();
         this.deflater = new DeflateOutputStream(this.buffer, this.level, this.useZlib, false);
      }

      /**
       * Closes the stream so the strip's compressed bytes are complete and writes them. Then
       * writeByte passes the row count on as a strip-done signal.
       */
      public final void finish(int rows) {
         this.deflater.flush();
         this.deflater.close();
         byte[] bytes = this.buffer.toByteArray();
         this.sink.write(bytes, bytes.length);
         this.sink.writeByte(rows);
      }

      public final void writeBytes(byte[] data, int length) {
         this.deflater.write(data, 0, length);
      }
   }

   private static class StripRowSink implements BlockSink, Resettable {
      private final CcittStripEncoder.DeflaterWrapper wrapper;

      /**
       * Rows per strip; rowsLeft is rows still to emit in the image, and rowsLeftInStrip is rows
       * still expected in the open strip.
       */
      private int maxStripRows;

      private int rowsLeft;

      private int rowsLeftInStrip;

      private final int bytesPerRow;

      private final int rowCount;

      /**
       * The third argument is the number of rows per strip.
       */
      public StripRowSink(CcittStripEncoder.DeflaterWrapper wrapper, int rowCount, int bytesPerRow) {
         this.bytesPerRow = bytesPerRow;
         this.wrapper = wrapper;
         this.rowCount = rowCount;
         this.reset();
      }

      @Override
      public final void flush() {
         // Flush marks the rows left in the current strip as done, which forces the current strip to
         // finish.
         if (this.rowsLeftInStrip > 0) {
            this.writeByte(this.rowsLeftInStrip);
         }
      }

      @Override
      public final void writeByte(int rows) {
         this.rowsLeftInStrip -= rows;
         // a finished strip is flushed and the next one is started
         if (this.rowsLeftInStrip == 0) {
            // Example with 10 rows and 4 per strip: strips of 4, 4 and 2 rows are emitted. After
            // the third, rowsLeft is 0 and no new stream starts.
            int stripRows = MathUtil.min(this.maxStripRows, this.rowsLeft);
            this.wrapper.finish(stripRows);
            this.rowsLeft -= stripRows;
            if (this.rowsLeft > 0) {
               this.rowsLeftInStrip = MathUtil.min(this.maxStripRows, this.rowsLeft);
               this.wrapper.start();
            }
         }
      }

      @Override
      public final void write(byte[] data, int length) {
         this.wrapper.writeBytes(data, length);
      }

      @Override
      public final void reset() {
         // Restores the counts for a whole image and opens a fresh stream.
         this.maxStripRows = this.bytesPerRow;
         this.rowsLeft = this.rowCount;
         this.rowsLeftInStrip = this.maxStripRows;
         this.wrapper.start();
      }
   }
}
