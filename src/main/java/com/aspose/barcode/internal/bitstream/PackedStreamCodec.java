/*
 * Compresses a sequence of byte values into a bit stream, stored one bit per list element, and
 * decodes such a stream back. encode asks optimizeBlocks to cut the input into consecutive
 * CodeBlock runs. Each run is a pattern of one to four positions repeated some number of times,
 * and each position keeps a base value and a bit width for offsets above that base. encode then
 * writes a start marker, each run's header and data, and an end code. optimizeBlocks uses
 * computeBestBlock to pick pattern lengths, and uses blockCost and headerCost to compare estimated
 * bit counts when it splits or merges runs. decode reads the same layout back and returns null as
 * soon as a field is invalid or the stream runs short.
 */
package com.aspose.barcode.internal.bitstream;

import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.tuples.Pair;
import com.aspose.barcode.internal.arrays.Triple;

import java.util.List;

/**
 * Static codec whose stream fields are written most significant bit first; a 4-bit tag opens each
 * block, where 1 to 4 start a general block, 14 a short raw block and 15 ends the stream.
 */
public class PackedStreamCodec {
    /**
     * Minimum capacity of the decode output buffer; decode uses the input length instead when that
     * is larger, and fails once output reaches that capacity.
     */
    private static final int MAX_OUTPUT_SIZE = 1024000;
    /**
     * Tag of a short block: a 4-bit repeat count, so at most 15, followed by that many raw 8-bit
     * values.
     */
    private static final byte SHORT_CODE_BITS = 14;
    /**
     * Tag that ends the stream; as 1,1,1,1 it cannot collide with a general block tag of 1 to 4.
     */
    private static final byte END_CODE_BITS = 15;
    /**
     * Number of leading input values sampled when computeBestBlock weighs patterns of up to four
     * positions; also the header bits charged per pattern position in its average-cost formula.
     */
    private static final byte BASE_COST_BITS = 12;
    /**
     * Sample size for patterns of up to three positions.
     */
    private static final byte MID_COST_BITS = 9;
    /**
     * Sample size for patterns of up to two positions.
     */
    private static final byte SMALL_COST_BITS = 6;

