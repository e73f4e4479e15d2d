package com.aspose.barcode.internal.printing2;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.AnnotationMarker;
import com.aspose.barcode.internal.arrays.IGraphicsObject;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.RectF;
import com.aspose.barcode.internal.printing.PrintServiceHolder;
import com.aspose.barcode.internal.exceptions3.PrinterNotInstalledException;

/**
 * Page settings of one page; every getter except source, printable area and hard margins throws
 * when the source printer is not valid.
 */
@AnnotationMarker
public class PageSettings implements IGraphicsObject
{
	/** 
	 Initializes a new instance of the class. 
	*/
	public PageSettings()
	{
		this(new PrinterSettings());
	}

	/** 
	 Initializes a new instance of the class using the values of the given printer settings. 
	*/
	public PageSettings(PrinterSettings printerSettings)
	{
		this.source = printerSettings;
		// Without print capabilities, color and landscape stay false and paper size, source,
		// resolution and printable area stay null.
		if (printerSettings.getPrintCapabilities() != null)
		{
			color = printerSettings.getPrintCapabilities().color;
			landscape = printerSettings.getPrintCapabilities().landscape;
			paperSize = printerSettings.getPrintCapabilities().paperSize;
			paperSource = printerSettings.getPrintCapabilities().paperSource;
			printerResolution = printerSettings.getPrintCapabilities().printerResolution;
			printableArea = printerSettings.getPrintCapabilities().printableArea;
		}
	}

	PageSettings(PrinterSettings printerSettings, boolean color, boolean landscape, PaperSize paperSize, TrayInfo paperSource, Resolution printerResolution)
	{
		setSource(printerSettings);
		this.color = color;
		this.landscape = landscape;
		this.paperSize = paperSize;
		this.paperSource = paperSource;
		this.printerResolution = printerResolution;
		// This reads the field itself, which is still null here; deepClone sets the
		// printable area afterwards.
		this.printableArea = getPrintableArea();
	}

	/** 
	 Gets the paper bounds of the page, with width and height swapped in landscape orientation. 
	*/
	public Bounds getPaperRect()
	{
		// A null paper size makes this throw; only the capabilities path or the setter fills it.
		final int w = paperSize.getWidth();
		final int h = paperSize.getHeight();
		if (landscape)
		{
			return new Bounds(0, 0, h, w);
		}
		else
		{
			return new Bounds(0, 0, w, h);
		}
	}

	/**
	 * The print service is ignored; page bounds equal paper bounds.
	 */
	Bounds getPageRect(PrintServiceHolder printService)
	{
		return getPaperRect();
	}

	/** 
	 Gets or sets a value indicating whether the page should be printed in color.
	*/
	public boolean getColor()
	{
		if (!source.isValidPrinter())
		{
			throw new PrinterNotInstalledException(source);
		}
		return color;
	}

	public void setColor(boolean value)
	{
		color = value;
	}

	private boolean color;

	/** 
	 Gets or sets a value indicating whether the page is to be printed in landscape or portrait orientation.
	*/
	public boolean getLandscape()
	{
		if (!source.isValidPrinter())
		{
			throw new PrinterNotInstalledException(source);
		}
		return landscape;
	}

	public void setLandscape(boolean value)
	{
		landscape = value;
	}

	private boolean landscape;

	/** 
	 Gets or sets the attributes of the paper margins used on the page.
	*/
	public Margins getMargins()
	{
		if (!source.isValidPrinter())
		{
			throw new PrinterNotInstalledException(source);
		}
		return margins;
	}

	public void setMargins(Margins value)
	{
		this.margins = value;
	}

	private Margins margins = new Margins(0, 0, 0, 0);

	/** 
	 Gets or sets the paper size of the page.
	*/
	public PaperSize getPaperSize()
	{
		if (!source.isValidPrinter())
		{
			throw new PrinterNotInstalledException(source);
		}
		return paperSize;
	}

	/**
	 * Null is ignored, so once set the paper size cannot be cleared.
	 */
	public void setPaperSize(PaperSize value)
	{
		if (value != null)
		{
			this.paperSize = value;
		}
	}

	private PaperSize paperSize;

	/** 
	 Gets or sets the paper source of the page.
	*/
	public TrayInfo getPaperSource()
	{
		if (!source.isValidPrinter())
		{
			throw new PrinterNotInstalledException(source);
		}
		return paperSource;
	}

	public void setPaperSource(TrayInfo value)
	{
		if (value != null)
		{
			this.paperSource = value;
		}
	}

	private TrayInfo paperSource;

	/** 
	 Gets or sets the printer resolution of the page.
	*/
	public Resolution getPrinterResolution()
	{
		if (!source.isValidPrinter())
		{
			throw new PrinterNotInstalledException(source);
		}
		return printerResolution;
	}

	public void setPrinterResolution(Resolution value)
	{
		if (value != null)
		{
			this.printerResolution = value;
		}
	}

	private Resolution printerResolution;

	public PrinterSettings getSource()
	{
		return source;
	}

	public void setSource(PrinterSettings value)
	{
		source = value;
	}

	private PrinterSettings source;

	public float getHardMarginX()
	{
		return hardMarginX;
	}

	/**
	 * Both hard margins are fixed at 16 and have no setter.
	 */
	private float hardMarginX = 16;

	public float getHardMarginY()
	{
		return hardMarginY;
	}

	private float hardMarginY = 16;

	public RectF getPrintableArea()
	{
		return printableArea;
	}

	void setPrintableArea(RectF value)
	{
		printableArea = value;
	}

	private RectF printableArea;

	@Override
	public Object deepClone()
	{
		Resolution pr = null;

		if (printerResolution != null)
		{
			pr = new Resolution(printerResolution.getX(), printerResolution.getY(), printerResolution.getKind());
		}

		TrayInfo ps = null;
		if (paperSource != null)
		{
			ps = new TrayInfo(paperSource.getName(), paperSource.getKind());
		}

		PaperSize paperSize = null;
		if (this.paperSize != null)
		{
			paperSize = new PaperSize(this.paperSize.getPaperName(), this.paperSize.getWidth(), this.paperSize.getHeight());
			paperSize.setKind(this.paperSize.getKind());
		}

		// The source printer settings are shared, not copied, between the clone and this object.
		PageSettings pageSettings = new PageSettings(source, color, landscape, paperSize, ps, pr);
		// Margins are cloned so that changing one object's margins leaves the other alone.
		pageSettings.setMargins((Margins)this.margins.deepClone());
		pageSettings.setPrintableArea(printableArea);
		return pageSettings;
	}

	@Override
	public String toString()
	{
		return StringUtil.format(StringUtil.concat(StringUtil.concat(StringUtil.concat(StringUtil.concat(StringUtil.concat(StringUtil.concat("[PageSettings: Color={0}", ", Landscape={1}"), ", Margins={2}"), ", PaperSize={3}"), ", PaperSource={4}"), ", PrinterResolution={5}"), "]"), new Object[] { color, landscape, margins, paperSize, paperSource, printerResolution });
	}
}
