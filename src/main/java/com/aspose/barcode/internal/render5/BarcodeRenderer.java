/*
 * Turns decoded image data into an output raster for one of three decoder kinds. A constructor
 * stores the decoder and the shared render state and records which kind it is. initialize must
 * then supply the pixel format, target image and output before process or render run. process
 * builds raw data settings for a region and forwards them to render. render picks a converter by
 * kind and hands it the decoder, writer, settings, canvas, state, image and output. The canvas and
 * the state point are set separately through their setters.
 */
package com.aspose.barcode.internal.render5;

import com.aspose.barcode.internal.converters2.BufferedConverter;
import com.aspose.barcode.internal.converters2.DirectConverter;
import com.aspose.barcode.internal.converters2.TiledConverter;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.imaging.AreaProcessor;
import com.aspose.barcode.internal.imaging.RasterImageHolder;
import com.aspose.barcode.internal.imaging.RawDataSettings;
import com.aspose.barcode.internal.imaging.RenderState;
import com.aspose.barcode.internal.imaging.PixelFormat;
import com.aspose.barcode.internal.jpeg8.JpegDecoder;
import com.aspose.barcode.internal.jpeg9.ImageContext;
import com.aspose.barcode.internal.jpeg9.JpegScanDecoder2;
import com.aspose.barcode.internal.jpeg9.ScanlineReader;
import com.aspose.barcode.internal.jpeg11.JpegImage;
import com.aspose.barcode.internal.jpeg11.ScanState;
import com.aspose.barcode.internal.rendering3.PixelRenderer;
import com.aspose.barcode.internal.rendering3.ProcessingHandler;
import com.aspose.barcode.internal.rendering3.RasterPainter;
import com.aspose.barcode.internal.util.BitUtil;

import java.awt.image.BufferedImage;

public class BarcodeRenderer implements ProcessingHandler {

    private RenderState renderState;
    /**
     * The decoder given to the constructor; render casts it back to its concrete type according to
     * kind.
     */
    private ImageContext imageContext;
    private JpegImage image;
    private BufferedImage output;
    private PixelFormat pixelFormat;
    private RasterImageHolder canvas;
    /**
     * Fixed at construction by attach and never changed afterwards; render uses it to choose both
     * the converter and the matching cast of imageContext.
     */
    private int kind;
    /**
     * Holds a new IntPoint until setState replaces it.
     */
    private IntPoint statePoint = new IntPoint();

    public final RasterImageHolder getCanvas() {
        return this.canvas;
    }

    public final void setCanvas(RasterImageHolder value) {
        this.canvas = value;
    }

    /**
     * Must run before process: pixelFormat stays null until then, and process reads its channel
     * count.
     */
    public void initialize(PixelFormat format, JpegImage image, BufferedImage output) {
        this.pixelFormat = format;
        this.image = image;
        this.output = output;
    }

    /**
     * Each of the three constructors calls attach, so kind is settled before any other member is
     * used.
     */
    public BarcodeRenderer(JpegDecoder decoder, RenderState state) {
        this.attach(decoder, state);
    }

    public BarcodeRenderer(JpegScanDecoder2 decoder, RenderState state) {
        this.attach(decoder, state);
    }

    public BarcodeRenderer(ScanlineReader decoder, RenderState state) {
        this.attach(decoder, state);
    }

    private void attach(ImageContext imageContext, RenderState state) {
        this.imageContext = imageContext;
        this.renderState = state;
        // 2: scan decoder, 3: scanline reader, 0: any other decoder
        if (BitUtil.isInstance(imageContext, JpegScanDecoder2.class)) {
            this.kind = 2;
        } else if (BitUtil.isInstance(imageContext, ScanlineReader.class)) {
            this.kind = 3;
        } else {
            this.kind = 0;
        }
    }

    @Override
    public final boolean isEnabled() {
        // Reports the handler as usable unless the decoder's bit depth equals 5.
        return this.imageContext.getBitDepth() != 5;
    }

    public final IntPoint getState() {
        return statePoint.copy();
    }

    public final void setState(IntPoint value) {
        statePoint = value.copy();
    }

    @Override
    public final RawDataSettings getStyle() {
        return this.imageContext.getSource();
    }

    public final int getKind() {
        return kind;
    }

    public final ScanState getLayout() {
        return this.imageContext.getHeader();
    }

    @Override
    public void process(Bounds bounds, PixelRenderer renderer) {
        RawDataSettings settings = new RawDataSettings();
        settings.setDataLayout(this.pixelFormat);
        // Bytes per row for the region: a region 100 wide with a 3-channel format gives 300.
        settings.setLineSize(bounds.getWidth() * this.pixelFormat.getChannelCount());
        // WriterAdapter lets the incoming PixelRenderer stand where render expects a
        // RasterPainter.
        render(bounds.copy(), settings, new WriterAdapter(renderer));
    }

    @Override
    public void render(Bounds bounds, RawDataSettings settings, RasterPainter writer) {
        // The canvas is whatever setCanvas last stored and may still be null; it is passed on
        // unchanged to whichever converter runs.
        RasterImageHolder canvas = getCanvas();
        // Kinds 2 and 3 stream the area through AreaProcessor with a converter; any other kind
        // goes to the tiled converter, which is started with initialize instead.
        if (getKind() == 2) {
            BufferedConverter bufferedConverter = new BufferedConverter((JpegScanDecoder2) this.imageContext, writer, settings, canvas, this.renderState, this.image, this.output);
            AreaProcessor.process(bounds.copy(), bufferedConverter);
        } else if (getKind() == 3) {
            DirectConverter directConverter = new DirectConverter((ScanlineReader) this.imageContext, writer, settings, canvas, this.renderState, this.image, this.output);
            AreaProcessor.process(bounds.copy(), directConverter);
        } else {
            // Kind 0 is set only when the context is neither JpegScanDecoder2 nor ScanlineReader,
            // so this branch expects the JpegDecoder given to the first constructor.
            TiledConverter tiledConverter = new TiledConverter((JpegDecoder) this.imageContext, writer, settings, canvas, this.renderState, this.image, this.output);
            tiledConverter.initialize(bounds.copy());
        }
    }
}
