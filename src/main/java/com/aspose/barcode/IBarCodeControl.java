/*
 * Declares the contract for a barcode control: paired getters and setters for symbology, size,
 * colors, border, captions, code text and symbology-specific options, plus rotation and saving.
 * Many options travel as plain int or short codes rather than typed values, and the save overloads
 * write the barcode to a file name or an output stream.
 */
package com.aspose.barcode;

import java.awt.Color;
import java.awt.Font;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

public interface IBarCodeControl {
    BaseEncodeType getEncodeType();

    void setEncodeType(BaseEncodeType encodeType);

    /**
     * Returns a long, unlike the int codes used by most other options, so storing the result in an
     * int can drop its high bits.
     */
    long getSymbologyType();

    void setSymbologyType(long symbologyType);

    float getImageWidth();

    void setImageWidth(float imageWidth);

    float getImageHeight();

    void setImageHeight(float imageHeight);

    /**
     * Read-only, because the interface offers no way to assign an image.
     */
    BufferedImage getBarCodeImage();

    float getxDimension();

    void setxDimension(float xDimension);

    float getyDimension();

    void setyDimension(float yDimension);

    Color getBackColor();

    void setBackColor(Color backColor);

    Color getForeColor();

    void setForeColor(Color foreColor);

    boolean getAutoSize();

    void setAutoSize(boolean autoSize);

    float getRotationAngleF();

    void setRotationAngleF(float rotationAngle);

    int getGraphicsUnit();

    void setGraphicsUnit(int graphicsUnit);

    boolean getBorderVisible();

    void setBorderVisible(boolean borderVisible);

    int getBorderDashStyle();

    void setBorderDashStyle(int borderDashStyle);

    float getBorderWidth();

    void setBorderWidth(float borderWidth);

    Color getBorderColor();

    void setBorderColor(Color borderColor);

    Caption getCaptionAbove();

    void setCaptionAbove(Caption captionAbove);

    Caption getCaptionBelow();

    void setCaptionBelow(Caption captionBelow);

    /**
     * Read-only here, unlike the other layout properties.
     */
    MarginsF getMargins();

    Resolution getResolution();

    void setResolution(Resolution resolution);

    String getCodeText();

    void setCodeText(String codeText);

    String getDisplay2DText();

    void setDisplay2DText(String display2DText);

    boolean getPdf417Truncate();

    void setPdf417Truncate(boolean pdf417Truncate);

    int getPdf417ErrorLevel();

    void setPdf417ErrorLevel(int pdf417ErrorLevel);

    int getPdf417CompactionMode();

    void setPdf417CompactionMode(int pdf417CompactionMode);

    float getAspectRatio();

    void setAspectRatio(float aspectRatio);

    int getColumns();

    void setColumns(int columns);

    boolean getEnableEscape();

    void setEnableEscape(boolean enableEscape);

    int getEnableChecksum();

    void setEnableChecksum(int enableChecksum);

    int getAustraliaPostFormatControlCode();

    void setAustraliaPostFormatControlCode(int formatControlCode);

    float getBarHeight();

    void setBarHeight(float barHeight);

    float getWideNarrowRatio();

    void setWideNarrowRatio(float wideNarrowRatio);

    Color getCodeTextColor();

    void setCodeTextColor(Color codeTextColor);

    int getCodeLocation();

    void setCodeLocation(int codeLocation);

    int getCodeTextAlignment();

    void setCodeTextAlignment(int codeTextAlignment);

    float getCodeTextSpace();

    void setCodeTextSpace(float codeTextSpace);

    short getCodabarStartSymbol();

    /**
     * Takes a short, the same type as the CodabarSymbol constants A to D.
     */
    void setCodabarStartSymbol(short codabarStartSymbol);

    short getCodabarStopSymbol();

    void setCodabarStopSymbol(short codabarStopSymbol);

    Font getCodeTextFont();

    void setCodeTextFont(Font codeTextFont);

    String getSupplementData();

    void setSupplementData(String supplementData);

    float getSupplementSpace();

    void setSupplementSpace(float supplementSpace);

    int getImageQuality();

    void setImageQuality(int imageQuality);

    int getTextRenderingHint();

    void setTextRenderingHint(int textRenderingHint);

    float getPostnetShortBarHeight();

    void setPostnetShortBarHeight(float postnetShortBarHeight);

    float getPlanetShortBarHeight();

    void setPlanetShortBarHeight(float planetShortBarHeight);

    /**
     * There are three overloads: one with no argument, one with an angle, and one with a rotation
     * type plus an angle. The interface does not say how they combine with the value from
     * getRotationAngleF.
     */
    void rotate();

    void rotate(float angle);

    void rotate(int rotationType, float angle);

    /**
     * Unlike the other save overloads, this one declares no IOException, so callers are not forced
     * to handle a checked write failure.
     */
    void save(String fileName);

    void save(String fileName, ImageFormat format) throws IOException;

    /**
     * The stream overload takes the format only as an int code, whereas the file-name overloads
     * accept either an ImageFormat or an int.
     */
    void save(OutputStream stream, int format) throws IOException;

    void save(String fileName, int format) throws IOException;
}
