/*
 * Builds a PageSettings from a PrinterSettings and a Java print service: build starts from the
 * settings' own capabilities, then overrides paper size with its printable area, orientation,
 * resolution, color and paper source in turn. getSettings returns null until build has run, and
 * build returns the builder so calls chain.
 */
package com.aspose.barcode.internal.printing2;

import com.aspose.barcode.internal.drawing3.RectF;
import com.aspose.barcode.internal.printmedia.SizeMapper;
import com.aspose.barcode.internal.printing.EmptyChecks;

import java.util.Iterator;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.OrientationRequested;

public class PageSettingsBuilder
{
	private PageSettingsBuilder(PrinterSettings document, javax.print.PrintService printService)
	{
		this.document = document;
		this.printService = printService;
	}

	private PageSettings settings;

	private javax.print.PrintService printService;

	private PrinterSettings document;

	public static PageSettingsBuilder create(PrinterSettings document, javax.print.PrintService printService)
	{
		return new PageSettingsBuilder(document, printService);
	}

	public PageSettingsBuilder build()
	{
		settings = new PageSettings(document);

		// Paper size goes first because the printable area is computed from the same chosen size.
		this.applyPaperSize();

		this.applyOrientation();
		this.applyNone();

		this.applyResolution();

		this.applyMargins();

		this.applyPaperSource();
		return this;
	}

	private void applyPaperSource()
	{
		final PrinterSettings.PaperSourceCollection paperSources = document.getPaperSources();
		if (EmptyChecks.isNotEmpty(paperSources))
		{
			// Only the first paper source is used; with none, the value taken from the printer
			// capabilities stays.
			settings.setPaperSource(paperSources.getItem(0));
		}
	}

	public PageSettings getSettings()
	{
		return this.settings;
	}

	private void applyMargins()
	{
		settings.setColor(document.getPrintInReverse());
	}

	private void applyResolution()
	{
		final PrinterSettings.PrinterResolutionCollection resolutionCollection = document.getPrinterResolutions();
		final Resolution defResolution = new Resolution(200, 200, 0xfffffffd);

		// The first listed resolution wins; with no list, or an empty one, the fixed 200 by 200
		// default is used.
		if (resolutionCollection != null && resolutionCollection.size() > 0)
		{
			settings.setPrinterResolution(resolutionCollection.getItem(0));
		}
		else
		{
			settings.setPrinterResolution(defResolution);
		}
	}

	private void applyNone()
	{
	}

	private void applyOrientation()
	{
		final Object orientationRequestedSupported = printService.getSupportedAttributeValues(OrientationRequested.class, null, null);
		// Only the first supported orientation is read; anything other than PORTRAIT, including
		// the reverse orientations, makes the page landscape.
		final OrientationRequested orientationRequested = ((OrientationRequested[])orientationRequestedSupported)[0];

		if (OrientationRequested.PORTRAIT.equals(orientationRequested))
		{
			settings.setLandscape(false);
		}
		else
		{
			settings.setLandscape(true);
		}
	}

	private void applyPaperSize()
	{
		final PrinterSettings.PaperSizeCollection pageSizeCollection = document.getPaperSizes();

		final PaperSize psz = selectPaperSize(pageSizeCollection);

		settings.setPaperSize(psz);
		settings.setPrintableArea(computePrintableArea(psz));
	}

	// Picks the default paper size, otherwise the smallest one; A4 when none is available.
	private PaperSize selectPaperSize(PrinterSettings.PaperSizeCollection paperSizeCollection)
	{
		if (paperSizeCollection == null || paperSizeCollection.size() < 1)
		{
			return new PaperSize("A4", 827, 1167, 9, true);
		}
		PaperSize psz = paperSizeCollection.getItem(0);

		Iterator iterator = paperSizeCollection.iterator();
		while (iterator.hasNext())
		{
			PaperSize candidatePsz = (PaperSize)iterator.next();
			// The first default in iteration order returns at once, even if a smaller size came
			// before it.
			if (candidatePsz.isDefault())
			{
				return candidatePsz;
			}

			// Strict less-than keeps the earlier of equal areas; for 850x1100 (935000) against
			// 827x1169 (966763) the first one stays.
			if (candidatePsz.getWidth() * candidatePsz.getHeight() < psz.getWidth() * psz.getHeight())
			{
				psz = candidatePsz;
			}
		}
		return psz;
	}

	private RectF computePrintableArea(PaperSize psz)
	{
		// find printable area
		final PrintRequestAttributeSet attrs = new HashPrintRequestAttributeSet();
		// The paper name is mapped to a media size so the service reports the printable area for
		// that medium.
		attrs.add(SizeMapper.byName(psz.getPaperName()).getMediaSizeName());

		float[] paf = ((MediaPrintableArea[])printService.getSupportedAttributeValues(MediaPrintableArea.class, null, attrs))[0].getPrintableArea(MediaPrintableArea.INCH);
		// getPrintableArea in INCH units gives x, y, width and height; multiplying by 100 yields
		// hundredths of an inch, so 0.25 inch becomes 25.
		return new RectF(paf[0] * 100, paf[1] * 100, paf[2] * 100, paf[3] * 100);
	}
}
