/*
 * Holds a code, score and count copied from another summary, a candidate segment or a whole
 * candidate, where the count is the number of members. fromCandidate is set only by the candidate
 * constructor; the copy constructor leaves it false.
 */
package com.aspose.barcode.internal.decoding4;

public class CandidateSummary
{
    public int code = 0;
    public float score = 0;
    public int count = 0;
    public boolean fromCandidate = false;

    public CandidateSummary(CandidateSummary s)
    {
        this.code = s.code;
        this.score = s.score;
        this.count = s.count;
    }

    public CandidateSummary(BarcodeCandidate.Segment s)
    {
        this.code = s.code;
        this.score = s.score;
        this.count = s.count;
    }

    public CandidateSummary(BarcodeCandidate c)
    {
        this.code = c.code;
        this.score = c.score;
        this.count = c.elements.size();
        this.fromCandidate = true;
    }
}
