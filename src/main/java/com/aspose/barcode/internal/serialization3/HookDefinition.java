package com.aspose.barcode.internal.serialization3;

/**
 * Code hook of a serializer configuration: where it goes (before, after or instead of a member's
 * code) and the members it is selected for.
 */
@TypeInfo(name = "hook")
class HookDefinition {
    /**
     * The only member stored as an XML attribute; the others are child elements.
     */
    @MemberInfo(name = "type", isAttribute = true)
    public int hookType;
    @MemberInfo(name = "select")
    public SelectItem select;
    /**
     * Code placed before the selected members' code; insertAfter and replace place it after or
     * instead.
     */
    @MemberInfo(name = "insertBefore")
    public String insertBefore;
    @MemberInfo(name = "insertAfter")
    public String insertAfter;
    @MemberInfo(name = "replace")
    public String replace;
}
