/*
 * Text record whose whole payload is a MetafileTextString. Reading, sizing and writing are handed
 * to that object, and play draws it through the renderer.
 */
package com.aspose.barcode.internal.metafilerecords2;

import com.aspose.barcode.internal.exceptions.MetafileException;
import com.aspose.barcode.internal.wmf3.Tag;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.graphics2.GraphicsRenderer;
import com.aspose.barcode.internal.text.MetafileTextString;
import java.io.IOException;

public final class TextRecord extends Tag {
    /**
     * Set only by read, so getFlags, writeTo and play need read to have run first.
     */
    MetafileTextString text;

    @Override
    public void read(byte[] data, int index, int recordSize)
        throws MetafileException, IOException {
        text = new MetafileTextString();
        text.read(data, index, recordSize);
    }

    @Override
    public int getType() {
        return 0x0A32;
    }

    @Override
    public int getFlags() {
        return text.getSize();
    }

    @Override
    public int writeTo(byte[] buffer, int index) {
        return text.write(buffer, index);
    }

    @Override
    public void play(GraphicsRenderer graphics, Metafile image, int paramWord) throws MetafileException {
        // Drawn with the same arguments StringRecord uses for its content.
        graphics.drawText(image, this.text, 2, 0.0F, 0.0F);
        super.play(graphics, image, paramWord);
    }
}
