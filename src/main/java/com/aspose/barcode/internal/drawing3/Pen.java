/*
 * Describes how outlines are stroked: a brush, a width, a dash style or pattern, start, end and
 * dash caps, line join, miter limit, alignment, a compound array and a pen transform.
 * createStrokeInternal turns these settings into a java.awt Stroke through StrokeFactory. Setters
 * other than setCompoundArray call checkMutable first, so a pen whose mutable flag is cleared
 * rejects edits. The getters for the brush, transform, custom caps and dash pattern hand out
 * copies. Dash lengths are kept in pen widths and are scaled only when a stroke is built.
 */
package com.aspose.barcode.internal.drawing3;

import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.arrays.IGraphicsObject;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.drawing4.LinearGradient;
import com.aspose.barcode.internal.drawing4.LinearGradientBrush;
import com.aspose.barcode.internal.drawing4.Matrix;
import com.aspose.barcode.internal.drawing4.StrokedPath;
import com.aspose.barcode.internal.drawing4.DecodeContext;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.InsufficientMemoryException;
import com.aspose.barcode.internal.exceptions3.InvalidEnumArgumentException;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.exceptions3.NullReferenceException;
import com.aspose.barcode.internal.transforms.MatrixUtil;
import com.aspose.barcode.internal.util.Holder;

import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;

public final class Pen implements CloseableIterator, IGraphicsObject, Stroke, Cloneable {
	/**
	 * Unit dash and gap lengths, in pen widths; createStrokeInternal multiplies them by the
	 * effective width, so a dash pen of width 2 strokes 6 on and 2 off. These are shared static
	 * arrays that createStrokeInternal reads directly, so writing to one would change the dashes
	 * of every pen.
	 */
	static float[] dotPattern = new float[]{1.0F, 1.0F};
	static float[] dashPattern = new float[]{3.0F, 1.0F};
	static float[] dashDotPattern = new float[]{3.0F, 1.0F, 1.0F, 1.0F};
	static float[] dashDotDotPattern = new float[]{3.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F};
	/**
	 * Starts empty; setCompoundArray replaces it only with a copy of values that passed its
	 * checks.
	 */
	private float[] compoundArray;
	/**
	 * Package-visible; while it is false, checkMutable makes the setters throw and dispose throws
	 * too. deepClone sets it back to true on the copy.
	 */
	boolean mutable;
	private Brush brush;
	private int dashStyle;
	private int dashCap;
	private int startCap;
	private int endCap;
	/**
	 * The shown setters set this only together with a start cap of 255; setStartCap clears it for
	 * any code, 255 included.
	 */
	StrokedPath customStartCap;
	StrokedPath customEndCap;
	private int lineJoin;
	private int alignment;
	private Matrix transformMatrix;
	private float width;
	private float dashOffset;
	/**
	 * Null after construction, so getDashPattern throws until setDashStyle or setDashPattern fills
	 * it.
	 */
	private Holder<float[]> dashValues;
	private float miterLimit;
	private boolean disposed;

	public Pen(Brush brush) {
		this(brush, 1.0F);
	}

	public Pen(ArgbColor color) {
		this(color.copy(), 1.0F);
	}

	public Pen(ArgbColor color, float width) {
		this(new PixelSource(color.copy()), width);
	}

	/**
	 * The pen keeps what copyBrush returns, not the caller's brush; dashValues is left null here.
	 */
	public Pen(Brush brush, float width) {
		this.compoundArray = new float[0];
		this.mutable = true;
		this.disposed = false;
		if (brush == null) {
			throw new ArgumentNullException("Value of 'brush' cannot be null");
		} else {
			this.brush = copyBrush(brush);
			this.width = width;
			this.dashStyle = 0;
			this.startCap = 0;
			this.dashCap = 0;
			this.endCap = 0;
			this.alignment = 0;
			this.lineJoin = 0;
			this.miterLimit = 10.0F;
			this.transformMatrix = new Matrix();
		}
	}

