/*
 * Describes one node of a serialization schema: its name, namespace, order, length, XML type,
 * value and the container it sits in, plus an optional link to a schema document. Without that
 * link the node counts as a root, its schema namespace is the XML Schema namespace and its type
 * name comes from its XML type; with the link, both come from the document. Equality covers name,
 * namespace, order, type, nullability and value, while the hash covers only name, namespace and
 * order.
 */
package com.aspose.barcode.internal.serialization3;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.exceptions3.RuntimeSystemException;

class SchemaNodeInfo {
    private String name;
    private String namespace = "";
    private int order;
    private SchemaContainer parent;
    private Object value;
    private boolean nullable;
    private int length;
    private SchemaDocument schema;
    private XmlType type;
    private boolean enabled = true;
    /**
     * Starts at -1 until setNameIndex stores an index.
     */
    private int nameIndex = -1;

    public SchemaNodeInfo(SchemaContainer parent, XmlType type) {
        this.parent = parent;
        this.type = type;
        // Only a type that both can be null and is marked nillable makes the node nullable;
        // otherwise it stays false until setNullable changes it.
        if (type.canBeNull() && type.isNillable())
            this.nullable = true;
    }


    public XmlType getType() {
        return type;
    }

    public void setType(XmlType type) {
        this.type = type;
    }


    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }


    //--- information about field name

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public String getSchemaNamespace() {
        return (schema == null ? "http://www.w3.org/2001/XMLSchema" : schema.getNamespace());
    }

    public String getTypeName() {
        return (schema == null ? getType().getName() : schema.getName());
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }


    //--- schema info

    public SchemaDocument getSchema() {
        return schema;
    }

    public void setSchema(SchemaDocument schema) {
        this.schema = schema;
    }

    public boolean isNullable() {
        return nullable;
    }

    public void setNullable(boolean nullable) {
        this.nullable = nullable;
    }

    boolean isRoot() {
        return schema == null;
    }

    public SchemaContainer getParent() {
        return parent;
    }

    public void setParent(SchemaContainer parent) {
        this.parent = parent;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    /**
     * False with no linked schema document; otherwise the document decides.
     */
    public boolean isDefinedInSchema() {
        if (this.schema != null)
            return this.schema.isDefined();

        return false;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean value) {
        this.enabled = value;
    }


    public boolean isText() {
        return "<text>".equals(getName());
    }

    /**
     * Callers must pass true, or this throws; the node is then named with the "<text>" marker that
     * isText checks, in the empty namespace.
     */
    public void markAsText(boolean ignore) {
        if (!ignore)
            throw new RuntimeSystemException("INTERNAL ERROR; someone wrote unexpected code in sys.xml");
        setName("<text>");
        setNamespace(StringUtil.empty);
    }

    /**
     * True when the node's name, not its namespace, is the empty string, as markAsUnnamed leaves
     * it.
     */
    public boolean isDefaultNamespace() {
        return StringUtil.equalsValue(getName(), StringUtil.empty);
    }

    public void markAsUnnamed(boolean ignore) {
        if (!ignore)
            throw new RuntimeSystemException("INTERNAL ERROR; someone wrote unexpected code in sys.xml");
        setName(StringUtil.empty);
        setNamespace(StringUtil.empty);
    }


    public int getNameIndex() {
        return this.nameIndex;
    }

    public void setNameIndex(int nameIndex) {
        this.nameIndex = nameIndex;
    }


    @Override
    public boolean equals(Object o) {
        if (o == null)
            return false;
        SchemaNodeInfo other = (SchemaNodeInfo) o;

        // Compares name, type name, namespace, order, type by reference and nullability, in that
        // order; enabled, length, parent, schema and name index are not compared.
        if (!StringUtil.equalsValue(this.name, other.name))
            return false;
        if (!StringUtil.equalsValue(this.type.getName(), other.type.getName()))
            return false;
        if (!StringUtil.equalsValue(this.namespace, other.namespace))
            return false;
        if (this.order != other.order)
            return false;
        if (this.type != other.type)
            return false;

        if (this.nullable != other.nullable)
            return false;
        if (this.value != null && this.value.equals(other.value) == false)
            return false;
        if (this.value != other.value)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Mixes name and namespace, each null giving 0, then adds order: name "a", namespace ""
        // and order 2 give 31*(31*97+0)+2 = 93219.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (namespace != null ? namespace.hashCode() : 0);
        result = 31 * result + order;
        return result;
    }
}
