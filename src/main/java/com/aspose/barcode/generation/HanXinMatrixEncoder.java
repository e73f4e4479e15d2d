/*
 * Turns codetext into a Han Xin module matrix and renders it as text. The constructor copies
 * encode mode, error level, version and mask pattern from the parameter object. encode validates
 * the codetext, hands those settings to the bitstream encoder, and writes each matrix row as one
 * line of '0' and '1' characters ended by a newline.
 */
package com.aspose.barcode.generation;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.bitstream.HanXinEncoder2;
import com.aspose.barcode.internal.encoders.BarcodeEncoder;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.parameters.HanXinParameters2;
import com.aspose.barcode.internal.util.BitUtil;

public class HanXinMatrixEncoder extends BarcodeEncoder
{
    /**
     * These defaults are always replaced by the constructor with the values from the parameter
     * object.
     */
    protected HanXinEncodeMode encodeMode = HanXinEncodeMode.AUTO;
    protected HanXinErrorLevel errorLevel = HanXinErrorLevel.L1;
    protected HanXinVersion version = HanXinVersion.AUTO;
    protected int maskPattern;

    public HanXinMatrixEncoder(HanXinParameters2 p)
    {
        super(p);
        this.encodeMode = p.getEncodeMode();
        this.errorLevel = p.getErrorLevel();
        this.version = p.getVersion();
        this.maskPattern = p.getMaskPattern();
    }

    @Override
    public String encode(String codeText)
    {
        validateCodetext(codeText);
        StringBuilder sb = new StringBuilder();
        String text = codeText;
        // The flag is true for a HanXinExtendedEncoder instance, so that subclass runs this same
        // method and differs only by the flag passed on.
        boolean isExtended = BitUtil.isInstance(this, HanXinExtendedEncoder.class);
        ByteBitmap2 hb2 = HanXinEncoder2.encodeWithOptions(text, encodeMode, errorLevel, version,
              maskPattern, isExtended);
        // one text line per matrix row: '0' for an empty module, '1' otherwise
        for (int y = 0; y < hb2.height; y++)
        {
            for (int x = 0; x < hb2.height; x++)
            {
                // The cell is masked to its low byte, so any non-zero value gives '1'; a 2x2
                // matrix with row cells 0,5 and 1,0 yields "01\n10\n".
                if (0 == (hb2.getCell(x, y) & 0xff))
                    sb.append('0');
                else
                    sb.append('1');
            }
            sb.append('\n');
        }
        return sb.toString();
    }
}
