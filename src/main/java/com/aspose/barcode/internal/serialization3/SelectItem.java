/*
 * Annotated data holder serialized under the name "select", with a type name, type attributes and
 * a type member.
 */
package com.aspose.barcode.internal.serialization3;

@TypeInfo(name = "select")
class SelectItem {
    @MemberInfo(name = "typeName")
    public String typeName;
    @MemberInfo(name = "typeAttribute")
    public String[] typeAttributes;
    @MemberInfo(name = "typeMember")
    public String typeMember;
}
