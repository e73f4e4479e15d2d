/*
 * Keeps a width-by-height row-major grid of Bounds values. setCell and every constructor store
 * copies, so no two cells share one Bounds object, but getCell returns the stored object itself,
 * and changes made to it change the grid.
 */
package com.aspose.barcode.internal.bitmap3;

import com.aspose.barcode.internal.drawing3.Bounds;

public class ComplexBitmap
{
    public Bounds[] cells;
    public int width;
    public int height;

    public final Bounds getCell(int x, int y)
    {
        return this.cells[y * width + x];
    }

    public final void setCell(int x, int y, Bounds cell)
    {
        this.cells[y * width + x] = cell.copy();
    }

    public ComplexBitmap(int width, int height, boolean filled)
    {
        this.width = width;
        this.height = height;
        this.cells= new Bounds[this.width * this.height];

        for (int i = 0; i < cells.length; i++)
            cells[i] = new Bounds();

        // Each cell already holds a new Bounds(); when filled is true, each cell is then replaced
        // by a copy of Bounds.empty.
        if (filled)
            for (int i = 0; i < cells.length; i++)
                cells[i] = Bounds.empty.copy();
    }

    public ComplexBitmap(int width, int height, Bounds cell)
    {
        this.width = width;
        this.height = height;
        this.cells = new Bounds[this.width * this.height];

        for (int i = 0; i < cells.length; i++)
            cells[i] = cell.copy();
    }

    public ComplexBitmap(ComplexBitmap copy)
    {
        this.width = copy.width;
        this.height = copy.height;
        this.cells = new Bounds[this.width * this.height];

        // A per-cell copy keeps the new grid independent of the source.
        for (int i = 0; i < cells.length; i++)
            cells[i] = copy.cells[i].copy();
    }
}
