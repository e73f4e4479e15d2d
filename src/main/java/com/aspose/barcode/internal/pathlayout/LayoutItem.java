/*
 * Marker type for the path layouts; it adds nothing to PathSink.
 */
package com.aspose.barcode.internal.pathlayout;

import com.aspose.barcode.internal.path.PathSink;

public interface LayoutItem extends PathSink {
}
