/*
 * Finite-field arithmetic on integers modulo a size, extending the Reed-Solomon field type with
 * exponent and log tables. Two shared instances are created lazily on first request and then
 * reused: size 929 and size 113, each with generator 3.
 */
package com.aspose.barcode.internal.galois;

public class GaloisField extends com.aspose.barcode.internal.reedsolomon.GaloisField
{
	private static GaloisField field929 = null;

	public static GaloisField getPdf417Field()
	{
		if (field929 == null)
		{
			field929 = new GaloisField(929, 3, 1);
		}
		return field929;
	}

	private static GaloisField field113 = null;

	public static GaloisField getField113()
	{
		if (field113 == null)
		{
			field113 = new GaloisField(113, 3, 1);
		}

		return field113;
	}

	public GaloisField(int size, int prim)
	{
		super.setSize(size);
		setLogTable(new int[size]);
		setExpTable(new int[size]);

		// exponent table holds successive powers of prim modulo size; log table is its inverse
		int v = 1;
		for (int i = 0; i < getSize(); ++i)
		{
			getExpTable()[i] = v;
			v = (v * prim) % size;
		}
		// Zero is never a power of prim, so its log slot holds size - 1 as a placeholder. The
		// table is a true inverse only when the powers reach each nonzero value once; for example,
		// with 929 and 3, exp[1] = 3 gives log[3] = 1.
		getLogTable()[0] = size - 1;
		for (int i = 0; i < size - 1; ++i)
		{
			getLogTable()[getExpTable()[i]] = i;
		}
	}

	private GaloisField(int size, int prim, int genBase)
	{
		this(size, prim);
		setGenBase(genBase);
	}

	@Override
	public int add(int value1, int value2)
	{
		return (value1 + value2) % getSize();
	}

	@Override
	public int subtract(int value1, int value2)
	{
		// Adding size first keeps the result non-negative for operands in [0, size); for example,
		// subtract(2, 5) in the 929 field gives (929 + 2 - 5) % 929 = 926.
		return (getSize() + value1 - value2) % getSize();
	}
}
