package com.aspose.barcode.internal.datamatrix.layout;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.internal.primitives.IntList;
import com.aspose.barcode.internal.composite2.Rss14Tables;

import java.util.Iterator;

/**
 * Symbol size with the index ranges of its regions.
 */
public class SymbolSize {

    /**
     * Creates a <code>SymbolSize</code> without a third region.
     *
     * @param rows The number of rows.
     * @param columns The number of columns.
     * @param firstRegionStart The index of the first symbol of the first region.
     * @param firstRegionEnd The index of the last symbol of the first region.
     * @param secondRegionStart The index of the first symbol of the second region.
     * @param secondRegionEnd The index of the last symbol of the second region.
     */
    public SymbolSize(int rows, int columns, int firstRegionStart, int firstRegionEnd, int secondRegionStart,
    		int secondRegionEnd){
    	this(rows, columns, firstRegionStart, firstRegionEnd, secondRegionStart, secondRegionEnd, -1, -1);
    }

    /**
     * Creates a <code>SymbolSize</code>.
     *
     * @param rows The number of rows.
     * @param columns The number of columns.
     * @param firstRegionStart The index of the first symbol of the first region.
     * @param firstRegionEnd The index of the last symbol of the first region.
     * @param secondRegionStart The index of the first symbol of the second region.
     * @param secondRegionEnd The index of the last symbol of the second region.
     * @param thirdRegionStart The index of the first symbol of the third region.
     * @param thirdRegionEnd The index of the last symbol of the third region.
     */
    public SymbolSize(int rows, int columns, int firstRegionStart, int firstRegionEnd, int secondRegionStart,
    		int secondRegionEnd, int thirdRegionStart, int thirdRegionEnd){
    	this.rows = rows;
		this.columns = columns;
		this.firstRegionStart = firstRegionStart;
		this.firstRegionEnd = firstRegionEnd;
		this.secondRegionStart = secondRegionStart;
		this.secondRegionEnd = secondRegionEnd;
		this.thirdRegionStart = thirdRegionStart;
		this.thirdRegionEnd = thirdRegionEnd;
    }

    /**
     * Finds the symbol size with the given rows and columns.
     * @param rows the number of rows
     * @param columns the number of columns
     * @return the symbol
     */
    public static SymbolSize find(int rows, int columns)
    {
        Iterator<SymbolSize> iterator = Rss14Tables.getPairTables().iterator();
        while (iterator.hasNext())
        {
            SymbolSize symbol = iterator.next();
            if (symbol.rows == rows && symbol.columns == columns)
            {
                return symbol;
            }
        }

        throw new BarCodeException("Incorrect rows and columns numbers");
    }

    /**
     * The number of rows.
     */
    public final int rows;

    /**
     * The number of columns.
     */
    public final int columns;

    /**
     * The start index of the first symbol of the first region.
     */
    public final int firstRegionStart;

    /**
     * The end index of the last symbol of the first region.
     */
    public final int firstRegionEnd;

    /**
     * The start index of the first symbol of the second region.
     */
    public final int secondRegionStart;

    /**
     * The end index of the last symbol of the second region.
     */
    public final int secondRegionEnd;

    /**
     * The start index of the first symbol of the third region.
     */
    public final int thirdRegionStart;

    /**
     * The end index of the last symbol of the third region.
     */
    public final int thirdRegionEnd;

    /**
     * The count of indices; a region range that ends before it starts wraps past the last one.
     */
    private static final int MAX_INDEX = 52;

    /**
     * Lists the zero-based indices of the given region.
     */
    private int[] getRegionIndices(int region)
    {
        int firstIndex = 0;
        int lastIndex = 0;

        if (region == 0)
        {
            firstIndex = firstRegionStart - 1;
            lastIndex = firstRegionEnd - 1;
        }

        if (region == 1)
        {
            firstIndex = secondRegionStart - 1;
            lastIndex = secondRegionEnd - 1;
        }
        if (region == 2)
        {
            firstIndex = thirdRegionStart - 1;
            lastIndex = thirdRegionEnd - 1;
        }


        IntList indices = new  IntList();
        if (lastIndex >= firstIndex)
        {
            for (int i = firstIndex; i <= lastIndex; i++)
            {
                indices.add(i);
            }
        }
        else
        {
            for (int i = firstIndex; i < MAX_INDEX; i++)
            {
                indices.add(i);
            }

            for (int i = 0; i <= lastIndex; i++)
            {
                indices.add(i);
            }
        }

        return indices.toArray();
    }

    /**
     * Get first region indices.
     * @return first region indices
     */
    public int[] getFirstRegionIndices()
    {
        return getRegionIndices(0);
    }

    /**
     * Get second region indices.
     * @return second region indices
     */
    public int[] getSecondRegionIndices()
    {
        return getRegionIndices(1);
    }


    /**
     * Get third region indices.
     * @return third region indices
     */
    public int[] getThirdRegionIndices()
    {
        if( rows < 3 || thirdRegionStart < 1 || thirdRegionEnd < 1)
            return new int[0];
        return getRegionIndices(2);
    }
}
