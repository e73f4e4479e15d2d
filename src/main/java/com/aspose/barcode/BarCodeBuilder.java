package com.aspose.barcode;

import com.aspose.barcode.common.helpers.ColorConverter;
import com.aspose.barcode.common.helpers.XmlSerializationHelper;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.cx.Browsable;
import com.aspose.barcode.internal.cx.DefaultProperty;
import com.aspose.barcode.internal.cx.Description;
import com.aspose.barcode.internal.annotations.Designable;
import com.aspose.barcode.internal.cx.Editable;
import com.aspose.barcode.internal.cx.Exported;
import com.aspose.barcode.internal.cx.PropertyGroup;
import com.aspose.barcode.internal.cache.BarCodeMeasure;
import com.aspose.barcode.internal.cache.BarCodeSize;
import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.cache.Brush;
import com.aspose.barcode.internal.cache.FontSettings;
import com.aspose.barcode.internal.datetime.CultureInfo;
import com.aspose.barcode.internal.io.FileInfo;
import com.aspose.barcode.internal.io.PathUtil;
import com.aspose.barcode.internal.nnt.FileSystem;
import com.aspose.barcode.internal.nnt.ByteBuffer2;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.ms.System.Text.Encoding;
import com.aspose.barcode.internal.em.Advanced;
import com.aspose.barcode.internal.em.Experimental;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.mq.LicenseCheck;
import com.aspose.barcode.internal.mq.MetricsReporter;
import com.aspose.barcode.internal.imaging3.ImageEncoder;
import com.aspose.barcode.internal.drawing5.ImageFormatParser;
import com.aspose.barcode.internal.decoding6.MatrixImageCodec;
import com.aspose.barcode.internal.mt.LicenseManager;
import com.aspose.barcode.internal.stages.LicensingStage;

import java.awt.geom.Dimension2D;
import java.io.IOException;

import javax.print.DocPrintJob;
import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.MediaPrintableArea;

/**
 Generates barcode images.
 */
@Exported(value = true)
@DefaultProperty(value = "CodeText")
public class BarCodeBuilder implements IBarCodeControl
{
	private BaseEncodeType _encodeType;
	private BaseBarCodeRenderer _encodeEngine;
	private String _codeText;
	private String _display2DText;
	private String _secondaryCodeText;
	private Encoding _codeTextEncoding;
	private Brush _codeTextColor;
	private Brush _foreColor;
	private Brush _backColor;
	private Brush _borderColor;
	private int _codeLocation;
	private int _codeTextAlignment;
	private boolean _autoSize;
	private int _borderDashStyle;
	private short _codabarStartSymbol;
	private short _codabarStopSymbol;
	private int _codabarChecksumMode;
	private int _australiaPostFormatControlCode;
	private int _customerInformationInterpretingType;
	private int _enableChecksum;
	private boolean _throwExceptionWhenCodeTextIncorrect;
	private int _dataMatrixEncodeMode;
	private int _pdf417CompactionMode;
	private int _pdf417ErrorLevel;
	private float _wideNarrowRatio;
	private String _supplementData;
	private String _printerName;
	private int _imageQuality;
	private int _qrErrorLevel;
	private int _qrEncodeMode;
	private int _qrEncodeType;
	private int _ecIEncoding;
	private int _maxiCodeEncodeMode;
	private int _aztecErrorLevel;
	private int _itf14BorderType;
	private int _macroPdf417SegmentsCount;
	private int _macroPdf417SegmentID;
	private int _macroPdf417FileID;
	private boolean _filledBars;
	private int _datamatrixEcc;
	private int _dotCodeMask;
	private int _aztecSymbolMode;
	private float _itf14BorderThickness;
	private boolean _overrideXDimension;
	private float _imageWidth;
	private float _imageHeight;
	private float _borderWidth;
	private float _xDimension;
	private float _yDimension;
	private float _barHeight;
	private float _aspectRatio;
	private boolean _postnetBarHeightOverrided;
	private float _postnetShortBarHeight;
	private boolean _planetShortBarHeightOverrided;
	private float _planetShortBarHeight;
	private float _codeTextSpace;
	private float _supplementSpace;
	private FontSettings _codeTextFont;
	private MarginsF _margins;
	private int _textRenderingHint;
	private Caption _activeCaption;
	private Caption _evaluationCaption;
	private Caption _captionAbove;
	private Caption _captionBelow;
	private float _rotationAngleF;
	private int _graphicsUnit;
	private Resolution _resolution;
	private float _barWidthReduction;
	private boolean _alwaysShowCheckSum;

	/**
	 Gets a value indicating whether the library is licensed.
	 
	 @return If licensed, returns <c>true</c>; otherwise, <c>false</c>.
	 */
	public static boolean isLicensed()
	{
		// True only when the current license state is exactly Licensed.
		return LicenseManager.getLicenseState() == LicensingStage.Licensed;
	}

	/**
	 Gets the internal Caption object to draw actual caption
	 */
	Caption getActiveCaption()
	{
		return this._activeCaption;
	}
	/**
	 Sets the internal Caption object to draw actual caption
	 */
	void setActiveCaption(Caption value)
	{
		this._activeCaption = value;
	}

	/**
	 Gets the encoding engine.
	 
	 @return The encoding engine or null.
	 */
	BaseBarCodeRenderer getEncodeEngine()
	{
		return this._encodeEngine;
	}

	/**
	 Gets a value indicating whether PlanetShortBarHeight is set
	 */
	boolean isPlanetShortBarHeightSet()
	{
		return this._planetShortBarHeightOverrided;
	}

	/**
	 Sets the encoding engine.
	 */
	void setEncodeEngine(BaseBarCodeRenderer value)
	{
		this._encodeEngine = value;
	}

	/**
	 Gets a value indicating whether PostnetShortBarHeight is set
	 */
	boolean isPostnetShortBarHeightSet()
	{
		return this._postnetBarHeightOverrided;
	}

	/**
	 Gets barcode encode type.
	 
	 @return BarCode's encode type
	 */
	@Override
	@Description(value = "BarCode's encode type, Aspose.BarCode.Generation.BaseEncodeType")
	@PropertyGroup(value = "BarCode")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	@Advanced
	public BaseEncodeType getEncodeType()
	{
		return this._encodeType;
	}
	/**
	 Sets barcode encode type.
	 
	 @param value New encode type for the barcode
	 */
	@Override
	@Description(value = "BarCode's encode type, Aspose.BarCode.Generation.BaseEncodeType")
	@PropertyGroup(value = "BarCode")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	@Advanced
	public void setEncodeType(BaseEncodeType value)
	{
		// A null value throws NullPointerException here. Setting the type that is already stored
		// is a no-op.
		if (value.equals(this._encodeType))
		{
			return;
		}
		this._encodeType = value;
	}

	/**
	 Gets the symbology type.
	 
	 @return The type of the symbology.
	 */
	@Override
	@Description(value = "BarCode's symbology, type: com.aspose.barcode.Symbology")
	@PropertyGroup(value = "BarCode")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public long getSymbologyType()
	{
		// Converts the stored encode type to its symbology bit value.
		return EncodeTypeChecks.getTypeBit(this._encodeType);
	}
	public String getSymbologyTypeName()
	{
		return Symbology.getSymbologyName(Long.valueOf(getSymbologyType()));
	}
	/**
	 Sets the symbology type.
	 
	 @param value The type of the symbology.
	 */
	@Override
	@Description(value = "BarCode's symbology, type: com.aspose.barcode.Symbology")
	@PropertyGroup(value = "BarCode")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public void setSymbologyType(long value)
	{
		BaseEncodeType encodeType = EncodeTypeChecks.fromBits(value);
		// Bits are converted to an encode type first, so two bit values that map to the same type
		// count as no change.
		if (encodeType.equals(this._encodeType))
		{
			return;
		}
		this._encodeType = encodeType;
	}

	/**
	 Gets codetext. Different types of barcode may have different CodeText length restrictions
	 
	 @return Content to be encoded to BarCode
	 */
	@Override
	@Description(value = "Data to be codetext, different types of BarCode may have different CodeText length restrictions")
	@PropertyGroup(value = "BarCode")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public String getCodeText()
	{
		return _codeText;
	}
	/**
	 Sets codetext. Different types of barcode may have different CodeText length restrictions
	 
	 @param value Content to be encoded to BarCode
	 */
	@Override
	@Description(value = "Data to be codetext, different types of BarCode may have different CodeText length restrictions")
	@PropertyGroup(value = "BarCode")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public void setCodeText(String value)
	{
		// Null and empty code text are rejected before any field changes, so a failed call leaves
		// the previous code text in place.
		if (StringUtil.isNullOrEmpty(value))
		{
			throw new BarCodeException("CodeText's length must be greater than zero.");
		}
		_codeText = value;
		// Every successful set also resets the display text, which replaces any earlier
		// setDisplay2DText value.
		setDisplay2DText(value);
	}

	String getSecondaryCodeText()
	{
		return this._secondaryCodeText;
	}

	void setSecondaryCodeText(String value)
	{
		if (value != null)
		{
			_secondaryCodeText = value;
		}
		else
		{
			throw new BarCodeException("SecondaryCodeText should not be null.");
		}
	}

	/**
	 Sets codetext from bytes, each byte becoming one character.
	 
	 @param codeText Content to be encoded to BarCode
	 */
	public void setBinaryCodeText(byte[] codeText)
	{
		if (codeText != null && codeText.length != 0)
		{
			// The code text is rebuilt from empty, so the previous value is fully replaced.
			this._codeText = "";
			for (byte aValue : codeText)
			{
				// Masking with 255 turns each signed byte into a character from 0 to 255. For
				// example, byte -1 becomes character 255. Unlike setCodeText, this leaves
				// Display2DText unchanged.
				this._codeText += (char)(aValue & 255);
			}
		}
		else
		{
			throw new BarCodeException("CodeText's lengh should be greater than zero");
		}
	}

	/**
	 Gets text for display under 2D barcode
	 
	 @return String to be displayed
	 */
	@Override
	public String getDisplay2DText()
	{
		return _display2DText;
	}

	/**
	 Sets text for display under 2D barcode. Longer text is cut to 1000 characters.
	 
	 @param value String to be displayed
	 */
	@Override
	public void setDisplay2DText(String value)
	{
		if (value != null && StringUtil.trim(value).length() != 0)
		{
			// Text longer than 1000 characters is cut to its first 1000. Null or whitespace-only
			// input is stored as an empty string, while text with surrounding spaces is stored
			// untrimmed.
			_display2DText = value.length() > 1000 ? StringUtil.substring(value, 0, 1000) : value;
		}
		else
		{
			_display2DText = "";
		}
	}

	Encoding getCodeTextEncodingSetting()
	{
		return _codeTextEncoding;
	}

	/**
	 Gets encoding of barcode's CodeText.
	 
	 @return The Encoding of the barcode's CodeText.
	 */
	public java.nio.charset.Charset getCodeTextEncoding()
	{
		return Encoding.toJava(getCodeTextEncodingSetting());
	}

	void setCodeTextEncodingSetting(Encoding value)
	{
		// A null setting is ignored and the previous encoding is kept.
		if (value == null)
		{
			return;
		}
		_codeTextEncoding = value;
	}

	/**
	 Sets encoding of barcode's CodeText.
	 
	 @param value The Encoding of the barcode's CodeText.
	 */
	public void setCodeTextEncoding(java.nio.charset.Charset value)
	{
		setCodeTextEncodingSetting(Encoding.fromJava(value));
	}

	/**
	 Gets a value indicating whether escape sequences are enabled in CodeText.
	 */
	@Override
	public boolean getEnableEscape()
	{
		return this.enableEscape;
	}
	/**
	 Sets a value indicating whether escape sequences are enabled in CodeText.
	 */
	@Override
	public void setEnableEscape(boolean value)
	{
		this.enableEscape = value;
	}
	private boolean enableEscape;

