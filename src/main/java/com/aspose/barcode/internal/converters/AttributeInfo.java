/*
 * Holds the editable state of one attribute: its source qualified name, name, prefix, type, value,
 * line and column, flags, and two text strings. It exposes that state through the
 * AttributeDescriptor interface, and each descriptor method forwards to the matching getter below.
 * Setters write their field directly, with two exceptions: setName raises the dirty flag and
 * setValue clears it, so unless setDirty is called the flag tells whether the name changed after
 * the last value was set. The two text getters return StringUtil.empty in place of null, so
 * descriptor callers never see null text.
 */
package com.aspose.barcode.internal.converters;

public final class AttributeInfo implements com.aspose.barcode.internal.xml.AttributeDescriptor
{
	private com.aspose.barcode.internal.xml2.QualifiedName source;
	private String name;
	private String prefix;
	/**
	 * Starts as QualifiedName.EMPTY rather than null, so hasType can call isEmpty on a freshly
	 * built instance.
	 */
	private com.aspose.barcode.internal.xml2.QualifiedName type = com.aspose.barcode.internal.xml2.QualifiedName.EMPTY;
	private String value;
	private int line;
	private int column;
	private boolean isDefault;
	private boolean dirty;
	private boolean qualified;
	private String text;
	private boolean marked;
	private String altText;

	/**
	 * Only source and the default flag are set here; name, prefix, value and both texts stay null,
	 * line and column stay 0, and the other flags stay false until their setters run.
	 */
	public AttributeInfo(com.aspose.barcode.internal.xml2.QualifiedName source, boolean isDefaultAttribute)
	{
		this.source = source;
		this.isDefault = isDefaultAttribute;
	}

	@Override
	public final String getSourceName()
	{
		// Dereferences source, so a null source given to the constructor fails here with a
		// NullPointerException.
		return this.getSource().getName();
	}

	@Override
	public final boolean hasDirtyFlag()
	{
		return this.isDirty();
	}

	@Override
	public final boolean hasQualifiedFlag()
	{
		return this.isQualified();
	}

	@Override
	public final boolean hasType()
	{
		// True for any type other than EMPTY.
		return !this.getType().isEmpty();
	}

	@Override
	public final boolean isDefaultAttribute()
	{
		return this.isDefault;
	}

	@Override
	public final String getTextOrEmpty()
	{
		return this.getText();
	}

	@Override
	public final String getAltTextOrEmpty()
	{
		return this.getAltText();
	}

	@Override
	public final String getNameValue()
	{
		return this.getName();
	}

	@Override
	public final String getPrefixValue()
	{
		return this.getPrefix();
	}

	@Override
	public final String getValueText()
	{
		return this.getValue();
	}

	@Override
	public final int getLineNumber()
	{
		return this.getLine();
	}

	@Override
	public final int getColumnNumber()
	{
		return this.getColumn();
	}

	/**
	 * Each literal calls equals, so a null name gives false instead of throwing; the match is
	 * case-sensitive, so "LT" gives false.
	 */
	public static boolean isPredefinedEntity(String name)
	{
		return "lt".equals(name) || "gt".equals(name) || "amp".equals(name)
				|| "apos".equals(name) || "quot".equals(name);
	}

	public final com.aspose.barcode.internal.xml2.QualifiedName getSource()
	{
		return source;
	}

	public final String getName()
	{
		return name;
	}

	public final void setName(String value)
	{
		name = value;
		// Renaming marks the attribute dirty; a later setValue resets the flag.
		dirty = true;
	}

	public final String getPrefix()
	{
		return prefix;
	}

	public final void setPrefix(String value)
	{
		prefix = value;
	}

	public final boolean isDirty()
	{
		return dirty;
	}

	public final void setDirty(boolean value)
	{
		dirty = value;
	}

	public final boolean isQualified()
	{
		return qualified;
	}

	public final void setQualified(boolean value)
	{
		qualified = value;
	}

	public final com.aspose.barcode.internal.xml2.QualifiedName getType()
	{
		return type;
	}

	public final void setType(com.aspose.barcode.internal.xml2.QualifiedName value)
	{
		type = value;
	}

	public final String getValue()
	{
		return value;
	}

	public final void setValue(String value)
	{
		this.value = value;
		// Assigning a value clears the flag that setName raised.
		this.dirty = false;
	}

	public final int getLine()
	{
		return line;
	}

	public final void setLine(int value)
	{
		line = value;
	}

	public final int getColumn()
	{
		return column;
	}

	public final void setColumn(int value)
	{
		column = value;
	}

	public final String getText()
	{
		// A null text is read as StringUtil.empty, which getTextOrEmpty relies on.
		return text == null ? com.aspose.barcode.internal.arrays.StringUtil.empty
				: text;
	}

	public final void setText(String value)
	{
		text = value;
	}

	public final boolean isMarked()
	{
		return marked;
	}

	public final void setMarked(boolean value)
	{
		marked = value;
	}

	public final String getAltText()
	{
		return altText == null ? com.aspose.barcode.internal.arrays.StringUtil.empty
				: altText;
	}

	public final void setAltText(String value)
	{
		altText = value;
	}
}
