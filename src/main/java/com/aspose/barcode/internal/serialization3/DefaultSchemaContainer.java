/*
 * Concrete SchemaContainer subclass whose constructor only delegates to the base constructor.
 */
package com.aspose.barcode.internal.serialization3;

class DefaultSchemaContainer extends SchemaContainer {
    public DefaultSchemaContainer() {
        super();
    }
}