    /**
     * Returns the bit stream, each element 0 or 1, or null when the input is empty, optimization
     * reports an error, the blocks claim more values than the input holds, or a general block's
     * repeat count exceeds 32767.
     */
    static ObjectList<Byte> encode(ObjectList<Byte> inputBuffer) {

        int inputSize = inputBuffer.size();
        int codeBlockCount = 0;

        if (inputBuffer.size() == 0)
            return null;

        //DetectPatternBlocks
        ObjectList<CodeBlock> inputBlocks = new ObjectList<CodeBlock>();
        // optimizeBlocks returns a status, the block list and the number of valid entries; only
        // that many leading entries are meaningful.
        Triple<Integer, ObjectList<CodeBlock>, Integer> tmpPair = optimizeBlocks(inputBuffer, inputSize, inputBlocks, codeBlockCount);
        int result = tmpPair.first;
        inputBlocks = tmpPair.second;
        codeBlockCount = tmpPair.third;

        if (result != 0)
            return null;

        // blockCost matches a general block's written bits exactly and exceeds a short block's, so
        // doubling only adds headroom; the buffer is trimmed to the written length at the end.
        int streamSize = 2 * totalCost(inputBlocks, codeBlockCount);
        ObjectList<Byte> streamBuffer = new ObjectList<Byte>(SystemArray.toGenericList(SystemArray.wrap(new byte[streamSize])));

        //marker (0x1,0x0,0x0,0x1)
        streamBuffer.setItem(0, (byte) 1);
        streamBuffer.setItem(1, (byte) 0);
        streamBuffer.setItem(2, (byte) 0);
        streamBuffer.setItem(3, (byte) 1);

        // j is the next free bit position; each field is filled from its last bit back toward its
        // first, so the most significant bit lands first, e.g. tag 14 is written as 1,1,1,0.
        int j = 4;
        // inputIndex walks the input once across all blocks, so blocks must cover it in order for
        // raw values and offsets to line up.
        for (int i = 0, inputIndex = 0; i < codeBlockCount; i++) {
            //Single pattern
            if (1 == inputBlocks.getItem(i).count && inputBlocks.getItem(i).widths[0] >= 8 && inputBlocks.getItem(i).repeats <= 0x0f) {
                //short block code
                {
                    // The short form applies only to a one-position block with 8-bit width and at
                    // most 15 repeats, because its repeat field has 4 bits; the optimizer's
                    // raw-merge blocks meet this by construction.
                    int blockCount = SHORT_CODE_BITS;
                    int countBitsCount = 4;
                    for (int i1 = countBitsCount - 1; i1 >= 0; --i1) {
                        streamBuffer.setItem(j + i1, (byte) (blockCount & 0x01));
                        blockCount = blockCount >> 1;
                    }
                    j += countBitsCount;
                }

                //repeat count
                {
                    // Repeat count in 4 bits, e.g. 11 is written as 1,0,1,1.
                    int repeats = inputBlocks.getItem(i).repeats;
                    int countBitsCount = 4;
                    for (int i1 = countBitsCount - 1; i1 >= 0; --i1) {
                        streamBuffer.setItem(j + i1, (byte) (repeats & 0x01));
                        repeats = repeats >> 1;
                    }
                    j += countBitsCount;
                }

                //raw values
                for (int k = 0; k < inputBlocks.getItem(i).repeats; k++) {
                    // Stops with null if the blocks claim more values than the input holds.
                    if (inputIndex >= inputSize)
                        return null;

                    // Short blocks store each byte verbatim in 8 bits, with no base value.
                    int value = inputBuffer.getItem(inputIndex) & 0xFF;
                    inputIndex++;

                    int valueBitsCount = 8;
                    for (int i1 = valueBitsCount - 1; i1 >= 0; --i1) {
                        streamBuffer.setItem(j + i1, (byte) (value & 0x01));
                        value = value >> 1;
                    }
                    j += valueBitsCount;
                }
                continue;
            }

            //element count of the block
            {
                // A general block's tag is its position count, 1 to 4.
                int count = inputBlocks.getItem(i).count;
                int countBitsCount = 4;
                for (int i1 = countBitsCount - 1; i1 >= 0; --i1) {
                    streamBuffer.setItem(j + i1, (byte) (count & 0x01));
                    count = count >> 1;
                }
                j += countBitsCount;
            }

            //RepeatsBitCount:
            {
                //RepeatsBitCount	RepeatsRange		PrefixMask			RepeatsSize
                //	0				0-07				0,000				3
                //	1				08-63				1,0,00				6
                //	1				64-511				1,1,0,000			9
                //	1				512-4095			1,1,1,0,0000		12
                //	1				4096-32767			1,1,1,1,0,00000		15
                int repeatsBitCount = 0;
                int maskSize = 0;
                // A prefix of m ones and a zero selects a repeat field of 3*(m+1) bits; e.g.
                // repeats 100 falls in 64-511, so 1,1,0 is written and then 100 in 9 bits as
                // 001100100.
                int repeats = inputBlocks.getItem(i).repeats;
                if (repeats >= 0 && repeats <= 7) {
                    repeatsBitCount = 3;
                    maskSize = 1;
                    streamBuffer.setItem(j + 0, (byte) 0);
                    j += maskSize; //mask=0
                } else if (repeats >= 8 && repeats <= 63) {
                    repeatsBitCount = 6;
                    maskSize = 2;
                    streamBuffer.setItem(j + 0, (byte) 1);
                    streamBuffer.setItem(j + 1, (byte) 0);
                    j += maskSize; //mask=1,0
                } else if (repeats >= 64 && repeats <= 511) {
                    repeatsBitCount = 9;
                    maskSize = 3;
                    streamBuffer.setItem(j + 0, (byte) 1);
                    streamBuffer.setItem(j + 1, (byte) 1);
                    streamBuffer.setItem(j + 2, (byte) 0);
                    j += maskSize; //mask=1,1,0
                } else if (repeats >= 512 && repeats <= 4095) {
                    repeatsBitCount = 12;
                    maskSize = 4;
                    streamBuffer.setItem(j + 0, (byte) 1);
                    streamBuffer.setItem(j + 1, (byte) 1);
                    streamBuffer.setItem(j + 2, (byte) 1);
                    streamBuffer.setItem(j + 3, (byte) 0);
                    j += maskSize; //mask=1,1,1,0
                } else if (repeats >= 4096 && repeats <= 32767) {
                    repeatsBitCount = 15;
                    maskSize = 5;
                    streamBuffer.setItem(j + 0, (byte) 1);
                    streamBuffer.setItem(j + 1, (byte) 1);
                    streamBuffer.setItem(j + 2, (byte) 1);
                    streamBuffer.setItem(j + 3, (byte) 1);
                    streamBuffer.setItem(j + 4, (byte) 0);
                    j += maskSize; //mask=1,1,1,1,0
                } else
                    return null;

                //repeat count
                for (int i1 = repeatsBitCount - 1; i1 >= 0; --i1) {
                    streamBuffer.setItem(j + i1, (byte) (repeats & 0x01));
                    repeats = repeats >> 1;
                }
                j += repeatsBitCount;
            }

            //bitWidths
            for (int k = 0; k < inputBlocks.getItem(i).count; k++) {
                // Each position's width, 0 to 8, takes one 4-bit field, in position order.
                int bitWidth = inputBlocks.getItem(i).widths[k];
                int bitWidthsBitCount = 4;
                for (int i1 = bitWidthsBitCount - 1; i1 >= 0; --i1) {
                    streamBuffer.setItem(j + i1, (byte) (bitWidth & 0x01));
                    bitWidth = bitWidth >> 1;
                }
                j += bitWidthsBitCount;
            }

            //values
            for (int k = 0; k < inputBlocks.getItem(i).count; k++) {
                // A base value, the block minimum for that position, is stored only for widths
                // below 8; width 8 means raw values, and decode then uses base 0.
                if (inputBlocks.getItem(i).widths[k] < 8) {
                    int value = inputBlocks.getItem(i).values[k] & 0xFF;

                    int valueBitsCount = 8;
                    for (int i1 = valueBitsCount - 1; i1 >= 0; --i1) {
                        streamBuffer.setItem(j + i1, (byte) (value & 0x01));
                        value = value >> 1;
                    }
                    j += valueBitsCount;
                }
            }

            //data
            for (int k = 0; k < inputBlocks.getItem(i).repeats; k++) {
                // Data is interleaved: for each repeat, one value per position in order, the same
                // order in which the pattern was taken from the input.
                for (int l = 0; l < inputBlocks.getItem(i).count; l++) {
                    if (inputIndex >= inputSize)
                        return null;

                    int value = inputBuffer.getItem(inputIndex) & 0xFF;
                    inputIndex++;

                    // A width of 0 writes no bits, because every value at that position equals the
                    // base.
                    int valueBitsCount = inputBlocks.getItem(i).widths[l];
                    if (valueBitsCount < 8) {
                        // The offset fits the width because optimizeBlocks keeps each base at the
                        // minimum and each width wide enough for the range; e.g. base 40, width 3
                        // and input 45 write 5 as 1,0,1.
                        int val = value - (inputBlocks.getItem(i).values[l] & 0xFF);
                        for (int i1 = valueBitsCount - 1; i1 >= 0; --i1) {
                            streamBuffer.setItem(j + i1, (byte) (val & 0x01));
                            val = val >> 1;
                        }
                        j += valueBitsCount;
                    } else {
                        // Width 8: the raw byte is written in 8 bits.
                        for (int i1 = valueBitsCount - 1; i1 >= 0; --i1) {
                            streamBuffer.setItem(j + i1, (byte) (value & 0x01));
                            value = value >> 1;
                        }
                        j += valueBitsCount;
                    }
                }
            }
        }

        //end code
        int value = END_CODE_BITS;
        // End tag 1,1,1,1, which decode stops on.
        int countBitsCount = 4;
        for (int i1 = countBitsCount - 1; i1 >= 0; --i1) {
            streamBuffer.setItem(j + i1, (byte) (value & 0x01));
            value = value >> 1;
        }
        j += countBitsCount;

        // Drops the headroom past the last written bit.
        ObjectList<Byte> outputBuffer = streamBuffer.getRange(0, j);

        return outputBuffer;
    }

