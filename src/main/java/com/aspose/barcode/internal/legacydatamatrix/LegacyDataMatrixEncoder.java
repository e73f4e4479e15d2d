package com.aspose.barcode.internal.legacydatamatrix;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.generation.DataMatrixEccType;
import com.aspose.barcode.generation.DataMatrixEncodeMode;
import com.aspose.barcode.generation.DataMatrixVersion;
import com.aspose.barcode.internal.arrays.StringUtil;

/**
 * Data Matrix ECC 000 to 140 symbols. Their convolutional codes and module placement tables are
 * not held by this library, so these symbols cannot be built.
 */
public class LegacyDataMatrixEncoder
{
    /**
     * Always throws BarCodeException naming the ECC type; text, encode mode and version are never
     * read.
     */
    public String encode(String text, DataMatrixEccType eccType, DataMatrixEncodeMode encodeMode, DataMatrixVersion version)
    {
        throw new BarCodeException(StringUtil.format("Data Matrix {0} is not supported.", new Object[]{eccType}));
    }
}
