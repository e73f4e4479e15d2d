/*
 * Drops non-2D results whose text is empty, keeps every 2D result whatever its text, and keeps the
 * input order; getHints().isCancelled(true) is called once per result before it is checked.
 */
package com.aspose.barcode.internal.postprocess;

import com.aspose.barcode.internal.decode2.DecodeResult;
import com.aspose.barcode.internal.decoding.DecodeStage;
import com.aspose.barcode.internal.decoding.DecodeTypeChecks;

import java.util.ArrayList;
import java.util.List;

public class NonEmptyFilter extends DecodeStage
{
    @Override
    public List<DecodeResult> filter(List<DecodeResult> data)
    {
        List<DecodeResult> output = new ArrayList<DecodeResult>();
        for (int i = 0; i < data.size(); ++i)
        {
            {
                getHints().isCancelled(true);
                DecodeResult result = data.get(i);
                if (DecodeTypeChecks.isTwoDimensional(result.type))
                {
                    output.add(result);
                }
                else if (result.value.length() > 0)
                {
                    output.add(result);
                }
            }
        }
        return output;
    }
}