    /**
     * Splits the input into consecutive CodeBlocks with a greedy pass and then a merge pass, and
     * returns a status, the block list and its valid length. The status is 0 on success, -2 if the
     * first pattern search fails, -3 if a later search fails, and -4 if the blocks do not cover
     * exactly inputSize values.
     */
    private static Triple<Integer, ObjectList<CodeBlock>, Integer>
    optimizeBlocks
            (ObjectList<Byte> inputBuffer, int inputSize, ObjectList<CodeBlock> blocks, int codeBlockCnt
            ) {
        int result = 0;
        int blockBitCount = 0;
        int blocksCount = 0;
        CodeBlock optBlock = new CodeBlock(0, 0);

        CodeBlock tmpBlock = new CodeBlock(0, 0);
        CodeBlock nextBlock = new CodeBlock(0, 0);
        byte tmpval;

        CodeBlock tmpM = new CodeBlock(0, 0);

        Pair<Integer, CodeBlock> tmpPair;

        // The first pattern length comes from sampling the start of the whole input.
        tmpPair = computeBestBlock(inputBuffer, inputSize, optBlock, BASE_COST_BITS, MID_COST_BITS, SMALL_COST_BITS);
        int res = tmpPair.first;
        optBlock = tmpPair.second;

        if (res < 0)
            return new Triple<Integer, ObjectList<CodeBlock>, Integer>(-2, null, 0);

        if (0 == res) // end of buffer, did not find optimization
            return new Triple<Integer, ObjectList<CodeBlock>, Integer>(0, null, 0);

        int totalBlockBitCount = 0;
        for (int i = 0; i < optBlock.count; i++)
            totalBlockBitCount = totalBlockBitCount + optBlock.widths[i];
        blockBitCount = optBlock.count * BASE_COST_BITS + totalBlockBitCount * optBlock.repeats;

        ObjectList<Byte> mask = new ObjectList<Byte>(SystemArray.toGenericList(SystemArray.wrap(new byte[inputSize])));
        for (int i = 0; i < inputSize; i++) {
            mask.setItem(i, (byte) 0);
        }

        // A capacity of inputSize is enough because every block covers at least one value.
        ObjectList<CodeBlock> blocks2 = new ObjectList<CodeBlock>(SystemArray.wrap(new CodeBlock[inputSize]));

        // The first block restarts as one exact repeat of the leading values: ranges and widths 0
        // and bases equal to the values, so later repeats widen it as needed.
        optBlock.repeats = 1;
        for (int j = 0; j < optBlock.count; j++) {
            optBlock.offsets[j] = 0;
            optBlock.widths[j] = 0;
            optBlock.values[j] = inputBuffer.getItem(j);
            mask.setItem(j, (byte) optBlock.count);
        }

        // Stored as a copy because optBlock keeps changing; slot blocksCount - 1 is rewritten
        // after every step.
        blocks2.setItem(blocksCount, optBlock.copy());
        blocksCount++;

        // Each step takes the next optBlock.count values either as one more repeat of the current
        // block or as the first repeat of a new one, and the step size follows whichever block is
        // current.
        for (int i = optBlock.count; i < inputSize; i += optBlock.count) {
            //sum of the working block widths (not used further)
            int newExtraBits = 0;
            for (int j = 0; j < optBlock.count; j++)
                newExtraBits = newExtraBits + tmpBlock.widths[j];

            boolean ok = false;

            // Fewer values remain than one repeat of the pattern, so a new block must start; with
            // fewer than 6 values computeBestBlock always yields a one-position pattern here.
            if (i + optBlock.count > inputSize) {
                {
                    Pair<Integer, CodeBlock> tempVar = computeBestBlock(inputBuffer.getRange(i, inputSize - i), inputSize - i, nextBlock, BASE_COST_BITS, MID_COST_BITS, SMALL_COST_BITS);
                    res = tempVar.first;
                    nextBlock = tempVar.second;
                }
                if (res <= 0)
                    return new Triple<Integer, ObjectList<CodeBlock>, Integer>(-3, null, 0);

                ok = true;
                tmpBlock = nextBlock.copy();
            }

            if (false == ok) {
                //apply current pattern to new values (patterns can be extended when new value is either lower then minimum, or higher than max width estimate)
                int addBits = 0;
                tmpBlock = optBlock.copy(); //pattern does not change, values an max width bits can be adjusted
                // Per position, a lower value becomes the new base and the range grows to keep the
                // old maximum, while a higher value may widen the range; addBits counts the added
                // width bits. E.g. base 10, range 3, width 2 and value 7 give base 7, range 6,
                // width 3 and addBits 1.
                for (int j = 0; j < optBlock.count; j++) {
                    if ((inputBuffer.getItem(i + j) & 0xFF) < (tmpBlock.values[j] & 0xFF)) {
                        tmpval = (byte) ((tmpBlock.values[j] & 0xFF) + (tmpBlock.offsets[j] & 0xFF));
                        tmpBlock.values[j] = inputBuffer.getItem(i + j);
                        tmpBlock.offsets[j] = (byte) ((tmpval & 0xFF) - (inputBuffer.getItem(i + j) & 0xFF));
                    } else {
                        tmpval = (byte) ((inputBuffer.getItem(i + j) & 0xFF) - (tmpBlock.values[j] & 0xFF));
                        if ((tmpval & 0xFF) > (tmpBlock.offsets[j] & 0xFF))
                            tmpBlock.offsets[j] = tmpval;
                    }
                    while (1 << tmpBlock.widths[j] <= (tmpBlock.offsets[j] & 0xFF)) {
                        tmpBlock.widths[j]++;
                        addBits++;
                    }
                }
                // Values that fit without widening are always absorbed; only widening triggers a
                // look at a fresh pattern starting at i.
                if (addBits > 0) {
                    // required to compute recalculate pattern sequence
                    {
                        Pair<Integer, CodeBlock> tempVar2 = computeBestBlock(inputBuffer.getRange(i, inputSize - i), inputSize - i, nextBlock, BASE_COST_BITS, MID_COST_BITS, SMALL_COST_BITS);
                        res = tempVar2.first;
                        nextBlock = tempVar2.second;
                    }
                    if (res <= 0) {
                        return new Triple<Integer, ObjectList<CodeBlock>, Integer>(-3, null, 0);
                    }
                    // A different pattern length always starts a new block.
                    if (nextBlock.count != optBlock.count) {
                        ok = true;
                        tmpBlock = nextBlock.copy();
                    } else {
                        //merged block
                        int len1 = blockCost(optBlock);
                        // Compares the current block and the candidate kept apart against one
                        // block covering both; the fused block takes the smaller base, a range
                        // reaching the larger maximum, and the larger width, widened further if
                        // the range needs it.
                        int len2 = blockCost(nextBlock);
                        int len12 = len1 + len2;

                        tmpM.count = optBlock.count;
                        tmpM.repeats = optBlock.repeats + nextBlock.repeats;
                        for (int j = 0; j < optBlock.count; j++) {
                            tmpM.widths[j] = optBlock.widths[j] >= nextBlock.widths[j] ? optBlock.widths[j] : nextBlock.widths[j];
                            tmpM.values[j] = (optBlock.values[j] & 0xFF) <= (nextBlock.values[j] & 0xFF) ? optBlock.values[j] : nextBlock.values[j];
                            tmpM.offsets[j] = (byte) ((optBlock.values[j] & 0xFF) + (optBlock.offsets[j] & 0xFF)
                                    - (tmpM.values[j] & 0xFF));
                            tmpval = (byte) ((nextBlock.values[j] & 0xFF) + (nextBlock.offsets[j] & 0xFF)
                                    - (tmpM.values[j] & 0xFF));
                            if ((tmpval & 0xFF) > (tmpM.offsets[j] & 0xFF))
                                tmpM.offsets[j] = tmpval;
                            while (1 << tmpM.widths[j] <= (tmpM.offsets[j] & 0xFF))
                                tmpM.widths[j]++;
                        }
                        int len = blockCost(tmpM);

                        // Keeping them apart must be strictly cheaper; on a tie the current block
                        // is extended by one repeat using tmpBlock.
                        if (len12 < len) {
                            ok = true;
                            tmpBlock = nextBlock.copy();
                        }
                    }
                }
            }
            // optBlock now shares tmpBlock's arrays; every entry in blocks2 is a copy, so later
            // changes to either object do not reach the list.
            if (false == ok) {
                optBlock.repeats++;
                optBlock.values = tmpBlock.values;
                optBlock.offsets = tmpBlock.offsets;
                optBlock.widths = tmpBlock.widths;
            } else {
                // A new block starts as one exact repeat of the values at i, with ranges and
                // widths 0; later steps widen it.
                optBlock.count = tmpBlock.count;
                for (int j = 0; j < optBlock.count; j++) {
                    if (i + j > inputSize)
                        return new Triple<Integer, ObjectList<CodeBlock>, Integer>(-3, null, 0);
                    optBlock.values[j] = inputBuffer.getItem(i + j);
                    optBlock.widths[j] = 0;
                    optBlock.offsets[j] = 0;
                }
                optBlock.repeats = 1;

                blocksCount++;
            }
            // Overwrites the current slot when the block was extended, or fills the new slot when
            // a block was started.
            blocks2.setItem(blocksCount - 1, optBlock.copy());
            for (int j = 0; j < optBlock.count; j++) {
                mask.setItem(i + j, (byte) optBlock.count);
            }
        } //end of buffer-for(i)

        // The merge pass repeats until a full sweep finds no cheaper replacement for any
        // neighbouring pair.
        boolean improved = true;

        while (improved) {
            improved = false;
            //find all possible merges of two sequences
            for (int i = blocksCount - 2; i >= 0; i--) {
                CodeBlock tmpBlock1 = blocks2.getItem(i).copy();
                CodeBlock tmpBlock2 = blocks2.getItem(i + 1).copy();
                int len2 = blockCost(tmpBlock1) + blockCost(tmpBlock2);

                // Only blocks with the same pattern length can fuse into one block with summed
                // repeats.
                if (blocks2.getItem(i).count == blocks2.getItem(i + 1).count) {
                    tmpM.count = tmpBlock1.count;
                    tmpM.repeats = tmpBlock1.repeats + tmpBlock2.repeats;
                    for (int j = 0; j < tmpBlock1.count; j++) {
                        tmpM.widths[j] = tmpBlock1.widths[j] >= tmpBlock2.widths[j] ? tmpBlock1.widths[j] : tmpBlock2.widths[j];
                        tmpM.values[j] = (tmpBlock1.values[j] & 0xFF) <= (tmpBlock2.values[j] & 0xFF) ? tmpBlock1.values[j] : tmpBlock2.values[j];
                        tmpM.offsets[j] = (byte) ((tmpBlock1.values[j] & 0xFF) + (tmpBlock1.offsets[j] & 0xFF)
                                - (tmpM.values[j] & 0xFF));
                        tmpval = (byte) ((tmpBlock2.values[j] & 0xFF) + (tmpBlock2.offsets[j] & 0xFF)
                                - (tmpM.values[j] & 0xFF));
                        if ((tmpval & 0xFF) > (tmpM.offsets[j] & 0xFF))
                            tmpM.offsets[j] = tmpval;
                        while (1 << tmpM.widths[j] <= (tmpM.offsets[j] & 0xFF))
                            tmpM.widths[j]++;
                    }

                    int len = blockCost(tmpM);
                    if (len < len2) {
                        improved = true;

                        // Shifts the blocks after i+1 down by one to close the gap left by the
                        // fused pair.
                        for (int j = 0; j < blocksCount - i - 2; j++)
                            blocks2.setItem(i + 1 + j, blocks2.getItem(i + 2 + j).copy());

                        blocksCount--;
                        blocks2.setItem(i, tmpM.copy());
                        continue;
                    }
                }

                // Here repeats is the total number of values in both blocks; fewer than 16 fit one
                // short block of raw bytes, whose size is headerCost.
                int repeats = tmpBlock1.count * tmpBlock1.repeats + tmpBlock2.count * tmpBlock2.repeats;
                final int maxRepeats = 16; //to fit into 4 bits
                if (repeats < maxRepeats) {
                    tmpM.count = 1;
                    tmpM.repeats = repeats;
                    tmpM.widths[0] = 8;
                    // A range of 0xFF and a width of 8 describe raw bytes, matching the short form
                    // encode selects.
                    tmpM.offsets[0] = -1;
                    tmpM.values[0] = 0;

                    // E.g. 10 values cost 8 + 80 = 88 bits.
                    int len = headerCost(tmpM.repeats);

                    if (len < len2) {
                        improved = true;

                        for (int j = 0; j < blocksCount - i - 2; j++)
                            blocks2.setItem(i + 1 + j, blocks2.getItem(i + 2 + j).copy());
                        blocksCount--;
                        blocks2.setItem(i, tmpM.copy());
                    }
                }
            }
        }

        int blocksLength = 0;
        int totalBlocksLength = 0;
        for (int i = 0; i < blocksCount; i++) {
            int len = blockCost(blocks2.getItem(i));
            blocksLength = blocksLength + blocks2.getItem(i).count * blocks2.getItem(i).repeats;
            totalBlocksLength = totalBlocksLength + len;
        }

        // If the blocks cover a different number of values than inputSize, status -4 is returned.
        if (blocksLength != inputSize)
            return new Triple<Integer, ObjectList<CodeBlock>, Integer>(-4, null, 0);

        // a single block over the whole input replaces the list when it is cheaper
        int tmpCount = 1;
        int tmpRepeats = inputSize;
        tmpBlock.count = tmpCount;
        tmpBlock.repeats = tmpRepeats;

        // The single block tracks one base and range over all values with the same lower/higher
        // update as above; e.g. values 5, 9, 3 give base 3, range 6 and width 3.
        tmpBlock.values[0] = (inputSize > 0 ? inputBuffer.getItem(0) : 0);
        tmpBlock.offsets[0] = 0;
        tmpBlock.widths[0] = 0;

        for (int j = 1; j < inputSize; j++) {
            if ((inputBuffer.getItem(j) & 0xFF) < (tmpBlock.values[0] & 0xFF)) {
                tmpval = (byte) ((tmpBlock.values[0] & 0xFF) + (tmpBlock.offsets[0] & 0xFF));
                tmpBlock.values[0] = inputBuffer.getItem(j);
                tmpBlock.offsets[0] = (byte) ((tmpval & 0xFF) - (inputBuffer.getItem(j) & 0xFF));
            } else {
                tmpval = (byte) ((inputBuffer.getItem(j) & 0xFF) - (tmpBlock.values[0] & 0xFF));
                if ((tmpval & 0xFF) > (tmpBlock.offsets[0] & 0xFF))
                    tmpBlock.offsets[0] = tmpval;
            }
            while (1 << tmpBlock.widths[0] <= (tmpBlock.offsets[0] & 0xFF))
                tmpBlock.widths[0]++;
        }

        // Must be strictly cheaper; on a tie the block list is kept.
        if (blockCost(tmpBlock) < totalBlocksLength) {
            blocksCount = 1;
            blocks2 = new ObjectList<CodeBlock>(SystemArray.wrap(new CodeBlock[blocksCount]));
            blocks2.setItem(0, tmpBlock.copy());
        }

        return new Triple<Integer, ObjectList<CodeBlock>, Integer>(result, blocks2, blocksCount);
    }

