package com.aspose.barcode.internal.layout4;

import com.aspose.barcode.internal.tuples.Pair;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.collections.ObjectList;

import java.util.ArrayList;
import java.util.List;

/**
 * Matches candidates against cluster sets.
 */
class Matcher2
{
    protected static final int CYCLE_LENGTH = 52;

    /**
     * Builds the preceding and following index sequences, wrapping within 1..CYCLE_LENGTH.
     */
    static Pair<List<Integer>, List<Integer>> buildIndexSequences(int ix, int n)
    {
        List<Integer> inline0 = new ArrayList<Integer>();
        List<Integer> inline1 = new ArrayList<Integer>();
        int here = ix;
        for (int v = 0; v < n; v++)
        {
            // Wraps below 1 to CYCLE_LENGTH: ix 2 with n 3 gives 1, 52, 51.
            if (--here < 1)
                here = CYCLE_LENGTH;
            inline0.add(here);
        }
        here = ix;
        for (int v = 0; v < n; v++)
        {
            // Wraps past CYCLE_LENGTH to 1: ix 51 with n 3 gives 52, 1, 2.
            if (CYCLE_LENGTH < ++here)
                here = 1;
            inline1.add(here);
        }
        return new Pair<List<Integer>, List<Integer>>(inline0, inline1);
    }

    /**
     * Keeps the candidates of the set's kind whose codeword belongs to the set.
     */
    static List<Candidate> filterByCluster(List<Candidate> dr, ClusterSet set)
    {
        List<Candidate> toret = new ArrayList<Candidate>();
        for (int v = 0; v < dr.size(); v++)
        {
            Candidate item = dr.get(v);
            if (item.symbol.mode == set.kind && set.indexMap.hasKey(Integer.valueOf(item.symbol.codeword)))
            {
                toret.add(item);
            }
        }
        return toret;
    }

    /**
     * Assigns the cluster of the set to the candidates of the set's kind.
     */
    static void applyClusterPositions(List<Candidate> dr, ClusterSet cl)
    {
        for (int v = 0; v < dr.size(); v++)
        {
            Candidate item = dr.get(v);
            if (item.symbol.mode == cl.kind)
            {
                // Candidates whose codeword is not in the set keep their current position.
                item.position = cl.clusterOr(item.symbol.codeword, item.position);
            }
        }
    }

    /**
     * Finds cluster set with lowest number of symbols to be ignored
     *
     * @param data Candidates being analyzed.
     * @param clusterGroups Cluster groups inspected during matching.
     */
    public static Pair<ClusterSet, Integer> chooseBest(List<Candidate> data, List<ClusterSet> clusterGroups)
    {
        Pair<ClusterSet, Integer>[] scores = new Pair[clusterGroups.size()];
        for (int i = 0; i < scores.length; i++)
            scores[i] = new Pair<ClusterSet, Integer>(clusterGroups.get(i), clusterGroups.get(i).rowCount);
        ByteKeyMap<Integer, Integer> indexes = new ByteKeyMap<Integer, Integer>();
        for (int q = 0; q < data.size(); q++)
        {
            Candidate cc = data.get(q);
            // Only the first occurrence of a codeword counts, so duplicates never shift a score
            // twice.
            if (!indexes.hasKey(Integer.valueOf(cc.symbol.codeword)))
            {
                indexes.addEntry(Integer.valueOf(cc.symbol.codeword), Integer.valueOf(cc.symbol.codeword));
                for (int i = 0; i < scores.length; i++)
                    if (scores[i].first.indexMap.hasKey(Integer.valueOf(cc.symbol.codeword)) && scores[i].first.kind == cc.symbol.mode)
                        scores[i].second = scores[i].second.intValue() - 1;
                    else
                        scores[i].second = scores[i].second.intValue() + 1;
            }
        }
        // Lowest score wins; on a tie the earliest set keeps the lead. Throws when no sets are
        // given.
        Pair<ClusterSet, Integer> toret = scores[0];
        for (int i = 0; i < scores.length; i++)
            if (scores[i].second.intValue() < toret.second.intValue())
                toret = scores[i];
        return toret;
    }


    /**
     * Find appropriate cluster set for the provided codewords using lowest
     * available number of ignored symbols
     *
     * @param codewords Code words being matched.
     * @param clusterSets Cluster sets to inspect.
     * @return Selected cluster set and its score.
     */
    public static Pair<ClusterSet, Integer> selectFor(List<Candidate> codewords, ClusterBuilder clusterSets)
    {
        if (codewords.size() <= 0)
            return null;

        ObjectList<ClusterSet> clusterSetsToTest = null;
        // Only the first candidate's mode picks the set list; the other candidates are assumed to
        // share it.
        switch (codewords.get(0).symbol.mode)
        {
            case Position.CENTRAL:
                clusterSetsToTest = clusterSets.centralSets;
                break;
            case Position.LEFT:
                clusterSetsToTest = clusterSets.leftSets;
                break;
            case Position.RIGHT:
                clusterSetsToTest = clusterSets.rightSets;
                break;
            default:
                return null;
        }
        return (chooseBest(codewords, clusterSetsToTest));
    }
}
