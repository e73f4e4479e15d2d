package com.aspose.barcode.internal.serialization3;

/**
 * Owner of schema nodes: a type mapping whose members are described by SchemaNodeInfo.
 */
abstract class SchemaContainer {
    /**
     * Protected, so only subclasses create containers.
     */
    protected SchemaContainer() {
    }
}
