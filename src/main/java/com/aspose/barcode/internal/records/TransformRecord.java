package com.aspose.barcode.internal.records;

/**
 * A world transform: a, b, c, d are the linear part (m11, m12, m21, m22) and e, f the translation.
 */
public class TransformRecord
{
    public TransformRecord()
    {
    }

    /**
     * Copies the six floats, so a later change to either record leaves the other as it was.
     */
    public TransformRecord(TransformRecord other)
    {
        this.a = other.a;
        this.b = other.b;
        this.c = other.c;
        this.d = other.d;
        this.e = other.e;
        this.f = other.f;
    }

    public float a;

    public float b;

    public float c;

    public float d;

    public float e;

    public float f;
}
