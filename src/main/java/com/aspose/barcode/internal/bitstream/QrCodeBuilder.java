/*
 * Chooses a mask for a square module matrix by trying mask ids 0 to 3. Each try XORs the cells
 * holding 0 or 1 with a mask pattern, copies every other cell value unchanged, and writes format
 * bits built from the version, error-correction id and mask id. It then flattens each cell to 0 or
 * 1 and scores the result. The score adds 50 for each finder-like run found in a row or column
 * next to three light cells, plus four points per cell for every same-colour run of at least three
 * cells. The lowest-scoring flattened matrix is returned.
 */
package com.aspose.barcode.internal.bitstream;

import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.text.ByteArrayUtils;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.collections.ObjectList;

public class QrCodeBuilder {
    
    /**
     * Each mask id yields a new candidate built from the same unmodified input. Because the
     * comparison is strict, ties keep the earlier mask id. The first candidate replaces the null
     * unless its penalty is exactly Integer.MAX_VALUE.
     */
    static ByteBitmap2 applyBestMask(ByteBitmap2 bitmap, int version, int ecStandardId) {
        int minPenalty = Integer.MAX_VALUE;
        ByteBitmap2 chosenCandidate = null;
        for (int maskId = 0; maskId < 4; ++maskId) {
            ByteBitmap2 candidate = QrCodeBuilder.buildMatrix(bitmap, maskId, version, ecStandardId);
            // Normalizing must come after buildMatrix, because masking dispatches on the raw
            // values 0 and 1. Flattening first would turn other marker values into 0 or 1 and mask
            // them too.
            QrCodeBuilder.normalizeModules(candidate);
            int penalty = QrCodeBuilder.computePenalty(candidate);
            if (penalty < minPenalty) {
                chosenCandidate = candidate;
                minPenalty = penalty;
            }
        }
        return chosenCandidate;
    }
    
    static ByteBitmap2 buildMatrix(ByteBitmap2 ordered, int maskId, int version, int ecStandardId) {
        // Format bits are written after masking, so they overwrite whatever the mask left in those
        // cells and are never masked themselves.
        ByteBitmap2 maskedBitmap = QrCodeBuilder.applyMaskPattern(ordered, maskId);
        ObjectList<Byte> formatBits = QrCodeBuilder.buildFormatBits(maskId, version, ecStandardId);
        QrCodeBuilder.placeFormatBits(maskedBitmap, formatBits);
        return maskedBitmap;
    }
    
    /**
     * A cell holding 0 takes the mask value and a cell holding 1 takes its inverse, which is an
     * XOR for 0/1 cells; for example, a 1 under a dark mask cell becomes 0. Any other value is
     * copied as is.
     */
    static ByteBitmap2 applyMaskPattern(ByteBitmap2 ordered, int maskId) {
        ByteBitmap2 mask = QrCodeBuilder.createMaskPattern(ordered.width, maskId);
        // The result goes into a new bitmap so the input stays unchanged and can be masked again
        // for the next mask id.
        ByteBitmap2 masked = new ByteBitmap2(ordered.width, ordered.width);
        for (int j = 0; j < ordered.width; ++j) {
            for (int i = 0; i < ordered.width; ++i) {
                if ((ordered.getCell(j, i) & 0xFF) == 0x00)
                    masked.setCell(j, i, mask.getCell(j, i));
                else if ((ordered.getCell(j, i) & 0xFF) == 0x01)
                    masked.setCell(j, i, (byte) (((mask.getCell(j, i) & 0xFF) == 0x01) ? 0x00 : 0x01));
                else
                    masked.setCell(j, i, ordered.getCell(j, i));
            }
        }
        return masked;
    }
    
