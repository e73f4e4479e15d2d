/*
 * Replaces the current transform with a matrix converted from the record's image field. The matrix
 * is set on the container. The glyph-string handler, by contrast, applies and restores its own
 * temporary transform directly on the graphics.
 */
package com.aspose.barcode.internal.render4;

import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.GraphicsObjectHolder;
import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.emfplus2.CommonConverter;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.drawing4.Matrix;
import com.aspose.barcode.internal.handlers.Handler;
import com.aspose.barcode.internal.emf4.Metafile;

public class SetMatrixHandler implements Handler {
    @Override
    public void apply(BitWord record, Container container, Metafile metafile) throws FormatException {
        GraphicsObjectHolder data = (GraphicsObjectHolder) record;
        Matrix newTransform = CommonConverter.convertRect(data.getImage());
        container.setTransform(newTransform);
    }
}
