/*
 * Wraps the native Aztec generation parameters, passing error level and aspect ratio straight
 * through and converting the symbol mode to and from its getValue number and the codetext encoding
 * to and from a charset name. Every accessor catches any exception, prints its stack trace and
 * rethrows it as MwBarcodeException carrying only the message, so the original exception type is
 * lost.
 */
package com.aspose.mw.barcode.generation;

import com.aspose.barcode.generation.AztecSymbolMode;
import com.aspose.barcode.generation.AztecParameters;
import com.aspose.mw.barcode.MwBarcodeException;
import com.aspose.mw.barcode.MwJavaWrapper;

import java.nio.charset.Charset;

public class MwAztecParameters extends MwJavaWrapper<AztecParameters> {
    public MwAztecParameters(AztecParameters nativeObject) throws MwBarcodeException {
        super(nativeObject);
    }

    /**
     * Nothing to cache, since every getter reads the native object directly.
     */
    @Override
    protected void init() {

    }

    public int getAztecErrorLevel() throws MwBarcodeException {
        try {
            return getNativeObject().getAztecErrorLevel();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public void setAztecErrorLevel(int value) throws MwBarcodeException {
        try {
            getNativeObject().setAztecErrorLevel(value);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public int getAztecSymbolMode() throws MwBarcodeException {
        try {
            return getNativeObject().getAztecSymbolMode().getValue();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public void setAztecSymbolMode(int value) throws MwBarcodeException {
        try {
            for (AztecSymbolMode symbolMode : AztecSymbolMode.values()){
                // Matched by getValue, not by ordinal as in the Australia Post wrapper; when no
                // constant has the value the loop ends and the mode stays as it was.
                if (symbolMode.getValue() == value){
                    getNativeObject().setAztecSymbolMode(symbolMode);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public float getAspectRatio() throws MwBarcodeException {
        try {
            return getNativeObject().getAspectRatio();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public void setAspectRatio(float value) throws MwBarcodeException {
        try {
            getNativeObject().setAspectRatio(value);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public String getCodeTextEncoding() throws MwBarcodeException {
        try {
            // By default displayName returns the canonical name, such as "UTF-8", which
            // setCodeTextEncoding accepts back.
            return getNativeObject().getCodeTextEncoding().displayName();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public void setCodeTextEncoding(String codeTextEncoding) throws MwBarcodeException {
        try {
            // Charset.forName throws for an unknown or malformed name and for null before the
            // native setter is reached, so a bad name leaves the encoding unchanged.
            getNativeObject().setCodeTextEncoding(Charset.forName(codeTextEncoding));
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    @Override
    public String toString() {
        return getNativeObject().toString();
    }
}
