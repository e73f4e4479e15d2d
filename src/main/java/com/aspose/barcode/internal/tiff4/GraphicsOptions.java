package com.aspose.barcode.internal.tiff4;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.SizeF;

import java.awt.Color;

/**
 * Drawing-context settings. Sizes and resolutions are stored without validation and default to 0.
 * Colors are packed ARGB ints from java.awt.Color.getRGB.
 */
public abstract class GraphicsOptions
{
    /** Gets the current horizontal resolution of the graphics context.
     */
    private float resolutionX;

    public float getResolutionX()
    {
        return resolutionX;
    }

    /** Sets the current horizontal resolution of the graphics context.
     */
    public void setResolutionX(float value)
    {
        resolutionX = value;
    }

    /** Gets the current vertical resolution of the graphics context.
     */
    private float resolutionY;
    public float getResolutionY()
    {
        return resolutionY;
    }

    /** Sets the current vertical resolution of the graphics context.
     */
    public void setResolutionY(float value)
    {
        resolutionY = value;
    }

    /** Gets the autosize option. Defines that context size is selected automatically by image bounds.
     */
    private boolean autoSize;

    /**
     * The flag is only stored here; width and height are not changed when it is set.
     */
    public boolean getAutoSize()
    {
        return autoSize;
    }

    /** Sets the autosize option. Defines that context size is selected automatically by image bounds.
     */
    public void setAutoSize(boolean value)
    {
        autoSize = value;
    }

    /** Gets the height of the context in pixels.
     */
    private float height;

    public float getHeight()
    {
        return height;
    }

    /** Sets the height of the context in pixels.
     */
    public void setHeight(float value)
    {
        height = value;
    }

    /**
     * Returns a new SizeF on each call, built from the current width and height. Changing the
     * returned object does not affect these options.
     */
    public SizeF getSize()
    {
        return new SizeF(width, height);
    }

    /**
     * Height and width are read from value one after the other. A null value throws
     * NullPointerException before either field changes.
     */
    public void setSize(SizeF value)
    {
        height = value.getHeight();
        width = value.getWidth();
    }

    /** Gets the width of the context in pixels.
     */
    private float width;

    public float getWidth()
    {
        return width;
    }

    /** Sets the width of the context in pixels.
     */
    public void setWidth(float value)
    {
        width = value;
    }

    /** Gets the color that will be used to fill the free space in the context.
     */
    private int backgroundColor = Color.WHITE.getRGB();

    public int getBackgroundColor()
    {
        return backgroundColor;
    }

    /** Sets the color that will be used to fill the free space in the context.
     */
    public void setBackgroundColor(int value)
    {
        backgroundColor = value;
    }

    /** Gets the color that will be used to paint the foreground of the context.
     */
    private int foregroundColor = Color.BLACK.getRGB();

    public int getForegroundColor()
    {
        return foregroundColor;
    }

    /** Sets the color that will be used to paint the foreground of the context.
     */
    public void setForegroundColor(int value)
    {
        foregroundColor = value;
    }
}
