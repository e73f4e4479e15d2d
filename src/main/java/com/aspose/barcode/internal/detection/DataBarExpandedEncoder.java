/*
 * Finds candidate symbols in a bitmap in four passes. First, grid scan elements are flood-filled
 * into small clusters through a kd-tree. A neighbour joins a cluster when its length ratio is
 * similar and it lies roughly perpendicular to the current element, and each cluster that passes a
 * size check becomes a symbol. Second, those symbols are split by inversion, rank block and
 * direction, then flood-filled again across nearby ranks. Third, each merged element list is
 * checked and built into a symbol in parallel. Finally, the symbols are rescanned segment by
 * segment through a table-driven reader, and the new elements are grouped and built once more
 * under the wide settings.
 */
package com.aspose.barcode.internal.detection;

import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.binarization.LineSampler;
import com.aspose.barcode.internal.binarization.Segment2;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.decoding.DecodeSettings;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.grouping.SegmentScanner;
import com.aspose.barcode.internal.grouping.DefaultScanLineSplitter;
import com.aspose.barcode.internal.grouping.ScanElementGrouper;
import com.aspose.barcode.internal.grouping.ScanElement;
import com.aspose.barcode.internal.grouping.ScanLineSplitter;
import com.aspose.barcode.internal.grouping.ScanSymbolFactory;
import com.aspose.barcode.internal.grouping.ScanContext;
import com.aspose.barcode.internal.grouping.ScanSymbol;
import com.aspose.barcode.internal.grouping.SymbolBuilder;
import com.aspose.barcode.internal.grouping.ScanSymbolConverter;
import com.aspose.barcode.internal.micropdf2.TableReader;
import com.aspose.barcode.internal.cancellation.Cancelable;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.collections.ObjectQueue;
import com.aspose.barcode.internal.parallel.LoopBody;
import com.aspose.barcode.internal.parallel.LoopRange;
import com.aspose.barcode.internal.parallel.ParallelLoop;
import com.aspose.barcode.internal.layout4.RowGrouper;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.quadtree.KdTree;
import com.aspose.barcode.internal.quadtree.Positioned;
import com.aspose.barcode.internal.util.BitUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Finds candidate symbols in an image.
 * <p>
 * Clusters scan elements into symbols, groups neighbouring symbols by rank and
 * direction, rescans the grouped elements and builds the final symbols from them.
 */
public class DataBarExpandedEncoder {
    
    /**
     * The stages run strictly in sequence, each consuming the previous stage's output. The first
     * build uses NarrowSettings (ratio 0.5) and the last uses WideSettings (ratio 0.8). In each
     * splitter the ratio multiplies the average length ratio under a square root that sets the
     * minimum element count of a symbol.
     */
    public static List<ScanSymbol> decode(ByteBitmap2 sourceImage, List<ScanElement> gridElements,
                                          DecodeSettings settings) {
        
        List<ScanSymbol> segments = ScanSymbolFactory.buildSymbols(gridElements,
                new ElementClusterSplitter(settings.context, new NarrowSettings(settings.xDimension)),
                sourceImage,
                false,
                false);
        
        // Returns one flat element list per merged group of first-pass symbols; SymbolCollector
        // below turns each list into at most one symbol.
        List<List<ScanElement>> symbolClusters = new SymbolClusterer().clusterSymbols(segments);
        
        List<ScanSymbol> symbols = new SymbolCollector(symbolClusters, sourceImage).collect();
        
        ScanContext tableStrategy = new TableScanStrategy(settings.context);
        tableStrategy.cancelToken().isCancelled(true);
        
        // Rescans every collected symbol with TableScanStrategy, whose scanElements reads the
        // symbol's segments through a TableReader built from that same symbol.
        List<ScanElement> tableElements = ScanSymbolConverter.convertAll(symbols, tableStrategy, sourceImage);
        
        // RatioScanLineSplitter differs from ElementClusterSplitter in how it measures the ratio
        // and in capping the minimum count at the divisor instead of rejecting oversized groups.
        ScanLineSplitter expandedSplitter = new RatioScanLineSplitter(settings.context, new WideSettings(settings.xDimension));
        expandedSplitter.getSettings().isCancelled(true);
        
        return ScanSymbolFactory.buildSymbols(
                tableElements,
                expandedSplitter,
                sourceImage,
                true,
                true);
    }
    
    /**
     * A ratio of 0.8 against the 0.5 of NarrowSettings raises the element-count floor: an average
     * ratio of 20 needs sqrt(16) = 4 elements here but sqrt(10) ≈ 3.2 with the narrow value.
     */
    static class WideSettings extends ScanSettings {
        public WideSettings(float xDimension) {
            super(xDimension);
            ratio = 0.8;
        }
    }
    
