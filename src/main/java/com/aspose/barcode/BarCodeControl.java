package com.aspose.barcode;

import com.aspose.barcode.internal.cache.FontSettings;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

import javax.print.PrintException;
import javax.swing.JPanel;

/**
 * 
 * Basic control to display bar code which supports basic bar code instructions.
 * BarCodeControl represents one bar code in Java Graphics.
 * 
 **/
public final class BarCodeControl extends JPanel implements IBarCodeControl {
	/**
	 * Every property is delegated to this builder and the control keeps no other state. Each
	 * setter that changes the picture calls repaint() afterwards.
	 */
	private final BarCodeBuilder barCodeBuilder = new BarCodeBuilder();

	/**
	 * Initializes a new instance of the BarCodeControl class.
	 * 
	 **/
	public BarCodeControl() {
		// Gives the builder default text and a symbology so there is an image to size the panel
		// by.
		initialize();
	}

	/**
	 * Initializes a new instance of the BarCodeControl class with the specified
	 * code text value.
	 * 
	 * @param codeText
	 *            Instructs the value for the text of the bar code.
	 * 
	 **/
	public BarCodeControl(String codeText) {
		this();
		// codeText must not be null because length() is called on it directly. Empty text is
		// ignored, so the default text set by initialize() stays.
		if (codeText.length() > 0)
			setCodeText(codeText);
	}

	/**
	 * Initializes a new instance of the BarCodeControl class with the specified
	 * code text value and symbology type.
	 * 
	 * @param codeText
	 *            Instructs the value for the text of the bar code.
	 * @param symbologyType
	 *            Instructs the symbology type of the bar code.
	 * 
	 **/
	public BarCodeControl(String codeText, long symbologyType) {
		this();
		if (codeText.length() > 0)
			setCodeText(codeText);
		// The symbology is applied even when codeText was empty, so it then acts on the default
		// text.
		setSymbologyType(symbologyType);
	}

	/**
	 * The panel is never sized below the rendered image. If either requested side is smaller, both
	 * sides take the image size: an image of 200x80 with a request of 300x50 gives 200x80.
	 */
	@Override
	public void setSize(int width, int height) {
		if (width < barCodeBuilder.getBarCodeImage().getWidth()
				|| height < barCodeBuilder.getBarCodeImage().getHeight()) {
			super.setSize(barCodeBuilder.getBarCodeImage().getWidth(),
					barCodeBuilder.getBarCodeImage().getHeight());
		} else {
			super.setSize(width, height);
		}
	}

	/**
	 * Text and symbology must be set before sizing, since setSize reads the size of the builder's
	 * image.
	 */
	private void initialize() {
		barCodeBuilder.setCodeText("0123456789");
		barCodeBuilder.setSymbologyType(4L);
		setSize(barCodeBuilder.getBarCodeImage().getWidth(), barCodeBuilder
				.getBarCodeImage().getHeight());
	}

	@Override
	protected void paintComponent(Graphics g) {
		// Paints the panel background first so nothing from an earlier, larger image remains.
		super.paintComponent(g);
		// Draws the current image unscaled at the top-left corner. Any extra panel area shows only
		// the background.
		g.drawImage(barCodeBuilder.getBarCodeImage(), 0, 0, null);
	}

	/**
	 * The type of the encoding.
	 * 
	 **/
	@Override
	public BaseEncodeType getEncodeType() {
		return barCodeBuilder.getEncodeType();
	}

	/**
	 * The type of the encoding.
	 * 
	 **/
	@Override
	public void setEncodeType(BaseEncodeType value) {
		barCodeBuilder.setEncodeType(value);
		repaint();
	}

	/**
	 * The Symbology type of the bar code.
	 * 
	 **/
	@Override
	public long getSymbologyType() {
		return barCodeBuilder.getSymbologyType();
	}

	/**
	 * The Symbology type of the bar code.
	 * 
	 **/
	@Override
	public void setSymbologyType(long value) {
		barCodeBuilder.setSymbologyType(value);
		repaint();
	}

