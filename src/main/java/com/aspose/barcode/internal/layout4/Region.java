/*
 * Groups copies of the candidates that fit one ClusterSet and derives their shared geometry.
 * Construction copies the input, keeps the candidates whose mode and codeword fit the set, writes
 * each one's cluster into position and sorts them by row. It then computes an enclosing quadrangle
 * and averages of symbol size and height. The copy constructor and copyAll produce regions whose
 * candidates belong to the new region rather than to the source.
 */
package com.aspose.barcode.internal.layout4;

import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.grouping.ExtremePoints;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.LineFit;
import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.binarization.Segment2;

import java.util.ArrayList;
import java.util.List;

/**
 * Group of candidates matched against one cluster set.
 */
public class Region implements com.aspose.barcode.internal.binarization.Region
{
    /**
     * Every item here is a copy whose group points back to this region.
     */
    public List<Candidate> items;
    public ClusterSet group;
    public Quadrangle bounds;

    public boolean inverted;
    /**
     * Stays null unless assigned from outside; the copy constructor copies it only when it is
     * present.
     */
    public int[] indexes = null;

    /**
     * Both averages are 1 when the region has no items, which avoids dividing by zero.
     */
    public double averageSize;
    public double averageDistance;

    Region(List<Candidate> candidates, ClusterSet clusterSet)
    {
        // Copies first, so that filtering and position assignment never change the caller's
        // candidates.
        this.items = this.copyItems(candidates);
        this.group = clusterSet;
        this.items = Matcher2.filterByCluster(this.items, this.group);
        Matcher2.applyClusterPositions(this.items, this.group);
        // Sorting uses each codeword's row in the set, not the cluster just written into position.
        this.items.sort(new ClusterOrder(this.group));

        // Bounds come from the sorted, filtered items, before the statistics are computed.
        this.bounds = computeBounds(this.items);
        this.computeStats();
    }

    /**
     * Copy constructor.
     */
    Region(Region src)
    {
        this.items = this.copyItems(src.items);
        // The cluster set is shared with the source, while the candidates and bounds are copied.
        this.group = src.group;
        this.bounds = new Quadrangle(src.bounds);
        this.averageSize = src.averageSize;
        this.averageDistance = src.averageDistance;
        this.inverted = src.inverted;
        if (null != src.indexes)
        {
            this.indexes = new int[src.indexes.length];
            System.arraycopy(src.indexes, 0, this.indexes, 0, this.indexes.length);
        }

    }

    /**
     * Copies the candidates and attaches the copies to this region.
     */
    protected List<Candidate> copyItems(List<Candidate> efMatrixItems)
    {
        List<Candidate> toret = new ArrayList<Candidate>(efMatrixItems.size());
        for (int v = 0; v < efMatrixItems.size(); v++)
        {
            toret.add(new Candidate(efMatrixItems.get(v)));
        }
        // A second pass sets group, because copies made by the copy constructor start with no
        // region.
        for (int v = 0; v < toret.size(); v++)
        {
            toret.get(v).group = this;
        }
        return toret;
    }

    /**
     * Computes the average symbol size and the average distance between top and bottom edges.
     */
    protected void computeStats()
    {
        double s = 0;
        for (int z = 0; z < this.items.size(); z++)
        {
            s += this.items.get(z).symbol.aspect;
        }
        if (this.items.size() < 1)
            this.averageSize = 1;
        else
            this.averageSize = s / this.items.size();
        double d = 0;
        for (int z = 0; z < this.items.size(); z++)
        {
            Candidate item = this.items.get(z);
            // Distance from the midpoint of the top edge to the line through the bottom edge
            // approximates symbol height; for example, a top midpoint at y = 10 over a horizontal
            // bottom edge at y = 30 adds 20.
            d += GeometryUtils.distanceToLine(GeometryUtils.midpoint2(item.symbol.box.topLeft, item.symbol.box.topRight),
                    new LineFit(item.symbol.box.bottomLeft, item.symbol.box.bottomRight));
        }
        if (this.items.size() < 1)
            this.averageDistance = 1;
        else
            this.averageDistance = d / this.items.size();
        // Reads the first item, so this step needs a non-empty list, because get(0) throws
        // IndexOutOfBoundsException on an empty one.
        this.inverted = this.items.get(0).symbol.inverted;
    }

    /**
     * Computes the quadrangle enclosing all candidates.
     */
    protected static Quadrangle computeBounds(List<Candidate> items)
    {
        // An empty region gets a quadrangle of four IntPoint.empty corners.
        if (items.size() <= 0)
            return new Quadrangle(IntPoint.empty, IntPoint.empty, IntPoint.empty, IntPoint.empty);
        // One item returns that candidate's own box instance, not a copy.
        if (1 == items.size())
            return items.get(0).symbol.box;
        // Left corners go to xPoints, right corners to yPoints, and the midpoints of the top and
        // bottom edges go to cPoints to find the main axis.
        List<IntPoint> xPoints = new ArrayList<IntPoint>();
        List<IntPoint> yPoints = new ArrayList<IntPoint>();
        List<IntPoint> cPoints = new ArrayList<IntPoint>();
        for (Candidate candidate : items)
        {
            xPoints.add(candidate.symbol.box.topLeft.copy());
            xPoints.add(candidate.symbol.box.bottomLeft.copy());
            yPoints.add(candidate.symbol.box.topRight.copy());
            yPoints.add(candidate.symbol.box.bottomRight.copy());
            cPoints.add(GeometryUtils.midpoint2(candidate.symbol.box.topLeft, candidate.symbol.box.topRight));
            cPoints.add(GeometryUtils.midpoint2(candidate.symbol.box.bottomLeft, candidate.symbol.box.bottomRight));
        }
        // The two farthest-apart midpoints define the axis line, whose angle guides the search for
        // extreme corners.
        Segment2 dia = GeometryUtils.diameterPoints(cPoints);
        LineFit lineSeg = new LineFit(dia.start, dia.end);
        // The extreme left corners and extreme right corners along that axis are joined into the
        // bounding quadrangle.
        return GeometryUtils.makeQuad(
                ExtremePoints.findBalancedDistantPoints(xPoints, lineSeg.getAngle(), lineSeg, false),
                ExtremePoints.findBalancedDistantPoints(yPoints, lineSeg.getAngle(), lineSeg, false));
    }

    /**
     * @return the region bounds
     */
    @Override
    public Quadrangle getGeometry()
    {
        return this.bounds;
    }

    /**
     * Copies every region of the list.
     *
     * @param clusters regions to copy
     * @return the copies
     */
    public static List<Region> copyAll(List<Region> clusters)
    {
        List<Region> toret = new ArrayList<Region>();
        for (int v = 0; v < clusters.size(); v++)
        {
            // Each region is copied in full through the copy constructor, including its
            // candidates.
            toret.add(new Region(clusters.get(v)));
        }
        return toret;
    }
}
