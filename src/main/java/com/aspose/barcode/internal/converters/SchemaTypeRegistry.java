package com.aspose.barcode.internal.converters;

/**
 * The built-in datatypes shared by every schema.
 */
final class SchemaTypeRegistry
{
	/**
	 * A single shared instance, so every schema sees the same default base type object.
	 */
	private static final SchemaTypeRegistry instance = new SchemaTypeRegistry();

	private final Datatype defaultBaseType = new AtomicDatatype();

	public static SchemaTypeRegistry getInstance()
	{
		return instance;
	}

	/**
	 * anySimpleType, the base of every simple type.
	 */
	public Datatype getDefaultBaseType()
	{
		return defaultBaseType;
	}
}
