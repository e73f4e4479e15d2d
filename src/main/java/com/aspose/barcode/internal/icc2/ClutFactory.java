package com.aspose.barcode.internal.icc2;

import com.aspose.barcode.internal.exceptions3.NotSupportedException;

/**
 * Creates instances of the {@see ClutTable} objects.
 */
class ClutFactory
{
    /**
     * Creates a {@see ClutTable} with the given parameters.
     * 
     * @param inputChannels
     *            The number of input channels.
     * @param outputChannels
     *            The number of output channels.
     * @param gridPoints
     *            The number of grid points.
     * @return returns{@see ClutTable}.
     */
    public static ClutTable createClut(byte inputChannels, byte outputChannels, byte gridPoints, byte variableSize)
    {
        // Only 3 or 4 input channels are accepted. Three use ClutTable and four use QuadClutTable.
        switch (inputChannels)
        {
            case 3:
                return new ClutTable(inputChannels, outputChannels, gridPoints, variableSize);
            case 4:
                return new QuadClutTable(inputChannels, outputChannels, gridPoints, variableSize);
            default:
                throw new NotSupportedException("Only 3D and 4D CLUT are supported");
        }
    }
}