    /**
     * Mask ids other than 1, 2 and 3, including 0, fall to the default branch, so the new bitmap
     * gets no setCell call.
     */
    public static ByteBitmap2 createMaskPattern(int size, int maskId) {
        final int black = 0x01;
        ByteBitmap2 mask = new ByteBitmap2(size, size);
        switch (maskId) {
            case 1:
            {
                // (j + i) % 2
                for (int j = 0; j < size; ++j) {
                    for (int i = 0; i < size; ++i) {
                        // With one-based indices, j+1+i+1 is even exactly when j+i is, so cell
                        // (0,0) is dark.
                        mask.setCell(j, i, (byte) (((j+1 + i+1) % 2 == 0) ? black : 0x00));
                    }
                }
                break;
            }
            case 2:
            {
                // ((j + i) % 3 + j % 3) % 2, on one-based indices
                for (int j = 0; j < size; ++j) {
                    for (int i = 0; i < size; ++i) {
                        // At (0,0) this gives (2 % 3 + 1 % 3) % 2 = 3 % 2 = 1, so that cell stays
                        // 0.
                        mask.setCell(j, i, (byte) (((j+1 + i+1) % 3 + (j+1) % 3) % 2 == 0 ? black : 0x00));
                    }
                }
                break;
            }
            case 3:
            {
                // (j % i + i % j + j % 3 + i % 3) % 2, on one-based indices
                for (int j = 0; j < size; ++j) {
                    for (int i = 0; i < size; ++i) {
                        // The one-based indices keep the divisors i+1 and j+1 above zero; at (0,0)
                        // this gives (0 + 0 + 1 + 1) % 2 = 0, so the cell is dark.
                        mask.setCell(j, i, (byte) (((j+1) % (i+1) + (i+1) % (j+1) + (j+1) % 3 + (i+1) % 3) % 2 == 0 ? black : 0x00));
                    }
                }
                break;
            }
            default:
                break;
        }
        return mask;
    }
    
    /**
     * Twelve information bits (8 for the version, 2 for the error-correction id, 2 for the mask
     * id) go through toGroupBytes with group size 4 and then HanXinErrorCorrection.appendEcBytes,
     * and the result is padded with six zeros. placeFormatBits reads entries 0 through 33, so the
     * final list must hold at least 34 entries.
     */
    static ObjectList<Byte> buildFormatBits(int maskId, int version, int ecStandardId) {
        // Collect the version, error correction and mask bits
        ObjectList<Byte> formatBits = new ObjectList<Byte>();
        // The version is offset by 20, so version 1 is written as 21; the sum must fit in 8 bits,
        // and the two ids that follow must each fit in 2 bits (0 to 3).
        formatBits.addRange(SystemArray.toGenericList(SystemArray.wrap(ByteArrayUtils.toBits(version + 20, 8))));
        formatBits.addRange(SystemArray.toGenericList(SystemArray.wrap(ByteArrayUtils.toBits(ecStandardId, 2))));
        formatBits.addRange(SystemArray.toGenericList(SystemArray.wrap(ByteArrayUtils.toBits(maskId, 2))));
        
        // The list returned by appendEcBytes replaces the raw bits, so later indices refer to that
        // returned list.
        formatBits = HanXinErrorCorrection.appendEcBytes(ByteArrayUtils.toGroupBytes(formatBits.toArray(new Byte[0]), 4));
        
        // Pad with six zero bits
        formatBits.addRange(SystemArray.toGenericList(SystemArray.wrap(new byte[]{ 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 })));
        
        return formatBits;
    }
    
    /**
     * Each of entries 0-8, 9-16, 17-25 and 26-33 is written twice, into cells with one coordinate
     * equal to 8 or last - 8. The second cell of each pair is the first one rotated 180 degrees
     * about the centre, for example (i, 8) pairs with (last - i, last - 8).
     */
    static void placeFormatBits(ByteBitmap2 target, ObjectList<Byte> formatBits) {
        // For width 21, last is 20, so entry 0 lands at (0, 8) and at (20, 12).
        int last = target.width - 1;
        for (int i = 0; i < 9; ++i) {
            target.setCell(i, 8, formatBits.getItem(i));
            target.setCell(last - i, last - 8, formatBits.getItem(i));
        }
        for (int i = 0; i < 8; ++i) {
            target.setCell(8, 7 - i, formatBits.getItem(i + 9));
            target.setCell(last - 8, last - 7 + i, formatBits.getItem(i + 9));
        }
        for (int i = 0; i < 9; ++i) {
            target.setCell(last - 8, i, formatBits.getItem(i + 17));
            target.setCell(8, last - i, formatBits.getItem(i + 17));
        }
        for (int i = 0; i < 8; ++i) {
            target.setCell(last - 7 + i, 8, formatBits.getItem(i + 26));
            target.setCell(7 - i, last - 8, formatBits.getItem(i + 26));
        }
    }
    
    /**
     * Values 1 and 11 become 1 and every other value becomes 0, so the penalty scans compare plain
     * 0/1 cells.
     */
    static void normalizeModules(ByteBitmap2 candidate) {
        for (int j = 0; j < candidate.width; ++j) {
            for (int i = 0; i < candidate.width; ++i) {
                if (((candidate.getCell(j, i)) & 0xFF) == 11 || ((candidate.getCell(j, i)) & 0xFF) == 1)
                    candidate.setCell(j, i, (byte)1);
                else
                    candidate.setCell(j, i, (byte)0);
            }
        }
    }
    
