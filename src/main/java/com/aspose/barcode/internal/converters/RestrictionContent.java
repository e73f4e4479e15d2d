/*
 * Model of a restriction: a base type name, an optional inline simple type and a list of facet
 * objects, each mapped to XML by its annotations. The base is never null, because both the field
 * and the setter fall back to QualifiedName.EMPTY. getWhiteSpaceFacet scans the facets for a
 * WhiteSpaceFacet and converts its value, or returns the default. deepCopy starts from the clone()
 * made by shallowClone and then gives the clone its own copy of base; simpleType and facets are
 * not copied here.
 */
package com.aspose.barcode.internal.converters;

/** 
 Restriction content: the base type name, an inline simple type and the facets.
 
*/
public class RestrictionContent extends SimpleContent implements Cloneable
{
	private com.aspose.barcode.internal.xml2.QualifiedName base = com.aspose.barcode.internal.xml2.QualifiedName.EMPTY;
	private SimpleTypeDefinition simpleType;
	/**
	 * Starts as an empty collection and has no setter, so getFacets and the whitespace scan never
	 * see null.
	 */
	private ItemCollection facets = new ItemCollection();

	public RestrictionContent()
	{
	}

	@com.aspose.barcode.internal.serialization3.XmlAttributeMapping(name = "base")
	public final com.aspose.barcode.internal.xml2.QualifiedName getBase()
	{
		return base;
	}

	@com.aspose.barcode.internal.serialization3.XmlAttributeMapping(name = "base")
	public final void setBase(com.aspose.barcode.internal.xml2.QualifiedName value)
	{
		// setBase(null) leaves getBase returning QualifiedName.EMPTY.
		base = value == null ? com.aspose.barcode.internal.xml2.QualifiedName.EMPTY : value;
	}

	@com.aspose.barcode.internal.serialization.XmlElement(name = "simpleType", type = SimpleTypeDefinition.class)
	public final SimpleTypeDefinition getSimpleType()
	{
		return simpleType;
	}

	@com.aspose.barcode.internal.serialization.XmlElement(name = "simpleType", type = SimpleTypeDefinition.class)
	public final void setSimpleType(SimpleTypeDefinition value)
	{
		simpleType = value;
	}

	/**
	 * Each facet element name maps to its own class, and all of them are kept in one
	 * ItemCollection.
	 */
	@com.aspose.barcode.internal.serialization.XmlElement.List
	(value = {@com.aspose.barcode.internal.serialization.XmlElement(name = "length", type = LengthFacet.class), @com.aspose.barcode.internal.serialization.XmlElement(name = "minLength", type = MinLengthFacet.class), @com.aspose.barcode.internal.serialization.XmlElement(name = "maxLength", type = MaxLengthFacet.class), @com.aspose.barcode.internal.serialization.XmlElement(name = "pattern", type = PatternFacet.class), @com.aspose.barcode.internal.serialization.XmlElement(name = "enumeration", type = TokenType.class), @com.aspose.barcode.internal.serialization.XmlElement(name = "maxInclusive", type = MaxInclusiveFacet.class), @com.aspose.barcode.internal.serialization.XmlElement(name = "maxExclusive", type = PrecisionConverter.class), @com.aspose.barcode.internal.serialization.XmlElement(name = "minInclusive", type = MinInclusiveFacet.class), @com.aspose.barcode.internal.serialization.XmlElement(name = "minExclusive", type = MinExclusiveFacet.class), @com.aspose.barcode.internal.serialization.XmlElement(name = "totalDigits", type = TotalDigitsFacet.class), @com.aspose.barcode.internal.serialization.XmlElement(name = "fractionDigits", type = FractionDigitsFacet.class), @com.aspose.barcode.internal.serialization.XmlElement(name = "whiteSpace", type = WhiteSpaceFacet.class)})
	public final ItemCollection getFacets()
	{
		return facets;
	}

	public final com.aspose.barcode.internal.text.WhiteSpace getWhiteSpaceFacet()
	{
		// The first WhiteSpaceFacet found wins; any later one is ignored.
		for (Copyable facet : facets)
		{
			if (facet instanceof WhiteSpaceFacet)
			{
				return com.aspose.barcode.internal.text.WhiteSpace.fromName(((WhiteSpaceFacet) facet).getValue());
			}
		}
		// Returned when no WhiteSpaceFacet is present, including when the collection is empty.
		return com.aspose.barcode.internal.text.WhiteSpace.DEFAULT;
	}

	@Override
	public Copyable deepCopy()
	{
		RestrictionContent clone = (RestrictionContent)this.shallowClone();
		// base cannot be null here, because of the field's initial value and the setter's null
		// mapping, so copy() has an object to run on.
		clone.setBase(base.copy());
		return clone;
	}

	@Override
	protected Object shallowClone()
	{
		try
		{
			// clone() succeeds because the class implements Cloneable; the checked exception is
			// still caught and rethrown as an IllegalStateException.
			return clone();
		}
		catch (CloneNotSupportedException ex)
		{
			throw new IllegalStateException(ex);
		}
	}
}
