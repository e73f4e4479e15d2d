/*
 * Decodes the strip data of a TIFF image stored with compression code 2, 3 or 4 into int pixel
 * buffers and hands them to a row renderer callback. decode wraps a StripDecoderSelector, which
 * seeks a BitStreamReader to the region's first row, wraps a RunStreamEncoder around the output
 * and picks one scanline decoder from the compression code and the T4 option bits. When
 * RegionProcessor calls its prepare, the chosen decoder fills one buffer for the whole region, and
 * a RegionCopier passes that buffer, or row copies of it, to the sink. Every decoder shares the
 * same reader and writer: codes are read from the bits, run lengths are appended to the writer,
 * and bad input either ends the current run or throws, as the ColorSettings chose.
 */
package com.aspose.barcode.internal.fax;

import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.bitstream2.BitStreamReader;
import com.aspose.barcode.internal.bitstream2.KeyedValue;
import com.aspose.barcode.internal.bitstream2.RunStreamEncoder;
import com.aspose.barcode.internal.bitstream2.ScanToken;
import com.aspose.barcode.internal.tables.FaxCodeTables;
import com.aspose.barcode.internal.exceptions.ErrorCodeException;
import com.aspose.barcode.internal.exceptions3.InsufficientMemoryException;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ColorSettings;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.OperationResult;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Point2;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.RegionProcessor;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;
import com.aspose.barcode.internal.rendercallbacks.Preparable;
import com.aspose.barcode.internal.rendercallbacks.RowRendererCallback;
import com.aspose.barcode.internal.rowpattern.model.RapStreamReader;
import com.aspose.barcode.internal.tiff4.TiffOptions;
import com.aspose.barcode.internal.tiff7.StripFrame;

public class CcittDecoder extends StripFrame
{
  /**
   * Supplies the error policy: its foreground color selects how DecoderBase.reportError reacts,
   * and its background color is the value passed along with it.
   */
  private final ColorSettings decodeOptions;
  // Upper bound for the pixels of one region; zero or less means no limit.
  private static int maxPixelCount;
  
  public static int getMaxPixelCount()
  {
    return maxPixelCount;
  }
  
  /**
   * The limit is static, so it applies to every instance, and prepare reads it again each time a
   * region is decoded.
   */
  public static void setMaxPixelCount(int value)
  {
    maxPixelCount = value;
  }
  
  public CcittDecoder(TiffOptions options, int x, int y, ColorSettings cs)
  {
    super(options, x, y);
    decodeOptions = cs;
  }
  
  @Override
  public void decode(RapStreamReader data, Rectangle2 bounds, RowRendererCallback sink) {
    // The selector is built once per call, so the reader seek and the decoder choice happen before
    // RegionProcessor hands any region to prepare.
    StripDecoderSelector loader = new StripDecoderSelector(this, data, sink, bounds.copy());
    
    RegionProcessor.process(bounds.copy(), loader);
  }
  






