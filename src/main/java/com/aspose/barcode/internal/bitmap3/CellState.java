package com.aspose.barcode.internal.bitmap3;

import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PointF;

/**
 * <summary>
 * State of the cell
 * </summary>
 *
 */
public class CellState
{
    /**
     * <summary>
     * Point of mode
     * </summary>
     *
     */
    public IntPoint mode = IntPoint.empty;
    /**
     * <summary>
     * Style of drawing.
     * X - scale coefficient by X coordinate and Y - by Y coordinate.
     * </summary>
     *
     */
    public PointF style = PointF.empty.copy();
    /**
     * <summary>
     * Indicates weather cell is highlighted.
     * </summary>
     *
     */
    public boolean highlighted = false;
    /**
     * <summary>
     * Indicates weather cell is dirty after last calculation.
     * </summary>
     *
     */
    public boolean dirty = false;
    /**
     * <summary>
     * Indicates weather cell is locked or not.
     * </summary>
     *
     */
    public boolean locked = false;

    /**
     * The mode reference is stored without copying.
     */
    public CellState(IntPoint mode, boolean highlighted)
    {
        this.mode = mode;
        this.highlighted = highlighted;
    }

    public CellState(IntPoint mode)
    {
        this(mode, false);
    }

    /**
     * <summary>
     * Creates a copy of existed CellState.
     * </summary>
     * <param name="source">CellState to copy.</param>
     *
     */
    public CellState(CellState source)
    {
        // Shares mode and style with the source rather than copying them, so changing style fields
        // in place affects both states.
        this.mode = source.mode;
        this.style = source.style;
        this.highlighted = source.highlighted;
        this.dirty = source.dirty;
        this.locked = source.locked;
    }
}
