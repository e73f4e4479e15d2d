/*
 * Decodes CCITT fax-coded bilevel TIFF data (compression 2, 3 or 4) into int pixel arrays and
 * hands them to a PixelRenderer. readPixels builds a ModeSelectingDecoder, or its tiled subclass,
 * and passes it with the bounds to AreaProcessor, which drives its initialize. The decoder picks a
 * RowDecoder from the compression value and T4 options. That RowDecoder reads codes through a
 * shared TiffStripReader and writes runs through a ScanlineDecoder. Two-dimensional rows are coded
 * against the previous row's run lengths, which the row decoders carry from row to row. A static
 * pixel limit applies to all instances, and the owner's RenderState sets how decoding errors are
 * handled.
 */
package com.aspose.barcode.internal.tiff3;

import com.aspose.barcode.internal.arrays.EnumUtil;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.tiling.TileProcessor;
import com.aspose.barcode.internal.tiling.TileSource;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.InsufficientMemoryException;
import com.aspose.barcode.internal.imaging.AreaProcessor;
import com.aspose.barcode.internal.imaging.CloneableState;
import com.aspose.barcode.internal.imaging.RenderState;
import com.aspose.barcode.internal.jpeg5.JpegCodeException;
import com.aspose.barcode.internal.bitstream3.DecodeInfo;
import com.aspose.barcode.internal.bitstream3.ScanlineDecoder;
import com.aspose.barcode.internal.bitstream3.TagEntry;
import com.aspose.barcode.internal.bitstream3.TiffStripReader;
import com.aspose.barcode.internal.rendering3.Initializer;
import com.aspose.barcode.internal.rendering3.PixelRenderer;
import com.aspose.barcode.internal.tiff8.DataOptions;
import com.aspose.barcode.internal.tables.FaxCodeTables;
import com.aspose.barcode.internal.tiff6.AbstractStripImage;
import com.aspose.barcode.internal.binaryio3.EndianReader;
import com.aspose.barcode.internal.tiffenums.CodecType;

public class CcittFaxDecoder extends AbstractStripImage {
    /**
     * Upper bound on pixels in one decoded area, shared by all instances; a value of 0 or below
     * turns the check off. It is read at each initialize call, so a change also affects decoders
     * already built. Example: with a limit of 1000000, a 1200x900 area (1080000 pixels) throws
     * InsufficientMemoryException before any array is allocated.
     */
    private static int maxPixels;
    /**
     * May be null; BaseDecoder then keeps error mode 0, so decoding errors throw.
     */
    private final RenderState renderState;

    public CcittFaxDecoder(DataOptions dataOptions, int width, int height, RenderState renderState) {
        super(dataOptions, width, height);
        this.renderState = renderState;
    }

    public static int getMaxPixels() {
        return maxPixels;
    }

    public static void setMaxPixels(int value) {
        maxPixels = value;
    }

    @Override
    public void readPixels(EndianReader reader, Bounds bounds, PixelRenderer renderer) {
        // For tiled images the decoder's bounds are one tile at the origin, since each tile is
        // decoded with its own row numbering; for strips they are the requested bounds.
        Bounds tileBounds = (tiled ? new Bounds(0, 0, tileWidth, tileHeight) : bounds).copy();
        ModeSelectingDecoder decoder = tiled ? new TiledDecoder(this, reader, renderer, tileBounds.copy()) : new ModeSelectingDecoder(this, reader, renderer, bounds.copy());
        // Decoding happens inside the decoder's initialize, which AreaProcessor calls with the
        // requested area.
        AreaProcessor.process(bounds.copy(), decoder);
    }

    /**
     * Decodes tile by tile: instead of decoding the whole area into one array, it gives the area
     * to a TileProcessor and acts as its TileSource, each tile row being decoded from its own bit
     * offset.
     */
    private static class TiledDecoder extends ModeSelectingDecoder implements TileSource {
        private final CcittFaxDecoder owner;

