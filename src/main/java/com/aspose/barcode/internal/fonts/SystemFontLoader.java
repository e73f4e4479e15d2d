/*
 * Builds a registry from the system fonts and initializes it with families built from its font map
 * and with the FontCatalog instance. Unlike FontLoader it adds no fonts later, and
 * getConfiguration returns a new FontConfiguration on each call.
 */
package com.aspose.barcode.internal.fonts;

import com.aspose.barcode.internal.font.FontCatalog;
import com.aspose.barcode.internal.font.FontConfiguration;
import com.aspose.barcode.internal.awtfonts.FontRegistry;
import com.aspose.barcode.internal.awtfonts.FontUtils;
import com.aspose.barcode.internal.awtfonts.SystemFonts;

public final class SystemFontLoader extends FontSourceBase
{
    // Constructor
    public SystemFontLoader() {
        this.collection = new FontRegistry(SystemFonts.getSystemFonts());
        this.collection.init(FontUtils.createFontFamilies(this.collection.getFontMap(), this), FontCatalog.getInstance());
    }
    
    // Methods
    public FontConfiguration getConfiguration() {
        return new FontConfiguration();
    }

    @Override protected void dispose(final boolean b) {
        super.dispose(b);
    }
}
