package com.aspose.barcode.internal.threading;

import com.aspose.barcode.internal.ggy.ExecutionState;
import com.aspose.barcode.internal.serialization.CustomSerializable;
import com.aspose.barcode.internal.ms.System.Runtime.Serialization.SerializationInfo;
import com.aspose.barcode.internal.ms.System.Runtime.Serialization.StreamingContext;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.InvalidOperationException;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.arrays.AnnotationMarker;
import com.aspose.barcode.internal.arrays.CloseableIterator;

/**
 * Defines a context for running code. This class cannot be inherited.
 */
@AnnotationMarker
public final class ExecutionContext implements CustomSerializable, CloseableIterator
{
    /**
     * Created lazily by getState, so it may be null until first asked for.
     */
    private ExecutionState state;
    private boolean active;
    private boolean copyable;
    /** Creates a new instance of the <see cref="ExecutionContext"/> class. */
    
    ExecutionContext()
    {
    }

    /** Creates a new instance of the <see cref="ExecutionContext"/> class.
          
@param clone Clones the state of an execution context.
      
*/
    
    ExecutionContext(ExecutionContext clone)
    {
        // The state is copied, not shared, so changes to the copy do not reach the source context.
        if (clone.state != null)
        {
            state = new ExecutionState(clone.state);
        }

        active = clone.active;

        // Only copies made this way can be copied again with CreateCopy.
        copyable = true;
    }

    /** Not supported; always throws. */
    ExecutionContext(SerializationInfo info, StreamingContext context)
    {
        throw new NotImplementedException();
    }

    /** Captures a copy of the execution context from the running thread.

@return A copy of the execution context from the thread from which this method was called. -or- null if the current context is active.

*/
    public static ExecutionContext Capture()
    {
        // Capture returns null whenever the current context is active.
        ExecutionContext current = ManagedThread.current().getExecutionContext();

        // Skip capture if current context is active
        if (current.isActive())
        {
            return null;
        }

        return new ExecutionContext(current);
    }

    /** Creates a copy of this execution context. Only a captured copy can be copied again.

@return A new copy of the execution context.

*/
    public ExecutionContext CreateCopy()
    {
        // A context that was not produced by copying throws here.
        if (!copyable) throw new InvalidOperationException();

        return new ExecutionContext(this);
    }





    public void dispose()
    {
        // If getState was never called, state may still be null and nothing is disposed.
        if (state != null)
            state.dispose();
        return;
    }

    /** Not supported; throws after checking the arguments.
          
@param info The serialization information; must not be null.
          
@param context The source and destination of the serialized stream.
      
*/
    public void serialize(SerializationInfo info, StreamingContext context)
    {
        if (info == null) throw new ArgumentNullException("info");
        throw new NotImplementedException();
    }

    public ExecutionState getState()
    {
        if (state == null)
            state = new ExecutionState();
        return state;
    }

    void setState(ExecutionState value)
    {
        state = value;
    }

    boolean isActive()
    {
        return active;
    }

    void setActive(boolean value)
    {
        active = value;
    }

/**
 * Indicates whether the current context is active.
 */
    public static boolean getIsActive()
    {
        return ManagedThread.current().getExecutionContext().isActive();
    }

    /** Marks the current thread's execution context as inactive; it must be active. */
    public static void Deactivate()
    {
        ExecutionContext current = ManagedThread.current().getExecutionContext();

        // Deactivating a context that is not active throws.
        if (!current.isActive())
        {
            throw new InvalidOperationException();
        }

        // Leave context to the state before Activate()
        current.setActive(false);
    }

    /** Sets a property in the given execution context.
          
@param context The execution context to set the property in.
          
@param property The property to set.
          
@param value The value of the property.
      
*/
    public static void SetProperty(ExecutionContext context, AsyncActionBase property, Object value)
    {
        if (context == null)
        {
            throw new InvalidOperationException("Null ExecutionContext");
        }

        // Goes through getState, so the state is created if it does not yet exist.
        ExecutionState.setProperty(context.getState(), property, value);
    }

    /** Marks the current thread's execution context as active; the returned scope undoes this. */
    public static ContextScope Activate()
    {
        ManagedThread th = ManagedThread.current();
        // The scope records the thread, so Undo or dispose on it calls Deactivate and clears the
        // flag again.
        ContextScope scope = new ContextScope(
                th, ContextScope.ACTIVATE_CONTEXT);

        ExecutionContext current = th.getExecutionContext();

        current.setActive(true);

        return scope;

    }


}
