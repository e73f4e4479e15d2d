package com.aspose.barcode.internal.converters;

import com.aspose.barcode.internal.serialization3.XmlAttributeMapping;

/**
 * A facet of a simple type restriction: its kind (1 length to 12 fraction digits) and its value.
 */
public abstract class PrecisionBase extends IdentifiedElement
{
	private String value;
	private int facetKind;

	@XmlAttributeMapping(name = "value")
	public final String getValue()
	{
		return value;
	}

	@XmlAttributeMapping(name = "value")
	public final void setValue(String value)
	{
		this.value = value;
	}

	public final int getKind()
	{
		return facetKind;
	}

	protected final void setFacetKind(int kind)
	{
		facetKind = kind;
	}

	/**
	 * Same effect as setFacetKind. The kind is stored as given, with no check of the 1 to 12
	 * range.
	 */
	protected final void setPrecision(int kind)
	{
		setFacetKind(kind);
	}
}
