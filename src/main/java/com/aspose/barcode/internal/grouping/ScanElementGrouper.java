/*
 * Partitions scan elements into groups in two ways. groupElements splits in fixed stages (decode
 * type, then index, then valid versus invalid), so each output group holds elements equal in all
 * three. groupBySimilarity grows groups from seed elements through a quad tree over element
 * points, accepting neighbours whose size ratio, direction and offset from a frontier element fall
 * within the GroupingParams thresholds. Between rounds, reduceToExtremes may trim a near-straight
 * frontier to its two end nodes. The visited flags on the ElementNode wrappers are shared by the
 * seed loop and the neighbour search, so each input entry lands in exactly one group.
 */
package com.aspose.barcode.internal.grouping;

import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.LineFit;
import com.aspose.barcode.internal.binarization.Segment2;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.quadtree.Positioned;
import com.aspose.barcode.internal.quadtree.QuadTree2;
import com.aspose.barcode.internal.quadtree.PointIndex;

import java.util.ArrayList;
import java.util.List;

public class ScanElementGrouper
{
    /**
     * Every output group is non-empty, and the valid group of a given type and index comes before
     * its invalid group.
     */
    public static List<List<ScanElement>> groupElements(List<ScanElement> elements)
    {
        List<List<ScanElement>> result = new ArrayList<List<ScanElement>>();

        List<List<ScanElement>> groupsStage1 = groupByDecodeType(elements);

        List<List<ScanElement>> groupsStage2 = new ArrayList<List<ScanElement>>();
        for (int i = 0; i < groupsStage1.size(); i++)
        {
            groupsStage2.addAll(groupByIndex(groupsStage1.get(i)));
        }

        for (int i = 0; i < groupsStage2.size(); i++)
        {
            result.addAll(splitByValidity(groupsStage2.get(i)));
        }

        return result;
    }

    /**
     * tryGetValue writes an existing bucket into list[0] through the one-slot array, and a new
     * bucket is registered the first time a key appears. Each bucket keeps input order; the
     * buckets come out in the order getValues returns them.
     */
    public static List<List<ScanElement>> groupByDecodeType(List<ScanElement> elements)
    {
        ByteKeyMap groups = new ByteKeyMap<>();
        for (int i = 0; i < elements.size(); i++)
        {
            ScanElement element = elements.get(i);

            List[] list = { null };
            boolean groupFound = groups.tryGetValue(element.decodeType, list);
            List<ScanElement> group = list[0];

            if (groupFound)
            {
                group.add(element);
            }
            else
            {
                group = new ArrayList<ScanElement>();
                group.add(element);
                groups.add(element.decodeType, group);
            }
        }
        List<List<ScanElement>> result = new ArrayList<List<ScanElement>>();
        result.addAll(groups.getValues());

        return result;
    }

    /**
     * Same bucketing as groupByDecodeType, keyed on index.
     */
    public static List<List<ScanElement>> groupByIndex(List<ScanElement> elements)
    {
        ByteKeyMap groups = new ByteKeyMap<>();
        for (int i = 0; i < elements.size(); i++)
        {
            ScanElement element = elements.get(i);

            List[] list = { null };
            boolean groupFound = groups.tryGetValue(element.index, list);
            List<ScanElement> group = list[0];

            if (groupFound)
            {
                group.add(element);
            }
            else
            {
                group = new ArrayList<ScanElement>();
                group.add(element);
                groups.add(element.index, group);
            }
        }
        List<List<ScanElement>> result = new ArrayList<List<ScanElement>>();
        result.addAll(groups.getValues());

        return result;
    }

    /**
     * Returns at most two lists, valid elements first, and leaves out a side with no elements, so
     * an empty input gives an empty result.
     */
    public static List<List<ScanElement>> splitByValidity(List<ScanElement> elements)
    {
        List<ScanElement> okGroup = new ArrayList<ScanElement>();
        List<ScanElement> errorGroup = new ArrayList<ScanElement>();

        for (int i = 0; i < elements.size(); i++)
        {
            ScanElement element = elements.get(i);
            if (element.valid)
            {
                okGroup.add(element);
            }
            else
            {
                errorGroup.add(element);
            }
        }

        List<List<ScanElement>> result = new ArrayList<List<ScanElement>>();
        if (okGroup.size() > 0)
        {
            result.add(okGroup);
        }
        if (errorGroup.size() > 0)
        {
            result.add(errorGroup);
        }

        return result;
    }

