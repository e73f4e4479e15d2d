package com.aspose.barcode.internal.aztec;

import java.util.ArrayList;
import java.util.List;

/**
 * A pattern pair with the visited flag used while clustering nearby pairs.
 */
class ClusterNode {
    public PatternPair pair;
    public boolean visited;

    ClusterNode(PatternPair pair) {
        this.pair = pair;
    }

    /**
     * One node per pair, in the order of the pairs, and none of them visited yet.
     */
    static List<ClusterNode> fromPairs(List<PatternPair> pairs) {
        List<ClusterNode> nodes = new ArrayList<ClusterNode>(pairs.size());
        for (PatternPair pair : pairs) {
            nodes.add(new ClusterNode(pair));
        }
        return nodes;
    }
}
