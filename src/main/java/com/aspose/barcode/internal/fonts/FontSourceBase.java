/*
 * Base for font sources that hold a FontRegistry and expose its fallback families. close runs the
 * subclass dispose hook first and then MemoryUtil.discard.
 */
package com.aspose.barcode.internal.fonts;

import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.arrays.MemoryUtil;
import com.aspose.barcode.internal.drawing3.FontFamily;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.awtfonts.FontRegistry;

public abstract class FontSourceBase implements CloseableIterator
{
    protected FontRegistry collection;
    
    public FontFamily[] getFonts() {
        if (this.collection == null) {
            throw new ArgumentException("Parameter is not valid");
        }
        // Locks the same registry object that FontLoader locks while it registers fonts, so the
        // families are not read in the middle of an update.
        synchronized (this.collection) {
            return this.collection.getFallbacks();
        }
    }
    
    @Override
    public void close() {
        this.dispose(true);
        MemoryUtil.discard(this);
    }
    
    protected void dispose(final boolean b) {
    }
    
    public FontRegistry getCollection() {
        return this.collection;
    }
}
