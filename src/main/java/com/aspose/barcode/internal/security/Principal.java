package com.aspose.barcode.internal.security;

/**
 * A user: the identity, and the roles it is in.
 */
public interface Principal
{
    Object getIdentity();

    /**
     * True when the identity holds the named role.
     */
    boolean isInRole(String role);
}