    /**
     * Sums blockCost over the first numElem blocks and adds 8 bits for the 4-bit start marker and
     * the 4-bit end tag; a null list gives 0.
     */
    private static int totalCost(ObjectList<CodeBlock> pBlockVec, int numElem) {
        int ret = 0;
        if (pBlockVec == null)
            return ret;
        for (int i = 0; i < numElem; i++)
            ret = ret + blockCost(pBlockVec.getItem(i));
        // start marker and end code
        return (ret + 8);
    }

    /**
     * Bits of a short block: 4-bit tag, 4-bit repeat count and 8 bits per raw value; e.g. 5 values
     * cost 48.
     */
    private static int headerCost(int repeats) {
        return (8 + (repeats << 3));
    }

    /**
     * Estimates a general block's bits from its data (sum of widths times repeats), 4 bits per
     * position for the width field plus 8 for a base when the width is below 8, the repeat prefix
     * and field, and the 4-bit tag. Returns -1 for negative repeats, -2 for a width outside 0..8,
     * and -3 when repeats is 8^8 or more.
     */
    private static int blockCost(CodeBlock optBlock) {
        int repeatSize = -1;
        int blockBitCount = 0;
        int repeatsConstant = 0;
        if (optBlock.repeats < 0) {
            return -1;
        }
        for (int i = 0; i < optBlock.count; i++) {
            if (optBlock.widths[i] > 8 || optBlock.widths[i] < 0)
            {
                return -2;
            }
            blockBitCount = blockBitCount + optBlock.widths[i];

            if (8 == optBlock.widths[i])
                repeatsConstant = repeatsConstant + 4;
            else
                repeatsConstant = repeatsConstant + 12;
        }

        blockBitCount = blockBitCount * optBlock.repeats + repeatsConstant;

    /*
    RepeatsBitCount	RepeatsRange		PrefixMask			RepeatsSize
        0				0-07				0,000				3*1
        1				08-63				1,0,00				3*2
        1				64-511				1,1,0,000			3*3
        1				512-4095			1,1,1,0,0000		3*4
        1				4096-32767			1,1,1,1,0,00000		3*5
    */

        for (int i = 1; i <= 8; i++)
        {
            // repeatSize is 4*i for the smallest i with repeats below 8^i: i prefix bits plus 3*i
            // count bits. E.g. widths {3, 8} with 10 repeats give (11*10 + 12 + 4) + 8 + 4 = 138.
            if (optBlock.repeats < (1 << (3 * i))) {
                repeatSize = 4 * i;
                break;
            }
        }

        if (repeatSize <= 0)
        {
            return -3;
        }

        // The 4-bit block tag.
        int add2bits = 4;

        return (0 + 0 + 0 + 0 + blockBitCount + repeatSize + add2bits);
    }

