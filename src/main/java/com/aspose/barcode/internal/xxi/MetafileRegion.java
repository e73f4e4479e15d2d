package com.aspose.barcode.internal.xxi;

import java.awt.geom.Area;

/**
 * A region object of the metafile device context; selecting it makes it the clip.
 */
public class MetafileRegion extends Area {
}
