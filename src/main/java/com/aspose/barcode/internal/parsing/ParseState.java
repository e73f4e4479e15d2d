package com.aspose.barcode.internal.parsing;

/**
 * State of a parse that matchers inspect.
 */
public class ParseState {
}
