/*
 * Matches options of type DataOptions, reports a length of 32 and supplies a StripSourceFactory,
 * which casts to the same type to build a TiffImage.
 */
package com.aspose.barcode.internal.formats;

import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.imaging.ImageOptionsBase;
import com.aspose.barcode.internal.tiff8.DataOptions;
import com.aspose.barcode.internal.rendering3.CellFactory;
import com.aspose.barcode.internal.rendering3.ItemMatcher;

class TiffStripDescriptor implements ItemMatcher
{
    @Override
    public final long getLength()
    {
        return 32L;
    }

    @Override
    public final boolean matches(ImageOptionsBase options)
    {
        // Checks the same type that StripSourceFactory casts to, so options that match here yield
        // a non-null image there.
        return BitUtil.isInstance(options, DataOptions.class);
    }

    @Override
    public final CellFactory getItemFactory()
    {
        return new StripSourceFactory();
    }
}
