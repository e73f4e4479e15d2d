/*
 * Lists the signature algorithm codes as int constants and registers the same names and values
 * with EnumBase.
 */
package com.aspose.barcode.internal.tls;

import com.aspose.barcode.internal.arrays.AnnotationMarker;
import com.aspose.barcode.internal.arrays.EnumBase;

/**
  Signature algorithms
 */
@AnnotationMarker
public final class SignatureAlgorithm extends EnumBase
{
    static
    {
        EnumBase.register(new EnumRegistration(SignatureAlgorithm.class, Integer.class)
            {{
                 add("RSA", 1L);
                 add("DSS", 2L);
                 add("RSAFixed", 3L);
                 add("DSSFixed", 4L);
                 // Unknown is registered with the same value as UNKNOWN, 0xFF, which is 255 as an
                 // int.
                 add("Unknown", 0XFF);
            }});
    }
    private SignatureAlgorithm()
    {
    }

    public static final int RSA = 1;
    public static final int DSS = 2;
    public static final int RSA_FIXED = 3;
    public static final int DSS_FIXED = 4;
    public static final int UNKNOWN = 0XFF;
}
