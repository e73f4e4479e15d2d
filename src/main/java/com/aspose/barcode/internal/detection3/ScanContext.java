/*
 * Holds the state shared across one scan: an orientation field, the detection context, and lists
 * of regions, accepted regions and candidates. The constructor creates the three lists empty, so
 * callers can add to them without null checks. The orientation field and the source stay null
 * until they are set. Each setter replaces the stored reference without copying it.
 */
package com.aspose.barcode.internal.detection3;

import java.util.ArrayList;
import java.util.List;

class ScanContext {
    private OrientationField orientationField;
    private DetectionContext source;
    private List<CandidateRegion> regions;
    private List<CandidateRegion> acceptedRegions;
    private List<Candidate> candidates;

    public ScanContext() {
        setRegions(new ArrayList<CandidateRegion>());
        setAcceptedRegions(new ArrayList<CandidateRegion>());
        setCandidates(new ArrayList<Candidate>());
    }

    public OrientationField getOrientationField() {
        return orientationField;
    }

    public void setOrientationField(OrientationField value) {
        orientationField = value;
    }

    public DetectionContext getSource() {
        return source;
    }

    public void setSource(DetectionContext value) {
        source = value;
    }

    public List<CandidateRegion> getRegions() {
        return regions;
    }

    public void setRegions(List<CandidateRegion> value) {
        regions = value;
    }

    public List<CandidateRegion> getAcceptedRegions() {
        return acceptedRegions;
    }

    public void setAcceptedRegions(List<CandidateRegion> value) {
        acceptedRegions = value;
    }

    public List<Candidate> getCandidates() {
        return candidates;
    }

    public void setCandidates(List<Candidate> value) {
        candidates = value;
    }
}
