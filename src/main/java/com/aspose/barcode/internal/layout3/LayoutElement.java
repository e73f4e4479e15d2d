package com.aspose.barcode.internal.layout3;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.Dimension2;
import com.aspose.barcode.internal.drawing5.Graphics2;

/**
 Represents an object which can be laid out.
*/
interface LayoutElement {

    /**
     Lay out the element.

     @param width  the maximum allowed width.

     @return  layout size.
    */
    Dimension2 measure(int width);

    /**
     Draw the element at specified location.

     @param graphics  the {@link Graphics2} to draw with.

     @param bounds    layout bounds.
    */
    void draw(Graphics2 graphics, Bounds bounds);
}
