/*
 * A Transform that matches binarized run candidates against MicroPDF417 patterns from
 * MicroPdfTables.INSTANCE, using its run tolerance and minimum confidence, for black or white
 * bars. The region constructor narrows the table to a circular window of codes around the region's
 * range. The color constructor uses the full table, and copy shares the table and color.
 */
package com.aspose.barcode.internal.micropdf2;

import com.aspose.barcode.internal.binarization.RunList;
import com.aspose.barcode.internal.grouping.ColorMode;
import com.aspose.barcode.internal.grouping.BarPatternUtils;
import com.aspose.barcode.internal.grouping.ScanElement;
import com.aspose.barcode.internal.grouping.ScanSymbol;
import com.aspose.barcode.internal.grouping.Transform;
import com.aspose.barcode.internal.grouping.ZebraPatternSet;
import com.aspose.barcode.internal.layout4.RowGrouper;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.arrays.Triple;

import java.util.List;

public class TableReader implements Transform
{
    private ZebraPatternSet table;
    private ColorMode color = ColorMode.Black;

    protected final MicroPdfTables getTableSource()
    {
        return MicroPdfTables.INSTANCE;
    }

    public TableReader(ScanSymbol region)
    {
        color = region.inverted ? ColorMode.White : ColorMode.Black;

        // compute range of candidates
        Triple range = RowGrouper.computeCircularRange(region.elements);

        // prepare table
        ByteKeyMap<Integer, Integer> index = new ByteKeyMap<Integer, Integer>();
        // Values above SET_OFFSET belong to the odd set, so the window is computed in 1 to 52 and
        // shifted by the offset when stored.
        int offset = (((Integer) range.first).intValue() > MicroPdfTables.SET_OFFSET) ? MicroPdfTables.SET_OFFSET : 0;
        int shift = 2;
        // Widens the range by shift on each side within a cycle of 1 to 52. Example: a range of 10
        // to 20 gives start 8 and end 22. A range of 1 to 5 gives start 51 and end 7, so the loop
        // visits 51, 52 and then 1 to 7.
        int start = ((((Integer) range.first).intValue() - offset - shift + 51) % 52) + 1;
        int end = ((((Integer) range.second).intValue() - offset + shift - 1) % 52) + 1;

        // fill basic set from start to end
        for (int code = start; code != (end % 52 + 1); code = (code % 52) + 1)
        {
            index.add(Integer.valueOf(code + offset), Integer.valueOf(code + offset));
        }

        ZebraPatternSet readTable = this.getTableSource().filter(index);
        table = readTable;
    }

    public TableReader(ColorMode color)
    {
        this.color = color;
        table = this.getTableSource().table;
    }

    public TableReader(TableReader source)
    {
        this.color = source.color;
        this.table = source.table;
    }

    @Override
    public List<ScanElement> transform(List<RunList.BarcodeRecord> candidates)
    {
        final List<ScanElement> elements = BarPatternUtils.findPatternCandidatesByTemplate(candidates, table, color,
                                             getTableSource().getRunTolerance(),
                                             getTableSource().getMinConfidence(),
                                             0.0f);

        return elements;
    }

    @Override
    public double getValue()
    {
        return 4;
    }

    @Override
    public Transform copy()
    {
        return new TableReader(this);
    }
}
