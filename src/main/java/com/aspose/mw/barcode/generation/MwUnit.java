/*
 * Wraps a library Unit measurement so callers can read or set its size in pixels, inches,
 * millimeters, points or document units. A wrapper is built either around an existing Unit or from
 * a value and a GraphicsUnit index through UnitConverter.of. Each getter and setter turns any
 * exception from the wrapped Unit into an MwBarcodeException that carries only the message.
 * Equality, hashing and text all come from the wrapped Unit, so two wrappers over equal Units
 * compare equal.
 */
package com.aspose.mw.barcode.generation;

import com.aspose.barcode.generation.GraphicsUnit;
import com.aspose.barcode.generation.Unit;
import com.aspose.barcode.generation.UnitConverter;
import com.aspose.mw.barcode.MwBarcodeException;
import com.aspose.mw.barcode.MwJavaWrapper;

public class MwUnit extends MwJavaWrapper<Unit> {
    public MwUnit(float value, int graphicsUnit) throws MwBarcodeException {
        // graphicsUnit is an index into GraphicsUnit.values() in declaration order, so 0 selects
        // the first constant; an out-of-range index throws ArrayIndexOutOfBoundsException here
        // rather than MwBarcodeException.
        this(UnitConverter.of(value, GraphicsUnit.values()[graphicsUnit]));
    }

    public MwUnit(Unit nativeObject) throws MwBarcodeException {
        super(nativeObject);
    }

    public float getPixels() throws MwBarcodeException {
        try {
            return getNativeObject().getPixels();
        } catch (Exception e) {
            // Only the message is kept, so the original exception type and stack trace are lost to
            // the caller.
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public void setPixels(float value) throws MwBarcodeException {
        try {
            // Writes through to the wrapped Unit; this wrapper keeps no value of its own.
            getNativeObject().setPixels(value);
        } catch (Exception e) {
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public float getInches() throws MwBarcodeException {
        try {
            return getNativeObject().getInches();
        } catch (Exception e) {
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public void setInches(float value) throws MwBarcodeException {
        try {
            getNativeObject().setInches(value);
        } catch (Exception e) {
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public float getMillimeters() throws MwBarcodeException {
        try {
            return getNativeObject().getMillimeters();
        } catch (Exception e) {
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public void setMillimeters(float value) throws MwBarcodeException {
        try {
            getNativeObject().setMillimeters(value);
        } catch (Exception e) {
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public float getPoint() throws MwBarcodeException {
        try {
            return getNativeObject().getPoint();
        } catch (Exception e) {
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public void setPoint(float value) throws MwBarcodeException {
        try {
            getNativeObject().setPoint(value);
        } catch (Exception e) {
            throw new MwBarcodeException(e.getMessage());
        }
    }


    public float getDocument() throws MwBarcodeException {
        try {
            return getNativeObject().getDocument();
        } catch (Exception e) {
            throw new MwBarcodeException(e.getMessage());
        }
    }

    public void setDocument(float value) throws MwBarcodeException {
        try {
            getNativeObject().setDocument(value);
        } catch (Exception e) {
            throw new MwBarcodeException(e.getMessage());
        }
    }

    @Override
    public String toString() {
        return getNativeObject().toString();
    }

    @Override
    public boolean equals(Object obj) {
        // Delegates to the wrapped Unit; another MwUnit is compared through its wrapped Unit.
        if (obj instanceof MwUnit) {
            obj = ((MwUnit) obj).getNativeObject();
        }
        // Any other object, a raw Unit included, is handed as is to Unit.equals.
        return getNativeObject().equals(obj);
    }

    @Override
    public int hashCode() {
        // Uses the same wrapped Unit as equals, so equal wrappers hash alike.
        return getNativeObject().hashCode();
    }


    public float getResolution() {
        // Unlike the unit getters and setters, the resolution methods do not convert exceptions,
        // so whatever the Unit throws reaches the caller unchanged.
        return getNativeObject().getResolution();
    }


    public void updateResolution(float dpi) {
        getNativeObject().updateResolution(dpi);
    }

    @Override
    protected void init() {

    }
}
