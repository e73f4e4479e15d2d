/*
 * Extends Point2 with a float factor field that starts at zero.
 */
package com.aspose.barcode.internal.settings3;

import com.aspose.barcode.internal.layout5.Point2;

public class EncodeSettings extends Point2 {
    public float factor = 0.0f;
}
