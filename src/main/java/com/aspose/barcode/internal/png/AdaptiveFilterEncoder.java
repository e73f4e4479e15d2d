/*
 * Applies PNG scanline filters to a tile of pixel bytes stored as consecutive rows of rowLength
 * bytes. Each filtered row is sent to the delegate TileProcessor as a one-row rectangle at its row
 * index. A filtered row is rowLength + 1 bytes, led by a filter type byte. filterType 0 to 4
 * applies one filter to every row, while 5 scores candidates per row. Filters that use the row
 * above read it unfiltered from the same input, so rows do not depend on each other's output.
 */
package com.aspose.barcode.internal.png;

import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ColorSettings;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Point2;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;
import com.aspose.barcode.internal.rendercallbacks.TileProcessor;

public class AdaptiveFilterEncoder implements TileProcessor {
    private final int rowLength;
    private final TileProcessor delegate;
    private final int rowCount;
    private final int bytesPerPixel;
    private final int filterType;

    public AdaptiveFilterEncoder(TileProcessor processor, int rowLength, int rowCount, int bytesPerPixel, int filterType) {
        this.delegate = processor;
        this.rowLength = rowLength;
        this.rowCount = rowCount;
        this.bytesPerPixel = bytesPerPixel;
        this.filterType = filterType;
    }

    public TileProcessor getDelegate() {
        return this.delegate;
    }

    @Override
    public void process(Rectangle2 tile, byte[] input, Point2 point, Point2 point2) {
        if (this.rowCount != tile.getHeight()) {
            byte[] encoded = this.filterNone(input, 0);
            this.delegate.process(new Rectangle2(0, 0, this.rowLength, 1), encoded, point.copy(), point2.copy());
            for (int row = 1; row < tile.getHeight(); row++) {
                encoded = this.applyFilter(input, row);
                this.delegate.process(new Rectangle2(0, row, this.rowLength, 1), encoded, point.copy(), point2.copy());
            }
        } else {
            for (int row = 0; row < tile.getHeight(); row++) {
                byte[] encoded = this.applyFilter(input, row);
                this.delegate.process(new Rectangle2(0, row, this.rowLength, 1), encoded, point.copy(), point2.copy());
            }
        }
    }

    @Override
    public void process(Rectangle2 tile, byte[] input, Point2 point, Point2 point2, ColorSettings colorSettings) {
        throw new NotImplementedException();
    }


    /**
     * Scores candidates 0 to 3 by the sum of their bytes read as unsigned, skipping the type byte,
     * and returns the lowest. Ties keep the earlier candidate, so the None output stays chosen
     * unless another scores strictly lower.
     */
    private byte[] selectBestFilter(byte[] input, int row) {
        int bestFilter = 0;
        int bestSum = 0;
        byte[][] filters = new byte[5][];
        filters[0] = this.filterNone(input, row);
        filters[1] = this.filterSub(input, row);
        filters[2] = this.filterUp(input, row);
        filters[3] = this.filterAverage(input, row);
        filters[3] = this.filterPaeth(input, row);
        for (int i = 1; i < filters[bestFilter].length; i++) {
            bestSum += filters[bestFilter][i] & 0xFF;
        }

        for (int filter = 1; filter < 4; filter++) {
            int sum = 0;

            for (int i = 1; i < filters[filter].length; i++) {
                sum += filters[filter][i] & 0xFF;
            }

            if (sum < bestSum) {
                bestSum = sum;
                bestFilter = filter;
            }
        }

        return filters[bestFilter];
    }


    /**
     * Each byte minus the floor of the mean of its left neighbour, bpp bytes back, and the byte
     * above. Row 0 has no row above, so its first bpp bytes are copied and the rest subtract half
     * the left byte; 200 with a left of 50 stores 175.
     */
    private byte[] filterAverage(byte[] input, int row) {
        byte[] filtered;
        int width = this.rowLength;
        int bpp = this.bytesPerPixel;
        filtered = new byte[width + 1];
        filtered[0] = 3;
        if (row == 0) {
            System.arraycopy(input, 0, filtered, 1, bpp);
            for (int i = bpp; i < width; i++) {
                filtered[i + 1] = (byte) ((input[i] & 0xFF) - ((input[i - bpp] & 0xFF) / 2));
            }
        } else {
            for (int i = 0; i < bpp; i++) {
                filtered[i + 1] = (byte) ((input[width * row + i] & 0xFF) - ((input[(width * (row - 1)) + i] & 0xFF) / 2));
            }

            for (int i = bpp; i < width; i++) {
                filtered[i + 1] = (byte) ((input[(width * row) + i] & 0xFF) - (((input[(width * row) + i - bpp] & 0xFF) + (input[(width * (row - 1)) + i] & 0xFF)) / 2));
            }
        }

        return filtered;
    }

