package com.aspose.barcode.internal.reflection;

/**
 * Marks which arguments of a member lookup are passed by reference. Java passes none that way,
 * so lookups take it only to keep their signatures.
 */
public final class ParameterModifier {
}
