/*
 * Datatype whose values are QualifiedName objects. parseValue trims the input and resolves its
 * prefix through the given namespace resolver. Empty input and a null resolver are rejected before
 * parsing. Any runtime failure during the parse other than a SchemaValidationException is wrapped
 * in one that quotes the original string.
 */
package com.aspose.barcode.internal.converters;

/** 
 Datatype whose values are qualified names.
 
*/
public class EnumTypeHandler extends AtomicDatatype
{
	private static final com.aspose.barcode.internal.arrays.SystemType valueType = com.aspose.barcode.internal.util.BitUtil.typeOf(com.aspose.barcode.internal.xml2.QualifiedName.class);

	private static final com.aspose.barcode.internal.arrays.SystemType arrayType = com.aspose.barcode.internal.util.BitUtil.typeOf(com.aspose.barcode.internal.xml2.QualifiedName[].class);

	public EnumTypeHandler()
	{
	}

	@Override
	public int getTokenizedType()
	{
		return 10;
	}

	@Override
	public Object parseValue(String s, com.aspose.barcode.internal.xml2.NameTable idt, com.aspose.barcode.internal.xml2.NamespaceResolver nsmgr)
	{
		// Null and zero-length input get the same message; a string of only spaces passes this
		// check and is trimmed before parse.
		if (s == null || s.length() == 0)
		{
			throw new com.aspose.barcode.internal.schema.SchemaValidationException("The attribute value cannot be empty.", com.aspose.barcode.internal.arrays.StringUtil.empty);
		}
		if (nsmgr == null)
		{
			throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("nsmgr");
		}
		String prefix = null;
		try
		{
			// parse fills the prefix through this holder, but the prefix is not returned to the
			// caller.
			String[] refPrefix = new String[]{prefix};
			com.aspose.barcode.internal.xml2.QualifiedName n = com.aspose.barcode.internal.xml2.QualifiedName.parse(com.aspose.barcode.internal.arrays.StringUtil.trim(s), nsmgr, refPrefix);
			prefix = refPrefix[0];
			return n;
		}
		catch(com.aspose.barcode.internal.schema.SchemaValidationException ex)
		{
			// Rethrown unchanged so it is not wrapped a second time by the handler below.
			throw ex;
		}
		catch(RuntimeException cause)
		{
			// The message quotes the untrimmed input, and the original exception is kept as the
			// cause.
			throw new com.aspose.barcode.internal.schema.SchemaValidationException(com.aspose.barcode.internal.arrays.StringUtil.format("The value '{0}' is invalid according to its data type.", s), cause);
		}
	}

	@Override
	public com.aspose.barcode.internal.arrays.SystemType getValueType()
	{
		return valueType;
	}

	@Override
	public com.aspose.barcode.internal.arrays.SystemType getListValueType()
	{
		return arrayType;
	}
}
