/*
 * Integer enumeration of hash algorithms registered with EnumBase: Md5 is 0, None is 1 and Sha1 is
 * 2, so here None is not the zero value as it is in CompressionMethod.
 */
package com.aspose.barcode.internal.codec2;

import com.aspose.barcode.internal.arrays.AnnotationMarker;
import com.aspose.barcode.internal.arrays.EnumBase;

@AnnotationMarker
public final class HashAlgorithm extends EnumBase {
    public static final int MD5 = 0;
    public static final int NONE = 1;
    public static final int SHA1 = 2;

    private HashAlgorithm() {
    }

    static {
        EnumBase.register(new EnumBase.EnumRegistration(HashAlgorithm.class, Integer.class) {{
                this.addValue("Md5", 0L);
                this.addValue("None", 1L);
                this.addValue("Sha1", 2L);
            }});
    }
}
