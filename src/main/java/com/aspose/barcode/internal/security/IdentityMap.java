package com.aspose.barcode.internal.security;

import java.util.ArrayList;

/**
 * A collection of identity references.
 */
public class IdentityMap extends ArrayList<Object> {
}
