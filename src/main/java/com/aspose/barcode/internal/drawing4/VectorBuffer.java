package com.aspose.barcode.internal.drawing4;

import com.aspose.barcode.internal.arrays.SystemArray;

/**
 * Holds parallel float values and colors.
 */
public final class VectorBuffer {
    private float[] values;
    private com.aspose.barcode.internal.drawing3.ArgbColor[] points;

    /**
    Initializes a new instance of the <see cref="VectorBuffer" /> class with a single element in both the <see cref="Values" /> and <see cref="Points" /> arrays.
    */
    public VectorBuffer() {
        values = new float[1];
        // The default is one value and one new color.
        points = new com.aspose.barcode.internal.drawing3.ArgbColor[] {new com.aspose.barcode.internal.drawing3.ArgbColor()};
    }

    public VectorBuffer(int size) {
        // A negative size is reported as an overflow instead of a negative-array-size error.
        if (size < 0) {
            throw new com.aspose.barcode.internal.exceptions3.OverflowException(
                "Arithmetic operation resulted in an overflow");
        }

        values = new float[size];
        points =
                (com.aspose.barcode.internal.drawing3.ArgbColor[])
                        SystemArray.unwrap(SystemArray.createInstance(
                                com.aspose.barcode.internal.util.BitUtil
                                        .typeOf(com.aspose.barcode.internal.drawing3.ArgbColor.class), size));
    }

    /**
    Gets or sets an array of colors.

    <value>
    An array of <see cref="drawing3.ArgbColor"/> objects.
    </value>
    */
    public com.aspose.barcode.internal.drawing3.ArgbColor[] getPoints() {
        return points;
    }

    public void setPoints(com.aspose.barcode.internal.drawing3.ArgbColor[] value) {
        points = value;
    }

    /**
    Gets or sets an array of values.

    <value>
    The array of values.
    </value>
    */
    public float[] getValues() {
        return values;
    }

    public void setValues(float[] value) {
        values = value;
    }
}
