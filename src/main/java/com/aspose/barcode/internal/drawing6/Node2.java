/*
 * Record subtype with no members of its own; Metrics2 and Shape2 extend it, and Wrapper2 holds
 * one.
 */
package com.aspose.barcode.internal.drawing6;

public class Node2 extends Record {
}
