package com.aspose.barcode.internal.converters3;

import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.factories.Type1ConverterFactory;
import com.aspose.barcode.internal.factories.Type2ConverterFactory;
import com.aspose.barcode.internal.factories.Type3ConverterFactory;
import com.aspose.barcode.internal.factories.Type4ConverterFactory;
import com.aspose.barcode.internal.factories.Type5ConverterFactory;
import com.aspose.barcode.internal.factories.Type6ConverterFactory;
import com.aspose.barcode.internal.factories.Type7ConverterFactory;
import com.aspose.barcode.internal.factories.Type8ConverterFactory;
import com.aspose.barcode.internal.factories.Type9ConverterFactory;
import com.aspose.barcode.internal.factories.Type10ConverterFactory;
import com.aspose.barcode.internal.factories.Type11ConverterFactory;
import com.aspose.barcode.internal.factories.Type12ConverterFactory;
import com.aspose.barcode.internal.factories.Type13ConverterFactory;
import com.aspose.barcode.internal.tiff6.TiffDataType;

public class ConverterRegistry {
	/**
	 * Maps photometric interpretation to its factory. It is filled once at class load, and
	 * insertion order does not matter. Keys 1 to 13 each have exactly one factory.
	 */
	private static final ByteKeyMap<Integer, ConverterFactory> converters = new ByteKeyMap<Integer, ConverterFactory>();

	static {
		converters.put(2, new Type2ConverterFactory());
		converters.put(1, new Type1ConverterFactory());
		converters.put(12, new Type12ConverterFactory());
		converters.put(11, new Type11ConverterFactory());
		converters.put(4, new Type4ConverterFactory());
		converters.put(5, new Type5ConverterFactory());
		converters.put(6, new Type6ConverterFactory());
		converters.put(3, new Type3ConverterFactory());
		converters.put(9, new Type9ConverterFactory());
		converters.put(10, new Type10ConverterFactory());
		converters.put(8, new Type8ConverterFactory());
		converters.put(7, new Type7ConverterFactory());
		converters.put(13, new Type13ConverterFactory());
	}

	/**
	 * Returns null for an unregistered photometric interpretation. Otherwise the matching factory
	 * builds the converter from bitsPerPixel, and its result is returned as is, null included.
	 */
	public static TiffDataType getConverter(int photometricInterpretation, int bitsPerPixel) {
		return converters.containsKey(photometricInterpretation) ? converters.get(photometricInterpretation)
				.createConverter(bitsPerPixel) : null;
	}
}