    /**
     * Picks a pattern length of 1 to 4 for the start of inputBuffer by sampling a fixed number of
     * leading values and comparing average bits per value, and returns that length with the chosen
     * block's bases, ranges, widths and sampled repeats. Returns 0 with optBlock unchanged for
     * empty input and -1 for a null buffer; otherwise the length is at least 1.
     */
    private static Pair<Integer, CodeBlock>
    computeBestBlock
            (ObjectList<Byte> inputBuffer, int inputSize, CodeBlock optBlock, int baseBits, int midBits, int smallBits) {
        int result = 0;

        CodeBlock tmpMax = new CodeBlock(0, 0);
        float avgLen = 0.0f;
        CodeBlock tmpMax2 = new CodeBlock(0, 0);

        float nextAvgLen = 0.0f;
        CodeBlock tmpPrev = new CodeBlock(0, 0);

        int concatenationEnds = 0;
        int bitsQuota = 0;
        if (inputSize <= 0)
            return new Pair<Integer, CodeBlock>(0, optBlock);

        if (inputBuffer == null)
            return new Pair<Integer, CodeBlock>(-1, optBlock);

        // Non-positive sample sizes fall back to the class defaults.
        baseBits = baseBits > 0 ? baseBits : BASE_COST_BITS;
        midBits = midBits > 0 ? midBits : MID_COST_BITS;
        smallBits = smallBits > 0 ? smallBits : SMALL_COST_BITS;

        //First estimate maximal sequence, we don't need detailed bit widths, just maximal possible block is estimated
        tmpPrev.count = 0;
        // Tries limits of 4, 3 and 2 positions with samples of baseBits, midBits and smallBits
        // values; a limit is skipped when the input is shorter than its sample.
        for (int blocksLen = 4; blocksLen >= 2; blocksLen--) {
            switch (blocksLen) {
                case 4:
                    bitsQuota = baseBits;
                    break;
                case 3:
                    bitsQuota = midBits;
                    break;
                case 2:
                    bitsQuota = smallBits;
                    break;
            }

            concatenationEnds = 0;
            if (inputSize < bitsQuota) {
                concatenationEnds = 1;
                continue;
            }

            //pick the pattern length with the lowest average bit cost per value
            float bestGain = (float) (bitsQuota << 4); //initial upper bound
            // With a 12-value sample, length 4 sees 3 repeats, length 3 sees 4 and length 1 sees
            // 12.
            for (int charactersPerSequence = 1; charactersPerSequence <= blocksLen; charactersPerSequence++) {
                tmpMax.count = charactersPerSequence;

                //set first block
                for (int j = 0; j < tmpMax.count; j++) {
                    tmpMax.values[j] = inputBuffer.getItem(j);
                    tmpMax.offsets[j] = 0;
                    tmpMax.widths[j] = 0;
                    tmpMax.repeats = 0;
                }

                //extend the pattern over the quota, widening offsets and widths so that all values fit
                for (int j = 0; j + tmpMax.count <= bitsQuota; j += tmpMax.count) {
                    tmpMax.repeats++;
                    for (int k = 0; k < tmpMax.count; k++) {
                        if ((inputBuffer.getItem(j + k) & 0xFF) < (tmpMax.values[k] & 0xFF)) {
                            byte tmpdiff = (byte) ((tmpMax.values[k] & 0xFF) + (tmpMax.offsets[k] & 0xFF));
                            tmpMax.values[k] = inputBuffer.getItem(j + k);
                            tmpMax.offsets[k] = (byte) ((tmpdiff & 0xFF) - (inputBuffer.getItem(j + k) & 0xFF));
                        } else {
                            byte tmpdiff = (byte) ((inputBuffer.getItem(j + k) & 0xFF) - (tmpMax.values[k] & 0xFF));
                            if ((tmpdiff & 0xFF) > (tmpMax.offsets[k] & 0xFF))
                                tmpMax.offsets[k] = tmpdiff;
                        }
                        while (1 << tmpMax.widths[k] <= (tmpMax.offsets[k] & 0xFF))
                            tmpMax.widths[k]++;
                    }
                }
                //average bits per value of this pattern
                float sum = 0.0f;
                for (int j = 0; j < tmpMax.count; j++)
                    sum += ((float) tmpMax.widths[j]);
                sum = sum * tmpMax.repeats;
                sum = sum + tmpMax.count * BASE_COST_BITS; //add data required to encode templates, block keys
                // Charges 12 header bits per position; e.g. one position of width 3 over 12
                // repeats gives (36 + 12) / 12 = 4.0, while two positions of width 0 over 6
                // repeats give 24 / 12 = 2.0.
                nextAvgLen = sum / (tmpMax.count * tmpMax.repeats);
                //on equal cost the longer pattern wins
                if (nextAvgLen <= bestGain)
                {
                    bestGain = nextAvgLen;
                    tmpMax2 = tmpMax.copy();
                }
            }

            if (tmpPrev.count == tmpMax2.count)   //same pattern length as before: keep its repeat count
                tmpMax2.repeats = tmpPrev.repeats;
            else
                tmpPrev = tmpMax2.copy();

            // Choosing fewer positions than the limit allows moves on to the next smaller limit;
            // choosing the full limit ends the search with that length.
            if (tmpMax2.count < blocksLen)
                concatenationEnds = 1;

            if (0 == concatenationEnds)
                break;
        }

        //fall back to a single-value pattern
        if (concatenationEnds == 1) {
            // Reached when the 2-position limit still preferred length 1 or the input was shorter
            // than its sample; the block becomes one exact value, with the latest choice's repeats
            // if that choice had length 1, or else 1 repeat.
            tmpMax2.count = 1;
            tmpMax2.values[0] = inputBuffer.getItem(0);
            tmpMax2.offsets[0] = 0;
            tmpMax2.widths[0] = 0;

            if (1 == tmpPrev.count)
                tmpMax2.repeats = tmpPrev.repeats;
            else
                tmpMax2.repeats = 1;
        }

        // Returns a copy, so the result shares no arrays with the working blocks.
        optBlock = tmpMax2.copy();
        return new Pair<Integer, CodeBlock>(tmpMax2.count, optBlock);
    }

