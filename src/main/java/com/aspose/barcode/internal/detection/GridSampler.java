package com.aspose.barcode.internal.detection;

import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.binarization.Quadrilateral;
import com.aspose.barcode.internal.binarization.Warper;
import com.aspose.barcode.internal.binarize.ImageWarper;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.bitmap3.VectorGrid;
import com.aspose.barcode.internal.decoding.BitMatrix;
import com.aspose.barcode.internal.drawing3.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * Samples a hexagonal 30x33 module grid from a located region.
 */
public class GridSampler {

    /**
     * Converts the sampled 30x33 bitmap into a bit matrix; dark cells are set.
     */
    public static BitMatrix toBitMatrix(ByteBitmap2 bitmap) {
        final int cols = 30;
        final int rows = 33;

        BitMatrix matrix = new BitMatrix(cols, rows);
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                // A zero sample is dark and sets the bit; any other value unsets it.
                if ((bitmap.getCell(j, i) & 0xff) == 0) {
                    matrix.set(i, j);
                } else {
                    matrix.unset(i, j);
                }
            }
        }

        return matrix;
    }

    /**
     * Samples a 30x33 grid, every other row shifted by half a cell, from the region of the bitmap.
     *
     * @param bitmap
     * @param roi    Region of interest
     * @param offset Offset of input image
     * @return the sampled grid, or null when no region is given
     */
    public static ByteBitmap2 sampleGrid(ByteBitmap2 bitmap, Quadrangle roi, PointF offset) {
        if (roi == null) {
            return null;
        }

        // Fixed reference frame that the grid is built in before it is mapped onto the region.
        final float width = 253.4f;
        final float height = 237.6f;

        final int cols = 30;
        final int rows = 33;

        final float cellW = width / cols;
        final float cellH = height / rows;

        // Generate sample points
        List<PointF> points = new ArrayList<PointF>();
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                float x;
                float y;

                // Odd rows are shifted right by half a cell to follow the staggered module layout.
                if (i % 2 == 0) {
                    x = (cellW / 2f) + (cellW * j) + 0.5f;
                } else {
                    x = cellW + (cellW * j) + 0.5f;
                }
                y = (cellH / 2f) + (cellH * i) + 0.5f;

                points.add(new PointF(x, y));
            }
        }

        // Apply transformation to the reconstructed grid
        Warper.Matrix transform = new Warper.Matrix(
                new Quadrilateral(
                        new PointF(0, 0),
                        new PointF(width, 0),
                        new PointF(width, height),
                        new PointF(0, height)
                ),
                new Quadrilateral(roi)
        );

        // Rectangular sample grid for source image
        VectorGrid sampleGrid = new VectorGrid(cols, rows);
        // Maps the reference rectangle's corners onto the region's corners and carries every
        // sample point across.
        sampleGrid.elements = transform.apply(points).toArray(new PointF[0]);

        // Apply offset to VectorGrid
        for (int i = 0; i < sampleGrid.elements.length; i++) {
            sampleGrid.elements[i].setX(sampleGrid.elements[i].getX() + offset.getX());
            sampleGrid.elements[i].setY(sampleGrid.elements[i].getY() + offset.getY());
        }

        // Points that fall outside the bitmap read as 255, which counts as light.
        return ImageWarper.sampleBilinear(bitmap, sampleGrid, (byte) 255);
    }
}
