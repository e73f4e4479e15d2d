package com.aspose.barcode.internal.annotations;

/**
 * Marks a member that implements an interface member explicitly.
 */
public @interface ExplicitMember {
}
