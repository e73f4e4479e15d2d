package com.aspose.barcode.internal.delegates;

import com.aspose.barcode.internal.threading.AsyncDispatcher;

/**
 * Another name of AsyncDispatcher; its static begin, end, beginInvoke and endInvoke apply.
 */
public class DelegateInvoker extends AsyncDispatcher
{
}
