/*
 * Builds left, right and central ClusterSets for one standard from a list of symbol-size tables,
 * all within the constructor. For each table, buildSetsFor derives one cluster id per row from the
 * first region's indices and shifts each region's index array to start at one. It also looks up a
 * weight and checks that the row counts agree. mergeInto then folds each new set into an equal
 * existing set by uniting start indexes and combining weights, or appends it. Matcher2.selectFor
 * later picks one of the three lists by the mode of the first candidate.
 */
package com.aspose.barcode.internal.layout4;

import com.aspose.barcode.internal.datamatrix.layout.CodewordCapacity;
import com.aspose.barcode.internal.datamatrix.layout.SymbolSize;
import com.aspose.barcode.internal.pdf417.SymbolTables;
import com.aspose.barcode.internal.composite2.Rss14Tables;
import com.aspose.barcode.internal.arrays.Triple;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.arrays.MathUtil;

import java.util.Iterator;

/**
 * Builds search groups for cluster table matching
 */
class ClusterBuilder
{
    public ClusterBuilder(Standard standard, ObjectList<SymbolSize> tables)
    {
        this.standard = standard;

        this.sources = tables;
        // Needs standard and sources assigned first; the three result lists already exist because
        // field initializers run before the constructor body.
        this.buildSets(this.standard, this.sources);
    }

    public ObjectList<SymbolSize> sources = null;
    /**
     * Sets of distinct content only: equal sets from different tables are merged into one entry.
     */
    public ObjectList<ClusterSet> leftSets = new ObjectList<ClusterSet>();
    public ObjectList<ClusterSet> rightSets = new ObjectList<ClusterSet>();
    public ObjectList<ClusterSet> centralSets = new ObjectList<ClusterSet>();

    private Standard standard;

    /**
     * Builds the left, right and central sets of every table, merging equal ones.
     */
    protected void buildSets(Standard standard, ObjectList<SymbolSize> source1)
    {
        for (int v = 0; v < source1.size(); v++)
        {
            Triple<ClusterSet, ClusterSet, ClusterSet> l = ClusterBuilder.buildSetsFor(
                    standard, source1.getItem(v));
            // buildSetsFor always builds left and right, so only the central check can skip;
            // central is null when a table has no third region.
            if (null != l.first)
            {
                mergeInto(this.leftSets, l.first);
            }
            if (null != l.second)
            {
                mergeInto(this.rightSets, l.second);
            }
            if (null != l.third)
            {
                mergeInto(this.centralSets, l.third);
            }
        }
    }

    /**
     * Builds the left, right and (if present) central sets of one table.
     */
    protected static Triple<ClusterSet, ClusterSet, ClusterSet> buildSetsFor(
            Standard standard, SymbolSize clusterTable)
    {
        int[] firstRegionIndices = clusterTable.getFirstRegionIndices();
        int[] clusters1 = new int[firstRegionIndices.length];
        // Cluster ids can only be 0, 3 or 6; for example, index 7 gives (7 % 3) * 3 = 3.
        for (int i = 0; i < firstRegionIndices.length; i++)
            clusters1[i] = (firstRegionIndices[i] % 3) * 3;
        // Falls back to 0 when no capacity or pair-table row matches this table's size.
        double weight = lookupWeight(standard, clusterTable.rows, clusterTable.columns, 0);
        // The table's rows value is passed as the set's initial start index; the set's own
        // rowCount becomes the length of the index array.
        ClusterSet gl = new ClusterSet(standard, Position.LEFT, clusters1, shift(firstRegionIndices, 1), clusterTable.rows, weight);
        ClusterSet gr = new ClusterSet(standard, Position.RIGHT, clusters1, shift(clusterTable.getSecondRegionIndices(), 1), clusterTable.rows, weight);
        ClusterSet gc = null;
        int[] thirdRegionIndices = clusterTable.getThirdRegionIndices();
        if (0 < thirdRegionIndices.length)
            gc = new ClusterSet(standard, Position.CENTRAL, clusters1, shift(thirdRegionIndices, 1), clusterTable.rows, weight);
        // Each set's row count must equal the table's columns value, and right must match left, or
        // the table is rejected.
        if (gl.rowCount != gr.rowCount || gl.rowCount != clusterTable.columns)
            throw new ArgumentException("lLeft.Rows != lRight.Rows");
        if (null != gc && gl.rowCount != gc.rowCount)
            throw new ArgumentException("lLeft.Rows != lCentral.Rows");
        return new Triple<ClusterSet, ClusterSet, ClusterSet>(gl, gr, gc);
    }

