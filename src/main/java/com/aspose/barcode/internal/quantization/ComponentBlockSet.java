/*
 * Holds one BlockStatistics per colour component of a block. The setComponentValues overloads
 * flatten a component's samples into slot order and feed them to its statistics, which they create
 * on first use. allComponentsUniform then checks every component's slot totals against targetSum,
 * which the caller sets beforehand. Each component below componentCount must have been fed before
 * that check runs, since unfed entries are null. maxLevel is only stored here for callers.
 */
package com.aspose.barcode.internal.quantization;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.exceptions3.IndexOutOfRangeException;

/**
 * Maintains histogram statistics for every colour component inside a single data block.
 */
class ComponentBlockSet {
    private final int componentCount;
    /**
     * Entries stay null until a setComponentValues overload creates them.
     */
    private final BlockStatistics[] components;
    private int targetSum;
    private int maxLevel;
    private int blockSize;

    public ComponentBlockSet(int blockSize, int componentCount) {
        this.components = new BlockStatistics[componentCount];
        setBlockSize(blockSize);
        this.componentCount = componentCount;
    }

    public final int getTargetSum() {
        return targetSum;
    }

    public final void setTargetSum(int value) {
        targetSum = value;
    }

    public final int getMaxLevel() {
        return maxLevel;
    }

    public final void setMaxLevel(int value) {
        maxLevel = value;
    }

    public final int getBlockSize() {
        return blockSize;
    }

    private void setBlockSize(int value) {
        blockSize = value;
    }

    /**
     * Returns null for a component that has not been fed yet.
     */
    public final BlockStatistics getComponent(int componentIndex) {
        if (componentIndex >= components.length) {
            throw new IndexOutOfRangeException(
                    StringUtil.format("Component index {0} exceeeds range", new Object[]{componentIndex}));
        }
        return components[componentIndex];
    }

    /**
     * Feeds integer coefficient samples into the component histogram.
     */
    public final void setComponentValues(int componentIndex, int[] samples) {
        if (components[componentIndex] == null) {
            // The new statistics get getBlockSize() slots, and componentIndex is passed as their
            // stored block size.
            components[componentIndex] = new BlockStatistics(getBlockSize(), componentIndex);
        }

        // Only the first getBlockSize() samples are read; a shorter array throws
        // ArrayIndexOutOfBoundsException, and extra elements are ignored.
        for (int i = 0; i < getBlockSize(); i++) {
            components[componentIndex].addSample(samples[i], i);
        }
    }

    /**
     * Feeds floating-point activation samples into the component histogram.
     */
    public final void setComponentValues(int componentIndex, double[] activations) {
        if (components[componentIndex] == null) {
            components[componentIndex] = new BlockStatistics(getBlockSize(), componentIndex);
        }

        for (int i = 0; i < getBlockSize(); i++) {
            components[componentIndex].addSample(activations[i], i);
        }
    }

    /**
     * Feeds a 2-D coefficient grid, flattening by columns.
     */
    public final void setComponentValues(int componentIndex, double[][] grid) {
        if (components[componentIndex] == null) {
            components[componentIndex] = new BlockStatistics(getBlockSize(), componentIndex);
        }

        // Slots are numbered down each column first; in a 2×3 grid, grid[0][0]→0, grid[1][0]→1 and
        // grid[0][1]→2. rows × columns must not exceed the slot count.
        int slot = 0;
        for (int col = 0; col < SystemArray.wrap(grid, 2).getLength(1); col++) {
            for (int row = 0; row < SystemArray.wrap(grid, 2).getLength(0); row++) {
                components[componentIndex].addSample(grid[row][col], slot);
                slot = slot + 1;
            }
        }
    }

    /**
     * Validates that all component histograms share the target sum.
     */
    public final boolean allComponentsUniform() {
        // Every component is checked against the same targetSum, and the loop stops at the first
        // one that fails.
        for (int c = 0; c < componentCount; c++) {
            if (!components[c].allSumsEqual(getTargetSum())) {
                return false;
            }
        }

        return true;
    }
}
