/*
 * An immutable fill description created only through static factories, one for each kind: empty,
 * solid, hatch, tile and two-point gradient. Each factory sets only the fields its kind uses and
 * leaves the rest null. The factories for solid, hatch and tile reject null arguments, while the
 * gradient factory stores its points and colours unchecked.
 */
package com.aspose.barcode.internal.drawing8;

import com.aspose.barcode.internal.flags.State;
import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

public  final class Brush implements Cloneable {

    /**
     * Zero for every factory except createGradient, which sets it to 1.
     */
    int mode = 0;
    /**
     * The factories use 0 for solid, 1 for empty and for gradient, 2 for hatch and 5 for tile.
     */
    int type;
    Color color;

    State hatchStyle;
    BufferedImage image;
    Rectangle tile;
    Point[] points;
    Color[] colors;

    public static final int TYPE_SOLID = 0;
    public static final int TYPE_EMPTY = 1;

    private Brush(int type, Color color, State hatchStyle, BufferedImage image, Rectangle tile) {
        super();
        this.type = type;
        this.color = color;
        this.hatchStyle = hatchStyle;
        this.image = image;
        this.tile = tile;
    }

    public static Brush createEmpty() {
        return new Brush(TYPE_EMPTY, null, null, null, null);
    }

    public static Brush createSolid(Color color) {
        if (color == null) {
            throw new IllegalArgumentException("Color can't be null");
        }
        return new Brush(TYPE_SOLID, color, null, null, null);
    }

    public static Brush createHatch(Color color, State hatchStyle) {
        if (hatchStyle == null) {
            throw new IllegalArgumentException("Hatch style can't be null");
        }
        if (color == null) {
            throw new IllegalArgumentException("Color can't be null");
        }
        // Type 2 marks a hatch brush and has no named constant.
        return new Brush(2, color, hatchStyle, null, null);
    }

    public static Brush createTile(BufferedImage image, Rectangle tile) {
        if (image == null) {
            throw new IllegalArgumentException("Image can't be null");
        }
        if (tile == null) {
            throw new IllegalArgumentException("Tile can't be null");
        }
        // Type 5 marks an image tile brush; its colour stays null.
        return new Brush(5, null, null, image, tile);
    }

    public static Brush createGradient(int x0, int y0, Color c0, int x1, int y1, Color c1) {
        // A gradient keeps type empty and is told apart only by mode 1 and its two points and two
        // colours.
        Brush encoder = new Brush(TYPE_EMPTY, null, null, null, null);
        encoder.mode = 1;
        encoder.points = new Point[] { new Point(x0, y0), new Point(x1, y1) };
        encoder.colors = new Color[] { c0, c1 };
        return encoder;
    }

    public int getMode() {
        return this.mode;
    }

    public int getType() {
        return this.type;
    }

    public Color getColor() {
        return this.color;
    }

    public State getHatchStyle() {
        return this.hatchStyle;
    }

    public BufferedImage getImage() {
        return this.image;
    }

    public Rectangle getTile() {
        return this.tile;
    }

    /**
     * Returns the stored array without copying; it is null unless the brush is a gradient.
     */
    public Point[] getPoints() {
        return this.points;
    }

    public Color[] getColors() {
        return this.colors;
    }
}