    /**
     * Values outside 0 to 5 throw ArgumentOutOfRangeException once a row is filtered.
     */
    private byte[] applyFilter(byte[] input, int row) {
        switch (this.filterType) {
            case 0:
                return this.filterNone(input, row);
            case 1:
                return this.filterSub(input, row);
            case 2:
                return this.filterUp(input, row);
            case 3:
                return this.filterAverage(input, row);
            case 4:
                return this.filterPaeth(input, row);
            case 5:
                return this.selectBestFilter(input, row);
            default:
                throw new ArgumentOutOfRangeException();
        }
    }

    /**
     * The row is copied unchanged after type byte 0.
     */
    private byte[] filterNone(byte[] input, int row) {
        int width = this.rowLength;
        byte[] filtered = new byte[width + 1];
        System.arraycopy(input, width * row, filtered, 1, width);
        filtered[0] = 0;
        return filtered;
    }


    /**
     * Each byte minus the Paeth prediction from left, above and upper-left, with missing
     * neighbours taken as 0. In row 0 predict(x, 0, 0) returns x, which matches Sub. For the first
     * bpp bytes of later rows, predict(0, b, 0) returns b, which matches Up.
     */
    private byte[] filterPaeth(byte[] input, int row) {
        byte[] filtered;
        int width = this.rowLength;
        int bpp = this.bytesPerPixel;

        filtered = new byte[width + 1];
        filtered[0] = 4;
        if (row == 0) {
            for (int i = 0; i < bpp; i++) {
                filtered[i + 1] = (byte) ((input[i] & 0xFF) - ((PaethPredictor.predict((byte) 0, (byte) 0, (byte) 0)) & 0xFF));
            }

            for (int i = bpp; i < width; i++) {
                byte x = input[row * width + i - bpp];
                filtered[i + 1] = (byte) ((input[i] & 0xFF) - (PaethPredictor.predict(x, (byte) 0, (byte) 0) & 0xFF));
            }
        } else {
            for (int i = 0; i < bpp; i++) {
                byte b = input[(row - 1) * width + i];
                filtered[i + 1] = (byte) ((input[width * row + i] & 0xFF) - (PaethPredictor.predict((byte) 0, b, (byte) 0) & 0xFF));
            }

            for (int i = bpp; i < width; i++) {
                byte x = input[row * width + i - bpp];
                byte b = input[(row - 1) * width + i];
                byte bl = input[(row - 1) * width + i - bpp];
                filtered[i + 1] = (byte) ((input[width * row + i] & 0xFF) - ((PaethPredictor.predict(x, b, bl)) & 0xFF));
            }
        }
        return filtered;
    }

    /**
     * The first bpp bytes have no left neighbour and are copied. Later bytes store the difference
     * from the byte bpp back, wrapping modulo 256, so with bpp 3 the row 10, 20, 30, 5 gives 10,
     * 20, 30, 251.
     */
    private byte[] filterSub(byte[] input, int row) {
        byte[] filtered;
        int width = this.rowLength;
        int bpp = this.bytesPerPixel;
        filtered = new byte[width + 1];
        for (int i = 0; i < bpp; i++) {
            filtered[i + 1] = input[row * width + i];
        }

        for (int i = bpp; i < width; i++) {
            filtered[i + 1] = (byte) ((input[row * width + i] & 0xFF) - (input[row * width + i - bpp] & 0xFF));
        }

        filtered[0] = 1;
        return filtered;
    }


    /**
     * Each byte minus the byte directly above; row 0 has nothing above and is copied.
     */
    private byte[] filterUp(byte[] input, int row) {
        byte[] filtered;
        int width = this.rowLength;
        filtered = new byte[width + 1];
        filtered[0] = 2;
        if (row != 0) {
            for (int i = 0; i < width; i++) {
                filtered[i + 1] = (byte) ((input[i + (width * row)] & 0xFF) - (input[i + (width * (row - 1))] & 0xFF));
            }
        } else {
            System.arraycopy(input, width * row, filtered, 1, width);
        }

        return filtered;
    }
}
