/*
 * Reads what a javax.print PrintService reports as supported and writes it into a PrinterSettings
 * object. An instance is made either for a service or by printer name; the name path fails with
 * PrinterNotInstalledException when PrinterLookup finds no service. apply() stores the target
 * settings, reloads the supported Media values and runs each setter in turn. The settings field is
 * shared by all those setters, so none of them may run before apply() assigns it. Every query
 * passes a null flavor and null attributes, so results describe the service in general rather than
 * one document type.
 */
package com.aspose.barcode.internal.printing3;

import com.aspose.barcode.internal.printing.EmptyChecks;
import com.aspose.barcode.internal.printing.PrinterLookup;
import com.aspose.barcode.internal.printing2.PaperSize;
import com.aspose.barcode.internal.printing2.PrinterSettings;
import com.aspose.barcode.internal.printing2.Resolution;
import com.aspose.barcode.internal.printing2.TrayInfo;
import com.aspose.barcode.internal.printmedia.SizeMapper;
import com.aspose.barcode.internal.printmedia.TrayMapper;
import com.aspose.barcode.internal.exceptions3.PrinterNotInstalledException;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import javax.print.PrintService;
import javax.print.attribute.Attribute;
import javax.print.attribute.standard.Chromaticity;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.CopiesSupported;
import javax.print.attribute.standard.Destination;
import javax.print.attribute.standard.JobName;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.MediaTray;
import javax.print.attribute.standard.PrinterResolution;
import javax.print.attribute.standard.SheetCollate;
import javax.print.attribute.standard.Sides;

/**
 * Fills PrinterSettings from PrintService
 */
public class PrinterSettingsFiller
{
	private String printerName;
	private PrintService service;

	private PrinterSettings settings;
	private Media[] supportedMedia;

	public static PrinterSettingsFiller fromService(PrintService service)
	{
		return new PrinterSettingsFiller(service);
	}

	public static PrinterSettingsFiller fromName(String name)
	{
		return new PrinterSettingsFiller(name);
	}

	private PrinterSettingsFiller(PrintService service)
	{
		this.service = service;
		printerName = service.getName();
	}

	private PrinterSettingsFiller(String name)
	{
		printerName = name;

		service = PrinterLookup.findPrinter(name);
		if (service == null)
			throw new PrinterNotInstalledException("PrinterService for " + name + " not found");
		// Loaded here too, but apply() reloads it before use, so a filler built from a service,
		// which skips this step, ends up with the same array.
		supportedMedia = getSupported(Media.class);
	}

	public void apply(PrinterSettings settings)
	{
		this.settings = settings;
		// Must be read before setMediaSizes and setMediaTrays, which both walk this array and
		// leave paper sizes and sources untouched when it is null.
		supportedMedia = getSupported(Media.class);

		setDuplex();
		setCollation();
		setDefaultOrientation();
		setColorMode();
		setCopies();
		setJobName();
		setDestination();

		setResolutions();
		setMediaSizes();
		setMediaTrays();
	}

	private void setDefaultOrientation()
	{
		settings.setCopies((short)1);
	}

	private void setCollation ()
	{
		SheetCollate[] collates = getSupported(SheetCollate.class);
		// Collation is reset to false first, so a service that reports no SheetCollate values, or
		// only UNCOLLATED, leaves it false.
		settings.setCollate(false);
		if (collates == null)
			return;
		for (SheetCollate collate : collates) {
			if (collate == SheetCollate.COLLATED) {
				settings.setCollate(true);
				break;
			}
		}
	}

	private void setCopies()
	{
		CopiesSupported supported = (CopiesSupported) service.getSupportedAttributeValues(Copies.class, null, null);

		// The maximum stored here is the limit that PrintRequestBuilder.addCopies clamps the
		// requested copies to.
		int copies = PrinterLookup.getMaxCopies (supported);
		settings.setMaximumCopies(copies);
	}

	private void setDuplex()
	{
		boolean duplex = false;
		// The source index is set to -1 both here and at the end, so every path through this
		// method leaves it at -1.
		settings.setSourceIndex(-1);
		Sides[] sidess = getSupported (Sides.class);
		if (EmptyChecks.isEmpty(sidess)) {
			settings.setDuplex(duplex);
			return;
		}

		// any two-sided mode among the supported sides means duplex
		for (Sides sides : sidess) {
			if (sides.equals(Sides.DUPLEX) ||
				sides.equals(Sides.TWO_SIDED_LONG_EDGE) ||
				sides.equals(Sides.TWO_SIDED_SHORT_EDGE)) {
				duplex = true;
				break;
			}
		}
		settings.setDuplex(duplex);
		settings.setSourceIndex(-1);
	}

