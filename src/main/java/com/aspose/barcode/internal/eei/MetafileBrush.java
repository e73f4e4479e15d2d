/*
 * Abstract brush whose subclasses install their paint on a MetafileDeviceContext through apply.
 */
package com.aspose.barcode.internal.eei;

import com.aspose.barcode.internal.mmi.MetafileDeviceContext;

/**
 * A brush of the metafile device context: selecting it for a fill installs its paint.
 */
public abstract class MetafileBrush {
    public abstract void apply(MetafileDeviceContext context);
}
