package com.aspose.barcode.internal.printing2;

/**
 * A document to print: its name, the printer it goes to and the default settings of its pages.
 */
public class PrintDocument
{
	private final String documentName;
	private final PrinterSettings printerSettings;
	private final PageSettings defaultPageSettings;
	private final boolean originAtMargins;

	/**
	 * @param originAtMargins whether drawing starts at the page margins rather than at the paper
	 * corner
	 */
	public PrintDocument(String documentName, PrinterSettings printerSettings, boolean originAtMargins)
	{
		this.documentName = documentName;
		this.printerSettings = printerSettings;
		// Built once, here, from the printer settings given.
		this.defaultPageSettings = new PageSettings(printerSettings);
		this.originAtMargins = originAtMargins;
	}

	public String getDocumentName()
	{
		return documentName;
	}

	public PrinterSettings getPrinterSettings()
	{
		return printerSettings;
	}

	public PageSettings getDefaultPageSettings()
	{
		return defaultPageSettings;
	}

	public boolean isOriginAtMargins()
	{
		return originAtMargins;
	}

	private final RenderOptions renderOptions = new RenderOptions();

	public RenderOptions getRenderOptions()
	{
		return renderOptions;
	}

	/**
	 * Pages are scaled only when the render options ask for a scale other than 1.
	 */
	public boolean isScalingEnabled()
	{
		// Exact float comparison, so a scale of 1.0001 counts as scaling.
		return renderOptions.getScale().getScaleX() != 1f || renderOptions.getScale().getScaleY() != 1f;
	}
}