	/**
	 * Style 4 falls through to case 5 after setting its pattern. Style 5 itself leaves dashValues
	 * as they are, which is why setDashStyle fills in a default afterwards. Codes outside 0 to 5
	 * throw before dashStyle is written.
	 */
	private void applyDashStyle(int style) {
		switch (style) {
		case 0:
			this.dashValues = new Holder<float[]>(new float[0]);
			break;
		case 1:
			this.dashValues = new Holder<float[]>(dashPattern);
			break;
		case 2:
			this.dashValues = new Holder<float[]>(dotPattern);
			break;
		case 3:
			this.dashValues = new Holder<float[]>(dashDotPattern);
			break;
		case 4:
			this.dashValues = new Holder<float[]>(dashDotDotPattern);
		case 5:
			break;
		default:
			throw new RuntimeException();
		}

		this.dashStyle = style;
	}

	public int getAlignment() {
		return this.alignment;
	}

	/**
	 * Accepts 0 to 4; this is the only setter that also checks the disposed flag.
	 */
	public void setAlignment(int value) {
		this.checkMutable();
		if (value >= 0 && value <= 4) {
			if (this.disposed) {
				throw new ArgumentException("Pen is already disposed");
			} else {
				this.alignment = value;
			}
		} else {
			throw new InvalidEnumArgumentException("alignment value");
		}
	}

	public Brush getBrush() {
		return (Brush) this.brush.deepClone();
	}

	/**
	 * Unlike the constructor, the given brush is stored as it is, without going through copyBrush.
	 */
	public void setBrush(Brush value) {
		this.checkMutable();
		if (value == null) {
			throw new ArgumentNullException("brush");
		} else {
			this.brush = value;
		}
	}

	private static Brush copyBrush(Brush source) {
		if (source instanceof PixelSource) {
			return ((PixelSource) source).duplicate();
		} else if (source instanceof DecodeContext) {
			return (Brush) ((DecodeContext) source).deepClone();
		} else {
			return (Brush) source.deepClone();
		}
	}

	/**
	 * A PixelSource gives its own color, a DecodeContext its foreground paint, and any other brush
	 * a copy of ArgbColor.defaultColor.
	 */
	private static ArgbColor extractColor(Brush source) {
		if (source instanceof PixelSource) {
			return ((PixelSource) source).getColor();
		} else {
			return source instanceof DecodeContext ? ((DecodeContext) source).getForegroundPaint() : ArgbColor.defaultColor.copy();
		}
	}

	public ArgbColor getColor() {
		return extractColor(this.brush);
	}

	public void setColor(ArgbColor value) {
		this.checkMutable();
		this.brush = new PixelSource(value.copy());
	}

	/**
	 * True only for an even length of at least 2 that is not exactly {0, 1}; for example, {0, 1}
	 * and the initial empty array give false, while {0, 0.4, 0.6, 1} gives true.
	 */
	public boolean hasCompoundArray() {
		float[] values = this.getCompoundArray();
		if (values != null && values.length > 1 && values.length % 2 != 1) {
			return values.length != 2 || values[0] != 0.0F || values[1] != 1.0F;
		} else {
			return false;
		}
	}

	public float[] getCompoundArray() {
		return this.compoundArray;
	}

	/**
	 * Values must be non-empty, of even length, non-decreasing and within 0 to 1, since the check
	 * starts from a previous value of 0; {0.5, 0.2} fails at 0.2. Alignment 1 is rejected before
	 * the values are looked at, and the pen keeps its own copy.
	 */
	public void setCompoundArray(float[] values) {
		if (values == null) {
			throw new NullReferenceException();
		} else if (values.length != 0 && values.length % 2 != 1) {
			if (this.getAlignment() == 1) {
				throw new NotImplementedException();
			} else {
				float previous = 0.0F;

				for (float current : values) {
					if (current < previous || current > 1.0F) {
						throw new ArgumentException();
					}

					previous = current;
				}

				this.compoundArray = new float[values.length];
				SystemArray.arrayCopy(values, 0, this.compoundArray, 0, values.length);
			}
		} else {
			throw new ArgumentException();
		}
	}

