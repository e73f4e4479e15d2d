/*
 * Checks the XMP text a PropertySchema from XmpSchemaFactory produces. serialize writes each
 * property as an element on its own line, in the order set, with XML-escaped text.
 * buildNamespaceDeclarations writes each registered namespace as an xmlns attribute preceded by a
 * space.
 */
package com.aspose.barcode.internal.xmp6;

import static org.junit.Assert.assertEquals;

import com.aspose.barcode.internal.values.StringValue;

import org.junit.Test;

public class PropertySchemaTest {
    @Test
    public void serializeWritesOneElementPerProperty() {
        PropertySchema schema = XmpSchemaFactory.createSchema("my", "http://example.com/my/", false);
        schema.setProperty("my:title", "Hello");
        schema.setProperty("my:note", "a < b");

        // Each element is preceded by a newline, and the '<' in the value becomes &lt;.
        assertEquals("\n<my:title>Hello</my:title>\n<my:note>a &lt; b</my:note>", schema.serialize());
    }

    @Test
    public void namespaceDeclarationsAreSeparatedBySpaces() {
        PropertySchema schema = XmpSchemaFactory.createSchema("my", "http://example.com/my/", false);
        schema.registerNamespace("a", "http://example.com/a/");
        schema.registerNamespace("b", "http://example.com/b/");

        assertEquals(" xmlns:a=\"http://example.com/a/\" xmlns:b=\"http://example.com/b/\"",
                schema.buildNamespaceDeclarations());
    }

    @Test
    public void stringValueTextIsEscaped() {
        PropertySchema schema = XmpSchemaFactory.createSchema("my", "http://example.com/my/", false);
        schema.setValue("my:album", new StringValue("Rock & Roll"));

        // StringValue text goes through the same escaping, so '&' becomes &amp;.
        assertEquals("\n<my:album>Rock &amp; Roll</my:album>", schema.serialize());
    }
}
