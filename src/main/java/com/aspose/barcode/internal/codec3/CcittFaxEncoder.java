/*
 * Turns ARGB pixel rows into CCITT bilevel fax codes, chosen by the compression value. Value 2
 * codes each row one-dimensionally and byte-aligns it. Value 3 adds end-of-line codes, optional
 * fill bits and, with the 2D option, groups of k rows whose first row is 1D. Value 4 codes rows
 * two-dimensionally against the row before. A pixel starts a new run when its weighted luminance
 * is more than half the full scale away from the current phase's weight. Row position, the open
 * run and the reference indexes live in fields, so a row may span several calls.
 */
package com.aspose.barcode.internal.codec3;

import com.aspose.barcode.internal.arrays.EnumUtil;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;
import com.aspose.barcode.internal.bitstream3.BitWriter;
import com.aspose.barcode.internal.bitstream3.CodeTriplet;
import com.aspose.barcode.internal.bitstream3.PhaseCursor;
import com.aspose.barcode.internal.tables.LookupData;
import com.aspose.barcode.internal.imaging.RawDataSettings;
import com.aspose.barcode.internal.rendering3.BlockSink;
import com.aspose.barcode.internal.tiff6.TiffRowDecoder;
import com.aspose.barcode.internal.tiffenums.CodecType;
import com.aspose.barcode.internal.tiff8.DataOptions;

public class CcittFaxEncoder extends TiffRowDecoder {
   /**
    * Tracks the colour phase of the run being coded. Its weight is the luminance that pixels are
    * compared with, and it is built with whether the photometric value is 0.
    */
   private final PhaseCursor faxCoder = new PhaseCursor(this.getWidth(), this.getOptions().getPhotometric() == 0);
   /**
    * Run lengths of the reference row. encodeHorizontal sums them to find where the reference
    * colour changes.
    */
   private int[] refLine;

   private int[] codingLine;

   /**
    * Next free slot in codingLine for the row being recorded.
    */
   private int codingPos;

   /**
    * Index into refLine reached so far in the current row.
    */
   private int refPos;

   /**
    * Counts pixels consumed across all calls, so rowIndex / width is the row number and rowIndex %
    * width the column.
    */
   private int rowIndex;

   /**
    * Pixels of the current row seen so far. It is reset to 0 at each row end.
    */
   private int pixelCount;

   /**
    * Length of the run still open when a call returns. It is carried into the next call.
    */
   private int runLength;

   /**
    * Absolute position of the reference change reached, kept between pixels of the same row.
    */
   private int runIndex;

   private BitWriter bitStream;

   public CcittFaxEncoder(DataOptions options, int width, int height) {
      super(options, width, height);
   }