	private void setDestination()
	{
		// When the service returns a Destination value, its URI is read and its
		// scheme-specific part turned into an absolute file path.
		Destination destination = getSupportedOne (Destination.class);
		// Print selection is reset to false whatever the service reports; the output file is
		// written only when a Destination value comes back.
		settings.setPrintSelection(false);
		if (destination == null)
			return;
		URI uri = destination.getURI();
		File file = new File(uri.getSchemeSpecificPart());
		settings.setOutputFile(file.getAbsolutePath());
	}

	private PrinterSettings setJobName()
	{
		JobName name = getSupportedOne (JobName.class);
		return settings;
	}

	private PrinterSettings setResolutions()
	{
		PrinterResolution[] resolutions = getSupported(PrinterResolution.class);
		// A null result leaves the settings' resolution list as it was.
		if (resolutions == null)
			return settings;

		Resolution[] ppds = new Resolution[resolutions.length];
		for (int i = 0; i < resolutions.length; i++)
		{
			PrinterResolution resolution = resolutions[i];
			// getResolution(100) gives dots per inch as {cross-feed, feed}, so a 600 by 300 dpi
			// value yields Resolution(600, 300, 0).
			int x = resolution.getResolution(100)[0];
			int y = resolution.getResolution(100)[1];
			ppds[i] = new Resolution(x, y, 0);
		}
		settings.setPrinterResolutions(new PrinterSettings.PrinterResolutionCollection(ppds));
		return settings;
	}

	private PrinterSettings setColorMode()
	{
		Chromaticity[] chromaticitys = getSupported(Chromaticity.class);
		if (chromaticitys == null) {
			settings.setPrintInReverse(false);
			return settings;
		}

		// A null result sets print-in-reverse to false above. More than one value sets it to true.
		// Exactly one value sets it to true only for COLOR, so {MONOCHROME} gives false. An empty
		// array skips the loop and leaves the flag as it was.
		if (chromaticitys.length > 1)
			settings.setPrintInReverse(true);
		else
		{
			for (Chromaticity chromaticity : chromaticitys) {
				if (chromaticity.equals(Chromaticity.COLOR)) {
					settings.setPrintInReverse(true);
					break;
				}
				settings.setPrintInReverse(false);

			}
		}
		return settings;
	}

	private void setMediaSizes()
	{
		List list = new ArrayList();
		if (supportedMedia == null) return;
		PaperSize paperSize;

		for (Media media : supportedMedia) {
			// Only MediaSizeName entries that SizeMapper maps to a non-null PaperSize are kept;
			// trays and other Media are skipped, and no match yields an empty collection rather
			// than null.
			if (media instanceof MediaSizeName) {
				paperSize = SizeMapper.toPaperSize((MediaSizeName)media);
				if (paperSize != null)
					list.add(paperSize);
			}
		}
		PaperSize[] sizes = (PaperSize[])list.toArray(new PaperSize[list.size()]);
		settings.setPaperSizes(new PrinterSettings.PaperSizeCollection(sizes));
	}

	private void setMediaTrays ()
	{
		List list = new ArrayList();
		if (supportedMedia == null) return;
		TrayInfo trayInfo;

		for (Media media : supportedMedia) {
			// Works like setMediaSizes, but for MediaTray entries mapped through TrayMapper.
			if (media instanceof MediaTray) {
				trayInfo = TrayMapper.toTrayInfo((MediaTray) media);
				if (trayInfo != null)
					list.add(trayInfo);
			}
		}
		TrayInfo[] trays = (TrayInfo[])list.toArray(new TrayInfo[list.size()]);
		settings.setPaperSources(new PrinterSettings.PaperSourceCollection(trays));
	}

	private <T extends Attribute> T[] getSupported(Class<T> category)
	{
		// Returns null when the service does not support the category; the cast to T[] is
		// unchecked.
		return (T[]) service.getSupportedAttributeValues(category, null, null);
	}

	private <T extends Attribute> T getSupportedOne(Class<T> category)
	{
		// Casts the single returned object to T; a null result passes through as null.
		return (T) service.getSupportedAttributeValues(category, null, null);
	}
}
