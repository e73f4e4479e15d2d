package com.aspose.barcode.internal.converters;

/**
 * Converters of untyped values: primary produces any Java value, secondary typed ConvertedValues.
 */
final class DefaultConverters
{
	/**
	 * Both have no schema type; they differ only in the default type they produce.
	 */
	public static final Converter primary = new BaseConverter(null, BaseConverter.objectType);
	public static final Converter secondary = new BaseConverter(null, BaseConverter.convertedValueType);

	private DefaultConverters()
	{
	}
}
