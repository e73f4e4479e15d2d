package com.aspose.barcode.internal.ggy;

import com.aspose.barcode.internal.exceptions3.InvalidOperationException;
import com.aspose.barcode.internal.threading.CompressedStack;

import java.util.HashMap;
import java.util.Map;

/**
 * The properties and compressed stack an execution context carries; a copy holds its own table of
 * the same entries.
 */
public final class ExecutionState
{
    private final Map<Object, Object> properties;
    private CompressedStack compressedStack;

    public ExecutionState()
    {
        this.properties = new HashMap<Object, Object>();
    }

    public ExecutionState(ExecutionState clone)
    {
        // The table is copied, so later properties on either state stay apart; values and the
        // compressed stack are shared.
        this.properties = new HashMap<Object, Object>(clone.properties);
        this.compressedStack = clone.compressedStack;
    }

    public CompressedStack getCompressedStack()
    {
        return this.compressedStack;
    }

    public void setCompressedStack(CompressedStack value)
    {
        this.compressedStack = value;
    }

    public static void setProperty(ExecutionState state, Object property, Object value)
    {
        // HashMap accepts null keys and values, and a repeated key replaces the old value.
        state.properties.put(property, value);
    }

    public void dispose()
    {
        // Only the properties are cleared; the compressed stack stays set.
        this.properties.clear();
    }

    /**
     * Nothing suppresses the flow of the execution context, so there is never a flow to restore.
     */
    public static void restoreFlow()
    {
        throw new InvalidOperationException("The flow of the execution context is not suppressed.");
    }
}
