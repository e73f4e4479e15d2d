/*
 * Qualified Dublin Core element names, each built once at class load by joining the "dc" prefix
 * with ":" and the local name, so title is "dc:title". DublinCoreMetadata passes these as property
 * keys; contributor and date equal the two names its termIndex recognizes. The prefix is written
 * literally here, in NamespacePrefix and in the schema constructor, so a change to it must be made
 * in all three places.
 */
package com.aspose.barcode.internal.dublincore;

import com.aspose.barcode.internal.arrays.StringUtil;

class ElementNames {
    public static final String title = StringUtil.concatAll(new String[]{"dc", ":title"});
    public static final String contributor = StringUtil.concatAll(new String[]{"dc", ":contributor"});
    public static final String coverage = StringUtil.concatAll(new String[]{"dc", ":coverage"});
    public static final String creator = StringUtil.concatAll(new String[]{"dc", ":creator"});
    public static final String date = StringUtil.concatAll(new String[]{"dc", ":date"});
    public static final String description = StringUtil.concatAll(new String[]{"dc", ":description"});
    public static final String format = StringUtil.concatAll(new String[]{"dc", ":format"});
    public static final String identifier = StringUtil.concatAll(new String[]{"dc", ":identifier"});
    public static final String language = StringUtil.concatAll(new String[]{"dc", ":language"});
    public static final String publisher = StringUtil.concatAll(new String[]{"dc", ":publisher"});
    public static final String relation = StringUtil.concatAll(new String[]{"dc", ":relation"});
    public static final String rights = StringUtil.concatAll(new String[]{"dc", ":rights"});
    public static final String source = StringUtil.concatAll(new String[]{"dc", ":source"});
    public static final String subject = StringUtil.concatAll(new String[]{"dc", ":subject"});
    public static final String type = StringUtil.concatAll(new String[]{"dc", ":type"});
}
