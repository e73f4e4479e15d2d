/*
 * Scores a group of scan elements as one codeword candidate from their mean confidence and their
 * count, and picks between two candidates by score or by mean confidence. ClusterDetector builds
 * candidates from grouped elements, and SymbolLayoutBuilder keeps the better candidate for each
 * grid cell.
 */
package com.aspose.barcode.internal.micropdf;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.grouping.ScanElement;

import java.util.ArrayList;
import java.util.List;

/**
 * A codeword candidate scored by its scan-element quality.
 */
public class Candidate {
    List<ScanElement> members = new ArrayList<ScanElement>();
    int index = -1;
    int first = -1;
    double average = 0.0d;
    double score = 0.0d;

    /** Builds a candidate from the members processed along a line. */
    public Candidate(List<ScanElement> members, int index) {
        this.index = index;
        this.members.addAll(members);
        // The index of the first member is the codeword value that the layout builder later places
        // in the grid.
        this.first = this.members.get(0).index;
        double avg = 0.0d;
        for (int i = 0; i < this.members.size(); i++) {
            avg += this.members.get(i).confidence;
        }
        if (0 < this.members.size()) {
            avg /= this.members.size();
        }
        this.average = avg;
        // The score rises with the mean confidence, capped at 0.95, and with the square root of
        // the member count. For a mean of 0.8 over 4 members it is 0.2^0.01 × 2 ≈ 1.97.
        this.score = MathUtil.pow(MathUtil.min(avg, 0.95d) - 0.6d, 0.01d) * MathUtil.sqrt(this.members.size());
    }

    /** Deep-copies another candidate. */
    public Candidate(Candidate other) {
        this.index = other.index;
        this.first = other.first;
        this.average = other.average;
        this.score = other.score;
        for (int i = 0; i < other.members.size(); i++) {
            // Unlike the list constructor, this one adds each member's copy() result instead of
            // the member itself.
            this.members.add(other.members.get(i).copy());
        }
    }

    /** Picks the better of two candidates by weight or quality. */
    public static Candidate pickBetter(Candidate a, Candidate b, int how) {
        if (null == a && null == b) {
            return null;
        }
        // When exactly one side is null the other side is returned in any mode, so the mode is
        // only checked when both candidates exist.
        if (null == a || null == b) {
            if (null != a) {
                return a;
            }
            if (null != b) {
                return b;
            }
        }
        switch (how) {
            case 0:
                // Ties keep the first argument. Mode 0 compares score, mode 1 compares mean
                // confidence, and any other mode throws.
                return b.score <= a.score ? a : b;
            case 1:
                return b.average <= a.average ? a : b;
            default:
                throw new BarCodeException("bestType must be Weight or Quality.");
        }
    }

    /** Best-candidate selection mode. */
    static final class BestType extends com.aspose.barcode.internal.arrays.EnumBase {
        /**
         * These two values are the only modes pickBetter accepts.
         */
        public static final int WEIGHT = 0;
        public static final int QUALITY = 1;

        static {
            register(new com.aspose.barcode.internal.arrays.EnumBase.EnumRegistration(BestType.class, Integer.class) {
                {
                    add("Weight", 0L);
                    add("Quality", 1L);
                }
            });
        }

        private BestType() {
        }
    }
}
