/*
 * Renders print pages into in-memory bitmaps instead of sending them to a device, and keeps one
 * PageLayout per page. onStartPrint refuses to start unless the settings name an available
 * printer. Each onStartPage sizes and whitens a bitmap, records it and returns a canvas held in
 * the document field until onEndPage disposes it, so page starts and ends must alternate.
 */
package com.aspose.barcode.internal.printing2;

import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.Dimension2;
import com.aspose.barcode.internal.drawing3.GraphicsCanvas;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.PixelSource;
import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.exceptions3.PrinterNotInstalledException;

public class PreviewController extends PrintController
{
    private boolean rotated;
    private ObjectList pageFrames = new ObjectList();

    @Override
    public boolean isPreview()
    {
        return true;
    }

    @Override
    public void onStartPrint(PrintDocument renderer, Page args)
    {
        super.onStartPrint(renderer, args);
        // Checked after the base start-print step, so no page is rendered when the named printer
        // is not available.
        if (!renderer.getPrinterSettings().isValidPrinter())
        {
            throw new PrinterNotInstalledException(renderer.getPrinterSettings());
        }

    }

    private GraphicsCanvas document;

    @Override
    public GraphicsCanvas onStartPage(PrintDocument renderer, PrintPageEvent args)
    {
        super.onStartPage(renderer, args);

        // Initialize base controller's activeDocument property
        this.activeDocument = renderer.getPrinterSettings().createPrintJob(args.getSettings());

        Dimension2 clientSize = args.getPrintableBounds().getSize();
        // Margins are subtracted and the result is integer-divided by 100 before the DPI multiply,
        // so fractions are dropped: width 850 with margins 100 and 100 gives 650 / 100 = 6, then 6
        // * 200 = 1200 pixels.
        int clientWidth = (clientSize.getWidth() - (args.getSettings().getMargins().getLeft() + args.getSettings().getMargins().getRight())) / 100;
        int clientHeight = (clientSize.getHeight() - (args.getSettings().getMargins().getBottom() + args.getSettings().getMargins().getTop())) / 100;

        int dpiX = args.getSettings().getPrinterResolution().getX();
        int dpiY = args.getSettings().getPrinterResolution().getY();

        clientWidth *= dpiX;
        clientHeight *= dpiY;
        Dimension2 pageSize = new Dimension2(clientWidth, clientHeight);

        BitmapImage image = null;
        if (args.getSettings().getLandscape())
        {
            image = new BitmapImage(pageSize.getWidth(), pageSize.getHeight());
        }
        else
        {
            image = new BitmapImage(pageSize.getHeight(), pageSize.getWidth());
        }

        // PageLayout copies clientSize into its own bounds, so the layout keeps the unscaled
        // printable size while its image holds the pixel size.
        PageLayout frame = new PageLayout(image, clientSize);
        pageFrames.add(frame);

        document = GraphicsCanvas.fromImage(image);

        // Uses the bitmap's own width and height, so the white fill covers it whichever
        // orientation branch created it.
        document.fillRectangle(new PixelSource(ArgbColor.getWhite().toArgb()), new Bounds(new IntPoint(0, 0), new Dimension2(image.getWidth(), image.getHeight())));

        if (renderer.isOriginAtMargins())
        {
            // The offset comes from the renderer's default page settings, not from this page's
            // settings.
            document.translateTransform(renderer.getDefaultPageSettings().getMargins().getLeft(), renderer.getDefaultPageSettings().getMargins().getTop());
        }

        if (isRotated())
        {
            document.setSmoothingMode(4);
            document.setTextRenderingHint(4);
        }

        return document;
    }

    @Override
    public void onEndPage(PrintDocument renderer, PrintPageEvent args)
    {
        // Clean-up
        document.dispose();
        document = null;

        super.onEndPage(renderer, args);
    }

    @Override
    public void onEndPrint(PrintDocument renderer, Page args)
    {
        super.onEndPrint(renderer, args);
    }

    public boolean isRotated()
    {
        return rotated;
    }

    public void setRotated(boolean value)
    {
        rotated = value;
    }

    public PageLayout[] getPageFrames()
    {
        // Returns a new array each call, in the order pages were started, so callers cannot change
        // the stored list through it.
        PageLayout[] items = new PageLayout[pageFrames.size()];
        pageFrames.copyTo(items, 0);
        return items;
    }

}