    static int computePenalty(ByteBitmap2 candidate) {
        return QrCodeBuilder.computeFinderPenalty(candidate) + QrCodeBuilder.computeRunPenalty(candidate);
    }
    
    /**
     * Searches every row and column for two 7-cell patterns, 1010111 and its mirror 1110101. Each
     * pattern is also tried stretched, with every cell repeated k times. A hit adds 50 only when
     * matchesRunAt also finds three light cells beside it.
     */
    static int computeFinderPenalty(ByteBitmap2 candidate) {
        final int black = 1;
        int penalty = 0;
        // Build the finder run
        // Merge to search for it quickly
        ObjectList<ObjectList<Byte>> finderRuns = new ObjectList<ObjectList<Byte>>();
        ObjectList<Byte> finderRunOne = new ObjectList<Byte>();
        finderRunOne.addItem((byte) 1);
        finderRunOne.addItem((byte) 0);
        finderRunOne.addItem((byte)black);
        finderRunOne.addItem((byte) 0);
        finderRunOne.addItem((byte)black);
        finderRunOne.addItem((byte)black);
        finderRunOne.addItem((byte)black);
        finderRuns.addItem(finderRunOne);
        ObjectList<Byte> finderRunTwo = new ObjectList<Byte>();
        finderRunTwo.addItem((byte)black);
        finderRunTwo.addItem((byte)black);
        finderRunTwo.addItem((byte)black);
        finderRunTwo.addItem((byte) 0);
        finderRunTwo.addItem((byte)black);
        finderRunTwo.addItem((byte) 0);
        finderRunTwo.addItem((byte)black);
        finderRuns.addItem(finderRunTwo);
        // Build expanded finder run
        ObjectList<ObjectList<Byte>> biggestRuns = new ObjectList<ObjectList<Byte>>();
        // For width 25 this gives (25 - 3) / 7 = 3, so k runs from 1 to 3 and six runs of 7, 14 or
        // 21 cells are tried; any width below 10 gives 0, so this penalty is 0.
        int biggestRunMaxMultilpier = (candidate.width - 3) / finderRuns.getItem(0).size();
        for (int finderRunSizeMultilpier = 1; finderRunSizeMultilpier < biggestRunMaxMultilpier + 1; ++finderRunSizeMultilpier) {
            for (int finderRunId = 0; finderRunId < 2; ++finderRunId) {
                ObjectList<Byte> biggestRun = new ObjectList<Byte>();
                for (int n = 0; n < finderRuns.getItem(0).size(); ++n) {
                    for (int nn = 0; nn < finderRunSizeMultilpier; ++nn) {
                        biggestRun.addItem(finderRuns.getItem(finderRunId).getItem(n));
                    }
                }
                biggestRuns.addItem(biggestRun);
            }
        }
        
        // Check whether an x/y-axis alignment of a finder run is present
        for (int finderRunId = 0; finderRunId < biggestRuns.size(); ++finderRunId) {
            ObjectList<Byte> run = biggestRuns.getItem(finderRunId);
            for (int y = 0; y < candidate.width; ++y) {
                // x stops at width - run.size() so the run fits inside the row; each matching
                // offset is counted separately.
                for (int x = 0; x < candidate.width - run.size() + 1; ++x) {
                    if (QrCodeBuilder.matchesRunAt(candidate, x, y, run, true)) {
                        penalty += 50;
                    }
                }
            }
            // The same runs are checked down each column by passing false.
            for (int x = 0; x < candidate.width; ++x) {
                for (int y = 0; y < candidate.width - run.size() + 1; ++y) {
                    if (QrCodeBuilder.matchesRunAt(candidate, x, y, run, false)) {
                        penalty += 50;
                    }
                }
            }
        }
        return penalty;
    }
    
