package com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core;

/**
 * ImagingBase
 */
public abstract class ImagingBase {

} //ImagingBase
