package com.aspose.barcode.internal.printing2;

import com.aspose.barcode.internal.drawing3.GraphicsCanvas;
import com.aspose.barcode.internal.printing.PrintServiceHolder;

/**
 * Controls how a document is printed: the job starts, each page gets a canvas to draw on and is
 * finished, then the job ends. Subclasses decide where the pages go; this base keeps only the
 * print job of the current page.
 */
public abstract class PrintController
{
	/**
	 * The print job of the page being drawn, null between pages.
	 */
	protected PrintServiceHolder activeDocument;

	public boolean isPreview()
	{
		return false;
	}

	public void onStartPrint(PrintDocument document, Page args)
	{
		// Cleared at the start, at each page end and at the job end, so no page sees an earlier
		// page's job.
		activeDocument = null;
	}

	/**
	 * Returns the canvas the page is drawn on; this base has none to give.
	 */
	public GraphicsCanvas onStartPage(PrintDocument document, PrintPageEvent args)
	{
		return null;
	}

	public void onEndPage(PrintDocument document, PrintPageEvent args)
	{
		activeDocument = null;
	}

	public void onEndPrint(PrintDocument document, Page args)
	{
		activeDocument = null;
	}
}
