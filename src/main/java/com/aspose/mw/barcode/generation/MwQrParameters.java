/*
 * Adapts QR code settings for int, float and charset-name callers without holding any state.
 * Encode mode, encode type, error level and version travel as the number from getValue(), resolved
 * on set by scanning the enum's constants. ECI encoding and aspect ratio pass straight through,
 * and the text encoding crosses as a charset name. Any exception from the native parameters is
 * printed and rethrown as MwBarcodeException carrying only its message.
 */
package com.aspose.mw.barcode.generation;

import com.aspose.barcode.generation.QREncodeMode;
import com.aspose.barcode.generation.QREncodeType;
import com.aspose.barcode.generation.QRErrorLevel;
import com.aspose.barcode.generation.QRVersion;
import com.aspose.barcode.generation.QrParameters;
import com.aspose.mw.barcode.MwBarcodeException;
import com.aspose.mw.barcode.MwJavaWrapper;

import java.nio.charset.Charset;

public class MwQrParameters extends MwJavaWrapper<QrParameters> { 

    protected void init() {
    }

    public MwQrParameters(QrParameters nativeObject) throws MwBarcodeException {
        super(nativeObject);
    }

    public int getQrECIEncoding() throws MwBarcodeException {
        try {
            return this.getNativeObject().getQrECIEncoding();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    /**
     * Forwarded unchanged with no enum lookup, so any int reaches the native setter, which alone
     * decides whether it is accepted.
     */
    public void setQrECIEncoding(int value) throws MwBarcodeException {
        try {
            this.getNativeObject().setECIEncoding(value);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public int getQrEncodeMode() throws MwBarcodeException {
        try {
            return this.getNativeObject().getQrEncodeMode().getValue();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public void setQrEncodeMode(int value) throws MwBarcodeException {
        try {
            // The first constant whose getValue() equals value is applied and the scan stops. If
            // none matches, the encode mode stays as it was and no exception is raised, so a
            // number outside the enum is silently ignored.
            for(QREncodeMode q : QREncodeMode.values()) {
                if(q.getValue() ==  value) {
                    this.getNativeObject().setEncodeMode(q);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public int getQrEncodeType() throws MwBarcodeException {
        try {
            return this.getNativeObject().getQrEncodeType().getValue();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public void setQrEncodeType(int value) throws MwBarcodeException {
        try {
            // This is the same scan as setQrEncodeMode, run against QREncodeType. The match is on
            // getValue(), not on the constant's position in values().
            for(QREncodeType q : QREncodeType.values()) {
                if(q.getValue() ==  value) {
                    this.getNativeObject().setQrEncodeType(q);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public int getQrErrorLevel() throws MwBarcodeException {
        try {
            return this.getNativeObject().getQrErrorLevel().getValue();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public void setQrErrorLevel(int value) throws MwBarcodeException {
        try {
            // For example, if value equals one constant's getValue(), that level is set and the
            // loop breaks. If it equals none, every constant is checked and the native error level
            // is not touched.
            for(QRErrorLevel q : QRErrorLevel.values()) {
                if(q.getValue() ==  value) {
                    this.getNativeObject().setErrorLevel(q);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public int getQrVersion() throws MwBarcodeException {
        try {
            return this.getNativeObject().getQrVersion().getValue();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public void setQrVersion(int value) throws MwBarcodeException {
        try {
            // Versions are matched the same way, so the int passed must be the number getQrVersion
            // returns, not an ordinal position.
            for(QRVersion q : QRVersion.values()) {
                if(q.getValue() ==  value) {
                    this.getNativeObject().setVersion(q);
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
            return this.getNativeObject().getAspectRatio();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public void setAspectRatio(float value) throws MwBarcodeException {
        try {
            this.getNativeObject().setAspectRatio(value);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public String getCodeTextEncoding() throws MwBarcodeException {
        try {
            // Returns the charset's displayName(), which for standard charsets is the canonical
            // name that setCodeTextEncoding can pass back to Charset.forName.
            return this.getNativeObject().getCodeTextEncoding().displayName();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public void setCodeTextEncoding(String codeTextEncoding) throws MwBarcodeException {
        try {
	        // A null, malformed or unsupported name makes Charset.forName throw before the native
	        // setter runs. The previous encoding then stays and the caller gets
	        // MwBarcodeException.
	        this.getNativeObject().setCodeTextEncoding(Charset.forName(codeTextEncoding));
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public String toString() {
        return this.getNativeObject().toString();
    }

}
