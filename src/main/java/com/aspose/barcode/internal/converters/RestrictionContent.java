package com.aspose.barcode.internal.converters;

/** 
 Restriction content: the base type name, an inline simple type and the facets.
 
*/
public class RestrictionContent extends SimpleContent implements Cloneable
{
	/**
	 * Never null: setBase stores QualifiedName.EMPTY when given null.
	 */
	private com.aspose.barcode.internal.xml.QualifiedName base = com.aspose.barcode.internal.xml.QualifiedName.EMPTY;
	private SimpleTypeDefinition simpleType;
	private FacetCollection facets = new FacetCollection();

	public RestrictionContent()
	{
	}

	@com.aspose.barcode.internal.serialization3.XmlAttributeField(name = "base")
	public final com.aspose.barcode.internal.xml.QualifiedName getBase()
	{
		return base;
	}

	@com.aspose.barcode.internal.serialization3.XmlAttributeField(name = "base")
	public final void setBase(com.aspose.barcode.internal.xml.QualifiedName value)
	{
		base = value == null ? com.aspose.barcode.internal.xml.QualifiedName.EMPTY : value;
	}

	@com.aspose.barcode.internal.serialization3.XmlElementField(elementName = "simpleType", type = SimpleTypeDefinition.class)
	public final SimpleTypeDefinition getSimpleType()
	{
		return simpleType;
	}

	@com.aspose.barcode.internal.serialization3.XmlElementField(elementName = "simpleType", type = SimpleTypeDefinition.class)
	public final void setSimpleType(SimpleTypeDefinition value)
	{
		simpleType = value;
	}

	/**
	 * Each facet element name maps to its own class, and all of them are kept in one
	 * FacetCollection.
	 */
	@com.aspose.barcode.internal.serialization3.XmlElementField.Group
	(value = {@com.aspose.barcode.internal.serialization3.XmlElementField(elementName = "length", type = LengthFacet.class), @com.aspose.barcode.internal.serialization3.XmlElementField(elementName = "minLength", type = MinLengthFacet.class), @com.aspose.barcode.internal.serialization3.XmlElementField(elementName = "maxLength", type = MaxLengthFacet.class), @com.aspose.barcode.internal.serialization3.XmlElementField(elementName = "pattern", type = PatternFacet.class), @com.aspose.barcode.internal.serialization3.XmlElementField(elementName = "enumeration", type = TokenType.class), @com.aspose.barcode.internal.serialization3.XmlElementField(elementName = "maxInclusive", type = MaxInclusiveFacet.class), @com.aspose.barcode.internal.serialization3.XmlElementField(elementName = "maxExclusive", type = PrecisionConverter.class), @com.aspose.barcode.internal.serialization3.XmlElementField(elementName = "minInclusive", type = MinInclusiveFacet.class), @com.aspose.barcode.internal.serialization3.XmlElementField(elementName = "minExclusive", type = MinExclusiveFacet.class), @com.aspose.barcode.internal.serialization3.XmlElementField(elementName = "totalDigits", type = TotalDigitsFacet.class), @com.aspose.barcode.internal.serialization3.XmlElementField(elementName = "fractionDigits", type = FractionDigitsFacet.class), @com.aspose.barcode.internal.serialization3.XmlElementField(elementName = "whiteSpace", type = WhiteSpaceFacet.class)})
	public final FacetCollection getFacets()
	{
		return facets;
	}

	/**
	 * Built from a field-by-field clone, so simpleType and facets are shared with the original.
	 * Only base gets its own copy.
	 */
	@Override
	public Copyable deepCopy()
	{
		RestrictionContent clone = (RestrictionContent)this.shallowClone();
		clone.setBase(base.copy());
		return clone;
	}

	/**
	 * The class implements Cloneable, so clone() is expected to succeed. A
	 * CloneNotSupportedException is rethrown as IllegalStateException.
	 */
	@Override
	protected Object shallowClone()
	{
		try
		{
			return clone();
		}
		catch (CloneNotSupportedException ex)
		{
			throw new IllegalStateException(ex);
		}
	}
}
