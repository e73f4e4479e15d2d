/*
 * Contract for any producer that can return a list of detection candidates.
 */
package com.aspose.barcode.internal.detection3;

import java.util.List;

public interface CandidateSource {
    List<Candidate> getCandidates();
}
