/*
 * A plain, mutable holder for one detection result: a score, a rectangle, a validity flag, a level
 * and a scale.
 */
package com.aspose.barcode.internal.detection3;

import com.aspose.barcode.internal.drawing3.Bounds;

public class Candidate {
    public float score = 0;
    public boolean valid = false;
    public Bounds rect = new Bounds(0, 0, 0, 0);

    public int level = 1;

    public float scale = 1.0f;

    public Candidate() {
    }

    public Candidate(Bounds r, float s) {
        rect = r;
        score = s;
    }
}
