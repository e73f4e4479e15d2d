/*
 * Supplies one tile's pixels for a tile-local region, or null to skip it.
 */
package com.aspose.barcode.internal.tiling;

import com.aspose.barcode.internal.drawing3.Bounds;

public interface TileSource {
    int[] fetchTileRow(int tileIndex, int tileX, int tileY, Bounds tileRegion);
}
