package com.aspose.barcode.internal.geometry3;

/**
 * One border-response map for a single tile size. The stride is the row length in tiles at that
 * size.
 */
class FeatureMap
{
    /**
     * @param value the scale to set
     */
    public void setScale(int value)
    {
        scale = value;
    }

    /**
     * @return the scale
     */
    public int getScale()
    {
        return scale;
    }

    private int scale;

    /**
     * @param value the stride to set
     */
    public void setStride(int value)
    {
        stride = value;
    }

    /**
     * @return the stride
     */
    public int getStride()
    {
        return stride;
    }

    private int stride;

    /**
     * @param value the data to set
     */
    public void setData(double[] value)
    {
        data = value;
    }

    /**
     * @return the data
     */
    public double[] getData()
    {
        return data;
    }

    private double[] data;

    public FeatureMap(int scale, int stride, double[] data)
    {
        this.setScale(scale);
        this.setStride(stride);
        this.setData(data);
    }
}