	/**
	 * The encoding of CodeText.
	 * 
	 **/
	public java.nio.charset.Charset getCodeTextEncoding() {
		// Converts the builder's stored encoding setting to a Charset on each call.
		return com.aspose.barcode.internal.ms.System.Text.Encoding
				.toJava(barCodeBuilder.getCodeTextEncodingSetting());
	}

	/**
	 * The encoding of CodeText.
	 * 
	 **/
	public void setCodeTextEncoding(java.nio.charset.Charset value) {
		barCodeBuilder
				.setCodeTextEncodingSetting(com.aspose.barcode.internal.ms.System.Text.Encoding
						.fromJava(value));
		repaint();
	}

	/**
	 * The code text that is that instructs the text of the bar code.
	 * 
	 **/
	@Override
	public String getCodeText() {
		return barCodeBuilder.getCodeText();
	}

	/**
	 * The code text that is that instructs the text of the bar code.
	 * 
	 **/
	@Override
	public void setCodeText(String value) {
		// Null and empty text are both ignored without a repaint, so the previous code text stays.
		if (value == null) {
			return;
		}
		if (value.length() > 0) {
			barCodeBuilder.setCodeText(value);
			repaint();
		}
	}

	/**
	 * The 2D text display.
	 * 
	 **/
	@Override
	public String getDisplay2DText() {
		return barCodeBuilder.getDisplay2DText();
	}

	/**
	 * The 2D text display.
	 * 
	 **/
	@Override
	public void setDisplay2DText(String value) {
		barCodeBuilder.setDisplay2DText(value);
		repaint();
	}
	
	/**
	 * Passed straight to the builder with no range check.
	 */
	public int getITF14BorderType() {
		return barCodeBuilder.getITF14BorderType();
	}
	
	public void setITF14BorderType(int value) {
		barCodeBuilder.setITF14BorderType(value);
		repaint();
	}

	/**
	 * Property that defines to use escaped sequence of characters.
	 * 
	 **/
	@Override
	public boolean getEnableEscape() {
		return barCodeBuilder.getEnableEscape();
	}

	/**
	 * Property that defines to use escaped sequence of characters.
	 * 
	 **/
	@Override
	public void setEnableEscape(boolean value) {
		barCodeBuilder.setEnableEscape(value);
		repaint();
	}

	/**
	 * The font of the CodeText that is used to instruct bar code text.
	 * 
	 **/
	@Override
	public Font getCodeTextFont() {
		return FontSettings.toFont(barCodeBuilder.getCodeTextFontSetting());
	}

	/**
	 * The font of the CodeText that is used to instruct bar code text.
	 * 
	 **/
	@Override
	public void setCodeTextFont(Font value) {
		// A null font is ignored and the current font stays.
		if (value == null) {
			return;
		}
		barCodeBuilder.setCodeTextFontSetting(FontSettings.fromFont(value));
		repaint();
	}

	/**
	 * The color of the bar code text that is used to instruct text of the bar
	 * code.
	 * 
	 **/
	@Override
	public Color getCodeTextColor() {
		return com.aspose.barcode.internal.cache.Brush.toColor(barCodeBuilder
				.getCodeTextColorSetting());
	}

	/**
	 * The color of the bar code text that is used to instruct text of the bar
	 * code.
	 * 
	 **/
	@Override
	public void setCodeTextColor(Color value) {
		// No null check here, unlike the font setter; the value goes to Brush.fromColor as given.
		barCodeBuilder
				.setCodeTextColorSetting(com.aspose.barcode.internal.cache.Brush
						.fromColor(value));
		repaint();
	}

	/**
	 * The location of the bar code text that is used to instruct text of the
	 * bar code.
	 * 
	 **/
	@Override
	public int getCodeLocation() {
		return barCodeBuilder.getCodeLocation();
	}

	/**
	 * The location of the bar code text that is used to instruct text of the
	 * bar code.
	 * 
	 **/
	@Override
	public void setCodeLocation(int value) {
		barCodeBuilder.setCodeLocation(value);
		repaint();
	}

