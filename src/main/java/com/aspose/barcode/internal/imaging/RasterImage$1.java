/*
 * Handler event whose construction installs a BroadcastHandler over it as RasterImage's static
 * handler.
 */
package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.runtime.MulticastEvent;

final class RasterImage$1 extends MulticastEvent<RasterImage.PixelHandler> {
    RasterImage$1() {
        RasterImage.pixelHandler = new BroadcastHandler(this);
    }
}
