package com.aspose.barcode.internal.drawing3;

import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;

/// <summary>
/// Defines an object used by the Graphics class to fill the interiors of shapes with
/// colors, textures or linear transforms.
/// </summary>
public abstract class TransformedPaint implements com.aspose.barcode.internal.arrays.CloseableIterator, com.aspose.barcode.internal.arrays.IGraphicsObject, Paint, Cloneable
{
    /**
     * Each paint owns its matrix. getTransform hands out copies and setTransform4 copies into it,
     * so no caller holds a reference that can change this paint's transform.
     */
    private com.aspose.barcode.internal.drawing4.Matrix matrix = new com.aspose.barcode.internal.drawing4.Matrix();
    protected boolean locked = false;

    public abstract java.awt.Paint getPaint();

    @Override
    public PaintContext createContext(ColorModel cm, java.awt.Rectangle deviceBounds, Rectangle2D userBounds, AffineTransform xform, RenderingHints hints)
    {
        // getTransform returns a copy, so this test cannot change the paint. A singular paint
        // matrix is skipped, and the device transform then reaches the inner paint unchanged.
        if (getTransform().isNonSingular())
        {
            // order 1: the paint transform is appended to the device transform
            com.aspose.barcode.internal.drawing4.Matrix.combine(xform, matrix.getTransform(), 1);
        }

        // The concrete subclass supplies the actual paint. Only the transform handling is shared
        // here.
        return getPaint().createContext(cm, deviceBounds, userBounds, xform, hints);
    }

    @Override
    public abstract int getTransparency();

    @Override
    public abstract Object deepClone();

    /// <summary>
    /// Resets this paint; the actual work is done in onReset.
    /// </summary>
    public void Reset()
    {
        // true marks a call made through the public API. Subclasses overriding onReset can tell it
        // apart from internal resets.
        onReset(true);
    }

    protected void onReset(boolean isPublic)
    {
    }

    protected TransformedPaint duplicate()
    {
        // Object.clone copies fields shallowly, so the clone would share this matrix object until
        // the next line replaces it.
        TransformedPaint result = (TransformedPaint) this.cloneInstance();
        // Without this line, transforming the duplicate would also transform the original.
        result.matrix = this.matrix.copy();
        return result;
    }

    /// <summary>
    /// Gets or sets a copy of the matrix that represents the geometric
    /// transformation that applies only to this paint.
    /// </summary>
    public com.aspose.barcode.internal.drawing4.Matrix getTransform()
    {
        // Editing the returned matrix has no effect on this paint. Use setTransform4 or the
        // transform methods to change it.
        return this.matrix.copy();
    }

    /**
     * Throws on null or on a singular matrix. The values are copied into the existing matrix, so
     * the argument stays owned by the caller.
     */
    public void setTransform4(com.aspose.barcode.internal.drawing4.Matrix value)
    {
        if (value == null)
        {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("Value cannot be null");
        }
        else if (!value.isNonSingular())
        {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentException("Value is not valid");
        }

        value.copyTo(this.matrix);
    }

    /// <summary>
    /// Translates the local geometry transformation by the specified dimensions (order 0, prepend).
    /// </summary>
    /// <param name="offsetX">The dimension by which to translate the transformation in the x axis direction.</param>
    /// <param name="offsetY">The dimension by which to translate the transformation in the y axis direction.</param>
    protected void translate(float offsetX, float offsetY)
    {
        this.translateOrdered(offsetX, offsetY, 0);
    }

    /// <summary>
    /// Translates the local geometry transformation by the specified dimensions in the specified order.
    /// </summary>
    /// <param name="offsetX">The dimension by which to translate the transformation in the x axis direction.</param>
    /// <param name="offsetY">The dimension by which to translate the transformation in the y axis direction.</param>
    /// <param name="order">The order (prepend or append) in which to apply the translation.</param>
    protected void translateOrdered(float offsetX, float offsetY, int order)
    {
        this.matrix.translateOrdered(offsetX, offsetY, order);
    }