	/**
	 * Distance between the text and the barcode image.
	 * 
	 **/
	@Override
	public float getCodeTextSpace() {
		return barCodeBuilder.getCodeTextSpace();
	}

	/**
	 * Distance between the text and the barcode image.
	 * 
	 **/
	@Override
	public void setCodeTextSpace(float value) {
		// Negative spacing is ignored; zero is accepted.
		if (value < 0) {
			return;
		}
		barCodeBuilder.setCodeTextSpace(value);
		repaint();
	}

	/**
	 * The alignment of the bar code text that is used to instruct text of the
	 * bar code.
	 * 
	 **/
	@Override
	public int getCodeTextAlignment() {
		return barCodeBuilder.getCodeTextAlignment();
	}

	/**
	 * The alignment of the bar code text that is used to instruct text of the
	 * bar code.
	 * 
	 **/
	@Override
	public void setCodeTextAlignment(int value) {
		barCodeBuilder.setCodeTextAlignment(value);
		repaint();
	}

	/**
	 * Instructs the angle of the bar code image rotation.
	 * 
	 **/
	@Override
	public float getRotationAngleF() {
		return barCodeBuilder.getRotationAngleF();
	}

	/**
	 * Instructs the angle of the bar code image rotation.
	 * 
	 **/
	@Override
	public void setRotationAngleF(float value) {
		barCodeBuilder.setRotationAngleF(value);
		repaint();
	}

	/**
	 * Property that decides that image for Bar code must be auto sized or not.
	 * 
	 **/
	@Override
	public boolean getAutoSize() {
		return barCodeBuilder.getAutoSize();
	}

	/**
	 * Property that decides that image for Bar code must be auto sized or not.
	 * 
	 **/
	@Override
	public void setAutoSize(boolean value) {
		barCodeBuilder.setAutoSize(value);
		repaint();
	}

	/**
	 * The width of the result image to be generated by Bar Code Generator.
	 * 
	 **/
	@Override
	public float getImageWidth() {
		return barCodeBuilder.getImageWidth();
	}

	/**
	 * The width of the result image to be generated by Bar Code Generator.
	 * 
	 **/
	@Override
	public void setImageWidth(float value) {
		// Negative sizes are ignored; zero is passed on.
		if (value < 0) {
			return;
		}
		barCodeBuilder.setImageWidth(value);
		repaint();
	}

	/**
	 * The height of the result image to be generated by Bar Code Generator.
	 * 
	 **/
	@Override
	public float getImageHeight() {
		return barCodeBuilder.getImageHeight();
	}

	/**
	 * The height of the result image to be generated by Bar Code Generator.
	 * 
	 **/
	@Override
	public void setImageHeight(float value) {
		if (value < 0) {
			return;
		}
		barCodeBuilder.setImageHeight(value);
		repaint();
	}

	/**
	 * The caption above of the bar code image.
	 * 
	 **/
	@Override
	public Caption getCaptionAbove() {
		try {
			return barCodeBuilder.getCaptionAbove();
		} catch (RuntimeException ex) {
			return barCodeBuilder.getCaptionAbove();
		}
	}

	/**
	 * The caption above of the bar code image.
	 * 
	 **/
	@Override
	public void setCaptionAbove(Caption value) {
		// A null caption is ignored and the current one stays.
		if (value == null) {
			return;
		}
		barCodeBuilder.setCaptionAbove(value);
		repaint();
	}

	/**
	 * The caption below of the bar code image.
	 * 
	 **/
	@Override
	public Caption getCaptionBelow() {
		return barCodeBuilder.getCaptionBelow();
	}

	/**
	 * The caption below of the bar code image.
	 * 
	 **/
	@Override
	public void setCaptionBelow(Caption value) {
		if (value == null) {
			return;
		}
		barCodeBuilder.setCaptionBelow(value);
		repaint();
	}