    static class NarrowSettings extends ScanSettings {
        public NarrowSettings(float xDimension) {
            super(xDimension);
            ratio = 0.5;
        }
    }
    
    /**
     * Grouping parameters plus the count floor, count cap and ratio that the splitters read back
     * by casting their filter field to this type.
     */
    static class ScanSettings extends ScanElementGrouper.GroupingParams {
        public int minCount = 2;
        public int divisor = 8;
        /**
         * The default of 2 is always replaced by xDimension in the first constructor.
         */
        public float scale = 2;
        public double ratio = 1.0;
        
        public ScanSettings(float xDimension) {
            sizeScale = 3.0f;
            minSize = 3.0f;
            maxSize = 6.0f;
            aspectRatioTolerance = 0.1f;
            aspectAbsToleranceStrict = 3.0f;
            maxSpacing = 3.0f;
            this.scale = xDimension;
        }
        
        public ScanSettings(ScanSettings source) {
            super(source);
            minCount = source.minCount;
            divisor = source.divisor;
            ratio = source.ratio;
        }
        
        /**
         * Always returns a plain ScanSettings, so copying a WideSettings or NarrowSettings keeps
         * its ratio value but not its subclass.
         */
        @Override
        public ScanElementGrouper.GroupingParams copy() {
            return new ScanSettings(this);
        }
    }
    
    /**
     * First-pass splitter: its filtered split flood-fills elements by proximity and shape, and its
     * createResult rejects clusters that are too small or too large for their average length
     * ratio.
     */
    static class ElementClusterSplitter extends DefaultScanLineSplitter {
        public ElementClusterSplitter(Cancelable context, ScanSettings settings) {
            super(context, settings);
        }
        
        public ElementClusterSplitter(ElementClusterSplitter source) {
            super(source);
        }
        
        /**
         * Each unvisited element seeds a new group, and a queue keeps pulling in unvisited
         * neighbours accepted by expand until none remain. Because a node is marked visited before
         * it is queued, every element ends up in exactly one group. An empty input returns an
         * empty list.
         */
        @Override
        public List<List<ScanElement>> splitLinesFiltered(List<ScanElement> elements) {
            
            List<List<ScanElement>> groups = new ArrayList<List<ScanElement>>();
            if (elements.size() == 0)
                return groups;
            
            List<ElementNode> nodes = new ArrayList<ElementNode>();
            for (int i = 0; i < elements.size(); i++) {
                nodes.add(new ElementNode(elements.get(i)));
            }
            
            // Built once over all nodes so that each expand call is a single radius query rather
            // than a scan of every element.
            KdTree<ElementNode> tree = new KdTree<ElementNode>(nodes);
            for (int i = 0; i < nodes.size(); i++) {
                if (!nodes.get(i).visited) {
                    ObjectQueue<ElementNode> queue = new ObjectQueue<ElementNode>();
                    List<ElementNode> group = new ArrayList<ElementNode>();
                    
                    nodes.get(i).visited = true;
                    group.add(nodes.get(i));
                    queue.push(nodes.get(i));
                    while (queue.size() > 0) {
                        ElementNode element = queue.pop();
                        int elementIndex = element.element.index;
                        
                        // The search radius scales with the element's angle-to-endOffset ratio;
                        // for example, angle 40 and endOffset 8 give ratio 5 and radius 12.5.
                        double radius = 2.5 * (element.element.angle * 1.0 / element.element.endOffset);
                        
                        expand(tree, element.element, radius, group, queue);
                    }
                    
                    addGroup(groups, group);
                }
            }
            
            return groups;
        }
        
        /**
         * Accepts a found node only if it is unvisited, is not the centre element, has an angle
         * within 0.2 of the centre's angle relative to it, and passes the right-angle test below.
         * Accepted nodes are appended to both the group and the queue.
         */
        private void expand(KdTree<ElementNode> tree, ScanElement element, double radius, List<ElementNode> group, ObjectQueue<ElementNode> queue) {
            double slope = 0.46199891964555784;
            double angle = 0.2;
            
            List<ElementNode> foundElements = tree.searchRadius(element.point.copy(), radius);
            for (int i = 0; i < foundElements.size(); i++) {
                if (!foundElements.get(i).visited &&
                        foundElements.get(i).element != element) {
                    
                    ScanElement other = foundElements.get(i).element;
                    
                    // The difference is measured relative to the centre's angle: for a centre of
                    // 40, an angle of 47 gives 0.175 and is kept, while 50 gives 0.25 and is
                    // skipped. The test is therefore not symmetric between two elements.
                    if (MathUtil.abs(element.angle - other.angle) / element.angle > angle)
                        continue;
                    
                    // The angle absAngleAt returns for the centre point, its end point and the
                    // other point must stay within slope of a right angle, so accepted neighbours
                    // lie across the scan direction rather than along it.
                    if (GeometryUtils.angleDifference(GeometryUtils.absAngleAt(element.point, element.endPoint, other.point), Math.PI / 2.0) > slope)
                        continue;
                    
                    // Setting visited here stops later radius queries in this flood fill, and
                    // later seeds in the outer loop, from taking the node again.
                    foundElements.get(i).visited = true;
                    group.add(foundElements.get(i));
                    queue.push(foundElements.get(i));
                }
            }
        }
        
