package com.aspose.barcode.internal.bitmap3;

import com.aspose.barcode.internal.drawing3.IntPoint;

/**
 * <summary>
 * Two-dimensional array of cell states.
 * </summary>
 *
 */
public class CellGrid
{
    /**
     * Row-major cell states; cells may be null after the plain constructor.
     */
    public CellState[] cells;
    public int width;
    public int height;

    public CellState getCell(int x, int y)
    {
        return this.cells[y * width + x];
    }

    public void setCell(int x, int y, CellState cell)
    {
        // Stores the reference itself, not a copy.
        this.cells[y * width + x] = cell;
    }

    /**
     * Returns null when x or y is outside the grid.
     */
    public CellState getCellChecked(int x, int y)
    {
        boolean indexesInBounds = x >= 0 &&
            this.width > x &&
            y >= 0 &&
            this.height > y;

        if (indexesInBounds)
        {
            return this.cells[y * width + x];
        }
        else
        {
            return null;
        }
    }

    /**
     * Returns false and leaves the grid unchanged when out of bounds.
     */
    public boolean trySetCell(CellState cell, int x, int y)
    {
        boolean indexesInBounds = x >= 0 &&
            this.width > x &&
            y >= 0 &&
            this.height > y;

        if (indexesInBounds)
        {
            this.cells[y * width + x] = cell;
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * <summary>
     * Creates an empty grid.
     * </summary>
     * <param name="width">Width of the grid.</param>
     * <param name="height">Height of the grid.</param>
     *
     */
    public CellGrid(int width, int height)
    {
        this.width = width;
        this.height = height;
        // Every cell is null until it is set.
        this.cells = new CellState[this.width * this.height];
    }

    /**
     * <summary>
     * Creates a grid with a default cell state in each cell.
     * </summary>
     * <param name="width">Width of the grid.</param>
     * <param name="height">Height of the grid.</param>
     *
     */
    public CellGrid(int width, int height, boolean filled)
    {
        // The filled argument is not read; every cell gets a fresh state whichever value is
        // passed.
        this(width, height);

        for (int i = 0; i < cells.length; i++)
            cells[i] = new CellState(IntPoint.empty.copy());
    }

    /**
     * <summary>
     * Creates a grid with the specified cell state in each cell.
     * </summary>
     * <param name="width">Width of the grid.</param>
     * <param name="height">Height of the grid.</param>
     * <param name="state">CellState of each cell.</param>
     *
     */
    public CellGrid(int width, int height, CellState state)
    {
        this(width, height);

        // Each cell gets its own CellState, but mode and style stay shared with the given state.
        for (int i = 0; i < cells.length; i++)
            cells[i] = new CellState(state);
    }

    /**
     * <summary>
     * Creates a deep copy of existed CellGrid.
     * </summary>
     * <param name="cellGrid">Grid to copy.</param>
     *
     */
    public CellGrid(CellGrid cellGrid)
    {
        this.width = cellGrid.width;
        this.height = cellGrid.height;
        this.cells = new CellState[this.width * this.height];

        // Each state is copied, but mode and style are shared; every source cell must be non-null.
        for (int i = 0; i < cells.length; i++)
            cells[i] = new CellState(cellGrid.cells[i]);
    }
}
