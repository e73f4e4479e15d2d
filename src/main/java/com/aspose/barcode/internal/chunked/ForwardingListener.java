/*
 * Forwards one completion to every handler registered on the wrapped event source. process walks
 * outer.handlers in iteration order and passes the same state and error to each handler.
 */
package com.aspose.barcode.internal.chunked;

import com.aspose.barcode.internal.runtime.EventSource;

import java.util.Iterator;

class ForwardingListener extends AsyncOperation
{

    
    final EventSource outer;
    
    ForwardingListener(EventSource outer)
    {
        super();
        this.outer = outer;
    }
  
    @Override
    public void process(Object state, RawDataException error)
    {
        for (Iterator iterator = outer.handlers.iterator(); iterator.hasNext(); )
        {
            AsyncOperation handler = (AsyncOperation) iterator.next();
            handler.process(state, error);
        }
    }

    
}
