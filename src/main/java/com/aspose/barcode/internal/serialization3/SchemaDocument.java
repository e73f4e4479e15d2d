package com.aspose.barcode.internal.serialization3;

/**
 * Schema type a node is declared by: its name, target namespace, and whether a schema defines it.
 */
class SchemaDocument {
    private final String name;
    private final String namespace;
    /**
     * All three values are fixed at construction.
     */
    private final boolean defined;

    SchemaDocument(String name, String namespace, boolean defined) {
        this.name = name;
        this.namespace = namespace;
        this.defined = defined;
    }

    public String getName() {
        return name;
    }

    public String getNamespace() {
        return namespace;
    }

    /**
     * True when a schema defines the type this node is declared by.
     */
    public boolean isDefined() {
        return defined;
    }
}
