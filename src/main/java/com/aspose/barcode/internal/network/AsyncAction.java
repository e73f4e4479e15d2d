package com.aspose.barcode.internal.network;

import com.aspose.barcode.internal.arrays.AsyncResult;
import com.aspose.barcode.internal.arrays.Empty;
import com.aspose.barcode.internal.arrays.NamedItem2;
import com.aspose.barcode.internal.threading.AsyncDispatcher;
import com.aspose.barcode.internal.async.AsyncWorkItem;

/**
 * 
 * Represents a delegate method that takes a target object and an argument and
 * 
 * does not return a value.
 */
public abstract class AsyncAction extends NamedItem2
{
  /**
   * Invokes the method that the current instance encapsulates.
   * 
   * @param targetedObject 
   * The object targeted by the encapsulated method.
   * @param args 
   * The argument of the encapsulated method.
   */
  public abstract void invoke(Object targetedObject, Empty args);

  /**
   * Hands the work item to AsyncDispatcher and returns at once. The target and argument are
   * captured as final so the deferred execute call uses the values passed in here.
   */
  public final AsyncResult beginInvoke(final Object targetedObject, final Empty args, com.aspose.barcode.internal.arrays.AsyncTask task,
		  final Object stateObject)
  {
	return AsyncDispatcher.begin(new AsyncWorkItem(this, task, stateObject)
      {
    	@Override
    	public void execute()
        {
          // Runs later on whatever the dispatcher chooses and calls the subclass invoke with the
          // captured values.
          AsyncAction.this.invoke(targetedObject, args);
        }

      });
  }

  /**
   * Must be called with the result returned by beginInvoke on this same instance, because the
   * dispatcher receives both the result and this object.
   */
  public final void endInvoke(AsyncResult asyncResult)
  {
    AsyncDispatcher.end(this, asyncResult);
  }
}
