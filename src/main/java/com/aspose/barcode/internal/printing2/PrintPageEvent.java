/*
 * Event object handed to page handlers: it holds the drawing canvas, paper and printable bounds
 * and page settings, plus cancel and more flags a handler can set; finishPage disposes the canvas.
 */
package com.aspose.barcode.internal.printing2;

import com.aspose.barcode.internal.arrays.Empty;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.GraphicsCanvas;

public class PrintPageEvent extends Empty
{

	public PrintPageEvent(GraphicsCanvas page, Bounds paperBounds, Bounds printableBounds, PageSettings settings)
	{
		this.page = page;
		// The field initializers have already run, so the target Bounds exist when copyTo writes
		// into them.
		paperBounds.copyTo(this.paperBounds);
		printableBounds.copyTo(this.printableBounds);
		this.settings = settings;
	}

	public boolean getCancel()
	{
		return cancel;
	}

	public void setCancel(boolean value)
	{
		cancel = value;
	}

	private boolean cancel;

	public GraphicsCanvas getPage()
	{
		return page;
	}

	private GraphicsCanvas page;

	public boolean getMore()
	{
		return more;
	}

	public void setMore(boolean value)
	{
		more = value;
	}

	private boolean more;

	/** 
	 Gets the paper bounds of this page.
	*/
	public Bounds getPaperBounds()
	{
		return paperBounds;
	}

	private Bounds paperBounds = new Bounds();

	/** 
	 Gets the printable bounds of this page.
	*/
	public Bounds getPrintableBounds()
	{
		return printableBounds;
	}

	private Bounds printableBounds = new Bounds();

	/** 
	 Gets the page settings involved in the printing of this page.
	*/
	public PageSettings getSettings()
	{
		return settings;
	}

	private PageSettings settings;

	void setPage(GraphicsCanvas page)
	{
		this.page = page;
	}

	void finishPage()
	{
		// Disposes whichever canvas is current, including one swapped in by setPage.
		page.dispose();
	}
}
