/*
 * Copies the outcome of one Matcher.find into groups: the match itself, then group 0 and each
 * capture group in order.
 */
package com.aspose.barcode.internal.regex;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

/**
 * The result of one search: the whole match is group 0 of getGroups.
 */
public final class Match extends Group {
    private final List<Group> groups = new ArrayList<Group>();

    Match(Matcher m, boolean found) {
        super(found ? m.group() : "", found ? m.start() : 0, found);
        for (int i = 0; found && i <= m.groupCount(); i++)
            groups.add(m.group(i) == null ? new Group("", 0, false) : new Group(m.group(i), m.start(i), true));
        // With no match, getGroups holds only this failed match, so index 0 always exists.
        if (!found)
            groups.add(this);
    }

    public List<Group> getGroups() {
        return groups;
    }
}