        /**
         * Turns the nodes back into their elements in group order and appends them as one list; an
         * empty group adds nothing.
         */
        private void addGroup(List<List<ScanElement>> groups, List<ElementNode> group) {
            if (group.size() == 0)
                return;
            
            groups.add(new ArrayList<ScanElement>());
            for (int j = 0; j < group.size(); j++) {
                groups.get(groups.size() - 1).add(group.get(j).element);
            }
        }
        
        /**
         * Takes avg as the mean angle-to-endOffset ratio of the cluster. A cluster is rejected
         * when it has too few elements for that ratio or more than ten times the ratio. The window
         * passed to refineWithScore is avg * 2 clamped to the range 5 to 12.
         */
        @Override
        public ScanSymbol createResult(List<ScanElement> elements, ByteBitmap2 bitmap) {
            
            double avg = 0;
            for (int i = 0; i < elements.size(); i++) {
                avg += elements.get(i).angle * 1.0 / elements.get(i).endOffset;
            }
            avg /= elements.size();
            
            // The constructors take only ScanSettings, so the cast reads back the ratio given at
            // construction.
            ScanSettings settings = BitUtil.cast(filter, ScanSettings.class);
            // With ratio 0.5, avg 8 gives sqrt(4) = 2 and avg 18 gives 3; the result never drops
            // below 2 elements.
            double minCount = MathUtil.max(MathUtil.sqrt(avg * settings.ratio), 2.0);
            if (elements.size() < minCount)
                return null;
            
            // For example, avg 8 rejects any cluster of more than 80 elements.
            if (elements.size() > avg * 10)
                return null;
            
            ScanSymbol symbol = SymbolBuilder.fromElements(elements);
            // For example, avg 8 gives 16, clamped to 12, while avg 2 gives 4, raised to 5.
            SymbolBuilder.refineWithScore(symbol,
                    MathUtil.min(MathUtil.max(avg * 2.0, 5.0), 12.0),
                    0,
                    3);
            
            return symbol;
        }
        
        @Override
        public ScanLineSplitter copy() {
            return new ElementClusterSplitter(this);
        }
        
        /**
         * Partitions the elements in three stages: by decode type, then by index within each type,
         * then by exact direction within each index. Each stage only subdivides, so members of a
         * final group share all three properties.
         */
        @Override
        public List<List<ScanElement>> splitLines(List<ScanElement> elements) {
            List<List<ScanElement>> rows = ScanElementGrouper.groupByDecodeType(elements);
            
            List<List<ScanElement>> groupsByDirection = new ArrayList<List<ScanElement>>();
            for (int i = 0; i < rows.size(); i++) {
                groupsByDirection.addAll(groupByIndex(rows.get(i)));
            }
            
            List<List<ScanElement>> finalGroups = new ArrayList<List<ScanElement>>();
            for (int i = 0; i < groupsByDirection.size(); i++) {
                finalGroups.addAll(groupByDirection(groupsByDirection.get(i)));
            }
            
            return finalGroups;
        }
        
        /**
         * Pairs an element with a flag used by one flood fill; its kd-tree position is a copy of
         * the element's point.
         */
        private static class ElementNode implements Positioned {
            public ElementNode(ScanElement element) {
                this.element = element;
                this.visited = false;
            }
            
            public ScanElement element;
            public boolean visited;
            
            @Override
            public final IntPoint getPosition() {
                return element.point.copy();
            }
        }
        
