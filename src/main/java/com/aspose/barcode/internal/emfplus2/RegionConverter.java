/*
 * Turns an EMF+ region tree into a single PathPainter. Each top-level node is converted and
 * unioned into an empty painter. convertRecord dispatches on a node's depth code: leaf codes build
 * a rectangle, a path or an infinite region. Codes 1 to 5 recurse into two child nodes and combine
 * them depth-first, using concat, union, intersect, exclude or xor.
 */
package com.aspose.barcode.internal.emfplus2;

import com.aspose.barcode.internal.drawing3.PathPainter;
import com.aspose.barcode.internal.drawing6.Collection2;
import com.aspose.barcode.internal.drawing6.Compound;
import com.aspose.barcode.internal.drawing6.Holder;
import com.aspose.barcode.internal.drawing6.Record;
import com.aspose.barcode.internal.drawing6.Segment;
import com.aspose.barcode.internal.drawing6.Wrapper;
import com.aspose.barcode.internal.geometry7.RectangleConverter;

public class RegionConverter {

    public static PathPainter convertRecords(Collection2 regions) {
        PathPainter pathProvider = new PathPainter();
        // An empty items array returns the painter as created, with nothing unioned into it.
        Wrapper[] regionNodes = regions.getItems();
        for (Wrapper regionNode : regionNodes) {
            pathProvider.union(convertRecord(regionNode));
        }
        return pathProvider;
    }

    private static PathPainter convertRecord(Wrapper regionNode) {
        Record region = regionNode.getChild();

        // In hex, the leaf codes are 0x10000000 for a Holder rectangle, 0x10000001 for a Segment
        // path and 0x10000003. An unlisted code falls through to an empty painter rather than
        // throwing.
        switch (regionNode.getDepth()) {
            case 268435456:
                Holder rectRegion = (Holder) region;
                return new PathPainter(RectangleConverter.fromRect(rectRegion.getTable()));
            case 268435457:
                Segment pathRegion = (Segment) region;
                return new PathPainter(PathDataConverter.convertPath(pathRegion.getTarget()));
            // 0x10000003 is an infinite region.
            case 268435459:
                PathPainter provider = new PathPainter();
                provider.makeInfinite();
                return provider;
            // Combining codes require the child record to be a Compound, otherwise the cast throws
            // ClassCastException.
            case 1:
                return convertConcat((Compound) region);
            case 2:
                return convertUnion((Compound) region);
            case 3:
                return convertIntersect((Compound) region);
            case 4:
                return convertExclude((Compound) region);
            case 5:
                return convertXor((Compound) region);
            default:
                break;
        }
        return new PathPainter();
    }


    private static PathPainter convertConcat(Compound regionDataExtendedPath) {
        Wrapper combinedRegion1Node = regionDataExtendedPath.getFirst();
        Wrapper combinedRegion2Node = regionDataExtendedPath.getSecond();
        // The first child's painter is changed in place and returned, so it is always the left
        // operand. The same ordering holds in every combine helper below.
        PathPainter result = convertRecord(combinedRegion1Node);
        PathPainter graphcisPath2 = convertRecord(combinedRegion2Node);
        result.concat(graphcisPath2);
        return result;
    }

    private static PathPainter convertUnion(Compound regionDataExtendedPath) {
        Wrapper combinedRegion1Node = regionDataExtendedPath.getFirst();
        Wrapper combinedRegion2Node = regionDataExtendedPath.getSecond();
        PathPainter result = convertRecord(combinedRegion1Node);
        PathPainter graphcisPath2 = convertRecord(combinedRegion2Node);
        result.union(graphcisPath2);
        return result;
    }

    private static PathPainter convertIntersect(Compound regionDataExtendedPath) {
        Wrapper combinedRegion1Node = regionDataExtendedPath.getFirst();
        Wrapper combinedRegion2Node = regionDataExtendedPath.getSecond();
        PathPainter result = convertRecord(combinedRegion1Node);
        PathPainter graphcisPath2 = convertRecord(combinedRegion2Node);
        result.intersect(graphcisPath2);
        return result;
    }

    /**
     * Swapping the two children changes the result here, because exclude, unlike union, depends on
     * which operand is the receiver.
     */
    private static PathPainter convertExclude(Compound regionDataExtendedPath) {
        Wrapper combinedRegion1Node = regionDataExtendedPath.getFirst();
        Wrapper combinedRegion2Node = regionDataExtendedPath.getSecond();
        PathPainter result = convertRecord(combinedRegion1Node);
        PathPainter graphcisPath2 = convertRecord(combinedRegion2Node);
        result.exclude(graphcisPath2);
        return result;
    }

    private static PathPainter convertXor(Compound regionDataExtendedPath) {
        Wrapper combinedRegion1Node = regionDataExtendedPath.getFirst();
        Wrapper combinedRegion2Node = regionDataExtendedPath.getSecond();
        PathPainter result = convertRecord(combinedRegion1Node);
        PathPainter graphcisPath2 = convertRecord(combinedRegion2Node);
        result.xor(graphcisPath2);
        return result;
    }

}
