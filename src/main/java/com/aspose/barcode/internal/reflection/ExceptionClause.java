/*
 * Holds one exception-handling region: its flags, try and handler offsets and lengths, filter
 * offset and catch type. The fields are package-private, so only code in this package can set
 * them; public getters and toString expose them.
 */
package com.aspose.barcode.internal.reflection;

import com.aspose.barcode.internal.arrays.SystemType;
import com.aspose.barcode.internal.arrays.StringUtil;

public final class ExceptionClause
{
    SystemType catchType;

    int filterOffset;

    int flags;

    int tryOffset;

    int tryLength;

    int handlerOffset;

    int handlerLength;

    /**
     * Package-private, so instances are created and populated only inside this package.
     */
    ExceptionClause()
    {
    }

    public SystemType getCatchType()
    {
        return this.catchType;
    }

    public int getFilterOffset()
    {
        return this.filterOffset;
    }

    public int getFlags()
    {
        return this.flags;
    }

    public int getHandlerLength()
    {
        return this.handlerLength;
    }

    public int getHandlerOffset()
    {
        return this.handlerOffset;
    }

    public int getTryLength()
    {
        return this.tryLength;
    }

    public int getTryOffset()
    {
        return this.tryOffset;
    }

    @Override
    public String toString()
    {
        String str = StringUtil.format("Flags={0}, TryOffset={1}, TryLength={2}, HandlerOffset={3}, HandlerLength={4}", this.flags, this.tryOffset, this.tryLength, this.handlerOffset, this.handlerLength);
        // The catch type is appended only when it is set, giving text like "..., CatchType=X".
        if (this.catchType != null)
        {
            str = StringUtil.format("{0}, CatchType={1}", str, this.catchType);
        }
        // The filter offset is shown only when flags equal exactly 1, formatted with the invariant
        // provider; any other value, including combined bits, leaves it out.
        if (this.flags == 1)
        {
            str = StringUtil.format(com.aspose.barcode.internal.datetime.FormatProvider.getInvariant(), "{0}, FilterOffset={1}", str, this.filterOffset);
        }
        return str;
    }
}
