package com.aspose.barcode.barcoderecognition;

import java.io.Serializable;

/** 
 Exception thrown when the recognition is aborted.
 
*/
public class RecognitionAbortedException extends BarCodeRecognitionException implements Serializable
{
	// Fields
	private int executionTime = 0;
	private static final String executionTimeKey = "_executionTime";
	
	// Properties
	/** 
	 Gets amount of time the recognition was working before it was aborted (in milliseconds)
	 
	*/
	public int getExecutionTime()
	{
		return executionTime;
	}
	public void setExecutionTime(int value)
	{
		executionTime = value;
	}
	
	/**
	 * Execution time stays 0, and the base class gets no message.
	 */
	public RecognitionAbortedException()
	{
		super(null);
	}
	
	/** 
	 Constructor specific to RecognitionAbortedException.
	 
	 @param executionTime Execution time of aborted recognition process.
	*/
	public RecognitionAbortedException(int executionTime)
	{
		// The time is built into the message. For example, 1500 gives "Recognition is aborted.
		// Execution time: 1500 ms."
		super("Recognition is aborted. Execution time: " + executionTime + " ms.");
		this.executionTime = executionTime;
	}

	/** 
	 Constructor specific to RecognitionAbortedException.
	 
	 @param message User-defined exception message.
	 @param executionTime Execution time of aborted recognition process.
	*/
	public RecognitionAbortedException(String message, int executionTime)
	{
		// The caller's message is used unchanged. The execution time is stored separately and is
		// not appended to it.
		super(message);
		this.executionTime = executionTime;
	}

}