	/**
	 * Instructs the GraphicsUnit, which is generally used in rendering.
	 * 
	 **/
	@Override
	public int getGraphicsUnit() {
		return barCodeBuilder.getGraphicsUnit();
	}

	/**
	 * Instructs the GraphicsUnit, which is generally used in rendering.
	 * 
	 **/
	@Override
	public void setGraphicsUnit(int value) {
		barCodeBuilder.setGraphicsUnit(value);
		repaint();
	}

	/**
	 * The Resolution instructs the dpi of bar code image.
	 * 
	 **/
	@Override
	public Resolution getResolution() {
		return barCodeBuilder.getResolution();
	}

	/**
	 * The Resolution instructs the dpi of bar code image.
	 * 
	 **/
	@Override
	public void setResolution(Resolution value) {
		// A null resolution is ignored.
		if (value == null) {
			return;
		}
		barCodeBuilder.setResolution(value);
		repaint();
	}

	/**
	 * The width of the border of the bar code image.
	 * 
	 **/
	@Override
	public float getBorderWidth() {
		return barCodeBuilder.getBorderWidth();
	}

	/**
	 * The width of the border of the bar code image.
	 * 
	 **/
	@Override
	public void setBorderWidth(float value) {
		// Negative border widths are ignored; zero is accepted.
		if (value < 0) {
			return;
		}
		barCodeBuilder.setBorderWidth(value);
		repaint();
	}

	/**
	 * Instructs the border visibility.
	 * 
	 **/
	@Override
	public boolean getBorderVisible() {
		return barCodeBuilder.getBorderVisible();
	}

	/**
	 * Instructs the border visibility.
	 * 
	 **/
	@Override
	public void setBorderVisible(boolean value) {
		barCodeBuilder.setBorderVisible(value);
		repaint();
	}

	/**
	 * The color of the border of the bar code image.
	 * 
	 **/
	@Override
	public Color getBorderColor() {
		return com.aspose.barcode.internal.cache.Brush.toColor(barCodeBuilder
				.getBorderColorSetting());
	}

	/**
	 * The color of the border of the bar code image.
	 * 
	 **/
	@Override
	public void setBorderColor(Color value) {
		barCodeBuilder
				.setBorderColorSetting(com.aspose.barcode.internal.cache.Brush
						.fromColor(value));
		repaint();
	}

	/**
	 * The style of the border of the bar code image.
	 * 
	 **/
	@Override
	public int getBorderDashStyle() {
		return barCodeBuilder.getBorderDashStyle();
	}

	/**
	 * The style of the border of the bar code image.
	 * 
	 **/
	@Override
	public void setBorderDashStyle(int value) {
		barCodeBuilder.setBorderDashStyle(value);
		repaint();
	}

	/**
	 * Instructs the start symbol of the Codabar.
	 * 
	 **/
	@Override
	public short getCodabarStartSymbol() {
		return barCodeBuilder.getCodabarStartSymbol();
	}

	/**
	 * Instructs the start symbol of the Codabar.
	 * 
	 **/
	@Override
	public void setCodabarStartSymbol(short value) {
		barCodeBuilder.setCodabarStartSymbol(value);
		repaint();
	}

	/**
	 * Instructs the stop symbol of the Codabar.
	 * 
	 **/
	@Override
	public short getCodabarStopSymbol() {
		return barCodeBuilder.getCodabarStopSymbol();
	}

	/**
	 * Instructs the stop symbol of the Codabar.
	 * 
	 **/
	@Override
	public void setCodabarStopSymbol(short value) {
		barCodeBuilder.setCodabarStopSymbol(value);
		repaint();
	}

	/**
	 * The format control code for Australia Post bar codes.
	 * 
	 **/
	@Override
	public int getAustraliaPostFormatControlCode() {
		return barCodeBuilder.getAustraliaPostFormatControlCode();
	}

	/**
	 * The format control code for Australia Post bar codes.
	 * 
	 **/
	@Override
	public void setAustraliaPostFormatControlCode(int value) {
		barCodeBuilder.setAustraliaPostFormatControlCode(value);
		repaint();
	}

