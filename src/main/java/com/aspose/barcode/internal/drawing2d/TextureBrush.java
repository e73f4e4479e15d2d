/*
 * Wraps an image as a tiling Brush. getPaint builds a fresh AWT paint from the image on every
 * call, and copyObject defers to cloneBrush.
 */
package com.aspose.barcode.internal.drawing2d;

import com.aspose.barcode.internal.ms.System.Drawing.Brush;
import com.aspose.barcode.internal.ms.System.Drawing.ImageBase;
import com.aspose.barcode.internal.ms.System.Drawing.ImageTexture;
import com.aspose.barcode.internal.ms.System.Drawing.Rectangle;

/**
 * A brush that fills with an image, repeated as tiles.
 */
public class TextureBrush extends Brush {
    private final ImageBase image;

    public TextureBrush(ImageBase image) {
        this.image = image;
    }

    public ImageBase getImage() {
        return image;
    }

    @Override
    protected java.awt.Paint getPaint() {
        // The texture rectangle spans the whole image from its top-left corner.
        return new ImageTexture(image, 0, new Rectangle(0, 0, image.getWidth(), image.getHeight())).createPaint();
    }

    @Override
    public Object copyObject() {
        return cloneBrush();
    }
}
