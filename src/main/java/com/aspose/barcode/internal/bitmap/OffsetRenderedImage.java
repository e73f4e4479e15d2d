/*
 * Presents a BufferedImage as a RenderedImage whose origin is moved to (offsetX, offsetY). Sizes,
 * color and sample models, and tile counts and sizes come straight from the wrapped image. Minimum
 * coordinates, tile grid offsets and returned rasters are shifted by the offset. Rendering hints
 * given at construction are exposed through the HINTS_OBSERVED property, which is added to the
 * source's property names when it is not already listed; all other property lookups pass through
 * to the wrapped image.
 */
package com.aspose.barcode.internal.bitmap;

import java.awt.Image;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.SampleModel;
import java.awt.image.WritableRaster;
import java.util.Vector;

public class OffsetRenderedImage implements RenderedImage {

   BufferedImage image;
   private int offsetX;
   private int offsetY;
   RenderingHints hints;
   /**
    * Either the source's own names array or a copy with HINTS_OBSERVED appended; it may be null
    * when the source reports no names and no hints were given.
    */
   private String[] propertyNames;

   private OffsetRenderedImage() {
   }

   public OffsetRenderedImage(BufferedImage image, int offsetX, int offsetY) {
      this(image, offsetX, offsetY, null);
   }

   public OffsetRenderedImage(BufferedImage image, int offsetX, int offsetY,
         RenderingHints hints) {
      int found = 0;
      this.offsetX = offsetX;
      this.offsetY = offsetY;
      this.image = image;
      this.hints = hints;
      String[] sourceNames = image.getPropertyNames();
      if (this.hints != null) {
         if (sourceNames != null) {
            for (int index = 0; index < sourceNames.length; index++) {
               if (sourceNames[index] == "HINTS_OBSERVED") {
                  found = 1;
                  break;
               }
            }
         }
         if (found == 0) {
            // Example: a source with 3 names gives a 4-slot array whose last slot is
            // HINTS_OBSERVED, and a source with no names gives a 1-slot array.
            this.propertyNames = new String[sourceNames != null ? sourceNames.length + 1 : 1];
            if (sourceNames != null) {
               for (int index = 0; index < sourceNames.length; index++) {
                  this.propertyNames[index] = sourceNames[index];
               }
            }
            this.propertyNames[this.propertyNames.length
                  - 1] = "HINTS_OBSERVED";
         } else {
            this.propertyNames = sourceNames;
         }
      } else {
         this.propertyNames = sourceNames;
      }
   }

   @Override
   public Vector getSources() {
      Vector sources = new Vector(1);
      sources.add(this.image);
      return sources;
   }

   @Override
   public Object getProperty(String propName) {
      // Without hints this reports UndefinedProperty rather than asking the wrapped image.
      if (propName == "HINTS_OBSERVED") {
         if (this.hints != null) {
            return this.hints;
         }
         return Image.UndefinedProperty;
      }
      return this.image.getProperty(propName);
   }

   @Override
   public String[] getPropertyNames() {
      return this.propertyNames;
   }

   @Override
   public ColorModel getColorModel() {
      return this.image.getColorModel();
   }

   @Override
   public SampleModel getSampleModel() {
      return this.image.getSampleModel();
   }

   @Override
   public int getWidth() {
      return this.image.getWidth();
   }

   @Override
   public int getHeight() {
      return this.image.getHeight();
   }

   @Override
   public int getMinX() {
      // The offset is the minimum coordinate, so the image spans offsetX to offsetX + width - 1.
      return this.offsetX;
   }

   @Override
   public int getMinY() {
      return this.offsetY;
   }

   @Override
   public int getNumXTiles() {
      return this.image.getNumXTiles();
   }

   @Override
   public int getNumYTiles() {
      return this.image.getNumYTiles();
   }

   @Override
   public int getMinTileX() {
      // Tile indices still start at 0, and the grid offset equal to the image offset keeps tile 0
      // aligned with the image's first pixel.
      return 0;
   }

   @Override
   public int getMinTileY() {
      return 0;
   }

   @Override
   public int getTileWidth() {
      return this.image.getTileWidth();
   }

   @Override
   public int getTileHeight() {
      return this.image.getTileHeight();
   }

   @Override
   public int getTileGridXOffset() {
      return this.offsetX;
   }

   @Override
   public int getTileGridYOffset() {
      return this.offsetY;
   }

   @Override
   public Raster getTile(int tileX, int tileY) {
      // Tiles are fetched by index from the source and then translated so their coordinates match
      // this image's shifted space.
      return this.image.getTile(tileX, tileY).createTranslatedChild(
            this.offsetX, this.offsetY);
   }

   @Override
   public Raster getData() {
      return this.image.getData().createTranslatedChild(this.offsetX,
            this.offsetY);
   }

   @Override
   public Raster getData(Rectangle rect) {
      // The request arrives in shifted coordinates, so the offset is subtracted to read the source
      // and the result is translated back; offset (10, 5) and rect at (12, 7) read source (2, 2)
      // and return a raster placed at (12, 7).
      Rectangle sourceRect
            = new Rectangle(rect.x - this.offsetX, rect.y - this.offsetY,
            rect.width, rect.height);
      return this.image.getData(sourceRect).createTranslatedChild(rect.x,
            rect.y);
   }

   @Override
   public WritableRaster copyData(WritableRaster raster) {
      // The source fills the raster using the raster's coordinates as its own, without applying
      // the offset.
      return this.image.copyData(raster);
   }
}