        public TiledDecoder(CcittFaxDecoder owner, EndianReader reader, PixelRenderer renderer, Bounds bounds) {
            super(owner, reader, renderer, bounds.copy());
            this.owner = owner;
        }

        @Override
        public void initialize(Bounds area) {
            // Same limit check as the strip path, run before TileProcessor starts.
            int pixelCount = area.getWidth() * area.getHeight();
            if (getMaxPixels() > 0 && pixelCount > getMaxPixels()) {
                throw new InsufficientMemoryException();
            } else {
                TileProcessor processor = new TileProcessor(this.owner.getWidth(), this.owner.tileWidth, this.owner.tileHeight, this.sink);
                processor.encodeTiles(area.copy(), this);
            }
        }

        @Override
        public final int[] fetchTileRow(int bitOffset, int tileColumn, int tileRow, Bounds area) {
            // Every tile gets a fresh ScanlineDecoder, tile width wide and starting at row 0; the
            // flag is whether PhotometricInterpretation is 0 (WhiteIsZero in TIFF). setWriter must
            // come before decodeRegion, because decoders holding a two-dimensional decoder
            // override it to keep both on one writer, and Fax4Decoder resets its reference row
            // there.
            this.rowDecoder.setWriter(new ScanlineDecoder(area.copy(), this.owner.tileWidth, 0, this.owner.getOptions().getPhotometric() == 0));
            // Moves the shared strip reader to the tile's data; without it decoding would continue
            // from wherever the previous tile stopped.
            this.rowDecoder.skipBits(bitOffset);
            return this.rowDecoder.decodeRegion(area.copy());
        }
    }

    /**
     * Chooses and owns the RowDecoder for the image's compression and, for strip images, decodes
     * each requested area in one pass and forwards it to the renderer.
     */
    private static class ModeSelectingDecoder implements Initializer {
        protected final PixelRenderer sink;
        protected final RowDecoder rowDecoder;

        public ModeSelectingDecoder(CcittFaxDecoder owner, EndianReader reader, PixelRenderer renderer, Bounds bounds) {
            this.sink = renderer;
            // Row decoders use the tile width as row length when tiled, but the ScanlineDecoder
            // built below always uses the image width; the tiled path replaces that writer for
            // every tile.
            int rowWidth = owner.tiled ? owner.tileWidth : owner.getWidth();
            int rowsPerStrip = owner.getStripRows();
            TiffStripReader stripReader = new TiffStripReader(reader, owner.getOptions(), owner.getHeight(), owner.stripOffsets, owner.stripByteCounts, rowsPerStrip);
            // Seeking to the strip that holds the first requested row returns the row where
            // decoding actually starts, which the writer uses as its first row.
            int startRow = stripReader.seekStrip(bounds.getY());
            ScanlineDecoder scanline = new ScanlineDecoder(bounds.copy(), owner.getWidth(), startRow, owner.getOptions().getPhotometric() == 0);
            RenderState state = owner.renderState;
            // Values are TIFF Compression codes: 2 is Modified Huffman without EOLs, 3 is T.4
            // (Group 3) and 4 is T.6 (Group 4).
            switch (owner.getCompression()) {
                case 2:
                    this.rowDecoder = new RleDecoder(rowWidth, stripReader, scanline, state, bounds.copy());
                    break;
                case 3:
                    // In TIFF T4Options, bit 1 (value 2) marks uncompressed mode, which is
                    // rejected, and bit 0 (value 1) marks two-dimensional coding, which selects
                    // the decoder that reads a 1D/2D tag bit after every EOL.
                    long t4Options = owner.getOptions().getGroup3Options();
                    if ((t4Options & 2L) == 2L) {
                        throw new JpegCodeException("Uncompressed mode is not supported for CcittFax3.");
                    }

                    if ((t4Options & 1L) == 1L) {
                        this.rowDecoder = new Fax3TwoDimDecoder(rowWidth, stripReader, scanline, state, bounds.copy());
                    } else {
                        this.rowDecoder = new Fax3OneDimDecoder(rowWidth, stripReader, scanline, state, bounds.copy());
                    }
                    break;
                case 4:
                    this.rowDecoder = new Fax4Decoder(rowWidth, stripReader, scanline, state, bounds.copy());
                    break;
                default:
                    // Any other compression value is rejected with its CodecType name in the
                    // message.
                    throw new JpegCodeException(StringUtil.concat(new String[]{"The compression ", EnumUtil.format(CodecType.class, owner.getCompression()), " is not supported"}));
            }

        }