	/**
	 Gets the font used for the code text.
	 
	 @return The font used for the code text
	 */
	@Description(value = "Specify the displaying CodeText's font")
	@PropertyGroup(value = "BarCode")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	FontSettings getCodeTextFontSetting()
	{
		return this._codeTextFont;
	}

	/**
	 Gets the font used for the code text.
	 
	 @return The font used for the code text
	 */
	@Override
	public java.awt.Font getCodeTextFont()
	{
		return FontSettings.toFont(this.getCodeTextFontSetting());
	}
	/**
	 Sets the font used for the code text. Null is ignored.
	 
	 @param value The font used for the code text
	 */
	@Description(value = "Specify the displaying CodeText's font")
	@PropertyGroup(value = "BarCode")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	void setCodeTextFontSetting(FontSettings value)
	{

		// A null font setting is ignored and the previous font is kept.
		if (value != null)
		{
			this._codeTextFont = value;
		}
	}
	@Override
	public void setCodeTextFont(java.awt.Font value)
	{
		setCodeTextFontSetting(FontSettings.fromFont(value));
	}

	/**
	 Gets barcode text color.
	 
	 @return The color of the barcode text
	 */
	@Description(value = "Specify the displaying CodeText's Color")
	@PropertyGroup(value = "BarCode")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	Brush getCodeTextColorSetting()
	{
		return this._codeTextColor;
	}

	/**
	 Gets barcode text color.
	 
	 @return The color of the barcode text
	 */
	@Override
	public java.awt.Color getCodeTextColor()
	{
		return Brush.toColor(getCodeTextColorSetting());
	}
	public String getCodeTextColorName()
	{
		return ColorConverter.getColorName(getCodeTextColor());
	}
	/**
	 Sets barcode text color.
	 
	 @param value The color of the barcode text
	 */
	@Description(value = "Specify the displaying CodeText's Color")
	@PropertyGroup(value = "BarCode")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	void setCodeTextColorSetting(Brush value)
	{
		value.copyTo(_codeTextColor);
	}
	@Override
	public void setCodeTextColor(java.awt.Color value)
	{
		setCodeTextColorSetting(Brush.fromColor(value));
	}

	/**
	 Gets location of barcode text. You may avoid showing text of the BarCode
	 by setting it to CodeLocation.None
	 
	 @return The text location on the BarCode.
	 */
	@Override
	@Description(value = "Specify the displaying CodeText's Location, set to CodeLocation.None to hide CodeText. CodeLocation will be ignored if SymbologyType is UPCE, UPCA, ISBN, EAN8 or EAN13")
	@PropertyGroup(value = "BarCode")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public int getCodeLocation()
	{
		return _codeLocation;
	}

	public String getCodeLocationName()
	{
		return CodeLocation.getCodeLocationName(getCodeLocation());
	}
	/**
	 Sets location of barcode text. You may avoid showing text of the BarCode
	 by setting it to CodeLocation.None
	 
	 @param value The text location on the BarCode.
	 */
	@Override
	@Description(value = "Specify the displaying CodeText's Location, set to CodeLocation.None to hide CodeText. CodeLocation will be ignored if SymbologyType is UPCE, UPCA, ISBN, EAN8 or EAN13")
	@PropertyGroup(value = "BarCode")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public void setCodeLocation(int value)
	{
		_codeLocation = value;
	}

	/**
	 Gets alignment of barcode text.
	 
	 @return The text's alignment
	 */
	@Override
	@Description(value = "The alignment of the code text")
	@PropertyGroup(value = "BarCode")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public int getCodeTextAlignment()
	{
		return this._codeTextAlignment;
	}
	/**
	 Sets alignment of barcode text.
	 
	 @param value The text's alignment
	 */
	@Override
	@Description(value = "The alignment of the code text")
	@PropertyGroup(value = "BarCode")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public void setCodeTextAlignment(int value)
	{
		this._codeTextAlignment = value;
	}

	/**
	 Gets the angle that the image is to be rotated. Default RotationAngleF is 0,
	 which means not rotating
	 
	 @return Rotate angle measured in degree.
	 */
	@Override
	@Description(value = "BarCode image's rotation angle, measured in degree, e.g. RotationAngleF = 0 or RotationAngleF = 360 means no rotation. If RotationAngleF NOT equal to 90, 180, 270 or 0, it may increase the difficulty for the scanner to read the image, please set quality mode to anti-alias")
	@PropertyGroup(value = "BarCode")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public float getRotationAngleF()
	{
		return _rotationAngleF;
	}
	/**
	 Sets the angle that the image is to be rotated. The value is stored modulo 360.
	 
	 @param value Rotate angle measured in degree.
	 */
	@Override
	@Description(value = "BarCode image's rotation angle, measured in degree, e.g. RotationAngleF = 0 or RotationAngleF = 360 means no rotation. If RotationAngleF NOT equal to 90, 180, 270 or 0, it may increase the difficulty for the scanner to read the image, please set quality mode to anti-alias")
	@PropertyGroup(value = "BarCode")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public void setRotationAngleF(float value)
	{
		// Java's float remainder keeps the sign of the dividend. For example, 450 becomes 90, 360
		// becomes 0 and -90 stays -90, so the stored angle lies strictly between -360 and 360.
		_rotationAngleF = value % 360;
	}

	/**
	 Gets properties of CaptionAbove.
	 */
	@Override
	@Description(value = "Caption Above the BarCode image. CaptionAbove contains the following properties: CaptionAbove.Font, CaptionAbove.ForeColor, CaptionAbove.Space, CaptionAbove.Visible, CaptionAbove.Text, CaptionAbove.TextAlign")
	@PropertyGroup(value = "BarCode")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public Caption getCaptionAbove()
	{
		return _captionAbove;
	}
	/**
	 Sets properties of CaptionAbove. Null hides the current caption.
	 */
	@Override
	@Description(value = "Caption Above the BarCode image. CaptionAbove contains the following properties: CaptionAbove.Font, CaptionAbove.ForeColor, CaptionAbove.Space, CaptionAbove.Visible, CaptionAbove.Text, CaptionAbove.TextAlign")
	@PropertyGroup(value = "BarCode")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public void setCaptionAbove(Caption value)
	{
		// A null value does not replace the caption. It only hides the existing object, so its
		// text and font survive and can be shown again.
		if (value != null)
		{
			_captionAbove = value;
		}
		else
		{
			_captionAbove.setVisible(false);
		}
	}

	/**
	 Gets the properties of CaptionBelow. By default captionBelow is not visible.
	 */
	@Override
	@Description(value = "Caption Above the BarCode image. CaptionBelow contains the following properties: CaptionBelow.Font, CaptionBelow.ForeColor, CaptionBelow.Space, CaptionBelow.Visible, CaptionBelow.Text, CaptionBelow.TextAlign")
	@PropertyGroup(value = "BarCode")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public Caption getCaptionBelow()
	{
		return _captionBelow;
	}
	/**
	 Sets the properties of CaptionBelow. Null hides the current caption.
	 */
	@Override
	@Description(value = "Caption Above the BarCode image. CaptionBelow contains the following properties: CaptionBelow.Font, CaptionBelow.ForeColor, CaptionBelow.Space, CaptionBelow.Visible, CaptionBelow.Text, CaptionBelow.TextAlign")
	@PropertyGroup(value = "BarCode")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public void setCaptionBelow(Caption value)
	{
		// Same null rule as CaptionAbove: the existing caption is hidden, not removed.
		if (value != null)
		{
			_captionBelow = value;
		}
		else
		{
			_captionBelow.setVisible(false);
		}
	}

	/**
	 Gets unit of measure used for properties of BarCode. Default measure is GraphicsUnit.Millimeter
	 */
	@Override
	@Description(value = "Measurement of various properties such as Width, Height etc. Default GraphicsUnit: Millimeter")
	@PropertyGroup(value = "BarCode")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public int getGraphicsUnit()
	{
		return this._graphicsUnit;
	}
	/**
	 Sets unit of measure used for properties of BarCode. Default measure is GraphicsUnit.Millimeter
	 */
	@Override
	@Description(value = "Measurement of various properties such as Width, Height etc. Default GraphicsUnit: Millimeter")
	@PropertyGroup(value = "BarCode")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public void setGraphicsUnit(int value)
	{
		this._graphicsUnit = value;
	}

	/**
	 Gets resolution of bitmap containing BarCode
	 */
	@Override
	@Description(value = "Gets the resolution of the image")
	@PropertyGroup(value = "BarCode")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public Resolution getResolution()
	{
		return _resolution;
	}
	/**
	 Sets resolution of bitmap containing BarCode
	 */
	@Override
	@Description(value = "Sets the resolution of the image")
	@PropertyGroup(value = "BarCode")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public void setResolution(Resolution value)
	{
		if (value != null)
		{
			_resolution = value;
		}
		else
		{
			throw new BarCodeException("Resolution cannot not be null");
		}
	}

	/**
	 Printable area used when printing, in inches: x, y, width, height.
	 */
	private static final int[] printableAreaMargins = new int[] { 0, 0, 8, 11 };

	/**
	 Gets printer name. Default printer will be selected if not specified.
	 */
	@Description(value = "Choose printer, if not specified, Print() method will choose the first available printer")
	@PropertyGroup(value = "BarCode")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public String getPrinterName()
	{
		return this._printerName;
	}
	/**
	 Sets printer name. Default printer will be selected if not specified.
	 */
	@Description(value = "Choose printer, if not specified, Print() method will choose the first available printer")
	@PropertyGroup(value = "BarCode")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public void setPrinterName(String value)
	{
		this._printerName = value;
	}

	/**
	 Gets the graphics quality mode.
	 */
	@Override
	@Description(value = "Graphics quality mode, when RotationAngleF not equal to 0, 90, 180 or 270, do set quality mode to anti-alias. Type: Aspose.BarCode.ImageQualityMode")
	@PropertyGroup(value = "BarCode")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public int getImageQuality()
	{
		return _imageQuality;
	}
	public String getImageQualityName()
	{
		return ImageQualityMode.getImageQualityModeName(getImageQuality());
	}
	/**
	 Sets the graphics quality mode.
	 */
	@Override
	@Description(value = "Graphics quality mode, when RotationAngleF not equal to 0, 90, 180 or 270, do set quality mode to anti-alias. Type: Aspose.BarCode.ImageQualityMode")
	@PropertyGroup(value = "BarCode")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public void setImageQuality(int value)
	{
		_imageQuality = value;
	}

	/**
	 Gets the Text Rendering Hint mode.
	 */
	@Override
	@Description(value = "Specifies the quality of text rendering.")
	@PropertyGroup(value = "BarCode")
	@Designable(value = true)
	@Browsable(value = true)
	@Editable(value = true)
	public int getTextRenderingHint()
	{
		return this._textRenderingHint;
	}
	/**
	 Sets the Text Rendering Hint mode.
	 */
	@Override
	@Description(value = "Specifies the quality of text rendering.")
	@PropertyGroup(value = "BarCode")
	@Designable(value = true)
	@Browsable(value = true)
	@Editable(value = true)
	public void setTextRenderingHint(int value)
	{
		this._textRenderingHint = value;
	}

	/**
	 Gets a value indicating whether the barcode is auto sized.
	 If set to true, barcode will enlarge its size to embed all the data
	 
	 @return If set to true, enlarge the image if its dimension need to be enlarged to embed all the data
	 */
	@Override
	@Description(value = "Wether ajust image's size automatically. Recommended: true")
	@PropertyGroup(value = "BarCode")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public boolean getAutoSize()
	{
		return this._autoSize;
	}
	/**
	 Sets a value indicating whether the barcode is auto sized.
	 If set to true, barcode will enlarge its size to embed all the data
	 
	 @param value If set to true, enlarge the image if its dimension need to be enlarged to embed all the data
	 */
	@Override
	@Description(value = "Wether ajust image's size automatically. Recommended: true")
	@PropertyGroup(value = "BarCode")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public void setAutoSize(boolean value)
	{
		this._autoSize = value;
	}

