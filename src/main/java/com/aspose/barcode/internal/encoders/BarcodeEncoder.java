/*
 * Abstract base for the symbology encoders. It reads the encode type and checksum mode from the
 * parameter object once, at construction, and keeps two strings that subclasses fill while
 * encoding: the shown text and the checksum. Several setters and getters are aliases for these two
 * fields. Subclasses implement encode, may call validateCodetext, and may override the
 * normalizeData and transformText hooks, which return their input unchanged by default. The
 * error-message getters all produce the same text as getInvalidDataMessage.
 */
package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.generation.BaseEncodeType;
import com.aspose.barcode.generation.EnableChecksum;
import com.aspose.barcode.generation.TextProvider;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.parameters.BarcodeParameters2;

/**
 * Base encoder
 *
 */
public abstract class BarcodeEncoder implements TextProvider {
    /**
     * Backs getText, getDisplayText and getCodeText; setText, setDisplayText, setCodeText and
     * setData all write it, so the last call wins. Starts empty until an encoder sets it.
     */
    private String text;
    /**
     * Backs getChecksum and getLabel; setChecksum and setChecksumText write it. Stays empty when
     * an encoder computes no checksum.
     */
    private String checksum;
    private final boolean checksumRequired;
    private final BaseEncodeType encodeType;
    private final EnableChecksum checksumMode;
    private final BarcodeParameters2 settings;

    /**
     * The settings values are read here once; the parameter object itself is kept and returned by
     * getSettings and getParameters.
     */
    protected BarcodeEncoder(BarcodeParameters2 e) {
        text = "";
        checksum = "";
        settings = e;
        checksumRequired = e.isShowBorder();
        encodeType = e.getEncodeType();
        checksumMode = e.getChecksum();
    }

    public boolean isChecksumRequired() {
        return checksumRequired;
    }

    public BaseEncodeType getEncodeType() {
        return encodeType;
    }

    public EnableChecksum getChecksumMode() {
        return checksumMode;
    }

    public BarcodeParameters2 getSettings() {
        return settings;
    }

    public BarcodeParameters2 getParameters() {
        return getSettings();
    }

    public EnableChecksum getEnableChecksum() {
        return getChecksumMode();
    }

    protected void setChecksum(String value) {
        checksum = value;
    }

    protected void setChecksumText(String value) {
        setChecksum(value);
    }

    public String getChecksum() {
        return checksum;
    }

    @Override
    public String getLabel() {
        return checksum;
    }

    @Override
    public String getText() {
        return text;
    }

    protected void setText(String value) {
        text = value;
    }

    /**
     * The text shown with the bars; encoders set it while encoding.
     */
    @Override
    public String getDisplayText() {
        return text;
    }

    protected void setDisplayText(String value) {
        text = value;
    }

    protected String getCodeText() {
        return getDisplayText();
    }

    protected void setCodeText(String value) {
        setDisplayText(value);
    }

    protected void setData(String value) {
        setDisplayText(value);
    }

    protected String getInvalidDataMessage() {
        // The {0} placeholder is filled with the encode type, so the message names the symbology
        // that rejected the codetext.
        return StringUtil.format("Symbology {0} - codetext is invalid.", new Object[]{encodeType});
    }

    protected String getErrorMessage() {
        return getInvalidDataMessage();
    }

    protected String getInvalidValueMessage() {
        return getInvalidDataMessage();
    }

    /**
     * Rejects an empty code text.
     */
    protected void validateCodetext(String codeText) {
        // Null counts as empty here, so both null and "" throw.
        if (StringUtil.isNullOrEmpty(codeText))
            throw new BarCodeException(getInvalidDataMessage());
    }

    /**
     * Identity by default; an override can strip or pad the input before encoding.
     */
    protected String normalizeData(String data) {
        return data;
    }

    protected String transformText(String data) {
        return data;
    }

    @Override
    public abstract String encode(String codeText);
}
