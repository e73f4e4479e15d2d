/*
 * Base class for Data Matrix encoders. Subclasses implement encodeWith, and the encode overloads
 * call it with preset flags. selectEncodeMode looks ahead from a start position and picks the mode
 * with the lowest estimated codeword cost; its starting costs favor staying in the current mode.
 * findCodewordIndex maps a needed codeword count to the first SymbolTable capacity that can hold
 * it.
 */
package com.aspose.barcode.internal.datamatrix5;

import com.aspose.barcode.InvalidCodeException;
import com.aspose.barcode.generation.DataMatrixEncodeMode;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.symbols.SymbolTable;

/**
 * Data Matrix Encoder base class
 */
public abstract class DataMatrixEncoderBase {
    /**
     * Both overloads pass checkStringChars as true. This one also sets forceC40 to true, while the
     * overload below lets the caller choose it.
     */
    public DataMatrixEncodeMode encode(String theString, int[] dataCodewords, int[] intCodetextLength, ObjectList<Byte> numericsAvail) {
        return encodeWith(theString, dataCodewords, intCodetextLength, numericsAvail, true, true);
    }

    public DataMatrixEncodeMode encode(String theString, int[] dataCodewords, int[] intCodetextLength, ObjectList<Byte> numericsAvail, boolean forceC40) {
        return encodeWith(theString, dataCodewords, intCodetextLength, numericsAvail, forceC40, true);
    }

    public abstract DataMatrixEncodeMode encodeWith(String theString, int[] dataCodewords, int[] intCodetextLength, ObjectList<Byte> numericsAvail, boolean forceC40, boolean checkStringChars);

