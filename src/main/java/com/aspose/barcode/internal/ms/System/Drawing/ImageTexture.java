package com.aspose.barcode.internal.ms.System.Drawing;

import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.TexturePaint;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

/**
 * A region of an image repeated over the plane. Wrap mode 0 tiles it as it is; 1, 2 and 3 flip
 * every other tile across x, y or both.
 */
public class ImageTexture {
    /**
     * Every field is final, so the texture keeps the image, wrap mode and region it was built
     * with.
     */
    private final ImageBase image;
    private final int wrapMode;
    private final Rectangle region;

    public ImageTexture(ImageBase image, int wrapMode, Rectangle region) {
        this.image = image;
        this.wrapMode = wrapMode;
        this.region = region;
    }

    /**
     * One tile holds the region once for each flipped axis plus a mirrored copy. Example: a 10x4
     * region with wrap mode 3 gives a 20x8 tile.
     */
    public Paint createPaint() {
        int w = region.getWidth(), h = region.getHeight();
        boolean flipX = wrapMode == 1 || wrapMode == 3, flipY = wrapMode == 2 || wrapMode == 3;
        BufferedImage tile = new BufferedImage(flipX ? 2 * w : w, flipY ? 2 * h : h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = tile.createGraphics();
        java.awt.Image source = image.getNativeImage().getImage();
        int sx = region.getLeft(), sy = region.getTop();
        // A flipped copy is drawn from its far edge back to w or h, which mirrors it.
        for (int fx = 0; fx < (flipX ? 2 : 1); fx++)
            for (int fy = 0; fy < (flipY ? 2 : 1); fy++)
                g.drawImage(source, fx * 2 * w, fy * 2 * h, w, h, sx, sy, sx + w, sy + h, null);
        // The graphics is released before the tile is handed to the paint.
        g.dispose();
        // The anchor is the size of the whole tile, so a mirrored pair repeats as one unit.
        return new TexturePaint(tile, new Rectangle2D.Float(0, 0, tile.getWidth(), tile.getHeight()));
    }
}
