/*
 * Contract mapping a 2D sample array to a reduced or unchanged 2D array.
 */
package com.aspose.barcode.internal.jpeg;

interface Downsampler2
{
    short[][] downsample(short[][] srcUnits);
}
