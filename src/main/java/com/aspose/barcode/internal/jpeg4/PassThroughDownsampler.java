/*
 * Returns the input array itself, so writes to the result also alter the input.
 */
package com.aspose.barcode.internal.jpeg4;

class PassThroughDownsampler implements Downsampler
{
    @Override
    public short[][] downsample(final short[][] input) {
        return input;
    }
}
