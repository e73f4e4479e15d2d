package com.aspose.barcode.internal.ggy;

import com.aspose.barcode.internal.exceptions3.InvalidOperationException;

import java.util.HashMap;
import java.util.Map;

/**
 * The properties an execution context carries; a copy holds its own table of the same entries.
 */
public final class ExecutionState
{
    private final Map<Object, Object> properties;

    public ExecutionState()
    {
        this.properties = new HashMap<Object, Object>();
    }

    public ExecutionState(ExecutionState clone)
    {
        this.properties = new HashMap<Object, Object>(clone.properties);
    }

    public static void setProperty(ExecutionState state, Object property, Object value)
    {
        state.properties.put(property, value);
    }

    public void dispose()
    {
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
