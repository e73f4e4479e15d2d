/*
 * Carries one short that is passed to the renderer's restoreState when played. The class does its
 * own serialisation. read takes the short at the given offset, writeTo puts it back and returns
 * the offset just past it, and getFlags reports the same two bytes. These three must change
 * together.
 */
package com.aspose.barcode.internal.geometry6;

import com.aspose.barcode.internal.binaryio.BinaryConverter;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.graphics2.GraphicsRenderer;
import com.aspose.barcode.internal.wmf3.Tag;

import java.io.IOException;

/**
 * Standalone two-byte record, not derived from ShortBase, whose value restores a renderer state.
 */
public final class WmfRestoreDcRecord extends Tag {
   /**
    * Signed 16-bit value, read and written unchanged. It is package-private, so code in this
    * package can reach it directly.
    */
   short value;

   @Override
   public void read(byte[] bytes, int offset, int count) throws FormatException, IOException {
      // Only two bytes are read, whatever the count.
      this.value = BinaryConverter.readShort(bytes, offset);
   }

   @Override
   public int getType() {
      return 295;
   }

   @Override
   public int getFlags() {
      // The two-byte payload size, kept in step with writeTo.
      return 2;
   }

   @Override
   public int writeTo(byte[] bytes, int offset) {
      BinaryConverter.writeShort(bytes, offset, this.value);
      // Example: writing at offset 10 fills bytes 10 and 11 and returns 12.
      return offset + 2;
   }

   @Override
   public void play(GraphicsRenderer renderer, Metafile metafile, int flags) throws FormatException {
      // The restore runs before base playback, so that playback sees the restored state.
      renderer.restoreState(this.value);
      super.play(renderer, metafile, flags);
   }
}
