/*
 * Serializer configuration read from a "serializer" element, with fields mapped to attributes,
 * elements and arrays, including lists of reader and writer hooks. selectHooks picks the reader or
 * writer hook list from option bits. filterHooks then keeps the entries that match a hook type, a
 * placement kind, a type, a member name and the type's attributes.
 */
package com.aspose.barcode.internal.serialization3;

import com.aspose.barcode.internal.arrays.SystemType;

@TypeInfo(name = "serializer")
class SerializerConfig {

    @MemberInfo(name = "class", isAttribute = true)
    public String className;

    @MemberInfo(name = "assembly", isAttribute = true)
    public String assemblyName;

    @MemberInfo(name = "reader")
    public String readerName;
    @MemberInfo(name = "writer")
    public String writerName;
    @MemberInfo(name = "baseSerializer")
    public String baseSerializer;
    @MemberInfo(name = "implementation")
    public String implementation;
    @MemberInfo(name = "noreader")
    public boolean noReader;
    @MemberInfo(name = "nowriter")
    public boolean noWriter;
    @MemberInfo(name = "generateAsInternal")
    public boolean generateAsInternal;
    @MemberInfo(name = "namespace")
    public String namespaceName;
    @XmlArrayInfo(elementName = "namespaceImports")
    @com.aspose.barcode.internal.serialization.XmlArrayItem(elementName = "namespaceImport")
    public String[] namespaceImports;
    /**
     * Defaults to 1, the bit that makes selectHooks choose reader hooks.
     */
    @com.aspose.barcode.internal.asyncops.Sample(intValue = 1, type = DefaultSerializer.class)
    public int options = 1;
    @MemberInfo(name = "outFileName")
    public String outFileName;

    @XmlArrayInfo(elementName = "readerHooks")
    public HookDefinition[] readerHooks;
    @XmlArrayInfo(elementName = "writerHooks")
    public HookDefinition[] writerHooks;


    /**
     * Bit 1 selects reader hooks and is tested first, so 3 also picks readers; bit 2 alone picks
     * writer hooks, and options with neither bit throw.
     */
    public com.aspose.barcode.internal.collections.ObjectList selectHooks(int target, int options, int hookType, SystemType type, String name) {
        if ((options & 1) != 0)
            return filterHooks(readerHooks, target, hookType, type, name);
        if ((options & 2) != 0)
            return filterHooks(writerHooks, target, hookType, type, name);
        throw new com.aspose.barcode.internal.exceptions3.RuntimeSystemException("INTERNAL ERROR");
    }

    private com.aspose.barcode.internal.collections.ObjectList filterHooks(HookDefinition[] entries, int targetCommand,
                                                     int havingEntry, SystemType type, String name)
    {
        com.aspose.barcode.internal.collections.ObjectList rv = new com.aspose.barcode.internal.collections.ObjectList();
        // With no hooks of that kind the result is an empty list, not null.
        if (entries == null)
            return rv;

        for (HookDefinition entry : entries)
        {
            // A havingEntry of 0, 1 or 2 requires a non-empty insertBefore, insertAfter or replace
            // respectively; any other value skips this check.
            if (havingEntry == 0 && (entry.insertBefore == null || "".equals(entry.insertBefore)))
                continue;
            if (havingEntry == 1 && (entry.insertAfter == null || "".equals(entry.insertAfter)))
                continue;
            if (havingEntry == 2 && (entry.replace == null || "".equals(entry.replace)))
                continue;


            if (entry.hookType != targetCommand)
                continue;

            if (entry.select != null)
            {
                // A selector's non-empty type name must match the type's full name, and a
                // non-empty member name must match name; empty or null selector fields match
                // anything.
                if ((entry.select.typeName != null && !"".equals(entry.select.typeName) && !com.aspose.barcode.internal.arrays.StringUtil.equalsValue(entry.select.typeName, type.getFullName()))
                    || (entry.select.typeMember != null && !"".equals(entry.select.typeMember) && !com.aspose.barcode.internal.arrays.StringUtil.equalsValue(entry.select.typeMember, name)))
                    continue;

                // When attribute names are listed, one of the type's custom attributes, inherited
                // ones included, must have its type's full name in the list.
                if (entry.select.typeAttributes != null && entry.select.typeAttributes.length > 0)
                {
                    boolean found = false;
                    for (Object attribute : type.getCustomAttributes(true))
                    {
                        if (com.aspose.barcode.internal.arrays.SystemArray.indexOf(entry.select.typeAttributes, com.aspose.barcode.internal.arrays.TypeUtils.getTypeOf(attribute).getFullName(), 0, entry.select.typeAttributes.length) != -1)
                        {
                            found = true;
                            break;
                        }
                    }
                    if (!found)
                        continue;
                }
            }

            // Matches keep the order of the source array.
            rv.add(entry);
        }
        return rv;
    }

}
