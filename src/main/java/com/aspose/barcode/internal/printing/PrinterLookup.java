package com.aspose.barcode.internal.printing;

import com.aspose.barcode.internal.arrays.LocaleUtil;
import com.aspose.barcode.internal.exceptions3.ArgumentException;

import java.util.Locale;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashAttributeSet;
import javax.print.attribute.standard.CopiesSupported;
import javax.print.attribute.standard.PrinterName;

/**
 * An helper class for looking for printers by name.
 *
 */
public class PrinterLookup {

    /**
     * Return list of printer names.
     *
     * @return list of printer names
     */
    public static String[] listPrinterNames() {
        PrintService[] services = PrintServiceLookup.lookupPrintServices(null, null);
        int size = services.length;
        String[] names = new String[size];
        for (int i = 0; i < size; ++i) {
            names[i] = services[i].getName();
        }
        return names;
    }

    /**
     * Return default printer name.
     */
    public static String getDefaultPrinterName() {
        PrintService defaultService = PrintServiceLookup.lookupDefaultPrintService();
        // Null when the platform reports no default printer.
        return defaultService == null ? null : defaultService.getName();
    }

    /**
     * Find printer by name.
     *
     * @param printerName
     * @return print service
     */
    public static PrintService findPrinter(String printerName) {
        if (printerName == null) {
            return null;
        }

        // The lookup filters by exact printer name; the locale only tags the name attribute.
        AttributeSet printServiceAttributes = new HashAttributeSet();
        Locale locale = LocaleUtil.getLocale();
        printServiceAttributes.add(new PrinterName(printerName, locale));
        // Due to the specification, this method may return an empty array but
        // will never
        // return {@code null}.
        PrintService[] printServiceArray = PrintServiceLookup.lookupPrintServices(null,
                printServiceAttributes);
        if (printServiceArray.length == 0) {
            return null;
        }
        // With several matches, the first service returned wins.
        return printServiceArray[0];
    }

    /**
     * Is a printer available.
     *
     * @param printerName
     */
    public static boolean isPrinterAvailable(String printerName) {
        // A null name counts as not available.
        return PrinterLookup.findPrinter(printerName) != null;
    }

    /**
     * Gets a number of max copies from {@link CopiesSupported} attribute.
     *
     * @param copiesSupported
     */
    public static int getMaxCopies(CopiesSupported copiesSupported) {
        int[][] members = copiesSupported.getMembers();
        // Throws only when both conditions fail; a single member with any length still reaches the
        // read below.
        if (members.length != 1 && members[0].length != 2) {
            throw new ArgumentException("Invalid CopiesSupported value");
        }
        return members[0][1];
    }
}
