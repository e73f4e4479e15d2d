/*
 * Subclasses implement the single lookup, which receives the metafile device context being drawn
 * on and is consulted as one of its extensions.
 */
package com.aspose.barcode.internal.yyo;

import com.aspose.barcode.internal.mmi.MetafileDeviceContext;

/**
 * An extension naming the font that text of a missing font is drawn with; null leaves the choice
 * to the next extension or the default.
 */
public abstract class FontSubstitutionExtension implements com.aspose.barcode.internal.ccu.DeviceContextExtension {
    public abstract String getSubstituteFontName(MetafileDeviceContext context);
}