	/**
	 Gets width of BarCode image. Default width: 100
	 If AutoSize is true, width of bar code image will be increased accordingly
	 
	 @return The width of BarCode image
	 */
	@Override
	@Description(value = "BarCode image's width, if AutoSize is true, IMAGE_WIDTH will be increased accordingly Default Graphics Unit: Millimeter")
	@PropertyGroup(value = "BarCode")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public float getImageWidth()
	{
		return _imageWidth;
	}
	/**
	 Sets width of BarCode image. Default width: 100
	 If AutoSize is true, width of bar code image will be increased accordingly
	 
	 @param value The width of BarCode image
	 */
	@Override
	@Description(value = "BarCode image's width, if AutoSize is true, IMAGE_WIDTH will be increased accordingly Default Graphics Unit: Millimeter")
	@PropertyGroup(value = "BarCode")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public void setImageWidth(float value)
	{
		// Zero is accepted. Only negative widths throw.
		if (value >= 0)
		{
			_imageWidth = value;
		}
		else
		{
			throw new BarCodeException("Image width should not be a negative number");
		}
	}

	/**
	 Gets height of BarCode image. Default height: 60
	 If auto size is true, height of BarCode image will be increased accordingly
	 
	 @return The height of BarCode image
	 */
	@Override
	@Description(value = "BarCode image's height, if AutoSize is true, ImageHeight will be increased accordingly Default Graphics Unit: Millimeter")
	@PropertyGroup(value = "BarCode")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public float getImageHeight()
	{
		return _imageHeight;
	}
	/**
	 Sets height of BarCode image. Default height: 60
	 If auto size is true, height of BarCode image will be increased accordingly
	 
	 @param value The height of BarCode image
	 */
	@Override
	@Description(value = "BarCode image's height, if AutoSize is true, ImageHeight will be increased accordingly Default Graphics Unit: Millimeter")
	@PropertyGroup(value = "BarCode")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public void setImageHeight(float value)
	{
		if (value >= 0)
		{
			_imageHeight = value;
		}
		else
		{
			throw new BarCodeException("Image Height should not be a negative number");
		}
	}

	/**
	 Gets width of border. Border can be enabled or disabled by calling setBorderVisible method
	 
	 @return Width of the border
	 */
	@Override
	@Description(value = "BarCode Image's border's width")
	@PropertyGroup(value = "BarCode")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public float getBorderWidth()
	{
		return this._borderWidth;
	}
	/**
	 Sets width of border. Border can be enabled or disabled by calling setBorderVisible method
	 
	 @param value Width of the border
	 */
	@Override
	@Description(value = "BarCode Image's border's width")
	@PropertyGroup(value = "BarCode")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public void setBorderWidth(float value)
	{
		if (value >= 0)
		{
			this._borderWidth = value;
		}
		else
		{
			throw new BarCodeException("BorderWidth should not be less than zero");
		}
	}

	/**
	 Gets X-Dimension of BarCode image, which represents the width of the smallest bar
	 
	 @return Represents the X-Dimension of BarCode image
	 */
	@Override
	@Description(value = "x-dimension, smallest width unit of BarCode's bars or spaces.")
	@PropertyGroup(value = "BarCode")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public float getxDimension()
	{
		return _xDimension;
	}
	/**
	 Sets X-Dimension of BarCode image
	 
	 @param value Value of the X-Dimension to Set
	 */
	@Override
	@Description(value = "x-dimension, smallest width unit of BarCode's bars or spaces.")
	@PropertyGroup(value = "BarCode")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public void setxDimension(float value)
	{
		if (value > 0)
		{
			_xDimension = value;
			// Records that X-dimension was set explicitly. The flag is never cleared by this
			// class.
			_overrideXDimension = true;
		}
		else
		{
			throw new BarCodeException("xDimension should be greater than zero");
		}
	}

	/**
	 Sets X-Dimension of BarCode image; the name the XML import calls for the exported xDimension.
	 */
	public void setXDimension(float value)
	{
		setxDimension(value);
	}

	/**
	 Gets y-dimension of the bar code, the smallest height unit of 2D barcode modules
	 
	 @return Value of the Y-Dimension
	 */
	@Override
	@Description(value = "y-dimension, smallest height unit of 2D BarCode's modules. ")
	@PropertyGroup(value = "BarCode")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public float getyDimension()
	{
		return _yDimension;
	}
	/**
	 Sets y-dimension of the bar code, the smallest height unit of 2D barcode modules
	 
	 @param value Value of the Y-Dimension to Set
	 */
	@Override
	@Description(value = "y-dimension, smallest height unit of 2D BarCode's modules. ")
	@PropertyGroup(value = "BarCode")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public void setyDimension(float value)
	{
		if (value > 0)
		{
			_yDimension = value;
		}
		else
		{
			throw new BarCodeException("yDimension should be greater than zero");
		}
	}

	/**
	 Sets y-dimension of the bar code; the name the XML import calls for the exported yDimension.
	 */
	public void setYDimension(float value)
	{
		setyDimension(value);
	}

	/**
	 Gets the height of the bar code bars.
	 
	 @return Height of the Bar Code.
	 */
	@Override
	@Description(value = "height of 1D barcodes' bars. In 2D barcode, y-dimension * rows determines BarCode's height. In 1D barcode, BarHeight determines BarCode's height")
	@PropertyGroup(value = "BarCode")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public float getBarHeight()
	{
		return _barHeight;
	}
	/**
	 Sets the height of the bar code bars.
	 
	 @param value Height to Set
	 */
	@Override
	@Description(value = "height of 1D barcodes' bars. In 2D barcode, y-dimension * rows determines BarCode's height. In 1D barcode, BarHeight determines BarCode's height")
	@PropertyGroup(value = "BarCode")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public void setBarHeight(float value)
	{
		// Unlike image size, bar height must be strictly positive.
		if (value > 0)
		{
			_barHeight = value;
		}
		else
		{
			throw new BarCodeException("BarHeight should be greater than zero");
		}
	}

	/**
	 Gets the aspect ratio (height/width) of 2D barcode modules. 0 means the feature is not used.
	 
	 @return The value representing the aspect ratio (height/width).
	 */
	@Override
	@Description(value = "2D barcode's module's height/width ratio (yDimension/xDimension). set to 0 means not using this feature.")
	@PropertyGroup(value = "BarCode2D")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public float getAspectRatio()
	{
		return this._aspectRatio;
	}
	/**
	 Sets the aspect ratio (height/width) of 2D barcode modules. 0 means the feature is not used.
	 
	 @param value The value representing the aspect ratio (height/width).
	 */
	@Override
	@Description(value = "2D barcode's module's height/width ratio (yDimension/xDimension). set to 0 means not using this feature.")
	@PropertyGroup(value = "BarCode2D")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public void setAspectRatio(float value)
	{
		_aspectRatio = value;
	}

	/**
	 Gets the margin around the core BarCode image.
	 
	 @return The marign around the core image
	 */
	@Override
	@Description(value = "Margin area around the core BarCode image.")
	@PropertyGroup(value = "BarCode")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public MarginsF getMargins()
	{
		return this._margins;
	}
	/**
	 Sets the margin around the core BarCode image.
	 
	 @param value The marign around the core image
	 */
	@Description(value = "Margin area around the core BarCode image.")
	@PropertyGroup(value = "BarCode")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public void setMargins(MarginsF value)
	{
		if (value != null)
		{
			if ((this._margins.getLeft() >= 0) && (this._margins.getRight() >= 0) && (this._margins.getTop() >= 0) && (this._margins.getBottom() >= 0))
			{
				_margins = value;
			}
			else
			{
				throw new BarCodeException("Margin value cannot be less than zero");
			}
		}
		else
		{
			throw new BarCodeException("Margins cannot be null");
		}
	}

	/**
	 Gets the width of the space between core BarCode and Supplement.
	 
	 @return The width of the space between core BarCode and Supplement
	 */
	@Override
	@Description(value = "Space between main the BarCode and supplement BarCode, default Graphics Unit: millimeter")
	@PropertyGroup(value = "BarCode1D")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public float getSupplementSpace()
	{
		return this._supplementSpace;
	}
	/**
	 Sets the width of the space between core BarCode and Supplement.
	 
	 @param value The width of the space between core BarCode and Supplement
	 */
	@Override
	@Description(value = "Space between main the BarCode and supplement BarCode, default Graphics Unit: millimeter")
	@PropertyGroup(value = "BarCode1D")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public void setSupplementSpace(float value)
	{
		if (value >= 0)
		{
			_supplementSpace = value;
		}
		else
		{
			throw new BarCodeException("Supplement Space should not be less than zero");
		}
	}

	/**
	 Gets the short bar height for Postnet symbology.
	 
	 @return The short bar height for Postnet symbology
	 */
	@Override
	@Description(value = "Short bar's height of Postnet barcode, it has to be between 1 millimeter and 1.5 milimeter (0.04 inch and 0.06 inch). To set up tall bar's height, see BAR_HEIGHT, which has to be between 8.28 milimeter and 9.72 milimeter (0.115 inch and 0.135 inch)")
	@PropertyGroup(value = "BarCode1D")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public float getPostnetShortBarHeight()
	{
		return this._postnetShortBarHeight;
	}
	/**
	 Sets the short bar height for Postnet symbology
	 
	 @param value The short bar height for Postnet symbology
	 */
	@Override
	@Description(value = "Short bar's height of Postnet barcode, it has to be between 1 millimeter and 1.5 milimeter (0.04 inch and 0.06 inch). To set up tall bar's height, see BarHeight, which has to be between 8.28 milimeter and 9.72 milimeter (0.115 inch and 0.135 inch)")
	@PropertyGroup(value = "BarCode1D")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public void setPostnetShortBarHeight(float value)
	{
		// Only negative values are rejected, despite the 1 to 1.5 mm message. Zero and values
		// above 1.5 are stored.
		if (value < 0)
		{
			throw new BarCodeException("Postnet short bar height should between 1 millimeter and 1.5 milimeters.");
		}
		else
		{
			// The flag is set only for accepted values, so isPostnetShortBarHeightSet stays false
			// after a rejected call.
			_postnetBarHeightOverrided = true;
			_postnetShortBarHeight = value;
		}

	}

	/**
	 Gets the short bar height for Planet symbology.
	 
	 @return The short bar height for Planet symbology
	 */
	@Override
	@Description(value = "Short bar's height of Planet barcode, it has to be between 1 millimeter and 1.5 milimeters.")
	@PropertyGroup(value = "BarCode1D")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public float getPlanetShortBarHeight()
	{
		return this._planetShortBarHeight;
	}
	/**
	 Sets the short bar height for Planet symbology
	 
	 @param value The short bar height for Planet symbology
	 */
	@Override
	@Description(value = "Short bar's height of Planet barcode, it has to be between 1 millimeter and 1.5 milimeters.")
	@PropertyGroup(value = "BarCode1D")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public void setPlanetShortBarHeight(float value)
	{
		if (value < 0)
		{
			throw new BarCodeException("Planet short bar height should between 1 millimeter and 1.5 milimeters.");
		}
		else
		{
			// Same rule as Postnet: the flag records that an explicit value was accepted.
			_planetShortBarHeightOverrided = true;
			_planetShortBarHeight = value;
		}
	}

