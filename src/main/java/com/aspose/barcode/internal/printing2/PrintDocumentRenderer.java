/*
 * Renders each page of a print job into an off-screen image and sends the stored pages to a Java
 * print service when the job ends. onStartPrint looks up the named printer, builds the request
 * attributes and attaches a PrintablePages to a PrinterJob. Each onStartPage creates a bitmap or
 * vector image, stores it with its page format in the shared pages list and returns a canvas to
 * draw on; onEndPage releases that canvas. onEndPrint calls PrinterJob.print, which calls back
 * into PrintablePages to scale and draw every stored image. The printFailed flag makes onEndPage
 * throw once it is set.
 */
package com.aspose.barcode.internal.printing2;

import com.aspose.barcode.internal.drawing3.Dimension2;
import com.aspose.barcode.internal.drawing3.ImageCodec;
import com.aspose.barcode.internal.arrays.LocaleUtil;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.JobName;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;
import javax.print.event.PrintJobEvent;
import javax.print.event.PrintJobListener;

/// <summary>
/// Renders pages of the given page contexts to the printer.
/// </summary>
public class PrintDocumentRenderer extends PrintController
{
	/**
	 * Images rendered so far in the current job, in page order; PrintablePages reads it by index
	 * when the printer job asks for page N.
	 */
	private com.aspose.barcode.internal.collections.ObjectList<PageImage> pages;

	/**
	 * Canvas of the page being drawn; it exists only between onStartPage and onEndPage, which
	 * disposes it and sets it to null.
	 */
	private com.aspose.barcode.internal.drawing3.GraphicsCanvas graphics;

	/**
	 * Set when the print service cannot be assigned, when printing throws, or by PrintJobMonitor
	 * on a failed job or one that needs attention; onStartPrint resets it.
	 */
	private boolean printFailed;

	/**
	 * Created in onStartPrint, so onStartPage, resolvePageFormat and onEndPrint all require
	 * onStartPrint to have run first.
	 */
	private java.awt.print.PrinterJob printerJob;

	/**
	 * Request attributes built from the printer settings; they carry the job name and are used
	 * both to resolve page formats and as the argument to PrinterJob.print.
	 */
	private PrintRequestAttributeSet attributes;

	private com.aspose.barcode.internal.printing3.PrintRequestBuilder settings;

	/**
	 * When true, pages are recorded as vector records that are replayed on the printer graphics;
	 * otherwise they are drawn into bitmaps.
	 */
	private boolean vectorOutput = false;


	public boolean isVectorOutput()
	{
		return vectorOutput;
	}

	public void setVectorOutput(boolean value)
	{
		vectorOutput = value;
	}

	/// <summary>
	/// Initializes a new instance of the <see cref="PrintDocumentRenderer"/> class.
	/// </summary>
	public PrintDocumentRenderer()
	{
		// Starting with an empty list lets getNumberOfPages answer 0 before any job has started.
		pages = new com.aspose.barcode.internal.collections.ObjectList<PageImage>();
	}

	/// <summary>
	/// Associates the current instance with the specified print job context.
	/// Derived type can create any number of disposable objects used
	/// for page rendering during the lifetime of the print job.
	/// Override this method to prepare for rendering pages of the print job.
	/// </summary>
	@Override
	public void onStartPrint(final PrintDocument context, final Page page)
	{
		super.onStartPrint(context, page);

		// A fresh list keeps pages from an earlier job from being sent again with this one.
		pages = new com.aspose.barcode.internal.collections.ObjectList<PageImage>();
		printFailed = false;

		// An invalid printer stops the job before any PrinterJob is created.
		if (!context.getPrinterSettings().isValidPrinter())
		{
			throw new com.aspose.barcode.internal.exceptions3.PrinterNotInstalledException(context.getPrinterSettings());
		}

		if (context.getPrinterSettings().getPrintSelection())
		{
			// A print selection needs no special handling here.
		}

		PrinterSettings printerSettings = context.getPrinterSettings();
		String printerName = printerSettings.getPrinterName();
		printerJob = java.awt.print.PrinterJob.getPrinterJob();
		PrintablePages pageable = new PrintablePages();
		// The job takes its pages from the pages list through PrintablePages, so pages added later
		// by onStartPage are still seen when print runs.
		printerJob.setPageable(pageable);
		settings = new com.aspose.barcode.internal.printing3.PrintRequestBuilder(printerSettings);
		attributes = settings.build().getAttributes();
		// Adds the document name as the job name to the same attribute set that onEndPrint passes
		// to PrinterJob.print.
		applyJobName(attributes, context);

		javax.print.PrintService printService = findPrintService(printerName);

		try
		{
			printerJob.setPrintService(printService);
		}
		catch (java.awt.print.PrinterException e)
		{
			// The exception is not rethrown; the flag makes each onEndPage throw.
			printFailed = true;
		}

		if (printFailed)
		{
			// A failed service assignment marks the page enabled, and onEndPrint then returns
			// without printing.
			page.setEnabled(true);
		}
	}

