/*
 * Shared helpers for stages that choose among candidate results. Two filters split a list by the
 * mirrored flag, removeNulls drops null slots left by in-place elimination, and pickBetter and
 * pickBest choose one result by a score built from its quad area, its scale and its text length.
 * The list helpers return new lists in input order and leave the input list unchanged.
 */
package com.aspose.barcode.internal.postprocess;

import com.aspose.barcode.internal.decode2.DecodeResult;
import com.aspose.barcode.internal.decoding.DecodeStage;
import com.aspose.barcode.internal.binarization.GeometryUtils;
import com.aspose.barcode.internal.arrays.MathUtil;

import java.util.ArrayList;
import java.util.List;

abstract class CandidateUtils extends DecodeStage
{
    /**
     * Keeps results whose mirrored flag is false; filterFlagged is its complement, so the two
     * outputs together split the input.
     */
    protected static List<DecodeResult> filterUnflagged(List<DecodeResult> data)
    {
        List<DecodeResult> filteres = new ArrayList<DecodeResult>();
        for (int i = 0; i < data.size(); ++i)
        {
            if (!data.get(i).mirrored)
            {
                filteres.add(data.get(i));
            }
        }
        return filteres;
    }

    protected static List<DecodeResult> filterFlagged(List<DecodeResult> data)
    {
        List<DecodeResult> filteres = new ArrayList<DecodeResult>();
        for (int i = 0; i < data.size(); ++i)
        {
            if (data.get(i).mirrored)
            {
                filteres.add(data.get(i));
            }
        }
        return filteres;
    }

    protected static List<DecodeResult> removeNulls(List<DecodeResult> data)
    {
        List<DecodeResult> filteres = new ArrayList<DecodeResult>();
        for (int i = 0; i < data.size(); ++i)
        {
            if (data.get(i) == null == false)
            {
                filteres.add(data.get(i));
            }
        }
        return filteres;
    }

    /**
     * Ties go to best, because pickBest replaces its pick only on a strictly higher score.
     */
    protected static DecodeResult pickBetter(DecodeResult best, DecodeResult alternative)
    {
        List<DecodeResult> datalist = new ArrayList<DecodeResult>();
        datalist.add(best);
        datalist.add(alternative);
        return pickBest(datalist);
    }

    // Picks the result with the highest area * scale * length weight; null for an empty list.
    protected static DecodeResult pickBest(List<DecodeResult> data)
    {
        if (data.size() <= 0)
        {
            return null;
        }
        // bestScore starts at 0 and the comparison is strict, so when no score is above zero, or
        // all scores are equal, the first element is returned.
        DecodeResult best = data.get(0);
        double bestScore = 0;
        for (int i = 0; i < data.size(); ++i)
        {
            DecodeResult croco = data.get(i);
            final double hardness = GeometryUtils.area(croco.location);
            final double confidence = croco.scale;
            final int length = croco.value.length();
            // A zero-area quad or a zero scale gives a score of 0, which cannot beat the initial
            // bestScore.
            final double score = hardness * confidence * MathUtil.sqrt(MathUtil.atLeast(length, 1));
            if (bestScore < score)
            {
                best = croco;
                bestScore = score;
            }
        }
        return best;
    }
}