	/**
	 Gets the width of the space between CodeText and barcodes.
	 
	 @return The width of the space between CodeText and barcodes
	 */
	@Override
	@Description(value = "Space between the CodeText and the BarCode.")
	@PropertyGroup(value = "BarCode")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public float getCodeTextSpace()
	{
		return this._codeTextSpace;
	}
	/**
	 Sets the width of the space between CodeText and barcodes
	 
	 @param value The width of the space between CodeText and barcodes
	 */
	@Override
	@Description(value = "Space between the CodeText and the BarCode.")
	@PropertyGroup(value = "BarCode")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public void setCodeTextSpace(float value)
	{
		if (value >= 0)
		{
			_codeTextSpace = value;
		}
		else
		{
			throw new BarCodeException("CodeTextSpace should not be less than zero");
		}
	}

	/**
	 Gets the Bitmap image from the BarCode. This property is READONLY
	 
	 @return The Bitmap image from the BarCode
	 */
	@Description(value = "Get the BarCode image under current settings")
	@PropertyGroup(value = "BarCode")
	@Designable(value = true)
	@Browsable(value = true)
	@Editable(value = true)
	BitmapImage getRenderedImage()
	{
		return buildBarCodeBitmap();
	}

	/**
	 Gets the Image from the BarCode. This property is READONLY
	 
	 @return The Image from the BarCode
	 */
	@Override
	public java.awt.image.BufferedImage getBarCodeImage()
	{
		return BitmapImage.toBufferedImage(getRenderedImage());
	}

	/**
	 Whether or not the barcode border is visible. Border width can be modified using setBorderWidth.
	 
	 @return Whether the border of the barcode is visible
	 */
	@Override
	public boolean getBorderVisible()
	{
		return this.borderVisible;
	}
	/**
	 Whether or not the barcode border is visible. Border width can be modified using setBorderWidth.
	 
	 @param value Whether the border of the barcode is visible
	 */
	@Override
	public void setBorderVisible(boolean value)
	{
		this.borderVisible = value;
	}
	private boolean borderVisible;

	/**
	 Gets the color of the barcode border. You may use setBorderVisible to turn on the visibility of border
	 
	 @return The color of the barcode border
	 */
	@Description(value = "BarCode Image's border's color")
	@PropertyGroup(value = "BarCode")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	Brush getBorderColorSetting()
	{
		return this._borderColor;
	}

	/**
	 Gets the color of the barcode border. You may use setBorderVisible to turn on the visibility of border
	 
	 @return The color of the barcode border
	 */
	@Override
	public java.awt.Color getBorderColor()
	{
		return Brush.toColor(getBorderColorSetting());
	}
	public String getBorderColorName()
	{
		return ColorConverter.getColorName(getBorderColor());
	}
	/**
	 Sets the color of the barcode border. You may use setBorderVisible to turn on the visibility of border
	 
	 @param value The color of the barcode border
	 */
	@Description(value = "BarCode Image's border's color")
	@PropertyGroup(value = "BarCode")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	void setBorderColorSetting(Brush value)
	{
		value.copyTo(_borderColor);
	}
	@Override
	public void setBorderColor(java.awt.Color value)
	{
		setBorderColorSetting(Brush.fromColor(value));
	}

	/**
	 Gets the dash style of the border. You may use setBorderVisible to turn on the visibility of border
	 
	 @return The dash style of the border
	 */
	@Override
	@Description(value = "BarCode Image's border's style")
	@PropertyGroup(value = "BarCode")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public int getBorderDashStyle()
	{
		return this._borderDashStyle;
	}
	/**
	 Sets the dash style of the border. You may use setBorderVisible to turn on the visibility of border
	 
	 @param value The dash style of the border
	 */
	@Override
	@Description(value = "BarCode Image's border's style")
	@PropertyGroup(value = "BarCode")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public void setBorderDashStyle(int value)
	{
		this._borderDashStyle = value;
	}

	/**
	 Gets the start symbol (character) of codabar Symbology.
	 
	 @return The start symbol (character) of codabar Symbology
	 */
	@Override
	@Description(value = "Start symbol (character) of codabar symbology")
	@PropertyGroup(value = "BarCode1D")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public short getCodabarStartSymbol()
	{
		return this._codabarStartSymbol;
	}
	public String getCodabarStartSymbolName()
	{
		return CodabarSymbol.getCodabarSymbolName(getCodabarStartSymbol());
	}
	public String getCodabarStopSymbolName()
	{
		return CodabarSymbol.getCodabarSymbolName(getCodabarStopSymbol());
	}
	/**
	 Sets the start symbol (character) of codabar Symbology.
	 
	 @param value The start symbol (character) of codabar Symbology
	 */
	@Override
	@Description(value = "Start symbol (character) of codabar symbology")
	@PropertyGroup(value = "BarCode1D")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public void setCodabarStartSymbol(short value)
	{
		this._codabarStartSymbol = value;
	}

	/**
	 Gets the stop symbol (character) of codabar Symbology.
	 
	 @return The stop symbol (character) of codabar Symbology
	 */
	@Override
	@Description(value = "Stop symbol (character) of codabar symbology")
	@PropertyGroup(value = "BarCode1D")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public short getCodabarStopSymbol()
	{
		return this._codabarStopSymbol;
	}
	/**
	 Sets the stop symbol (character) of codabar Symbology.
	 
	 @param value The stop symbol (character) of codabar Symbology
	 */
	@Override
	@Description(value = "Stop symbol (character) of codabar symbology")
	@PropertyGroup(value = "BarCode1D")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public void setCodabarStopSymbol(short value)
	{
		this._codabarStopSymbol = value;
	}

	/**
	 Gets Checksum mode of codabar symbology.
	 
	 @return The checksum mode of codabar
	 */
	@Advanced
	@Description(value = "Checksum algorithm for Codabar")
	@PropertyGroup(value = "BarCode1D")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public int getCodabarChecksumMode()
	{
		return this._codabarChecksumMode;
	}
	/**
	 Sets Checksum mode of codabar symbology.
	 
	 @param value The checksum mode of codabar
	 */
	@Advanced
	@Description(value = "Checksum algorithm for Codabar")
	@PropertyGroup(value = "BarCode1D")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public void setCodabarChecksumMode(int value)
	{
		this._codabarChecksumMode = value;
	}

	/**
	 Gets the FormatControlCode of Australia Post symbology.
	 Default is Standard
	 
	 @return The FormatControlCode of Australia Post symbology
	 */
	@Override
	@Description(value = "Australia Post symbology type of barcode's FormatControlCode, default to AustraliaPostFormatControlCode.Standard")
	@PropertyGroup(value = "BarCode1D")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public int getAustraliaPostFormatControlCode()
	{
		return this._australiaPostFormatControlCode;
	}
	/**
	 Sets the FormatControlCode of Australia Post symbology.
	 Default is Standard
	 
	 @param value The FormatControlCode of Australia Post symbology
	 */
	@Override
	@Description(value = "Australia Post symbology type of barcode's FormatControlCode, default to AustraliaPostFormatControlCode.Standard")
	@PropertyGroup(value = "BarCode1D")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public void setAustraliaPostFormatControlCode(int value)
	{
		this._australiaPostFormatControlCode = value;
	}

	/**
	 Gets the interpreting type for the Customer Information of AustralianPost symbology.
	 Default is Other
	 
	 @return The interpreting type for the Customer Information of AustralianPost symbology
	 */
	@Experimental
	@Description(value = "Interpreting type for the Customer Information of AustralianPost, default to CustomerInformationInterpretingType.Other")
	@PropertyGroup(value = "BarCode1D")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public int getCustomerInformationInterpretingType()
	{
		return this._customerInformationInterpretingType;
	}
	/**
	 Sets the interpreting type for the Customer Information of AustralianPost symbology.
	 Default is Other
	 
	 @param value The interpreting type for the Customer Information of AustralianPost symbology
	 */
	@Experimental
	@Description(value = "Interpreting type for the Customer Information of AustralianPost, default to CustomerInformationInterpretingType.Other")
	@PropertyGroup(value = "BarCode1D")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public void setCustomerInformationInterpretingType(int value)
	{
		this._customerInformationInterpretingType = value;
	}

	/**
	 Gets the border type of ITF14 barcode. Regardless what type of borders it has,
	 quiet zone of the barcode is determined by the margins setting
	 
	 @return The type for ITF14 border
	 */
	@Description(value = "Border type of ITF14 barcode, quiet zone will be determined by margin settings.")
	@PropertyGroup(value = "BarCode1D")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public int getITF14BorderType()
	{
		return this._itf14BorderType;
	}
	/**
	 Sets the border type of ITF14 barcode. Regardless what type of borders it has,
	 quiet zone of the barcode is determined by the margins setting
	 
	 @param value The type for ITF14 border
	 */
	@Description(value = "Border type of ITF14 barcode, quiet zone will be determined by margin settings.")
	@PropertyGroup(value = "BarCode1D")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public void setITF14BorderType(int value)
	{
		this._itf14BorderType = value;
	}

	public float getITF14BorderThickness()
	{
		return this._itf14BorderThickness;
	}
	public void setITF14BorderThickness(float value)
	{
		_itf14BorderThickness = value;
	}

	/**
	 Gets the forecolor of the barcode image
	 
	 @return The forecolor of the barcode image
	 */
	@Description(value = "Foreground color of the barcode image")
	@PropertyGroup(value = "BarCode")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	Brush getForeColorSetting()
	{
		return this._foreColor;
	}

	/**
	 Gets the forecolor of the barcode image
	 
	 @return The forecolor of the barcode image
	 */
	@Override
	public java.awt.Color getForeColor()
	{
		return Brush.toColor(getForeColorSetting());
	}
	public String getForeColorName()
	{
		return ColorConverter.getColorName(getForeColor());
	}
	/**
	 Sets the forecolor of the barcode image
	 
	 @param value The forecolor of the barcode image
	 */
	@Description(value = "Foreground color of the barcode image")
	@PropertyGroup(value = "BarCode")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	void setForeColorSetting(Brush value)
	{
		value.copyTo(_foreColor);
	}
	@Override
	public void setForeColor(java.awt.Color value)
	{
		setForeColorSetting(Brush.fromColor(value));
	}

	/**
	 Gets the backcolor of the barcode image
	 
	 @return The backcolor of the barcode image
	 */
	@Description(value = "Background color of the barcode image")
	@PropertyGroup(value = "BarCode")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	Brush getBackColorSetting()
	{
		return this._backColor;
	}

	/**
	 Gets the backcolor of the barcode image
	 
	 @return The backcolor of the barcode image
	 */
	@Override
	public java.awt.Color getBackColor()
	{
		return Brush.toColor(getBackColorSetting());
	}
	public String getBackColorName()
	{
		return ColorConverter.getColorName(getBackColor());
	}
	/**
	 Sets the backcolor of the barcode image
	 
	 @param value The backcolor of the barcode image
	 */
	@Description(value = "Background color of the barcode image")
	@PropertyGroup(value = "BarCode")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	void setBackColorSetting(Brush value)
	{
		value.copyTo(_backColor);
	}
	@Override
	public void setBackColor(java.awt.Color value)
	{
		setBackColorSetting(Brush.fromColor(value));
	}

	/**
	 Gets value whether we should add checksum characters to the barcode image
	 
	 @return value indicating whether we should add checksum characters to the barcode image
	 */
	@Override
	@Description(value = "Enable checksum")
	@PropertyGroup(value = "BarCode")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public int getEnableChecksum()
	{
		return this._enableChecksum;
	}
	/**
	 Sets value whether we should add checksum characters to the barcode image
	 
	 @param value value indicating whether we should add checksum characters to the barcode image
	 */
	@Override
	@Description(value = "Enable checksum")
	@PropertyGroup(value = "BarCode")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public void setEnableChecksum(int value)
	{
		this._enableChecksum = value;
	}

