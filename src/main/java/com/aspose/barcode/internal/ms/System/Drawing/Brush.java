package com.aspose.barcode.internal.ms.System.Drawing;

import com.aspose.barcode.internal.ms.System.ICopyable;
import com.aspose.barcode.internal.arrays.CloseableIterator;

import java.awt.geom.Rectangle2D;

/**
 Defines objects used to fill the interiors of graphical shapes such as rectangles, ellipses, pies, polygons, and paths.
 The abstract base class for all brush types.
 */
public abstract class Brush implements CloseableIterator, ICopyable, java.awt.Paint, Cloneable {
	
	private com.aspose.barcode.internal.drawing4.Matrix matrix = new com.aspose.barcode.internal.drawing4.Matrix();

	/**
    Determines if this instance was disposed
	*/
	protected boolean disposed = false;

    public java.awt.PaintContext createContext(java.awt.image.ColorModel model, java.awt.Rectangle deviceBounds, Rectangle2D userBounds, java.awt.geom.AffineTransform xform, java.awt.RenderingHints hints) {
        return createPaintContext(model, deviceBounds, userBounds, xform, hints);
    }

    protected abstract java.awt.Paint getPaint();

    /**
     * The brush matrix is folded in only when it is invertible. A TextureBrush is painted through
     * an ImageTexture covering the full image instead of through getPaint.
     */
    protected java.awt.PaintContext createPaintContext(java.awt.image.ColorModel model, java.awt.Rectangle rectangle, Rectangle2D d, java.awt.geom.AffineTransform transform, java.awt.RenderingHints hints) {
        if (this.getMatrix().isInvertible()) {
            com.aspose.barcode.internal.drawing4.Matrix.combine(transform, this.matrix.getTransform(), 1);
        }

        if (this instanceof com.aspose.barcode.internal.drawing2d.TextureBrush) {
            final ImageBase img = ((com.aspose.barcode.internal.drawing2d.TextureBrush)this).getImage();
            return new ImageTexture(img, 0, new Rectangle(0, 0, img.getWidth(), img.getHeight())).createPaint().createContext(model, rectangle, d, transform, hints);
        }
        return getPaint().createContext(model, rectangle, d, transform, hints);
    }

    protected boolean isDisposed() {
        return this.disposed;
    }

    protected void markDisposed() {
        this.disposed = true;
    }

    @Override
    public int getTransparency() {
        // A disposed brush reports OPAQUE without calling getPaint, so this still works after its
        // resources are released.
        if (isDisposed()) {
            return java.awt.Transparency.OPAQUE;
        } else {
            return getPaint().getTransparency();
        }
    }

    /**
     Creates a copy of this object.
     *
     *@return a copy of this object.
     */  
    public abstract Object copyObject();
    
    /**
    Releases the resources used by this brush.
	*/
	public void dispose() {
        onDispose(true);
    }

    protected void onDispose(boolean disposing) {
    }

    /**
     Creates a copy of this brush with its own copy of the matrix.
     *
     *@return the copied brush.
     */
	protected Brush cloneBrush() {
        // Object.clone is shallow. Without replacing the matrix field, the clone and the original
        // would hold the same Matrix object.
        Brush clone = (Brush)cloneObject();
        clone.matrix = matrix.copy();
        return clone;
    }

    /**
     Gets a copy of the transformation matrix of this brush.
    */
	public com.aspose.barcode.internal.drawing4.Matrix getMatrix() {
        return matrix.copy();
    }

	/**
	 * Null raises ArgumentNullException and a non-invertible matrix raises ArgumentException. The
	 * value is copied into the existing field, so the brush never holds the caller's Matrix
	 * object.
	 */
	public void setMatrix(com.aspose.barcode.internal.drawing4.Matrix value) {
        if (value == null) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("Value cannot be null");
        }

        if (!value.isInvertible()) {
            throw new com.aspose.barcode.internal.exceptions.ArgumentException("Value is not valid");
        }
        value.copyTo(matrix);
    }

    /**
     Translates this brush by the specified dx, dy.
     *
	@param dx -The distance to move this brush along x-axis.
	@param dy -The distance to move this brush along y-axis.
    */
	protected void translate(float dx, float dy) {
		// Order 0 is passed as the default.
		translate(dx, dy, 0);
    }

    /**
     Translates this brush by the specified dx, dy and order.
     *
	@param dx -The distance to move this brush along x-axis.
	@param dy -The distance to move this brush along y-axis.
	@param order -A MatrixOrder enumeration that specifies prepend or append.
    */
	protected void translate(float dx, float dy, int order) {
        matrix.translateOrdered(dx, dy, order);
    }

    /**
     Multiplies the transformation of this brush with the Matrix specified as a parameter.
     *
	@param matrix -The Matrix object to multiply.
    */
	protected void applyTransform(com.aspose.barcode.internal.drawing4.Matrix matrix) {
        multiplyMatrix(matrix, 0);
    }

    /**
     Multiplies the transformation of this brush with the Matrix specified as a parameter in the order specified.
     *
	@param matrix -The Matrix object to multiply.
	@param order -A MatrixOrder enumeration that specifies prepend or append.
    */
	protected void multiplyMatrix(com.aspose.barcode.internal.drawing4.Matrix matrix, int order) {
        if (matrix == null) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("Value of 'matrix' cannot be null");
        }
        if (!matrix.isInvertible()) {
            throw new com.aspose.barcode.internal.exceptions.ArgumentException("Value of 'matrix' is invalid");
        }

        // The concatenation runs on mtx, not on the argument. With order 0 the new transform is M
        // × B, so the brush's old transform B applies first and then M. Any other order gives B ×
        // M, so M applies first.
        final com.aspose.barcode.internal.drawing4.Matrix mtx = matrix.copy();
        if (order == 0) {
            mtx.getTransform().concatenate(this.matrix.getTransform());
            this.matrix.getTransform().setTransform(mtx.getTransform());
        } else {
            this.matrix.getTransform().concatenate(mtx.getTransform());
        }
    }

    protected Object cloneObject() {
        Object clone = null;
        try {
            // Brush implements Cloneable, so Object.clone succeeds unless a subclass's clone
            // throws. That checked exception is rethrown unchecked.
            clone = this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
        return clone;
    }
}