        @Override
        public void initialize(Bounds area) {
            int pixelCount = area.getWidth() * area.getHeight();
            if (getMaxPixels() > 0 && pixelCount > getMaxPixels()) {
                throw new InsufficientMemoryException();
            } else {
                // The whole area is decoded into one row-major array first; PixelBlockWriter then
                // cuts it into whatever sub-areas AreaProcessor asks for.
                int[] pixels = this.rowDecoder.decodeRegion(area.copy());
                PixelBlockWriter blockWriter = new PixelBlockWriter(pixels, this.sink, area.copy());
                AreaProcessor.process(area.copy(), blockWriter);
            }
        }

        /**
         * Decodes one two-dimensionally coded row against a reference row given as run lengths.
         * refPosition is the absolute column reached by summing reference runs up to changeIndex,
         * and column is the position on the row being coded; both move as mode codes are read.
         */
        private static class TwoDimensionalDecoder extends BaseDecoder {
            private final int width;
            /**
             * Run lengths of the reference row, summed to find its changing positions; for example
             * {width, 0} is the all-white row Fax4Decoder starts with. Stepping two entries at a
             * time keeps the color parity.
             */
            private int[] changes;
            private int changeIndex;
            private int refPosition;
            private int column;

            public TwoDimensionalDecoder(ScanlineDecoder writer, int width, TiffStripReader bitReader, RenderState renderState) {
                super(bitReader, writer, renderState);
                this.width = width;
            }

            /**
             * Must be called before each 2D row, since it rewinds refPosition, changeIndex and
             * column to the row start.
             */
            public final void setChanges(int[] changes) {
                this.changes = changes;
                this.changeIndex = 0;
                this.refPosition = 0;
                this.column = 0;
            }

