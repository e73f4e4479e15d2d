/*
 * Matches options of type SaveOptions, reports a length of 8 and supplies a BitmapSourceFactory,
 * which builds a JpegImage from those same options.
 */
package com.aspose.barcode.internal.formats;

import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.imaging.ImageOptionsBase;
import com.aspose.barcode.internal.model.SaveOptions;
import com.aspose.barcode.internal.rendering3.CellFactory;
import com.aspose.barcode.internal.rendering3.ItemMatcher;

public class BitmapFormatDescriptor implements ItemMatcher
{
    @Override
    public final long getLength()
    {
        return 8L;
    }

    @Override
    public final boolean matches(ImageOptionsBase options)
    {
        // Checks the same type that BitmapSourceFactory casts to, so options that match here yield
        // a non-null image there.
        return BitUtil.isInstance(options, SaveOptions.class);
    }

    @Override
    public final CellFactory getItemFactory()
    {
        return new BitmapSourceFactory();
    }
}