        /**
         * Buckets elements by their index field. Each bucket keeps input order, but the order of
         * the buckets follows HashMap iteration and is unspecified.
         */
        public static List<List<ScanElement>> groupByIndex(List<ScanElement> lineSegments) {
            Map<Integer, List<ScanElement>> groups = new HashMap<Integer, List<ScanElement>>();
            List<ScanElement> deferred = new ArrayList<ScanElement>();
            for (int i = 0; i < lineSegments.size(); i++) {
                ScanElement seg = lineSegments.get(i);
                List<ScanElement> group = new ArrayList<ScanElement>();
                if (!groups.containsKey(seg.index)) {
                    group = new ArrayList<ScanElement>();
                    groups.put(seg.index, group);
                } else {
                    group = groups.get(seg.index);
                }
                
                group.add(seg);
            }
            
            List<List<ScanElement>> result = new ArrayList<List<ScanElement>>();
            result.addAll(groups.values());
            
            return result;
        }
        
        /**
         * Compares each element's start-to-end vector only with the first member of each existing
         * group. The element joins the first group whose vector is exactly parallel (cross product
         * 0) and points the same way (dot product not negative); otherwise it starts a new group.
         */
        public static List<List<ScanElement>> groupByDirection(List<ScanElement> lineSegments) {
            List<List<ScanElement>> groups = new ArrayList<List<ScanElement>>();
            for (int i = 0; i < lineSegments.size(); i++) {
                ScanElement element = lineSegments.get(i);
                IntPoint vecA = new IntPoint(element.endPoint.getX() - element.startPoint.getX(),
                        element.endPoint.getY() - element.startPoint.getY());
                
                boolean matched = false;
                for (int j = 0; j < groups.size(); j++) {
                    IntPoint vecB = new IntPoint(groups.get(j).get(0).endPoint.getX() - groups.get(j).get(0).startPoint.getX(),
                            groups.get(j).get(0).endPoint.getY() - groups.get(j).get(0).startPoint.getY());
                    
                    // For example, (4,0) against (8,0) gives cross 0 and dot 32, so they join;
                    // (-4,0) gives dot -32, so it starts a new group; (4,1) gives cross -8, so it
                    // is also separated.
                    int cross = vecA.getX() * vecB.getY() - vecA.getY() * vecB.getX();
                    if (cross != 0)
                        continue;
                    
                    // A zero-length vector gives cross and dot 0 against any vector, so it joins
                    // the first group checked.
                    int dot = vecA.getX() * vecB.getX() + vecA.getY() * vecB.getY();
                    if (dot < 0)
                        continue;
                    
                    groups.get(j).add(element);
                    matched = true;
                    break;
                }
                
                if (!matched) {
                    List<ScanElement> group = new ArrayList<ScanElement>();
                    group.add(element);
                    groups.add(group);
                }
            }
            
            return groups;
        }
    }
    
    /**
     * clusterSymbols must be called before run, since it resets elementGroups and fills
     * symbolGroups, which run reads. Parallel workers share both fields.
     */
    static class SymbolClusterer implements LoopBody {
        private List<List<ScanSymbol>> symbolGroups;
        private List<List<ScanElement>> elementGroups;
        
        public final List<List<ScanElement>> clusterSymbols(List<ScanSymbol> symbols) {
            elementGroups = new ArrayList<List<ScanElement>>();
            
            symbolGroups = groupSymbols(symbols);
            
            // Each group is clustered independently; workers collect locally and merge under the
            // lock, so the order of the returned groups depends on the order in which workers take
            // the lock.
            ParallelLoop.instance.invoke(symbolGroups.size(), this);
            
            return elementGroups;
        }
        
        /**
         * Accepts a found symbol only if it is unvisited, is not the centre symbol, has a
         * meanHeight within 0.2 of the centre's, and lies near a right angle to the direction of
         * the centre's first element. Farther symbols must meet a tighter alignment bound.
         */
        private void collectSymbolNeighbors(KdTree<SymbolNode> nodes, ScanSymbol symbol,
                                            double radius, int rank, List<SymbolNode> group, ObjectQueue<SymbolNode> queue) {
            double slope = 0.46199891964555784;
            double angle = 0.2;
            double maxAngle = 0.3306939635357677;
            
            List<SymbolNode> foundSymbols = nodes.searchRadius(symbol.center, radius);
            for (int i = 0; i < foundSymbols.size(); i++) {
                if (!foundSymbols.get(i).visited &&
                        foundSymbols.get(i).symbol != symbol) {
                    
                    ScanSymbol other = foundSymbols.get(i).symbol;
                    
                    // The local named angle holds the relative height tolerance of 0.2, measured
                    // against the centre's meanHeight.
                    if (MathUtil.abs(symbol.meanHeight - other.meanHeight) / symbol.meanHeight > angle)
                        continue;
                    
                    double dist = GeometryUtils.distance(symbol.elements.get(0).point, other.elements.get(0).point);
                    
                    double d = GeometryUtils.angleDifference(GeometryUtils.absAngleAt(symbol.elements.get(0).point, symbol.elements.get(0).endPoint, other.elements.get(0).point), Math.PI / 2.0);
                    
                    if (d > slope)
                        continue;
                    
                    // Beyond a distance of the first element's angle divided by 2.5, the tighter
                    // maxAngle applies. For example, with an angle of 50, a symbol 25 away must be
                    // within maxAngle, while one 15 away needs only to be within slope.
                    if (dist > symbol.elements.get(0).angle / 2.5 && d > maxAngle)
                        continue;
                    
                    foundSymbols.get(i).visited = true;
                    group.add(foundSymbols.get(i));
                    queue.push(foundSymbols.get(i));
                }
            }
        }
        
