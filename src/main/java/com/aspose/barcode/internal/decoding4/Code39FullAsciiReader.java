/*
 * Builds on the Code 39 decode step. The parent produces a context with plain Code 39 text, and
 * decode rewrites that text through fromFullAscii, then relabels the result as Code 39 Full ASCII.
 * A result is kept only when the rewrite shortened the text, because each expanded shift pair
 * turns two characters into one.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.DecodeType;

/**
 * Decoder for Code 39 Full ASCII: decodes as Code 39, then turns each shift pair ($, %, / or +
 * and a letter) back into its ASCII character. A symbol with no shift pair is left to Code 39.
 */
class Code39FullAsciiReader extends Code39Reader {
    @Override
    public BarcodeDecoder newInstance() {
        return new Code39FullAsciiReader();
    }

    @Override
    public DecodeContext decode(Integer[] values, BaseDecodeType usedTypes, ScanSettings settings) {
        DecodeContext context = super.decode(values, usedTypes, settings);
        if (null == context)
            return null;
        String text = fromFullAscii(context.text);
        // Equal length means no pair was expanded. For example, "CODE" stays 4 chars, while
        // "+C+O+D+E" shrinks from 8 to 4 as "code".
        if (null == text || text.length() == context.text.length())
            return null;
        // The parent's context object is changed in place and returned.
        context.type = DecodeType.CODE_39_FULL_ASCII;
        context.text = text;
        return context;
    }

    /** Returns null when a shift character is not followed by a letter it can shift. */
    private static String fromFullAscii(String data) {
        StringBuilder ret = new StringBuilder();
        for (int i = 0; i < data.length(); i++) {
            char c = data.charAt(i);
            if ("$%/+".indexOf(c) < 0) {
                ret.append(c);
                continue;
            }
            if (i + 1 >= data.length())
                return null;
            char n = data.charAt(++i);
            if (n < 'A' || n > 'Z')
                return null;
            switch (c) {
                // $A..$Z give chars 1..26.
                case '$': ret.append((char) (n - 'A' + 1)); break;
                // +A gives 'a' (65 + 32 = 97).
                case '+': ret.append((char) (n + 32)); break;
                // /A../O give '!'..'/' (33..47) and /Z gives ':'; /P to /Y are rejected.
                case '/':
                    if (n <= 'O')
                        ret.append((char) ('!' + n - 'A'));
                    else if (n == 'Z')
                        ret.append(':');
                    else
                        return null;
                    break;
                // Reached only for '%': %A..%E give 27..31, %F..%J give ';'..'?', %K..%O give
                // '['..'_', %P..%T give '{' up to 127, %U gives 0, %V gives '@', %W gives '`', and
                // %X..%Z give 127.
                default:
                    if (n <= 'E')
                        ret.append((char) (27 + n - 'A'));
                    else if (n <= 'J')
                        ret.append((char) (';' + n - 'F'));
                    else if (n <= 'O')
                        ret.append((char) ('[' + n - 'K'));
                    else if (n <= 'T')
                        ret.append((char) ('{' + n - 'P'));
                    else if (n == 'U')
                        ret.append((char) 0);
                    else if (n == 'V')
                        ret.append('@');
                    else if (n == 'W')
                        ret.append('`');
                    else
                        ret.append((char) 127);
                    break;
            }
        }
        return ret.toString();
    }
}
