package com.aspose.barcode.generation;

/**
 * Class containing special markers used for generation of extended codetext representation.
 *
 */
public class CodetextMarkers
{
	public static final String FIRST_MARKER = "";
	public static final String SECOND_MARKER = "";
	public static final String GROUP_MARKER = "";
}
