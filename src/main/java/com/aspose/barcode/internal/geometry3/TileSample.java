package com.aspose.barcode.internal.geometry3;

// internal class that contain single index-based sample
class TileSample
{
    private int x;
    
    public int getX()
    {
		return x;
	}

	public void setX(int value)
	{
		x = value;
	}

	public int getY()
	{
		return y;
	}

	public void setY(int value)
	{
		y = value;
	}

    private int y;
    
    public int getIndex()
    {
        return index;
    }

    public void setIndex(int value)
    {
        index = value;
    }

    private int index;
    
    // sample weight. used to combine different samples together
    public double getWeight()
    {
        return weight;
    }

    public void setWeight(double value)
    {
        weight = value;
    }

    private double weight;
}
