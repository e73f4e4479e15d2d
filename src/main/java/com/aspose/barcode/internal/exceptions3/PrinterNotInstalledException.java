/*
 * Exception whose message is derived from printer settings: a missing printer name means no
 * printers are installed, while any other name is reported as having invalid settings.
 */
package com.aspose.barcode.internal.exceptions3;

import com.aspose.barcode.internal.arrays.AnnotationMarker;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.printing2.PrinterSettings;

@AnnotationMarker
public class PrinterNotInstalledException extends SystemException
{
	public PrinterNotInstalledException(PrinterSettings printerSettings)
	{
		super(buildPrinterMessage(printerSettings));
	}

	public PrinterNotInstalledException(String message)
	{
		// The message still goes through StringUtil.format, with no arguments.
		super(StringUtil.format(message, new Object[0]));
	}

	private static String buildPrinterMessage(PrinterSettings printerSettings)
	{
		// printerSettings must be non-null, since its name is read directly; a null and an empty
		// name both give the no-printers text.
		if ((printerSettings.getPrinterName() == null) || StringUtil.areEqual(printerSettings.getPrinterName(), StringUtil.EMPTY))
		{
			return "No Printers Installed";
		}
		return StringUtil.format("Tried to access printer '{0}' with invalid settings.", new Object[] { printerSettings.getPrinterName() });
	}
}
