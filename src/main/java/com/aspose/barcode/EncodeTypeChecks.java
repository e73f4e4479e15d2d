package com.aspose.barcode;

/**
 Converts between encode types and their Symbology bits: the bit of a type is 1 shifted left by
 its type index.
 */
final class EncodeTypeChecks
{
	private EncodeTypeChecks()
	{
	}

	/**
	 * Indexes outside 0..63 have no bit and give 0.
	 */
	static long getTypeBit(BaseEncodeType type)
	{
		short index = type.getTypeIndex();
		return index >= 0 && index < 64 ? 1L << index : 0L;
	}

	/**
	 * bits must equal exactly one type's bit. A combination of several bits matches no type and
	 * returns NONE.
	 */
	static BaseEncodeType fromBits(long bits)
	{
		for (BaseEncodeType type : EncodeTypes.getAllEncodeTypes())
		{
			if (getTypeBit(type) == bits)
			{
				return type;
			}
		}
		return EncodeTypes.NONE;
	}
}
