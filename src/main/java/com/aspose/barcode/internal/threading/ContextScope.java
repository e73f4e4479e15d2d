package com.aspose.barcode.internal.threading;

import com.aspose.barcode.internal.ggy.ExecutionState;
import com.aspose.barcode.internal.exceptions3.InvalidOperationException;
import com.aspose.barcode.internal.runtime.BaseRecord;
import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.arrays.TypeUtils;

/**
 * Base class for a scope that encapsulates starting and restoring to a previous method call context.
 */
public class ContextScope extends BaseRecord implements CloseableIterator
{
    /**
     * The thread the scope was opened on; null once Undo has run.
     */
    private ManagedThread context;
    private int type;

    public static final int ACTIVATE_CONTEXT = 1;

    public static final int SUPPRESS_CONTEXT = 2;

    /**
     * Constructs an empty context scope.
     */
    public ContextScope()
    {
    }

    /**
     * Constructs the context scope with the specified kind of record.
     */
    public ContextScope(ManagedThread context, int type)
    {
        this.context = context;
        this.type = type;
    }

    /**
     * Restores thread's execution context back to the state
     * before calling the constructor.
     */
    public void Undo()
    {
        // A second Undo throws, because the first one clears context.
        if (context == null) throw new InvalidOperationException(
                "Can only be called once."
        );

        switch (type)
        {
            case ACTIVATE_CONTEXT:
                // Works on the current thread's context, not on the stored thread, so Undo should
                // be called on the thread that activated it.
                ExecutionContext.Deactivate();
                break;

            case SUPPRESS_CONTEXT:
                ExecutionState.restoreFlow();
                break;
        }

        context = null;
        return;
    }

    public void dispose()
    {
        // unfinished state, restore context
        if (context != null)
        {
            // dispose undoes a scope that was never undone and does nothing after Undo, so it can
            // be called more than once.
            Undo();

            context = null;
            type = 0;
        }
    }

    public int hashCode()
    {
        return super.hashCode();
    }

    public boolean equals(Object obj)
    {
        if (!(obj instanceof ContextScope)) return false;

        ContextScope inst = (ContextScope)obj;

        // Equality compares the stored thread and type.
        return inst.matches(copy());
    }

    /**
     * Returns true if the two ContextScope objects are the same.
     */
    public static boolean same(ContextScope a, ContextScope b)
    {
        // Throws if a is null.
        return a.matches(b.copy());
    }

    /**
     * Returns false if the two ContextScope objects are the same.
     */
    public static boolean differs(ContextScope a, ContextScope b)
    {
        return !a.matches(b.copy());
    }

    public void copyTo(ContextScope target)
    {
        target.context = this.context;
        target.type = this.type;
    }

    public ContextScope copy()
    {
        ContextScope clone = new ContextScope();
        copyTo(clone);

        return clone;
    }

      /**
       * Both clone methods return a new scope that shares the thread reference with this one.
       */
      public	Object clone() {
		return copy();
	}
	private boolean matches(ContextScope obj)
    {
        return TypeUtils.equalValues(obj.context, this.context)
                && (obj.type == this.type);
    }

    public static boolean isEqual(ContextScope a, ContextScope b)
    {
        return a.equals(b);
    }





    public Object Clone()
    {
        return copy();
    }



    public void CloneTo(Object obj)
    {
        this.copyTo((ContextScope)obj);
    }
}