  /**
   * Holds one decoder and its writer for a whole decode call; each prepare call decodes from
   * wherever the shared reader was left by the previous one.
   */
  private static class StripDecoderSelector
    implements Preparable
  {
    private final ScanlineDecoder decoder;
    private final RowRendererCallback sink;
    
    public StripDecoderSelector(CcittDecoder owner, RapStreamReader data, RowRendererCallback sink, Rectangle2 bounds)
    {
      this.sink = sink;
      long[] stripOffsets = owner.getOptions().getStripOffsets();
      int replacementStripRows = owner.getStripRows();
      BitStreamReader bits = new BitStreamReader(data.getBaseStream(), owner.getOptions(), owner.getHeight(), stripOffsets.length, replacementStripRows);
      

      // The reader must already be at the region's first row when the writer is built, because the
      // writer starts from the value this seek returns.
      int runs = bits.seek(bounds.getY());
      RunStreamEncoder writer = new RunStreamEncoder(bounds.copy(), owner.getWidth(), runs, 
        owner.getOptions().getPhotometric() == 0);
      
      ColorSettings cs = owner.decodeOptions;
      // Code 2 decodes plain 1D rows; code 3 reads an EOL before each row and, when T4 option bit
      // 0 is set, also a tag bit choosing 1D or 2D for that row; code 4 decodes every row in 2D
      // against the row before it. T4 option bit 1 is refused outright.
      switch (owner.getOptions().getCompression()) {
      case 2: 
        decoder = new CcittDecoder.StripDecoderSelector.ModifiedHuffmanDecoder(owner.getWidth(), bits, writer, cs, bounds.copy());
        break;
      
      case 3: 
        long flags = owner.getOptions().getT4Options();
        
        if ((flags & 2L) == 2L)
        {
          throw new ErrorCodeException("Uncompressed mode is not supported for CcittFax3.");
        }
        
        if ((flags & 1L) == 1L) {
          decoder = new CcittDecoder.StripDecoderSelector.Group3MixedDecoder(owner.getWidth(), bits, writer, cs, bounds.copy());
        } else {
          decoder = new CcittDecoder.StripDecoderSelector.Group3Decoder(owner.getWidth(), bits, writer, cs, bounds.copy());
        }
        break;
      case 4: 
        decoder = new CcittDecoder.StripDecoderSelector.Group4Decoder(owner.getWidth(), bits, writer, cs, bounds.copy());
        break;
      default: 
        throw new ErrorCodeException(StringUtil.concat(new String[] { "The compression ", 
          EnumBase.getName(com.aspose.barcode.internal.tiffenums.CodecType.class, owner.getOptions().getCompression()), " is not supported" }));
      }
    }
    




    @Override
    public void prepare(Rectangle2 bounds)
    {
      // The width × height product is checked before anything is allocated, because decodeRegion
      // allocates exactly that many ints; e.g. a 2000 × 3000 region needs 6,000,000 pixels and
      // throws under a limit of 5,000,000.
      int length = bounds.getWidth() * bounds.getHeight();
      if ((CcittDecoder.getMaxPixelCount() > 0) && (length > CcittDecoder.getMaxPixelCount())) {
        throw new InsufficientMemoryException();
      }
      
      // The buffer covers the whole bounds; RegionProcessor then hands this region to
      // RegionCopier, which slices the buffer when it is asked for smaller bounds.
      int[] target = decoder.decodeRegion(bounds.copy());
      CcittDecoder.StripDecoderSelector.RegionCopier loader = new CcittDecoder.StripDecoderSelector.RegionCopier(target, sink, bounds.copy());
      
      RegionProcessor.process(bounds.copy(), loader);
    }
    
    /**
     * decodeRegion points the writer at a fresh buffer, subclasses fill it in decodeRows, and
     * restoreReference resynchronizes the reader at a strip start.
     */
    private static abstract class ScanlineDecoder extends CcittDecoder.StripDecoderSelector.DecoderBase
    {
      /**
       * Left edge of the bounds given at construction; a region whose left edge equals it counts
       * as being at the strip start.
       */
      private final int stripFirstRow;
      private boolean atStripStart;
      
      protected ScanlineDecoder(BitStreamReader bits, RunStreamEncoder writer, ColorSettings cs, Rectangle2 bounds)
      {
        super(bits, writer, cs);
        stripFirstRow = bounds.getLeft();
      }
      
      public int[] decodeRegion(Rectangle2 bounds) {
        int[] buffer = new int[bounds.getWidth() * bounds.getHeight()];
        atStripStart = (stripFirstRow == bounds.getLeft());
        writer.restoreFrom(buffer, bounds.copy());
        decodeRows();
        return buffer;
      }
      
      protected abstract void decodeRows();
      
      /**
       * The reseek happens only at the strip start, and only when the reader's next index matches
       * the writer's current index; then the reader seeks there and true is returned. Callers take
       * true to mean the previous row can no longer serve as a reference.
       */
      protected boolean restoreReference()
      {
        boolean restored = false;
        if ((atStripStart) && (bits.nextFromIndex() == writer.getCurrentIndex()))
        {
          int index = writer.getCurrentIndex();
          bits.seek(index);
          restored = true;
        }
        
        return restored;
      }
      



      // Skips input up to and including the end of the next EOL code.
      protected static OperationResult readEol(BitStreamReader bits)
      {
        boolean result = true;
        OperationResult readResult = new OperationResult();
        readResult.succeeded = true;
        

        // Slides one bit at a time until the next 11 bits are all zero. A read with rank 2 fails
        // with its label, while any other nonzero rank stops the scan and still reports success.
        while (true) {
          KeyedValue r0 = bits.readBits(11, false).copy();
          if (r0.rank == 2)
          {
            result = false;
            readResult.message = r0.label;
            readResult.succeeded = false;
            break;
          }
          if (r0.rank != 0)
          {
            result = false;
            break;
          }
          if (bits.peekBits(11) == 0) {
            break;
          }
          bits.discardBits(1);
        }
        


        if (result)
        {

          // Whole zero bytes after the eleven zeros are skipped eight bits at a time.
          while (true) {
            KeyedValue r1 = bits.readBits(8, false).copy();
            if (r1.rank == 2)
            {
              result = false;
              readResult.message = r1.label;
              readResult.succeeded = false;
              break;
            }
            if (r1.rank != 0)
            {
              result = false;
              break;
            }
            if (bits.peekBits(8) != 0) {
              break;
            }
            bits.discardBits(8);
          }
          


          if (result)
          {
            // The remaining zero bits are dropped one at a time, and then the single 1 bit that
            // closes the EOL is dropped, so the next row's first code comes straight after it.
            while (bits.peekBits(1) == 0)
            {
              bits.discardBits(1);
            }
            

            bits.discardBits(1);
          }
        }
        
        return readResult;
      }
    }
    
    /**
     * Holds the reader and writer shared by a scanline decoder and its TwoDimensionalDecoder, plus
     * the error policy taken from ColorSettings.
     */
    private static abstract class DecoderBase
    {
      protected final BitStreamReader bits;
      protected final RunStreamEncoder writer;
      private int stripType;
      private int stripParam;
      
      /**
       * With policy 2, the writer finishes the run one past its current index using stripParam.
       * With policy 1, it finishes at the reader's next index after the writer's current index.
       * Any other value, including 0 when no ColorSettings was given, throws with the reader's
       * index and the text. Callers still set their own stop state after this returns.
       */
      protected void reportError(String text)
      {
        if (stripType == 2)
        {
          writer.finishRun(writer.getCurrentIndex() + 1, stripParam);
        }
        else if (stripType == 1)
        {
          int next = bits.findNext(writer.getCurrentIndex());
          writer.finishRun(next, stripParam);
        }
        else
        {
          throw new ErrorCodeException(StringUtil.concat(new String[] { "Cannot decode strip ", Int32Utils.formatInt(bits.getIndex()), ". Details: ", text }));
        }
      }
      

      protected DecoderBase(BitStreamReader bits, RunStreamEncoder writer, ColorSettings cs)
      {
        this.bits = bits;
        this.writer = writer;
        
        if (cs != null)
        {


          stripType = cs.getForegroundColor();
          stripParam = cs.getBackgroundColor();
        }
      }
    }
    
    /**
     * Decodes 1D rows as alternating runs from the white and black code tables, keeping any makeup
     * length that still waits for its terminating code.
     */
    private static abstract class RunLengthDecoder
      extends CcittDecoder.StripDecoderSelector.ScanlineDecoder
    {
      private final int columns;
      
      /**
       * These are fields rather than locals: decodedLength is reset only when the writer is at a
       * run start, and pendingRun is cleared only when a terminating code uses it.
       */
      private int pendingRun;
      private int decodedLength;
      
      protected RunLengthDecoder(int columns, BitStreamReader bits, RunStreamEncoder writer, ColorSettings cs, Rectangle2 bounds)
      {
        super(bits, writer, cs, bounds.copy());
        this.columns = columns;
      }
      

      protected void decodeRuns()
      {
        if (writer.atRunStart())
        {
          decodedLength = 0;
        }
        
        boolean decoderRunning = true;
        boolean successfulRunDetection = true;
        int currentColor = writer.getCurrentColor();
        

        while ((decodedLength < columns) && (decoderRunning)) {
          // Color 0 peeks 12 bits against the white table; any other color peeks 13 bits against
          // the black table. discardBits below consumes only the code's own length.
          int nextLength = currentColor == 0 ? 12 : 13;
          int[] table = currentColor == 0 ? FaxCodeTables.getWhiteCodes() : 
            FaxCodeTables.getBlackCodes();
          


          KeyedValue result = bits.readBits(nextLength, true).copy();
          
          if (result.rank == 2)
          {
            reportError(result.label);
            decodedLength = columns;
            successfulRunDetection = false;
            break;
          }
          
          // Rank 0 looks the peeked bits up in the table; any other rank except 2 yields a marker
          // token instead.
          ScanToken token = result.rank == 0 ? ScanToken.fromArray(table, result.weight) : ScanToken.createMarker();
          


          // The low byte of the token flags is the bit count that gets consumed.
          bits.discardBits(token.getFlags() & 0xFF);
          
          switch (token.getKind())
          {



          // Kinds 9 to 11 only add to pendingRun; e.g. a makeup length of 64 waits here until a
          // terminating code of 5 arrives, which then appends one run of 69.
          case 9: case 10: case 11: 
            pendingRun += token.getLength();
            break;
          // Kinds 7 and 8 end a run: the pending length plus this one is written, the writer
          // advances, and the color for the next lookup is read back from the writer.
          case 7: 
          case 8: 
            int runLength = pendingRun + token.getLength();
            decodedLength += runLength;
            pendingRun = 0;
            writer.appendRun(runLength);
            writer.advance();
            
            currentColor = writer.getCurrentColor();
            break;
          

          // Kind 12 stops the loop without error, so the padding below still fills the row.
          case 12: 
            decoderRunning = false;
            break;
          default: 
            reportError("No run code matches the input bits.");
            decodedLength = columns;
            successfulRunDetection = false;
            decoderRunning = false;
            break;
          }
          
        }
        // After a clean stop, the rest of the row is written as one run; e.g. 100 columns with 60
        // decoded appends a run of 40. Error paths skip this step.
        if (successfulRunDetection)
        {
          int remain = columns - decodedLength;
          if (remain > 0)
          {
            writer.appendRun(remain);
          }
        }
      }
    }
    
    /**
     * Compression 2: rows are plain 1D runs with no EOL codes.
     */
    private static class ModifiedHuffmanDecoder
      extends CcittDecoder.StripDecoderSelector.RunLengthDecoder
    {
      public ModifiedHuffmanDecoder(int columns, BitStreamReader bits, RunStreamEncoder writer, ColorSettings cs, Rectangle2 bounds)
      {
        super(columns, bits, writer, cs, bounds.copy());
      }
      
      @Override
      protected void decodeRows() {
        // A full row restarts the writer and may reseek the reader at a strip start before byte
        // alignment.
        while (writer.hasRemaining()) {
          if (writer.runFull())
          {
            writer.restart();
            restoreReference();
            // every row starts on a byte boundary
            bits.alignToByte();
          }
          
          decodeRuns();
        }
      }
    }
    

    /**
     * Compression 4: every row is coded in 2D against the run lengths of the previous row.
     */
    private static class Group4Decoder
      extends CcittDecoder.StripDecoderSelector.ScanlineDecoder
    {
      private final CcittDecoder.StripDecoderSelector.TwoDimensionalDecoder twoDimDecoder;
      
      private final int columns;
      

      public Group4Decoder(int columns, BitStreamReader bits, RunStreamEncoder writer, ColorSettings cs, Rectangle2 bounds)
      {
        super(bits, writer, cs, bounds.copy());
        
        twoDimDecoder = new CcittDecoder.StripDecoderSelector.TwoDimensionalDecoder(writer, columns, bits, cs);
        // The first reference row is one run spanning all columns, followed by a zero-length run.
        twoDimDecoder.startRow(new int[] { columns, 0 });
        this.columns = columns;
      }
      
      @Override
      protected void decodeRows()
      {
        while (writer.hasRemaining()) {
          if (writer.runFull()) {
            // The completed row's run counts become the next row's reference. After a strip-start
            // reseek, they are replaced by the same full-width reference used for the first row.
            int[] refenece = writer.getRunCounts();
            writer.restart();
            
            if (restoreReference()) {
              int[] build = new int[] { columns, 0 };
              refenece = build;
            }
            
            twoDimDecoder.startRow(refenece);
          }
          
          twoDimDecoder.decodeRow();
        }
      }
    }
    
    /**
     * Compression 3 with T4 option bit 0: each row starts with an EOL and one tag bit, where a
     * nonzero bit selects 1D runs and zero selects 2D decoding against the previous row.
     */
    private static class Group3MixedDecoder extends CcittDecoder.StripDecoderSelector.RunLengthDecoder
    {
      private final CcittDecoder.StripDecoderSelector.TwoDimensionalDecoder twoDimDecoder;
      private boolean isOneDimensional;
      /**
       * Run counts of the last completed row. The field is null before any row completes or after
       * a strip-start reseek, and a 2D row then reports an error.
       */
      private int[] referenceChanges;
      
      public Group3MixedDecoder(int columns, BitStreamReader bits, RunStreamEncoder writer, ColorSettings cs, Rectangle2 bounds)
      {
        super(columns, bits, writer, cs, bounds.copy());
        twoDimDecoder = new CcittDecoder.StripDecoderSelector.TwoDimensionalDecoder(writer, columns, bits, cs);
      }
      
      @Override
      protected final void decodeRows()
      {
        while (writer.hasRemaining()) {
          if (writer.runFull())
          {
            referenceChanges = writer.getRunCounts();
            writer.restart();
            
            if (restoreReference()) {
              referenceChanges = null;
            }
          }
          
          // The EOL and tag bit are read only at a row start. A failed read is reported and the
          // loop retries, relying on reportError to move the writer on or to throw.
          if (writer.atRunStart()) {
            OperationResult eolResult = readEol(bits).copy();
            
            if (!eolResult.succeeded)
            {
              reportError(eolResult.message);
              continue;
            }
            
            // The tag bit is only peeked here; it is consumed after its value is taken.
            KeyedValue mode1D = bits.readBits(1, true).copy();
            
            if (mode1D.rank != 0)
            {
              reportError(mode1D.label);
              continue;
            }
            
            isOneDimensional = (mode1D.weight != 0);
            
            bits.discardBits(1);
            
            // Only 2D rows reset the two-dimensional decoder's reference and cursors.
            if (!isOneDimensional) {
              twoDimDecoder.startRow(referenceChanges);
            }
          }
          
          if (isOneDimensional) {
            decodeRuns();
            continue;
          }
          twoDimDecoder.decodeRow();
        }
      }
    }
    
    /**
     * Compression 3 without option bit 0: each row is an EOL followed by 1D runs, with no byte
     * alignment.
     */
    private static class Group3Decoder
      extends CcittDecoder.StripDecoderSelector.RunLengthDecoder
    {
      public Group3Decoder(int columns, BitStreamReader bits, RunStreamEncoder writer, ColorSettings cs, Rectangle2 bounds)
      {
        super(columns, bits, writer, cs, bounds.copy());
      }
      
      @Override
      protected void decodeRows() {
        while (writer.hasRemaining()) {
          if (writer.runFull())
          {
            writer.restart();
            restoreReference();
          }
          
          if (writer.atRunStart())
          {
            OperationResult eolResult = readEol(bits).copy();
            
            if (!eolResult.succeeded) {
              reportError(eolResult.message);
              continue;
            }
          }
          
          decodeRuns();
        }
      }
    }
    






    /**
     * Decodes one row in 2D: mode codes place each new run relative to change positions in the
     * reference row, whose run lengths are stored in changes.
     */
    private static class TwoDimensionalDecoder
      extends CcittDecoder.StripDecoderSelector.DecoderBase
    {
      private final int columns;
      /**
       * refColumn is the column reached by summing changes up to changeIndex; codingColumn is the
       * column reached in the row being written.
       */
      private int[] changes;
      private int changeIndex;
      private int refColumn;
      private int codingColumn;
      
      public TwoDimensionalDecoder(RunStreamEncoder writer, int columns, BitStreamReader bits, ColorSettings cs)
      {
        super(bits, writer, cs);
        this.columns = columns;
      }
      
      /**
       * Must run before decodeRow for each row; it only stores the array, so a null reference is
       * caught later, in decodeRow.
       */
      public void startRow(int[] changes) {
        this.changes = 
          changes;
        changeIndex = 0;
        refColumn = 0;
        codingColumn = 0;
      }
      
      public void decodeRow()
      {
        ScanToken[] tokens = new ScanToken[columns * 2];
        int tokenIndex = 0;
        
        // Without a reference row, the error is reported once and codingColumn jumps to the end,
        // which ends the row.
        if (changes == null)
        {
          reportError("Cannot perform 2d decoding. Missing changes from previous row.");
          codingColumn = columns;
          
          return;
        }
        
        while (codingColumn < columns) {
          // Seven bits are peeked for a mode code; only the code's own length is consumed after
          // the lookup.
          KeyedValue result = bits.readBits(7, true).copy();
          
          if (result.rank != 0)
          {
            reportError(result.label);
            codingColumn = columns;
            
            return;
          }
          
          ScanToken token = 
            ScanToken.fromArray(FaxCodeTables.getModeCodes(), result.weight);
          

          bits.discardBits(token.getFlags() & 0xFF);
          tokens[(tokenIndex++)] = token;
          int distance;
          int diff; switch (token.getKind())
          {
          // Kind 12 fills the rest of the row with one run; e.g. codingColumn 90 of 100 appends a
          // run of 10.
          case 12: 
            distance = columns - codingColumn;
            if (distance > 0)
            {
              writer.appendRun(distance);
              codingColumn += distance;
            }
            
            break;
          
          // Horizontal mode reads two runs. The first uses the current color's code width and the
          // second uses the other color's, since decodeHorizontal advances the writer after each
          // run. On success, reference pairs that end at or before the new codingColumn are
          // skipped.
          case 2: 
            int mode1 = 13;
            int mode2 = 12;
            
            if (writer.getCurrentColor() == 0)
            {
              mode1 = 12;
              mode2 = 13;
            }
            
            if ((decodeHorizontal(mode1)) && (decodeHorizontal(mode2))) {
              while ((changeIndex < changes.length - 1) && 
                (refColumn + changes[changeIndex] <= codingColumn))
              {
                refColumn += changes[(changeIndex++)];
                refColumn += changes[(changeIndex++)];

              }
              


            }
            



            break;
          // Pass mode moves the reference on by two changes and appends the gap up to it, with no
          // advance, unlike the other modes; e.g. refColumn 10, changes 5 and 7, and codingColumn
          // 12 give refColumn 22 and a run of 10.
          case 1: 
            if (changeIndex + 1 >= changes.length)
            {
              reportError("Cannot do pass. There is no more changes exist.");
              
              codingColumn = columns;
            }
            else {
              refColumn += changes[(changeIndex++)];
              refColumn += changes[(changeIndex++)];
              diff = refColumn - codingColumn;
              writer.appendRun(diff);
              codingColumn += diff;
            }
            break;
          // Vertical modes use an offset of 0, the token's length to the right, or its length to
          // the left.
          case 3: 
            decodeVertical(0);
            break;
          case 4: 
            decodeVertical(token.getLength());
            break;
          case 5: 
            decodeVertical(-token.getLength());
            break;
          }
        }
      }
      
      /**
       * Adds up makeup codes until a terminating code arrives, then writes the total as one run
       * and advances the writer; e.g. makeup 128 and then terminating 3 write a run of 131. It
       * returns false when the read fails, when the peeked value is 0 or less, or when a kind 0 or
       * 12 token appears.
       */
      private boolean decodeHorizontal(int nextLength) {
        boolean success = true;
        boolean canceled = false;
        
        int totalLength = 0;
        
        // The table follows the writer's color at call time, and the first of the two horizontal
        // calls changes that color by advancing.
        int[] table = writer.getCurrentColor() == 1 ? FaxCodeTables.getBlackCodes() : 
          FaxCodeTables.getWhiteCodes();
        
        while (!canceled) {
          KeyedValue result = bits.readBits(nextLength, true).copy();
          int value = result.weight;
          
          if ((value <= 0) || (result.rank != 0))
          {
            reportError(result.label);
            codingColumn = columns;
            success = false;
            
            break;
          }
          
          ScanToken token = 
            ScanToken.fromArray(table, value);
          

          bits.discardBits(token.getFlags() & 0xFF);
          
          switch (token.getKind())
          {
          case 7: 
          case 8: 
            totalLength += token.getLength();
            writer.appendRun(totalLength);
            writer.advance();
            codingColumn += totalLength;
            canceled = true;
            break;
          
          case 9: 
          case 10: 
          case 11: 
            totalLength += token.getLength();
            break;
          
          case 0: 
          case 12: 
            reportError("EOL has been found");
            codingColumn = columns;
            canceled = true;
            success = false;
            break; }
        }
        return success;
      }
      
      /**
       * Finds the reference change the vertical code is measured from, writes the run up to that
       * change plus the adjustment, then realigns refColumn. Example: refColumn 0, changes {10, 5,
       * …}, changeIndex 0, codingColumn 0 and adjustment 1 give ref 10 and a run of 11, so
       * codingColumn becomes 11; refColumn then moves to 10 with changeIndex 1, and the pair loop
       * stops because 10 + 5 > 11.
       */
      private void decodeVertical(int adjustment) {
        int ref = refColumn;
        if (changeIndex < changes.length)
        {
          ref += changes[changeIndex];
        }
        
        int index = 1;
        


        // Past the row start, or when the offset would land left of column 0, whole pairs are
        // skipped until ref lies beyond codingColumn both with and without the adjustment. This
        // walk uses a local index and leaves changeIndex unchanged.
        if ((codingColumn > 0) || (ref + adjustment < 0))
        {

          while ((changeIndex + index + 1 < changes.length) && ((ref <= codingColumn) || (ref + adjustment <= codingColumn)))
          {
            ref += changes[(changeIndex + index++)];
            ref += changes[(changeIndex + index++)];
          }
        }
        

        int vec = ref + adjustment;
        int move = vec - codingColumn;
        

        // A run of zero or less is written only while changeIndex is still 0.
        if ((move <= 0) && (changeIndex > 0))
        {
          reportError("Vertical code is incorrect.");
          codingColumn = columns;
        }
        else {
          writer.appendRun(move);
          writer.advance();
          codingColumn = vec;
          
          // If the new position lies left of refColumn, the reference steps back one change, which
          // needs changeIndex above 0. Otherwise it steps forward one change and then skips pairs
          // that end at or before codingColumn.
          if (refColumn > codingColumn)
          {
            if (changeIndex == 0)
            {
              reportError("Cannot adjust reference position backwards. No more changes exist.");
              
              codingColumn = columns;
            }
            else {
              refColumn -= changes[(--changeIndex)];
            }
          }
          else if (changeIndex < changes.length) {
            refColumn += changes[(changeIndex++)];
            while ((refColumn < columns) && (changeIndex < changes.length - 1) && (refColumn + changes[changeIndex] <= codingColumn))
            {
              refColumn += changes[(changeIndex++)];
              refColumn += changes[(changeIndex++)];
            }
          }
        }
      }
    }
    
    /**
     * Passes a decoded region buffer to the sink, and slices out the rows and columns of any
     * smaller bounds it is asked for.
     */
    private static class RegionCopier implements Preparable
    {
      private final RowRendererCallback sink;
      private final int[] pixels;
      /**
       * Bounds that the pixels array covers, row-major, with this region's width.
       */
      private final Rectangle2 previousRegion = new Rectangle2();
      
      public RegionCopier(int[] source, RowRendererCallback sink, Rectangle2 bounds) {
        this.sink = sink;
        pixels = source;
        bounds.copyTo(previousRegion);
      }
      
      @Override
      public void prepare(Rectangle2 bounds) {
        // Equal bounds pass the buffer itself, with no copy.
        if (Rectangle2.equalBounds(bounds, previousRegion))
        {
          sink.process(bounds.copy(), pixels, bounds.getLocation().copy(), 
            new Point2(bounds.getRight(), bounds.getBottom()));
        }
        else
        {
          int matchLength = bounds.getWidth();
          int size = matchLength * bounds.getHeight();
          
          int[] buffer = new int[size];
          int targetOffset = 0;
          // Rows are offset from previousRegion's top; e.g. a previous region at left 0, top 10
          // and width 100 with bounds at left 20, top 12, width 30 and height 2 copies 30 pixels
          // from index 220 and then from 320.
          int tmpPosition = bounds.getTop() - previousRegion.getTop();
          int width = previousRegion.getWidth();
          
          // With equal left and right edges the rows are contiguous, so one copy of width × height
          // ints from the first row is enough.
          if ((bounds.getLeft() == previousRegion.getLeft()) && (bounds.getRight() == previousRegion.getRight()))
          {
            System.arraycopy(pixels, tmpPosition * width, buffer, 0, size);
          }
          else {
            int offset = bounds.getLeft() - previousRegion.getLeft();
            for (int bufferOffset = 0; bufferOffset < bounds.getHeight(); bufferOffset++)
            {
              int position = tmpPosition++ * width + offset;
              

              System.arraycopy(pixels, position, buffer, targetOffset, matchLength);
              targetOffset += matchLength;
            }
          }
          
          sink.process(bounds.copy(), buffer, bounds.getLocation().copy(), 
            new Point2(bounds.getRight(), bounds.getBottom()));
        }
      }
    }
  }
}