    /**
     * Looks up the weight of a table size in the standard's tables.
     */
    protected static double lookupWeight(Standard standard, int rows, int columns, double defWeight)
    {
        // For the main standard, the weight is error codewords per row; for example, 10 error
        // codewords over 5 rows gives 2.0.
        if (Standard.ISO_24728_Main == standard)
        {

            for (Iterator<CodewordCapacity> it = SymbolTables.capacities().getEnumerator(); it.hasNext(); )
            {
                CodewordCapacity trg = it.next();
                if (columns == trg.getColumns() && rows == trg.getRows())
                {
                    return trg.getErrorCodewords() / (double) trg.getRows();
                }
            }
        }
        // For the composite standard, value is matched against columns and group against rows, and
        // the weight is width divided by group.
        if (Standard.ISO_24723_Composite == standard)
        {

            for (Iterator<Rss14Tables.DataCharacter> it = Rss14Tables.getDataCharacters().getEnumerator(); it.hasNext(); )
            {
                Rss14Tables.DataCharacter trg = it.next();
                if (columns == trg.getValue() && rows == trg.getGroup())
                {
                    return trg.getWidth() / (double) trg.getGroup();
                }
            }
        }
        return defWeight;
    }

    /**
     * Merges the set into an equal one of the list, or adds it.
     */
    protected static void mergeInto(ObjectList<ClusterSet> dest, ClusterSet src)
    {
        // Linear search in which the first equal set wins; sameAs ignores start indexes and
        // weight, so sets that differ only there are merged.
        for (int v = 0; v < dest.size(); v++)
        {
            if (sameAs(dest.getItem(v), src))
            {
                // For example, start indexes [4] and [6] become [4, 6], and the two weights are
                // combined by MathUtil.combine.
                dest.getItem(v).startIndexes = union(dest.getItem(v).startIndexes, src.startIndexes);
                dest.getItem(v).weight = MathUtil.combine(dest.getItem(v).weight, src.weight);
                return;
            }
        }
        // With no equal set, the new set is appended, so the list keeps the order in which tables
        // were first seen.
        dest.addItem(src);
    }

    /**
     * Sorted union of two index arrays.
     *
     * @param a first array
     * @param b second array
     * @return int[]
     */
    protected static int[] union(int[] a, int[] b)
    {
        // indexOf drops duplicates both within and across the arrays; for example, a = [3, 1] and
        // b = [1, 2] give [1, 2, 3].
        ObjectList<Integer> q = new ObjectList<Integer>();
        for (int i = 0; i < a.length; i++)
            if (q.indexOf(Integer.valueOf(a[i])) < 0)
                q.addItem(Integer.valueOf(a[i]));
        for (int i = 0; i < b.length; i++)
            if (q.indexOf(Integer.valueOf(b[i])) < 0)
                q.addItem(Integer.valueOf(b[i]));
        q.sortItems();

        return toIntArray(q);

    }

    /**
     * Converts the list to an int array.
     *
     * @param q list to convert
     * @return int[]
     */
    public static int[] toIntArray(ObjectList<Integer> q)
    {
        int[] toret = new int[q.size()];
        for (int i = 0; i < q.size(); i++)
            toret[i] = q.get(i).intValue();
        return toret;
    }

    /**
     * Tells whether two sets have the same standard, kind, rows, indexes and clusters.
     */
    protected static boolean sameAs(ClusterSet a, ClusterSet b)
    {
        // Compares only the fields that define a set's layout, so mergeInto is free to combine
        // start indexes and weights.
        if (a.standard != b.standard)
            return false;
        if (a.kind != b.kind)
            return false;
        if (a.rowCount != b.rowCount)
            return false;
        if (a.rnaIndexes.length != b.rnaIndexes.length)
            return false;
        if (a.clusters.length != b.clusters.length)
            return false;
        // Compares position by position, so the same values in a different order count as
        // different sets.
        for (int i = 0; i < a.rnaIndexes.length; i++)
            if (a.rnaIndexes[i] != b.rnaIndexes[i])
                return false;
        for (int i = 0; i < a.clusters.length; i++)
            if (a.clusters[i] != b.clusters[i])
                return false;
        return true;
    }

    /**
     * Adds an offset to every element.
     *
     * @param a source array
     * @param off offset to add
     * @return int[]
     */
    protected static int[] shift(int[] a, int off)
    {
        // Returns a new array and leaves the input unchanged; for example, [0, 2] with off 1 gives
        // [1, 3].
        int[] toret = new int[a.length];
        for (int v = 0; v < a.length; v++)
        {
            toret[v] = a[v] + off;
        }
        return toret;
    }
}
