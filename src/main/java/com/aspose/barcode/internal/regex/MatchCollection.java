package com.aspose.barcode.internal.regex;

import java.util.ArrayList;

/**
 * All successive non-overlapping matches in an input, in order.
 */
public final class MatchCollection extends ArrayList<Match> {
}
