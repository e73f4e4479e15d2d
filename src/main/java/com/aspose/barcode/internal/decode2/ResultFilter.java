/*
 * Filter applied to a list of decode results, returning the results it keeps.
 */
package com.aspose.barcode.internal.decode2;

import java.util.List;

public interface ResultFilter {
    List<DecodeResult> filterResults(List<DecodeResult> list);
}