	/**
	 Gets the throw exception when code text incorrect.
	 */
	@Description(value = "Throw exception when codetextI is incorrect")
	@PropertyGroup(value = "BarCode")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public boolean getThrowExceptionWhenCodeTextIncorrect()
	{
		return this._throwExceptionWhenCodeTextIncorrect;
	}
	/**
	 Sets the throw exception when code text incorrect.
	 */
	@Description(value = "Throw exception when codetextI is incorrect")
	@PropertyGroup(value = "BarCode")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public void setThrowExceptionWhenCodeTextIncorrect(boolean value)
	{
		this._throwExceptionWhenCodeTextIncorrect = value;
	}

	/**
	 Gets column count of the barcode image
	 
	 @return The column count of the barcode image
	 */
	@Override
	public int getColumns()
	{
		return this.columns;
	}
	private int columns;
	/**
	 Sets column count of the barcode image
	 
	 @param value The column count
	 */
	@Override
	public void setColumns(int value)
	{
		this.columns = value;
	}

	/**
	 Gets row count of the barcode image
	 
	 @return The row count of the barcode image
	 */
	public int getRows()
	{
		return this.rows;
	}
	private int rows;
	/**
	 Sets row count of the barcode image
	 
	 @param value The row count
	 */
	public void setRows(int value)
	{
		this.rows = value;
	}

	/**
	 Gets mode of generating datamatrix barcode
	 
	 @return The Mode of generating datamatrix barcode
	 */
	@Description(value = "Encode mode of Datamatrix barcode, default to Auto")
	@PropertyGroup(value = "BarCode2D")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public int getDataMatrixEncodeMode()
	{
		return this._dataMatrixEncodeMode;
	}
	/**
	 Sets mode of generating datamatrix barcode
	 
	 @param value The Mode of generating datamatrix barcode
	 */
	@Description(value = "Encode mode of Datamatrix barcode, default to Auto")
	@PropertyGroup(value = "BarCode2D")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public void setDataMatrixEncodeMode(int value)
	{
		this._dataMatrixEncodeMode = value;
	}

	/**
	 Gets compaction mode of PDF417 barcode
	 
	 @return The compaction mode of PDF417 barcode
	 */
	@Override
	@Description(value = "Pdf417 symbology type of BarCode's compaction mode, default compaction mode is Auto")
	@PropertyGroup(value = "BarCode2D")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public int getPdf417CompactionMode()
	{
		return _pdf417CompactionMode;
	}
	/**
	 Sets compaction mode of PDF417 barcode
	 
	 @param value The compaction mode of PDF417 barcode
	 */
	@Override
	@Description(value = "Pdf417 symbology type of BarCode's compaction mode, default compaction mode is Auto")
	@PropertyGroup(value = "BarCode2D")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public void setPdf417CompactionMode(int value)
	{
		_pdf417CompactionMode = value;
	}

	@Override
	public boolean getPdf417Truncate()
	{
		return this.pdf417Truncate;
	}

	@Override
	public void setPdf417Truncate(boolean value)
	{
		this.pdf417Truncate = value;
	}
	public boolean pdf417Truncate;

	/**
	 Gets error correction level of PDF417 barcode, ranging from level0 (no error correction) to level8.
	 The higher the level of error correction is, the bigger the image size is
	 
	 @return The error correction level of PDF417 barcode
	 */
	@Override
	@Description(value = "Gets Pdf417 symbology type of BarCode's error coccrection level ranging from level0 to level8, level0 means no error correction info, level8 means best error correction which means a larger picture")
	@PropertyGroup(value = "BarCode2D")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public int getPdf417ErrorLevel()
	{
		return _pdf417ErrorLevel;
	}
	/**
	 Sets error correction level of PDF417 barcode, ranging from level0 (no error correction) to level8.
	 The higher the level of error correction is, the bigger the image size is
	 
	 @param value The error correction level of PDF417 barcode
	 */
	@Override
	@Description(value = "Sets Pdf417 symbology type of BarCode's error coccrection level ranging from level0 to level8, level0 means no error correction info, level8 means best error correction which means a larger picture")
	@PropertyGroup(value = "BarCode2D")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public void setPdf417ErrorLevel(int value)
	{
		_pdf417ErrorLevel = value;
	}

	/**
	 Gets segments count of macro pdf417 barcode.
	 
	 @return The segments count of macro pdf417 barcode
	 */
	@Description(value = "Gets macro pdf417 barcode segments count.")
	@PropertyGroup(value = "BarCode2D")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public int getMacroPdf417SegmentsCount()
	{
		return this._macroPdf417SegmentsCount;
	}
	/**
	 Sets segments count of macro pdf417 barcode. Values not greater than zero are stored as -1.
	 
	 @param value The segments count of macro pdf417 barcode
	 */
	@Description(value = "Sets macro pdf417 barcode segments count.")
	@PropertyGroup(value = "BarCode2D")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public void setMacroPdf417SegmentsCount(int value)
	{
		// Zero and negative counts are stored as -1. For example, 0 and -7 both become -1, while 3
		// stays 3.
		this._macroPdf417SegmentsCount = (value > 0) ? value : -1;
	}

	/**
	 Gets segment ID of macro pdf417 barcode.
	 The ID of one image starts from 0, to MacroPdf417SegmentCount - 1
	 
	 @return The segment ID of macro pdf417 barcode
	 */
	@Description(value = "Gets macro pdf417 barcode's segment ID, which starts from 0, to MacroPdf417SegmentCount - 1.")
	@PropertyGroup(value = "BarCode2D")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public int getMacroPdf417SegmentID()
	{
		return this._macroPdf417SegmentID;
	}
	/**
	 Sets segment ID of macro pdf417 barcode.
	 The ID of one image starts from 0, to MacroPdf417SegmentCount - 1
	 
	 @param value The segment ID of macro pdf417 barcode
	 */
	@Description(value = "Sets macro pdf417 barcode's segment ID, which starts from 0, to MacroPdf417SegmentCount - 1.")
	@PropertyGroup(value = "BarCode2D")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public void setMacroPdf417SegmentID(int value)
	{
		// Keeps the previous ID when the value is negative.
		if (value >= 0) // negative IDs are ignored
		{
			this._macroPdf417SegmentID = value;
		}
	}

	/**
	 Gets file ID of macro pdf417 barcode.
	 
	 @return The file ID of macro pdf417 barcode
	 */
	@Description(value = "Gets macro pdf417 barcode's file ID.")
	@PropertyGroup(value = "BarCode2D")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public int getMacroPdf417FileID()
	{
		return this._macroPdf417FileID;
	}
	/**
	 Sets file ID of macro pdf417 barcode. Negative values are stored as -1.
	 
	 @param value The file ID of macro pdf417 barcode
	 */
	@Description(value = "Sets macro pdf417 barcode's file ID.")
	@PropertyGroup(value = "BarCode2D")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public void setMacroPdf417FileID(int value)
	{
		// Every negative ID, for example -5, becomes -1, which is also the constructor default.
		this._macroPdf417FileID = value >= 0 ? value : -1;
	}

	/**
	 Gets the ratio between wide bars and narrow bars
	 
	 @return The ratio between wide bars and narrow bars
	 */
	@Override
	@Description(value = "Wide bars to Narrow bars ratio for some 1D BarCode. Appliable symbology: Code39Extended, Code39Standard,  Standard2of5, Interleaved2of5, Pharmacode")
	@PropertyGroup(value = "BarCode")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public float getWideNarrowRatio()
	{
		return this._wideNarrowRatio;
	}
	/**
	 Sets the ratio between wide bars and narrow bars
	 
	 @param value The ratio between wide bars and narrow bars
	 */
	@Override
	@Description(value = "Wide bars to Narrow bars ratio for some 1D BarCode. Appliable symbology: Code39Extended, Code39Standard,  Standard2of5, Interleaved2of5, Pharmacode")
	@PropertyGroup(value = "BarCode")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public void setWideNarrowRatio(float value)
	{
		// Zero is rejected as well as negatives, so the ratio must be strictly positive.
		if (value > 0)
		{
			this._wideNarrowRatio = value;
		}
		else
		{
			throw new BarCodeException("WideNarrowRatio could not be less than zero");
		}
	}

	/**
	 Gets supplement data
	 
	 @return Supplement data
	 */
	@Override
	@Description(value = "Supplement data following BarCodes of symbology UPCA, UPCE, EAN13, EAN8, ISBN, Interleaved2of5 or Standard2of5")
	@PropertyGroup(value = "BarCode1D")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public String getSupplementData()
	{
		return _supplementData;
	}
	/**
	 Sets supplement data. Null is stored as an empty string.
	 
	 @param value Supplement data
	 */
	@Override
	@Description(value = "Supplement data following BarCodes of symbology UPCA, UPCE, EAN13, EAN8, ISBN, Interleaved2of5 or Standard2of5")
	@PropertyGroup(value = "BarCode1D")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public void setSupplementData(String value)
	{
		// Non-null data is trimmed, so " 12 " is stored as "12". Null becomes an empty string,
		// never null.
		this._supplementData = (value == null) ? "" : StringUtil.trim(value);
	}

	/**
	 Gets error correction level for QR code
	 
	 @return The error correction level for QR code
	 */
	@Description(value = " Level of Reed-Solomon error correction for QR barcode. From low to high: LevelL, LevelM, LevelQ, LevelH.")
	@PropertyGroup(value = "BarCode2D")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public int getQRErrorLevel()
	{
		return _qrErrorLevel;
	}
	/**
	 Sets error correction level for QR code
	 
	 @param value The error correction level for QR code
	 */
	@Description(value = " Level of Reed-Solomon error correction for QR barcode. From low to high: LevelL, LevelM, LevelQ, LevelH.")
	@PropertyGroup(value = "BarCode2D")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public void setQRErrorLevel(int value)
	{
		_qrErrorLevel = value;
	}

	/**
	 Gets encode mode for QR code
	 
	 @return The encode mode for QR code
	 */
	@Description(value = "QR symbology type of BarCode's encoding mode, default mode is Auto")
	@PropertyGroup(value = "BarCode2D")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public int getQREncodeMode()
	{
		return _qrEncodeMode;
	}
	/**
	 Sets encode mode for QR code
	 
	 @param value The encode mode for QR code
	 */
	@Description(value = "QR symbology type of BarCode's encoding mode, default mode is Auto")
	@PropertyGroup(value = "BarCode2D")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public void setQREncodeMode(int value)
	{
		_qrEncodeMode = value;
	}

	/**
	 Gets the encode type of the QR code: QR code or Micro QR code.
	 Set Auto to generate Micro QR codes, set ForceQR to generate full sized QR codes.
	 
	 @return a value specifying the encode type of the QR code: QR code or Micro QR code.
	 */
	@Description(value = "QR / MicroQR selector mode. Select ForceQR for standard QR symbols, Auto for MicroQR.")
	@PropertyGroup(value = "BarCode2D")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public int getQREncodeType()
	{
		return this._qrEncodeType;
	}
	/**
	 Sets the encode type of the QR code: QR code or Micro QR code.
	 Set Auto to generate Micro QR codes, set ForceQR to generate full sized QR codes.
	 
	 @param value a value specifying the encode type of the QR code: QR code or Micro QR code.
	 */
	@Description(value = "QR / MicroQR selector mode. Select ForceQR for standard QR symbols, Auto for MicroQR.")
	@PropertyGroup(value = "BarCode2D")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public void setQREncodeType(int value)
	{
		this._qrEncodeType = value;
	}

	/**
	 Gets the Extended Channel Interpretation identifier, which tells the barcode reader the charset of the data.
	 
	 @return The encoding information code.
	 */
	@Description(value = "Extended Channel Interpretation Identifiers. It is used to tell the barcode reader charset encoding details.")
	@PropertyGroup(value = "BarCode2D")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public int getECIEncoding()
	{
		return this._ecIEncoding;
	}
	/**
	 Sets the Extended Channel Interpretation identifier, which tells the barcode reader the charset of the data.
	 
	 @param value The encoding information code.
	 */
	@Description(value = "Extended Channel Interpretation Identifiers. It is used to tell the barcode reader charset encoding details.")
	@PropertyGroup(value = "BarCode2D")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public void setECIEncoding(int value)
	{
		this._ecIEncoding = value;
	}

