package com.aspose.barcode.internal.xmp6;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PropertySchemaTest {
    @Test
    public void serializeWritesOneElementPerProperty() {
        PropertySchema schema = XmpSchemaFactory.createSchema("my", "http://example.com/my/", false);
        schema.setProperty("my:title", "Hello");
        schema.setProperty("my:note", "a < b");

        assertEquals("\n<my:title>Hello</my:title>\n<my:note>a &lt; b</my:note>", schema.serialize());
    }
}