        /**
         * Flood-fills each assigned group's symbols across nearby ranks. Every popped symbol
         * searches the kd-trees of ranks within two of its own, and the finished cluster is
         * flattened into one element list.
         */
        @Override
        public void run(LoopRange range) {
            List<List<ScanElement>> symbols = new ArrayList<List<ScanElement>>();
            for (int i = range.start; i < symbolGroups.size(); i += range.step) {
                List<ScanSymbol> group = symbolGroups.get(i);
                
                if (group.size() == 0)
                    continue;
                
                List<SymbolNode> nodes = new ArrayList<SymbolNode>();
                for (int j = 0; j < group.size(); j++) {
                    nodes.add(new SymbolNode(group.get(j)));
                }
                
                ByteKeyMap<Integer, KdTree<SymbolNode>> rankToNodes = indexByRank(nodes);
                
                // One offset serves the whole group because splitByRank has already separated
                // ranks below 1000 from the rest.
                int rankOffset = group.get(0).rank < 1000 ? 0 : 1000;
                for (int j = 0; j < nodes.size(); j++) {
                    if (!nodes.get(j).visited) {
                        ObjectQueue<SymbolNode> queue = new ObjectQueue<SymbolNode>();
                        List<SymbolNode> currentGroup = new ArrayList<SymbolNode>();
                        
                        nodes.get(j).visited = true;
                        currentGroup.add(nodes.get(j));
                        queue.push(nodes.get(j));
                        while (queue.size() > 0) {
                            SymbolNode other = queue.pop();
                            
                            int rank = other.symbol.rank;
                            // The symbol's aspect is the length unit for the search radius below.
                            double avgHeight = other.symbol.aspect;
                            
                            int range1 = 2;
                            // For each k from -2 to 2, the loop looks up the tree for a nearby
                            // rank. For example, rank 1 with k = -1 maps to 52, rank 52 with k = 1
                            // maps to 1, and rank 1003 with k = 2 maps to 1005. The case k = 0
                            // searches the symbol's own rank.
                            for (int k = -range1; k <= range1; k++) {
                                // The radius grows with the rank distance: an aspect of 4 gives 10
                                // for k = 0, 20 for k = ±1 and 30 for k = ±2.
                                double expand = (MathUtil.abs(k) + 1) * 2.5 * avgHeight;
                                // ranks wrap around within a block of 52; the second block starts at 1000
                                int otherRank = (52 + rank - rankOffset - 1 + k) % 52 + 1 + rankOffset;
                                // The one-slot array receives tryGetValue's result; ranks that
                                // have no symbols in this group are skipped.
                                KdTree<SymbolNode>[] found = new KdTree[]{null};
                                boolean missing = !rankToNodes.tryGetValue(otherRank, found);
                                KdTree<SymbolNode> tree = found[0];
                                if (missing)
                                    continue;
                                
                                collectSymbolNeighbors(tree, other.symbol, expand, otherRank, currentGroup, queue);
                            }
                        }
                        
                        addGroup(symbols, currentGroup);
                    }
                }
            }
            
            // symbols is local to this worker; only the merge into the shared list is locked.
            synchronized (range.lock) {
                elementGroups.addAll(symbols);
            }
        }
        
        /**
         * Concatenates the elements of every symbol in the cluster into a single list, in node
         * order.
         */
        private void addGroup(List<List<ScanElement>> groups, List<SymbolNode> group) {
            if (group.size() == 0)
                return;
            groups.add(new ArrayList<ScanElement>());
            for (int j = 0; j < group.size(); j++) {
                groups.get(groups.size() - 1).addAll(group.get(j).symbol.elements);
            }
        }
        