    /// <summary>
    /// Sets the transform to the identity transformation matrix.
    /// </summary>
    protected void setIdentity()
    {
        this.matrix.setIdentity();
    }

    /// <summary>
    /// Rotates the local geometry transformation by the specified angle (order 0, prepend).
    /// </summary>
    /// <param name="angle">The value by which to rotate the transformation.</param>
    protected void rotate(float angle)
    {
        this.rotateOrdered(angle, 0);
    }

    /// <summary>
    /// Rotates the local geometry transformation by the specified angle in the specified order.
    /// </summary>
    /// <param name="angle">The value by which to rotate the transformation.</param>
    /// <param name="order">The order (prepend or append) in which to apply the rotation.</param>
    protected void rotateOrdered(float angle, int order)
    {
        this.matrix.rotateOrdered(angle, order);
    }

    /// <summary>
    /// Scales the local geometry transformation by the specified dimensions (order 0, prepend).
    /// </summary>
    /// <param name="scaleX">The dimension by which to scale the transformation in the x axis direction.</param>
    /// <param name="scaleY">The dimension by which to scale the transformation in the y axis direction.</param>
    protected void scale(float scaleX, float scaleY)
    {
        this.scaleOrdered(scaleX, scaleY, 0);
    }

    /// <summary>
    /// Scales the local geometry transformation by the specified dimensions in the specified order.
    /// </summary>
    /// <param name="scaleX">The dimension by which to scale the transformation in the x axis direction.</param>
    /// <param name="scaleY">The dimension by which to scale the transformation in the y axis direction.</param>
    /// <param name="order">The order (prepend or append) in which to apply the scale operation.</param>
    protected void scaleOrdered(float scaleX, float scaleY, int order)
    {
        this.matrix.scaleOrdered(scaleX, scaleY, order);
    }

    /// <summary>
    /// Multiplies the local geometry transformation with the specified matrix (order 0, prepend).
    /// </summary>
    /// <param name="matrix">The matrix by which to multiply the geometry transform.</param>
    public void appendTransform(com.aspose.barcode.internal.drawing4.Matrix matrix)
    {
        this.applyTransform(matrix, 0);
    }

    /// <summary>
    /// Updates the matrix transform by multiplying it with the specified matrix
    /// in the specified order.
    /// </summary>
    /// <param name="matrix">The matrix by which to multiply this transformation.</param>
    /// <param name="order">The order (0 prepend, otherwise append) in which to apply the multiplication.</param>
    protected void applyTransform(com.aspose.barcode.internal.drawing4.Matrix matrix, int order)
    {
        if (matrix == null)
        {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("Value of \'matrix\' cannot be null");
        }
        else if (!matrix.isNonSingular())
        {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentException("Value of \'matrix\' is invalid");
        }

        // Work on a copy so the concatenation below never writes into the caller's matrix.
        matrix = matrix.copy();
        // With order 0 the argument is the left factor (argument · current), so points pass
        // through the existing paint transform first and then the argument. Any other order makes
        // it the right factor, applied to points first.
        if (order == 0)
        {
            matrix.getTransform().concatenate(this.matrix.getTransform());
            this.matrix.getTransform().setTransform(matrix.getTransform());
        }
        else
        {
            this.matrix.getTransform().concatenate(matrix.getTransform());
        }
    }

    protected Object cloneInstance()
    {
        try
        {
            return this.clone();
        }
        catch (CloneNotSupportedException e)
        {
            // This class implements Cloneable, so clone() does not throw here. The checked
            // exception is only wrapped to satisfy the compiler.
            throw new IllegalStateException(e);
        }
    }

    protected boolean isLocked()
    {
        return locked;
    }

    /**
     * Locking is one-way. Nothing in this class clears the flag.
     */
    protected void lock()
    {
        this.locked = true;
    }

}
