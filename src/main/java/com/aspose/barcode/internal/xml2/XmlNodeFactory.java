/*
 * Declares a deprecated, rank-1 factory that opens a ByteStream for a given Uri.
 */
package com.aspose.barcode.internal.xml2;

import com.aspose.barcode.internal.asyncops.Rank;
import com.aspose.barcode.internal.arrays.Uri;
import com.aspose.barcode.internal.nnt.ByteStream;

@Deprecated
@Rank(rank = 1)
public interface XmlNodeFactory {
    /**
     * Creates ByteStream from specified URI value.
     */
    @Rank(rank = 1)
    @Deprecated
    ByteStream create(Uri uri);
}
