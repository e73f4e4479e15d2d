/*
 * Paints only the border band of a region with a brush from the object table. read skips the
 * stored region size and writeTo recomputes it. applyTable renumbers the brush. Replay builds the
 * border with java.awt.geom.Area and fills it between save and restore.
 */
package com.aspose.barcode.internal.emf;

import com.aspose.barcode.internal.binaryio.BinaryConverter;
import com.aspose.barcode.internal.binrecords.BinaryRecord;
import com.aspose.barcode.internal.drawing8.ImageHeader;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.graphics2.Container;

import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.io.IOException;

/**
 * Paints a border of the given width and height inside a region with a brush from the object
 * table: the bounds, the region size, the brush index, the width, the height and the region.
 */
public final class FrameRegionRecord extends BinaryRecord {

    Rectangle bounds;
    int brush;
    /**
     * The border thickness in x. Its sign does not matter, because replay shifts both ways.
     */
    int width;
    int height;
    ImageHeader region;

    @Override
    public void applyTable(int[] table) {
        // Renumbers brush through table with lookupOrDefault, as FillRegionRecord does.
        brush = lookupOrDefault(table, brush);
    }

    @Override
    public void read(byte[] data, int offset, int recordLength) throws FormatException, IOException {
        bounds = BinaryConverter.readRectangle(data, offset);
        // 20 bytes skip the 16-byte bounds and the 4-byte region size, which writeTo recomputes.
        offset += 20;
        brush = BinaryConverter.readInt(data, offset);
        offset += 4;
        width = BinaryConverter.readInt(data, offset);
        offset += 4;
        height = BinaryConverter.readInt(data, offset);
        offset += 4;
        region = new ImageHeader();
        region.read(data, offset);
    }

    @Override
    public int getType() {
        return 72;
    }

    @Override
    public int getFlags() {
        // 32 bytes = 16 bounds + 4 size + 4 brush + 4 width + 4 height.
        return 32 + region.getSize();
    }

    @Override
    public int writeTo(byte[] data, int offset) {
        BinaryConverter.writeRectangle(data, offset, bounds);
        offset += 16;
        BinaryConverter.writeInt(data, offset, region.getSize());
        offset += 4;
        BinaryConverter.writeInt(data, offset, brush);
        offset += 4;
        BinaryConverter.writeInt(data, offset, width);
        offset += 4;
        BinaryConverter.writeInt(data, offset, height);
        offset += 4;
        return region.writeEmf(data, offset);
    }

    @Override
    protected void acceptInternal(Container container, Metafile metafile, int index) throws FormatException {
        // The inside is what stays in the region when it is moved by the width or the height either
        // way; the border is the rest.
        Area inside = new Area(region);
        // A point counts as inside only if all four shifted copies still cover it. For a 10x10
        // square with width 2 and height 3, the inside is 6x4 (x 2..8, y 3..7), which leaves a
        // band 2 wide at the sides and 3 deep at the top and bottom. With width and height 0, the
        // inside equals the region and the border is empty.
        int[][] moves = {{width, 0}, {-width, 0}, {0, height}, {0, -height}};
        for (int[] m : moves) {
            // createTransformedArea returns a new Area, so each shifted copy starts from the
            // unmoved region.
            inside.intersect(new Area(region).createTransformedArea(AffineTransform.getTranslateInstance(m[0], m[1])));
        }
        Area border = new Area(region);
        // The border is the region minus its inside.
        border.subtract(inside);

        // The brush is selected only between save and restore(-1), keeping the selection local to
        // this record.
        container.save();
        container.selectObject(brush);
        container.fill(border);
        container.restore(-1);
    }
}
