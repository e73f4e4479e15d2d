/*
 * Scans the bitmap's byte buffer in parallel and collects the zero pixels that
 * PathTracer.isBorderBlank accepts. Each accepted pixel is set to 1 in place and its coordinates
 * are recorded. Each worker stores its hits together with its start offset in the shared chunks
 * list, under the range lock. scan then sorts the chunks by offset and concatenates them, so
 * points come out in row-major order whatever the thread timing. scan resets both lists on every
 * call, so read them only after it returns.
 */
package com.aspose.barcode.internal.binarization;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.geometry2.ShortPoint;
import com.aspose.barcode.internal.parallel.LoopBody;
import com.aspose.barcode.internal.parallel.LoopRange;
import com.aspose.barcode.internal.parallel.ParallelLoop;
import com.aspose.barcode.internal.tuples.Pair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

public class PixelScanner implements LoopBody {
   private ByteBitmap2 bitmap;
   private boolean invert;
   private Cancelable progress;
   public List<Pair<Integer, List<ShortPoint>>> chunks;
   public List<ShortPoint> points;

   public PixelScanner(ByteBitmap2 bitmap, boolean invert, Cancelable progress) {
      this.bitmap = bitmap;
      this.invert = invert;
      this.progress = progress;
   }

   public List<ShortPoint> scan() {
      this.points = new ArrayList<>();
      this.chunks = new ArrayList<>();
      this.progress.checkCancelled(true);
      // Aims for about 50000 bytes per part. For example, 120000 bytes gives 2 parts, and anything
      // under 100000 bytes gives 1 part.
      int parts = Math.max(this.bitmap.data.length / 50000, 1);
      ParallelLoop.instance.run(parts, this);
      this.progress.checkCancelled(true);
      // chunks are ordered by their start offset to keep the scan order
      this.chunks.sort(new Comparator() {
         public int compareByKey(Pair<Integer, List<ShortPoint>> left, Pair<Integer, List<ShortPoint>> right) {
            // Offsets lie between 0 and the buffer length, so the subtraction cannot overflow.
            return MathUtil.sign(left.first.intValue() - right.first.intValue());
         }

         @Override
         public int compare(Object left, Object right) {
            return this.compareByKey((Pair)left, (Pair)right);
         }
      });

      for(int i = 0; i < this.chunks.size(); ++i) {
         this.points.addAll((Collection)this.chunks.get(i).second);
      }

      return this.points;
   }

   @Override
   public void run(LoopRange range) {
      // When cancellation is already flagged, this worker adds no chunk at all.
      if (!this.progress.checkCancelled(false)) {
         List<ShortPoint> found = new ArrayList<>();
         byte[] data = this.bitmap.data;
         // Uses ceiling division so the parts cover the whole buffer. For example, 100001 bytes
         // over 2 parts gives a size of 50001, so ranges 0..50001 and 50001..100001; the end is
         // clamped for the last part.
         int chunkSize = this.bitmap.data.length / range.count;
         if (this.bitmap.data.length % range.count != 0) {
            ++chunkSize;
         }

         int start = range.index * chunkSize;
         int end = Math.min(start + chunkSize, this.bitmap.data.length);

         for(int i = start; i < end; ++i) {
            // The buffer is row-major: the row is the quotient by width and the column is the
            // remainder.
            int y = i / this.bitmap.width;
            int x = i - y * this.bitmap.width;
            if (data[i] == 0 && PathTracer.isBorderBlank(this.bitmap, x, y, this.invert)) {
               // Writes 1 into the shared buffer, so the caller's bitmap is changed by the scan.
               data[i] = 1;
               found.add(new ShortPoint((short)x, (short)y));
            }
         }

         // chunks is a plain ArrayList shared by all workers, so adds must be serialized.
         synchronized(range.lock) {
            this.chunks.add(new Pair(Integer.valueOf(start), found));
         }
      }

   }
}