	public int getMaxiCodeEncodeMode()
	{
		return this._maxiCodeEncodeMode;
	}

	public void setMaxiCodeEncodeMode(int value)
	{
		this._maxiCodeEncodeMode = value;
	}

	/**
	 Gets error correction level for Aztec code.
	 
	 @return The error correction level for Aztec code.
	 */
	@Description(value = "Level of error corection of Aztect types of barcode. value should between 10 to 95")
	@PropertyGroup(value = "BarCode2D")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public int getAztectErrorLevel()
	{
		return this._aztecErrorLevel;
	}
	/**
	 Sets error correction level for Aztec code. The value is clamped to the range 5..95.
	 
	 @param value The error correction level for Aztec code.
	 */
	@Description(value = "Level of error corection of Aztect types of barcode. value should between 10 to 95")
	@PropertyGroup(value = "BarCode2D")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public void setAztectErrorLevel(int value)
	{
		// Clamped to the range 5 to 95. For example, 3 becomes 5, 50 stays 50 and 120 becomes 95.
		if (value <= 5)
		{
			_aztecErrorLevel = 5;
		}
		else if (value >= 95)
		{
			_aztecErrorLevel = 95;
		}
		else
		{
			_aztecErrorLevel = value;
		}
	}

	/**
	 Gets the mask for the Dotcode barcode.
	 */
	@Experimental
	@Description(value = "Mask of Dotcode barcode, default to Auto")
	@PropertyGroup(value = "BarCode2D")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public int getDotCodeMask()
	{
		return this._dotCodeMask;
	}
	/**
	 Sets the mask for the Dotcode barcode.
	 */
	@Experimental
	@Description(value = "Mask of Dotcode barcode, default to Auto")
	@PropertyGroup(value = "BarCode2D")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public void setDotCodeMask(int value)
	{
		this._dotCodeMask = value;
	}


	/**
	 Gets the Aztec barcode symbol mode.
	 */
	@Experimental
	@Description(value = "Gets or sets a Aztec Symbol mode. Default is Auto mode.")
	@PropertyGroup(value = "BarCode2D")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public int getAztecSymbolMode()
	{
		return this._aztecSymbolMode;
	}
	/**
	 Sets the Aztec barcode symbol mode.
	 */
	@Experimental
	@Description(value = "Gets or sets a Aztec Symbol mode. Default is Auto mode.")
	@PropertyGroup(value = "BarCode2D")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public void setAztecSymbolMode(int value)
	{
		this._aztecSymbolMode = value;
	}

	/**
	 Gets a value indicating whether [evaluation required].
	 */
	boolean isEvaluationRequired()
	{
		if (evaluationRequired)
		{
			evaluationRequired = true;
		}
		return evaluationRequired;
	}
	void setEvaluationRequired(boolean value)
	{
		evaluationRequired = value;
	}
	private boolean evaluationRequired;

	public boolean getAlwaysShowChecksum()
	{
		return this._alwaysShowCheckSum;
	}
	public void setAlwaysShowChecksum(boolean value)
	{
		this._alwaysShowCheckSum = value;
	}

	/**
	 * For the Licensed state, either a matching license state or LicenseCheck status 1 is enough.
	 * For any other state, both a matching state and status 0 are required. Because
	 * matchesLicenseMode runs first in both branches, text[0] is filled even when the result is
	 * false.
	 */
	private boolean checkLicenseStatus(LicensingStage licenseUnregisteredVersion, String[] text)
	{
		if (licenseUnregisteredVersion == LicensingStage.Licensed)
		{
			return matchesLicenseMode(licenseUnregisteredVersion, text) || LicenseCheck.getStatus() == 1;
		}
		return matchesLicenseMode(licenseUnregisteredVersion, text) && LicenseCheck.getStatus() == 0;
	}

	/**
	 * Single-byte key applied to every element of encodedCaptionBytes by xorBytesToString.
	 */
	private static final byte xorKey = 0x71;
	private static final byte[] encodedCaptionBytes = new byte[]
	{
		0x30, 0x22, 0x21, 0x3E, 0x22, 0x34, 0x5F, 0x33, 0x30, 0x23,
		0x32, 0x3E, 0x35, 0x34, 0x51, 0x34, 0x27, 0x30, 0x3D, 0x24,
		0x30, 0x25, 0x38, 0x3E, 0x3F, 0x51, 0x27, 0x34, 0x23, 0x22,
		0x38, 0x3E, 0x3F
	};

	/**
	 * XORs every byte with xorKey and decodes the result with the default text encoding. The
	 * output therefore has as many bytes as the input, and XOR-ing the output bytes with the same
	 * key gives back the input.
	 */
	private static String xorBytesToString(byte[] bytes)
	{
		byte[] decryptedBytes = new byte[bytes.length];
		for (int i = 0; i < bytes.length; i++)
		{
			decryptedBytes[i] = (byte)(bytes[i] ^ xorKey);
		}
		return Encoding.getDefault().getString(decryptedBytes, 0, bytes.length);
	}

	/**
	 * Always overwrites text[0] with the decoded caption bytes before comparing states, so callers
	 * get a value in text[0] whatever the result. The return value is true only when the library's
	 * current license state equals the state passed in.
	 */
	private boolean matchesLicenseMode(LicensingStage licenseUnregisteredVersion, String[] text)
	{
		text[0] = xorBytesToString(encodedCaptionBytes);
		// watermarkData is never assigned in this method, so the Evaluation branch below decodes
		// encodedCaptionBytes again.
		byte[] watermarkData = null;
		if (licenseUnregisteredVersion == LicensingStage.Evaluation)
		{
			text[0] = xorBytesToString(watermarkData != null && watermarkData.length != 0 ? watermarkData : encodedCaptionBytes);
		}
		return (LicenseManager.getLicenseState() == licenseUnregisteredVersion);
	}

	/**
	 * Chooses which caption the renderer draws. The one-element array is an out-parameter that
	 * receives the caption text from the license check. The evaluation caption is used only when
	 * the evaluation check passes and isEvaluationRequired() is false; otherwise CaptionAbove is
	 * drawn.
	 */
	void updateActiveCaption()
	{
		String[] text = new String[]{ null };
		// The license check fills text[0] as a side effect, so evaluationText must be read after
		// this line, not before.
		boolean flag = checkEvaluationMode(LicensingStage.Evaluation, text) && !isEvaluationRequired();
		String evaluationText = text[0];
		if (flag)
		{
			setActiveCaption(_evaluationCaption);
			// The evaluation caption keeps its own constructor text unless the check produced a
			// non-empty string.
			if (!StringUtil.isNullOrEmpty(evaluationText))
			{
				_activeCaption.setText(evaluationText);
			}
		}
		else
		{
			setActiveCaption(_captionAbove);
		}
	}

	private boolean checkEvaluationMode(LicensingStage licenseUnregisteredVersion, String[] text)
	{
		return checkLicenseStatus(licenseUnregisteredVersion, text);
	}

	/**
	 Initializes BarCodeBuilder with the code text "0123456789".
	 */
	public BarCodeBuilder()
	{
		this("0123456789");
	}

	/**
	 Initializes BarCodeBuilder object with Code128 encode type.
	 
	 @param codeText The text to generate barcode image from it
	 */
	public BarCodeBuilder(String codeText)
	{
		// The code text starts empty and is then set through setCodeText, so a null or empty
		// argument throws from the constructor. The display text default is overwritten by that
		// same call.
		this._codeText = "";
		this._display2DText = "0123456789";
		this._secondaryCodeText = StringUtil.EMPTY;
		this._codeTextEncoding = Encoding.getDefault();
		// Every brush is a separate copy, so changing one color field does not affect the shared
		// defaults or the other fields.
		this._codeTextColor = Brush.defaultForeground().copy();
		this._foreColor = Brush.defaultForeground().copy();
		this._backColor = Brush.defaultBackground().copy();
		this._borderColor = Brush.defaultForeground().copy();
		this._codeLocation = 1;
		this._codeTextAlignment = 1;
		this._autoSize = true;
		this._borderDashStyle = 0;
		this._codabarStartSymbol = 'A';
		this._codabarStopSymbol = 'A';
		this._codabarChecksumMode = 1;
		this._australiaPostFormatControlCode = 11;
		this._customerInformationInterpretingType = 2;
		this._enableChecksum = 0;
		this._dataMatrixEncodeMode = 0;
		this._pdf417CompactionMode = 0;
		this._pdf417ErrorLevel = 0;
		this._wideNarrowRatio = 3f;
		this._supplementData = "";
		this._printerName = "";
		this._imageQuality = 0;
		this._qrErrorLevel = 0;
		this._qrEncodeMode = 0;
		this._qrEncodeType = 1;
		this._ecIEncoding = 26;
		this._maxiCodeEncodeMode = 4;
		this._aztecErrorLevel = 23;
		this._itf14BorderType = 2;
		this._macroPdf417SegmentsCount = 0;
		this._macroPdf417SegmentID = 0;
		this._macroPdf417FileID = -1;
		this._filledBars = true;
		this._datamatrixEcc = 0;
		this._dotCodeMask = -1;
		this._aztecSymbolMode = 0;
		this._itf14BorderThickness = -1f;
		this._overrideXDimension = false;
		this._imageWidth = 100f;
		this._imageHeight = 60f;
		this._borderWidth = 0.6f;
		this._xDimension = 0.6f;
		this._yDimension = 2f;
		this._barHeight = 15f;
		this._aspectRatio = 0f;
		this._postnetBarHeightOverrided = false;
		this._postnetShortBarHeight = 5f;
		this._planetShortBarHeightOverrided = false;
		this._planetShortBarHeight = 5f;
		this._codeTextSpace = 1f;
		this._supplementSpace = 4f;
		this._codeTextFont = new FontSettings("Arial", 8f);
		this._margins = new MarginsF(4f, 4f, 1f, 1f);
		this._textRenderingHint = 0;
		// The evaluation caption is the only one created visible. The others start hidden.
		this._activeCaption = new Caption("Example Demo", false, 0, 0f, Brush.defaultForeground().copy(), new FontSettings("Arial", 8f));
		this._evaluationCaption = new Caption("Example", true, 0, 0f, Brush.defaultForeground().copy(), new FontSettings("Arial", 8f));
		this._captionAbove = new Caption("Example Demo", false, 0, 0f, Brush.defaultForeground().copy(), new FontSettings("Arial", 8f));
		this._captionBelow = new Caption("", false, 0, 0f, Brush.defaultForeground().copy(), new FontSettings("Arial", 8f));
		this._rotationAngleF = 0f;
		this._graphicsUnit = 6;
		// 96 by 96 resolution is the default for the rendered bitmap.
		this._resolution = new Resolution(96f, 96f, 0);
		this._barWidthReduction = 0f;
		this.setCodeText(codeText);
		// The encode type is set last. It is still null at this point, so setEncodeType always
		// stores the new value.
		this.setEncodeType(EncodeTypes.CODE_128);
	}

