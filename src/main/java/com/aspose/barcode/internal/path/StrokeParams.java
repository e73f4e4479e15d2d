/*
 * Holds the pen returned by deepClone of the given pen, with its width raised to at least
 * minWidth, plus the width before raising. For width 0.5 and minWidth 1 the pen gets width 1,
 * while original and safe width stay 0.5.
 */
package com.aspose.barcode.internal.path;

import com.aspose.barcode.internal.drawing3.Pen;

public class StrokeParams {
    private final Pen _pen;
    private final float _originalWidth;
    private final float _minWidth;

    public StrokeParams(Pen pen, float minWidth) {
        _pen = (Pen) pen.deepClone();
        _minWidth = minWidth;
        _originalWidth = _pen.getWidth();
        if (_pen.getWidth() < _minWidth) {
            _pen.setWidth(_minWidth);
        }
    }

    public Pen getPen() {
        return _pen;
    }

    public float getEffectiveWidth() {
        return Math.max(_pen.getWidth(), _minWidth);
    }

    public float getOriginalWidth() {
        return _originalWidth;
    }

    /**
     * Falls back to 1 when the original width is zero or negative.
     */
    public float getSafeWidth() {
        return _originalWidth > 0 ? _originalWidth : 1;
    }

    public float getMinWidth() {
        return _minWidth;
    }
}
