package com.aspose.barcode.generation;

import com.aspose.barcode.internal.arrays.FloatComparer;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.generationhelpers.Validator;

/**
 * It contains the aliases, validation methods and converting methods related to methods from {@link PixelConverter}.
 * The precision of the conversion between pixels and another unit of measurement depends on the resolution.
 */
public final class Unit
{
	private Validator validator;
	float resolution = UnitConverter.defaultResolution;
	GraphicsUnit graphicsUnit;
	float value;
	/**
	 * Returns value in pixels.
	 * The conversion depends on the resolution.
	 *
	 * @return the native value.
	 */
	public float getPixels()
	{
		return PixelConverter.toPixels(getGraphicsUnit(), getResolution(), getValue());
	}

	/**
	 * Set the value in pixels.
	 * The conversion depends on the resolution.
	 *
	 * @param value the new value.
	 */
	public void setPixels(float value)
	{
		if (isValueAllowed(value))
		{
			setGraphicsUnit(GraphicsUnit.PIXEL);
			setValue(value);
		}
	}

	/**
	 * Obtain value in pixels.
	 * The value returns with floor rounding - all numbers behind the point will be discarded.
	 *
	 * @return the native integer value
	 */
	int getPixelCount()
	{
		return (int) MathUtil.floor(PixelConverter.toPixels(getGraphicsUnit(), getResolution(), getValue()));
	}

	/**
	 * Returns value in inches.
	 * The conversion depends on the resolution.
	 *
	 * @return the native value.
	 */
	public float getInches()
	{
		return PixelConverter.fromPixels(GraphicsUnit.INCH,
				getResolution(),
				getPixels());
	}

	/**
	 * Set the value in inches.
	 * The conversion depends on the resolution.
	 *
	 * @param value the new value.
	 */
	public void setInches(final float value)
	{
		if (isValueAllowed(value))
		{
			setGraphicsUnit(GraphicsUnit.INCH);
			setValue(value);
		}
	}

	/**
	 * Returns value in millimeters.
	 * The conversion depends on the resolution.
	 *
	 * @return the native value.
	 */
	public float getMillimeters()
	{
		return PixelConverter.fromPixels(GraphicsUnit.MILLIMETER, getResolution(), getPixels());
	}

	/**
	 * Set the value in millimeters.
	 * The conversion depends on the resolution.
	 *
	 * @param value the new value.
	 */
	public void setMillimeters(float value)
	{
		if (isValueAllowed(value))
		{
			setGraphicsUnit(GraphicsUnit.MILLIMETER);
			setValue(value);
		}
	}

	/**
	 * Returns value in points.
	 * The conversion depends on the resolution.
	 *
	 * @return the native value.
	 */
	public float getPoint()
	{
		return PixelConverter.fromPixels(GraphicsUnit.POINT, getResolution(), getPixels());
	}

	/**
	 * Set the value in points.
	 * The conversion depends on the resolution.
	 *
	 * @param value the new value.
	 */
	public void setPoint(float value)
	{
		if (isValueAllowed(value))
		{
			setGraphicsUnit(GraphicsUnit.POINT);
			setValue(value);
		}
	}

	/**
	 * Returns value in document units.
	 * The conversion depends on the resolution.
	 *
	 * @return the native value.
	 */
	public float getDocument()
	{
		return PixelConverter.fromPixels(GraphicsUnit.DOCUMENT, getResolution(), getPixels());
	}

	/**
	 * Set the value in document units.
	 * The conversion depends on the resolution.
	 *
	 * @param value the new value.
	 */
	public void setDocument(float value)
	{
		if (isValueAllowed(value))
		{
			setGraphicsUnit(GraphicsUnit.DOCUMENT);
			setValue(value);
		}
	}

	float getDisplay()
	{
		return PixelConverter.fromPixels(GraphicsUnit.DISPLAY, getResolution(), getPixels());
	}

	void setDisplay(float value)
	{
		if (isValueAllowed(value))
		{
			setGraphicsUnit(GraphicsUnit.DISPLAY);
			setValue(value);
		}
	}

	float getWorld()
	{
		return PixelConverter.fromPixels(GraphicsUnit.WORLD, getResolution(), getPixels());
	}