        /**
         * Runs in two passes, because each kd-tree is built from a finished list: first it buckets
         * the nodes by rank, then it builds one tree per rank.
         */
        private ByteKeyMap<Integer, KdTree<SymbolNode>> indexByRank(List<SymbolNode> nodes) {
            ByteKeyMap<Integer, List<SymbolNode>> rankToNodes = new ByteKeyMap<Integer, List<SymbolNode>>();
            for (int i = 0; i < nodes.size(); i++) {
                List<SymbolNode> list = null;
                int rank = nodes.get(i).symbol.rank;
                
                List<SymbolNode>[] found = new List[]{list};
                boolean missing = !rankToNodes.tryGetValue(rank, found);
                list = found[0];
                if (missing) {
                    list = new ArrayList<SymbolNode>();
                    rankToNodes.add(rank, list);
                }
                
                list.add(nodes.get(i));
            }
            
            ByteKeyMap<Integer, KdTree<SymbolNode>> rankToTree = new ByteKeyMap<Integer, KdTree<SymbolNode>>();
            Iterator<Integer> iterator = rankToNodes.keys().getIterator();
            while (iterator.hasNext()) {
                int rank = iterator.next();
                KdTree<SymbolNode> tree = new KdTree<SymbolNode>(rankToNodes.get(rank));
                rankToTree.put(rank, tree);
            }
            
            return rankToTree;
        }
        
        /**
         * Pairs a symbol with its flood-fill flag; its kd-tree position is a copy of the symbol's
         * center.
         */
        private static class SymbolNode implements Positioned {
            public SymbolNode(ScanSymbol symbol) {
                this.symbol = symbol;
                this.visited = false;
            }
            
            public ScanSymbol symbol;
            public boolean visited;
            
            @Override
            public final IntPoint getPosition() {
                return symbol.center.copy();
            }
        }
        
        /**
         * Splits the symbols by the inverted flag, then by rank below 1000 or not, then by exact
         * direction of the first element, so each group handed to run shares all three properties.
         */
        public final List<List<ScanSymbol>> groupSymbols(List<ScanSymbol> symbols) {
            
            List<List<ScanSymbol>> invertedGroups = splitByInverted(symbols);
            
            List<List<ScanSymbol>> groupsByRank = new ArrayList<List<ScanSymbol>>();
            for (int i = 0; i < invertedGroups.size(); i++) {
                groupsByRank.addAll(splitByRank(invertedGroups.get(i)));
            }
            
            List<List<ScanSymbol>> finalGroups = new ArrayList<List<ScanSymbol>>();
            for (int i = 0; i < groupsByRank.size(); i++) {
                finalGroups.addAll(groupByDirection(groupsByRank.get(i)));
            }
            
            return finalGroups;
        }
        
        /**
         * Inverted symbols come first. An empty side is dropped, so the result holds zero, one or
         * two lists.
         */
        public static List<List<ScanSymbol>> splitByInverted(List<ScanSymbol> symbols) {
            List<ScanSymbol> inverted = new ArrayList<ScanSymbol>();
            List<ScanSymbol> nonInverted = new ArrayList<ScanSymbol>();
            for (int i = 0; i < symbols.size(); i++) {
                ScanSymbol symbol = symbols.get(i);
                if (symbol.inverted) {
                    inverted.add(symbol);
                } else {
                    nonInverted.add(symbol);
                }
            }
            
            List<List<ScanSymbol>> result = new ArrayList<List<ScanSymbol>>();
            if (inverted.size() > 0)
                result.add(inverted);
            
            if (nonInverted.size() > 0)
                result.add(nonInverted);
            
            return result;
        }
        
        /**
         * Ranks from 1000 upward form the second block; as with inversion, an empty side is
         * dropped.
         */
        public static List<List<ScanSymbol>> splitByRank(List<ScanSymbol> symbols) {
            List<ScanSymbol> left = new ArrayList<ScanSymbol>();
            List<ScanSymbol> right = new ArrayList<ScanSymbol>();
            for (int i = 0; i < symbols.size(); i++) {
                ScanSymbol symbol = symbols.get(i);
                if (symbol.rank < 1000) {
                    left.add(symbol);
                } else {
                    right.add(symbol);
                }
            }
            
            List<List<ScanSymbol>> result = new ArrayList<List<ScanSymbol>>();
            if (left.size() > 0)
                result.add(left);
            
            if (right.size() > 0)
                result.add(right);
            
            return result;
        }
        