	/**
	 * Get the width of the X (smallest element) dimension of the shape.
	 * 
	 **/
	@Override
	public float getxDimension() {
		return barCodeBuilder.getxDimension();
	}

	/**
	 * Get the width of the X (smallest element) dimension of the shape.
	 * 
	 **/
	@Override
	public void setxDimension(float value) {
		// The X dimension must be strictly positive. Zero and negative values are ignored.
		if (value <= 0) {
			return;
		}
		barCodeBuilder.setxDimension(value);
		repaint();
	}

	/**
	 * The resolution of the Y dimension.
	 * 
	 **/
	@Override
	public float getyDimension() {
		return barCodeBuilder.getyDimension();
	}

	/**
	 * The resolution of the Y dimension.
	 * 
	 **/
	@Override
	public void setyDimension(float value) {
		// Same rule as the X dimension: only values above zero are applied.
		if (value <= 0) {
			return;
		}
		barCodeBuilder.setyDimension(value);
		repaint();
	}

	/**
	 * The height of all the bars of the bar code image.
	 * 
	 **/
	@Override
	public float getBarHeight() {
		return barCodeBuilder.getBarHeight();
	}

	/**
	 * The height of all the bars of the bar code image.
	 * 
	 **/
	@Override
	public void setBarHeight(float value) {
		// Bar height must be above zero; other values leave it unchanged.
		if (value <= 0) {
			return;
		}
		barCodeBuilder.setBarHeight(value);
		repaint();
	}

	/**
	 * Gets or sets the color of the bars.
	 * 
	 **/
	@Override
	public Color getForeColor() {
		return com.aspose.barcode.internal.cache.Brush.toColor(barCodeBuilder
				.getForeColorSetting());
	}

	/**
	 * Gets or sets the color of the bars.
	 * 
	 **/
	@Override
	public void setForeColor(Color value) {
		barCodeBuilder
				.setForeColorSetting(com.aspose.barcode.internal.cache.Brush
						.fromColor(value));
		repaint();
	}

	/**
	 * Gets or sets the color of the background behind bars.
	 * 
	 **/
	@Override
	public Color getBackColor() {
		return com.aspose.barcode.internal.cache.Brush.toColor(barCodeBuilder
				.getBackColorSetting());
	}

	/**
	 * Gets or sets the color of the background behind bars.
	 * 
	 **/
	@Override
	public void setBackColor(Color value) {
		barCodeBuilder
				.setBackColorSetting(com.aspose.barcode.internal.cache.Brush
						.fromColor(value));
		repaint();
	}

	/**
	 * Property that decides to enable Checksum facility.
	 * 
	 **/
	@Override
	public int getEnableChecksum() {
		return barCodeBuilder.getEnableChecksum();
	}

	/**
	 * Property that decides to enable Checksum facility.
	 * 
	 **/
	@Override
	public void setEnableChecksum(int value) {
		barCodeBuilder.setEnableChecksum(value);
		repaint();
	}

	/**
	 * The Aspect ratio of the bar code image. The AspectRatio is a ratio of
	 * Width of the image to Height of the image.
	 * 
	 **/
	@Override
	public float getAspectRatio() {
		return barCodeBuilder.getAspectRatio();
	}

	/**
	 * The Aspect ratio of the bar code image. The AspectRatio is a ratio of
	 * Width of the image to Height of the image.
	 * 
	 **/
	@Override
	public void setAspectRatio(float value) {
		// Negative ratios are ignored. Zero is passed on to the builder.
		if (value < 0) {
			return;
		}
		barCodeBuilder.setAspectRatio(value);
		repaint();
	}

	/**
	 * The number of data columns of 2D matrix bar code symbologies.
	 * 
	 **/
	@Override
	public int getColumns() {
		return barCodeBuilder.getColumns();
	}

	/**
	 * The number of data columns of 2D matrix bar code symbologies.
	 * 
	 **/
	@Override
	public void setColumns(int value) {
		// Negative counts are ignored; zero is passed on.
		if (value < 0) {
			return;
		}
		barCodeBuilder.setColumns(value);
		repaint();
	}

