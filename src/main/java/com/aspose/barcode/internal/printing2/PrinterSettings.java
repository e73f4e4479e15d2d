package com.aspose.barcode.internal.printing2;

import com.aspose.barcode.internal.annotations.ExplicitMember;
import com.aspose.barcode.internal.arrays.AnnotationMarker;
import com.aspose.barcode.internal.arrays.IGraphicsObject;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.asyncops.Rank;
import com.aspose.barcode.internal.collections4.DeepCloneable;
import com.aspose.barcode.internal.collections4.Enumerator;
import com.aspose.barcode.internal.collections4.FixedSizeCollection;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.drawing3.GraphicsCanvas;
import com.aspose.barcode.internal.drawing3.ImageCodec;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.InvalidEnumArgumentException;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.exceptions3.PrinterNotInstalledException;
import com.aspose.barcode.internal.imaging3.ImageFormat;
import com.aspose.barcode.internal.printing.PrintServiceHolder;
import com.aspose.barcode.internal.printing.PrinterLookup;
import com.aspose.barcode.internal.printing3.PrinterSettingsFiller;

import java.util.Iterator;

import javax.print.PrintService;

/**
 Represents printer settings.
 
*/
@AnnotationMarker()
public class PrinterSettings implements IGraphicsObject, Cloneable
{
    /**
     * The name is read once at construction; printService below is initialised from it, so field
     * order matters.
     */
    private String printerName = PrinterLookup.getDefaultPrinterName();
    private String outputFile;
    private short copies;
    private int maximumPage;
    private int minimumPage;
    private int fromPage;
    private int toPage;
    private boolean collate;
    private int printRange;
    private int maximumCopies;
    private boolean duplex;
    private boolean printInReverse;
    private int landscapeAngle;
    private boolean printSelection;
    private PrinterResolutionCollection printerResolutions;
    private PaperSizeCollection paperSizes;
    private PaperSourceCollection paperSources;
    private PageSettings printCapabilities;
    private int sourceIndex;
    private boolean ready;
    /**
     * Resolved from the initial name; setPrinterName refreshes it for the new name.
     */
    private PrintService printService = PrinterLookup.findPrinter(printerName);

    /**
     Gets a value indicating whether the document will be printed on both sides of the paper.
     */
    public boolean getDuplex(){
        return duplex;
    }

    /**
     Sets a value indicating whether the document will be printed on both sides of the paper.
     */
    public void setDuplex(boolean value){
        duplex = value;
    }

    /**
     Gets or sets a value indicating whether the printer is set to print pages in the order that allows you to stack them in the correct sequence.
 
     true if the printer should print pages in a sequence to collate them when they're stacked; otherwise, false. The default is true.
     */
    public boolean getCollate(){
        return collate;
    }

    /**
     Gets or sets a value indicating whether the printer is set to print pages in the order that allows you to stack them in the correct sequence.
 
     true if the printer should print pages in a sequence to collate them when they're stacked; otherwise, false. The default is true.
     */
    public void setCollate(boolean value){
        collate = value;
    }

    /**
     Gets or sets the number of copies of the document to print.
 
     The number of copies of the document to print.
     */
    public short getCopies(){
        return copies;
    }

    /**
     Gets or sets the number of copies of the document to print.
 
     The number of copies of the document to print.
     */
    public void setCopies(short value){
        // Zero is accepted; only negative counts are rejected.
        if (value < (short)0)
        {
            throw new ArgumentException("The value of the Copies property is less than zero.");
        }

        copies = value;
    }

    /**
     Gets the printer capabilities.
 
     Printer capabilities.
     */
    public PageSettings getPrintCapabilities(){
        return printCapabilities;
    }

    public void setPaperSizes(PaperSizeCollection value){
        paperSizes = value;
    }

    /**
     * Falls back to a fixed resolution built from PaperDefaults when no printer resolutions are
     * loaded or the collection is empty.
     */
    Resolution getDefaultResolution(){
        // The first printer resolution is returned as the default.
        return printerResolutions != null && printerResolutions.size() > 0 ? printerResolutions.getItem(0) : new Resolution(PaperDefaults.defaultResolutionX, PaperDefaults.defaultResolutionY, PaperDefaults.defaultResolutionKind);
    }

    public void setPrinterResolutions(PrinterResolutionCollection value){
        printerResolutions = value;
    }

