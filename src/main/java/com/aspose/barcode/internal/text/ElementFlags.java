package com.aspose.barcode.internal.text;

/**
 * Option bits of a text output record: OPAQUE fills the rectangle with the background, CLIPPED
 * clips the text to it; either one puts the rectangle in the record.
 */
public final class ElementFlags {
   /**
    * OPAQUE | CLIPPED is 0x0006, the mask MetafileTextString tests for a rectangle.
    */
   public static final int OPAQUE = 0x0002;
   public static final int CLIPPED = 0x0004;
}