	/**
	 * The number of rows of 2D matrix bar code symbologies.
	 * 
	 **/
	public int getRows() {
		return barCodeBuilder.getRows();
	}

	/**
	 * The number of rows of 2D matrix bar code symbologies.
	 * 
	 **/
	public void setRows(int value) {
		if (value < 0) {
			return;
		}
		barCodeBuilder.setRows(value);
		repaint();
	}

	/**
	 * The encode mode for the data matrix bar code.
	 * 
	 **/
	public int getDataMatrixEncodeMode() {
		return barCodeBuilder.getDataMatrixEncodeMode();
	}

	/**
	 * The encode mode for the data matrix bar code.
	 * 
	 **/
	public void setDataMatrixEncodeMode(int value) {
		barCodeBuilder.setDataMatrixEncodeMode(value);
		repaint();
	}

	/**
	 * Instructs the compaction mode for the pdf417 compaction mode.
	 * 
	 **/
	@Override
	public int getPdf417CompactionMode() {
		return barCodeBuilder.getPdf417CompactionMode();
	}

	/**
	 * Instructs the compaction mode for the pdf417 compaction mode.
	 * 
	 **/
	@Override
	public void setPdf417CompactionMode(int value) {
		barCodeBuilder.setPdf417CompactionMode(value);
		repaint();
	}

	/**
	 * option to truncate the PDF417. This option allows you to truncate the
	 * PDF417 bar code symbol.
	 * 
	 **/
	@Override
	public boolean getPdf417Truncate() {
		return barCodeBuilder.getPdf417Truncate();
	}

	/**
	 * option to truncate the PDF417. This option allows you to truncate the
	 * PDF417 bar code symbol.
	 * 
	 **/
	@Override
	public void setPdf417Truncate(boolean value) {
		barCodeBuilder.setPdf417Truncate(value);
		repaint();
	}

	/**
	 * The PDF417 error level for normal PDF417 2D matrix bar code types.
	 * 
	 **/
	@Override
	public int getPdf417ErrorLevel() {
		return barCodeBuilder.getPdf417ErrorLevel();
	}

	/**
	 * The PDF417 error level for normal PDF417 2D matrix bar code types.
	 * 
	 **/
	@Override
	public void setPdf417ErrorLevel(int value) {
		barCodeBuilder.setPdf417ErrorLevel(value);
		repaint();
	}

	/**
	 * The count of macro pdf417 segments.
	 * 
	 **/
	public int getMacroPdf417SegmentsCount() {
		return barCodeBuilder.getMacroPdf417SegmentsCount();
	}

	/**
	 * The count of macro pdf417 segments.
	 * 
	 **/
	public void setMacroPdf417SegmentsCount(int value) {
		barCodeBuilder.setMacroPdf417SegmentsCount(value);
		repaint();
	}

	/**
	 * Macro PDF417 Segment ID.
	 * 
	 **/
	public int getMacroPdf417SegmentID() {
		return barCodeBuilder.getMacroPdf417SegmentID();
	}

	/**
	 * Macro PDF417 Segment ID.
	 * 
	 **/
	public void setMacroPdf417SegmentID(int value) {
		// Negative segment IDs are ignored. The segment count and file ID setters pass any value
		// through.
		if (value < 0) {
			return;
		}
		barCodeBuilder.setMacroPdf417SegmentID(value);
		repaint();
	}

	/**
	 * Macro PDF417 File ID.
	 * 
	 **/
	public int getMacroPdf417FileID() {
		return barCodeBuilder.getMacroPdf417FileID();
	}

	/**
	 * Macro PDF417 File ID.
	 * 
	 **/
	public void setMacroPdf417FileID(int value) {
		barCodeBuilder.setMacroPdf417FileID(value);
		repaint();
	}

	/**
	 * The wide and narrow ratio of the bar code.
	 * 
	 **/
	@Override
	public float getWideNarrowRatio() {
		return barCodeBuilder.getWideNarrowRatio();
	}

