package com.aspose.barcode.internal.geometry6;

import com.aspose.barcode.internal.drawing3.StringFormat;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.graphics2.GraphicsRenderer;

/**
 * Short record whose value is passed to setLineWidth on play.
 */
public final class FlagsRecord extends ShortBase {
   public FlagsRecord() {
   }

   public FlagsRecord(short value) {
      this.value = value;
   }

   public FlagsRecord(StringFormat format) {
      // A null format leaves the value at zero.
      if(format != null) {
         // Cases fall through, accumulating the alignment bits.
         switch(format.getAlignment()) {
         case 0:
            this.value = (short)(this.value | 0);
         case 1:
            this.value = (short)(this.value | 6);
         case 2:
            this.value = (short)(this.value | 2);
         default:
            // Reached from every alignment case through fall-through; line alignment cases
            // likewise fall through to later bits.
            switch(format.getLineAlignment()) {
            case 0:
               this.value = (short)(this.value | 0);
            case 1:
               this.value = (short)(this.value | 6);
            case 2:
               this.value = (short)(this.value | 8);
            default:
            }
         }
      }
   }

   @Override
   public int getType() {
      return 302;
   }

   @Override
   public void play(GraphicsRenderer renderer, Metafile metafile, int flags) throws FormatException {
      // The accumulated bits are what setLineWidth receives.
      renderer.setLineWidth(this.value);
      super.play(renderer, metafile, flags);
   }
}