    public int getSourceIndex(){
        return sourceIndex;
    }

    public void setSourceIndex(int value){
        sourceIndex = value;
    }

    /**
     Gets or sets the starting page in the print range.
 
     The starting page in the print range. The default is the minimum page number.
     */
    public int getFromPage(){
        return fromPage;
    }

    /**
     Gets or sets the starting page in the print range.
 
     The starting page in the print range. The default is the minimum page number.
     */
    public void setFromPage(int value){
        if (value < 0)
        {
            throw new ArgumentException("The value of the FromPage property is less than zero");
        }

        fromPage = value;
    }

    /** Gets the names of the printers installed on the computer.
 
     The names of the installed printers.*/
    public static StringCollection getInstalledPrinters(){
        // Builds a fresh collection on every call, so adding to it does not change the printer
        // list.
        return new StringCollection(PrinterLookup.listPrinterNames());
    }

    /**
     Gets a value indicating whether this printer is the default printer.
 
     true if this current printer is the default printer; otherwise, false.
     */
    public boolean isDefaultPrinter(){
        // Compares against the current default at call time, so the result can change if the
        // system default changes.
        return StringUtil.equals(printerName, PrinterLookup.getDefaultPrinterName());
    }

    /**
     Gets a value indicating whether the printer is ready.
 
     true if the printer is ready; otherwise, false.
     */
    public boolean getReady(){
        return ready;
    }

    /**
     Gets a value indicating whether the printername property specifies a valid printer.
 
     true if printername specifies a valid printer; otherwise, false.
     */
    public boolean isValidPrinter(){
        // Queried on every call, so the result tracks the printer being added or removed.
        return PrinterLookup.isPrinterAvailable(printerName);
    }

    /**
     Gets the landscape angle of the printer.
 
     The landscape angle (in degrees) used to rotate portrait orientation to landscape orientation when positioning text and graphics on a page.
     */
    public int getLandscapeAngle(){
        return landscapeAngle;
    }

    /**
     Gets the maximum number of copies that the printer allows you to print at one time.
 
     The maximum number of copies that the printer allows.
     */
    public int getMaximumCopies(){
        return maximumCopies;
    }

    /**
     Sets the maximum number of copies that the printer allows you to print at one time.
 
     The maximum number of copies that the printer allows.
     */
    public void setMaximumCopies(int value){
        maximumCopies = value;
    }

    /**
     Gets or sets the maximum print range page number.
 
     The maximum value for FromPage and ToPage.
     */
    public int getMaximumPage(){
        return maximumPage;
    }

    /**
     Gets or sets the maximum print range page number.
 
     The maximum value for FromPage and ToPage.
     */
    public void setMaximumPage(int value){
        if (value < 0)
        {
            throw new ArgumentException("The value of the MaximumPage property is less than zero");
        }

        maximumPage = value;
    }

    /**
     Gets or sets the minimum print range page number.
 
     The minimum value for FromPage.
     */
    public int getMinimumPage(){
        return minimumPage;
    }

    /**
     Gets or sets the minimum print range page number.
 
     The minimum value for FromPage.
     */
    public void setMinimumPage(int value){
        if (value < 0)
        {
            // The message names MaximumPage although this setter guards MinimumPage.
            throw new ArgumentException("The value of the MaximumPage property is less than zero");
        }

        minimumPage = value;
    }

    /**
     Gets the paper sizes supported by this printer.
 
     The paper sizes that this printer supports.
     */
    public PaperSizeCollection getPaperSizes(){
        // Throws instead of returning null when the printer name does not resolve to an installed
        // printer.
        if (!isValidPrinter())
        {
            throw new PrinterNotInstalledException(this);
        }

        return paperSizes;
    }

    /**
     Gets the paper sources available on the printer.
 
     The paper sources available on the printer.
     */
    public PaperSourceCollection getPaperSources(){
        if (!isValidPrinter())
        {
            throw new PrinterNotInstalledException(this);
        }

        return paperSources;
    }

    public void setPaperSources(PaperSourceCollection value){
        paperSources = value;
    }

    /**
     Gets the name of the file to print to.
 
     The name of the output file.
     */
    public String getOutputFile(){
        return outputFile;
    }

    /**
     Sets the name of the file to print to.
 
     The name of the output file.
     */
    public void setOutputFile(String value){
        outputFile = value;
    }