    /**
     * The flag only selects the direction: true steps along the first coordinate from (x, y) and
     * false along the second. Both require every run cell to match, plus three 0 cells directly
     * before or directly after the run. Positions outside the bitmap never count as light, so a
     * run touching an edge needs its light cells on the other side.
     */
    static boolean matchesRunAt(ByteBitmap2 candidate, int x, int y, ObjectList<Byte> run, boolean hasQuietZone) {
        boolean matches = true;
        if (hasQuietZone) {
            // Scan along x
            for (int i = 0; i < run.size(); ++i) {
                if ((!((candidate.getCell(x + i, y) & 0xFF) == (run.getItem(i) & 0xFF))))
                    return false;
                // The x > 2 bound keeps x - 3 in range, and the right-hand bound keeps x +
                // run.size() + 2 below the width.
                boolean verticalLeft = (x > 2)
                                       && ((candidate.getCell(x - 1, y) & 0xFF) == 0)
                                       && ((candidate.getCell(x - 2, y) & 0xFF) == 0)
                                       && ((candidate.getCell(x - 3, y) & 0xFF) == 0);
                boolean verticalRight = (x < candidate.width - run.size() - 2)
                                        && ((candidate.getCell(x + run.size(), y) & 0xFF) == 0)
                                        && ((candidate.getCell(x + run.size() + 1, y) & 0xFF) == 0)
                                        && ((candidate.getCell(x + run.size() + 2, y) & 0xFF) == 0);
                // Neither side flag depends on i, so once every cell matches, the result is just
                // that quiet-zone test.
                matches = matches && (verticalLeft || verticalRight);
            }
            return matches;
        }
        // Scan along y
        for (int j = 0; j < run.size(); ++j) {
            // In this branch a mismatch breaks out of the loop and is reported through matches.
            if ((!((candidate.getCell(x, y + j) & 0xFF) == (run.getItem(j) & 0xFF)))) {
                matches = false;
                break;
            }
            boolean horizontalTop = (y > 2)
                                    && ((candidate.getCell(x, y - 1) & 0xFF) == 0)
                                    && ((candidate.getCell(x, y - 2) & 0xFF) == 0)
                                    && ((candidate.getCell(x, y - 3) & 0xFF) == 0);
            boolean horizontalDown = (y < candidate.width - run.size() - 2)
                                     && ((candidate.getCell(x, y + run.size()) & 0xFF) == 0)
                                     && ((candidate.getCell(x, y + run.size() + 1) & 0xFF) == 0)
                                     && ((candidate.getCell(x, y + run.size() + 2) & 0xFF) == 0);
            matches = matches && (horizontalTop || horizontalDown);
        }
        return matches;
    }
    
    /**
     * runColorLength stays 0 while a run has one cell, jumps to 2 on the second equal cell and
     * then grows by one per cell. A run of 3 or more adds 4 per cell when a colour change or the
     * line end closes it. Example: the row 0,0,0,0,1 reaches length 4 and the 1 closes it for 16;
     * the lone 1 adds nothing.
     */
    static int computeRunPenalty(ByteBitmap2 candidate) {
        int penalty = 0;
        final int minPatternRunLenghForPenalty = 3;
    
        // Check horizontal runs
        int runColorLength = 0;
        // -1 never equals a masked byte value, so the first cell of each line always starts a new
        // run.
        int runColor = -1;
        for (int y = 0; y < candidate.width; ++y) {
            for (int x = 0; x < candidate.width; ++x) {
                if (runColor == ((int)(candidate.getCell(x, y)) & 0xFF)) {
                    if (runColorLength == 0)
                        runColorLength++;
                    runColorLength++;
                } 
                else {
                    runColor = ((int)(candidate.getCell(x, y)) & 0xFF);
                    if (runColorLength >= minPatternRunLenghForPenalty)
                        penalty += runColorLength * 4;
                    runColorLength = 0;
                }
            }
            if (runColorLength >= minPatternRunLenghForPenalty)
                penalty += runColorLength * 4;
            // Resetting the state at each line end keeps runs from joining across lines and leaves
            // the state clean for the vertical pass.
            runColorLength = 0;
            runColor = -1;
        }
    
        // Check vertical runs
        for (int x = 0; x < candidate.width; ++x) {
            for (int y = 0; y < candidate.width; ++y) {
                if (runColor == ((int)(candidate.getCell(x, y)) & 0xFF)) {
                    if (runColorLength == 0)
                        runColorLength++;
                    runColorLength++;
                } 
                else {
                    runColor = ((int)(candidate.getCell(x, y)) & 0xFF);
                    if (runColorLength >= minPatternRunLenghForPenalty)
                        penalty += runColorLength * 4;
                    runColorLength = 0;
                }
            }
            if (runColorLength >= minPatternRunLenghForPenalty)
                penalty += runColorLength * 4;
            runColorLength = 0;
            runColor = -1;
        }
        return penalty;
    }
}
