package com.aspose.barcode.internal.bitstream3;

import com.aspose.barcode.internal.imaging.ColorUtils2;

/**
 * Tracks which of two colours the current run has and how long each run of a row is.
 */
public class PhaseCursor
{
    /**
     * Colour value written for each of the two phases.
     */
    protected final int[] symbols;
    /**
     * Length of each run of the current row, indexed by run.
     */
    protected int[] histogram;
    /**
     * Number of phase changes so far; indexes the histogram.
     */
    protected int total;
    /**
     * Index of the current phase, 0 or 1.
     */
    protected int phase;

    /**
     * Weight of each phase.
     */
    private final int[] weights;

    public PhaseCursor(int size, boolean inverted)
    {
        if (inverted)
        {
            this.symbols = new int[] {ColorUtils2.getMaxColor(), ColorUtils2.getMinColor()};
            // With inversion, phase 0 paints the maximum colour and has weight 25500; otherwise
            // phase 0 is the minimum colour with weight 0.
            this.weights = new int[] {25500, 0};
        }
        else
        {
            this.symbols = new int[] {ColorUtils2.getMinColor(), ColorUtils2.getMaxColor()};
            this.weights = new int[] {0, 25500};
        }
        // One slot more than the row size: a row of n pixels has at most n runs, and total can
        // reach n.
        this.histogram = new int[size + 1];
    }

    public final int getWeight()
    {
        return this.weights[this.phase];
    }

    /**
     * Returns the phase after the current one without changing state; it alternates 0, 1, 0.
     */
    public final int nextPhase()
    {
        int next = this.phase + 1;
        if (next > 1)
        {
            next = 0;
        }
        return next;
    }

    public final int getPhase()
    {
        return this.phase;
    }

    public final int[] getHistogram()
    {
        return this.histogram;
    }

    /**
     * Only the phase is cleared; total and the histogram keep their values.
     */
    public final void reset()
    {
        this.phase = 0;
    }

    /**
     * Advances from one phase to the next.
     */
    public final void advance()
    {
        this.total++;
        this.phase++;
        if (this.phase == 2)
        {
            this.phase = 0;
        }
    }
}
