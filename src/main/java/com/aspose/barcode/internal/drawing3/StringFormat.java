/*
 * Holds text layout settings: horizontal and line alignment, hotkey prefix, digit substitution,
 * format flag bits, a character range, tab stops and up to 32 ranges. The alignment, hotkey, digit
 * substitution, format flag and range start and length accessors call checkDisposed, so they throw
 * after dispose, and so do the flag tests that go through getFormatFlags. createGenericTypographic
 * builds a preset with fixed flags. deepClone gives the copy its own ranges and tab stop arrays.
 */
package com.aspose.barcode.internal.drawing3;

import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.arrays.EnumUtil;
import com.aspose.barcode.internal.arrays.IGraphicsObject;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.InsufficientMemoryException;
import com.aspose.barcode.internal.exceptions3.InvalidEnumArgumentException;
import com.aspose.barcode.internal.exceptions3.NullReferenceException;
import com.aspose.barcode.internal.exceptions3.OverflowException;

public final class StringFormat implements CloseableIterator, IGraphicsObject, Cloneable {
	/**
	 * Null until setRanges receives a non-empty array.
	 */
	private GridPoint[] ranges;
	private int alignment;
	private int lineAlignment;
	private int hotkeyPrefix;
	private int formatFlags;
	private int rangeStart;
	private int rangeLength;
	private int digitSubstitution;
	private int digitSubstitutionLanguage;
	private float firstTabOffset;
	/**
	 * Null means no tab stops; getTabStops then reports offset 0 and an empty array.
	 */
	private float[] tabStops;
	private boolean genericTypographic = false;
	private boolean disposed = false;

	public StringFormat() {
		this(0, 0);
	}

	public StringFormat(int formatFlags) {
		this(formatFlags, 0);
	}

	// the second argument is accepted but not used
	public StringFormat(int formatFlags, int reserved) {
		// digitSubstitution starts at 1 while the other codes start at 0; createGenericTypographic
		// sets it to 0.
		this.alignment = 0;
		this.rangeStart = 0;
		this.rangeLength = 0;
		this.formatFlags = formatFlags;
		this.hotkeyPrefix = 0;
		this.lineAlignment = 0;
		this.digitSubstitution = 1;
	}

	/**
	 * Copies the codes, the range and the generic-typographic mark, but not the ranges, tab stops,
	 * digit substitution language or disposed state; the source's getters throw if it is disposed.
	 */
	public StringFormat(StringFormat format) {
		if (format == null) {
			throw new ArgumentNullException("format");
		} else {
			this.alignment = format.getAlignment();
			this.rangeStart = format.getRangeStart();
			this.rangeLength = format.getRangeLength();
			this.formatFlags = format.getFormatFlags();
			this.hotkeyPrefix = format.getHotkeyPrefix();
			this.lineAlignment = format.getLineAlignment();
			this.digitSubstitution = format.getDigitSubstitution();
			this.genericTypographic = format.isGenericTypographic();
		}
	}

	private void checkDisposed() {
		if (this.disposed) {
			throw new ArgumentException("Already disposed");
		}
	}

	@Override
	public void dispose() {
		this.disposed = true;
	}

	public int getAlignment() {
		this.checkDisposed();
		return this.alignment;
	}

	public void setAlignment(int value) {
		// The range is checked before disposal, so a bad value on a disposed format throws
		// InvalidEnumArgumentException, not the disposed error.
		if (value >= 0 && value <= 2) {
			this.checkDisposed();
			this.alignment = value;
		} else {
			throw new InvalidEnumArgumentException("value");
		}
	}

	public int getLineAlignment() {
		this.checkDisposed();
		return this.lineAlignment;
	}

	public void setLineAlignment(int value) {
		if (value >= 0 && value <= 2) {
			this.checkDisposed();
			this.lineAlignment = value;
		} else {
			throw new InvalidEnumArgumentException("value");
		}
	}

	public int getHotkeyPrefix() {
		this.checkDisposed();
		return this.hotkeyPrefix;
	}

	public void setHotkeyPrefix(int value) {
		if (value >= 0 && value <= 2) {
			this.checkDisposed();
			this.hotkeyPrefix = value;
		} else {
			throw new InvalidEnumArgumentException("value");
		}
	}

	public int getFormatFlags() {
		this.checkDisposed();
		return this.formatFlags;
	}

	public void setFormatFlags(int value) {
		this.checkDisposed();
		this.formatFlags = value;
	}

	public int getDigitSubstitution() {
		this.checkDisposed();
		return this.digitSubstitution;
	}

	public int getDigitSubstitutionLanguage() {
		this.checkDisposed();
		return this.digitSubstitutionLanguage;
	}

	/**
	 * Accepts 0 to 5.
	 */
	public void setDigitSubstitution(int value) {
		if (value >= 0 && value <= 5) {
			this.checkDisposed();
			this.digitSubstitution = value;
		} else {
			throw new InvalidEnumArgumentException("value");
		}
	}

	public int getRangeStart() {
		this.checkDisposed();
		return this.rangeStart;
	}

