/*
 * Carries one short that is passed to the renderer as text alignment flags when played. Besides
 * taking a raw short, it can build its value from a StringFormat. In that case it ORs one set of
 * bits chosen by the horizontal alignment with another chosen by the line alignment.
 */
package com.aspose.barcode.internal.geometry6;

import com.aspose.barcode.internal.drawing3.StringFormat;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.graphics2.GraphicsRenderer;

/**
 * Short record whose value is passed to setTextAlignment on play.
 */
public final class WmfTextAlignRecord extends ShortBase {
   public WmfTextAlignRecord() {
   }

   public WmfTextAlignRecord(short value) {
      this.value = value;
   }

   /**
    * Example: alignment 2 with line alignment 2 gives 2 | 8 = 10. Alignment 1 with line alignment
    * 1 gives 6 | 6 = 6, since OR-ing the same bits again adds nothing. Codes outside 0 to 2 reach
    * the empty default cases and add no bits.
    */
   public WmfTextAlignRecord(StringFormat format) {
      // A null format leaves the value at zero.
      if(format != null) {
         // Each case adds the bits of its own alignment.
         switch(format.getAlignment()) {
         case 0:
            // OR with 0 leaves the value unchanged, so case 0 adds nothing.
            this.value = (short)(this.value | 0);
            break;
         case 1:
            this.value = (short)(this.value | 6);
            break;
         case 2:
            this.value = (short)(this.value | 2);
            break;
         default:
         }
            // Reached after every alignment case; each line alignment case
            // adds its own bits.
            switch(format.getLineAlignment()) {
            case 0:
               this.value = (short)(this.value | 0);
               break;
            case 1:
               this.value = (short)(this.value | 6);
               break;
            case 2:
               this.value = (short)(this.value | 8);
               break;
            default:
            }
      }
   }

   @Override
   public int getType() {
      return 302;
   }

   @Override
   public void play(GraphicsRenderer renderer, Metafile metafile, int flags) throws FormatException {
      // The accumulated bits are what setTextAlignment receives.
      renderer.setTextAlignment(this.value);
      super.play(renderer, metafile, flags);
   }
}