            /**
             * Reads mode codes until column reaches width; every failure path also sets column to
             * width, so both this loop and the row end.
             */
            public final void decodeRow() {
                TagEntry[] entries = new TagEntry[this.width * 2];
                int entryCount = 0;

                if (changes != null) {
                    while (column < this.width) {
                        // A 7-bit window covers the longest mode code; the table entry's low type
                        // byte gives the real code length, and only those bits are consumed.
                        DecodeInfo vertical = bitReader.readBits(7, true).copy();
                        // Status 2 is a read failure; a nonzero height in the result is used as
                        // the error mode instead of the decoder's own.
                        if (vertical.code == 2) {
                            if (vertical.height != 0) {
                                handleError(vertical.height, vertical.text);
                            } else {
                                this.fail(vertical.text);
                            }

                            column = this.width;
                            return;
                        }

                        int bits = vertical.width;
                        TagEntry entry = TagEntry.fromArray(FaxCodeTables.getModeCodes(), bits);
                        this.bitReader.discardBits(entry.getType() & 255);
                        entries[entryCount++] = entry;
                        switch (entry.getTag()) {
                            case 1: {
                                // Pass mode: move past the next two changes of the reference row.
                                if (changeIndex + 1 >= changes.length) {
                                    this.fail("Cannot do pass. There is no more changes exist.");
                                    column = this.width;
                                    break;
                                }

                                // Moves to the second following reference change and fills up to
                                // it in the current color without advancing the writer. Example:
                                // column 10, refPosition 5, next runs 8 and 4: refPosition becomes
                                // 17, a run of 7 is skipped and column becomes 17.
                                this.refPosition += changes[changeIndex++];
                                this.refPosition += changes[changeIndex++];
                                int run = this.refPosition - column;
                                this.writer.skipRun(run);
                                column += run;
                                break;
                            }
                            case 2: {
                                // Horizontal mode codes two runs, the first in the current color;
                                // white codes are up to 12 bits and black up to 13, so the window
                                // sizes follow the writer's phase.
                                int firstBits = 13;
                                int secondBits = 12;
                                if (this.writer.getPhase() == 0) {
                                    firstBits = 12;
                                    secondBits = 13;
                                }

                                if (this.readHorizontalRun(firstBits) && this.readHorizontalRun(secondBits)) {
                                    // After both runs, the reference position moves forward in
                                    // pairs, keeping its color parity, until the next change lies
                                    // past the new column.
                                    while (changeIndex < changes.length - 1 && this.refPosition + changes[changeIndex] <= column) {
                                        this.refPosition += changes[changeIndex++];
                                        this.refPosition += changes[changeIndex++];
                                    }
                                }
                                break;
                            }
                            case 3:
                                // Vertical modes: tag 3 places the change at the reference change,
                                // and tags 4 and 5 shift it right or left by the entry's value.
                                this.applyVerticalOffset(0);
                                break;
                            case 4:
                                this.applyVerticalOffset(entry.getValue());
                                break;
                            case 5:
                                this.applyVerticalOffset(-entry.getValue());
                                break;
                            case 12: {
                                // Tag 12 ends the row: the rest is filled in the current color,
                                // which also ends the loop.
                                int remaining = this.width - this.column;
                                if (remaining > 0) {
                                    this.writer.skipRun(remaining);
                                    this.column += remaining;
                                }
                            }
                        }
                    }

                } else {
                    this.fail("Cannot perform 2d decoding. Missing changes from previous row.");
                    column = this.width;
                }
            }

            /**
             * Reads one horizontal run, summing makeup codes (tags 9 to 11) until a terminating
             * code (7 or 8), then writes it and advances the writer. Example: makeup value 64
             * followed by terminating value 5 writes one run of 69. Returns false after an EOL
             * (tags 0 and 12) or a read failure, both of which fail the row.
             */
            private boolean readHorizontalRun(int maxBits) {
                boolean success = true;
                boolean done = false;
                int[] codes = FaxCodeTables.getWhiteCodes();
                // Phase 1 means a black run is due; any other phase reads white codes.
                if (this.writer.getPhase() == 1) {
                    codes = FaxCodeTables.getBlackCodes();
                }

                int run = 0;

                while (!done) {
                    DecodeInfo info = this.bitReader.readBits(maxBits, true).copy();
                    int bits = info.width;
                    int status = info.code;
                    if (bits > 0 && status == 0) {
                        TagEntry entry = TagEntry.fromArray(codes, bits);
                        this.bitReader.discardBits(entry.getType() & 255);
                        switch (entry.getTag()) {
                            case 0:
                            case 12:
                                this.fail("EOL has been found");
                                column = this.width;
                                done = true;
                                success = false;
                                break;
                            case 7:
                            case 8:
                                run += entry.getValue();
                                this.writer.skipRun(run);
                                this.writer.advance();
                                column += run;
                                done = true;
                                break;
                            case 9:
                            case 10:
                            case 11:
                                run += entry.getValue();
                        }
                    } else {
                        this.fail(info.text);
                        column = this.width;
                        success = false;
                        break;
                    }
                }

                return success;
            }