	/// <summary>
	/// Starts rendering of the given page and returns the graphics to draw it on.
	/// </summary>
	@Override
	public com.aspose.barcode.internal.drawing3.GraphicsCanvas onStartPage(final PrintDocument context, final PrintPageEvent currentPageEvent)
	{
		super.onStartPage(context, currentPageEvent);

		PageSettings pageSettings = currentPageEvent.getSettings();
		// Assigns the inherited activeDocument from the settings of the page being started.
		activeDocument = context.getPrinterSettings().createPrintJob(pageSettings);

		Dimension2 dpi = currentPageEvent.getPrintableBounds().getSize();
		settings.addOrientation(pageSettings);

		// Usable width is the printable-bounds size minus the left and right margins, and the
		// height is computed the same way.
		float width = dpi.getWidth() -
			((currentPageEvent.getSettings().getMargins().getLeft() +
				currentPageEvent.getSettings().getMargins().getRight()));
		float height = dpi.getHeight() -
			(currentPageEvent.getSettings().getMargins().getTop() +
				currentPageEvent.getSettings().getMargins().getBottom());

		// Scales the usable area by 96/72; for example, a 540 by 720 area gives a 720 by 960
		// image, and the cast truncates any fraction.
		Dimension2 size = new Dimension2((int)(width * 96 / 72), (int)(height * 96 / 72));

		com.aspose.barcode.internal.drawing3.ImageCodec image;

		if (vectorOutput)
		{
			image = new com.aspose.barcode.internal.imaging3.VectorImageSource(size.getWidth(), size.getHeight(), true, (String)null);
		}
		else
		{
			image = new com.aspose.barcode.internal.drawing3.BitmapImage(size.getWidth(), size.getHeight());
		}

		// The page format is resolved for every page from the job attributes, and the pages list
		// keeps it with the image for getPageFormat.
		PageFormat format = resolvePageFormat(attributes);
		pages.add(new PageImage(image, format));

		graphics = com.aspose.barcode.internal.drawing3.GraphicsCanvas.fromImage(image);
		// Fills the whole image with the background colour before any drawing.
		graphics.setCompositingQuality(1);
		// Clear the whole page before drawing.
		graphics.fillRectangle(new com.aspose.barcode.internal.drawing3.PixelSource(com.aspose.barcode.internal.drawing3.ArgbColor.getBackground().toArgb()), new com.aspose.barcode.internal.drawing3.Bounds(new com.aspose.barcode.internal.drawing3.IntPoint(0, 0), new com.aspose.barcode.internal.drawing3.Dimension2(image.getWidth3(), image.getHeight3())));

		if (context.isScalingEnabled())
		{
			// Scaling is applied to the canvas after the fill, so the fill covers the unscaled
			// image and only the caller's drawing is scaled.
			graphics.scaleTransform(context.getRenderOptions().getScale().getScaleX(), context.getRenderOptions().getScale().getScaleY());
		}

		return graphics;
	}

