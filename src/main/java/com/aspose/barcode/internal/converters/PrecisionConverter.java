/*
 * A PrecisionBase whose constructor sets its precision to 9.
 */
package com.aspose.barcode.internal.converters;

public class PrecisionConverter extends PrecisionBase
{
    public PrecisionConverter()
    {
        setPrecision(9);
    }
}