    /**
     * Parses a stream starting at startOffset and returns the decoded bytes with the absolute
     * position just after the end tag, so a caller can keep reading from there. A bad marker or
     * tag, a truncated stream, a value above 255 or output beyond capacity gives null.
     */
    public static Pair<List<Byte>, Integer> decode(List<Byte> buffer, int startOffset) {
        List<Byte> inputBuffer = buffer.subList(startOffset, buffer.size());
        int inputSize = inputBuffer.size();
        int outputSize = 0;
        CodeBlock inputBlock = new CodeBlock(0, 0);

        // Eight elements is the minimum: a 4-bit marker and a 4-bit end tag with no blocks.
        if (inputSize < 8)
            return null;

        //marker (1,0,0,1)
        if (1 != (inputBuffer.get(0) & 0xFF)) return null;
        if (0 != (inputBuffer.get(1) & 0xFF)) return null;
        if (0 != (inputBuffer.get(2) & 0xFF)) return null;
        if (1 != (inputBuffer.get(3) & 0xFF)) return null;

        int inputIndex = 4;

        // Output capacity is the larger of MAX_OUTPUT_SIZE and the input length.
        int extendedBufferSize = (inputSize > MAX_OUTPUT_SIZE) ? inputSize : MAX_OUTPUT_SIZE;
        ObjectList<Byte> outputBuffer = new ObjectList<Byte>(SystemArray.toGenericList(SystemArray.wrap(new byte[extendedBufferSize])));

        int countBitsCount = 4;

        int value = 0;
        // Reads the first tag most significant bit first; every field below is read the same way,
        // with a bounds check before each element.
        for (int i = 0; i < countBitsCount; i++) {
            if (inputIndex >= inputSize)
                return null;
            value = (value << 1) | (inputBuffer.get(inputIndex) & 0xFF);
            inputIndex++;
        }

        inputBlock.count = value;

        // Each pass decodes one block and then reads the next tag.
        while (END_CODE_BITS != inputBlock.count) {
            if (inputBlock.count >= 1 && inputBlock.count <= 4) {
                int m;
                // Counts leading ones of the repeat prefix, up to four, and consumes the
                // terminating zero; five ones is invalid. E.g. prefix 1,1,0 gives m = 2 and a
                // 9-bit repeat count.
                for (m = 0; m < 5; m++) {
                    if (inputIndex >= inputSize)
                        return null;
                    inputIndex++;
                    if (0 == (inputBuffer.get(inputIndex - 1) & 0xFF))
                        break;
                }
                if (m >= 5)
                    return null;

                int repeatsBitsSize = (m + 1) * 3;
                int repeats = 0;
                for (int i2 = 0; i2 < repeatsBitsSize; i2++) {
                    if (inputIndex >= inputSize)
                        return null;
                    repeats = (repeats << 1) | (inputBuffer.get(inputIndex) & 0xFF);
                    inputIndex++;
                }
                inputBlock.repeats = repeats;

                for (int i1 = 0; i1 < inputBlock.count; i1++) {
                    repeats = 0;
                    int bitWidthCount = 4;
                    for (int i2 = 0; i2 < bitWidthCount; i2++) {
                        if (inputIndex >= inputSize)
                            return null;
                        repeats = (repeats << 1) | (inputBuffer.get(inputIndex) & 0xFF);
                        inputIndex++;
                    }
                    // Widths are read as 4-bit values without a bound here; any value that decodes
                    // above 255 is rejected below.
                    inputBlock.widths[i1] = repeats;
                }

                for (int i1 = 0; i1 < inputBlock.count; i1++) {
                    // Positions of width 8 or more carry no base in the stream, so their base is
                    // 0.
                    if (inputBlock.widths[i1] >= 8) {
                        inputBlock.values[i1] = 0;
                    } else {
                        int valueBitsCount = 8;

                        value = 0;
                        for (int i2 = 0; i2 < valueBitsCount; i2++) {
                            if (inputIndex >= inputSize)
                                return null;
                            value = (value << 1) | (inputBuffer.get(inputIndex) & 0xFF);
                            inputIndex++;
                        }

                        inputBlock.values[i1] = (byte) value;
                    }
                }
            } else if (END_CODE_BITS != inputBlock.count) {
                // Tags 0 and 5 to 13 are invalid.
                if (SHORT_CODE_BITS != inputBlock.count)
                    return null;

                int repeatsBitsSize = 4;

                int repeats = 0;
                for (int i = 0; i < repeatsBitsSize; i++) {
                    if (inputIndex >= inputSize)
                        return null;
                    repeats = (repeats << 1) | (inputBuffer.get(inputIndex) & 0xFF);
                    inputIndex++;
                }
                inputBlock.repeats = repeats;

                // A short block decodes as one raw 8-bit position repeated up to 15 times; the
                // leftover base in values[0] does not matter because width 8 skips the base
                // addition.
                inputBlock.count = 1;
                inputBlock.widths[0] = 8;
            }
            //read the block values
            value = 0;
            for (int i1 = 0; i1 < inputBlock.repeats; i1++) {
                for (int i = 0; i < inputBlock.count; i++) {
                    value = 0;
                    // Width 0 reads no bits and yields the base value itself.
                    for (int i2 = 0; i2 < inputBlock.widths[i]; i2++) {
                        if (inputIndex >= inputSize)
                            return null;
                        value = (value << 1) | (inputBuffer.get(inputIndex) & 0xFF);
                        inputIndex++;
                    }

                    // Narrow fields are offsets added to the base; e.g. base 40 and bits 1,0,1
                    // give 45.
                    if (inputBlock.widths[i] < 8)
                        value = value + (inputBlock.values[i] & 0xFF);
                    // The decoded value must fit in an unsigned byte.
                    if ((value < 0) | (value > 255))
                        return null;
                    if (outputSize >= extendedBufferSize)
                        return null;
                    outputBuffer.setItem(outputSize, (byte) value);
                    outputSize++;
                }
            }

            value = 0;
            countBitsCount = 4;

            for (int i2 = 0; i2 < countBitsCount; i2++) {
                if (inputIndex >= inputSize)
                    return null;
                value = (value << 1) | (inputBuffer.get(inputIndex) & 0xFF);
                inputIndex++;
            }
            inputBlock.count = value;
        }

        if (END_CODE_BITS != inputBlock.count)
            return null;

        ObjectList<Byte> outList = outputBuffer.getRange(0, outputSize);

        // The end position is made absolute by adding startOffset back.
        return new Pair<List<Byte>, Integer>(outList, inputIndex + startOffset);
    }

