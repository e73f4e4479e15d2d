/*
 * SurfaceHandler that passes each DecodeContext synchronously to every handler in the owning
 * SurfaceRegistry, in list order.
 */
package com.aspose.barcode.internal.asyncops;

class SurfaceForwarder extends SurfaceHandler {
    final SurfaceRegistry owner;

    SurfaceForwarder(SurfaceRegistry owner) {
        this.owner = owner;
    }

    @Override
    public void handle(final Object sender, final DecodeContext args) {
        for (SurfaceHandler handler : this.owner.items) {
            handler.handle(sender, args);
        }
    }
}
