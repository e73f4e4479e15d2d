package com.aspose.barcode.internal.security;

/**
 * A principal made of an identity and a fixed list of role names.
 */
public class GenericPrincipal implements Principal
{
    private final Object identity;
    private final String[] roles;

    public GenericPrincipal(Object identity, String[] roles)
    {
        if (identity == null)
        {
            throw new IllegalArgumentException("identity");
        }
        this.identity = identity;
        // A null role list means no roles. The array is cloned, so later changes the caller makes
        // to its own array do not change these roles.
        this.roles = roles == null ? new String[0] : roles.clone();
    }

    public Object getIdentity()
    {
        return identity;
    }

    /**
     * Role names compare ignoring case.
     */
    public boolean isInRole(String role)
    {
        for (String r : roles)
        {
            // Null entries are skipped, and a null role matches nothing.
            if (r != null && r.equalsIgnoreCase(role))
            {
                return true;
            }
        }
        return false;
    }
}
