/*
 * Holds three XML output settings: whether to indent, the indent amount and whether to omit the
 * XML declaration. The setters store any value unchecked, and the fields start at Java's defaults,
 * false and 0.
 */
package com.aspose.barcode.common.helpers;

public class XmlWriterSettings
{
	/**
	 * gets/sets indent value
	 */
	private boolean indent;

	/**
	 * Gets/Sets indent value
	 */
	public boolean isIndent()
	{
		return indent;
	}
	public void setIndent(boolean value)
	{
		this.indent = value;
	}

	/**
	 * Gets/Sets indent amount value.
	 */
	private int indentAmount;
	public int getIndentAmount()
	{
		return this.indentAmount;
	}
	public void setIndentAmount(int value)
	{
		this.indentAmount = value;
	}

	/**
	 * Gets/sets OmitXmlDeclaration
	 */
	private boolean omitXmlDeclaration;
	public boolean isOmitXmlDeclaration()
	{
		return this.omitXmlDeclaration;
	}
	public void setOmitXmlDeclaration(boolean value)
	{
		this.omitXmlDeclaration = value ;
	}
}