	/**
	 * Builds a copy of the printer's default page whose imageable area is set to the full paper
	 * size, then lets the job validate it.
	 */
	private java.awt.print.PageFormat createDefaultPageFormat()
	{
		java.awt.print.PageFormat defaultPageFormat = printerJob.defaultPage();
		java.awt.print.PageFormat resultPageFormat = (java.awt.print.PageFormat)(defaultPageFormat.clone());

		java.awt.print.Paper paper = defaultPageFormat.getPaper();
		paper.setImageableArea(0, 0, defaultPageFormat.getWidth(),
			defaultPageFormat.getHeight());

		resultPageFormat.setPaper(paper);

		return printerJob.validatePage(resultPageFormat);
	}

	/**
	 * Starts from the printer's default page and then overlays paper size, imageable area and
	 * orientation, taken from the attributes only when the service supports them.
	 */
	public PageFormat resolvePageFormat(PrintRequestAttributeSet attributes)
	{
		PageFormat resultPageFormat;
		PrintService printService = printerJob.getPrintService();
		resultPageFormat = printerJob.defaultPage();

		// With no service or no attributes, the printer's default page is returned unchanged.
		if (printService == null || attributes == null)
		{
			return resultPageFormat;
		}

		Media media = (Media)attributes
			.get(Media.class);
		MediaPrintableArea printableArea = (MediaPrintableArea)attributes
			.get(MediaPrintableArea.class);
		OrientationRequested orientRequested = (OrientationRequested)attributes
			.get(OrientationRequested.class);

		if (media == null && printableArea == null && orientRequested == null)
		{
			return resultPageFormat;
		}

		// PageFormat.getPaper returns a copy, so these edits take effect only through setPaper at
		// the end.
		Paper paper = resultPageFormat.getPaper();

		// If only a media is requested, the first printable area that the service supports for
		// these attributes is used.
		if (printableArea == null && media != null)
		{
			if (printService.isAttributeCategorySupported(MediaPrintableArea.class))
			{
				Object areas = printService
					.getSupportedAttributeValues(MediaPrintableArea.class,
						null, attributes);
				if (areas instanceof MediaPrintableArea[] && ((MediaPrintableArea[])areas).length > 0)
				{
					printableArea = ((MediaPrintableArea[])areas)[0];
				}
			}
		}

		if (media != null)
		{
			if (printService.isAttributeValueSupported(media, null,
				attributes))
			{
				if (media instanceof MediaSizeName)
				{
					MediaSize size = MediaSize
						.getMediaSizeForName((MediaSizeName)media);
					if (size != null)
					{
						double paperWidth = 0;
						double paperHeight = 0;
						double inToPt = 72.0;
						paperWidth = size.getX(MediaSize.INCH)
							* inToPt;
						paperHeight = size.getY(MediaSize.INCH)
							* inToPt;

						// For example, 8.5 by 11 inches becomes 612 by 792 points, with an
						// imageable area of 5, 5, 602, 782, which is a 5-point inset on every
						// side.
						paper.setSize(paperWidth, paperHeight);
						paper.setImageableArea(5, 5, paperWidth - 10,
							paperHeight - 10);
					}
				}
			}
		}

		// Runs after the media step, so a supported printable area replaces the imageable area
		// taken from the media.
		if (printableArea != null)
		{
			if (printService.isAttributeValueSupported(printableArea, null,
				attributes))
			{
				float[] printableAreaSizes = printableArea
					.getPrintableArea(MediaPrintableArea.INCH);
				// getPrintableArea returns x, y, width and height in inches; for example, 0.25,
				// 0.25, 8, 10.5 becomes 18, 18, 576, 756 points.
				for (int i = 0; i < printableAreaSizes.length; i++)
				{
					printableAreaSizes[i] = printableAreaSizes[i] * 72f; // inToPt
				}
				paper.setImageableArea(printableAreaSizes[0],
					printableAreaSizes[1], printableAreaSizes[2],
					printableAreaSizes[3]);
			}
		}

		if (orientRequested != null)
		{
			if (printService.isAttributeValueSupported(orientRequested, null,
				attributes))
			{
				int orientation;
				if (orientRequested
					.equals(OrientationRequested.REVERSE_LANDSCAPE))
				{
					orientation = PageFormat.REVERSE_LANDSCAPE;
				}
				else if (orientRequested
					.equals(OrientationRequested.LANDSCAPE))
				{
					orientation = PageFormat.LANDSCAPE;
				}
				else
				{
					// Any requested orientation other than landscape or reverse landscape is
					// treated as portrait.
					orientation = PageFormat.PORTRAIT;
				}
				resultPageFormat.setOrientation(orientation);
			}
		}

		resultPageFormat.setPaper(paper);
		return resultPageFormat;
	}