	void setWorld(float value)
	{
		if (isValueAllowed(value))
		{
			setGraphicsUnit(GraphicsUnit.WORLD);
			setValue(value);
		}
	}

	@Override
	public String toString()
	{
		String result = "";
		switch (this.getGraphicsUnit())
		{
			case PIXEL:
				result = StringUtil.concat(new String[]{FloatComparer.toInvariantString(this.getPixels()), ""});
				break;
			case MILLIMETER:
				result = StringUtil.concat(new String[]{FloatComparer.toInvariantString(this.getMillimeters()), "mm"});
				break;
			case INCH:
				result = StringUtil.concat(new String[]{FloatComparer.toInvariantString(this.getInches()), ""});
				break;
			case DISPLAY:
				result = StringUtil.concat(new String[]{FloatComparer.toInvariantString(this.getDisplay()), " Display"});
				break;
			case POINT:
				result = StringUtil.concat(new String[]{FloatComparer.toInvariantString(this.getPoint()), ""});
				break;
			case DOCUMENT:
				result = StringUtil.concat(new String[]{FloatComparer.toInvariantString(this.getDocument()), " Document"});
				break;
			default:
				throw new NotImplementedException();
		}
		return result;
	}

	/** 
	 Obtains the value indicating whether this instance and a specified object are equal.
	 
	 @param obj The value to compare.
	 @return Returns a value indicating whether this instance and a specified object are equal.
	*/
	@Override
	public boolean equals(final Object obj)
	{
		if (obj == null || TypeUtils.getTypeOf(this) != TypeUtils.getTypeOf(obj))
		{
			return false;
		}
		return this.hashCode() == ((Unit)(obj)).hashCode();
	}

	/** 
	 Generates a hash code.
	 
	 @return Equivalent hash value.
	*/
	@Override
	public int hashCode()
	{
		int hashCode = 1839025650;
		hashCode = hashCode * -1521134295 + FloatComparer.hash(resolution);
		hashCode = hashCode * -1521134295 + Int32Utils.hash(getPixelCount());

		return hashCode;
	}

	public float getResolution()
	{
		return resolution;
	}
	
	private void setResolution(float resolution) {
		this.resolution = resolution;
	}

	public void setValidator(Validator validator) {
		this.validator = validator;
	}

	GraphicsUnit getGraphicsUnit() {
		return graphicsUnit;
	}

	void setGraphicsUnit(GraphicsUnit graphicsUnit) {
		this.graphicsUnit = graphicsUnit;
	}

	float getValue() {
		return value;
	}

	void setValue(float value) {
		this.value = value;
	}

	Unit(float value, GraphicsUnit unit)
	{
		final float dpi = UnitConverter.defaultResolution;

		validateNonNegative(dpi, "Dpi");

		this.setResolution(dpi);
		this.setGraphicsUnit(unit);
		this.setValue(value);
		this.validator = null;
	}
	
	Unit(final float value, final GraphicsUnit unit, final float dpi) {
		validateNonNegative(dpi, "Dpi");

		this.setResolution(dpi);
		this.setGraphicsUnit(unit);
		this.setValue(value);
		this.validator = null;
	}

	public Unit(final Unit source)
	{
		validateNonNegative(source.resolution, "Dpi");

		this.setResolution(source.resolution);
		this.setGraphicsUnit(source.graphicsUnit);
		this.setValue(source.value);
		this.validator = null;
	}

	private boolean isValueAllowed(final float value)
	{
		if (validator != null) {
			return validator.validate(value);
		} else {
			return true;
		}
	}
	public void updateResolution(float dpi) {
		setResolution(dpi);
	}

	private void validateNonNegative(final float dpi, final String property)
	{
		if (dpi < 0) {
			throw new ArgumentException(StringUtil.format("{0} cannot be negative.", new Object[]{property}));
		}
	}

	float getValueIn(final GraphicsUnit unit)
	{
		switch (unit)
		{
			case PIXEL:
				return getPixels();
			case MILLIMETER:
				return getMillimeters();
			case INCH:
				return getInches();
			case DISPLAY:
				return getDisplay();
			case POINT:
				return getPoint();
			case DOCUMENT:
				return getDocument();
			default:
				throw new NotImplementedException("!!!!");
		}
	}

	Unit copy()
	{
		return new Unit(value, graphicsUnit, resolution);
	}
}