            /**
             * Places the next change at a reference change plus offset. position starts at the
             * next reference change; unless column is 0 with a non-negative target, it steps two
             * runs at a time until it lies right of column. Example: refPosition 0, changes {10,
             * 5}, column 0, offset 0: position 10, run 10, column 10, then refPosition 10 with
             * changeIndex 1.
             */
            private void applyVerticalOffset(int offset) {
                int position = this.refPosition;
                if (changeIndex < changes.length) {
                    position += changes[changeIndex];
                }

                int step = 1;
                if (column > 0 || position + offset < 0) {
                    while (changeIndex + step + 1 < changes.length && (position <= column || position + offset <= column)) {
                        position += changes[changeIndex + step++];
                        position += changes[changeIndex + step++];
                    }
                }

                int target = position + offset;
                int run = target - column;
                // A zero or negative run is allowed only while changeIndex is 0; later it means
                // the code points at or behind the current column.
                if (run <= 0 && changeIndex > 0) {
                    this.fail("Vertical code is incorrect.");
                    column = width;
                } else {
                    this.writer.skipRun(run);
                    this.writer.advance();
                    column = target;
                    // If the new column is left of refPosition, step back one reference run; at
                    // the first entry there is nothing to step back to, so the row fails.
                    if (refPosition > column) {
                        if (changeIndex == 0) {
                            this.fail("Cannot adjust reference position backwards. No more changes exist.");
                            column = width;
                        } else {
                            refPosition -= changes[--changeIndex];
                        }
                    } else if (changeIndex < changes.length) {
                        refPosition += changes[changeIndex++];

                        // Then skip whole pairs whose next change is at or before column, so the
                        // next vertical code starts from a change right of it.
                        while (refPosition < width && changeIndex < changes.length - 1 && refPosition + changes[changeIndex] <= column) {
                            refPosition += changes[changeIndex++];
                            refPosition += changes[changeIndex++];
                        }
                    }
                }

            }
        }

        /**
         * Base for every row decoder: decodeRegion aims the writer at a fresh array and lets the
         * subclass's decodeRow loop until the writer reports nothing more. atStart records whether
         * the area begins at the left edge of the decoder's bounds, the only case in which resync
         * may restart coding at a strip boundary.
         */
        protected abstract static class RowDecoder extends BaseDecoder {
            private final int startLeft;
            private boolean atStart;

            protected RowDecoder(TiffStripReader bitReader, ScanlineDecoder writer, RenderState renderState, Bounds bounds) {
                super(bitReader, writer, renderState);
                this.startLeft = bounds.getLeft();
            }

            public final int[] decodeRegion(Bounds area) {
                int[] pixels = new int[area.getWidth() * area.getHeight()];
                this.atStart = this.startLeft == area.getLeft();
                this.writer.decode(pixels, area.copy());
                this.decodeRow();
                return pixels;
            }

            protected abstract void decodeRow();

            /**
             * When the writer's row equals the reader's getStripOffset value, the reader seeks to
             * that row's strip and true is returned; callers then drop the reference row, as
             * coding starts over in each strip.
             */
            protected final boolean resync() {
                boolean restarted = false;
                if (this.atStart && this.bitReader.getStripOffset() == this.writer.getRow()) {
                    int row = this.writer.getRow();
                    this.bitReader.seekStrip(row);
                    restarted = true;
                }

                return restarted;
            }

            // Skips to the end of the next EOL code: zero fill bits followed by a one bit.
            protected static CloneableState readEol(TiffStripReader reader) {
                // flag reports success; it goes false only on a status-2 read, whose text becomes
                // label. Any other nonzero status stops the search but still reports success.
                boolean found = true;
                CloneableState result = new CloneableState();
                result.flag = true;

                while (true) {
                    // First slides one bit at a time until eleven zero bits are ahead; these bits
                    // are left in place.
                    DecodeInfo info = reader.readBits(11, false).copy();
                    if (info.code == 2) {
                        found = false;
                        result.label = info.text;
                        result.flag = false;
                        break;
                    }

                    if (info.code != 0) {
                        found = false;
                        break;
                    }

                    if (reader.peekBits(11) == 0) {
                        break;
                    }

                    reader.discardBits(1);
                }

                if (found) {
                    while (true) {
                        // Then skips whole zero bytes of fill.
                        DecodeInfo info = reader.readBits(8, false).copy();
                        if (info.code == 2) {
                            found = false;
                            result.label = info.text;
                            result.flag = false;
                            break;
                        }

                        if (info.code != 0) {
                            found = false;
                            break;
                        }

                        if (reader.peekBits(8) != 0) {
                            break;
                        }

                        reader.discardBits(8);
                    }

                    if (found) {
                        // Finally drops the remaining zero bits and the one bit that ends the EOL.
                        while (reader.peekBits(1) == 0) {
                            reader.discardBits(1);
                        }

                        reader.discardBits(1);
                    }
                }

                return result;
            }
        }

