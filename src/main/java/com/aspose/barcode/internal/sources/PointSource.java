package com.aspose.barcode.internal.sources;

/**
 * The origin a sampled point belongs to.
 */
public interface PointSource
{
}
