/*
 * Runs dynamic programming over the slots of a block. costs[c][t] holds the smallest summed
 * discrete distortion for slots 0..c whose QuantizedMatrix costs total exactly t, and
 * choices[c][t] holds the level picked at slot c for that state. optimize fills both tables from
 * slot 0 onward within each slot's bounds. findBestIndex then walks down from budget to the
 * largest total whose backtracked path stays within budget, and backtrack rebuilds the chosen
 * levels. The tables are not reset, so each instance supports a single optimize call.
 */
package com.aspose.barcode.internal.quantization;

import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.model.DrawingSettings;
import com.aspose.barcode.internal.util.ArrayFill;
import com.aspose.barcode.internal.util.MathUtils;
import com.aspose.barcode.internal.xmp.XmpEncodingException;

/**
 * Finds the pixel level distribution that minimises total distortion
 * within the block-level budget.
 */
class TrellisOptimizer {
    private static final int INFINITY = Integer.MAX_VALUE;
    private final int componentCount;
    private final int budget;
    private final DrawingSettings source;

    /**
     * Rows have budget+1 entries, so index t covers every total from 0 to budget.
     */
    private final int[][] costs;
    private final int[][] choices;

    public TrellisOptimizer(int componentCount, int budget, DrawingSettings source) {
        this.componentCount = componentCount;
        this.budget = budget;
        this.costs = new int[componentCount][];
        for (int i = 0; i < componentCount; i++) {
            costs[i] = new int[budget + 1];
        }
        // Filling with INFINITY before any relaxation marks every total as unreachable, so any
        // finite candidate replaces it.
        ArrayFill.fill(costs, INFINITY);
        this.choices = new int[componentCount][];
        for (int i = 0; i < componentCount; i++) {
            choices[i] = new int[budget + 1];
        }
        this.source = source;
    }

    /**
     * Runs the dynamic-programming pass over all pixels and returns the largest
     * feasible total; throws when none exists.
     */
    public final int optimize(QuantizedMatrix distortions, DistortionMatrix quantizedDistortions, int[][] bounds) {
        int[][] digits = distortions.getValues();
        // discretize throws if the distortions cannot be converted to non-negative integers.
        int[][] discreteDistortions = quantizedDistortions.discretize();

        // Initialise first pixel row
        initFirstComponent(digits, discreteDistortions, bounds);

        // Forward pass through remaining pixels
        int localMax = budget;
        // The slot count comes from the discrete distortions, while costs has componentCount rows,
        // so the two counts must match.
        int blockHeight = SystemArray.wrap(discreteDistortions, 1, true).getLength(0);
        int colorBound = source.getLimit();

        // Build lookup of level values
        int[] decMap = new int[colorBound];
        for (int i = 0; i < colorBound; i++) {
            decMap[i] = MathUtils.successorClamped(i, colorBound);
        }

        for (int c = 1; c < blockHeight; c++) {
            int prevMin = MathUtils.predecessor(bounds[0][c]);
            int prevMax = MathUtils.predecessor(bounds[1][c]);

            int totalBudget = 0;

            // Each reachable total t at slot c−1 is extended by every allowed column j, and the
            // new total t + digits[c][j] must stay within budget. For example, t = 3 with cost 10,
            // a step of 2 and distortion 4 offers state 5 at cost 14.
            while (totalBudget <= localMax) {
                if (costs[c - 1][totalBudget] != INFINITY) {
                    for (int choiceIdx = prevMin; choiceIdx <= prevMax; choiceIdx++) {
                        int nextTotal = totalBudget + digits[c][choiceIdx];

                        if (nextTotal <= localMax) {
                            int candidate = discreteDistortions[c][choiceIdx] + costs[c - 1][totalBudget];

                            // A strict comparison keeps the first candidate on a tie, which is the
                            // lower total and then the lower column.
                            if (candidate < costs[c][nextTotal]) {
                                costs[c][nextTotal] = candidate;
                                choices[c][nextTotal] = decMap[choiceIdx];
                            }
                        }
                    }
                }

                totalBudget = totalBudget + 1;
            }
        }

        // Locate the largest feasible total
        int bestIdx = findBestIndex(distortions, budget);
        return bestIdx;
    }

    /**
     * Reconstructs the level chosen for each pixel for the given total.
     */
    public final int[] backtrack(int index, QuantizedMatrix distortions) {
        // A negative total yields null.
        if (index < 0) {
            return null;
        }

        int[] traversal = new int[componentCount];
        int residual = index;

        for (int c = componentCount - 1; c >= 0; c--) {
            if (residual >= 0 && residual <= budget) {
                // Walking back from the last slot, each slot's level is read from choices at the
                // current residual, with source.getKind() used when none was recorded. That
                // level's cost is then subtracted to give the total for the previous slot.
                traversal[c] = choices[c][residual] > 0 ? choices[c][residual] : source.getKind();
            }
            residual -= distortions.getValues()[c][MathUtils.predecessor(traversal[c])];
        }

        return traversal;
    }

    // ------------------------------------------------------------------
    private void initFirstComponent(int[][] digits, int[][] discreteDistortions, int[][] bounds) {
        int loBound = MathUtils.predecessor(bounds[0][0]);
        int hiBound = MathUtils.predecessor(bounds[1][0]);

        for (int j = loBound; j <= hiBound; j++) {
            // Each allowed level of slot 0 seeds the state at its own cost total, provided that
            // total is within budget.
            if (digits[0][j] <= budget && discreteDistortions[0][j] < costs[0][digits[0][j]]) {
                costs[0][digits[0][j]] = discreteDistortions[0][j];
                choices[0][digits[0][j]] = MathUtils.successorClamped(j, source.getLimit());
            }
        }
    }

    private int findBestIndex(QuantizedMatrix distortions, int startPos) {
        // The last row of choices describes complete paths.
        int lastComp = SystemArray.wrap(choices, 1, true).getLength(0) - 1;
        int pos = startPos;

        // Totals with no choice at the last slot are skipped, as are totals whose backtracked path
        // costs more than budget. With budget 10, if total 10 is empty and 9 backtracks to a path
        // costing 9, the result is 9.
        while (pos > 0 && (choices[lastComp][pos] <= 0
                || (choices[lastComp][pos] > 0 && MathUtils.sum(distortions.getValuesFor(backtrack(pos, distortions))) > budget))) {
            pos = pos - 1;
        }

        // Total 0 is never accepted, even if it is reachable.
        if (pos > 0) {
            return pos;
        }

        throw new XmpEncodingException("Optimization fault - nothing was optimized");
    }
}
