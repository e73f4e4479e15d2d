/*
 * Reports an unusable printer, deriving the message from the given printer settings.
 */
package com.aspose.barcode.internal.exceptions;

import com.aspose.barcode.internal.printing2.PrinterSettings;
import com.aspose.barcode.internal.arrays.StringUtil;

public class InvalidPrinterException extends SystemException
{

	public InvalidPrinterException(PrinterSettings settings)
	{
		super(createMessage(settings));
	}

	public InvalidPrinterException(String message)
	{
		super(StringUtil.format(message, new Object[0]));
	}

	/**
	 * A null or empty printer name yields the no-printers text, and any other name is quoted in
	 * the invalid-settings message. settings must be non-null, since getPrinterName is called on
	 * it directly.
	 */
	private static String createMessage(PrinterSettings settings)
	{
		if (settings.getPrinterName() == null
				|| StringUtil.areEqual(settings.getPrinterName(),
						StringUtil.EMPTY))
		{
			return "No Printers Installed";
		}
		else
		{
			return StringUtil.format(
					"Tried to access printer '{0}' with invalid settings.",
					new Object[] { settings.getPrinterName() });
		}
	}
}
