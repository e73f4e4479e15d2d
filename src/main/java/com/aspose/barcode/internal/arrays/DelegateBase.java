/*
 * Models callable objects that static helpers can chain and remove, and carries per-call state: a
 * target, an argument array, a result and a captured RuntimeException. combine and remove handle
 * null operands first, then require both operands to have the same runtime type, then hand the
 * work to combineImpl or removeImpl, which subclasses can override.
 */
package com.aspose.barcode.internal.arrays;

import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.InvalidDelegateException;

public abstract class DelegateBase {
    public DelegateBase[] getInvocationList() {
        return new DelegateBase[]{this};
    }

    public static DelegateBase combine(DelegateBase x, DelegateBase y) {
        if (x == null) {
            if (y == null)
                return null;
            return y;
        }
        if (y == null)
            return x;
        // The types reported by TypeUtils.getTypeOf must be identical; otherwise the
        // ArgumentException message names both types.
        if (TypeUtils.getTypeOf(x) != TypeUtils.getTypeOf(y))
            throw new ArgumentException(StringUtil.format("Incompatible Delegate Types. First is {0} second is {1}.", new Object[]{TypeUtils.getTypeOf(x).getName(), TypeUtils.getTypeOf(y).getName()}));
        return x.combineImpl(y);
    }

    /**
     * Folds from left to right starting at null, so null entries are skipped and a null or empty
     * array yields null; for {a, b} the result is combine(a, b).
     */
    public static DelegateBase combine(DelegateBase... delegates) {
        if (delegates == null)
            return null;
        DelegateBase result = null;
        for (DelegateBase delegate : delegates)
            result = combine(result, delegate);
        return result;
    }

    /**
     * The base class refuses to combine, so combining two non-null instances throws
     * InvalidDelegateException unless a subclass overrides this.
     */
    protected DelegateBase combineImpl(DelegateBase x) {
        throw new InvalidDelegateException();
    }

    public static DelegateBase remove(DelegateBase x, DelegateBase y) {
        if (x == null)
            return null;
        if (y == null)
            return x;
        if (TypeUtils.getTypeOf(x) != TypeUtils.getTypeOf(y))
            throw new ArgumentException(StringUtil.format("Incompatible Delegate Types. First is {0} second is {1}.", new Object[]{TypeUtils.getTypeOf(x).getName(), TypeUtils.getTypeOf(y).getName()}));
        return x.removeImpl(y);
    }

    /**
     * Matching relies on equals; where equals is not overridden, only the same instance matches
     * and yields null.
     */
    protected DelegateBase removeImpl(DelegateBase x) {
        if (this.equals(x))
            return null;
        return this;
    }

    /**
     * Calls remove repeatedly until the result stops changing. If x equals y, the first pass gives
     * null, the second pass gives null again, and null is returned. If x does not equal y, x comes
     * back unchanged after one pass and is returned.
     */
    public static DelegateBase removeAll(DelegateBase x, DelegateBase y) {
        DelegateBase temp;
        DelegateBase z = x;
        do {
            temp = z;
            z = remove(z, y);
        } while (notEqualDelegates(z, temp));
        return temp;
    }

    protected void setTarget(Object target) {
        this.target = target;
    }

    protected void setArgs(Object... args) {
        this.args = args;
    }
    
    public Object getArg(int index) {
        return args[index];
    }

    private Object[] args;
    
    private Object target;

    public Object getTarget() {
        return target;
    }

    private Object result;

    public void setResult(Object result) {
        this.result = result;
    }

    public Object getResult() {
        return result;
    }

    private RuntimeException error;

    public void setError(RuntimeException error) {
        this.error = error;
    }

    /**
     * The stored error is not cleared, so each later call throws the same exception again.
     */
    public void rethrowError() {
        if (error != null)
            throw error;
    }

    public static boolean equalDelegates(DelegateBase x, DelegateBase y) {
        if (x == null) {
            if (y == null)
                return true;
            return false;
        }
        if (y == null)
            return false;
        return x.equals(y);
    }

    public static boolean notEqualDelegates(DelegateBase x, DelegateBase y) {
        return !equalDelegates(x, y);
    }
}
