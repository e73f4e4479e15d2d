/*
 * Holds two shared ClusterBuilders, built once at class load: one for the main standard from
 * SymbolTables.symbolSizes and one for the composite standard from Rss14Tables.getPairTables.
 */
package com.aspose.barcode.internal.layout4;

import com.aspose.barcode.internal.composite2.Rss14Tables;
import com.aspose.barcode.internal.pdf417.SymbolTables;

/**
 * Cluster builders of both standards.
 */
class ClusterBuilders
{
    public final static ClusterBuilder mainBuilder =
            new ClusterBuilder(Standard.ISO_24728_Main, SymbolTables.symbolSizes());

    public final static ClusterBuilder compositeBuilder =
            new ClusterBuilder(Standard.ISO_24723_Composite, Rss14Tables.getPairTables());
}