   @Override
   public void encodePixels(int[] pixels, Bounds bounds, BlockSink sink) {
      // Created once. Later calls keep writing to the first sink even if they pass a different
      // one.
      if (bitStream == null) {
         bitStream = new BitWriter(sink, this.getWidth());
      }

      switch (this.getOptions().getCompression()) {
         // The whole array is coded as 1D runs, and no reference row is kept.
         case 2:
            encodeOneDim(pixels, 0, pixels.length, this.getWidth(), bitStream, null, 0);
            break;
         case 3:
            long t4Options = this.getOptions().getGroup3Options();
            // Bit 4 asks for fill bits, bit 1 for 2D coding and bit 2 for uncompressed mode, which
            // throws. Without 2D, k stays 1, so every row takes the 1D branch below.
            int fillBits = (t4Options & 4L) == 4L ? 1 : 0;
            int kFactor = 1;
            if ((t4Options & 1L) == 1L) {
               // With 2D coding, the group length k is the strip's row count.
               kFactor = this.getStripRows();
            } else if ((t4Options & 2L) == 2L) {
               throw new NotSupportedException("The Uncompressed options are not supported by CCITT codec at the moment.");
            }

            // Steps one row width at a time, and end clips the last step to the array length.
            for (int offset = 0; offset < pixels.length; offset += this.getWidth()) {
               int end = MathUtil.min(pixels.length, offset + this.getWidth());
               int padding;
               if (rowIndex % this.getWidth() == 0) {
                  if (fillBits != 0) {
                     // pad so that the end-of-line code finishes on a byte boundary
                     padding = bitStream.getBitCount() % 8 - 4;
                     // padding is bitCount % 8 - 4 wrapped into 0..7; for example, 0 gives 4 and 5
                     // gives 1. It is written as a zero-valued code of that many bits.
                     if (padding < 0) {
                        padding += 8;
                     }

                     CodeTriplet fill = new CodeTriplet();
                     fill.setSecond(0);
                     fill.setFirst(padding);
                     bitStream.writeBits(fill);
                  }

                  // Every row starts with an EOL, and refPos returns to the start of the reference
                  // row.
                  this.writeEol(bitStream, t4Options, kFactor, rowIndex / this.getWidth());
                  refPos = 0;
               }

               // The first row of each k-row group is coded 1D, and its runs are recorded into a
               // fresh refLine for the next row. Example with width 100 and k 4: rowIndex 0-99
               // takes this branch, 100-299 the middle one, and 300-399 the last. With k 1, every
               // row lands here.
               if (rowIndex % (this.getWidth() * kFactor) < this.getWidth()) {
                  if (rowIndex % this.getWidth() == 0) {
                     refLine = new int[this.getWidth() + 1];
                  }

                  rowIndex += encodeOneDim(pixels, offset, end, this.getWidth(), bitStream, refLine, refPos);
               } else if (rowIndex % (this.getWidth() * kFactor) < this.getWidth() * (kFactor - 1)) {
                  // Middle rows are coded 2D and their runs recorded into codingLine, which then
                  // becomes the next row's reference.
                  if (rowIndex % this.getWidth() == 0) {
                     codingLine = new int[this.getWidth() + 1];
                     codingPos = 0;
                  }

                  // Single-element arrays let encodeTwoDim move both indexes, since Java passes
                  // int values by copy.
                  int[] refPosHolder = new int[] { refPos };
                  int[] codingPosHolder = new int[] { codingPos };
                  rowIndex += encodeTwoDim(pixels, offset, end, this.getWidth(), bitStream, refLine, refPosHolder, codingLine, codingPosHolder, true);
                  refPos = refPosHolder[0];
                  codingPos = codingPosHolder[0];
                  refLine = codingLine;
               } else {
                  // The group's last row is coded 2D without recording, because the next group
                  // begins with a 1D row.
                  int[] refPosHolder = new int[] { refPos };
                  int[] codingPosHolder = new int[] { codingPos };
                  rowIndex += encodeTwoDim(pixels, offset, end, this.getWidth(), bitStream, refLine, refPosHolder, null, codingPosHolder, true);
                  refPos = refPosHolder[0];
                  codingPos = codingPosHolder[0];
               }
            }
            break;
         case 4:
            // Every row here is coded 2D, and each strip restarts from a reference of one
            // full-width run.
            int stripRows = this.getStripRows();

            for (int offset = 0; offset < pixels.length; offset += this.getWidth()) {
               if (rowIndex % this.getWidth() == 0) {
                  refPos = 0;
               }

               int end = MathUtil.min(pixels.length, offset + this.getWidth());
               if (rowIndex % (this.getWidth() * stripRows) == 0) {
                  // imaginary all-white reference line
                  refLine = new int[1];
                  refLine[0] = this.getWidth();
               }

               // A row is recorded as the next reference unless it is the image's last row or the
               // strip's last row. Those rows are coded with byte alignment on and nothing
               // recorded. Example with stripRows 3 and width 10: rowIndex % 30 below 20 records,
               // and 20-29 does not.
               if (rowIndex < (this.getHeight() - 1) * this.getWidth() && rowIndex % (this.getWidth() * stripRows) < this.getWidth() * (stripRows - 1)) {
                  if (rowIndex % this.getWidth() == 0) {
                     codingLine = new int[this.getWidth() + 1];
                     codingPos = 0;
                  }

                  int[] refPosHolder = new int[] { refPos };
                  int[] codingPosHolder = new int[] { codingPos };
                  rowIndex += encodeTwoDim(pixels, offset, end, this.getWidth(), bitStream, refLine, refPosHolder, codingLine, codingPosHolder, false);
                  refPos = refPosHolder[0];
                  codingPos = codingPosHolder[0];
                  refLine = codingLine;
               } else {
                  int[] refPosHolder = new int[] { refPos };
                  int[] codingPosHolder = new int[] { codingPos };
                  rowIndex += encodeTwoDim(pixels, offset, end, this.getWidth(), bitStream, refLine, refPosHolder, null, codingPosHolder, true);
                  refPos = refPosHolder[0];
                  codingPos = codingPosHolder[0];
               }
            }
            break;
         default:
            // Any other compression value throws an error that names the codec type.
            throw new ArgumentOutOfRangeException(StringUtil.format("Compression {0} is not supported",
                  new Object[] { EnumUtil.format(CodecType.class, this.getOptions().getCompression()) }));
      }
   }

