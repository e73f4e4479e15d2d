package com.aspose.barcode.internal.bitmap3;

import com.aspose.barcode.internal.drawing3.PointF;

/// <summary>
/// Two-dimensional array of PointFs.
/// </summary>
public class VectorGrid
{
    /**
     * Row-major PointF grid; every element is a distinct object.
     */
    public PointF[] elements;
    public int width;
    public int height;

    public final PointF getElement(int x, int y)
    {
        return this.elements[y* width + x];
    }

    public final void setElement(int x, int y, PointF element)
    {
        // Copies the values into the existing element, so the caller's object is not kept in the
        // grid.
        element.copyTo(this.elements[y * width + x]);
    }

    /// <summary>
    /// Creates an empty grid.
    /// </summary>
    /// <param name="width">Width of the grid.</param>
    /// <param name="height">Height of the grid.</param>
    public VectorGrid(int width, int height)
    {
        this.width = width;
        this.height = height;
        this.elements = new PointF[this.width * this.height];

        // Each cell starts as a new default PointF, so setElement always has a target to copy
        // into.
        for (int i = 0; i < elements.length; i++)
            elements[i] = new PointF();
    }

    /// <summary>
    /// Creates a grid with the specified element in each cell.
    /// </summary>
    /// <param name="width">Width of the grid.</param>
    /// <param name="height">Height of the grid.</param>
    /// <param name="element">Element of each cell.</param>
    public VectorGrid(int width, int height, PointF element)
    {
        this.width = width;
        this.height = height;
        this.elements = new PointF[this.width * this.height];

        for (int i = 0; i < elements.length; i++)
            elements[i] = element.copy();
    }

    /// <summary>
    /// Creates a deep copy of existed VectorGrid.
    /// </summary>
    /// <param name="other">Grid to copy.</param>
    public VectorGrid(VectorGrid other)
    {
        this.width = other.width;
        this.height = other.height;
        this.elements = new PointF[this.width * this.height];

        // Deep copy of every element.
        for (int i = 0; i < elements.length; i++)
            elements[i] = other.elements[i].copy();
    }
}
