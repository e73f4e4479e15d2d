/*
 * LengthProvider that tests image options and supplies a CellFactory for items.
 */
package com.aspose.barcode.internal.rendering3;

import com.aspose.barcode.internal.imaging.ImageOptionsBase;

public interface ItemMatcher extends LengthProvider {
    boolean matches(ImageOptionsBase options);
    CellFactory getItemFactory();
}
