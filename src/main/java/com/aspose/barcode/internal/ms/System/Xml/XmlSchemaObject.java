/*
 * Base for schema objects that holds a source position (line, column and URI), a line-info object
 * and an owning schema set. It also carries a compiled flag, a compile counter and two AssemblyRef
 * identifiers, item and schema.
 */
package com.aspose.barcode.internal.ms.System.Xml;

import com.aspose.barcode.internal.arrays.AssemblyRef;
import com.aspose.barcode.internal.schema.SchemaSet;

public abstract class XmlSchemaObject {
    private int line;
    private int column;
    private String sourceUri;

    private XmlLineInfo lineInfo;
    SchemaSet owner;
    boolean isCompiled = false;
    int compileCount = 0;
    AssemblyRef itemId = new AssemblyRef();
    AssemblyRef schemaId = new AssemblyRef();

    protected XmlSchemaObject()
    {
        this.lineInfo = new XmlLineInfo();
        this.owner = null;
        // itemId receives AssemblyRef.EMPTY through copyTo, while schemaId keeps the value from
        // its own initializer.
        AssemblyRef.EMPTY.copyTo(itemId);
    }

    public int getLine() {
        return line;
    }

    public int getColumn() {
        return column;
    }

    public String getSourceUri() {
        return sourceUri;
    }
}