	public int getRangeLength() {
		this.checkDisposed();
		return this.rangeLength;
	}

	public static StringFormat createDefault() {
		return new StringFormat();
	}

	public static StringFormat createGenericTypographic() {
		// 24580 equals 4 + 8192 + 16384, so isFitBlackBox, hasLineLimit and hasNoClip report true
		// for this preset.
		StringFormat format = new StringFormat(24580, 0);
		format.setDigitSubstitution(0);
		format.genericTypographic = true;
		return format;
	}

	public boolean hasNoWrap() {
		return (this.getFormatFlags() & StringFormatFlags.noWrap) != 0;
	}

	public boolean isDirectionVertical() {
		return (this.getFormatFlags() & StringFormatFlags.directionVertical) != 0;
	}

	public boolean isVertical() {
		return isDirectionVertical();
	}

	public boolean hasMeasureTrailingSpaces() {
		return (this.getFormatFlags() & StringFormatFlags.measureTrailingSpaces) != 0;
	}

	public boolean hasLineLimit() {
		return (this.getFormatFlags() & StringFormatFlags.lineLimit) != 0;
	}

	public boolean hasNoClip() {
		return (this.getFormatFlags() & StringFormatFlags.noClip) != 0;
	}

	public boolean isDirectionRightToLeft() {
		return (this.getFormatFlags() & StringFormatFlags.directionRightToLeft) != 0;
	}

	/**
	 * Tests the right-to-left direction flag, not the alignment field.
	 */
	public boolean isRightAligned() {
		return isDirectionRightToLeft();
	}

	public boolean isFitBlackBox() {
		return (this.getFormatFlags() & StringFormatFlags.fitBlackBox) != 0;
	}

	public GridPoint[] getRanges() {
		return this.ranges;
	}

	public boolean isGenericTypographic() {
		return this.genericTypographic;
	}

	/**
	 * Rejects null and more than 32 entries. An empty array is ignored and leaves any earlier
	 * ranges in place; otherwise the array is cloned, with its element objects shared.
	 */
	public void setRanges(GridPoint[] value) {
		if (value == null) {
			throw new NullReferenceException("Value of 'range' cannot be null");
		} else if (value.length > 32) {
			throw new OverflowException("Value of 'range.length' should be less than 32");
		} else {
			if (value.length == 0) {
				return;
			}

			this.ranges = value.clone();
		}
	}

	@Override
	public Object deepClone() {
		// cloneShallow shares every field, so ranges and tabStops get their own arrays here; the
		// disposed state is carried over.
		StringFormat copy = (StringFormat) this.cloneShallow();
		if (this.ranges != null) {
			copy.ranges = this.ranges.clone();
		}

		if (this.tabStops != null) {
			copy.tabStops = this.tabStops.clone();
		}

		return copy;
	}

	@Override
	public String toString() {
		return "[StringFormat, FormatFlags=" + EnumUtil.format(StringFormatFlags.class, this.getFormatFlags()) + "]";
	}

	/**
	 * Any earlier stops are dropped first. stops.length >= 0 holds for every array, so the offset
	 * is stored as given. An empty array leaves tabStops null, which getTabStops reports as offset
	 * 0 and no stops.
	 */
	private void applyTabStops(float offset, float[] stops) {
		this.tabStops = null;
		this.firstTabOffset = stops.length >= 0 ? offset : 0.0F;
		if (stops.length <= 0) {
			this.tabStops = null;
			return;
		}

		this.tabStops = new float[stops.length];
		if (this.tabStops == null) {
			throw new InsufficientMemoryException();
		}

		for (int index = 0; index < stops.length; ++index) {
			this.tabStops[index] = stops[index];
		}
	}

	/**
	 * Null stops and negative offsets throw before anything changes.
	 */
	public void setTabStops(float offset, float[] stops) {
		if (stops == null) {
			throw new NullReferenceException("Value of 'tabStops' cannot be null");
		} else if (offset < 0.0F) {
			throw new ArgumentException("Value of 'firstTabOffset' is invalid");
		} else {
			this.applyTabStops(offset, stops);
		}
	}

	/**
	 * Stored as given, with no disposal or bounds checks.
	 */
	public void setRange(int start, int length) {
		this.rangeLength = length;
		this.rangeStart = start;
	}

	/**
	 * The first element of offsetOut receives the offset, so the caller must pass an array of at
	 * least one element; the returned stops are a fresh copy.
	 */
	public float[] getTabStops(float[] offsetOut) {
		if (offsetOut == null) {
			throw new ArgumentNullException("Value of 'firstTabOffset' cannot be null");
		} else if (this.tabStops == null) {
			offsetOut[0] = 0.0F;
			return new float[0];
		} else {
			offsetOut[0] = this.firstTabOffset;
			float[] result = new float[this.tabStops.length];

			for (int index = 0; index < this.tabStops.length; ++index) {
				result[index] = this.tabStops[index];
			}

			return result;
		}
	}

	protected Object cloneShallow() {
		try {
			return this.clone();
		} catch (CloneNotSupportedException ex) {
			throw new IllegalStateException(ex);
		}
	}
}
