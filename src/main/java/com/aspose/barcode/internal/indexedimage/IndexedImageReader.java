/*
 * Implements an ImageIO reader that decodes a GIF held in memory and serves its frames. setInput
 * copies the input into a buffer and clears the load flags. The first query then calls
 * ensureLoaded, which decodes once, merges a file made only of several image blocks into one
 * composite frame, lists the frames and records each frame's transparent palette index.
 * PaletteProvider and FrameRenderer are built from that shared state, and read renders frame 0 at
 * once while wrapping later frames in LazyBufferedImage. Metadata carries the raw bytes and the
 * composited flag, so the writer can copy an uncomposited file verbatim.
 */
package com.aspose.barcode.internal.indexedimage;

import com.aspose.barcode.internal.gif.BlockWriter;
import com.aspose.barcode.internal.gif.GifHeader;
import com.aspose.barcode.internal.gif.GifImage;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.imageformats.GifDecoder;
import com.aspose.barcode.internal.ms.core.System.Drawing.Imaging.JavaImageHelper;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.OffsetStream;
import com.aspose.barcode.internal.nnt.ByteBuffer2;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.streams.StreamConverter;
import com.aspose.barcode.internal.gifblocks.GifImageBlock;
import com.aspose.barcode.internal.gifblocks.GraphicControlExtension;

import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageReaderSpi;
import javax.imageio.stream.ImageInputStream;

/// <summary>
/// Reads GIF graphics files.
/// </summary>
public class IndexedImageReader extends ImageReader {
    /**
     * Input bytes as a memory buffer; ensureLoaded refuses to decode while this is null.
     */
    private ByteBuffer2 source = null;
	/**
	 * Full copy of the input bytes, passed into every metadata object from getImageMetadata.
	 */
	private byte[] data = null;
    private boolean initialized = false;
    private GifImage decodedImage = null;
	private GifHeader header = null;
    /**
     * Image blocks in file order; position i here is image index i throughout the reader.
     */
    private ObjectList<GifImageBlock> frames = null;
	/**
	 * Counts image blocks during ensureLoaded and doubles as the key for the next frame's
	 * transparent index; only setInput resets it.
	 */
	private int imageCount = 0;
    /**
     * True when there is more than one frame or the frames were composited; chooses ARGB output
     * over indexed output.
     */
    private boolean multiFrame = false;
    private boolean composited = false;
    /**
     * Maps image index to the transparent palette index from the control extension before that
     * frame; frames without transparency have no entry.
     */
    private Map<Integer, Integer> transparentIndices = new HashMap<Integer, Integer>();
    private PaletteProvider paletteProvider = null;
    private FrameRenderer imageBuilder = null;
	
    public IndexedImageReader(ImageReaderSpi originatingProvider) {
        super(originatingProvider);        
    }
	
    /**
     * Accepts a ByteStream or an ImageInputStream and copies it into memory. An IOException while
     * copying leaves source null, and a null source ends in IllegalArgumentException. The flags
     * and counters are reset so the next query decodes the new input.
     */
    @Override
    public void setInput(Object input) {
        if (input instanceof ByteStream) {
            this.source = StreamConverter.toMemoryStream((ByteStream)input);
        }
        else if (input instanceof ImageInputStream) {
            try {
                this.source = JavaImageHelper.imageInputStreamToMsMemoryStream((ImageInputStream) input);
            }
            catch (IOException ie) {
                this.source = null;
            }
        }

        if (this.source == null) {
            throw new IllegalArgumentException("Incorrect input type!");
        }

		this.data = this.source.toArray();
        this.initialized = false;
        this.imageCount = 0;
        this.multiFrame = false;
        this.composited = false;
        this.transparentIndices = new HashMap<Integer, Integer>();
    }
	
	/**
	 * Drops the references to input and decoded state; setInput recreates the transparency map and
	 * clears the load flag.
	 */
	@Override
    public void dispose() {
        this.source = null;
        this.data = null;
        this.decodedImage = null;
        this.header = null;
        this.frames = null;
        this.transparentIndices = null;
        this.paletteProvider = null;
        this.imageBuilder = null;
    }
	
