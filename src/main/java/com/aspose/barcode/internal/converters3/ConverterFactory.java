/*
 * Contract for building a TiffDataType from an integer data-type code.
 */
package com.aspose.barcode.internal.converters3;

import com.aspose.barcode.internal.tiff6.TiffDataType;

public interface ConverterFactory {
	TiffDataType createConverter(int dataType);

}
