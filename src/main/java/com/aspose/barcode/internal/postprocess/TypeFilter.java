/*
 * Keeps, in input order, only results whose type is covered by the requested decode types
 * according to containsAny.
 */
package com.aspose.barcode.internal.postprocess;

import com.aspose.barcode.internal.decode2.DecodeResult;
import com.aspose.barcode.internal.decoding.DecodeStage;

import java.util.ArrayList;
import java.util.List;

public class TypeFilter extends DecodeStage
{
    @Override
    public List<DecodeResult> filter(List<DecodeResult> data)
    {
        List<DecodeResult> output = new ArrayList<DecodeResult>();
        {
            // Called once for the whole list, not per result.
            getHints().isCancelled(true);
            for (int i = 0; i < data.size(); ++i)
            {
                if (getOptions().decodeTypes.containsAny(data.get(i).type))
                {
                    output.add(data.get(i));
                }
            }
        }
        return output;
    }
}
