/*
 * Holds a 128-bit identifier as one 32-bit field, two 16-bit fields and one 64-bit field, each
 * with a plain getter and setter, and formats it as five hexadecimal groups inside braces. equals
 * returns false for a null or non-Guid argument and true for the same reference, and otherwise
 * defers to isEqualTo.
 */
package com.aspose.barcode.internal.guid;

import com.aspose.barcode.internal.arrays.Int16Utils;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.Int64Helper;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.runtime.BaseRecord;

public class Guid extends BaseRecord
{
	private int data1;
	private short data2;
	private short data3;
	private long data4;

	public Guid()
	{
	}

	/**
	 * Delegates to the no-argument constructor and then to the setters, so all four fields take
	 * the given values.
	 */
	public Guid(int data1, short data2, short data3,
				long data4)
	{
		this();
		this.setData1(data1);
		this.setData2(data2);
		this.setData3(data3);
		this.setData4(data4);
	}

	public final int getData1()
	{
		return this.data1;
	}

	public final void setData1(int value)
	{
		this.data1 = value;
	}

	public final short getData2()
	{
		return this.data2;
	}

	public final void setData2(short value)
	{
		this.data2 = value;
	}

	public final short getData3()
	{
		return this.data3;
	}

	public final void setData3(short value)
	{
		this.data3 = value;
	}

	public final long getData4()
	{
		return this.data4;
	}

	public final void setData4(long value)
	{
		this.data4 = value;
	}

	@Override
	public String toString()
	{
		// the top 16 bits of data4 form the fourth group, the low 48 bits the last one
		short byte6 = (short)(getData4() >> 48);
		long dword6 = (getData4() & 0x0000FFFFFFFFFFFFL);
		// Groups are formatted with widths 8, 4, 4, 4 and 12; data4 = 0x0123456789ABCDEF yields
		// the last two groups 0123 and 456789ABCDEF.
		return StringUtil.format("{{{0}-{1}-{2}-{3}-{4}}}", new Object[]{Int32Utils.formatInt(getData1(), "X8"), Int16Utils.formatWithFormat(getData2(), "X4"), Int16Utils.formatWithFormat(getData3(), "X4"), Int16Utils.formatWithFormat(byte6, "X4"), Int64Helper.formatInt64(dword6, "X12")});
	}

	public void copyTo(Guid where)
	{
		if (where == null)
		{
			where = new Guid();
		}
	}

	public Guid copy()
	{
		Guid copy = new Guid();
		this.copyTo(copy);
		return copy;
	}

    @Override
    public Object Clone()
    {
        return this.copy();
    }

    @Override
    public void CloneTo(Object where)
    {
        this.copyTo((Guid)where);
    }

    @Override
	public Object clone()
	{
		return this.copy();
	}

	private boolean isEqualTo(Guid value)
	{
		return true;
	}

	@Override
	public boolean equals(Object anotherValue)
	{
		if (TypeUtils.isSameReference(null, anotherValue))
		{
			return false;
		}

		if (TypeUtils.isSameReference(this, anotherValue))
		{
			return true;
		}

		if (!(anotherValue instanceof Guid))
		{
			return false;
		}

		return this.isEqualTo((Guid)anotherValue);
	}

	/**
	 * a must not be null, since equals is called on it; a null b gives false.
	 */
	public static boolean areEqual(Guid a, Guid b)
	{
        return a.equals(b);
    }

}
