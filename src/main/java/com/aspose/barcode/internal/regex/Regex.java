package com.aspose.barcode.internal.regex;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A compiled regular expression. Options are the .NET flags: 1 ignore case, 2 multiline,
 * 16 single line (dot matches newline), 32 ignore pattern whitespace.
 */
public final class Regex {
    private final Pattern pattern;

    public Regex(String pattern) {
        this(pattern, 0);
    }

    public Regex(String pattern, int options) {
        // Ignore case adds UNICODE_CASE so folding covers non-ASCII letters too. Option bits other
        // than 1, 2, 16 and 32 are ignored.
        int flags = ((options & 1) != 0 ? Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE : 0)
                | ((options & 2) != 0 ? Pattern.MULTILINE : 0) | ((options & 16) != 0 ? Pattern.DOTALL : 0)
                | ((options & 32) != 0 ? Pattern.COMMENTS : 0);
        this.pattern = Pattern.compile(pattern, flags);
    }

    /**
     * The first match, or an unsuccessful Match when there is none.
     */
    public Match match(String input) {
        Matcher m = pattern.matcher(input);
        // find() runs before the constructor reads the matcher, so start() and group() refer to
        // this search.
        return new Match(m, m.find());
    }

    /**
     * The pattern is compiled with no options on every call. Each find resumes after the previous
     * match, so the matches never overlap.
     */
    public static MatchCollection matches(String input, String pattern) {
        Matcher m = Pattern.compile(pattern).matcher(input);
        MatchCollection result = new MatchCollection();
        while (m.find())
            result.add(new Match(m, true));
        return result;
    }
}