	/**
	 * The wide and narrow ratio of the bar code.
	 * 
	 **/
	@Override
	public void setWideNarrowRatio(float value) {
		// The ratio must be strictly positive.
		if (value <= 0) {
			return;
		}
		barCodeBuilder.setWideNarrowRatio(value);
		repaint();
	}

	/**
	 * Specifies the margins of the image.
	 * 
	 **/
	@Override
	public MarginsF getMargins() {
		return barCodeBuilder.getMargins();
	}

	/**
	 * Specifies the margins of the image.
	 * 
	 **/
	public void setMargins(MarginsF value) {
		// Null margins are ignored.
		if (value == null) {
			return;
		}
		barCodeBuilder.setMargins(value);
		repaint();
	}

	/**
	 * The value for the supplement of the bar code.
	 * 
	 **/
	@Override
	public String getSupplementData() {
		return barCodeBuilder.getSupplementData();
	}

	/**
	 * The value for the supplement of the bar code.
	 * 
	 **/
	@Override
	public void setSupplementData(String value) {
		// Null is ignored. Empty supplement data is accepted, unlike setCodeText.
		if (value == null) {
			return;
		}
		barCodeBuilder.setSupplementData(value);
		repaint();
	}

	/**
	 * The space for the supplement of the bar code.
	 * 
	 **/
	@Override
	public float getSupplementSpace() {
		return barCodeBuilder.getSupplementSpace();
	}

	/**
	 * The space for the supplement of the bar code.
	 * 
	 **/
	@Override
	public void setSupplementSpace(float value) {
		if (value < 0) {
			return;
		}
		barCodeBuilder.setSupplementSpace(value);
		repaint();
	}

	/**
	 * The Printer's Name.
	 * 
	 **/
	public String getPrinterName() {
		return barCodeBuilder.getPrinterName();
	}

	/**
	 * The Printer's Name.
	 * 
	 **/
	public void setPrinterName(String value) {
		// No repaint here, because the printer name does not change the drawn image.
		barCodeBuilder.setPrinterName(value);
	}

	/**
	 * Gets or sets the quality for the generated image.
	 * 
	 **/
	@Override
	public int getImageQuality() {
		return barCodeBuilder.getImageQuality();
	}

	/**
	 * Gets or sets the quality for the generated image.
	 * 
	 **/
	@Override
	public void setImageQuality(int value) {
		barCodeBuilder.setImageQuality(value);
		repaint();
	}

	/**
	 * Gets or sets the text rendering hint for the generated image.
	 * 
	 **/
	@Override
	public int getTextRenderingHint() {
		return barCodeBuilder.getTextRenderingHint();
	}

	/**
	 * Gets or sets the text rendering hint for the generated image.
	 * 
	 **/
	@Override
	public void setTextRenderingHint(int value) {
		barCodeBuilder.setTextRenderingHint(value);
		repaint();
	}

	/**
	 * The level of error correction for the QR bar codes.
	 * 
	 **/
	public int getQRErrorLevel() {
		return barCodeBuilder.getQRErrorLevel();
	}

	/**
	 * The level of error correction for the QR bar codes.
	 * 
	 **/
	public void setQRErrorLevel(int value) {
		barCodeBuilder.setQRErrorLevel(value);
		repaint();
	}

	/**
	 * The QR encode mode.
	 * 
	 **/
	public int getQREncodeMode() {
		return barCodeBuilder.getQREncodeMode();
	}

	/**
	 * The QR encode mode.
	 * 
	 **/
	public void setQREncodeMode(int value) {
		barCodeBuilder.setQREncodeMode(value);
		repaint();
	}

	/**
	 * Instructs to rotate the image at 90 Degree.
	 * 
	 **/
	@Override
	public void rotate() {
		// Same as rotate(0, 90.0F).
		barCodeBuilder.rotate(0, 90.0F);
		repaint();
	}