        /**
         * Compression 2: rows carry no EOL codes and each row begins on a byte boundary, so the
         * reader aligns after moving to the next row.
         */
        protected static class RleDecoder extends OneDimensionalDecoder {
            public RleDecoder(int width, TiffStripReader bitReader, ScanlineDecoder writer, RenderState renderState, Bounds bounds) {
                super(width, bitReader, writer, renderState, bounds.copy());
            }

            @Override
            protected void decodeRow() {
                while (this.writer.hasMore()) {
                    if (this.writer.atRowEnd()) {
                        this.writer.nextRow();
                        this.resync();
                        this.bitReader.alignToByte();
                    }

                    this.decodeRuns();
                }

            }
        }

        /**
         * Group 3 one-dimensional: every row starts with an EOL, which is consumed before its
         * runs; if it cannot be found the error mode decides, and the loop goes on from wherever
         * the writer then is.
         */
        protected static class Fax3OneDimDecoder extends OneDimensionalDecoder {
            public Fax3OneDimDecoder(int width, TiffStripReader bitReader, ScanlineDecoder writer, RenderState renderState, Bounds bounds) {
                super(width, bitReader, writer, renderState, bounds.copy());
            }

            @Override
            protected void decodeRow() {
                while (this.writer.hasMore()) {
                    if (this.writer.atRowEnd()) {
                        this.writer.nextRow();
                        this.resync();
                    }

                    if (this.writer.atRunStart()) {
                        CloneableState eol = readEol(this.bitReader).copy();
                        if (!eol.flag) {
                            this.fail(eol.label);
                            continue;
                        }
                    }

                    this.decodeRuns();
                }

            }
        }

        /**
         * Group 3 with two-dimensional coding: a tag bit after each EOL selects between the
         * inherited 1D run decoding and the shared TwoDimensionalDecoder.
         */
        protected static class Fax3TwoDimDecoder extends OneDimensionalDecoder {
            private final TwoDimensionalDecoder twoD;
            private boolean oneDimensional;
            private int[] refChanges;

            public Fax3TwoDimDecoder(int width, TiffStripReader bitReader, ScanlineDecoder writer, RenderState renderState, Bounds bounds) {
                super(width, bitReader, writer, renderState, bounds.copy());
                this.twoD = new TwoDimensionalDecoder(writer, width, bitReader, renderState);
            }

            @Override
            public void setWriter(ScanlineDecoder writer) {
                super.setWriter(writer);
                this.twoD.setWriter(writer);
            }

            @Override
            protected final void decodeRow() {
                while (this.writer.hasMore()) {
                    if (this.writer.atRowEnd()) {
                        // The finished row's run lengths become the reference for the next row,
                        // taken before nextRow moves on; after a strip restart there is no
                        // reference, so a following 2D row fails.
                        refChanges = writer.getHistogram();
                        writer.nextRow();
                        if (resync())
                            refChanges = null;
                    }

                    if (writer.atRunStart()) {
                        CloneableState eol = readEol(bitReader).copy();
                        if (!eol.flag) {
                            fail(eol.label);
                            continue;
                        }

                        // The bit after the EOL tells whether the next row is coded one-dimensionally.
                        DecodeInfo tagBit = bitReader.readBits(1, true).copy();
                        if (tagBit.code != 0) {
                            fail(tagBit.text);
                            continue;
                        }

                        // A tag bit of 1 means the row is coded one-dimensionally, 0 means
                        // two-dimensionally.
                        oneDimensional = tagBit.width != 0;
                        bitReader.discardBits(1);

                        if (!oneDimensional) {
                            twoD.setChanges(refChanges);
                        }
                    }

                    if (oneDimensional) {
                        decodeRuns();
                    } else {
                        twoD.decodeRow();
                    }
                }

            }
        }

