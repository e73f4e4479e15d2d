/*
 * Sorts candidates by the row their codeword occupies in one ClusterSet, so Region can list its
 * items in row order. A codeword missing from the set counts as row -1 and sorts ahead of every
 * mapped row, after any null entries.
 */
package com.aspose.barcode.internal.layout4;

import com.aspose.barcode.internal.arrays.Int32Utils;

import java.util.Comparator;

/**
 * Orders candidates by their row in a cluster set; null sorts first.
 */
class ClusterOrder implements Comparator
{
    private ClusterSet cluster;

    public ClusterOrder(ClusterSet cluster)
    {
        this.cluster = cluster;
    }

    public int compareByIndex(Candidate x, Candidate y)
    {
        if (null == x && null == y)
            return 0;
        if (null != x && null != y)
            return Int32Utils.compare(this.cluster.positionOr(x.symbol.codeword, -1), this.cluster.positionOr(y.symbol.codeword, -1));
        if (null == x)
            return -1;
        return 1;
    }

    @Override
    public int compare(Object x, Object y)
    {
        return this.compareByIndex((Candidate) x, (Candidate) y);
    }
}
