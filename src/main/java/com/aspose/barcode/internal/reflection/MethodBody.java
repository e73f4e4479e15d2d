/*
 * Read-only view of method body data. Simple getters return the stored stack size, local signature
 * token, init-locals flag and IL byte array. The two list getters throw NotImplementedException.
 */
package com.aspose.barcode.internal.reflection;

/**
 * Method body metadata; exception clauses and local variables are not supported.
 */
public final class MethodBody
{
    private ExceptionClause[] exceptionClauses;
    private LocalVariableInfo[] localVariables;
    private byte[] ilBytes;
    private boolean initLocals;
    private int maxStackSize;
    private int localSignatureToken;

    /**
     * Package-private, so only code in this package can create bodies.
     */
    MethodBody()
    {
    }

    public com.aspose.barcode.internal.collections.GenericList<ExceptionClause> getExceptionClauses()
    {
        throw new com.aspose.barcode.internal.exceptions3.NotImplementedException();
    }

    public com.aspose.barcode.internal.collections.GenericList<com.aspose.barcode.internal.reflection.LocalVariableInfo> getLocalVariables()
    {
        throw new com.aspose.barcode.internal.exceptions3.NotImplementedException();
    }

    public boolean getInitLocals()
    {
        return this.initLocals;
    }

    public int getMaxStackSize()
    {
        return this.maxStackSize;
    }

    public int getLocalSignatureToken()
    {
        return this.localSignatureToken;
    }

    public byte[] getIlBytes()
    {
        // Returns the stored array itself, so callers share and can modify its contents.
        return this.ilBytes;
    }
}
