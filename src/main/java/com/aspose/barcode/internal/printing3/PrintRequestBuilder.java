/*
 * Turns PrinterSettings and the PageSettings it returns from getPrintCapabilities() into a
 * javax.print request attribute set for the settings' PrintService. The constructor caches the
 * service's supported attribute categories once. Each add step checks its category against that
 * cache through supports() and leaves out any attribute the service does not list. build() runs a
 * fixed series of steps and returns this, so getAttributes() can be chained. addOrientation and
 * addResolution take a separate PageSettings and are called apart from build(). Because the set
 * keys values by category, a later add of the same category replaces the earlier value.
 */
package com.aspose.barcode.internal.printing3;

import com.aspose.barcode.internal.printmedia.SizeMapper;
import com.aspose.barcode.internal.printmedia.TrayMapper;
import com.aspose.barcode.internal.printing2.PageSettings;
import com.aspose.barcode.internal.printing2.PrinterSettings;
import com.aspose.barcode.internal.printing2.Resolution;

import java.io.File;
import java.net.URI;

import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Chromaticity;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.Destination;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.MediaTray;
import javax.print.attribute.standard.OrientationRequested;
import javax.print.attribute.standard.PrintQuality;
import javax.print.attribute.standard.PrinterResolution;
import javax.print.attribute.standard.Sides;

/**
 * Builder for PrintRequestAttributeSet for this printing package
 */
public class PrintRequestBuilder
{
	private PrinterSettings settings;
	private PageSettings jobInfo;
	private PrintService service;
	private PrintRequestAttributeSet attributes;
	private Class[] supportedCategories;

	public PrintRequestBuilder(PrinterSettings settings)
	{
		this.settings = settings;
		// jobInfo supplies the paper size, paper source, color flag and paper rectangle read by
		// the add steps below.
		jobInfo = settings.getPrintCapabilities();
		service = this.settings.getPrintService();
		// Read once and reused by every supports() call; a null service from the settings makes
		// this line throw NullPointerException, so the settings must already carry a service.
		supportedCategories = service.getSupportedAttributeCategories();
		attributes = new HashPrintRequestAttributeSet();
	}

	public PrintRequestBuilder build()
	{
		addChromaticity();
		addMediaSize();
		addPrintableArea();
		addCopies();
		addSides();
		addDestination();
		attributes.add(PrintQuality.NORMAL);
		attributes.add(PrintQuality.DRAFT);
		attributes.add(PrintQuality.HIGH);
		return this;
	}

	private void addDestination()
	{
		if (settings.getPrintSelection()) {
			// The output file path becomes a file URI; a null path makes new File throw
			// NullPointerException.
			URI uri = new File(settings.getOutputFile()).toURI();
			attributes.add(new Destination(uri));
		}
	}

	/**
	 * Not called by build(). MediaTray and MediaSizeName share the Media category, so calling this
	 * after build() replaces the media size entry with the tray. A paper source kind with no tray
	 * mapping adds nothing.
	 */
	void addMediaTray()
	{
		if (!supports(Media.class))
			return;
		MediaTray tray = TrayMapper.toMediaTray(Integer.valueOf(jobInfo.getPaperSource().getKind()));
		if (tray == null)
			return;
		attributes.add(tray);
	}

	private void addMediaSize()
	{
		if (!supports(Media.class))
			return;
		MediaSizeName mediaSizeName = SizeMapper.findMediaSize(jobInfo.getPaperSize().getKind()).getMediaSizeName();
		attributes.add(mediaSizeName);
	}

	private void addChromaticity()
	{
		if (!supports(Chromaticity.class))
			return;
		if (jobInfo.getColor())
			attributes.add(Chromaticity.COLOR);
		else
			attributes.add(Chromaticity.MONOCHROME);
	}

	/**
	 * Uses the PageSettings passed in rather than jobInfo.
	 */
	public void addOrientation(PageSettings pageSettings)
	{
		if (!supports(OrientationRequested.class))
			return;
		if (pageSettings.getLandscape())
			attributes.add(OrientationRequested.LANDSCAPE);
		else
			attributes.add(OrientationRequested.PORTRAIT);
	}

	private void addCopies()
	{
		if (!supports(Copies.class))
			return;
		// The requested count is clamped to the maximum that PrinterSettingsFiller.setCopies
		// stores; for example, 5 requested with a maximum of 3 gives Copies(3). Copies rejects
		// values below 1 with IllegalArgumentException.
		int copies = settings.getCopies();
		int maximum = settings.getMaximumCopies();
		if (copies > maximum) copies = maximum;
		attributes.add(new Copies(copies));
	}

	public void addResolution(PageSettings pageSettings)
	{
		if (!supports(PrinterResolution.class))
			return;
		// The x and y of the passed page's resolution go in as cross-feed and feed resolution.
		Resolution resolution = pageSettings.getPrinterResolution();
		attributes.add(new PrinterResolution(resolution.getX(), resolution.getY(), 100)); // units per inch
	}

	private void addSides()
	{
		if (!supports(Sides.class))
			return;
		// Duplex is requested whenever the source index is not -1; PrinterSettingsFiller.setDuplex
		// sets it to -1, so settings filled there produce ONE_SIDED unless the index is changed
		// afterwards.
		if (settings.getSourceIndex() != -1)
			attributes.add(Sides.DUPLEX);
		else attributes.add(Sides.ONE_SIDED);
	}

	/**
	 * Linear scan with exact class equality, so only a category the service itself lists matches.
	 */
	private boolean supports(Class c)
	{
		for (Class category : supportedCategories) {
			if (c.equals(category))
				return true;
		}
		return false;
	}

	private void addPrintableArea()
	{
		// The area starts at the origin; a paper width of 850, for example, becomes 8.5 inches,
		// and MediaPrintableArea rejects a width or height of zero or less with
		// IllegalArgumentException.
		if (!supports(MediaPrintableArea.class))
			return;
		// Bounds are divided by 100 as floating point values, so fractional inches are kept
		// before the value is given in 1/25400-inch units.
		attributes.add(new MediaPrintableArea(0, 0,
			jobInfo.getPaperRect().getWidth() / 100f,
			jobInfo.getPaperRect().getHeight() / 100f,
			25400)); // units of MediaPrintableArea.INCH
	}

	public PrintRequestAttributeSet getAttributes()
	{
		return attributes;
	}
}
