package com.aspose.barcode.internal.layout4;

import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.exceptions3.ArgumentException;

/**
 * Cluster set: maps codeword indexes of one column kind to their rows and clusters.
 */
public class ClusterSet
{
    /**
     * Sorted, duplicate-free start indexes of every table that shares this set; starts with one
     * entry and grows when equal sets are merged.
     */
    public int[] startIndexes;
    public int kind;
    Standard standard = Standard.ISO_24728_Main;
    public int rowCount;
    /**
     * Merged with MathUtil.combine when an equal set from another table is folded in.
     */
    public double weight = 0;
    public int[] clusters;
    public int[] rnaIndexes;
    /**
     * Keyed by codeword index; holds only the first row at which each index occurs.
     */
    public ByteKeyMap<Integer, IndexEntry> indexMap = new ByteKeyMap<Integer, IndexEntry>();

    /**
     * Extract a symbol's cluster or return the default value.
     *
     * @param symbol Symbol to inspect.
     * @param defaultValue Cluster id reported when the symbol is unavailable.
     * @return Cluster id or default.
     */
    public int clusterOr(int symbol, int defaultValue)
    {
        IndexEntry entry = null;
        // One-element array acting as an out parameter for tryGetValue.
        IndexEntry[] tmpvar = new IndexEntry[]{ entry };
        if (!this.indexMap.tryGetValue(Integer.valueOf(symbol), tmpvar))
        {
            entry = tmpvar[0];
            return defaultValue;
        }
        entry = tmpvar[0];
        // The map holds only entries built in buildIndexMap, so a found entry is never null.
        return entry.cluster;
    }

    /**
     * Extract a symbol's row position or return the default value.
     *
     * @param symbol Symbol to inspect.
     * @param defaultValue Row index reported when the symbol is unavailable.
     * @return Row index or default.
     */
    public int positionOr(int symbol, int defaultValue)
    {
        IndexEntry entry = null;
        IndexEntry[] tmpvar = new IndexEntry[]{ entry };
        if (!this.indexMap.tryGetValue(Integer.valueOf(symbol), tmpvar))
        {
            entry = tmpvar[0];
            return defaultValue;
        }
        entry = tmpvar[0];
        // Row index is the first row of the codeword, so a codeword repeated in later rows always
        // reports its earliest row.
        return entry.position;
    }

    /**
     * Creates a cluster set.
     *
     * @param standard Standard used by the cluster map.
     * @param dataIndex Column kind, one of the {@link Position} values.
     * @param acount Cluster ids indexed by row.
     * @param aclusters Codeword indexes indexed by row.
     * @param startindex Initial start index of the set.
     * @param weight Weight of the set.
     */
    public ClusterSet(Standard standard, int dataIndex, int[] acount, int[] aclusters, int startindex, double weight)
    {
        this.standard = standard;
        this.kind = dataIndex;
        // Both arrays are copied so that later changes to the caller's arrays cannot alter the set
        // or its index map.
        this.clusters = new int[acount.length];
        System.arraycopy(acount, 0, this.clusters, 0, this.clusters.length);
        this.rnaIndexes = new int[aclusters.length];
        System.arraycopy(aclusters, 0, this.rnaIndexes, 0, this.rnaIndexes.length);
        this.rowCount = this.rnaIndexes.length;
        this.weight = weight;
        this.startIndexes = new int[] {startindex};
        // The check runs after copying; a mismatch throws before the index map is built.
        if (this.clusters.length != this.rnaIndexes.length)
            throw new ArgumentException("Clusters.Length != RNAIndexes.Length");

        this.buildIndexMap();
    }

    /**
     * Maps each codeword index to its row and cluster; the first occurrence wins.
     */
    protected void buildIndexMap()
    {
        for (int u = 0; u < this.rnaIndexes.length; u++)
        {
            // Skips repeated codewords so the first row keeps the entry; addItem is reached only
            // for new keys.
            if (!this.indexMap.hasKey(Integer.valueOf(this.rnaIndexes[u])))
            {
                this.indexMap.addEntry(Integer.valueOf(this.rnaIndexes[u]), new IndexEntry(this.rnaIndexes[u], u, this.clusters[u]));
            }
        }

    }

    static class IndexEntry
    {
        public int index;
        public int position;
        public int cluster;

        public IndexEntry(int index, int position, int cluster)
        {
            this.index = index;
            this.position = position;
            this.cluster = cluster;
        }
    }
}