        /**
         * Group 4: no EOLs and every row is two-dimensional, starting from an all-white reference
         * row {width, 0}.
         */
        protected static class Fax4Decoder extends RowDecoder {
            private final TwoDimensionalDecoder twoD;
            private final int width;

            @Override
            public void setWriter(ScanlineDecoder writer) {
                super.setWriter(writer);
                this.twoD.setWriter(writer);
                // A new writer starts a new tile, so the reference row goes back to all white.
                this.twoD.setChanges(new int[]{this.width, 0});
            }

            public Fax4Decoder(int width, TiffStripReader bitReader, ScanlineDecoder writer, RenderState renderState, Bounds bounds) {
                super(bitReader, writer, renderState, bounds.copy());
                this.twoD = new TwoDimensionalDecoder(writer, width, bitReader, renderState);
                this.twoD.setChanges(new int[]{width, 0});
                this.width = width;
            }

            @Override
            protected void decodeRow() {
                while (writer.hasMore()) {
                    if (writer.atRowEnd()) {
                        // Taken before nextRow so it describes the row just finished; a strip
                        // restart replaces it with the all-white row.
                        int[] changes = writer.getHistogram();
                        writer.nextRow();
                        if (resync()) {
                            changes = new int[]{width, 0};
                        }

                        twoD.setChanges(changes);
                    }

                    twoD.decodeRow();
                }

            }
        }

        /**
         * Decodes runs from the white and black code tables. runLength holds makeup values still
         * waiting for a terminating code, and position is the column reached in the current row,
         * reset whenever the writer is at a run start.
         */
        protected abstract static class OneDimensionalDecoder extends RowDecoder {
            private final int width;
            private int runLength;
            private int position;

            protected OneDimensionalDecoder(int width, TiffStripReader bitReader, ScanlineDecoder writer, RenderState renderState, Bounds bounds) {
                super(bitReader, writer, renderState, bounds.copy());
                this.width = width;
            }

            protected final void decodeRuns() {
                if (writer.atRunStart()) {
                    position = 0;
                }

                boolean more = true;
                boolean completed = true;
                int color = writer.getPhase();

                // Each pass reads one code for the writer's current phase: white codes need up to
                // 12 bits, black up to 13.
                while (position < width && more) {
                    int maxBits = 13;
                    int[] codes = FaxCodeTables.getBlackCodes();
                    if (color == 0) {
                        codes = FaxCodeTables.getWhiteCodes();
                        maxBits = 12;
                    }

                    DecodeInfo info = bitReader.readBits(maxBits, true).copy();
                    TagEntry entry;
                    if (info.code != 2) {
                        if (info.code == 0) {
                            entry = TagEntry.fromArray(codes, info.width);
                        } else {
                            // A nonzero status other than 2 yields an empty entry, whose type byte
                            // decides how many bits are dropped.
                            entry = TagEntry.createEmpty();
                        }

                        bitReader.discardBits(entry.getType() & 255);
                        switch (entry.getTag()) {
                            case 7:
                            case 8:
                                // Terminating code: emit the accumulated run and switch color.
                                int run = runLength + entry.getValue();
                                position += run;
                                runLength = 0;
                                writer.skipRun(run);
                                writer.advance();
                                color = writer.getPhase();
                                break;
                            case 9:
                            case 10:
                            case 11:
                                // Makeup codes add to runLength and are written together with the
                                // terminating code that follows.
                                runLength += entry.getValue();
                                break;
                            // Tag 12 ends the row early; the rest is filled below.
                            case 12:
                                more = false;
                        }
                    } else {
                        this.fail(info.text);
                        this.position = this.width;
                        completed = false;
                        break;
                    }
                }

                if (completed) {
                    // The part of the row not covered by codes is filled, e.g. width 1728 with
                    // position 1700 after an EOL writes 28 more. A read failure skips this, since
                    // fail already handled the row.
                    int remaining = width - position;
                    if (remaining > 0) {
                        writer.skipRun(remaining);
                    }
                }

            }
        }