    /**
     * Each unvisited node, taken in input order, seeds a new group that expands in rounds from a
     * frontier (prev) to the nodes accepted during that round (next). groupAngleScale is the
     * running ratio of summed angle to summed endOffset over the whole group. groupScale is the
     * same ratio over the current frontier only and stays fixed for a round.
     */
    public static List<List<ScanElement>> groupBySimilarity(
            List<ScanElement> elements,
            GroupingParams groupingParams,
            Cancelable cancelToken)
    {
        List<List<ScanElement>> groups = new ArrayList<List<ScanElement>>();

        List<ElementNode> elementNodes = ElementNode.wrap(elements);

        // The token is polled with true before the tree is built and again for every seed.
        cancelToken.isCancelled(true);
        PointIndex<ElementNode> tree = new QuadTree2<ElementNode>(elementNodes);

        for (int iElement = 0; iElement < elementNodes.size(); iElement++)
        {
            cancelToken.isCancelled(true);
            ElementNode elementNode = elementNodes.get(iElement);
            // Nodes already taken by an earlier group are skipped here.
            if (elementNode.visited)
                continue;

            List<ScanElement> group = new ArrayList<ScanElement>();
            groups.add(group);
            group.add(elementNode.element);
            elementNode.visited = true;

            int groupSize = elementNode.element.endOffset;
            float totalAngle = elementNode.element.angle;
            float groupAngleScale = totalAngle / groupSize;

            List<ElementNode> prev = new ArrayList<ElementNode>();
            List<ElementNode> next = new ArrayList<ElementNode>();
            prev.add(elementNode);

            while (0 < prev.size())
            {
                // Frontier ratio, e.g. angles 8 and 12 with endOffsets 2 and 3 give 20 / 5 = 4; it
                // stays 0 when the endOffset sum is not positive.
                float groupAngleSum = 0;
                int groupLength = 0;
                for (int i = 0; i < prev.size(); i++)
                {
                    groupAngleSum += prev.get(i).element.angle;
                    groupLength += prev.get(i).element.endOffset;
                }

                float groupScale = 0;
                if (0 < groupLength)
                {
                    groupScale = groupAngleSum / groupLength;
                }
                for (int iFront = 0; iFront < prev.size(); iFront++)
                {
                    ElementNode prevNode = prev.get(iFront);
                    ScanElement prevElement = prevNode.element;

                    //
                    // search by elements of group's edge
                    //

                    float searchRadius = groupAngleScale * groupingParams.sizeScale;
                    // The radius is the running group ratio times sizeScale, clamped to [minSize,
                    // maxSize]. With the defaults, a ratio of 4 gives 12, a ratio of 1 gives 3
                    // raised to 5, and a ratio of 10 gives 30 cut to 20. It is recomputed for
                    // every frontier node, so it tracks the group as members join.
                    if (searchRadius < groupingParams.minSize)
                    {
                        searchRadius = groupingParams.minSize;
                    }
                    if (groupingParams.maxSize < searchRadius)
                    {
                        searchRadius = groupingParams.maxSize;
                    }
                    LineFit projectLine = null;
                    // A negative spacingScale (the default -1) leaves projectLine null and turns
                    // the spacing test off; otherwise the line runs through the frontier element's
                    // point along its start-to-end direction.
                    if (0 <= groupingParams.spacingScale)
                    {
                        LineFit prevLine = new LineFit(prevElement.startPoint, prevElement.endPoint);
                        projectLine = GeometryUtils.lineFromAngle(prevLine.getAngle(), prevElement.point);
                    }
                    // The tree query pads the radius by 1, and the exact distance test below then
                    // applies the unpadded searchRadius.
                    List<ElementNode> neighborhood = tree.searchRadius(prevElement.point, searchRadius + 1.0);

                    for (int iNeighbour = 0; iNeighbour < neighborhood.size(); iNeighbour++)
                    {
                        ElementNode neighbourNode = neighborhood.get(iNeighbour);
                        ScanElement neighbourElement = neighbourNode.element;
                        if (neighbourNode.visited)
                            continue;
                        // Type and index are compared with the seed element, not the frontier
                        // element, and only when the matching flag is set; validity must always
                        // equal the seed's.
                        if (neighbourElement.decodeType != elementNode.element.decodeType && groupingParams.requireSameType)
                            continue;
                        if (neighbourElement.index != elementNode.element.index && groupingParams.requireSameIndex)
                            continue;
                        if (neighbourElement.valid != elementNode.element.valid)
                            continue;

                        if (searchRadius < GeometryUtils.distance(prevElement.point, neighbourElement.point))
                            continue;

                        //
                        // validate the differences
                        //

                        float elementScale = neighbourElement.angle / neighbourElement.endOffset;
                        float absScaleDiff = Math.abs(elementScale - groupAngleScale);
                        float relScaleDiff = absScaleDiff / groupAngleScale;
                        float absLocalScaleDiff = Math.abs(elementScale - groupScale);
                        float relLocalScaleDiff = absLocalScaleDiff / groupScale;
                        float maxAbsScaleDiff = Math.max(absScaleDiff, absLocalScaleDiff);
                        // A ratio that differs from both the group and the frontier ratio by no
                        // more than aspectAbsTolerance passes at once. Past that, the element is
                        // rejected above aspectAbsToleranceStrict, or when its relative difference
                        // exceeds aspectRatioTolerance against the group or baseRatioTolerance
                        // against the frontier. With the defaults and both ratios at 4.0, a ratio
                        // of 4.3 passes (0.3) and 4.6 fails (0.6 is 15 percent); with both at 20,
                        // a ratio of 21 passes (5 percent).
                        if (groupingParams.aspectAbsTolerance < maxAbsScaleDiff)
                        {
                            if (groupingParams.aspectAbsToleranceStrict < maxAbsScaleDiff)
                                continue;
                            if (groupingParams.aspectRatioTolerance < relScaleDiff)
                                continue;
                            if (groupingParams.baseRatioTolerance < relLocalScaleDiff)
                                continue;
                        }
                        // A negative maxAngleDiff skips this test; otherwise the absolute angle
                        // between the two elements' start-to-end rays must not exceed it.
                        if (0 <= groupingParams.maxAngleDiff)
                        {
                            double angle = Math.abs(GeometryUtils.angleFromRay(prevElement.startPoint, prevElement.endPoint,
                                    neighbourElement.startPoint, neighbourElement.endPoint));
                            if (groupingParams.maxAngleDiff < angle)
                                continue;
                        }
                        if (null != projectLine)
                        {
                            // The element is rejected only when its distance from projectLine
                            // exceeds both alongLength * spacingScale and maxSpacing, so the
                            // larger of the two is the real limit. Example: ratios 4 and 5 with
                            // spacingScale 0.5 give a threshold of 2, so with maxSpacing 1.5 a
                            // distance of 1.8 passes and 2.2 fails.
                            float alongLength = Math.min(
                                    prevElement.angle / prevElement.endOffset,
                                    neighbourElement.angle / neighbourElement.endOffset);
                            float threshold = alongLength * groupingParams.spacingScale;
                            double dist = GeometryUtils.distanceToLine(neighbourElement.point, projectLine);
                            if (threshold < dist)
                            {
                                if (groupingParams.maxSpacing < dist)
                                    continue;
                            }
                        }

                        //
                        // add new element to group
                        //

                        groups.get(groups.size() - 1).add(neighbourNode.element);
                        // Marking the node at once stops later frontier nodes and later seeds from
                        // adding it again. The running totals change immediately, so the remaining
                        // candidates of this round are judged against the enlarged group's ratio.
                        neighbourNode.visited = true;
                        // update group's parameters
                        groupSize += neighbourNode.element.endOffset;
                        totalAngle += neighbourNode.element.angle;
                        groupAngleScale = totalAngle / groupSize;
                        next.add(neighbourNode);
                    }
                }
                // The next round starts only from this round's new members, possibly cut to the
                // two ends of a straight run; expansion for this seed stops when a round accepts
                // nothing.
                prev = reduceToExtremes(next, groupingParams.lineTolerance);
                next = new ArrayList<ElementNode>();
            }
        }

        return groups;
    }

