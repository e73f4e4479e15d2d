package com.aspose.barcode.internal.drawing3;

import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.runtime.BaseRecord;

/**
 * Represents an ordered pair of integer x- and y-coordinates that defines
 * a point in a two-dimensional plane.
 */
public class GridPoint extends BaseRecord
{
    /**
     * Despite the names, width and height hold the x and y coordinates of the point.
     */
    private int width;
    private int height;

    /**
     * Initializes a new instance of the GridPoint structure with member
     * data left uninitialized.
     */
    public GridPoint()
    {
    }

    /**
     * Initializes a new instance of the GridPoint structure with the
     * specified coordinates.
     *
     * @param width
     * The horizontal position of the point.
     *
     * @param height
     * The vertical position of the point.
     */
    public GridPoint(int width, int height)
    {
        this.width = width;
        this.height = height;
    }

    /**
     * Gets the horizontal position of this point.
     */
    public int getWidth()
    {
        return this.width;
    }
    
    /**
     * Sets the horizontal position of this point.
     */    
    public void setWidth(int value)
    {
        this.width = value;
    }

    /**
     * Gets the vertical position of this point.
     */
    public int getHeight()
    {
        return this.height;
    }
    
    /**
     * Sets the vertical position of this point.
     */    
    public void setHeight(int value)
    {
        this.height = value;
    }

    /**
     * Copies all properties of this GridPoint into specified destination
     * GridPoint. All properties of destination object are rewritten.
     *
     * @param destination the object where properties will be copied.
     */
    public void copyTo(GridPoint destination)
    {
        destination.width = this.width;
        destination.height = this.height;
    }

    /**
     * Creates a copy of the current GridPoint instance.
     */
    public GridPoint copy()
    {
        GridPoint destination = new GridPoint();
        copyTo(destination);

        return destination;
    }

    /**
     * @return copy of the current object.
     */
    @Override
    public Object clone()
    {
        return copy();
    }

    /**
     * Compares all public properties of the instances of the GridPoint
     * class.
     *
     * @param other the object to compare with the current object.
     *
     * @return true if the specified Object is equal to the current object;
     * otherwise, false.
     */
    private boolean isSameAs(GridPoint other)
    {
        return (other.width == this.width)
            && (other.height == this.height);
    }

    /**
     * Determines whether the specified Object is equal to the current object.
     *
     * @param obj The object to compare with the current object.
     *
     * @return true if the specified Object is equal to the current object;
     * otherwise, false.
     */
    @Override
    public boolean equals(Object obj)
    {
        // This assert only fires when assertions are enabled. With assertions disabled, a null
        // argument falls through to the null check below and the method returns false.
        assert obj != null;

        //Check for null and compare run-time types.
        if (TypeUtils.isSameReference(null, obj))
        {
            return false;
        }
        if (TypeUtils.isSameReference(this, obj))
        {
            return true;
        }
        if (!(obj instanceof GridPoint))
        {
            return false;
        }

        return isSameAs((GridPoint) obj);
    }

    /**
     * Compares two GridPoint instances to check if they are the same in value.
     *
     * @param a The first GridPoint.
     * @param b The second GridPoint.
     *
     * @return true if the values are the same; otherwise, false.
     */
    public static boolean areEqual(GridPoint a, GridPoint b)
    {
        // a must not be null, because equals is called on it directly. A null b makes this return
        // false, unless assertions are enabled, in which case the assert in equals fails.
        return a.equals(b);
    }

    /**
     * Serves as a hash function for a particular type.
     *
     * @return A hash code for the current GridPoint.
     */
    @Override
    public int hashCode()
    {
        // The hash combines both coordinates, so points equal under equals always hash alike. For
        // example, the point (2, 3) hashes to 31 * 2 + 3 = 65.
        return 31 * this.width + this.height;
    }

    /**
     * This override delegates to copy, so it returns an independent point with the same
     * coordinates.
     */
    @Override
    public Object Clone()
    {
        return this.copy();
    }

    /**
     * dest must be a GridPoint, or the cast throws ClassCastException.
     */
    @Override
    public void CloneTo(Object dest)
    {
        this.copyTo((GridPoint)dest);
    }
}
