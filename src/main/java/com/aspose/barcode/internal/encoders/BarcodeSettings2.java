/*
 * Holds five independent settings: a base encode type, a 2D component type, an enabled flag,
 * PDF417 parameters and checksum parameters. Each getter returns whatever its setter last stored,
 * with no validation and no link between properties.
 */
package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.generation.BaseEncodeType;
import com.aspose.barcode.generation.TwoDComponentType;
import com.aspose.barcode.internal.parameters.ChecksumParameters;
import com.aspose.barcode.internal.parameters.Pdf417Parameters2;

public class BarcodeSettings2 {
    private BaseEncodeType baseEncodeType;

    public BaseEncodeType getBaseEncodeType() { return baseEncodeType; }

    public void setBaseEncodeType(BaseEncodeType value) { baseEncodeType = value; }

    private TwoDComponentType twoDComponentType;

    public TwoDComponentType getTwoDComponentType() { return twoDComponentType; }

    public void setTwoDComponentType(TwoDComponentType value) { twoDComponentType = value; }

    /**
     * Starts false until setEnabled is called; the reference fields likewise start null.
     */
    private boolean enabled;

    public boolean isEnabled() { return enabled; }

    public void setEnabled(boolean value) { enabled = value; }

    private Pdf417Parameters2 symbology;

    public Pdf417Parameters2 getSymbology() { return symbology; }

    public void setSymbology(Pdf417Parameters2 value) { symbology = value; }

    private ChecksumParameters settings;

    public ChecksumParameters getSettings() { return settings; }

    public void setSettings(ChecksumParameters value) { settings = value; }
}
