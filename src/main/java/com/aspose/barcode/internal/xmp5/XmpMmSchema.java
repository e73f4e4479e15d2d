package com.aspose.barcode.internal.xmp5;

import com.aspose.barcode.internal.arrays.AssemblyRef;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;
import com.aspose.barcode.internal.resources.ResourceRef;
import com.aspose.barcode.internal.xmp6.PropertySchema;
import com.aspose.barcode.internal.settings.PrefixedGuid;
import com.aspose.barcode.internal.util.AttributeNameTable;

import java.util.UUID;

/**
 The XMP Media Management schema is used to hold unique identifiers and other information
 regarding a document.
 */
public final class XmpMmSchema extends PropertySchema
{
	/**
	 Names of the properties handled by this schema.
	 */
	private static final AttributeNameTable KNOWN_PROPERTIES = new AttributeNameTable(
			new String [] { "xmpMM:DerivedFrom", "xmpMM:DocumentID", "xmpMM:InstanceID",
					"xmpMM:OriginalDocumentID" });

	/**
	 Initializes a new instance of the XmpMmSchema class.
	 */
	public XmpMmSchema()
	{
		super(XmpMmPrefix.PREFIX, "http://ns.adobe.com/xap/1.0/mm/");
	}

	@Override
	public void setProperty(String name, String value)
	{
		// Routes the known xmpMM names to their text setters; any other name goes to the base
		// schema.
		switch (KNOWN_PROPERTIES.indexOf(name))
		{
			case 0: // xmpMM:DerivedFrom
				// DerivedFrom is structured, so plain text cannot set it; this always throws.
				throw new NotSupportedException("Use index operator to assign the value.");
			case 1: // xmpMM:DocumentID
				// The indexes 0 to 3 follow the order of KNOWN_PROPERTIES, so changing that list
				// means changing these cases.
				setDocumentIdText(value);
				break;
			case 2: // xmpMM:InstanceID
				setInstanceIdText(value);
				break;
			case 3: // xmpMM:OriginalDocumentID
				setOriginalDocumentIdText(value);
				break;
			default:
				super.setProperty(name, value);
				break;
		}
	}

	/**
	 Sets the xmpMM:DerivedFrom property.
	 */

	public final void setDerivedFrom(ResourceRef value) 
	{
		setValue(XmpMmNames.DERIVED_FROM, value);
	}

	/**
	 Sets the xmpMM:DocumentID property.
	 */

	public final void setDocumentId(AssemblyRef value)
	{
		// Stores the identifier as a PrefixedGuid rather than as plain text.
		setValue(XmpMmNames.DOCUMENT_ID, new PrefixedGuid(value));
	}

	/**
	 Sets the xmpMM:DocumentID property from text.
	 */

	public final void setDocumentIdText(String value)
	{
		setUriProperty(XmpMmNames.DOCUMENT_ID, value);
	}

	/**
	 Sets the xmpMM:InstanceID property.
	 */

	public final void setInstanceId(UUID value)
	{
		// Converts the UUID to an AssemblyRef first so the raw setter can do the same PrefixedGuid
		// wrapping used for the document ID.
		setInstanceIdRaw((AssemblyRef.fromUuid(value)));
	}

	void setInstanceIdRaw(AssemblyRef value)
	{
		setValue(XmpMmNames.INSTANCE_ID, new PrefixedGuid(value));
	}

	/**
	 Sets the xmpMM:InstanceID property from text.
	 */

	public final void setInstanceIdText(String value)
	{
		setUriProperty(XmpMmNames.INSTANCE_ID, value);
	}

	/**
	 Sets the xmpMM:OriginalDocumentID property.
	 */

	public final void setOriginalDocumentId(UUID value)
	{
		// Converts the UUID to an AssemblyRef, as for the instance ID.
		setOriginalDocumentIdRaw((AssemblyRef.fromUuid(value)));
	}

	void setOriginalDocumentIdRaw(AssemblyRef value)
	{
		setValue(XmpMmNames.ORIGINAL_DOCUMENT_ID, new PrefixedGuid(value));
	}

	/**
	 Sets the xmpMM:OriginalDocumentID property from text.
	 */

	public final void setOriginalDocumentIdText(String value)
	{
		setUriProperty(XmpMmNames.ORIGINAL_DOCUMENT_ID, value);
	}
}