    public DataMatrixEncodeMode selectEncodeMode(String arg, int icount, DataMatrixEncodeMode eMode) {
        // These costs apply when eMode is a non-ASCII mode, and the switch then sets the current
        // mode's own cost to 0. For example, with eMode C40 the starting costs are ascii 1, c40 0,
        // text 2, x12 2, edifact 2 and base256 2.25.
        double asciiCount = 1;
        double c40Count = 2;
        double textCount = 2;
        double x12Count = 2;
        double eCount = 2;
        double b256Count = 2.25;
        switch (eMode) {
            // When already in ASCII, every other mode starts at one codeword, and Base 256 at
            // 1.25.
            case ASCII: {
                asciiCount = 0;
                c40Count = 1;
                textCount = 1;
                x12Count = 1;
                eCount = 1;
                b256Count = 1.25;
                break;
            }
            case C40: {
                c40Count = 0;
                break;
            }
            case TEXT: {
                textCount = 0;
                break;
            }
            case ANSIX12: {
                x12Count = 0;
                break;
            }
            case EDIFACT: {
                eCount = 0;
                break;
            }
            case BASE_256: {
                b256Count = 0;
                break;
            }
            default:
                break;
        }

        // the character '\u0100' ends the segment that is examined
        for (int idx = icount; ; ) {
            // If the very first character examined is the segment end marker, ASCII is returned at
            // once, without weighing any costs.
            if ((idx < arg.length() && icount == idx) && (arg.charAt(idx) == '\u0100')) {
                return DataMatrixEncodeMode.ASCII;
            }

            // The loop has no condition of its own: it ends here at the end of the string or at
            // the marker, or it returns a mode below.
            if ((idx == arg.length()) || (arg.charAt(idx) == '\u0100'))
                break;

            // Each digit costs half a codeword. Any other character first rounds the running cost
            // up, then adds 2 above 127 or 1 otherwise. From ASCII, "12A" gives 0.5, then 1.0,
            // then ceiling(1.0)+1 = 2.0.
            if ((arg.charAt(idx) >= 48) && (arg.charAt(idx) <= 57))
                asciiCount += 0.5;
            else if (arg.charAt(idx) > 127)
                asciiCount = MathUtil.ceiling(asciiCount) + 2;
            else
                asciiCount = MathUtil.ceiling(asciiCount) + 1;

            // C40 charges 2/3 for digits, uppercase letters and space, 8/3 above 127, and 4/3 for
            // anything else.
            if (((arg.charAt(idx) >= 48) && (arg.charAt(idx) <= 57)) || ((arg.charAt(idx) >= 65) && (arg.charAt(idx) <= 90)) || (arg.charAt(idx) == 32))
                c40Count += 1 / 1.5;
            else if (arg.charAt(idx) > 127)
                c40Count += 8.0 / 3;
            else
                c40Count += 4.0 / 3;

            // Text uses the same weights as C40, but lowercase letters take the place of uppercase
            // in the cheap set.
            if (((arg.charAt(idx) >= 48) && (arg.charAt(idx) <= 57)) || ((arg.charAt(idx) >= 97) && (arg.charAt(idx) <= 122)) || (arg.charAt(idx) == 32))
                textCount += 1 / 1.5;
            else if (arg.charAt(idx) > 127)
                textCount += 8.0 / 3;
            else
                textCount += 4.0 / 3;

            // X12 charges 2/3 for digits, uppercase, space, CR, '*' and '>'. Any other character
            // among the first four adds 2000, which keeps X12 from ever winning.
            if (((arg.charAt(idx) >= 48) && (arg.charAt(idx) <= 57)) || ((arg.charAt(idx) >= 65) && (arg.charAt(idx) <= 90)) || (arg.charAt(idx) == 32) || (arg.charAt(idx) == 13) || (arg.charAt(idx) == 42) || (arg.charAt(idx) == 62))
                x12Count += 1 / 1.5;
            else if ((idx - icount) <= 3)
                x12Count += 2000;
            else if (arg.charAt(idx) > 127)
                x12Count += 13.0 / 3;
            else
                x12Count += 10.0 / 3;

            // EDIFACT charges 0.75 for characters 32 to 94. A character outside that range among
            // the first five adds the 2000 penalty.
            if ((arg.charAt(idx) >= 32) && (arg.charAt(idx) <= 94))
                eCount += 0.75;
            else if ((idx - icount) <= 4)
                eCount += 2000;
            else if (arg.charAt(idx) > 127)
                eCount += 17.0 / 4;
            else
                eCount += 13.0 / 4;

            // Base 256 adds one per character, and four for characters 232 and 234.
            if ((arg.charAt(idx) == 232) || (arg.charAt(idx) == 234))
                b256Count += 4;
            else
                b256Count++;

            idx++;
            // A decision is first tried once at least four characters have been scanned; if no
            // mode wins clearly, scanning goes on with the next character.
            if (((idx - icount) >= 4)) {
                // ASCII is tested first and needs to lead every other mode by a full codeword,
                // ties included. The later modes need a strictly larger lead, in the order Base
                // 256, EDIFACT, Text, X12, C40.
                if ((asciiCount + 1 <= c40Count) && (asciiCount + 1 <= textCount) &&
                        (asciiCount + 1 <= x12Count) && (asciiCount + 1 <= eCount) &&
                        (asciiCount + 1 <= b256Count)) {
                    return DataMatrixEncodeMode.ASCII;
                } else if ((b256Count + 1 <= asciiCount) || (((b256Count + 1 < c40Count) && (b256Count + 1 < textCount) && (b256Count + 1 < x12Count) && (b256Count + 1 < eCount)))) {
                    return DataMatrixEncodeMode.BASE_256;
                } else if ((eCount + 1 < c40Count) && (eCount + 1 < textCount) && (eCount + 1 < x12Count) && (eCount + 1 < asciiCount) && (eCount + 1 < b256Count)) {
                    return DataMatrixEncodeMode.EDIFACT;
                } else if ((textCount + 1 < c40Count) && (textCount + 1 < asciiCount) && (textCount + 1 < x12Count) && (textCount + 1 < eCount) && (textCount + 1 < b256Count)) {
                    return DataMatrixEncodeMode.TEXT;
                } else if ((x12Count + 1 < c40Count) && (x12Count + 1 < textCount) && (x12Count + 1 < asciiCount) && (x12Count + 1 < eCount) && (x12Count + 1 < b256Count)) {
                    return DataMatrixEncodeMode.ANSIX12;
                } else if ((c40Count + 1 < asciiCount) && (c40Count + 1 < b256Count) && (c40Count + 1 < eCount) && (c40Count + 1 < textCount)) {
                    // When C40 costs more than X12, nothing is returned here and scanning
                    // continues.
                    if (c40Count < x12Count) {
                        return DataMatrixEncodeMode.C40;
                    } else if (c40Count == x12Count) {
                        // On a tie, X12Count holds the latest CR or '*' position, or a '>'
                        // position if nothing came before it. C40Count holds the first position
                        // outside the X12 set.
                        int X12Count = -1;
                        int C40Count = -1;
                        for (int i = icount; i < idx; i++) {
                            if ((arg.charAt(i) == 13) || (arg.charAt(i) == 42) || ((arg.charAt(i) == 62) && (X12Count == -1))) {
                                X12Count = i;
                            }

                            if ((arg.charAt(i) == 13) || (arg.charAt(i) == 42) || (arg.charAt(i) == 62) || (arg.charAt(i) == 32) || ((arg.charAt(i) <= 57) && (arg.charAt(i) >= 48)) || ((arg.charAt(i) <= 90) && (arg.charAt(i) >= 65))) {
                            } else if (C40Count == -1) {
                                C40Count = i;
                            }
                        }

                        // X12 is chosen only when an X12 position was found and it comes before
                        // the first character that X12 cannot encode.
                        if ((X12Count != -1) && (C40Count != -1) && (X12Count < C40Count)) {
                            return DataMatrixEncodeMode.ANSIX12;
                        } else {
                            return DataMatrixEncodeMode.C40;
                        }
                    }
                }
            }
        }

        // Reached at the end of the segment, where the costs are rounded up to whole codewords.
        // ASCII wins ties, so ceilings of ascii 3 and c40 3 give ASCII. Every other mode must be
        // strictly cheapest, and C40 is the fallback.
        if ((MathUtil.ceiling(asciiCount) <= MathUtil.ceiling(c40Count)) && (MathUtil.ceiling(asciiCount) <= MathUtil.ceiling(textCount)) &&
                (MathUtil.ceiling(asciiCount) <= MathUtil.ceiling(x12Count)) && (MathUtil.ceiling(asciiCount) <= MathUtil.ceiling(eCount)) &&
                (MathUtil.ceiling(asciiCount) <= MathUtil.ceiling(b256Count))) {
            return DataMatrixEncodeMode.ASCII;
        } else if ((MathUtil.ceiling(b256Count) < MathUtil.ceiling(c40Count)) && (MathUtil.ceiling(b256Count) < MathUtil.ceiling(textCount)) && (MathUtil.ceiling(b256Count) < MathUtil.ceiling(x12Count)) &&
                (MathUtil.ceiling(b256Count) < MathUtil.ceiling(eCount)) && (MathUtil.ceiling(b256Count) < MathUtil.ceiling(asciiCount))) {
            return DataMatrixEncodeMode.BASE_256;
        } else if ((MathUtil.ceiling(eCount) < MathUtil.ceiling(c40Count)) && (MathUtil.ceiling(eCount) < MathUtil.ceiling(textCount)) && (MathUtil.ceiling(eCount) < MathUtil.ceiling(x12Count)) &&
                (MathUtil.ceiling(eCount) < MathUtil.ceiling(asciiCount)) && (MathUtil.ceiling(eCount) < MathUtil.ceiling(b256Count))) {
            return DataMatrixEncodeMode.EDIFACT;
        } else if ((MathUtil.ceiling(textCount) < MathUtil.ceiling(c40Count)) && (MathUtil.ceiling(textCount) < MathUtil.ceiling(asciiCount)) && (MathUtil.ceiling(textCount) < MathUtil.ceiling(x12Count)) &&
                (MathUtil.ceiling(textCount) < MathUtil.ceiling(eCount)) && (MathUtil.ceiling(textCount) < MathUtil.ceiling(b256Count))) {
            return DataMatrixEncodeMode.TEXT;
        } else if ((MathUtil.ceiling(x12Count) < MathUtil.ceiling(c40Count)) && (MathUtil.ceiling(x12Count) < MathUtil.ceiling(asciiCount)) && (MathUtil.ceiling(x12Count) < MathUtil.ceiling(textCount)) &&
                (MathUtil.ceiling(x12Count) < MathUtil.ceiling(eCount)) && (MathUtil.ceiling(x12Count) < MathUtil.ceiling(b256Count))) {
            return DataMatrixEncodeMode.ANSIX12;
        } else {
            return DataMatrixEncodeMode.C40;
        }
    }


    /**
     * Returns the index of the smallest entry in SymbolTable.dataCapacities that holds
     * valueToCheck codewords. This relies on the capacities being in ascending order, and an equal
     * capacity counts as a fit.
     */
    protected int findCodewordIndex(int valueToCheck) {
        int ii = 0;
        for (; (ii < SymbolTable.dataCapacities.length) && (SymbolTable.dataCapacities[ii] < valueToCheck); ii++) {
        }
        // Reaching the end of the table means no capacity holds valueToCheck, so the codetext is
        // rejected.
        if (ii == SymbolTable.dataCapacities.length) {
            throw new InvalidCodeException(StringUtil.format("The codetext is too big.", new Object[0]));
        }
        return ii;
    }
}
