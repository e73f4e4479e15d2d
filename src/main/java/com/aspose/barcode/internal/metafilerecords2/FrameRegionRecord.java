/*
 * Paints a frame of a given thickness around a region fetched from the renderer by index. read
 * takes the frame size, an object handle and the region index, and remap rewrites both handles
 * through the handle table. play strokes the region's outline into a shape and fills it with the
 * object selected by that handle.
 */
package com.aspose.barcode.internal.metafilerecords2;

import com.aspose.barcode.internal.binaryio.BinaryConverter;
import com.aspose.barcode.internal.exceptions.MetafileException;
import com.aspose.barcode.internal.drawing8.ImageHeader;
import com.aspose.barcode.internal.wmf3.Tag;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.graphics2.GraphicsRenderer;
import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.io.IOException;

public final class FrameRegionRecord extends Tag {
    short imageIndex;
    short mode;
    Dimension dimension;

    @Override
    public void remap(int[] remapHandle) {
        // Both values are handles: mode is later passed to selectObject, so it must be remapped
        // along with the region index.
        this.imageIndex = remapIndex(remapHandle, this.imageIndex);
        this.mode = remapIndex(remapHandle, this.mode);
    }

    @Override
    public void read(byte[] data, int index, int recordSize) throws MetafileException, IOException {
        // Height is stored before width.
        short height = BinaryConverter.readShort(data, index);
        index += 2;

        short width = BinaryConverter.readShort(data, index);
        index += 2;

        this.dimension = new Dimension(width, height);

        this.mode = BinaryConverter.readShort(data, index);
        index += 2;

        this.imageIndex = BinaryConverter.readShort(data, index);
        index += 2;
    }

    @Override
    public int getType() {
        return 0x0429;
    }

    @Override
    public int getFlags()
    {
        return 4 // mode and region index
            + 4; // dimension
    }

    @Override
    public int writeTo(byte[] buffer, int index) {
        BinaryConverter.writeShort(buffer, index, (short) dimension.height);
        index += 2;

        BinaryConverter.writeShort(buffer, index, (short) dimension.width);
        index += 2;

        BinaryConverter.writeShort(buffer, index, mode);
        index += 2;

        BinaryConverter.writeShort(buffer, index, imageIndex);
        index += 2;

        return index;
    }

    @Override
    public void play(GraphicsRenderer graphics, Metafile image, int paramWord) throws MetafileException {
        ImageHeader mib = graphics.getRegion(this.imageIndex);

        float frameSize = 1;
        double hScale = 1;
        double vScale = 1;
        // The longer side sets the pen width and how far the other axis is stretched. Example:
        // width 4 and height 2 give hScale 2, vScale 1 and a pen 4 wide; scaling back by 0.5
        // leaves the band 2 units across horizontally and 4 vertically.
        if (this.dimension.width > this.dimension.height) {
            hScale = (float) this.dimension.width / this.dimension.height;
            frameSize = this.dimension.width;
        } else {
            vScale = (float) this.dimension.height / this.dimension.width;
            frameSize = this.dimension.height;
        }

        // Stroke the region in a uniformly scaled space, then scale the outline back.
        Area area = new Area(mib);
        PathIterator pi = area.getPathIterator(AffineTransform.getScaleInstance(
            hScale,
            vScale));
        BasicStroke stroke = new BasicStroke(frameSize, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);

        GeneralPath path = new GeneralPath(pi.getWindingRule());
        path.append(pi, false);

        // Stroking with butt caps and mitre joins turns the outline into a closed band, which is
        // then scaled back by the inverse factors to the region's own proportions.
        Shape strokeShape = stroke.createStrokedShape(path);
        pi = strokeShape.getPathIterator(AffineTransform.getScaleInstance(
            1 / hScale,
            1 / vScale));

        path = new GeneralPath(pi.getWindingRule());
        path.append(pi, false);

        // The handle is selected inside a save and restore pair that surrounds just this fill.
        graphics.save();
        graphics.selectObject(this.mode);

        graphics.fill(path);
        graphics.restore(-1);

        super.play(graphics, image, paramWord);
    }
}