	/// <summary>
	/// Finishes the current page and releases its graphics.
	/// </summary>
	@Override
	public void onEndPage(final PrintDocument context, final PrintPageEvent currentPageEvent)
	{
		try
		{
			if (printFailed)
			{
				throw new com.aspose.barcode.internal.exceptions3.SystemException();
			}
		}
    	finally
    	{
    		// Disposing in finally releases the canvas even when a failed job throws, and the base
    		// onEndPage runs only when no exception was thrown.
    		graphics.dispose();
    		graphics = null;
    	}

		super.onEndPage(context, currentPageEvent);
	}

	/// <summary>
	/// Finalizes a print job and clears all allocated resources for the specified print job context.
	/// </summary>
	@Override
	public void onEndPrint(final PrintDocument context, final Page page)
	{
		// The enabled page means the print service could not be assigned in onStartPrint, so
		// nothing is sent and the base onEndPrint is skipped.
		if (page.isEnabled())
		{
			return;
		}

		Exception failure = null;
		try
		{
			// Any exception from printing sets printFailed and is rethrown after the base onEndPrint.
			printerJob.print(attributes);
		}
		catch (Exception e)
		{
			printFailed = true;
			failure = e;
		}

		super.onEndPrint(context, page);

		if (failure != null)
		{
			throw new RuntimeException(failure);
		}

	}

	private void applyJobName(PrintRequestAttributeSet printAttrs,
		PrintDocument context)
	{
		final JobName jobName = new JobName(context.getDocumentName(),
			LocaleUtil.getCurrentLocale());
		printAttrs.add(jobName);
	}

	/**
	 * Looks for a service whose name equals the printer name exactly, and falls back to the system
	 * default service when none matches.
	 */
	private javax.print.PrintService findPrintService(String printerName)
	{
		PrintService[] printServices = PrintServiceLookup
			.lookupPrintServices(null, null);

		for (PrintService printService : printServices)
		{
			if (printService.getName().equals(printerName))
			{
				return printService;
			}
		}
		return PrintServiceLookup.lookupDefaultPrintService();
	}

	/**
	 * Listens to print job events; only failure and requires-attention events set printFailed, and
	 * all other events are ignored.
	 */
	private class PrintJobMonitor implements PrintJobListener
	{
		/**
		 * A named object exists in the underlying print system for referencing
		 * a print job image for a print job.
		 */
		@Override
		public void printDataTransferCompleted(final javax.print.event.PrintJobEvent evt)
		{

		}

		/**
		 * A print job has successfully completed.
		 */
		@Override
		public void printJobCompleted(final javax.print.event.PrintJobEvent evt)
		{

		}

		/**
		 * A print job has failed and has been terminated.
		 */
		@Override
		public void printJobFailed(final PrintJobEvent evt)
		{
			printFailed = true;
		}

		/**
		 * A print job was canceled by user request and/or is not available for printing.
		 * Possibly a pure passive printer.
		 */
		@Override
		public void printJobCanceled(final PrintJobEvent evt)
		{

		}

		/**
		 * A print job does not support this listener or no more events will be delivered.
		 * Possibly the lack of a bidirectional communication channel.
		 */
		@Override
		public void printJobNoMoreEvents(final PrintJobEvent evt)
		{

		}

		/**
		 * A printing error requires attention.
		 */
		@Override
		public void printJobRequiresAttention(final PrintJobEvent evt)
		{
			printFailed = true;
		}
	}