	/**
	 Initializes BarCodeBuilder object with a code text and a symbology type.
	 
	 @param codeText The text to generate barcode image from it
	 @param type The symbology type of the barcode
	 */
	public BarCodeBuilder(String codeText, long type)
	{
		this._codeText = "";
		this._display2DText = "0123456789";
		this._secondaryCodeText = StringUtil.EMPTY;
		this._codeTextEncoding = Encoding.getDefault();
		this._codeTextColor = Brush.defaultForeground().copy();
		this._foreColor = Brush.defaultForeground().copy();
		this._backColor = Brush.defaultBackground().copy();
		this._borderColor = Brush.defaultForeground().copy();
		this._codeLocation = 1;
		this._codeTextAlignment = 1;
		this._autoSize = true;
		this._borderDashStyle = 0;
		this._codabarStartSymbol = 'A';
		this._codabarStopSymbol = 'A';
		this._codabarChecksumMode = 1;
		this._australiaPostFormatControlCode = 11;
		this._customerInformationInterpretingType = 2;
		this._enableChecksum = 0;
		this._dataMatrixEncodeMode = 0;
		this._pdf417CompactionMode = 0;
		this._pdf417ErrorLevel = 0;
		this._wideNarrowRatio = 3f;
		this._supplementData = "";
		this._printerName = "";
		this._imageQuality = 0;
		this._qrErrorLevel = 0;
		this._qrEncodeMode = 0;
		this._qrEncodeType = 1;
		this._ecIEncoding = 26;
		this._maxiCodeEncodeMode = 4;
		this._aztecErrorLevel = 23;
		this._itf14BorderType = 2;
		this._macroPdf417SegmentsCount = 0;
		this._macroPdf417SegmentID = 0;
		this._macroPdf417FileID = -1;
		this._filledBars = true;
		this._datamatrixEcc = 0;
		this._dotCodeMask = -1;
		this._aztecSymbolMode = 0;
		this._itf14BorderThickness = -1f;
		this._overrideXDimension = false;
		this._imageWidth = 100f;
		this._imageHeight = 60f;
		this._borderWidth = 0.6f;
		this._xDimension = 0.6f;
		this._yDimension = 2f;
		this._barHeight = 15f;
		this._aspectRatio = 0f;
		this._postnetBarHeightOverrided = false;
		this._postnetShortBarHeight = 5f;
		this._planetShortBarHeightOverrided = false;
		this._planetShortBarHeight = 5f;
		this._codeTextSpace = 1f;
		this._supplementSpace = 4f;
		this._codeTextFont = new FontSettings("Arial", 8f);
		this._margins = new MarginsF(4f, 4f, 1f, 1f);
		this._textRenderingHint = 0;
		this._activeCaption = new Caption("Example Demo", false, 0, 0f, Brush.defaultForeground().copy(), new FontSettings("Arial", 8f));
		this._evaluationCaption = new Caption("Example", true, 0, 0f, Brush.defaultForeground().copy(), new FontSettings("Arial", 8f));
		this._captionAbove = new Caption("Example Demo", false, 0, 0f, Brush.defaultForeground().copy(), new FontSettings("Arial", 8f));
		this._captionBelow = new Caption("", false, 0, 0f, Brush.defaultForeground().copy(), new FontSettings("Arial", 8f));
		this._rotationAngleF = 0f;
		this._graphicsUnit = 6;
		this._resolution = new Resolution(96f, 96f, 0);
		this._barWidthReduction = 0f;
		this.setCodeText(codeText);
		// The bit value is converted to an encode type the same way setSymbologyType converts it.
		this.setEncodeType(EncodeTypeChecks.fromBits(type));
	}

	/**
	 Initializes BarCodeBuilder object with CodeText string and BaseEncodeType.
	 
	 @param codeText The text to generate barcode image from it
	 @param type The Type of the Barcode to be generated
	 */
	public BarCodeBuilder(String codeText, BaseEncodeType type)
	{
		this._codeText = "";
		this._display2DText = "0123456789";
		this._secondaryCodeText = StringUtil.EMPTY;
		this._codeTextEncoding = Encoding.getDefault();
		this._codeTextColor = Brush.defaultForeground().copy();
		this._foreColor = Brush.defaultForeground().copy();
		this._backColor = Brush.defaultBackground().copy();
		this._borderColor = Brush.defaultForeground().copy();
		this._codeLocation = 1;
		this._codeTextAlignment = 1;
		this._autoSize = true;
		this._borderDashStyle = 0;
		this._codabarStartSymbol = 'A';
		this._codabarStopSymbol = 'A';
		this._codabarChecksumMode = 1;
		this._australiaPostFormatControlCode = 11;
		this._customerInformationInterpretingType = 2;
		this._enableChecksum = 0;
		this._dataMatrixEncodeMode = 0;
		this._pdf417CompactionMode = 0;
		this._pdf417ErrorLevel = 0;
		this._wideNarrowRatio = 3f;
		this._supplementData = "";
		this._printerName = "";
		this._imageQuality = 0;
		this._qrErrorLevel = 0;
		this._qrEncodeMode = 0;
		this._qrEncodeType = 1;
		this._ecIEncoding = 26;
		this._maxiCodeEncodeMode = 4;
		this._aztecErrorLevel = 23;
		this._itf14BorderType = 2;
		this._macroPdf417SegmentsCount = 0;
		this._macroPdf417SegmentID = 0;
		this._macroPdf417FileID = -1;
		this._filledBars = true;
		this._datamatrixEcc = 0;
		this._dotCodeMask = -1;
		this._aztecSymbolMode = 0;
		this._itf14BorderThickness = -1f;
		this._overrideXDimension = false;
		this._imageWidth = 100f;
		this._imageHeight = 60f;
		this._borderWidth = 0.6f;
		this._xDimension = 0.6f;
		this._yDimension = 2f;
		this._barHeight = 15f;
		this._aspectRatio = 0f;
		this._postnetBarHeightOverrided = false;
		this._postnetShortBarHeight = 5f;
		this._planetShortBarHeightOverrided = false;
		this._planetShortBarHeight = 5f;
		this._codeTextSpace = 1f;
		this._supplementSpace = 4f;
		this._codeTextFont = new FontSettings("Arial", 8f);
		this._margins = new MarginsF(4f, 4f, 1f, 1f);
		this._textRenderingHint = 0;
		this._activeCaption = new Caption("Example Demo", false, 0, 0f, Brush.defaultForeground().copy(), new FontSettings("Arial", 8f));
		this._evaluationCaption = new Caption("Example", true, 0, 0f, Brush.defaultForeground().copy(), new FontSettings("Arial", 8f));
		this._captionAbove = new Caption("Example Demo", false, 0, 0f, Brush.defaultForeground().copy(), new FontSettings("Arial", 8f));
		this._captionBelow = new Caption("", false, 0, 0f, Brush.defaultForeground().copy(), new FontSettings("Arial", 8f));
		this._rotationAngleF = 0f;
		this._graphicsUnit = 6;
		this._resolution = new Resolution(96f, 96f, 0);
		this._barWidthReduction = 0f;
		this.setCodeText(codeText);
		this.setEncodeType(type);
	}

	/**
	 * After this call the font and caption fields are null, so the builder is not meant to render
	 * again. The engine is reset but kept.
	 */
	protected void dispose(boolean disposing)
	{
		if (this.getCodeTextFontSetting() != null)
		{
			_codeTextFont.dispose();
			_codeTextFont = null;
		}
		if (_activeCaption != null)
		{
			_activeCaption.dispose();
			_activeCaption = null;
		}
		if (_captionBelow != null)
		{
			_captionBelow.dispose();
			_captionBelow = null;
		}

		if (_evaluationCaption != null)
		{
			_evaluationCaption.dispose();
			_evaluationCaption = null;
		}

		if (_captionAbove != null)
		{
			_captionAbove.dispose();
			_captionAbove = null;
		}
		if (this._encodeEngine != null)
		{
			this._encodeEngine.reset();
		}
	}

	/**
	 Renders the barcode image with the current settings.
	 
	 @return The rendered barcode bitmap
	 */
	BitmapImage buildBarCodeBitmap()
	{
		// Rendering always starts from a newly prepared engine. getEncodeEngine() is non-null
		// after this call.
		prepareBarCode();

		return getEncodeEngine().render();
	}

	/**
	 Renders the barcode image with the current settings.
	 
	 @return The rendered barcode image
	 */
	public java.awt.image.BufferedImage generateBarCodeImage()
	{
		return BitmapImage.toBufferedImage(this.buildBarCodeBitmap());
	}

	/**
	 Resets the previous encode engine and creates a new one for the current encode type
	 */
	private void createEncodeEngine()
	{
		// The previous engine is reset before it is replaced.
		if (this._encodeEngine != null)
		{
			this._encodeEngine.reset();
		}

		// The factory receives this builder, so the engine is created from the builder's current
		// encode type and the builder itself.
		this._encodeEngine = BarcodeEncoderFactory.create(this.getEncodeType(), this);
	}

	/**
	 Creates the encode engine and selects the caption to draw
	 */
	private void prepareBarCode()
	{
		// A fresh engine is built on every render or measure, so every setting changed since the
		// previous call is picked up. The caption is chosen after the engine exists and before
		// rendering.
		this.createEncodeEngine();

		this.updateActiveCaption();
	}

	/**
	 Rotates the barcode by 90 degrees.
	 */
	@Override
	public void rotate()
	{
		// Each call accumulates onto the current RotationAngleF rather than setting it, so four
		// calls return to 0.
		rotate(0, 90);
	}

	/**
	 Rotates the barcode by the given angle.
	 
	 @param angle Rotate angle in degrees
	 */
	@Override
	public void rotate(float angle)
	{
		rotate(0, angle);
	}

	/**
	 Rotates the barcode by the given angle in the given direction.
	 
	 @param direction 0 adds the angle to RotationAngleF, any other value subtracts it
	 @param angle Rotate angle in degrees
	 */
	@Override
	public void rotate(int direction, float angle)
	{
		// Direction 0 adds the angle and every other value subtracts it. For example, rotate(1,
		// 90) from 0 stores -90, and rotate(0, 90) from 300 stores 30 after the modulo in
		// setRotationAngleF.
		if (direction == 0)
		{
			this.setRotationAngleF(this.getRotationAngleF() + angle);
		}
		else
		{
			this.setRotationAngleF(this.getRotationAngleF() - angle);
		}

	}

	/**
	 Print BarCode image. You can set printer name by calling setPrinterName method,
	 otherwise the default printer is used.
	 */
	public void print() throws javax.print.PrintException
	{
		javax.print.DocFlavor flavor = javax.print.DocFlavor.SERVICE_FORMATTED.PRINTABLE;
		java.awt.print.Printable printable = new java.awt.print.Printable()
		{
			@Override
			public int print(java.awt.Graphics graphics, java.awt.print.PageFormat pageFormat, int pageIndex) throws java.awt.print.PrinterException
			{
				// Only page index 0 exists, so the barcode prints on exactly one page.
				if (pageIndex > 0)
				{
					return NO_SUCH_PAGE;
				}

				// The barcode is rendered inside the print callback, so it uses the settings in
				// effect when the print system asks for the page.
				BitmapImage bitmap = getRenderedImage();
				java.awt.image.BufferedImage image = BitmapImage.toBufferedImage(bitmap);
				// The image is drawn at the top-left of the graphics context without any scaling.
				graphics.drawImage(image, 0, 0, null);
				return PAGE_EXISTS;
			}
		};

		javax.print.SimpleDoc doc = new javax.print.SimpleDoc(printable, flavor, null);
		// The default print service is used unless a service with exactly the configured name is
		// found below.
		javax.print.PrintService printerService = javax.print.PrintServiceLookup.lookupDefaultPrintService();
		String printerName = getPrinterName();
		if (printerName != null && printerName.length() > 0)
		{
			javax.print.PrintService[] printerList = javax.print.PrintServiceLookup.lookupPrintServices(flavor, null);
			for (PrintService aPrinterList : printerList)
			{
				// Names are compared with equals, so the match is exact and case-sensitive. When
				// nothing matches, the default service stays selected.
				if (aPrinterList.getName().equals(printerName))
				{
					printerService = aPrinterList;
					break;
				}
			}
		}
		PrintRequestAttributeSet attributes = new HashPrintRequestAttributeSet();
		// The printable area starts at the origin and is 8 by 11 inches, taken in order from
		// printableAreaMargins.
		MediaPrintableArea area = new MediaPrintableArea(BarCodeBuilder.printableAreaMargins[0], BarCodeBuilder.printableAreaMargins[1], BarCodeBuilder.printableAreaMargins[2], BarCodeBuilder.printableAreaMargins[3], MediaPrintableArea.INCH);
		attributes.add(area);
		DocPrintJob job = printerService.createPrintJob();
		job.print(doc, attributes);
	}

