/*
 * Turns the segment list inherited from ExtCodetextBuilder into one extended codetext string, in
 * list order. ECI segments become a backslash, the number formatted with "D6", then the text. A
 * plain segment that directly follows an ECI segment is first prefixed with eciEscape(3), so the
 * encoding switches back. The only state is the inherited segments list, filled by the add
 * methods.
 */
package com.aspose.barcode.generation;

import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.util.BitUtil;

public class MaxiCodeExtCodetextBuilder extends ExtCodetextBuilder {

    String renderPlain( ExtCodetextBuilder.Segment segment, boolean isAfterEci) {
        // Casts directly, so any other segment type throws. getExtendedCodetext passes only
        // PlainSegment instances here.
        PlainSegment plainSegment = (PlainSegment) segment;
        String result = "";
        // For example, segments ECI(26,"a") then plain "b" yield the ECI part for "a" followed by
        // "\000003b".
        if (isAfterEci) {
            result += eciEscape(3);
        }
        result += plainSegment.text;
        return result;
    }

    String renderEci( ExtCodetextBuilder.Segment segment) {
        EciSegment eciSegment = BitUtil.cast(segment, EciSegment.class );
        return "\\" + Int32Utils.formatInt(eciSegment.eciEncoding, "D6") + eciSegment.text;
    }

    @Override
    public String getExtendedCodetext() {
        StringBuilder extCodetext = new StringBuilder();
        for (int k = 0; k < segments.size(); ++k) {
            // isPlainAfterEci is true only when segment k is plain and segment k-1 is an ECI
            // segment. It is false for k = 0.
            boolean afterEci = isPlainAfterEci(k);

            if (segments.get(k) instanceof PlainSegment) {
                extCodetext.append(renderPlain(segments.get(k), afterEci));
            }
            if (segments.get(k) instanceof EciSegment) {
                extCodetext.append(renderEci(segments.get(k)));
            }
        }
        return extCodetext.toString();
    }
}
