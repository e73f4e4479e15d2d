/*
 * Wraps a scanned symbol as a MicroCandidate and carries what later grouping attaches to it: its
 * cluster position, its owning Region and optional top and bottom edge candidates. fromList wraps
 * a whole scan list, and Region.copyItems uses the copy constructor so that each region owns its
 * own candidates.
 */
package com.aspose.barcode.internal.layout4;

import com.aspose.barcode.internal.grouping.ScanSymbol;

import java.util.ArrayList;
import java.util.List;

/**
 * Decoded symbol with its position in a region.
 */
public class Candidate
{
    public MicroCandidate symbol;
    /**
     * Stays -1 until Matcher2.applyClusterPositions finds the codeword in a set; otherwise that
     * method keeps the current value.
     */
    public int position = -1;

    /**
     * Set by Region.copyItems to the region that owns this copy.
     */
    public Region group = null;

    int baseIndex = -1;

    boolean visited = false;

    public com.aspose.barcode.internal.micropdf.Candidate topEdge = null;
    public com.aspose.barcode.internal.micropdf.Candidate bottomEdge = null;


    Candidate(ScanSymbol ds)
    {
        this.symbol = new MicroCandidate(ds);
        // Keeps the codeword that the symbol was scanned with.
        this.baseIndex = this.symbol.codeword;
    }

    /**
     * Copy constructor; the region is not copied.
     */
    Candidate(Candidate src)
    {
        this.symbol = new MicroCandidate(src.symbol);
        this.position = src.position;
        this.baseIndex = src.baseIndex;
        this.visited = src.visited;
        // An edge is copied only when present, so a null edge stays null in the copy.
        if (null != src.topEdge)
            this.topEdge = new com.aspose.barcode.internal.micropdf.Candidate(src.topEdge);
        if (null != src.bottomEdge)
            this.bottomEdge = new com.aspose.barcode.internal.micropdf.Candidate(src.bottomEdge);
    }

    /**
     * Wraps every scanned symbol in a candidate.
     */
    public static List<Candidate> fromList(List<ScanSymbol> efMatrixItems)
    {
        List<Candidate> toret = new ArrayList<Candidate>();
        for (int v = 0; v < efMatrixItems.size(); v++)
        {
            toret.add(new Candidate(efMatrixItems.get(v)));
        }
        return toret;
    }
}