	/**
	 Gets the minimum size of the barcode with all the text that it may contain.
	 
	 @return Returns the minimum size of the barcode with all the text that it may contain.
	 */
	public Dimension2D getMinimumBarCodeSize()
	{
		// Measuring also rebuilds the engine, so the size reflects the current settings and
		// caption.
		prepareBarCode();

		BarCodeMeasure m_barCodeMeasure = getEncodeEngine().getNaturalSize();
		// The result of this first conversion is discarded. The value returned is from the second
		// call.
		BarCodeMeasure.toDimension2D(m_barCodeMeasure);
		return BarCodeMeasure.toDimension2D(m_barCodeMeasure);

	}

	/**
	 Renders only the barcode bars at scale 1.
	 */
	BitmapImage renderOnlyBarCodeBitmap()
	{
		// A scale factor of 1 renders the bars at their natural size.
		return renderScaledBarCodeBitmap(1);
	}


	/**
	 Returns the image containing only barcode bars, i.e. without text, borders, etc.
	 
	 @return The image containing barcode bars only.
	 */
	public java.awt.image.BufferedImage getOnlyBarCodeImage()
	{
		return BitmapImage.toBufferedImage(renderOnlyBarCodeBitmap());
	}


	/**
	 Renders only the barcode bars scaled by the given factor and reports the encoded image size.
	 
	 @param scaleFactor Scale factor to inflate barcode
	 */
	BitmapImage renderScaledBarCodeBitmap(int scaleFactor)
	{
		prepareBarCode();
		BitmapImage bitmap = getEncodeEngine().renderScaled(scaleFactor);
		// The JPEG is encoded only to measure its size for the metrics report. The bitmap that is
		// returned is the unencoded one from renderScaled.
		ByteStream memoryStream = new ByteBuffer2();
		try
		{
			bitmap.saveToFormat(memoryStream, com.aspose.barcode.internal.imaging3.ImageFormat.jpeg());

			// size in megabytes
			MetricsReporter.getInstance().report(((double)memoryStream.getLength() / (1024 * 1024)));
		}
		finally
		{
			if (memoryStream != null) memoryStream.dispose();
		}

		return bitmap;
	}

	/**
	 Returns the image containing only barcode bars, scaled by the given factor.
	 
	 @param scaleFactor Scale factor to inflate barcode
	 */
	public java.awt.image.BufferedImage getOnlyBarCodeImage(int scaleFactor)
	{
		return BitmapImage.toBufferedImage(renderScaledBarCodeBitmap(scaleFactor));
	}

	/**
	 Renders the barcode to the given size and reports the encoded image size.
	 */
	BitmapImage renderCustomSizeBitmap(BarCodeSize imageSize, boolean allowSpaceAround)
	{
		prepareBarCode();

		// The size is copied so the engine does not receive the caller's BarCodeSize instance.
		BitmapImage bitmap = getEncodeEngine().renderToSize(imageSize.copy(), allowSpaceAround);
		ByteStream memoryStream = new ByteBuffer2();
		try
		{
			bitmap.saveToFormat(memoryStream, com.aspose.barcode.internal.imaging3.ImageFormat.jpeg());

			// Reports the JPEG-encoded size in megabytes, as in renderScaledBarCodeBitmap.
			MetricsReporter.getInstance().report(((double)memoryStream.getLength() / (1024 * 1024)));
		}
		finally
		{
			if (memoryStream != null) memoryStream.dispose();
		}

		return bitmap;
	}


	/**
	 Renders barcode image to user defined size (in pixels).
	 
	 @param customBarCodeSize The size of the image to render.
	 @param allowSpaceAround Whether space around the barcode is allowed
	 
	 @return Image of barcode with user defined size.
	 */
	public java.awt.image.BufferedImage getCustomSizeBarCodeImage(java.awt.Dimension customBarCodeSize, boolean allowSpaceAround)
	{
		return BitmapImage.toBufferedImage(renderCustomSizeBitmap(BarCodeSize.fromDimension(customBarCodeSize), allowSpaceAround));
	}

	/**
	 Renders barcode image to user defined size.
	 
	 @param customBarCodeWidth	The width of the user defined image.
	 @param customBarCodeHeight	The height of the user defined image.
	 @param allowSpaceAround Whether space around the barcode is allowed
	 
	 @return Image of barcode with user defined size.
	 */
	public java.awt.image.BufferedImage getCustomSizeBarCodeImage(float customBarCodeWidth, float customBarCodeHeight, boolean allowSpaceAround)
	{
		prepareBarCode();
		BitmapImage bitmap = getEncodeEngine().renderToSizeXY(customBarCodeWidth, customBarCodeHeight, allowSpaceAround);
		ByteStream memoryStream = new ByteBuffer2();
		try
		{
			// As in the other custom-size path, the JPEG encoding is used only for the size
			// report. The method returns the bitmap's own image.
			bitmap.saveToFormat(memoryStream, com.aspose.barcode.internal.imaging3.ImageFormat.jpeg());

			// publish measuring
			MetricsReporter.getInstance().report(((double)memoryStream.getLength() / (1024 * 1024)));
		}
		finally
		{
			memoryStream.close();
		}
		return bitmap.getBufferedImage();
	}

	/**
	 Saves the barcode image to a file; the format is chosen by the file extension.
	 */
	@Override
	public void save(String filename)
	{
		// The format index comes from the file extension. An IOException is rethrown as an
		// unchecked exception, since this overload declares no checked exception.
		try
		{
			save(filename, ImageFormatParser.parseImageFormat(PathUtil.getExtension(filename)).getValue());
		}
		catch (IOException e)
		{
			throw new java.io.UncheckedIOException(e);
		}
	}

	@Override
	public void save(String filename, ImageFormat format) throws IOException
	{
		// Maps the ImageFormat to the integer index that save(stream, int) switches on.
		save(filename, ImageEncoder.formatToCode(format));
	}

	public void save(java.io.OutputStream stream, ImageFormat format) throws IOException
	{
		save(stream, ImageEncoder.formatToCode(format));
	}

	/**
	 Saves the barcode image to the stream and closes it, except for TIFF in CMYK.
	 */
	@Override
	public void save(java.io.OutputStream stream, int format) throws IOException
	{
		// Format 5 writes straight to the caller's stream and leaves it open. Every other format
		// is first encoded into memory, then copied out, and the caller's stream is flushed and
		// closed.
		switch (format)
		{
			case 5: // TIFF in CMYK
				MatrixImageCodec.write(buildBarCodeBitmap(), ByteStream.fromOutputStream(stream));
				break;
			default:
				// The image is encoded into a memory buffer first, so nothing reaches the caller's
				// stream if rendering or encoding throws.
				ByteStream memoryStream = new ByteBuffer2();

				memoryStream.setPosition(0L);
				writeToStream(memoryStream, format);

				// The position must be rewound after writing, or the read below would start at the
				// end of the buffer and copy nothing.
				memoryStream.setPosition(0L);

				// The whole encoded image is held in one array whose length is cast to int, so its
				// size must fit in an int.
				byte[] memoryStreamArray = new byte[(int)memoryStream.getLength()];

				memoryStream.read(memoryStreamArray, 0, memoryStreamArray.length);

				stream.write(memoryStreamArray, 0, memoryStreamArray.length);
				stream.flush();
				stream.close();
		}
	}

	void writeToStream(ByteStream stream, int exportFormat) throws IOException
	{
		// The tracker is created on the target stream before rendering so it can report memory use
		// for this write once the bitmap is saved.
		MemoryUsageTracker memoryUsageTracker = new MemoryUsageTracker(stream);
		BitmapImage bitmap = buildBarCodeBitmap();
		// The codec is chosen from the integer export format, so the index must be one
		// ImageEncoder.codecFor recognises.
		bitmap.saveToFormat(stream, ImageEncoder.codecFor(exportFormat));

		// report metrics of memory usage
		memoryUsageTracker.reportMemoryUsage();
	}

	@Override
	public void save(String filename, int format) throws IOException
	{
		// The FileOutputStream is closed here for every format, including 5 and failed saves.
		try (java.io.FileOutputStream stream = new java.io.FileOutputStream(filename))
		{
			save(stream, format);
		}
	}

	@Deprecated
	public void saveAsEmf(String fileName) throws IOException
	{
		// Delegates with format index 6 through the filename path.
		save(fileName, 6);
	}

	@Deprecated
	public void saveAsEmf(java.io.OutputStream stream) throws IOException
	{
		save(stream, 6);
	}

	private void writeToStreamWithFormat(ByteStream stream, ImageFormat imageFormat) throws IOException
	{
		writeToStream(stream, ImageEncoder.formatToCode(imageFormat));
	}

	@Deprecated
	public void saveAsTiffInCMYK(String filename) throws IOException
	{
		// Format index 5 takes the CMYK TIFF branch in save(stream, int).
		save(filename, 5);
	}

	/**
	 Exports the Object into a XML file.
	 
	 @param xmlFile The filename of the XML file.
	 
	 @return <c>true</c> if the file exists after export, otherwise <c>false</c>
	 */
	public boolean exportToXml(String xmlFile)
	{
		// Serializes this builder, reports the file size in megabytes, and returns whether the
		// file exists afterwards.
		XmlSerializationHelper.serialize(this, xmlFile, MathUtil.typeOf(BarCodeBuilder.class));
		FileInfo fileInfo = new FileInfo(xmlFile);
		MetricsReporter.getInstance().report(((double)fileInfo.getLength() / (1024 * 1024)));
		return FileSystem.exists(xmlFile);
	}

	/**
	 Import the XML file to the BarCodeBuilder object
	 
	 @param xmlFile The filename of the XML file.
	 */
	public static BarCodeBuilder importFromXml(String xmlFile)
	{
		// Returns whatever the deserializer produces, cast to BarCodeBuilder.
		return (BarCodeBuilder)XmlSerializationHelper.deserialize(xmlFile, MathUtil.typeOf(BarCodeBuilder.class));
	}

	@Override
	public String toString()
	{
		// Formatted with the invariant culture, so the output does not depend on the current
		// locale.
		return StringUtil.format(CultureInfo.getInvariantCulture(), "BarCode: {0}:{1}", new Object[]{ this.getEncodeType(), this.getCodeText() });
	}

	/**
	 Mark whether the barcode bars are filled rectangles.
	 
	 @return The filledBars property value
	 */
	@Description(value = "whether bars are filled")
	@PropertyGroup(value = "BarCode")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public boolean getFilledBars()
	{
		return _filledBars;
	}
	@Description(value = "whether bars are filled")
	@PropertyGroup(value = "BarCode")
	@Browsable(value = true)
	@Designable(value = true)
	@Editable(value = true)
	public void setFilledBars(boolean value)
	{
		_filledBars = value;
	}

	public int getDatamatrixEcc()
	{
		return _datamatrixEcc;
	}
	public void setDatamatrixEcc(int value)
	{
		this._datamatrixEcc = value;
	}


	/**
	 Gets the bar width reduction.
	 */
	@Experimental
	public float getBarWidthReduction()
	{
		return this._barWidthReduction;
	}
	/**
	 Sets the bar width reduction.
	 */
	@Experimental
	public void setBarWidthReduction(float value)
	{
		_barWidthReduction = value;
	}

	/**
	 Flag which shows that XDimension was overrided.
	 */
	public boolean isOverridedDimensionX()
	{
		return _overrideXDimension;
	}
}
