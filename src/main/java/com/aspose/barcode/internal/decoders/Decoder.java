/*
 * Contract for one parsing strategy: extend objectListArr[0] with the decoded entries and return
 * whether parsing succeeded.
 */
package com.aspose.barcode.internal.decoders;

import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.tiff6.TiffDataType;

interface Decoder {
    boolean decode(byte[] bArr, boolean z, ObjectList<TiffDataType>[] objectListArr);
}