	/**
	 * Instructs to rotate the image at specific angle.
	 * 
	 * @param angle
	 *            Instructs to rotate the image at specific angle.
	 * 
	 **/
	@Override
	public void rotate(float angle) {
		barCodeBuilder.rotate(0, angle);
		repaint();
	}

	/**
	 * Instructs to rotate and flip the image.
	 * 
	 * @param mode
	 *            Defined rotate and flip mode.
	 * @param angle
	 *            Defined rotate and flip angle.
	 * 
	 **/
	@Override
	public void rotate(int mode, float angle) {
		barCodeBuilder.rotate(mode, angle);
		repaint();
	}

	/**
	 * Save the image object into the specific path.
	 * 
	 * @param filename
	 *            Filename of result image.
	 * 
	 **/
	@Override
	public void save(String filename) {
		// Saves the rendered image object directly. The other overloads go through the builder
		// with an explicit format.
		barCodeBuilder.getRenderedImage().save(filename);
	}

	/**
	 * Save the image object into the specific path.
	 * 
	 * @param filename
	 *            Filename of result image.
	 * @param format
	 *            Defined format of the result image.
	 * @throws java.io.IOException
	 **/
	@Override
	public void save(String filename, ImageFormat format) throws IOException {
		barCodeBuilder.save(filename, format);
	}

	/**
	 * Save the image object into the specific stream.
	 * 
	 * @param stream
	 *            Stream to write the result image to.
	 * @param format
	 *            int of the result image.
	 * @throws java.io.IOException
	 **/
	@Override
	public void save(OutputStream stream, int format) throws IOException {
		barCodeBuilder.save(stream, format);
	}

	/**
	 * Save the image object into the specific path.
	 * 
	 * @param filename
	 *            Filename of result image.
	 * @param imageFormat
	 *            int of the result image.
	 * @throws java.io.IOException
	 **/
	@Override
	public void save(String filename, int imageFormat) throws IOException {
		barCodeBuilder.save(filename, imageFormat);
	}

	/**
	 * The print action generates and prints the bar code.
	 * 
	 * @throws javax.print.PrintException
	 **/
	public void print() throws PrintException {
		barCodeBuilder.print();
	}

	/**
	 * Generates bar code image object.
	 * 
	 * @return BufferedImage Returns the result image.
	 **/
	@Override
	public BufferedImage getBarCodeImage() {
		// Converts the builder's rendered image to a BufferedImage on every call, so callers get
		// the current state.
		return com.aspose.barcode.internal.drawing3.BitmapImage
				.toBufferedImage(barCodeBuilder.getRenderedImage());
	}

	@Override
	public float getPostnetShortBarHeight() {
		return barCodeBuilder.getPostnetShortBarHeight();
	}

	@Override
	public void setPostnetShortBarHeight(float value) {
		// Only heights above zero are applied.
		if (value <= 0) {
			return;
		}
		barCodeBuilder.setPostnetShortBarHeight(value);
		repaint();
	}

	@Override
	public float getPlanetShortBarHeight() {
		return barCodeBuilder.getPlanetShortBarHeight();
	}

	@Override
	public void setPlanetShortBarHeight(float value) {
		if (value <= 0) {
			return;
		}
		barCodeBuilder.setPlanetShortBarHeight(value);
		repaint();
	}

	/**
	 * The level of error correction for the Aztec bar codes.
	 * 
	 **/
	public int getAztectErrorLevel() {
		return barCodeBuilder.getAztectErrorLevel();
	}

	/**
	 * The level of error correction for the Aztec bar codes.
	 * 
	 **/
	public void setAztectErrorLevel(int value) {
		barCodeBuilder.setAztectErrorLevel(value);
		repaint();
	}

	/**
	 * Produces "BarCode:<registered symbology name>:<code text>". The name comes from the
	 * constants registered for Symbology.
	 */
	@Override
	public String toString() {
		return "BarCode:"
				+ com.aspose.barcode.internal.arrays.EnumBase.getName(Symbology.class,
						getSymbologyType()) + ":" + getCodeText();
	}
}