    /**
     * After compositing this is 1, since the merged image holds a single image block.
     */
    @Override
    public int getNumImages(boolean allowSearch) throws IOException {
        ensureLoaded();
        return this.imageCount;
    }
	
    /**
     * Returns the frame's own width, which can differ from the canvas width of the images that
     * read returns.
     */
    @Override
    public int getWidth(int imageIndex) throws IOException {
        checkImageIndex(imageIndex);
        ensureLoaded();
        return frames.get(imageIndex).getWidth();
    }
	
    @Override
    public int getHeight(int imageIndex) throws IOException {
        checkImageIndex(imageIndex);
        ensureLoaded();
        return frames.get(imageIndex).getHeight();
    }
	
    @Override
    public Iterator<ImageTypeSpecifier> getImageTypes(int imageIndex) throws IOException {
        checkImageIndex(imageIndex);
        ensureLoaded();
		List list = new ArrayList(1);
        if (multiFrame) {
            list.add(ImageTypeSpecifier.createFromBufferedImageType(BufferedImage.TYPE_4BYTE_ABGR));
        }
        else {
            PaletteInfo pi = paletteProvider.getPaletteInfo(imageIndex);
            byte[] alphas = null;
            // Builds an alpha table only when the frame has a transparent index: every entry is
            // opaque except that one. For example, index 3 in a 256-entry palette leaves alphas[3]
            // as the only 0.
            if (pi.transparentIndex >= 0) {			
                alphas = new byte[pi.paletteSize];
				Arrays.fill(alphas, (byte)255);
                alphas[pi.transparentIndex] = 0;
            }
            list.add(ImageTypeSpecifier.createIndexed(pi.reds, pi.greens, pi.blues, alphas, pi.bitDepth, DataBuffer.TYPE_BYTE));
        }

        return list.iterator();
    }
	
    @Override
    public IIOMetadata getStreamMetadata() throws IOException
    {
        return null;
    }
	
    @Override
    public IIOMetadata getImageMetadata(int imageIndex) throws IOException
    {
        checkImageIndex(imageIndex);
        ensureLoaded();
        GifImageBlock imageBlock = frames.get(imageIndex);
        // The transparent index is looked up by image index and is null when the frame has none;
        // the composited flag tells the writer whether the raw bytes still match the frames.
        return new DataBarExpandedEncoder(decodedImage, header, imageBlock, transparentIndices.get(imageIndex), data, composited);
    }
	
    @Override
    public BufferedImage read(int imageIndex, ImageReadParam param) throws IOException
    {
        checkImageIndex(imageIndex);
        ensureLoaded();
        if (param == null)
            param = getDefaultReadParam();				

        // Out-of-range indices return null instead of throwing; after compositing, that covers
        // every index above 0.
        if (imageIndex >= frames.size()) {
            return null;
        }

        BufferedImage result = null;
        // Frame 0 is rendered at once. Later frames become LazyBufferedImage objects sized from
        // the header, which call renderFrame through their render method.
        if (imageIndex == 0) {
            result = imageBuilder.renderFrame(imageIndex);
        }
        else {
            result = new LazyBufferedImage(header.getWidth(), header.getHeight(), imageBuilder.getBackgroundColor(), imageIndex, imageBuilder);
        }

        return result;
    }	
	
