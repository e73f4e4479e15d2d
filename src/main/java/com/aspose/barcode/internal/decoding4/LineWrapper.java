/*
 * Adapts detected Candidate lines to the Bounded interface, using each candidate's rect as its
 * bounds, and carries a selected flag that callers can set while grouping lines.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.internal.detection3.Candidate;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.quadtree.Bounded;

import java.util.ArrayList;
import java.util.List;

class LineWrapper implements Bounded
{
    public Candidate line;
    public boolean selected = false;

    @Override
    public Bounds bounds() { return line.rect; }

    public LineWrapper(Candidate line)
    {
        this.line = line;
    }

    /**
     * Produces one wrapper per candidate in input order, each holding the same candidate object
     * and starting unselected; an empty list gives an empty result.
     */
    public static List<LineWrapper> wrapLines(List<Candidate> lines)
    {
        List<LineWrapper> result=new ArrayList<LineWrapper>();

        for (int i = 0; i < lines.size(); ++i) result.add(new LineWrapper(lines.get(i)));

        return result;
    }
}
