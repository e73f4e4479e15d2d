/*
 * Builds a frame's palette for the reader, taking the frame's local palette if it has one, else
 * the image's global palette. The palette is expanded to 256 red, green and blue entries, plus a
 * bit depth and the transparent index the reader recorded. createColorModel turns that into an
 * IndexColorModel for rendering, and the reader uses the same data to describe the image type.
 */
package com.aspose.barcode.internal.indexedimage;

import com.aspose.barcode.internal.gif.GifImage;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.rendercallbacks.GeometryInfo;
import com.aspose.barcode.internal.gifblocks.GifImageBlock;

import java.awt.image.IndexColorModel;
import java.util.Map;

public class PaletteProvider {
    private final GifImage decodedImage;
    private final ObjectList<GifImageBlock> frames;
    private final Map<Integer, Integer> transparentIndices;

    PaletteProvider(GifImage decodedImage, ObjectList<GifImageBlock> frames, Map<Integer, Integer> transparentIndices) {
        this.decodedImage = decodedImage;
        this.frames = frames;
        this.transparentIndices = transparentIndices;
    }

    public IndexColorModel createColorModel(int imageIndex) {
        PaletteInfo pi = getPaletteInfo(imageIndex);		
        // A transparentIndex of -1 gives an IndexColorModel with no transparent entry.
        return new IndexColorModel(pi.bitDepth, pi.paletteSize, pi.reds, pi.greens, pi.blues, pi.transparentIndex);
    }

    public PaletteInfo getPaletteInfo(int imageIndex) {
        GeometryInfo gPalette = null;
        GifImageBlock frame = frames.get(imageIndex);

        // Throws when neither the frame nor the image has a palette.
        if (frame.getPalette() != null)
            gPalette = frame.getPalette();
        else
            gPalette = decodedImage.getPalette();

        if (gPalette == null)
            throw new IllegalArgumentException("palette == null");

        // The channel arrays always hold 256 entries; entries past the palette's count stay 0.
        int paletteSize = 0x100;
        byte[] reds = new byte[paletteSize];
        byte[] greens = new byte[paletteSize];
        byte[] blues = new byte[paletteSize];

        // read palette
        for (int i = 0; i < gPalette.getCount(); i++) {
            // Only red, green and blue are taken from each packed int; transparency comes from
            // transparentIndices instead.
            int argb = gPalette.getIndexAt(i);

            reds[i] = (byte) ((argb >> 16) & 0xFF);
            greens[i] = (byte) ((argb >> 8) & 0xFF);
            blues[i] = (byte) (argb & 0xFF);
        }

        // With paletteSize fixed at 256, the final branch applies and the bit depth is 8.
        int paletteBits = 0;

        // Convert palette size back to bits
        if (paletteSize == 2) {
            paletteBits = 1;
        }
        else if (paletteSize == 4) {
            paletteBits = 2;
        }
        else if (paletteSize == 8) {
            paletteBits = 4;
        }
        else if (paletteSize == 16) {
            paletteBits = 4;
        }
        else {
            paletteBits = 8;
        }

        // Keyed by image index, so the entry ensureLoaded set for this frame is used, or -1 when
        // there is none.
        boolean hasTransparent = transparentIndices.containsKey(imageIndex);		
        PaletteInfo pi = new PaletteInfo();
        pi.transparentIndex = hasTransparent ? transparentIndices.get(imageIndex) : -1;
        pi.reds = reds;
        pi.greens = greens;
        pi.blues = blues;
        pi.paletteSize = paletteSize;
        pi.bitDepth = paletteBits;

        return pi;
    }	
}
