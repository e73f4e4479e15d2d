/*
 * Maps the integer codes 1 to 13 to value factories in one static table, filled once when the
 * class loads. getConverter looks up the factory by its first argument and asks it to create a
 * TiffDataType from its second argument. It returns null when no factory is registered for that
 * code.
 */
package com.aspose.barcode.internal.converters3;

import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.factories.ByteArrayValueFactory;
import com.aspose.barcode.internal.factories.AsciiValueFactory;
import com.aspose.barcode.internal.factories.ShortArrayFieldFactory;
import com.aspose.barcode.internal.factories.LongArrayValueFactory;
import com.aspose.barcode.internal.factories.RationalArrayFieldFactory;
import com.aspose.barcode.internal.factories.SByteArrayFieldFactory;
import com.aspose.barcode.internal.factories.ByteArrayFieldFactory;
import com.aspose.barcode.internal.factories.SignedShortArrayValueFactory;
import com.aspose.barcode.internal.factories.SignedLongArrayValueFactory;
import com.aspose.barcode.internal.factories.SRationalArrayFieldFactory;
import com.aspose.barcode.internal.factories.FloatArrayValueFactory;
import com.aspose.barcode.internal.factories.DoubleArrayValueFactory;
import com.aspose.barcode.internal.factories.IfdArrayValueFactory;
import com.aspose.barcode.internal.tiff6.TiffDataType;
import com.aspose.barcode.internal.tiffio.ValueFactory;

public class ConverterRegistry {
	/**
	 * Shared, static lookup table keyed by code; each code from 1 to 13 is registered exactly once
	 * below and nothing removes entries.
	 */
	private static final ByteKeyMap<Integer, ValueFactory> converters = new ByteKeyMap<Integer, ValueFactory>();

	static {
		// Registration order does not matter: each put uses a distinct key, so no entry overwrites
		// another.
		converters.put(2, new AsciiValueFactory());
		converters.put(1, new ByteArrayValueFactory());
		converters.put(12, new DoubleArrayValueFactory());
		converters.put(11, new FloatArrayValueFactory());
		converters.put(4, new LongArrayValueFactory());
		converters.put(5, new RationalArrayFieldFactory());
		converters.put(6, new SByteArrayFieldFactory());
		converters.put(3, new ShortArrayFieldFactory());
		converters.put(9, new SignedLongArrayValueFactory());
		converters.put(10, new SRationalArrayFieldFactory());
		converters.put(8, new SignedShortArrayValueFactory());
		converters.put(7, new ByteArrayFieldFactory());
		converters.put(13, new IfdArrayValueFactory());
	}

	/**
	 * Despite the parameter names, the first argument is only the lookup key and the second is
	 * only passed to create; an unknown key such as 0 or 14 yields null, not an exception.
	 */
	public static TiffDataType getConverter(int photometricInterpretation, int bitsPerPixel) {
		return converters.containsKey(photometricInterpretation) ? converters.get(photometricInterpretation)
				.create(bitsPerPixel) : null;
	}
}
