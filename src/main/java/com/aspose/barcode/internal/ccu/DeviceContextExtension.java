package com.aspose.barcode.internal.ccu;

/**
 * An extension given to the metafile device context; each kind of extension is a subtype.
 */
public interface DeviceContextExtension {
}
