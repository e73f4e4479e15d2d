/*
 * Walks, row by row, the grid of fixed-size tiles that a rectangular region overlaps. It asks a
 * TileSource for the covered part of each tile and passes the pixels to the PixelRenderer given at
 * construction. When the region spans several tile columns, the pieces of one tile row are first
 * assembled in a RegionCopier and rendered as one strip. A single column is rendered tile by tile.
 */
package com.aspose.barcode.internal.tiling;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.rendering3.PixelRenderer;
import com.aspose.barcode.internal.imaging.RegionCopier;

/**
 Tile processor.
 Handles tile iteration, region copying, and rendering.
 */
public class TileProcessor {
    private final int width;
    private final int tileWidth;
    private final int tileHeight;
    private final PixelRenderer renderer;

    public TileProcessor(int width, int tileWidth, int tileHeight, PixelRenderer renderer) {
        this.width = width;
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;
        this.renderer = renderer;
    }

    public final void encodeTiles(Bounds region, TileSource tileSource) {
        // Ceiling division counts partial tiles: a width of 100 with tiles 32 wide gives
        // (100+31)/32 = 4 tiles per row, and tile indexes run row-major over that count.
        int tilesPerRow = (width + tileWidth - 1) / tileWidth;
        int startTileRow = region.getTop() / tileHeight;
        int endTileRow = (region.getTop() + region.getHeight() - 1) / tileHeight;
        int startTileCol = region.getLeft() / tileWidth;
        int endTileCol = (region.getLeft() + region.getWidth() - 1) / tileWidth;

        for (int tileRow = startTileRow; tileRow <= endTileRow; tileRow++) {
            int tileBaseY = tileRow * tileHeight;
            // Only the first tile row starts partway down. With tiles 16 high and top 10, srcY is
            // 10 and that row keeps 16-10 = 6 lines. The last row stops at the region bottom, so a
            // bottom of 30 in row 1 gives 30-16-0 = 14.
            int srcY = (tileRow == startTileRow) ? (region.getTop() % tileHeight) : 0;
            int srcH = (tileRow == endTileRow) ? (region.getBottom() - tileBaseY - srcY) : (tileHeight - srcY);

            // When endTileCol is below startTileCol, which a width of zero or less can produce,
            // this row renders nothing.
            if (endTileCol > startTileCol) {
                Bounds targetRegion = new Bounds(region.getLeft(), tileBaseY + srcY, region.getWidth(), srcH);
                RegionCopier copier = new RegionCopier(targetRegion.copy());

                for (int tileCol = startTileCol; tileCol <= endTileCol; tileCol++) {
                    int tileBaseX = tileCol * tileWidth;
                    int srcX = (tileCol == startTileCol) ? (region.getLeft() % tileWidth) : 0;
                    int srcW = (tileCol == endTileCol) ? (region.getRight() - tileBaseX - srcX) : (tileWidth - srcX);

                    int tileIndex = tileRow * tilesPerRow + tileCol;
                    Bounds tileRegion = new Bounds(srcX, srcY, srcW, srcH);

                    int[] tileData = tileSource.fetchTileRow(tileIndex, tileCol, tileRow, tileRegion.copy());
                    if (tileData != null) {
                        // fetchTileRow works in tile-local coordinates, and shifting by the tile
                        // origin moves them into image coordinates before copying. A tile whose
                        // data is null is left out.
                        tileRegion.offset(tileBaseX, tileBaseY);
                        copier.render(tileRegion.copy(), tileData, tileRegion.getLocation().copy(),
                                new IntPoint(tileRegion.getRight(), tileRegion.getBottom()));
                    }
                }

                // The assembled strip is rendered only when the copier reports pixels.
                if (copier.getPixels() != null) {
                    renderer.render(targetRegion.copy(), copier.getPixels(), targetRegion.getLocation().copy(),
                            new IntPoint(targetRegion.getRight(), targetRegion.getBottom()));
                }
            } else if (endTileCol == startTileCol) {
                int tileCol = startTileCol;
                int tileBaseX = tileCol * tileWidth;
                int srcX = (region.getLeft() % tileWidth);
                int srcW = (region.getRight() - tileBaseX - srcX);

                int tileIndex = tileRow * tilesPerRow + tileCol;
                Bounds tileRegion = new Bounds(srcX, srcY, srcW, srcH);

                int[] tileData = tileSource.fetchTileRow(tileIndex, tileCol, tileRow, tileRegion.copy());
                if (tileData != null) {
                    tileRegion.offset(tileBaseX, tileBaseY);
                    renderer.render(tileRegion.copy(), tileData, tileRegion.getLocation().copy(),
                            new IntPoint(tileRegion.getRight(), tileRegion.getBottom()));
                }
            }
        }
    }
}