    // When all nodes lie within the tolerance of their diameter line, only the two end nodes are kept.
    protected static List<ElementNode> reduceToExtremes(List<ElementNode> group, double lineTolerance)
    {
        List<ElementNode> reduced = new ArrayList<ElementNode>();

        // Two or fewer nodes, or a set with any node off the line, come back as the same list
        // instance, not a copy.
        if (group.size() <= 2)
        {
            reduced = group;
        }
        else
        {
            List<IntPoint> points = new ArrayList<IntPoint>(group.size());
            for (int i = 0; i < group.size(); i++)
            {
                points.add(group.get(i).element.point.copy());
            }
            Segment2 segment = GeometryUtils.diameterPoints(points);

            // For the set to count as a straight run, every node's value from
            // projectOntoLineRounded against the diameter line must be at most lineTolerance
            // (default 1.5).
            List<Double> distances = GeometryUtils.projectOntoLineRounded(points, new LineFit(segment.start, segment.end));
            boolean edgeSegment = true;
            for (int i = 0; i < distances.size(); i++)
            {
                if (lineTolerance < distances.get(i))
                {
                    edgeSegment = false;
                    break;
                }
            }
            if (!edgeSegment)
            {
                reduced = group;
            }
            else
            {
                // Nodes are matched to the diameter ends by coordinate value with
                // IntPoint.isEqual. The indexOf test stops one node from filling both ends when
                // two nodes share a position.
                for (int i = 0; i < group.size(); i++)
                {
                    if (IntPoint.isEqual(group.get(i).element.point, segment.start))
                    {
                        reduced.add(group.get(i));
                        break;
                    }
                }
                for (int i = 0; i < group.size(); i++)
                {
                    if (IntPoint.isEqual(group.get(i).element.point, segment.end))
                    {
                        if (reduced.indexOf(group.get(i)) < 0)
                        {
                            reduced.add(group.get(i));
                            break;
                        }
                    }
                }
            }
        }

        return reduced;
    }

