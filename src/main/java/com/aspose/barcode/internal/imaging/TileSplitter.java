/*
 * Splits a rectangle into tiles in row-major order, reading only the area's width and height, so
 * tile coordinates start at 0,0. Tiles at the right and bottom edges are cut down to fit, and the
 * loop ends once the summed tile areas reach width times height, so an empty area gives no tiles.
 * For a 5x3 area and 2x2 tiles the result is (0,0,2,2), (2,0,2,2), (4,0,1,2), (0,2,2,1),
 * (2,2,2,1), (4,2,1,1), covering 15 cells.
 */
package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.drawing3.Bounds;

public class TileSplitter {
  // Walks the area row by row and cuts it into tiles no larger than the given tile size.
  public static ObjectList<Bounds> splitIntoTiles(Bounds area, Bounds tileSize) {
    ObjectList<Bounds> objectList = new ObjectList<>();
    int width = area.getWidth();
    int height = area.getHeight();
    int total = width * height;
    int x = 0;
    int y = 0;
    int tileWidth;
    int tileHeight;
    // Tiles never overlap and always stay inside the area, so the summed tile area reaches the
    // total exactly when the last tile is added.
    for (int covered = 0; covered < total; covered += tileWidth * tileHeight) {
      tileWidth = MathUtil.min(area.getWidth(), tileSize.getWidth());
      tileHeight = MathUtil.min(area.getHeight(), tileSize.getHeight());
      if (x + tileWidth > width)
        tileWidth = width - x; 
      if (y + tileHeight > height)
        tileHeight = height - y; 
      new Bounds(x, y, tileWidth, tileHeight);
      objectList.add(new Bounds(x, y, tileWidth, tileHeight));
      boolean rowDone = false;
      if (x + tileWidth >= width) {
        tileWidth = width - x;
        x = 0;
        rowDone = true;
      } else {
        x += tileWidth;
      } 
      // y advances only after the last tile of a row, by that tile's height, which every tile in
      // the row shares.
      if (rowDone) {
        if (y + tileHeight >= height)
          tileHeight = height - y; 
        y += tileHeight;
      } 
    } 
    return objectList;
  }
}