        /**
         * Holds the reader, writer and error policy shared by all decoders. errorMode and
         * fillColor come from RenderState: mode 0 throws, 1 fills up to the row findStripIndex
         * returns, 2 fills to the next row, and any other value throws ArgumentException.
         */
        protected abstract static class BaseDecoder {
            protected final TiffStripReader bitReader;
            /**
             * Not final because tiled decoding swaps in a new writer for each tile.
             */
            protected ScanlineDecoder writer;
            private int errorMode;
            private int fillColor;

            protected BaseDecoder(TiffStripReader bitReader, ScanlineDecoder writer, RenderState renderState) {
                this.bitReader = bitReader;
                this.writer = writer;
                if (renderState != null) {
                    this.errorMode = renderState.getIndex();
                    this.fillColor = renderState.getColor().toArgb();
                }

            }

            public void setWriter(ScanlineDecoder writer) {
                this.writer = writer;
            }

            public final void skipBits(int count) {
                this.bitReader.seekStripChecked(count);
            }

            protected final void fail(String message) {
                this.handleError(this.errorMode, message);
            }

            protected final void handleError(int mode, String message) {
                switch (mode) {
                    case 0:
                        // The message names the strip index the reader is on.
                        throw new JpegCodeException(StringUtil.concat(new String[]{"Cannot decode strip ", Int32Utils.toString(bitReader.getIndex()), ". Details: ", message}));
                    case 1: {
                        int nextRow = bitReader.findStripIndex(writer.getRow());
                        writer.fillRun(nextRow, this.fillColor);
                        break;
                    }
                    case 2:
                        writer.fillRun(writer.getRow() + 1, this.fillColor);
                        break;
                    default:
                        throw new ArgumentException("recoveryMode");
                }

            }
        }

        /**
         * Renders sub-areas of a decoded array. pixels is row-major with a stride equal to the
         * bounds width; an area equal to the bounds is rendered directly, otherwise its rows are
         * copied into a new block first.
         */
        protected static class PixelBlockWriter implements Initializer {
            private final PixelRenderer renderer;
            private final int[] pixels;
            private final Bounds bounds = new Bounds();

            public PixelBlockWriter(int[] pixels, PixelRenderer renderer, Bounds bounds) {
                this.renderer = renderer;
                this.pixels = pixels;
                bounds.copyTo(this.bounds);
            }

            @Override
            public final void initialize(Bounds area) {
                if (Bounds.areEqual(area, this.bounds)) {
                    this.renderer.render(area.copy(), this.pixels, area.getLocation().copy(), new IntPoint(area.getRight(), area.getBottom()));
                } else {
                    int width = area.getWidth();
                    int size = width * area.getHeight();
                    int[] block = new int[size];
                    int row = area.getTop() - this.bounds.getTop();
                    int stride = this.bounds.getWidth();
                    if (area.getLeft() == this.bounds.getLeft() && area.getRight() == this.bounds.getRight()) {
                        // Full-width areas are one contiguous range, so a single copy starting at
                        // row times stride is enough.
                        SystemArray.arrayCopy(this.pixels, row * stride, block, 0, size);
                    } else {
                        int columnOffset = area.getLeft() - this.bounds.getLeft();
                        int height = area.getHeight();

                        for (int y = 0; y < height; ++y) {
                            // Example: bounds 100 wide at left 0 and top 0, area at left 10 and
                            // top 5 with width 20: the first row copies 20 values from index 510.
                            int sourceIndex = row++ * stride + columnOffset;
                            SystemArray.arrayCopy(this.pixels, sourceIndex, block, y * width, width);
                        }
                    }

                    this.renderer.render(area.copy(), block, area.getLocation().copy(), new IntPoint(area.getRight(), area.getBottom()));
                }

            }
        }
    }
}