    /**
     Gets or sets the name of the printer to use.
 
     The name of the printer to use.
 Use the PrinterSettings.getInstalledPrinters() method to see valid printer names.
     */
    public String getPrinterName(){
        return printerName;
    }

    /**
     Gets or sets the name of the printer to use.
 
     The name of the printer to use.
 Use the PrinterSettings.getInstalledPrinters() method to see valid printer names.
     */
    public void setPrinterName(String value){
        // Setting the same name is a no-op and keeps any loaded capabilities.
        if (StringUtil.equals(printerName, value))
        {
            return;
        }

        printerName = value;
        printService = PrinterLookup.findPrinter(printerName);
        // The user-chosen job options are captured before the filler runs because applying printer
        // data may overwrite them.
        Object tag = null;
        tag = getOutputFile();
        boolean collate = getCollate();
        short copies = getCopies();
        int fromPage = getFromPage();
        int toPage = getToPage();
        try
        {
            // The filler and capability build run first; the captured values are written back
            // afterwards so they win over printer defaults.
            PrinterSettingsFiller.fromName(printerName).apply(this);
            // Capabilities are built with the printService resolved for the new name.
            printCapabilities = PageSettingsBuilder.create(this, printService).build().getSettings();
            outputFile = (String)tag;
            this.collate = collate;
            this.copies = copies;
            this.fromPage = fromPage;
            this.toPage = toPage;
        }
        catch (Exception e)
        {
            printCapabilities = null;
            outputFile = (String)tag;
            this.collate = collate;
            this.copies = copies;
            this.fromPage = fromPage;
            this.toPage = toPage;
        }
    }

    /**
     Gets the printer resolutions supported by this printer.
 
     The printer resolutions that this printer supports.
     */
    public PrinterResolutionCollection getPrinterResolutions(){
        if (!isValidPrinter())
        {
            throw new PrinterNotInstalledException(this);
        }

        return printerResolutions;
    }

    /**
     Gets or sets the range of pages to print.
 
     One of the PrintRange values (0, 1 or 2).
     */
    public int getPrintRange(){
        return printRange;
    }

    /**
     Gets or sets the range of pages to print.
 
     One of the PrintRange values (0, 1 or 2).
     */
    public void setPrintRange(int value){
        // Only 0, 1 and 2 are accepted; anything else raises an enum argument error.
        if (value != 0 && value != 1 && value != 2)
        {
            throw new InvalidEnumArgumentException("The value of the PrintRange property is not one of the PrintRange values");
        }

        printRange = value;
    }

    /**
     Gets or sets a value indicating whether only the selection is printed.
     */
    public boolean getPrintSelection(){
        return printSelection;
    }

    /**
     Gets or sets a value indicating whether only the selection is printed.
     */
    public void setPrintSelection(boolean value){
        printSelection = value;
    }

    /**
     Gets or sets a value indicating whether the pages in the document will be printed in reverse order.
 
     true if pages in the document will be printed in reverse order; otherwise, false.
     */
    public boolean getPrintInReverse(){
        return printInReverse;
    }

    /**
     Gets or sets a value indicating whether the pages in the document will be printed in reverse order.
 
     true if pages in the document will be printed in reverse order; otherwise, false.
     */
    public void setPrintInReverse(boolean value){
        printInReverse = value;
    }

    /**
     Gets or sets the ending page in the print range.
 
     The ending page in the print range. The default is the maximum page number.
     */
    public int getToPage(){
        return toPage;
    }

    /**
     Gets or sets the ending page in the print range.
 
     The ending page in the print range. The default is the maximum page number.
     */
    public void setToPage(int value){
        if (value < 0)
        {
            throw new ArgumentException("The value of the ToPage property is less than zero");
        }

        toPage = value;
    }

    public PrinterSettings()
    {
        // Defaults are set before filling, so values from the print service override them.
        resetDefaults();
        // With no print service, the object keeps only the defaults and printCapabilities stays
        // null.
        if (printService != null)
        {
            PrinterSettingsFiller.fromService(printService).apply(this);
            printCapabilities = PageSettingsBuilder.create(this, printService).build().getSettings();
        }
    }

