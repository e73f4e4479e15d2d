/*
 * Wraps one boolean that picks between two fixed sets of canvas settings. apply forwards the
 * instance's value to the static applyStyle, and equality and hashing both depend only on that
 * value.
 */
package com.aspose.barcode.internal.drawing5;

import com.aspose.barcode.internal.arrays.BooleanConverter;
import com.aspose.barcode.internal.drawing3.GraphicsCanvas;
import com.aspose.barcode.internal.support.Diagnostics;
import com.aspose.barcode.internal.util.BitUtil;

public class Flag
{
    protected boolean enabled;

    public boolean getEnabled()
    {
        return enabled;
    }

    public Flag(boolean enable)
    {
        this.enabled = enable;
    }

    /**
     * Copy constructor: only the boolean is taken, so the new Flag shares no state with source.
     */
    public Flag(Flag source)
    {
        this.enabled = source.enabled;
    }

    public void apply(GraphicsCanvas graphics)
    {
        applyStyle(graphics, enabled);
    }

    /**
     * Smoothing mode gets the same value either way; only the text-rendering hint and the
     * interpolation mode differ between the enabled and disabled branches.
     */
    protected static void applyStyle(GraphicsCanvas graphics, boolean enabled)
    {
        Diagnostics.assertTrue(graphics != null);

        graphics.setSmoothingMode(3);
        if (enabled)
        {
            graphics.setTextRenderingHint(5);
            graphics.setInterpolationMode(7);
        }
        else
        {
            graphics.setTextRenderingHint(1);
            graphics.setInterpolationMode(5);
        }
    }

    @Override
    public boolean equals(Object obj)
    {
        if (null != obj)
        {
            return enabled == BitUtil.as(obj, Flag.class).getEnabled();
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        return BooleanConverter.getHashCode(enabled);
    }
}
