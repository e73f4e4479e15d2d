package com.aspose.barcode.internal.threading;

/**
 * Another name of AsyncDispatcher; its static begin, end, beginInvoke and endInvoke apply.
 */
public class AsyncRunner extends AsyncDispatcher
{
}
