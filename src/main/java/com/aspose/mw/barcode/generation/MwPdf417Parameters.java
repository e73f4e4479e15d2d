/*
 * Adapts PDF417 settings for callers that deal in ints, floats, booleans and charset names.
 * Compaction mode and error level cross as the number from each constant's getValue(), found by a
 * scan on set. Numeric and flag settings pass straight through, and the text encoding crosses as a
 * charset name. Nothing is cached: every call goes to the native parameters, and any exception is
 * printed and rethrown as MwBarcodeException carrying only its message.
 */
package com.aspose.mw.barcode.generation;

import com.aspose.barcode.generation.Pdf417CompactionMode;
import com.aspose.barcode.generation.Pdf417ErrorLevel;
import com.aspose.barcode.generation.Pdf417Parameters;
import com.aspose.mw.barcode.MwBarcodeException;
import com.aspose.mw.barcode.MwJavaWrapper;

import java.nio.charset.Charset;

public class MwPdf417Parameters extends MwJavaWrapper<Pdf417Parameters> {
    /**
     * Empty because every accessor reads or writes the native parameters directly and no wrapper
     * objects are kept.
     */
    protected void init() {
    }

    public MwPdf417Parameters(Pdf417Parameters nativeObject) throws MwBarcodeException {
        super(nativeObject);
    }

    public int getPdf417CompactionMode() throws MwBarcodeException {
        try {
            return this.getNativeObject().getPdf417CompactionMode().getValue();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public void setPdf417CompactionMode(int value) throws MwBarcodeException {
        try {
            // Scans for the constant whose getValue() equals value and applies the first match.
            // With no match the loop simply finishes, so an unknown number leaves the compaction
            // mode unchanged and raises nothing.
            for(Pdf417CompactionMode q : Pdf417CompactionMode.values()) {
                if(q.getValue() ==  value) {
                    this.getNativeObject().setPdf417CompactionMode(q);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public int getPdf417ErrorLevel() throws MwBarcodeException {
        try {
            return this.getNativeObject().getPdf417ErrorLevel().getValue();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public void setPdf417ErrorLevel(int value) throws MwBarcodeException {
        try {
            // This is the same scan as for compaction mode. For example, a number that no
            // Pdf417ErrorLevel constant reports falls through every iteration, and the error level
            // keeps its previous setting.
            for(Pdf417ErrorLevel q : Pdf417ErrorLevel.values()) {
                if(q.getValue() ==  value) {
                    this.getNativeObject().setPdf417ErrorLevel(q);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public boolean getPdf417Truncate() throws MwBarcodeException {
        try {
            return this.getNativeObject().getPdf417Truncate();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public void setPdf417Truncate(boolean value) throws MwBarcodeException {
        try {
            this.getNativeObject().setPdf417Truncate(value);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public int getColumns() throws MwBarcodeException {
        try {
            return this.getNativeObject().getColumns();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    /**
     * Columns and rows go to the native object unchecked, so any range the native setter enforces
     * shows up here as MwBarcodeException.
     */
    public void setColumns(int value) throws MwBarcodeException {
        try {
            this.getNativeObject().setColumns(value);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public int getRows() throws MwBarcodeException {
        try {
            return this.getNativeObject().getRows();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public void setRows(int value) throws MwBarcodeException {
        try {
            this.getNativeObject().setRows(value);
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

    /**
     * The ratio is forwarded as given, and this wrapper applies no bounds.
     */
    public void setAspectRatio(float value) throws MwBarcodeException {
        try {
            this.getNativeObject().setAspectRatio(value);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public int getPdf417MacroFileID() throws MwBarcodeException {
        try {
            return this.getNativeObject().getPdf417MacroFileID();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    /**
     * The file ID, segment ID and segments count are each forwarded on their own, with no
     * cross-checks between them in this wrapper.
     */
    public void setPdf417MacroFileID(int value) throws MwBarcodeException {
        try {
            this.getNativeObject().setPdf417MacroFileID(value);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public int getPdf417MacroSegmentID() throws MwBarcodeException {
        try {
            return this.getNativeObject().getPdf417MacroSegmentID();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public void setPdf417MacroSegmentID(int value) throws MwBarcodeException {
        try {
            this.getNativeObject().setPdf417MacroSegmentID(value);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public int getPdf417MacroSegmentsCount() throws MwBarcodeException {
        try {
            return this.getNativeObject().getPdf417MacroSegmentsCount();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public void setPdf417MacroSegmentsCount(int value) throws MwBarcodeException {
        try {
            this.getNativeObject().setPdf417MacroSegmentsCount(value);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public String getCodeTextEncoding() throws MwBarcodeException {
        try {
            // displayName() gives the name for the native charset. For the standard charsets it
            // equals the canonical name, for example UTF-8, which setCodeTextEncoding accepts back
            // through Charset.forName.
            return this.getNativeObject().getCodeTextEncoding().displayName();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public void setCodeTextEncoding(String codeTextEncoding) throws MwBarcodeException {
        try {
            // Charset.forName accepts canonical names and aliases. A null, malformed or
            // unsupported name throws IllegalArgumentException, IllegalCharsetNameException or
            // UnsupportedCharsetException before the native setter runs, so the encoding is left
            // unchanged and the caller gets MwBarcodeException.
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
