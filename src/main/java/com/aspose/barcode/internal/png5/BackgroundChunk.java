/*
 * Shared base type that the gray, RGB and palette-index background chunks extend; it adds no
 * members of its own.
 */
package com.aspose.barcode.internal.png5;

public abstract class BackgroundChunk extends PngChunk
{
}
