/*
 * Holds static helpers that request garbage collection and finalization and read the heap in use.
 * The JVM may treat these requests only as hints.
 */
package com.aspose.barcode.internal.arrays;

public class MemoryUtil
{
  /**
   * Does nothing with its argument.
   */
  public static void discard(Object obj) {}
  
  public static void collectGarbage()
  {
    System.gc();
    System.runFinalization();
    Thread.yield();
  }
  
  public static void waitForFinalization()
  {
    System.runFinalization();
    Thread.yield();
    // An interrupt ends the 300 ms wait early and is not rethrown.
    try
    {
      Thread.sleep(300L);
    }
    catch (InterruptedException localInterruptedException) {}
  }
  
  public static long usedMemory(boolean forceFullCollection)
  {
    if (forceFullCollection)
    {
      System.gc();
      System.runFinalization();
      Thread.yield();
      try
      {
        Thread.sleep(300L);
      }
      catch (InterruptedException localInterruptedException) {}
    }
    Runtime runtime = Runtime.getRuntime();
    // Heap in use is the JVM's current total heap minus its free part.
    return runtime.totalMemory() - runtime.freeMemory();
  }
}
