package com.aspose.barcode.internal.xpath;

/**
 * Node of a parsed XPath expression. getType: 0 axis, 1 operator, 2 filter, 3 constant, 4 function,
 * 5 group, 6 root, 7 variable; getKind is the value type it yields.
 */
public abstract class Constant {
    public abstract int getType();

    public abstract int getKind();
}