    private void resetDefaults(){
        printerResolutions = null;
        paperSizes = null;
        paperSources = null;
        printCapabilities = null;
        // Page range defaults to 1..9999 with one collated copy.
        minimumPage = 1;
        fromPage = 1;
        maximumPage = 9999;
        toPage = 9999;
        copies = 1;
        collate = true;
    }

    /**
     Creates a duplicate copy of this object.
 
     @return A duplicate copy of this object.
     */
    @Override
    public Object deepClone(){
        try
        {
            return clone();
        }
        catch (CloneNotSupportedException ex)
        {
            throw new RuntimeException(ex);
        }
    }

    /**
     Creates a duplicate copy of this object.
 @return A duplicate copy of this object.
     */
    @Override
    protected Object clone()throws CloneNotSupportedException{
        // This is a shallow copy: collections, capabilities and the print service are shared with
        // the clone.
        return super.clone();
    }

    /**
     Gets document to print. Not implemented.
 
     @return Document which used in printing.
     */
    public GraphicsCanvas getPrintDocument(){
        throw new NotImplementedException();
    }

    /**
     Creates document that is used for printing. Not implemented.
 
 @param isDryRun Whether the document is processed without actual printing.
 
     @return The document to print.
     */
    public GraphicsCanvas createPrintDocument(boolean isDryRun){
        throw new NotImplementedException();
    }

    /**
     Creates document that is used for printing. Not implemented.
 
 @param settings Page settings.
 
     @return The document to print.
     */
    public GraphicsCanvas createPrintDocument(PageSettings settings){
        throw new NotImplementedException();
    }

    /**
     Creates document that is used for printing. Not implemented.
 
 @param settings Page settings.
 @param isDryRun Whether the document is processed without actual printing.
 
     @return The document to print.
     */
    public GraphicsCanvas createPrintDocument(PageSettings settings, boolean isDryRun){
        throw new NotImplementedException();
    }

    /**
     Specifies whether the format of the image is supported by printer's document. Not implemented.
 
     @param dec The decoder of the image.
     @return true if the input format is supported by printer's document; otherwise, false.
     */
    public boolean isSupported(ImageCodec dec){
        throw new NotImplementedException();
    }

    /**
     Specifies whether the format of the image is supported by printer's document. Not implemented.
 
     @param imgFormat The image format.
     @return true if the input format is supported by printer's document; otherwise, false.
     */
    public boolean isSupported(ImageFormat imgFormat){
        throw new NotImplementedException();
    }

    /**
     Provides some interesting information about the PrinterSettings in String form.
 
     Interesting information about the Printer Settings in String form.
     */
    @Override
    public String toString(){
        // The text after OutputPort is always empty; the output file is not included.
        return StringUtil.concat("Printer [PrinterSettings ", printerName, " Copies=", copies, " Collate=", collate, " Duplex=", duplex, " FromPage=", fromPage, " LandscapeAngle=", landscapeAngle, " MaximumCopies=", maximumCopies, " OutputPort=", " ToPage=", toPage, "]");
    }

    public PrintService getPrintService(){
        return printService;
    }

    PrintServiceHolder createPrintJob(PageSettings settings){
        // The settings argument is ignored; the job always targets this object's print service.
        return new PrintServiceHolder(printService);
    }

    public boolean isAvailable(){
        // Always true, independent of whether a printer is installed.
        return true;
    }

    /**
     * Wraps the given array without copying; add replaces it with a new array one element longer.
     */
    public static class StringCollection implements DeepCloneable, FixedSizeCollection {
        private String[] items;

        public StringCollection(String[] items){
            this.items = items;
        }

        @Override
        public int size(){
            return items.length;
        }

        @Override
        public boolean isSynchronized(){
            return false;
        }

        @Override
        public Object getSyncRoot(){
            return this;
        }

        public String getItem(int index){
            return items[index];
        }

        public int add(String value){
            String[] newItems = new String[size() + 1];
            // Existing items are copied into the front of the new array; the last slot is left for
            // the new value.
            copyTo(SystemArray.wrap((Object) newItems), 0);
            newItems[size()] = value;
            items = newItems;
            // Returns the new size, not the index of the added item.
            return size();
        }

        public void copyTo(String[] array, int index){
            // The index is the read offset in items, not the write position in the destination; a
            // nonzero index copies past the end.
            System.arraycopy(items, index, array, 0, items.length);
        }

