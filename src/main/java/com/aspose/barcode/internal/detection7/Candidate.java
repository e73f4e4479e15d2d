/*
 * Pairs one CandidateData with a visited flag that starts false.
 */
package com.aspose.barcode.internal.detection7;

class Candidate
{
    public Candidate(final CandidateData v) { this.data = v; }
    public CandidateData data;
    public boolean visited = false;
}
