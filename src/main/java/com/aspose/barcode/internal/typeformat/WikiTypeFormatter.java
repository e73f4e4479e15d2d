/*
 * Adds wiki-style markup to DefaultTypeFormatter output by overriding two hooks: class names are
 * wrapped in +* and *+, and member names in a bold colour tag chosen by member kind.
 */
package com.aspose.barcode.internal.typeformat;

import com.aspose.barcode.internal.arrays.StringUtil;

public class WikiTypeFormatter extends DefaultTypeFormatter {
    @Override
    public String formatName(String name) {
        return StringUtil.format("+*{0}*+", new Object[]{name});
    }

    @Override
    public String formatMemberName(String name, MemberKind memberKind) {
        String color = null;
        // All three MemberKind values are covered, so color stays null only if a new kind is
        // added.
        switch (memberKind) {
            case Ctor:
                color = "teal";
                break;
            case Field:
                color = "olive";
                break;
            case Method:
                color = "navy";
                break;
            default:
                break;
        }
        return StringUtil.format("*{{color:{0}}}{1}{{color}}*", new Object[]{color, name});
    }
}
