/*
 * Turns a bitmap into one feature vector per grid cell for a single tile size. The constructor
 * computes an orientation field with AdaptiveBinarizer, keeps it and its column count, and builds
 * the descriptors from it. It then records the largest value across all descriptors. Each
 * descriptor holds the cell's four directional values, followed by those of up to sixteen nearby
 * cells, with zeros where a neighbour lies outside the grid; scaledDescriptors rescales copies by
 * the recorded maximum.
 */
package com.aspose.barcode.internal.geometry3;

import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.detection3.AdaptiveBinarizer;
import com.aspose.barcode.internal.detection3.OrientationField;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.cancellation.Cancelable;

import java.util.Iterator;

class TileFeatures
{
    private OrientationField image;
    private ObjectList<double[]> descriptors;
    private int width;
    /**
     * Stays negative infinity only when there are no descriptors.
     */
    private double maxValue = Double.NEGATIVE_INFINITY;

    // parse input bitmap
    // calculate directional information per block
    // build raw feature vectors, stored in descriptors field
    public TileFeatures(ByteBitmap2 source, int tileSize, int feautureDistance, Cancelable onProgress) 
    {
        final OrientationField cand = AdaptiveBinarizer.adaptiveBinarizeSimple(source, tileSize, 10, onProgress);
        onProgress.isCancelled(true);

        this.image = cand;
        this.width = cand.getWidth();
        this.descriptors = this.buildDescriptors(cand, feautureDistance);

        this.maxValue = Double.NEGATIVE_INFINITY;
        Iterator<double[]> iterator = this.descriptors.iterate();
        while (iterator.hasNext())
        {
    	    for (double single : iterator.next())
   		    {
       		    if (this.maxValue < single)
       		    {
           		    this.maxValue = single;
           		}
   		    }
		}
    }

    // scale feature vectors to [0, scale] interval
    public ObjectList<double[]> scaledDescriptors(int scale)
    {
        ObjectList<double[]> scaled = new ObjectList<double[]>();
        Iterator<double[]> iterator = this.descriptors.iterate();
        while (iterator.hasNext())
        {
            double[] v = iterator.next();
            double[] copy = new double[v.length];
            for (int i = 0; i < v.length; i++)
            {
                // Example: maximum 4 and scale 100 turn a value of 1 into 25; the stored
                // descriptors are left untouched.
                copy[i] = v[i] * scale / this.maxValue;
            }

            scaled.addItem(copy);
    	}
    	
    	return scaled;
    }

    /**
     * @return the descriptors
     */
    public ObjectList<double[]> getDescriptors()
    {
        return descriptors;
    }

    /**
     * @return the image
     */
    public OrientationField getImage()
    {
        return image;
    }

    /**
     * @return the width
     */
    public int getWidth()
    {
        return width;
    }

    // logic that actually build raw feature descriptors
    private ObjectList<double[]> buildDescriptors(OrientationField orientationField, int blockLen)
    {
    	// Clamped to 1..17 so the vector has room for the cell itself plus at most the sixteen
    	// listed neighbours; a length of 1 keeps only the cell.
    	if (blockLen > 17)
    	    blockLen = 17;
    	if (blockLen < 1)
    	    blockLen = 1;

        int length = orientationField.getWidth() * orientationField.getHeight();

        ObjectList<double[]> descriptors = new ObjectList<double[]>(); 
        for (int pos = 0; pos < length; pos++)
        {
        	int x = pos % orientationField.getWidth();
        	int y = pos / orientationField.getWidth();
        	// Four values per slot: slot 0 is the cell and slot i holds neighbour i-1 from the
        	// table below.
        	double [] mas = new double[0 + blockLen * 4];
        	// mas[0..3]=current
        	mas[0 + 0] = orientationField.getHorizontal().data[pos];
        	mas[0 + 1] = orientationField.getVertical().data[pos];
        	mas[0 + 2] = orientationField.getAngle45().data[pos];
        	mas[0 + 3] = orientationField.getAngle135().data[pos];

        	// Neighbour order is up, right, down, left, then the four diagonals, then two steps
        	// left, right, up and down, then the four two-step diagonals.
        	int[] ints = new int[] {pos - orientationField.getWidth(), pos + 1, pos + orientationField.getWidth(), pos - 1, 
        		pos - 1 - orientationField.getWidth(), pos + 1 - orientationField.getWidth(), pos + orientationField.getWidth() - 1, 
        		pos + 1 + orientationField.getWidth(), pos - 2, pos + 2, 
        		pos - 2 * orientationField.getWidth(), pos + 2 * orientationField.getWidth(), 
        		pos - 2 * orientationField.getWidth() + 2, pos + 2 * orientationField.getWidth() - 2, 
        		pos - 2 * orientationField.getWidth() - 2, pos + 2 * orientationField.getWidth() + 2 };
        	for (int i = 1; i <= ints.length; i++)
        	{
        		int arrayIndex = ints[i - 1];
        		// Stops before slot blockLen, so only blockLen - 1 neighbours are read and writes
        		// stay inside the array.
        		if (i >= blockLen)
        		    break;
        		// The index range test catches cells above the first row or below the last, and
        		// the x tests catch sideways moves that would wrap into the next row. For example,
        		// with width 5 the left neighbour of pos 5 (x 0) is pos 4, the end of the row
        		// above, so it is zeroed. Pure vertical steps (i 1, 3, 11 and 12) need only the
        		// range test.
        		if (((i == 2) && (x == orientationField.getWidth() - 1)) || ((i == 4) && (x == 0)) || 
        		    ((arrayIndex < 0) || (arrayIndex >= length)) || ((i == 5) && (x < 1)) || 
        		    ((i == 6) && (x >= orientationField.getWidth() - 1)) || ((i == 7) && (x < 1)) || 
        		    ((i == 8) && (x >= orientationField.getWidth() - 1)) || ((i == 9) && (x < 2)) || 
        		    ((i == 10) && (x >= orientationField.getWidth() - 2)) || ((i == 13) && (x >= orientationField.getWidth() - 2)) || 
        		    ((i == 14) && (x < 2)) || ((i == 15) && (x < 2)) || 
        		    ((i == 16) && (x >= orientationField.getWidth() - 2)))
        		{
        			mas[0 + i * 4] = 0;
        			mas[1 + i * 4] = 0;
        			mas[2 + i * 4] = 0;
        			mas[3 + i * 4] = 0;
        		}
        		else
        		{
        			mas[0 + i * 4] = orientationField.getHorizontal().data[arrayIndex];
        			mas[1 + i * 4] = orientationField.getVertical().data[arrayIndex];
        			mas[2 + i * 4] = orientationField.getAngle45().data[arrayIndex];
        			mas[3 + i * 4] = orientationField.getAngle135().data[arrayIndex];
        		}
        	}

        	descriptors.addItem(mas);
        }
        
        return descriptors;
    }    
}