    /**
     * Adapts a scan element for the quad tree, which locates it by element.point; visited is the
     * mark for a single groupBySimilarity call.
     */
    protected static class ElementNode implements Positioned
    {
        public ScanElement element;
        public boolean visited = false;

        public ElementNode(ScanElement element)
        {
            this.element = element;
        }

        @Override
        public IntPoint getPosition()
        {
            return element.point;
        }

        public static List<ElementNode> wrap(List<ScanElement> elements)
        {
            List<ElementNode> nodes = new ArrayList<ElementNode>(elements.size());
            for (int i = 0; i < elements.size(); i++)
            {
                nodes.add(new ElementNode(elements.get(i)));
            }
            return nodes;
        }
    }

    /**
     * Thresholds read by groupBySimilarity and reduceToExtremes. The no-argument constructor sets
     * the defaults, and the copy constructor and copy() duplicate every field.
     */
    public static class GroupingParams
    {
        public float sizeScale;
        public float minSize;
        public float maxSize;
        public float aspectRatioTolerance;
        public float baseRatioTolerance;
        public float aspectAbsTolerance;
        public float aspectAbsToleranceStrict;
        /**
         * A negative value turns the ray-angle test off.
         */
        public float maxAngleDiff;
        /**
         * A negative value turns the spacing test off, and then maxSpacing has no effect.
         */
        public float spacingScale;
        public float maxSpacing;
        public boolean requireSameType;
        public boolean requireSameIndex;
        /**
         * Passed to reduceToExtremes as the straight-run tolerance.
         */
        public double lineTolerance;

        public GroupingParams()
        {
            sizeScale = 3;
            minSize = 5;
            maxSize = 20;
            aspectRatioTolerance = 0.1f;
            baseRatioTolerance = 0.07f;
            aspectAbsTolerance = 0.5f;
            aspectAbsToleranceStrict = 3;
            maxAngleDiff = 1.5707964f;
            spacingScale = -1;
            maxSpacing = 1.5f;
            requireSameType = true;
            requireSameIndex = true;
            lineTolerance = 1.5;
        }

        public GroupingParams(GroupingParams groupingParams)
        {
            sizeScale = groupingParams.sizeScale;
            minSize = groupingParams.minSize;
            maxSize = groupingParams.maxSize;
            aspectRatioTolerance = groupingParams.aspectRatioTolerance;
            baseRatioTolerance = groupingParams.baseRatioTolerance;
            aspectAbsTolerance = groupingParams.aspectAbsTolerance;
            aspectAbsToleranceStrict = groupingParams.aspectAbsToleranceStrict;
            maxAngleDiff = groupingParams.maxAngleDiff;
            spacingScale = groupingParams.spacingScale;
            maxSpacing = groupingParams.maxSpacing;
            requireSameType = groupingParams.requireSameType;
            requireSameIndex = groupingParams.requireSameIndex;
            lineTolerance = groupingParams.lineTolerance;
        }

        public GroupingParams copy()
        {
            return new GroupingParams(this);
        }
    }
}
