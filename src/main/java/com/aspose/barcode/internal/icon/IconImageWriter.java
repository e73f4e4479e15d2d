/*
 * Writes one or more images as an ICO file in which each entry is a PNG. A single write() builds a
 * one-image list. A sequence needs prepareWriteSequence, then writeToSequence for each image, then
 * endWriteSequence, which passes the collected list to writeIcon and clears it. writeIcon encodes
 * every image to PNG in memory first, because the directory needs each entry's length and offset
 * before any image data is written. No metadata is supported: the four metadata methods return
 * null.
 */
package com.aspose.barcode.internal.icon;

import java.awt.image.RenderedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageWriterSpi;
import javax.imageio.stream.ImageOutputStream;

/**
 * ImageIO writer for ICO files. Every image is stored as a PNG entry; a write sequence collects
 * the images and writes the whole icon when it ends.
 */
public class IconImageWriter extends ImageWriter {
    /**
     * Null outside a sequence, so calling writeToSequence before prepareWriteSequence throws
     * NullPointerException.
     */
    private List<RenderedImage> sequence;

    public IconImageWriter(ImageWriterSpi originatingProvider) {
        super(originatingProvider);
    }

    @Override
    public IIOMetadata getDefaultStreamMetadata(ImageWriteParam param) {
        return null;
    }

    @Override
    public IIOMetadata getDefaultImageMetadata(ImageTypeSpecifier imageType, ImageWriteParam param) {
        return null;
    }

    @Override
    public IIOMetadata convertStreamMetadata(IIOMetadata inData, ImageWriteParam param) {
        return null;
    }

    @Override
    public IIOMetadata convertImageMetadata(IIOMetadata inData, ImageTypeSpecifier imageType, ImageWriteParam param) {
        return null;
    }

    @Override
    public boolean canWriteSequence() {
        return true;
    }

    @Override
    public void prepareWriteSequence(IIOMetadata streamMetadata) {
        sequence = new ArrayList<RenderedImage>();
    }

    @Override
    public void writeToSequence(IIOImage image, ImageWriteParam param) {
        sequence.add(image.getRenderedImage());
    }

    @Override
    public void endWriteSequence() throws IOException {
        writeIcon(sequence);
        sequence = null;
    }

    @Override
    public void write(IIOMetadata streamMetadata, IIOImage image, ImageWriteParam param) throws IOException {
        List<RenderedImage> images = new ArrayList<RenderedImage>();
        images.add(image.getRenderedImage());
        writeIcon(images);
    }

    private void writeIcon(List<RenderedImage> images) throws IOException {
        List<byte[]> entries = new ArrayList<byte[]>();
        for (RenderedImage image : images) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            entries.add(png.toByteArray());
        }
        // Output must have been set to an ImageOutputStream, or this cast throws
        // ClassCastException. The caller's byte order is saved here and restored at the end,
        // because ICO fields are little-endian.
        ImageOutputStream stream = (ImageOutputStream) output;
        ByteOrder order = stream.getByteOrder();
        stream.setByteOrder(ByteOrder.LITTLE_ENDIAN);
        // Six-byte header: a reserved 0, type 1 for an icon, then the entry count; an empty list
        // still writes a header with count 0.
        stream.writeShort(0);
        stream.writeShort(1);
        stream.writeShort(images.size());
        // Image data starts after the header and one 16-byte directory entry per image. With two
        // images, the first PNG lands at 6 + 32 = 38 and the second at 38 plus the first one's
        // length.
        int offset = 6 + 16 * images.size();
        for (int i = 0; i < images.size(); i++) {
            RenderedImage image = images.get(i);
            // a size of 256 is stored as 0
            stream.writeByte(image.getWidth() >= 256 ? 0 : image.getWidth());
            stream.writeByte(image.getHeight() >= 256 ? 0 : image.getHeight());
            // A colour count of 0 and a reserved byte, then one plane and 32 bits per pixel,
            // whatever the image's actual format.
            stream.writeByte(0);
            stream.writeByte(0);
            stream.writeShort(1);
            stream.writeShort(32);
            stream.writeInt(entries.get(i).length);
            stream.writeInt(offset);
            offset += entries.get(i).length;
        }
        for (byte[] entry : entries) {
            stream.write(entry);
        }
        stream.flush();
        stream.setByteOrder(order);
    }
}
