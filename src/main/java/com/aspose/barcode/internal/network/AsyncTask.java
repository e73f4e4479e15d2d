package com.aspose.barcode.internal.network;

import com.aspose.barcode.internal.arrays.AsyncResult;
import com.aspose.barcode.internal.arrays.NamedItem2;
import com.aspose.barcode.internal.threading.AsyncDispatcher;
import com.aspose.barcode.internal.async.AsyncWorkItem;

/**
 * 
 * Represents a delegate method that takes a target object and an argument and
 * 
 * does not return a value.
 */
public abstract class AsyncTask extends NamedItem2
{
  /**
   * Invokes the method that the current instance encapsulates.
   * 
   * @param targetedObject 
   * The object targeted by the encapsulated method.
   * @param usePersonalSettings 
   * The argument of the encapsulated method.
   */
  public abstract void invoke(Object targetedObject, BooleanValue usePersonalSettings);

  /**
   * Queues the work item with AsyncDispatcher and returns at once. The final target and flag are
   * captured for the deferred call.
   */
  public final AsyncResult beginInvoke(final Object targetedObject, final BooleanValue usePersonalSettings,
		  com.aspose.barcode.internal.arrays.AsyncTask task, final Object stateObject)
  {
	return AsyncDispatcher.begin(new AsyncWorkItem(this, task, stateObject)
      {
    	@Override
        public void execute()
        {
          // Runs later on the dispatcher and calls the subclass invoke with the captured
          // arguments.
          AsyncTask.this.invoke(targetedObject, usePersonalSettings);
        }

        
      });
  }

  /**
   * Pass the result from this instance's beginInvoke call; the dispatcher receives both that
   * result and this object.
   */
  public final void endInvoke(AsyncResult asyncResult)
  {
    AsyncDispatcher.end(this, asyncResult);
  }
}
