/*
 * Leaves units untouched; the selector picks it for components whose factors match the target
 * sampling.
 */
package com.aspose.barcode.internal.jpeg4;

public class PassThroughUpsampler implements Upsampler
{
    @Override
    public void upsample(final byte[][][] units) {
    }
}