   // Writes pass and vertical codes; returns true when horizontal mode is needed instead.
   private static boolean encodeHorizontal(int runStart, int[] runLengthHolder, int[] refPosition, int[] refRuns, int[] refIndex, BitWriter writer) {
      // runStart is where the coding run begins and runEnd where it ends. refPosition is the
      // reference change reached, walked through refRuns by refIndex.
      boolean needsHorizontal = false;
      int runEnd = runStart + runLengthHolder[0];
      boolean repeat = true;

      while (repeat) {
         repeat = false;
         if (refIndex[0] < refRuns.length) {
            refPosition[0] = refPosition[0] + refRuns[refIndex[0]++];
         }

         // Backs up two runs at a time while the earlier change still lies past runStart; moving
         // by pairs keeps the same reference colour.
         while (refPosition[0] > runStart && refIndex[0] > 2 && refPosition[0] - refRuns[refIndex[0] - 1] - refRuns[refIndex[0] - 2] > runStart) {
            refPosition[0] -= refRuns[refIndex[0] - 1] + refRuns[refIndex[0] - 2];
            refIndex[0] -= 2;
         }

         // Skips forward by pairs while the change lies at or before runStart, again keeping the
         // colour.
         while (runStart > 0 && refPosition[0] <= runStart && refIndex[0] < refRuns.length - 1) {
            refPosition[0] = refPosition[0] + refRuns[refIndex[0]++];
            refPosition[0] = refPosition[0] + refRuns[refIndex[0]++];
         }

         int nextChange = refPosition[0];
         if (refIndex[0] < refRuns.length) {
            nextChange += refRuns[refIndex[0]];
         }

         // If the change one run further on comes before the coding run ends, a pass code is
         // written. Coding then resumes from that change with a shorter run, and the search
         // repeats.
         if (nextChange < runEnd) {
            writer.writeBits(CodeTriplet.createFourBit());
            runLengthHolder[0] -= nextChange - runStart;
            runStart = nextChange;
            refPosition[0] = nextChange;
            refIndex[0]++;
            repeat = true;
         }
      }

      // delta is the reference change minus the run end. Example: runStart 0, run 10, refRuns {7,
      // 5} gives refPosition 7 and nextChange 12, which is not below 10, so delta -3 becomes a
      // vertical code. Outside -3..3 the last step is undone.
      int delta = refPosition[0] - runEnd;
      if (delta >= -3 && delta <= 3) {
         writer.writeBits(CodeTriplet.fromIndex(delta));
      } else {
         refPosition[0] -= refRuns[--refIndex[0]];
         needsHorizontal = true;
      }

      return needsHorizontal;
   }

   /**
    * Writes the horizontal-mode prefix and then both runs. The first run uses the phase that
    * nextPhase returns, the second the current phase.
    */
   private static void writeHorizontalMode(BitWriter writer, PhaseCursor cursor, int firstRun, int secondRun) {
      writer.writeBits(CodeTriplet.createThreeBit());
      writeRunLength(writer, cursor.nextPhase(), firstRun);
      writeRunLength(writer, cursor.getPhase(), secondRun);
   }

   private void writeEol(BitWriter writer, long t4Options, int kFactor, int row) {
      CodeTriplet eol = new CodeTriplet();
      eol.setSecond(1);
      eol.setFirst(12);
      if ((t4Options & 1L) == 1L) {
         // two-dimensional coding appends a tag bit telling whether the next row is 1D
         eol.setSecond(eol.getSecond() * 2);
         // Example with k 4: row 0 gets value 3 in 13 bits, and rows 1-3 get value 2.
         if (row % kFactor == 0) {
            eol.setSecond(eol.getSecond() + 1);
         }

         eol.setFirst(eol.getFirst() + 1);
      }

      writer.writeBits(eol);
   }

   /**
    * Codes a run greedily, and getThird is the run length a code covers. The largest extended code
    * (entry 12) is written as often as it fits. Then come at most one extended and one makeup code
    * chosen from length / 64, and finally a terminating code indexed by what is left. Phase 0 uses
    * table B and any other phase table C.
    */
   private static void writeRunLength(BitWriter writer, int phase, int length) {
      int[] codes;
      if (phase == 0) {
         codes = LookupData.codeEntriesB;
      } else {
         codes = LookupData.codeEntriesC;
      }

      CodeTriplet largest = CodeTriplet.fromArray(LookupData.extendedEntries, 12);

      while (length >= largest.getThird()) {
         length -= largest.getThird();
         writer.writeBits(largest);
      }

      if (length >= CodeTriplet.fromArray(LookupData.extendedEntries, 0).getThird()) {
         CodeTriplet extended = CodeTriplet.fromArray(LookupData.extendedEntries, (length >> 6) - 28);
         writer.writeBits(extended);
         length -= extended.getThird();
      }

      if (length >= CodeTriplet.fromArray(codes, 64).getThird()) {
         CodeTriplet makeup = CodeTriplet.fromArray(codes, (length >> 6) + 63);
         writer.writeBits(makeup);
         length -= makeup.getThird();
      }

      writer.writeBits(CodeTriplet.fromArray(codes, length));
   }

