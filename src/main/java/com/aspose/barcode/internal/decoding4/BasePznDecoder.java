package com.aspose.barcode.internal.decoding4;

/**
 * Base for decoders of Code 39 based symbols whose data is read in Code 39 Full ASCII: a shift
 * char ($, %, / or +) and a letter stand for one ASCII char.
 */
abstract class BasePznDecoder extends BarcodeDecoder
{
    /**
     * Returns the data with each shift pair replaced by its ASCII char, or null when a pair is not
     * valid Full ASCII.
     */
    protected String normalizeCode(String code)
    {
        // Each shift pair yields one char, so the result is never longer than code.
        StringBuilder sb = new StringBuilder(code.length());
        for (int i = 0; i < code.length(); i++)
        {
            char c = code.charAt(i);
            if ('$' != c && '%' != c && '/' != c && '+' != c)
            {
                sb.append(c);
                continue;
            }
            // A shift char in last place has no letter to shift, so the whole code is rejected.
            if (i + 1 >= code.length())
                return null;
            // The pre-increment consumes the letter, so the loop goes on after the pair.
            char n = code.charAt(++i);
            if (n < 'A' || n > 'Z')
                return null;
            switch (c)
            {
            case '$':
                // $A gives char 1 and $Z gives char 26.
                sb.append((char) (n - 'A' + 1));
                break;
            case '+':
                // +A gives 'a', since 65 + 32 = 97.
                sb.append((char) (n + 32));
                break;
            case '/':
                // /A gives '!' and /O gives '/' (33 + 14 = 47); /P to /Y are rejected.
                if (n <= 'O')
                    sb.append((char) ('!' + n - 'A'));
                else if ('Z' == n)
                    sb.append(':');
                else
                    return null;
                break;
            default:
                // %A gives char 27, %F gives ';' and %K gives '['; %X to %Z all give char 127.
                if (n <= 'E')
                    sb.append((char) (27 + n - 'A'));
                else if (n <= 'J')
                    sb.append((char) (';' + n - 'F'));
                else if (n <= 'O')
                    sb.append((char) ('[' + n - 'K'));
                else if (n <= 'T')
                    sb.append((char) ('{' + n - 'P'));
                else if ('U' == n)
                    sb.append((char) 0);
                else if ('V' == n)
                    sb.append('@');
                else if ('W' == n)
                    sb.append('`');
                else
                    sb.append((char) 127);
                break;
            }
        }
        return sb.toString();
    }
}