        /**
         * Applies the same exact-parallel, same-sense rule as the element version, using each
         * symbol's first element vector.
         */
        public static List<List<ScanSymbol>> groupByDirection(List<ScanSymbol> symbols) {
            List<List<ScanSymbol>> groups = new ArrayList<List<ScanSymbol>>();
            for (int i = 0; i < symbols.size(); i++) {
                ScanSymbol symbol = symbols.get(i);
                IntPoint vecA = new IntPoint(symbol.elements.get(0).endPoint.getX() - symbol.elements.get(0).startPoint.getX(),
                        symbol.elements.get(0).endPoint.getY() - symbol.elements.get(0).startPoint.getY());
                
                boolean matched = false;
                for (int j = 0; j < groups.size(); j++) {
                    IntPoint vecB = new IntPoint(groups.get(j).get(0).elements.get(0).endPoint.getX() - groups.get(j).get(0).elements.get(0).startPoint.getX(),
                            groups.get(j).get(0).elements.get(0).endPoint.getY() - groups.get(j).get(0).elements.get(0).startPoint.getY());
                    
                    int cross = vecA.getX() * vecB.getY() - vecA.getY() * vecB.getX();
                    if (cross != 0)
                        continue;
                    
                    int dot = vecA.getX() * vecB.getX() + vecA.getY() * vecB.getY();
                    if (dot < 0)
                        continue;
                    
                    groups.get(j).add(symbol);
                    matched = true;
                    break;
                }
                
                if (!matched) {
                    List<ScanSymbol> group = new ArrayList<ScanSymbol>();
                    group.add(symbol);
                    groups.add(group);
                }
            }
            
            return groups;
        }
    }
    
    /**
     * Final-pass splitter: it sets the minimum element count from the mean geometric length over
     * endOffset, capped at divisor and floored at minCount, and it sets no upper size limit.
     */
    static class RatioScanLineSplitter extends DefaultScanLineSplitter {
        public RatioScanLineSplitter(Cancelable cancelable, ScanSettings settings) {
            super(cancelable, settings);
        }
        
        public RatioScanLineSplitter(RatioScanLineSplitter source) {
            super(source);
        }
        
        @Override
        public ScanSymbol createResult(List<ScanElement> elements, ByteBitmap2 bitmap) {
            
            ScanSettings settings = BitUtil.cast(filter, ScanSettings.class);
            
            double averageRatio = averageRatio(elements, 1.0);
            // With ratio 0.8, an average of 20 gives sqrt(16) = 4 elements; 125 gives 10, capped
            // to 8; 2 gives about 1.26, raised to the floor of 2. The square root is rounded via
            // BitUtil.roundTo before the comparisons.
            double minCount = MathUtil.max(
                    MathUtil.min((double) BitUtil.roundTo(Double.valueOf(MathUtil.sqrt(averageRatio * settings.ratio)), 14), (double) settings.divisor),
                    settings.minCount);
            
            if (elements.size() < minCount)
                return null;
            
            ScanSymbol symbol = SymbolBuilder.fromElements(elements);
            SymbolBuilder.refineWithScore(symbol,
                    MathUtil.min(MathUtil.max(averageRatio * 2.0, 5.0), 12.0),
                    0, 3);
            
            return symbol;
        }
        
        /**
         * Averages the start-to-end length over endOffset across all elements; an empty list
         * returns defValue instead of dividing by zero.
         */
        protected final double averageRatio(List<ScanElement> elements, double defValue) {
            
            if (elements.size() <= 0)
                return defValue;
            
            double ratio = 0;
            
            for (int i = 0; i < elements.size(); i++)
                ratio += LineSampler.lineLength(elements.get(i).startPoint, elements.get(i).endPoint) * 1.0 / elements.get(i).endOffset;
            
            return ratio / elements.size();
        }
        
        @Override
        public ScanLineSplitter copy() {
            return new RatioScanLineSplitter(this);
        }
    }
    
    /**
     * Rescan strategy for the table pass: it decodes the given segments through a
     * SegmentDecodeContext using the symbol's TableReader, and refine leaves the result untouched.
     */
    static class TableScanStrategy extends SegmentScanner {
        
        public TableScanStrategy(Cancelable cancelable) {
            super(cancelable);
        }
        
        public TableScanStrategy(TableScanStrategy source) {
            super(source);
        }
        
        @Override
        public List<ScanElement> scanElements(ByteBitmap2 sourceImage, List<Segment2> segments, ScanSymbol symbol) {
            List<ScanElement> scanned = new SegmentDecodeContext(sourceImage, segments, new TableReader(symbol), 1, new int[]{1}, cancelable).decode();
            return scanned;
        }
        
        @Override
        public ScanContext copy() {
            return new TableScanStrategy(this);
        }
        
        /**
         * Returns the same list that it receives.
         */
        @Override
        public List<ScanElement> refine(List<ScanElement> elements, ScanSymbol symbol) {
            return elements;
        }
    }
    
    /**
     * Builds at most one symbol per element group in parallel. Each worker keeps its own list and
     * appends it to the shared symbols list under the loop lock.
     */
    public static class SymbolCollector implements LoopBody {
        