   private int encodeTwoDim(int[] pixels, int start, int end, int width, BitWriter writer, int[] refLine, int[] refIndex, int[] codingLine, int[] codingIndex, boolean byteAlign) {
      int weight = faxCoder.getWeight();
      int run = runLength;
      // pending means encodeHorizontal asked for horizontal mode. pendingRun holds the first run,
      // which is written together with the next one.
      int pendingRun = 0;
      boolean pending = false;

      for (int index = start; index < end; ++index) {
         int pixel = pixels[index];
         // The weights 30, 59 and 11 sum to 100, so luminance spans 0-25500 and the 12750 cut-off
         // is half that scale. For example, pure white against a weight of 0 differs by 25500 and
         // ends the run.
         int diff = (pixel >> 16 & 255) * 30 + (pixel >> 8 & 255) * 59 + (pixel & 255) * 11 - weight;
         if (diff < 0) {
            diff = -diff;
         }

         // a large luminance change ends the current run
         if (diff > 12750) {
            // Recorded run lengths build the next reference row.
            if (codingLine != null) {
               codingLine[codingIndex[0]++] = run;
            }

            if (pending) {
               writeHorizontalMode(writer, faxCoder, pendingRun, run);
               pending = false;
            } else {
               int[] runHolder = new int[] { run };
               int[] positionHolder = new int[] { runIndex };
               // pixelCount does not yet include this pixel, so pixelCount - run is where the
               // finished run began.
               pending = encodeHorizontal(pixelCount - runHolder[0], runHolder, positionHolder, refLine, refIndex, writer);
               int remainingRun = runHolder[0];
               runIndex = positionHolder[0];
               if (pending) {
                  pendingRun = remainingRun;
               }
            }

            // The cursor switches colour, and the current pixel opens a new run of 1 below.
            faxCoder.advance();
            weight = faxCoder.getWeight();
            run = 0;
         }

         ++run;
         ++pixelCount;
         // At the row end, the last run is coded even though no change follows it.
         if (pixelCount == width) {
            if (codingLine != null) {
               codingLine[codingIndex[0]++] = run;
            }

            if (pending) {
               writeHorizontalMode(writer, faxCoder, pendingRun, run);
               pending = false;
            } else {
               int[] runHolder = new int[] { run };
               int[] positionHolder = new int[] { runIndex };
               pending = encodeHorizontal(pixelCount - runHolder[0], runHolder, positionHolder, refLine, refIndex, writer);
               int remainingRun = runHolder[0];
               runIndex = positionHolder[0];
               // If the final run still needs horizontal mode, there is no second run, so it is
               // paired with a zero run after advancing the phase.
               if (pending) {
                  faxCoder.advance();
                  writeHorizontalMode(writer, faxCoder, remainingRun, 0);
               }
            }

            faxCoder.reset();
            weight = faxCoder.getWeight();
            // byteAlign decides whether the row is closed on a byte boundary before finish.
            if (byteAlign) {
               writer.closeByte();
            }

            writer.finish();
            run = 0;
            pixelCount = 0;
            runIndex = 0;
         }
      }

      // The open run is kept for the next call. The return value is the number of pixels consumed,
      // which callers add to rowIndex.
      runLength = run;
      return end - start;
   }

   /**
    * Splits runs the same way as encodeTwoDim, but writes each run directly as a run-length code
    * in the cursor's phase. Runs are also stored from runPos when an array is given. Every row end
    * closes the byte, so 1D rows are byte-aligned.
    */
   private int encodeOneDim(int[] pixels, int start, int end, int width, BitWriter writer, int[] runs, int runPos) {
      int weight = faxCoder.getWeight();
      int run = runLength;
      int position = runPos;

      for (int index = start; index < end; ++index) {
         int pixel = pixels[index];
         int diff = (pixel >> 16 & 255) * 30 + (pixel >> 8 & 255) * 59 + (pixel & 255) * 11 - weight;
         if (diff < 0) {
            diff = -diff;
         }

         if (diff > 12750) {
            if (runs != null) {
               runs[position++] = run;
            }

            writeRunLength(writer, faxCoder.getPhase(), run);
            faxCoder.advance();
            weight = faxCoder.getWeight();
            run = 0;
         }

         ++run;
         ++pixelCount;
         if (pixelCount == width) {
            if (runs != null) {
               runs[position++] = run;
            }

            writeRunLength(writer, faxCoder.getPhase(), run);
            writer.closeByte();
            writer.finish();
            faxCoder.reset();
            weight = faxCoder.getWeight();
            run = 0;
            pixelCount = 0;
         }
      }

      runLength = run;
      return end - start;
   }

   @Override
   public void encodeRaw(byte[] data, Bounds bounds, BlockSink sink, RawDataSettings settings) {
      throw new NotImplementedException();
   }
}
