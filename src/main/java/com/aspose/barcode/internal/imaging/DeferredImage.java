/*
 * A BufferedImage whose pixels are filled lazily. Every overridden pixel accessor, and
 * createGraphics, calls ensureRendered first, which fills the background and draws the subclass's
 * render() result once. Subclasses supply render() and a copy with another background.
 */
package com.aspose.barcode.internal.imaging;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

/**
 * ARGB image whose pixels come from render() on first access; they are drawn once over the
 * background colour and kept.
 */
public abstract class DeferredImage extends BufferedImage {
    /**
     * Kept alongside the size passed to super, and used for the background fill.
     */
    protected final int width;
    protected final int height;
    /**
     * An ARGB value whose alpha is honoured, so a transparent background leaves uncovered pixels
     * transparent.
     */
    protected final int backgroundColor;
    private boolean rendered;

    protected DeferredImage(int width, int height, int backgroundColor) {
        super(width, height, BufferedImage.TYPE_INT_ARGB);
        this.width = width;
        this.height = height;
        this.backgroundColor = backgroundColor;
    }

    protected abstract BufferedImage render();

    public abstract DeferredImage withBackgroundColor(int backgroundColor);

    /**
     * Synchronized so that two threads cannot draw at the same time. The flag is set before
     * drawing, so any call back into an overridden accessor during drawing finds it set and
     * returns instead of recursing. super.createGraphics is used for the same reason.
     */
    private synchronized void ensureRendered() {
        if (!rendered) {
            rendered = true;
            Graphics2D g = super.createGraphics();
            try {
                g.setColor(new Color(backgroundColor, true));
                g.fillRect(0, 0, width, height);
                // The render() result is drawn unscaled at the origin over the fill, so anything
                // beyond width and height is clipped.
                g.drawImage(render(), 0, 0, null);
            } finally {
                g.dispose();
            }
        }
    }

    @Override
    public WritableRaster getRaster() {
        ensureRendered();
        return super.getRaster();
    }

    @Override
    public Raster getData() {
        ensureRendered();
        return super.getData();
    }

    @Override
    public Raster getData(Rectangle rect) {
        ensureRendered();
        return super.getData(rect);
    }

    @Override
    public WritableRaster copyData(WritableRaster outRaster) {
        ensureRendered();
        return super.copyData(outRaster);
    }

    @Override
    public int getRGB(int x, int y) {
        ensureRendered();
        return super.getRGB(x, y);
    }

    @Override
    public int[] getRGB(int startX, int startY, int w, int h, int[] rgbArray, int offset, int scansize) {
        ensureRendered();
        return super.getRGB(startX, startY, w, h, rgbArray, offset, scansize);
    }

    @Override
    public BufferedImage getSubimage(int x, int y, int w, int h) {
        ensureRendered();
        return super.getSubimage(x, y, w, h);
    }

    @Override
    public Graphics2D createGraphics() {
        ensureRendered();
        return super.createGraphics();
    }
}