        protected List<List<ScanElement>> groups;
        protected ByteBitmap2 bitmap;
        
        protected List<ScanSymbol> symbols = new ArrayList<ScanSymbol>();
        
        public SymbolCollector(List<List<ScanElement>> elements, ByteBitmap2 bitmap) {
            groups = elements;
            this.bitmap = bitmap;
        }
        
        /**
         * Returns this instance's own symbols list; with no groups, the parallel loop is not
         * started and the list comes back as it is.
         */
        public final List<ScanSymbol> collect() {
            
            if (groups.size() <= 0)
                return symbols;
            
            ParallelLoop.instance.invoke(groups.size(), this);
            
            return symbols;
        }
        
        /**
         * Handles the groups at indices start, start + step and so on; null results are dropped
         * before the locked merge.
         */
        @Override
        public void run(LoopRange range) {
            List<ScanSymbol> scanned = new ArrayList<ScanSymbol>();
            
            for (int i = range.start; i < groups.size(); i += range.step) {
                
                ScanSymbol symbol = buildSymbol(groups.get(i), bitmap);
                
                if (null != symbol) {
                    scanned.add(symbol);
                }
            }
            
            synchronized (range.lock) {
                symbols.addAll(scanned);
            }
        }
        
        /**
         * Accepts a group only if it has more than one row, spans at least a length derived from
         * its ratio and row count, holds enough elements for both its ratio and its span, and does
         * not combine a ratio below 2 with fewer than 6 elements. numRows is the third value
         * returned by RowGrouper.computeCircularRange.
         */
        public final ScanSymbol buildSymbol(List<ScanElement> elements, ByteBitmap2 bitmap) {
            int numRows = RowGrouper.computeCircularRange(elements).third;
            if (numRows == 1)
                return null;
            
            double ratio = 0;
            for (int i = 0; i < elements.size(); i++) {
                ratio += (elements.get(i).angle * 1.0) / elements.get(i).endOffset;
            }
            ratio /= elements.size();
            
            // For example, a ratio of 8 and 4 rows give sqrt(16) = 4, so the span must be at least
            // 4.
            double minLen = BitUtil.roundTo(MathUtil.sqrt(ratio * numRows * 0.5), 14);
            
            double maxGlyphSpan = computeExtent(elements);
            
            if (maxGlyphSpan < minLen) {
                return null;
            }
            
            // For example, a ratio of 8 gives sqrt(4) = 2, but a span of 20 gives 8, so at least 8
            // elements are needed.
            double minCount = BitUtil.roundTo(MathUtil.max(MathUtil.sqrt(ratio
                    * 0.5), maxGlyphSpan * 0.4), 14);
            
            if (elements.size() < minCount) {
                return null;
            }
            
            if (ratio < 2 && elements.size() < 6) {
                return null;
            }
            
            ScanSymbol symbol = SymbolBuilder.fromElements(elements);
            
            SymbolBuilder
                    .refineWithScore(
                            symbol,
                            MathUtil.min(MathUtil.max(ratio * 2.0, 5.0),
                                    12.0), 0, 3);
            return symbol;
        }
        
        /**
         * Requires a non-empty list. The first element decides whether lines run horizontally; the
         * method then takes the start points with the smallest and largest coordinate across the
         * lines and returns their distance. For example, starts at (5,10) and (9,30) give sqrt(16
         * + 400), about 20.4.
         */
        private double computeExtent(List<ScanElement> elements) {
            boolean horizontal =
                    elements.get(0).startPoint.getY() == elements.get(0).endPoint.getY();
            
            IntPoint min = new IntPoint(Integer.MAX_VALUE,
                    Integer.MAX_VALUE);
            // The first element replaces both sentinels whenever its coordinates are not negative;
            // with strict comparisons, ties keep the earliest element.
            IntPoint max = new IntPoint(-1, -1);
            
            if (horizontal) {
                
                for (int i = 0; i < elements.size(); i++) {
                    if (min.getY() > elements.get(i).startPoint.getY()) {
                        min = elements.get(i).startPoint.copy();
                    }
                    
                    if (max.getY() < elements.get(i).startPoint.getY()) {
                        max = elements.get(i).startPoint.copy();
                    }
                }
                
            } else {
                
                for (int i = 0; i < elements.size(); i++) {
                    if (min.getX() > elements.get(i).startPoint.getX()) {
                        min = elements.get(i).startPoint.copy();
                    }
                    
                    if (max.getX() < elements.get(i).startPoint.getX()) {
                        max = elements.get(i).startPoint.copy();
                    }
                }
            }
            
            return (GeometryUtils.distance(min, max));
        }
    }
}