	/**
	 * Serves both as the job's Pageable and as the Printable for every page index, and reads
	 * images and formats from the shared pages list.
	 */
	public class PrintablePages implements Pageable, java.awt.print.Printable
	{
		@Override
		public int print(Graphics pg, PageFormat pf, int pageNum)
			throws PrinterException
		{
			// Returning NO_SUCH_PAGE past the last stored page tells the printer job that the
			// document has ended.
			if (pageNum >= pages.size())
			{
				return Printable.NO_SUCH_PAGE;
			}

			// Moves the origin to the imageable area's top-left corner, truncating its coordinates
			// to whole points.
			pg.translate((int)pf.getImageableX(), (int)pf.getImageableY());

			ImageCodec imageCodec = pages.get(pageNum).getImage();
			applyRenderingHints((Graphics2D) pg);
			// Takes the smaller of the imageable-area-to-image ratios, so the whole image fits. For
			// example, a 602 x 782 area and a 720 x 960 image give min(0.836, 0.815), about 0.815.
			double factor = Math.min(pf.getImageableHeight()/imageCodec.getHeight3(),pf.getImageableWidth()/ imageCodec.getWidth3());
			((Graphics2D)pg).scale(factor,factor);

			// Vector pages are replayed onto the scaled printer graphics; bitmap pages are drawn
			// as images at the new origin.
			if (imageCodec instanceof com.aspose.barcode.internal.imaging3.VectorImageSource)
			{
				((com.aspose.barcode.internal.imaging3.VectorImageSource)imageCodec).playRecords(com.aspose.barcode.internal.drawing3.GraphicsCanvas.fromGraphics((Graphics2D) pg), null);
			}
			else
			{
				pg.drawImage(toBufferedImage((com.aspose.barcode.internal.drawing3.BitmapImage)imageCodec, pf), 0, 0, null);
			}

		  return PAGE_EXISTS;
		}

		/**
		 * Requests bicubic interpolation and quality colour, alpha and rendering with fractional
		 * metrics, and turns shape and text antialiasing off; these are set before drawing so they
		 * apply to the scaled output.
		 */
		private void applyRenderingHints(final Graphics2D graphics)
		{
			graphics.setRenderingHint(java.awt.RenderingHints.KEY_INTERPOLATION, java.awt.RenderingHints.VALUE_INTERPOLATION_BICUBIC);
			graphics.setRenderingHint(java.awt.RenderingHints.KEY_COLOR_RENDERING, java.awt.RenderingHints.VALUE_COLOR_RENDER_QUALITY);
			graphics.setRenderingHint(java.awt.RenderingHints.KEY_ALPHA_INTERPOLATION, java.awt.RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);

			graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
			graphics.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
			graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
			graphics.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
		}

		private java.awt.image.BufferedImage toBufferedImage(com.aspose.barcode.internal.drawing3.BitmapImage image, PageFormat pf)
		{
			return image.getBufferedImage();
		}

		@Override
		public int getNumberOfPages()
		{
			return pages.size();
		}

		@Override
		public PageFormat getPageFormat(int i) throws IndexOutOfBoundsException
		{
			// Returns the format that resolvePageFormat produced when the page was started.
			return pages.get(i).getPageFormat2();
		}

		@Override
		public Printable getPrintable(int i) throws IndexOutOfBoundsException
		{
			return this;
		}
	}

	/**
	 * Pairs a rendered page image with the page format resolved for it.
	 */
	private class PageImage
	{
		private com.aspose.barcode.internal.drawing3.ImageCodec image;

		private PageFormat pageFormat;

		public PageImage(final com.aspose.barcode.internal.drawing3.ImageCodec image, PageFormat pageFormat)
		{
			this.image = image;
			this.pageFormat = pageFormat;
		}

		public com.aspose.barcode.internal.drawing3.ImageCodec getImage()
		{
			return image;
		}

		public PageFormat getPageFormat2()
		{
			return pageFormat;
		}

	}
}