    /**
     * One run of the input: a pattern of count positions (1 to 4, with arrays always sized 4)
     * repeated repeats times and read position by position within each repeat.
     */
    static class CodeBlock {
        int count;
        /**
         * Per position, the minimum value seen, used as the unsigned base that offsets are added
         * to.
         */
        byte values[];
        /**
         * Per position, the range from the minimum to the maximum seen, as an unsigned byte from 0
         * to 255.
         */
        byte offsets[];
        /**
         * Per position, the smallest w with 2^w above the range, so 0 to 8; 8 means the values are
         * stored raw.
         */
        int widths[];
        int repeats;

        CodeBlock(int count, int repeats) {
            this.count = count;
            this.repeats = repeats;
            values = new byte[4];
            offsets = new byte[4];
            widths = new int[4];
        }

        /**
         * Copies all four slots, including those past count, into new arrays, so the copy shares
         * no arrays with this block.
         */
        CodeBlock copy() {
            CodeBlock clonedSleuthPoint = new CodeBlock(this.count, this.repeats);
            for (int i = 0; i < 4; i++) {
                clonedSleuthPoint.values[i] = this.values[i];
                clonedSleuthPoint.offsets[i] = this.offsets[i];
                clonedSleuthPoint.widths[i] = this.widths[i];
            }
            return clonedSleuthPoint;
        }
    }
}