	public StrokedPath getCustomEndCap() {
		if (this.customEndCap == null) {
			throw new ArgumentException("customEndCap member is null");
		} else {
			return this.copyCustomEndCap();
		}
	}

	/**
	 * setEndCap(255) runs first because it clears customEndCap; calling it after storing the clone
	 * would wipe the new cap.
	 */
	public void setCustomEndCap(StrokedPath value) {
		this.checkMutable();
		if (value == null) {
			throw new ArgumentException("Parameter 'value' cannot be null");
		} else {
			this.setEndCap(255);
			this.customEndCap = (StrokedPath) value.deepClone();
		}
	}

	public StrokedPath getCustomStartCap() {
		if (this.customStartCap == null) {
			throw new ArgumentException("customStartCap member is null");
		} else {
			return this.copyCustomStartCap();
		}
	}

	public void setCustomStartCap(StrokedPath value) {
		this.checkMutable();
		if (value == null) {
			throw new ArgumentException("Parameter 'value' cannot be null");
		} else {
			this.setStartCap(255);
			this.customStartCap = (StrokedPath) value.deepClone();
		}
	}

	private StrokedPath copyCustomStartCap() {
		return this.customStartCap != null ? (StrokedPath) this.customStartCap.deepClone() : null;
	}

	private StrokedPath copyCustomEndCap() {
		return this.customEndCap != null ? (StrokedPath) this.customEndCap.deepClone() : null;
	}

	public int getDashCap() {
		return this.dashCap;
	}

	/**
	 * Only the codes 0, 2 and 3 are accepted.
	 */
	public void setDashCap(int value) {
		this.checkMutable();
		if (value != 0 && value != 2 && value != 3) {
			throw new InvalidEnumArgumentException("DashCap value");
		} else {
			this.dashCap = value;
		}
	}

	public float getDashOffset() {
		return this.dashOffset;
	}

	public void setDashOffset(float value) {
		this.checkMutable();
		this.dashOffset = value;
	}

	public float[] getDashPattern() {
		if (this.dashValues == null) {
			throw new InsufficientMemoryException("dashPattern");
		} else {
			return this.dashValues.value.clone();
		}
	}

	/**
	 * Every entry must be above 0, so {2, 0} throws. dashStyle is set to 5 directly;
	 * applyDashStyle would leave these values in place for 5 anyway.
	 */
	public void setDashPattern(float[] values) {
		this.checkMutable();
		if (values != null && values.length != 0) {
			for (float current : values) {
				if (current <= 0.0F) {
					throw new ArgumentException("Parameter is invalid");
				}
			}

			this.dashStyle = 5;
			this.dashValues = new Holder<float[]>(values);
		} else {
			throw new ArgumentException("Argument 'value' is invalid");
		}
	}

	public int getDashStyle() {
		return this.dashStyle;
	}

	/**
	 * For 5 with no stored values, the one-entry pattern {1} is used, and createStrokeInternal
	 * passes null dashes for any one-entry pattern.
	 */
	public void setDashStyle(int value) {
		this.checkMutable();
		if (value >= 0 && value <= 5) {
			this.applyDashStyle(value);
			if (value == 5 && (this.dashValues == null || this.dashValues.value == null || this.dashValues.value.length == 0)) {
				this.dashValues = new Holder<float[]>(new float[]{1.0F});
			}

		} else {
			throw new InvalidEnumArgumentException("DashStyle value");
		}
	}

	public int getStartCap() {
		return this.startCap;
	}

