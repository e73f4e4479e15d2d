/*
 * Page carrying a number that only the package-private constructor sets; otherwise it stays zero.
 */
package com.aspose.barcode.internal.printing2;

import com.aspose.barcode.internal.asyncops.EnabledFlag;

public class Page extends EnabledFlag
{
	public Page()
	{
	}

	Page(int number)
	{
		this();
		this.number = number;
	}

	public int getNumber()
	{
		return number;
	}

	int number;
}