        @Override
        public Enumerator getEnumerator(){
            return SystemArray.wrap((Object) items).getEnumerator();
        }

        @Override
        public void copyTo(SystemArray array, int index){
            SystemArray.wrap((Object) items).copyTo(array, index);
        }

        @Override
        public Iterator iterator(){
            return getEnumerator();
        }
    }

    /**
     * Holds Resolution items; getItem returns null for any stored element of another type.
     */
    public static class PrinterResolutionCollection implements DeepCloneable, FixedSizeCollection {
        private ObjectList items = new ObjectList();

        public PrinterResolutionCollection(Resolution[] items){
            for (Resolution item : items)
            {
                this.items.add(item);
            }
        }

        @Override
        public int size(){
            return items.size();
        }

        @Override
        @ExplicitMember
        public boolean isSynchronized(){
            return false;
        }

        @Override
        @ExplicitMember
        public Object getSyncRoot(){
            return this;
        }

        @Rank(rank = 1)
        public int add(Resolution item){
            items.add(item);
            return items.size() - 1;
        }

        public void copyTo(Resolution[] array, int index){
            throw new NotImplementedException();
        }

        public Resolution getItem(int index){
            Object v = items.get(index);
            return v instanceof Resolution ? (Resolution)v : null;
        }

        @Override
        public Enumerator getEnumerator(){
            return items.getEnumerator();
        }

        @Override
        @ExplicitMember
        public void copyTo(SystemArray array, int index){
            SystemArray.wrap(items.toArray()).copyTo(array, index);
        }

        void clear(){
            items.clear();
        }

        @Override
        public Iterator iterator(){
            return getEnumerator();
        }
    }

    /**
     * Holds PaperSize items; non-PaperSize elements read back as null.
     */
    public static class PaperSizeCollection implements DeepCloneable, FixedSizeCollection {
        private ObjectList items = new ObjectList();

        public PaperSizeCollection(PaperSize[] items){
            for (PaperSize item : items)
            {
                this.items.add(item);
            }
        }

        @Override
        public int size(){
            return items.size();
        }

        @Override
        @ExplicitMember
        public boolean isSynchronized(){
            return false;
        }

        @Override
        @ExplicitMember
        public Object getSyncRoot(){
            return this;
        }

        @Rank(rank = 1)
        public int add(PaperSize item){
            items.add(item);
            return items.size() - 1;
        }

        public void copyTo(PaperSize[] array, int index){
            throw new NotImplementedException();
        }

        public PaperSize getItem(int index){
            Object v = items.get(index);
            return v instanceof PaperSize ? (PaperSize)v : null;
        }

        @Override
        public Enumerator getEnumerator(){
            return items.getEnumerator();
        }

        @Override
        @ExplicitMember
        public void copyTo(SystemArray array, int index){
            SystemArray.wrap(items.toArray()).copyTo(array, index);
        }

        void clear(){
            items.clear();
        }

        @Override
        public Iterator iterator(){
            return getEnumerator();
        }
    }

    /**
     * Each element is a TrayInfo; getItem returns null for any other stored type.
     */
    public static class PaperSourceCollection implements DeepCloneable, FixedSizeCollection {
        private ObjectList items = new ObjectList();

        public PaperSourceCollection(TrayInfo[] items){
            for (TrayInfo item : items)
            {
                this.items.add(item);
            }
        }

        @Override
        public int size(){
            return items.size();
        }

        @Override
        @ExplicitMember
        public boolean isSynchronized(){
            return false;
        }

        @Override
        @ExplicitMember
        public Object getSyncRoot(){
            return this;
        }

        @Rank(rank = 1)
        public int add(TrayInfo item){
            items.add(item);
            return items.size() - 1;
        }

        public void copyTo(TrayInfo[] array, int index){
            throw new NotImplementedException();
        }

        public TrayInfo getItem(int index){
            Object v = items.get(index);
            return v instanceof TrayInfo ? (TrayInfo)v : null;
        }

        @Override
        public Enumerator getEnumerator(){
            return items.getEnumerator();
        }

        @Override
        @ExplicitMember
        public void copyTo(SystemArray array, int index){
            SystemArray.wrap(items.toArray()).copyTo(array, index);
        }

        void clear(){
            items.clear();
        }

        @Override
        public Iterator iterator(){
            return getEnumerator();
        }
    }
}
