package com.aspose.barcode.internal.detection7;

/**
 * The data a traversal candidate carries.
 */
class CandidateData
{
}