	/**
	 * Any accepted code, 255 included, drops a custom start cap, so getCustomStartCap throws
	 * afterwards.
	 */
	public void setStartCap(int value) {
		this.checkMutable();
		switch (value) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 16:
		case 17:
		case 18:
		case 19:
		case 20:
		case 240:
		case 255:
			this.customStartCap = null;
			this.startCap = value;
			return;
		default:
			throw new InvalidEnumArgumentException("StartCap value");
		}
	}

	public int getEndCap() {
		return this.endCap;
	}

	public void setEndCap(int value) {
		this.checkMutable();
		switch (value) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 16:
		case 17:
		case 18:
		case 19:
		case 20:
		case 240:
		case 255:
			this.customEndCap = null;
			this.endCap = value;
			return;
		default:
			throw new InvalidEnumArgumentException("EndCap value");
		}
	}

	public int getLineJoin() {
		return this.lineJoin;
	}

	public void setLineJoin(int value) {
		this.checkMutable();
		if (value >= 0 && value <= 3) {
			this.lineJoin = value;
		} else {
			throw new InvalidEnumArgumentException("LineJoin");
		}
	}

	public float getMiterLimit() {
		return this.miterLimit;
	}

	/**
	 * Values under 1 are raised to 1; for example, 0.5 becomes 1.
	 */
	public void setMiterLimit(float value) {
		this.checkMutable();
		this.miterLimit = value < 1.0F ? 1.0F : value;
	}

	/**
	 * The tests run in this order, and each one calls getBrush, which returns a fresh clone. A
	 * brush of none of these types gives 0.
	 */
	public int getPenType() {
		if (this.getBrush() instanceof TextureBrush) {
			return 2;
		} else if (this.getBrush() instanceof DecodeContext) {
			return 1;
		} else if (this.getBrush() instanceof LinearGradient) {
			return 4;
		} else {
			return this.getBrush() instanceof LinearGradientBrush ? 3 : 0;
		}
	}

	public Matrix getTransform() {
		return this.transformMatrix.copy();
	}

	/**
	 * Rejects null and singular matrices, then hands the pen's own matrix to value.copyTo, so the
	 * pen keeps its matrix object rather than the argument.
	 */
	public void setTransform(Matrix value) {
		this.checkMutable();
		if (value == null) {
			throw new ArgumentNullException("Value of 'value' cannot be null");
		} else if (!value.isNonSingular()) {
			throw new ArgumentException("Matrix 'value' must be invertible");
		} else {
			value.copyTo(this.transformMatrix);
		}
	}

	public float getWidth() {
		return this.width;
	}

	/**
	 * Negative widths count as 0; the built-in dash patterns are scaled by this value.
	 */
	public float getEffectiveWidth() {
		return this.width < 0.0F ? 0.0F : this.width;
	}

	public void setWidth(float value) {
		this.checkMutable();
		this.width = value;
	}

	/**
	 * The shallow clone gets its own copy of the transform matrix and is made mutable, so a clone
	 * of an immutable pen can be edited.
	 */
	@Override
	public Object deepClone() {
		Pen copy = (Pen) this.cloneInternal();
		if (copy.transformMatrix != null) {
			copy.transformMatrix = copy.transformMatrix.copy();
		}

		if (copy.dashValues != null && copy.dashValues.value != null) {
			copy.dashValues.value = copy.dashValues.value.clone();
		}

		copy.mutable = true;
		return copy;
	}

	@Override
	public void dispose() {
		this.setDisposed(true);
	}

	private void setDisposed(boolean disposing) {
		if (!this.mutable && disposing) {
			throw new ArgumentException("You may not change this Pen because it does not belong to you.");
		} else {
			this.disposed = true;
			if (!disposing) {
				this.mutable = true;
			}

		}
	}

	public void multiplyTransform(Matrix matrix) {
		this.multiplyTransformOrder(matrix, 0);
	}

	/**
	 * Any order other than 0 is treated as 1. The matrix must be non-null and invertible, as in
	 * setTransform. These transform methods do not call checkMutable.
	 */
	public void multiplyTransformOrder(Matrix matrix, int order) {
		if (order != 0) {
			order = 1;
		}

		if (matrix == null) {
			throw new NullReferenceException("Value of 'matrix' cannot be null");
		} else if (!matrix.isNonSingular()) {
			throw new ArgumentException("Parameter is not valid", "matrix");
		} else {
			this.transformMatrix.multiply(matrix, order);
		}
	}

	public void resetTransform() {
		this.transformMatrix.setIdentity();
	}

	public void rotateTransform(float value) {
		this.transformMatrix.rotate2(value);
	}

	public void rotateTransformOrder(float value, int order) {
		this.transformMatrix.rotateOrdered(value, order);
	}

	public void scaleTransformXY(float x, float y) {
		this.transformMatrix.scale(x, y);
	}

	public void scaleTransformXYOrder(float x, float y, int order) {
		this.transformMatrix.scaleOrdered(x, y, order);
	}

	public void translateTransform(float x, float y) {
		this.transformMatrix.translate2(x, y);
	}

	public void translateTransformOrder(float x, float y, int order) {
		this.transformMatrix.translateOrdered(x, y, order);
	}

	/**
	 * Start and end codes are stored without the checks in setStartCap and setEndCap and without
	 * clearing custom caps; a dash cap other than 2 or 3 becomes 0.
	 */
	public void setCaps(int startCap, int endCap, int dashCap) {
		this.checkMutable();
		this.startCap = startCap;
		this.endCap = endCap;
		if (dashCap != 2 && dashCap != 3) {
			this.setDashCap(0);
		} else {
			this.setDashCap(dashCap);
		}

	}

	private void checkMutable() {
		if (!this.mutable) {
			throw new ArgumentException("Pen object is immutable");
		}
	}

	@Override
	public Shape createStrokedShape(Shape shape) {
		return this.createStroke((AffineTransform) null, 0).createStrokedShape(shape);
	}

	protected Object cloneInternal() {
		try {
			return this.clone();
		} catch (CloneNotSupportedException ex) {
			throw new IllegalStateException(ex);
		}
	}

	/**
	 * Both products share the factor determinant, so the result is |width² × det(pen transform) ×
	 * det(transform)|. For example, width 2, an identity pen transform and a transform that scales
	 * by 3 on both axes give 4 × 1 × 9 = 36.
	 */
	double computeTransformedWidth(AffineTransform transform) {
		AffineTransform penTransform = this.transformMatrix.getTransform();
		double scaleX = penTransform.getScaleX();
		double shearY = penTransform.getShearY();
		double shearX = penTransform.getShearX();
		double scaleY = penTransform.getScaleY();
		double otherScaleX = transform.getScaleX();
		double otherShearY = transform.getShearY();
		double otherShearX = transform.getShearX();
		double otherScaleY = transform.getScaleY();
		double diagonal = scaleX * scaleY;
		double antiDiagonal = shearY * shearX;
		double determinant = otherScaleX * otherScaleY - otherShearY * otherShearX;
		return Math.abs(this.getWidth() * this.getWidth() * (diagonal * determinant - antiDiagonal * determinant));
	}

	/**
	 * Uses the pen as configured: no extra transform, alignment respected, the full stroke path,
	 * no thin widths and no canvas.
	 */
	Stroke createStroke(AffineTransform transform, int mode) {
		return this.createStrokeInternal((AffineTransform) null, transform, mode, false, false, false, (GraphicsCanvas) null);
	}

	Stroke createStrokeInternal(AffineTransform extraTransform, AffineTransform deviceTransform, int mode, boolean ignoreAlignment, boolean simpleStroke, boolean allowThin, GraphicsCanvas canvas) {
		float[] dashes = null;
		int effectiveDashCap = this.getDashCap();
		float[] pattern = null;
		int index;
		// Styles 1 to 4 scale a unit pattern by the effective width, so dash-dot at width 2 gives
		// {6, 2, 2, 2}. Style 0 gives no dashes and forces the dash cap to 0.
		switch (this.getDashStyle()) {
		case 0:
			effectiveDashCap = 0;
			break;
		case 1:
			pattern = new float[dashPattern.length];

			for (index = 0; index < pattern.length; ++index) {
				pattern[index] = dashPattern[index] * this.getEffectiveWidth();
			}

			dashes = pattern;
			break;
		case 2:
			pattern = new float[dotPattern.length];

			for (index = 0; index < pattern.length; ++index) {
				pattern[index] = dotPattern[index] * this.getEffectiveWidth();
			}

			dashes = pattern;
			break;
		case 3:
			pattern = new float[dashDotPattern.length];

			for (index = 0; index < pattern.length; ++index) {
				pattern[index] = dashDotPattern[index] * this.getEffectiveWidth();
			}

			dashes = pattern;
			break;
		case 4:
			pattern = new float[dashDotDotPattern.length];

			for (index = 0; index < pattern.length; ++index) {
				pattern[index] = dashDotDotPattern[index] * this.getEffectiveWidth();
			}

			dashes = pattern;
			break;
		// Custom patterns: one entry gives no dashes, and an odd count gets a trailing 0 so the
		// entries pair up. Entries are scaled by the width with a floor of 1, so {2, 1, 1} at
		// width 3 becomes {6, 3, 3, 0}.
		case 5:
			if (this.dashValues != null) {
				if (this.dashValues.value.length == 1) {
					pattern = null;
				} else if (this.dashValues.value.length % 2 != 0) {
					pattern = new float[this.dashValues.value.length + 1];
					pattern[pattern.length - 1] = 0.0F;
				} else {
					pattern = new float[this.dashValues.value.length];
				}

				float scale = this.getWidth() < 1.0D ? 1.0F : this.getWidth();
				if (pattern != null) {
					index = 0;

					for (int target = 0; index < this.dashValues.value.length; ++target) {
						pattern[target] = this.dashValues.value[index] * scale;
						++index;
					}
				}
			}

			dashes = pattern;
		}

		// With ignoreAlignment set, the alignment is forced to 0 and the transform comes from
		// computeInverseScale instead.
		int penAlignment = ignoreAlignment ? 0 : this.getAlignment();
		AffineTransform penTransform = this.transformMatrix.getTransform();
		if (ignoreAlignment) {
			penTransform = this.computeInverseScale(this.transformMatrix).getTransform();
		}

		// The extra transform is concatenated only for pens thinner than 1, and onto a clone of
		// the pen transform.
		if (extraTransform != null && !extraTransform.isIdentity() && this.getWidth() < 1.0F) {
			penTransform = (AffineTransform) penTransform.clone();
			penTransform.concatenate(extraTransform);
		}

		// The simple path uses max(width, 1). The full path keeps widths of 1 or more, keeps 0 up
		// to 1 only when allowThin is set, and uses 1 otherwise, so 0.5 stays 0.5 with allowThin
		// and -1 becomes 1.
		return simpleStroke ? StrokeFactory.createStroke(this.getWidth() >= 1.0F ? this.getWidth() : 1.0F, this.getStartCap(), this.getEndCap(), penAlignment, this.getMiterLimit(), dashes, this.getDashOffset(), penTransform, deviceTransform, mode) : StrokeFactory.createStroke(!(this.getWidth() >= 1.0F) && (!allowThin || !(this.getWidth() >= 0.0F)) ? 1.0F : this.getWidth(), this.getStartCap(), this.getEndCap(), penAlignment, this.getMiterLimit(), dashes, this.getDashOffset(), effectiveDashCap, penTransform, deviceTransform, mode, canvas);
	}

	/**
	 * Each scale factor strictly between -1 and 1 and not 0 is replaced by 1 / (width × factor),
	 * so with width 2 a factor of 0.25 becomes 2. The result keeps elements 1, 2, 4 and 5 of the
	 * matrix and places scaleY first and scaleX fourth.
	 */
	public Matrix computeInverseScale(Matrix matrix) {
		float[] scales = MatrixUtil.getScaleFactors(matrix);
		double scaleX = scales[0];
		double scaleY = scales[1];
		double absScaleX = Math.abs(scaleX);
		double absScaleY = Math.abs(scaleY);
		if (absScaleX < 1.0D && absScaleX > 0.0D) {
			scaleX = 1.0D / (this.getWidth() * scaleX);
		}

		if (absScaleY < 1.0D && absScaleY > 0.0D) {
			scaleY = 1.0D / (this.getWidth() * scaleY);
		}

		float[] elements = matrix.toFloatArray();
		return new Matrix((float) scaleY, elements[1], elements[2], (float) scaleX, elements[4], elements[5]);
	}
}