    /**
     * Synchronized and guarded by initialized, so decoding happens once per setInput even with
     * concurrent callers.
     */
    private synchronized void ensureLoaded() {
        if (!this.initialized) {
            if (this.source == null)
                throw new IllegalArgumentException("input object was not set");

            OffsetStream offsetStream = new OffsetStream(source);
            GifDecoder decoder = new GifDecoder();

            this.decodedImage = (GifImage)decoder.createSurface(offsetStream, null);
            header = this.decodedImage.getHeader();

            BlockWriter[] blocks = this.decodedImage.getBlocks();
            // A file with two or more blocks that are all image blocks is replaced by one control
            // extension plus one canvas-sized composite frame.
            if (isAllImageFrames(blocks) && blocks.length > 1) {
                this.decodedImage.clearBlocks();
                this.decodedImage.addBlock(new GraphicControlExtension());
                this.decodedImage.addBlock(compositeFrames(this.decodedImage, blocks));
                composited = true;
            }

            blocks = this.decodedImage.getBlocks();
            frames = new ObjectList<GifImageBlock>();

            // Walks the blocks in file order, storing a transparent control extension under
            // imageCount, the index the next image block will get. Example: [extension with index
            // 5, image, extension with index 7, image] yields {0=5, 1=7}.
            for (BlockWriter block : blocks) {
                if (block instanceof GifImageBlock) {
                    frames.add((GifImageBlock) block);
                    this.imageCount++;
                }
				else if ((block instanceof GraphicControlExtension) && ((GraphicControlExtension)block).isTransparentFlag()) {
					// Masks to the low 8 bits, so the stored index lies in 0..255.
					transparentIndices.put(this.imageCount, ((GraphicControlExtension)block).getTransparentIndex() & 0xFF);
				}
            }

            if (frames.size() > 1 || this.composited) {
                this.multiFrame = true;
            }

            // Both helpers share decodedImage, frames and transparentIndices with this reader, so
            // they are rebuilt here on every load.
            this.paletteProvider = new PaletteProvider(this.decodedImage, frames, this.transparentIndices);
            this.imageBuilder = new FrameRenderer(this.decodedImage, this.frames, this.multiFrame, this.paletteProvider);

            this.initialized = true;
        }
    }	
	
    /**
     * Returns true for an empty array, but the caller also requires more than one block.
     */
    private boolean isAllImageFrames(BlockWriter[] blocks) {	
        for (BlockWriter block : blocks) {
            if (!(block instanceof GifImageBlock)) return false;
        }
        return true;
    }	
	
    /**
     * Starts from a canvas of zero pixels and copies each frame's clipped rows over it in block
     * order, so later frames cover earlier ones, transparent pixels included. Example: a frame 10
     * wide at top 2, left 3 on an 8-wide canvas gives startX 3, endX 8 and length 5; row 2 copies
     * from src 0 to dst 3 + 2*8 = 19.
     */
    private GifImageBlock compositeFrames(GifImage image, BlockWriter[] blocks) {
        GifImageBlock co = new GifImageBlock(image.getWidth(), image.getHeight());
        int[] resArgbData = new int[image.getWidth()*image.getHeight()];
        for (BlockWriter blk : blocks) {
            if (!(blk instanceof GifImageBlock)) continue;
            GifImageBlock ib = (GifImageBlock)blk;
            int[] argbData = ib.getPixels(ib.getBounds());
            int frameWidth = ib.getWidth();
            int top = ib.getTop();
            int left = ib.getLeft();
            int startY = Math.max(top, 0);
            int endY = (int) Math.min((long) ib.getHeight() + top, (long) co.getHeight());
            int startX = Math.max(left, 0);
            int endX = (int) Math.min((long) frameWidth + left, (long) co.getWidth());
            // Frames lying wholly off the canvas are skipped.
            if (startX >= endX || startY >= endY) continue;
            int length = endX - startX;
            for (int y = startY; y < endY; y++) {
                int src = (y - top) * frameWidth + (startX - left);
                int dst = startX + y * co.getWidth();
                // Stops this frame at the first row whose source would run past the pixel array,
                // keeping the rows already copied.
                if (src < 0 || src + length > argbData.length) break;
                System.arraycopy(argbData, src, resArgbData, dst, length);
            }
        }
        co.setPixels(co.getBounds(), resArgbData);
        return co;
    }
	
    /**
     * Only negative indices are rejected here; upper bounds are left to the callers.
     */
    private void checkImageIndex(int imageIndex) {
        if (imageIndex < 0)
            throw new IndexOutOfBoundsException("imageIndex < 0!");
    }
}
