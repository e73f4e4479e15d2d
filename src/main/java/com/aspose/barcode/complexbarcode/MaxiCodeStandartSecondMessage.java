package com.aspose.barcode.complexbarcode;

/**
 * Represents second message for MaxiCode in standard (unstructured) format.
 */
@Deprecated
public class MaxiCodeStandartSecondMessage extends MaxiCodeSecondaryMessage
{
}
