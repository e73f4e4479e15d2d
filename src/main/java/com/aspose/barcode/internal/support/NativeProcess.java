/*
 * Starts and tracks an operating-system child process through java.lang.Process, exposing its exit
 * state, name and pipes. A StartInfo supplies the file name, arguments, working directory and
 * environment; startProcess turns them into a Runtime.exec call and wraps stderr and stdout in
 * LineReaders and stdin in a StreamWriter. Exit state comes from Process.exitValue, where 259
 * stands for a process that is still running, and waitForExit blocks on or polls the same process.
 * Exit notifications go through hookExitEvent, which schedules a callback on WorkerPool, and
 * raiseExited, which calls the listener directly or through an ExitHandler. Many queries for
 * native process data throw InvalidOperationException or NotSupportedException instead of
 * returning a value.
 */
package com.aspose.barcode.internal.support;

import com.aspose.barcode.internal.marshal.InParam;
import com.aspose.barcode.internal.marshal.OutParam;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.nnt.Directories;
import com.aspose.barcode.internal.nnt.FileSystem;
import com.aspose.barcode.internal.io.StreamWriter;
import com.aspose.barcode.internal.nnt.LineReader;
import com.aspose.barcode.internal.io.PathUtil;
import com.aspose.barcode.internal.ms.System.Text.Encoding;
import com.aspose.barcode.internal.namedcollections.HandleBase;
import com.aspose.barcode.internal.threading.BoolArgAction;
import com.aspose.barcode.internal.threading.WaitHandle;
import com.aspose.barcode.internal.threading.WorkerPool;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.FormattedMessageException;
import com.aspose.barcode.internal.exceptions3.InvalidOperationException;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;
import com.aspose.barcode.internal.exceptions3.SystemException;
import com.aspose.barcode.internal.arrays.AsyncConsumer;
import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.arrays.Clock;
import com.aspose.barcode.internal.arrays.Empty;
import com.aspose.barcode.internal.arrays.PixelBuffer;
import com.aspose.barcode.internal.arrays.SystemEnvironment;
import com.aspose.barcode.internal.arrays.TimeSpan;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Process.
 */
public class NativeProcess implements CloseableIterator
{
	/**
	 * Handle that isStarted compares against PixelBuffer.NONE; start() resets it to NONE before
	 * relaunching, and getCurrentProcess and getProcessById set it from openNativeHandle.
	 */
	private PixelBuffer handle = new PixelBuffer(0xFFFFFFFFFFFFFFFFL);
	private int processId;
	private boolean enableRaisingEvents;
	/**
	 * True while an exit callback is scheduled on WorkerPool; exitHookCallback clears it before
	 * raising the event, so hookExitEvent can schedule again later.
	 */
	private boolean exitEventHooked;
	private ExitHandler exitHandler;
	private AsyncConsumer exitedEvent;
	private PixelBuffer minWorkingSetHandle;
	private PixelBuffer maxWorkingSetHandle;
	private String processName;
	/**
	 * Holds ReadMode bit flags for the readers handed out; getStandardOutput and getStandardError
	 * refuse a sync reader once the matching async bit is set.
	 */
	private ReadMode readMode;
	private boolean errorRedirected;
	private boolean outputRedirected;
	/**
	 * Makes closeStreams2 do its work at most once, whether it is reached through closeStreams,
	 * dispose or finalize.
	 */
	private boolean cleanedUp;
	
	/**
	 * Underlying Java process; null until startProcess succeeds and again after
	 * releaseJavaProcess. Every exit query and kill goes through it.
	 */
	Process javaProcess;
	
	private ReadingInfoList modules;
	private LineReader standardError;
	private StreamWriter standardInput;
	private LineReader standardOutput;
	private StartInfo startInfo;

	/**
	 * Listeners called by raiseOutputDataReceived and raiseErrorDataReceived with this instance
	 * and one line wrapped in OutputDataEventArgs.
	 */
	public AsyncConsumer outputDataReceived;
	public AsyncConsumer errorDataReceived;

	public NativeProcess()
	{
		processId = 0;
		enableRaisingEvents = false;
		exitEventHooked = false;
		exitHandler = null;
		exitedEvent = null;
		minWorkingSetHandle = PixelBuffer.NONE;
		maxWorkingSetHandle = PixelBuffer.NONE;
		
		processName = null;
		readMode = ReadMode.NoneYet;
		cleanedUp = false;
		javaProcess = null;
		standardError = null;
		standardInput = null;
		standardOutput = null;
		startInfo = null;
		outputDataReceived = null;
		errorDataReceived = null;
	}

	/**
	 * Used for processes found by ID: they get a handle and an ID but javaProcess stays null, so
	 * isStarted reports false for them.
	 */
	private NativeProcess(PixelBuffer handle, int processId)
	{
		this();
		this.handle = handle;
		this.processId = processId;
	}
	
	/**
	 * Both conditions must hold: a Java process must exist and the handle must not be NONE.
	 */
	private boolean isStarted()
	{
		return this.javaProcess != null && !this.handle.equals(PixelBuffer.NONE);
	}

	private void ensureStarted()
	{
		if (!isStarted())
			throw new InvalidOperationException(
					"Process has not been started.");
	}

	/**
	 * Schedules the exit callback once per hook, and only when events are enabled, an exitedEvent
	 * listener exists and the process is started. The wait handle wraps this process's handle and
	 * this instance is passed as the callback target that exitHookCallback casts back.
	 */
	private void hookExitEvent()
	{
		if (!exitEventHooked && enableRaisingEvents && exitedEvent != null && isStarted())
		{
			BoolArgAction action = new BoolArgAction() {
				@Override
				public void invoke(Object target, boolean flag) {
					NativeProcess.exitHookCallback(target, flag);
				}
			};

			WorkerPool.schedule(
					new ExitWaitHandle(this.handle), 
					action, 
					this, 
					-1, 
					true);
			exitEventHooked = true;
		}
	}
	
	public int getHandleCount()
	{
		return 0;
	}

	public boolean getEnableRaisingEvents()
	{
		return enableRaisingEvents;
	}

	public void setEnableRaisingEvents(boolean value)
	{
		// Hooks only on a false-to-true change, so setting true twice schedules a single callback;
		// setting false leaves an already scheduled callback in place.
		boolean oldValue = this.enableRaisingEvents;
		enableRaisingEvents = value;
		if ((enableRaisingEvents == true) && (enableRaisingEvents != oldValue))
			this.hookExitEvent();
	}
	
	private int queryExitCode(PixelBuffer handle)
	{
		int exitcode = 0;
		
		// ensureStarted throws before exitValue could be called on a null javaProcess.
		this.ensureStarted();
		try
		{
			exitcode = javaProcess.exitValue();
		}
		catch(IllegalThreadStateException ex)
		{
			// The Java process is still running, return 259 to mimic the process.exitcode
			// behavior on Windows.
			exitcode = 259;
		}
		
		return exitcode;
	}

	public int getExitCode()
	{
		int exitCode = queryExitCode(this.handle);
		// 259 means the process is still running, so no exit code exists yet.
		if (exitCode == 259)
		{
			throw new InvalidOperationException("The process must exit before getting the requested information.");
		}
		
		return exitCode;
	}

	private long queryStartTime(PixelBuffer handle)
	{
		throw new InvalidOperationException();
	}

	public Clock getStartTime()
	{
		this.ensureStarted();
		if (!hasExited())
		{
			throw new InvalidOperationException("The process must exit before getting the requested information.");
		}
		return Clock.fromTicks(queryStartTime(this.handle));
	}
	
	public PixelBuffer getHandle()
	{
		return handle;
	}
	
	public int getBasePriority()
	{
		return 0;
	}

	/**
	 * Returns true once queryExitCode reports a value other than 259; throws
	 * InvalidOperationException if the process was never started.
	 */
	public boolean hasExited()
	{
		ensureStarted();
		int exitCode = 0;
		try
		{
			exitCode = queryExitCode(handle);
		}
		catch (IllegalThreadStateException ex)
		{
			// Process is still running
			return false;
		}
		
		return (exitCode != 259);
	}

	public int getId()
	{
		// 0 marks an unset ID; only instances built through the private constructor can carry
		// another value.
		if (processId == 0)
		{
			throw new InvalidOperationException("Process ID has not been set.");
		}
		return processId;
	}

	public String getMachineName()
	{
		return SystemEnvironment.getHostName2();
	}

	public ReadingInfo getMainThread()
	{
		// The first module entry is returned here; getModules loads and caches the list on first
		// use.
		return getModules().getItem(0);
	}

	public PixelBuffer getMainWindowHandle()
	{
		// Not Supported

		return PixelBuffer.NONE;
	}

	public String getMainWindowTitle()
	{
		throw new InvalidOperationException(
				"Platform depended operation. Use native API.");
	}

	boolean queryMainWindowInfo(PixelBuffer handle, Ref<Integer> majorSystem,
			Ref<Integer> process)
	{
		throw new InvalidOperationException(
				"Platform depended operation. Use native API.");
	}

	boolean queryNativeState(PixelBuffer handle, int optional, int process,
			boolean performance)
	{
		throw new InvalidOperationException(
				"Platform depended operation. Use native API.");
	}

	public PixelBuffer queryMainWindowHandle()
			throws FormattedMessageException
	{
		if (this.hasExited())
			throw new InvalidOperationException("The process has exited");

		int majorSystemGen = 0;
		int processGen = 0;
		// The Ref holders receive the two values written by queryMainWindowInfo; a false result
		// becomes FormattedMessageException, success wraps the process value in a PixelBuffer.
		Ref<Integer> majorSystem = new Ref<Integer>(majorSystemGen);
		Ref<Integer> process = new Ref<Integer>(processGen);

		boolean result = queryMainWindowInfo(this.handle, majorSystem, process);
		majorSystemGen = majorSystem.value;
		processGen = process.value;
		if (result == false)
		{
			throw new FormattedMessageException();
		}
		else
		{
			return new PixelBuffer(processGen);
		}
	}
	

	public void setMinWorkingSet(PixelBuffer value)
	{
		if (this.hasExited())
		{
			throw new InvalidOperationException("The process has exited");
		}
		else
		{
			throw new InvalidOperationException("Use native API");
		}
	}

	public PixelBuffer queryMinWorkingSet()
	{
		if (this.hasExited())
		{
			throw new InvalidOperationException("The process has exited");
		}
		else
		{
			throw new InvalidOperationException("Use native API");
		}
	}

	public void setMaxWorkingSet(PixelBuffer value)
	{
		if (this.hasExited())
		{
			throw new InvalidOperationException("The process has exited");
		}
		else
		{
			throw new InvalidOperationException("Use native API");
		}
	}

	private ReadingInfo[] loadModules(PixelBuffer handle)
	{
		throw new InvalidOperationException("Native operation.");
	}

	public ReadingInfoList getModules()
	{
		
		// Loaded once and cached; if loadModules throws, the cache stays null and the next call
		// tries again.
		if (modules == null)
		{
			ReadingInfo[] modules = loadModules(handle);
			this.modules = new ReadingInfoList(modules);
		}
		return modules;
	}
	
	private static long queryNativeLong(int processId, int operation,
			Ref<Integer> errorCode)
	{
		throw new InvalidOperationException(
				"Use native API. E.g. GetProcessData() WinApi.");
	}

	@Deprecated
	public int getPriorityClass()
	{
		throw new InvalidOperationException("Use native API");
	}

	@Deprecated
	public int getPriorityBoostEnabled()
	{
		throw new InvalidOperationException("Use native API");
	}

	@Deprecated
	public int getSessionId()
	{
		throw new InvalidOperationException("Use native API");
	}

	@Deprecated
	public int getSynchronizedPriority()
	{
		throw new InvalidOperationException("Use native API");
	}

	@Deprecated
	public int getPeakWorkingSet()
	{
		// Ref collects the error code written by queryNativeLong; the long result is cast to int,
		// keeping only its low 32 bits.
		Ref<Integer> errorCode = new Ref<Integer>(0);
		int value = (int) queryNativeLong(this.processId, 8, errorCode);
		int rc = errorCode.value;
		return value;
	}

	@Deprecated
	public int getPeakVirtualMemory()
	{
		Ref<Integer> errorCode = new Ref<Integer>(0);
		int value = (int) queryNativeLong(this.processId, 5, errorCode);
		int rc = errorCode.value;
		return value;
	}

	public long getPrivateMemory()
	{
		throw new InvalidOperationException(
				"Use Native API.");
	}

	public long getVirtualMemory()
	{
		throw new InvalidOperationException(
				"Use Native API.");
	}

	public long getPagedMemory()
	{
		throw new InvalidOperationException(
				"Use Native API.");
	}

	public long getNonpagedMemory()
	{
		throw new InvalidOperationException(
				"Use Native API.");
	}

	public long getWorkingSet()
	{
		Ref<Integer> errorCode = new Ref<Integer>(0);
		long value = queryNativeLong(this.processId, 8, errorCode);
		int rc = errorCode.value;
		return value;
	}

	public long getPrivilegedProcessorTime()
	{
		Ref<Integer> errorCode = new Ref<Integer>(0);
		long value = queryNativeLong(this.processId, 5, errorCode);
		int rc = errorCode.value;
		return value;
	}

	public boolean isResponding()
	{
		throw new InvalidOperationException();
	}

	public void setRespondingFlag(boolean value)
	{
		throw new InvalidOperationException();
		
	}

	public ProcessPriority getStartInfoRedirect()
	{
		throw new InvalidOperationException("Use native API");
	}

	public void setStartInfoRedirect(ProcessPriority value)
	{
		throw new InvalidOperationException("Use native API");
	}

	private void throwIfExited()
	{
		// The message includes getId(), which itself throws when the ID is still 0.
		if (hasExited())
		{
			throw new InvalidOperationException(
					String.format(
							"Cannot process request because the process (%1$s) has exited.",
							getId()));
		}
	}

	int queryNativeInt(PixelBuffer handle, Ref<Integer> errorCode)
	{
		throw new InvalidOperationException(
				"Platform depended operation. Use native API.");
	}

	boolean queryNativeStatus(PixelBuffer handle, int index, Ref<Integer> E)
	{
		throw new InvalidOperationException(
				"Platform depended operation. Use native API.");
	}

	@Deprecated
	public int getPagedPoolUsage()
	{
		Ref<Integer> errorCode = new Ref<Integer>(0);
		int value = (int) queryNativeLong(this.processId, 6, errorCode);
		int rc = errorCode.value;
		return value;
	}

	public int getProcessorAffinity()
	{
		throw new NotImplementedException();
	}

	public TimeSpan getTotalProcessorTime()
	{
		throw new InvalidOperationException("Platform depended operation. Use native API, e.g. WINAPI long Times(IntPtr handle, int type).");
	}

	
	public String getProcessName()
	{
		// Computed once from StartInfo and cached, so later calls skip ensureStarted and return
		// the stored name.
		if (processName == null)
		{
			this.ensureStarted();
			this.processName = getStartInfo().getFileName();
			if (this.processName == null)
			{
				throw new InvalidOperationException("Process has exited, so the requested information is not available.");
			}
			// The suffix test is case-sensitive and each listed suffix is four characters long,
			// hence length() - 4. Example: "C:\tools\app.exe" becomes "C:\tools\app" here and
			// "app" after the directory strip below.
			if (this.processName.endsWith(".exe") || this.processName.endsWith(".bat") || this.processName.endsWith(".com"))
			{
				this.processName = this.processName.substring(0, this.processName.length() - 4);
			}
			// Strip the directory part, whichever separator is used
			int index = Math.max(this.processName.lastIndexOf('\\'), this.processName.lastIndexOf('/'));
			if (index != -1)
			{
				this.processName = this.processName.substring(index + 1);
			}
		}
		return this.processName;
	}

	public PixelBuffer getParentHandle()
	{
		return new PixelBuffer(0L);
	}

	public void setParentHandle(PixelBuffer handle)
	{
		
	}
	
	public boolean canQueryNative()
	{
		return false;
	}


	public LineReader getStandardError()
	{
		if (standardError == null)
		{
			throw new InvalidOperationException("Standard error has not been redirected");
		}
		// Sync and async reads of the same stream exclude each other; taking the sync reader sets
		// the SyncError bit so the choice is recorded.
		if ((this.readMode.getValue() & ReadMode.AsyncError.getValue()) != 0)
		{
			throw new InvalidOperationException("Cannot mix asynchronous and synchonous reads.");
		}
		this.readMode.value = this.readMode.value | ReadMode.SyncError.getValue();
		return standardError;
	}

	
	public StreamWriter getStandardInput()
	{
		if (standardInput == null)
		{
			throw new InvalidOperationException("Standard input has not been redirected");
		}
		return standardInput;
	}

	
	public LineReader getStandardOutput()
	{
		if (standardOutput == null)
		{
			throw new InvalidOperationException("Standard output has not been redirected");
		}
		// Same rule as for standard error, recorded with the SyncOutput bit.
		if ((this.readMode.getValue() & ReadMode.AsyncOutput.getValue()) != 0)
		{
			throw new InvalidOperationException("Cannot mix asynchronous and synchonous reads.");
		}
		this.readMode.value = this.readMode.value | ReadMode.SyncOutput.value;
		return standardOutput;
	}

	public StartInfo getStartInfo()
	{
		// Created on demand so callers can fill in StartInfo before calling start().
		if (startInfo == null)
		{
			startInfo = new StartInfo();
		}
		return startInfo;
	}
	
	public void setStartInfo(StartInfo value)
	{
		// Rejecting null keeps getStartInfo from ever returning null after a set.
		if (value == null)
		{
			throw new ArgumentNullException("value");
		}
		startInfo = value;
	}
	
	private static native long g(PixelBuffer handle);

	public Clock getExitTime()
	{
		throw new InvalidOperationException("Use native API");
	}


	public ExitHandler getExitHandler()
	{
		return exitHandler;
	}

	public void setExitHandler(ExitHandler value)
	{
		exitHandler = value;
	}


	public FrameList getFrameList()
	{
		Ref<Integer> errorCode = new Ref<Integer>(0);
		int count = this.queryNative(this.processId, 0, errorCode);
		Frame[] frames = new Frame[count];
		return new FrameList(frames);
	}

	private int queryNative(int processId, int operation, Ref<Integer> errorCode)
	{
		throw new InvalidOperationException("Native operation");
	}

	public TimeSpan getKernelProcessorTime()
	{
		return new TimeSpan(queryNativeTicks(this.handle, 2));
	}

	private long queryNativeTicks(PixelBuffer processHandle, int operation)
	{
		throw new InvalidOperationException("Native operation");
	}

	public TimeSpan getUserProcessorTime()
	{
		return new TimeSpan(queryNativeTicks(this.handle, 0));
	}

	@Deprecated
	public int getPagedPoolUsageInt()
	{
		Ref<Integer> errorCode = new Ref<Integer>(0);
		int value = (int) queryNativeLong(this.processId, 7, errorCode);
		int rc = errorCode.value;
		return value;
	}

	@Deprecated
	public int getNonpagedPoolUsage()
	{
		Ref<Integer> errorCode = new Ref<Integer>(0);
		int value = (int) queryNativeLong(this.processId, 4, errorCode);
		int rc = errorCode.value;
		return value;
	}

	public long getPagedPoolUsageLong()
	{
		Ref<Integer> errorCode = new Ref<Integer>(0);
		long value = queryNativeLong(this.processId, 6, errorCode);
		int rc = errorCode.value;
		return value;
	}

	public long getNonpagedPoolUsageLong()
	{
		Ref<Integer> errorCode = new Ref<Integer>(0);
		long value = queryNativeLong(this.processId, 7, errorCode);
		int rc = errorCode.value;
		return value;
	}

	public long getPagedPoolPeakLong()
	{
		Ref<Integer> errorCode = new Ref<Integer>(0);
		long value = queryNativeLong(this.processId, 4, errorCode);
		int rc = errorCode.value;
		return value;
	}

	public void closeStreams()
	{
		closeStreams2();
	}

	/**
	 * Disposal only closes the pipe streams; it does not end the child process.
	 */
	public void dispose()
	{
		closeStreams();
	}
	
	public void closeStreams2()
	{
		// Nothing to close before a start. cleanedUp is set before closing, so any later call,
		// including the one from finalize, does nothing even if a close failed.
		if(javaProcess != null)
		{
			if(!cleanedUp)
			{
				cleanedUp = true;
				
				try
				{
					// One try block covers all three closes: an exception from one skips the
					// remaining closes and is only printed.
					if(javaProcess.getErrorStream() != null)
						javaProcess.getErrorStream().close();
					
					if(javaProcess.getInputStream() != null)
						javaProcess.getInputStream().close();
					
					if(javaProcess.getOutputStream() != null)
						javaProcess.getOutputStream().close();
				}
				catch(Exception exception)
				{
					exception.printStackTrace();
				}
			}
		}
	}
	
	@Override
	protected void finalize() throws Throwable 
	{
		// Closes the pipes of a process that was never disposed before the object is collected.
		closeStreams2();
		super.finalize();
	}
	
	private static void exitHookCallback(Object arg, boolean arg2)
	{
		// WorkerPool hands back the target given in hookExitEvent, which is this instance;
		// clearing the flag first lets a later hookExitEvent schedule a new callback.
		NativeProcess process = (NativeProcess)arg;
		process.exitEventHooked = false;
		process.raiseExited();
	}

	protected void raiseExited()
	{
		// Without a listener nothing is raised, even when an ExitHandler is set.
		if (this.exitedEvent == null)
		{
			return;
		}
		
		if(exitHandler == null)
		{
			// Without a handler the listener runs on the thread that calls raiseExited, and any
			// exception it throws is discarded.
			try
            {
                this.exitedEvent.accept(this, Empty.INSTANCE);
            } catch (Exception ignored) {
            }
		}
		else
		{
			// The handler gets the listener plus the same sender and arguments in an array, (this,
			// Empty.INSTANCE), and decides how to call it; its exceptions propagate to the caller.
			Object[] args = new Object[2];
			args[0] = this;
			args[1] = Empty.INSTANCE;
			
			exitHandler.invoke(exitedEvent, args);
		}
	}
	
	private static boolean isSupportedPlatform()
	{
		int num = SystemEnvironment.getPlatform().getPlatformId();
		
		// Only platform IDs 0 through 3 are accepted; any other ID gives false.
		if ((((num != 0) && (num != 1)) && (num != 2)) && (num != 3))
		{
		    return false;
		}
		
		return true;
	}

	public static void refreshProcessState()
	{
		throw new InvalidOperationException();
	}
	
	public boolean isResponsiveNative()
	{
		throw new InvalidOperationException();
	}
	
	private static PixelBuffer openNativeHandle(int id)
	{
		throw new InvalidOperationException("Use native API.");
	}
	
	private static int getCurrentProcessId()
	{
		throw new InvalidOperationException("Use native API.");
	}
	
	public static NativeProcess getCurrentProcess()
	{
		int processId = getCurrentProcessId();
		PixelBuffer handle = openNativeHandle(processId);
		// A NONE handle from openNativeHandle means the current process could not be opened.
		if(PixelBuffer.NONE.equals(handle))
			throw new SystemException("Can't find current process");
		
		return new NativeProcess(handle, processId);
	}
	
	public static NativeProcess getProcessById(int processId)
	{
		PixelBuffer handle = openNativeHandle(processId);
		// Failure here is an IllegalArgumentException, unlike the SystemException thrown by
		// getCurrentProcess.
		if(handle.equals(PixelBuffer.NONE))
			throw new IllegalArgumentException("Can't find process with ID " + new Integer(processId).toString());
	
		return new NativeProcess(handle, processId);
	}
	
	public static NativeProcess getProcessById(int processId, String machineName)
	{
		if (machineName == null)
		{
			throw new ArgumentNullException("machineName");
		}
		// Only the local machine is accepted, as judged by isLocalMachine; any other name throws
		// NotImplementedException.
		if (!isLocalMachine(machineName))
		{
			throw new NotImplementedException();
		}
		return getProcessById(processId);
	}
	
	private static int[] getProcessIds()
	{
		throw new InvalidOperationException();
	}
	
	public static NativeProcess[] getProcesses()
	{
		int[] processIds = getProcessIds();
		// A null ID list yields an empty array instead of an exception.
		if (processIds == null)
		{
			return new NativeProcess[0];
		}
		NativeProcess process = null;
		
		ObjectList arraylist = new ObjectList(processIds.length);
		for(int i = 0; i < processIds.length; i++)
		{
			// IDs whose lookup throws SystemException are skipped; other exceptions propagate and
			// end the listing.
			try
			{
				process = NativeProcess.getProcessById(processIds[i]);
			}
			catch(SystemException e)
			{
				process = null;
				continue;
				
			}
			
			arraylist.add(process);
		}
		return (NativeProcess[])arraylist.toArray(new NativeProcess[0]);
	}
	
	
	public static NativeProcess[] getProcessesOnMachine(String machineName)
	{
		if (machineName == null)
		{
			throw new ArgumentNullException("machineName");
		}
		if (!isLocalMachine(machineName))
		{
			throw new InvalidOperationException("There is no support for retrieving process information from a remote machine");
		}
		return getProcesses();
	}
	
	public static NativeProcess[] getProcessesByName(String processName)
	{
		int[] processIds = getProcessIds();
		if (processIds == null)
		{
			return new NativeProcess[0];
		}
		NativeProcess process = null;
		ObjectList arraylist = new ObjectList(processIds.length);
		for(int i = 0; i < processIds.length; i++)
		{
			try
			{
				process = NativeProcess.getProcessById(processIds[i]);
				// Names are compared case-insensitively with getProcessName; processName must not
				// be null, and a process whose lookup or name query throws SystemException is left
				// out.
				if (processName.compareToIgnoreCase(process.getProcessName()) == 0)
					arraylist.add(process);
			}
			catch(SystemException e)
			{
				process = null;
			}
		}
		return (NativeProcess[])arraylist.toArray(new NativeProcess[0]);
	}
	
  
	public static NativeProcess[] getProcessesByNameAndMachine(
			String processName, String machineName)
	{
		throw new InvalidOperationException("Use native API or parse internal utility");
	}
	
	public void kill()
	{
		// Order matters: an unstarted process must be rejected before hasExited, which would
		// otherwise throw its own InvalidOperationException through ensureStarted.
		if(!isStarted())
			throw new SystemException("No process to kill.");
		if(hasExited())
			throw new InvalidOperationException("The process already finished.");
		
		// Asks for termination and returns without waiting; waitForExit observes the actual exit.
		javaProcess.destroy();
	}

	public static void refreshProcesses()
	{
		throw new InvalidOperationException(
				"Use native API.");
	}
	
	public void close2()
	{
		throw new InvalidOperationException();
	}
	
	private static boolean startProcess(StartInfo startInfo, NativeProcess result)
	{
		if (startInfo == null)
		{
			throw new ArgumentNullException("startInfo");
		}
		// Validation runs before anything is launched: a missing or empty file name, or an
		// encoding set for a stream that is not redirected, throws.
		if ((startInfo.getFileName() == null) || (startInfo.getFileName().length() == 0))
		{
			throw new InvalidOperationException("File name has not been set");
		}
		if (startInfo.getStandardErrorEncoding() != null)
		{
			if (startInfo.isRedirectStandardError() == false)
			{
				throw new InvalidOperationException("StandardErrorEncoding is only supported when standard error is redirected");
			}
		}
		if (startInfo.getStandardOutputEncoding() != null)
		{
			if (startInfo.isRedirectStandardOutput() == false)
			{
				throw new InvalidOperationException("StandardOutputEncoding is only supported when standard output is redirected");
			}
		}
		if (startInfo.isRunAs() && startInfo.getUserName() != null && startInfo.getUserName().isEmpty())
		{
		}
		
		File workinDir = null;
		// The working directory is used only when it is set, non-empty and exists; otherwise it
		// stays null here and exec runs in the current process's directory.
		if(startInfo.getWorkingDirectory() != null && startInfo.getWorkingDirectory().length() > 0 && Directories.directoryExists(startInfo.getWorkingDirectory()))
			workinDir = new File(startInfo.getWorkingDirectory());
		
		String fileName = startInfo.getFileName();
		
		// With runAs the file is looked for under the working directory; otherwise under the
		// parent of the current directory, which then also becomes the working directory if none
		// was chosen. If no candidate exists, the file name is passed on as given.
		if(startInfo.isRunAs())
		{
			if(workinDir != null)
			{
				String path = PathUtil.combine(startInfo.getWorkingDirectory(), startInfo.getFileName());
				if(FileSystem.exists(path))
					fileName = path;
			}
			
		}
		else
		{
			String path = PathUtil.combine(Directories.getCurrentDirectoryParent(), startInfo.getFileName());
			if(FileSystem.exists(path))
			{
				fileName = path;
				if(workinDir == null)
					workinDir = new File(Directories.getCurrentDirectoryParent());
			}
		}
		
		// Arguments are split by splitArguments after one leading space, which stands where the
		// file name used to be joined and gives an empty first token. The file name replaces that
		// token, so it stays one element. Quoting in the arguments controls how they are tokenised.
		String[] command = new String[] { fileName };
		// Example: arguments "-v out.txt" become " -v out.txt", split into ["", "-v", "out.txt"],
		// and the first token is replaced by the file name. Null or blank arguments leave the
		// command as the file name alone.
		if(startInfo.getArguments() != null && startInfo.getArguments().trim().length() > 0)
		{
			command = splitArguments(" " + startInfo.getArguments());
			command[0] = fileName;
		}
		
		String envp[] = null;
		
		// envp stays null when no variables were set, so exec passes on the current environment;
		// otherwise it holds only the listed KEY=value pairs and the child inherits nothing else.
		if(startInfo.hasEnvironmentVariables())
		{
			HandleBase base = startInfo.getEnvironmentVariables();
			envp = new String[base.size()];
			
			int i = 0;
			for(Iterator iterator = base.keys().getEnumerator(); iterator.hasNext();)
			{
				Object key = iterator.next();
				envp[i++] = key.toString() + "=" + base.getValue(key.toString()).toString();
			}
		}
		
		try
		{
			// The pipes are wrapped whatever the redirect flags say, so the readers and writer
			// exist for every process started here.
			result.javaProcess = Runtime.getRuntime().exec(command, envp, workinDir);
			result.standardError = new LineReader(new ProcessInputStream(result.javaProcess.getErrorStream()));
			result.standardOutput = new LineReader(new ProcessInputStream(result.javaProcess.getInputStream()));
			// Text written to stdin uses the platform default encoding.
			result.standardInput = new StreamWriter(new ProcessOutputStream(result.javaProcess.getOutputStream()), Encoding.getDefault());
		}
		catch(IOException e)
		{
			// A launch failure is reported as false and leaves javaProcess unset; the static
			// start() turns it into a null return.
			return false;
		}
		
		return true;
	}
	
	/**
	 * Splits on whitespace outside quotes. part_start and part_len are start and end indices into
	 * the string, not a length. part_start == 0 means no token is open, which works because index
	 * 0 always holds the leading space the caller adds. Either quote character flips the same flag
	 * and stays in the token, so " \"x y\"" gives ["", "\"x y\""].
	 */
	private static String[] splitArguments(String fileName)
	{
		ObjectList<String> parts = new ObjectList<String>();
		int i = 0;
		
		int part_start = i;
		int part_len = i;
		
		boolean comma = false;
		
		for(i = 0; i < fileName.length(); i++)
		{
			switch(fileName.charAt(i))
			{
			case ' ':
			case '\r':
			case '\n':
			case '\t':
			case '\f':
				if(comma)
				{
					part_len++;
				}
				else
				{
					// Closes the current token; at index 0 the leading space produces the empty
					// first token that the caller overwrites.
					parts.add(fileName.substring(part_start, part_len));
					part_start = part_len = 0;
				}
				break;
			case '"':
			case '\'':
				// A quote opens a token only when none is open; a quote inside a token only flips
				// the flag.
				if(!comma && part_start == 0)
					part_start = part_len = i;
				
				part_len++;
				comma = !comma;
				break;
			default:
				if(part_start == 0 && part_len == 0)
					part_start = part_len = i;
					
				part_len++;
			}
		}
		
		// Adds the last token when the string does not end with whitespace; for " a b" this adds
		// "b" after "" and "a".
		if(part_start >= 0 && part_len > part_start)
			parts.add(fileName.substring(part_start, part_len));
		
		return parts.toArray(new String[0]);
	}

	public boolean start()
	{
		// Relaunching drops the reference to the previous Java process without destroying it and
		// resets the handle first.
		if (isStarted())
		{
			this.releaseJavaProcess(this.handle);
			this.handle = PixelBuffer.NONE;
		}

		return startProcess(getStartInfo(), this);
	}
	
	private void releaseJavaProcess(PixelBuffer handle)
	{
		javaProcess = null;
	}

	public static NativeProcess start(StartInfo startInfo)
	{
		if(startInfo == null)
		{
			throw new ArgumentNullException("startInfo");
		}
		
		NativeProcess process = new NativeProcess();
		process.setStartInfo(startInfo);

		// Returns null when exec fails instead of throwing.
		if (startProcess(startInfo, process))
			return process;
		
		return null;
	}
	
	public static NativeProcess start(String fileName)
	{
		return start(new StartInfo(fileName));
	}
	
	public static NativeProcess startWithArguments(String fileName, String arguments)
	{
		return start(new StartInfo(fileName, arguments));
	}
	
	public static NativeProcess startWithPlaceholder(String fileName,
			String arguments, Placeholder winStyle, String directory)
	{
		StartInfo info = new StartInfo(fileName, arguments);
		info.setWindowStyle(winStyle);
		info.setDirectory(directory);
		info.setRunAs(false);
		return start(info);
	}
	
	public static NativeProcess startWithPlaceholderAndDir(String fileName,
			String userName, String password, Placeholder winStyle, String downloadDirectory)
	{
		StartInfo info = new StartInfo(fileName, userName);
		info.setPassword(password);
		info.setWindowStyle(winStyle);
		info.setDirectory(downloadDirectory);
		info.setRunAs(false);
		return start(info);
	}
	
	public void waitForExit()
	{
		this.waitForExit(-1);
	}
	
	public boolean waitForExit(int timeout)
	{
		this.ensureStarted();
		
		// Integer.MAX_VALUE is treated like -1, an unlimited wait.
		if(timeout == 0x7fffffff)
			timeout = -1;
		
		if(timeout == -1)
		{
			// Blocks until exit; an interrupt prints its stack trace and returns false without
			// ending the process.
			try
			{
				javaProcess.waitFor();
			}
			catch(InterruptedException exception)
			{
				exception.printStackTrace();
				return false;
			}
			
			return true;
		}
		
		// The timed wait polls exitValue every 10 ms. Example: timeout 50 sets a deadline 50 ms
		// ahead, giving about five polls. At the deadline a still-running process is destroyed and
		// false returned; 0 or another negative value does this after the first poll.
		long totalTime = System.currentTimeMillis() + timeout;
		
		try
		{
			while(true)
			{
				java.lang.Thread.sleep(10);
				try
				{
					javaProcess.exitValue();
					return true;
				}
				catch(IllegalThreadStateException ex)
				{
					// Still running: give up and kill it once the timeout has passed
					if(System.currentTimeMillis() >= totalTime)
					{
						javaProcess.destroy();
						return false;
					}
				}
			}
		}
		catch(InterruptedException e)
		{
			// An interrupt during the sleep returns false without destroying the process.
			Diagnostics.writeMessage(e.getMessage());
			return false;
		}
	}
	
	private boolean queryNativeFlag(PixelBuffer handle, int operation)
	{
		// Note. Not Supported
		throw new NotSupportedException("Use native API.");
	}

	public boolean waitForInputIdle()
	{
		return this.waitForInputIdle(-1);
	}
	
	public boolean waitForInputIdle(int milliseconds)
	{
		throw new InvalidOperationException(
				"The internal call is only implemented properly on Windows.");
	}
	
	private static boolean isLocalMachine(String machineName)
	{
		// "." and the empty string mean the local machine; any other name must match the host
		// name, ignoring case.
		if(!machineName.equals(".") && machineName.length() != 0)
		{
			return machineName.compareToIgnoreCase(SystemEnvironment.getHostName2()) == 0;
		}
		else
		{
			return true;
		}
	}
	
	@Override
	public String toString()
	{
		// getProcessName throws for an unstarted process that has no cached name, so toString can
		// throw too.
		return super.toString() + " (" + this.getProcessName() + ")";
	}
	
	private void raiseOutputDataReceived(String s)
	{
		if(this.outputDataReceived != null)
			this.outputDataReceived.accept(this, this.new OutputDataEventArgs(s));
	}
	
	private void raiseErrorDataReceived(String s)
	{
		if(this.errorDataReceived != null)
			this.errorDataReceived.accept(this, this.new OutputDataEventArgs(s));
	}
	
	/**
	 * Wait handle that hookExitEvent passes to WorkerPool to watch for the exit.
	 */
	private static class ExitWaitHandle extends WaitHandle
	{
		private PixelBuffer nativeHandle;
		
		private static native PixelBuffer b(PixelBuffer handle);
		
		public ExitWaitHandle(PixelBuffer handle)
		{
			// Stores whatever b returns for the process handle as this wait handle's native
			// handle.
			setNativeHandle(b(handle));
		}
		
		public void setNativeHandle(PixelBuffer handle)
		{
			nativeHandle = handle;
		}

		
		public PixelBuffer getNativeHandle()
		{
			return nativeHandle;
		}
		
		
	}
	
	/**
	 * Mutable holder that lets the query helpers hand back a second value, such as an error code,
	 * through a parameter. As a non-static inner class, each Ref belongs to a NativeProcess
	 * instance.
	 */
	public final class Ref<T>
	{
		public T value;
		
		public Ref(T ref)
		{
			this.value = ref;
		}
		
	}
	
	/**
	 * Event arguments carrying one line of output or error text to the data-received listeners.
	 */
	private class OutputDataEventArgs extends Empty
	{
		String data;
		
		public OutputDataEventArgs(String data)
		{
			this.data = data;
		}
	}
	
	/**
	 * Read-only ByteStream over a pipe from the child, placed under the stdout and stderr
	 * LineReaders. Length and position always report 0 and seeking throws, so it can only be read
	 * sequentially.
	 */
	private static class ProcessInputStream extends ByteStream
	{
		private InputStream stream;
		
		private ProcessInputStream(InputStream processInputStream)
		{
			stream = processInputStream;
		}

		@Override
		public boolean canRead()
		{
			return true;
		}

		@Override
		public boolean canSeek()
		{
			return false;
		}
		
		@Override
		public boolean canWrite()
		{
			return false;
		}
		
		@Override
		public long getLength()
		{
			return 0;
		}
		
		@Override
		public long getPosition()
		{
			return 0;
		}
		
		@Override
		public void setPosition(long position)
		{
			throw new NotSupportedException();
		}
		
		@Override
		public void flush()
		{
			// Flushing has no meaning for an input pipe, so it throws like the other write
			// operations.
			throw new NotSupportedException();
		}
		
		@Override
		public int read(@InParam @OutParam byte[] buffer, int offset, int count)
		{
			try
			{
				// Passes InputStream.read through, including -1 at end of stream; an IOException
				// is rethrown as an unchecked RuntimeException.
				return stream.read(buffer, offset, count);
			}
			catch(IOException exception)
			{
				throw new RuntimeException(exception);
			}
		}
		
		@Override
		public long seek(long position, int offset)
		{
			throw new NotSupportedException();
		}
		
		@Override
		public void setLength(long length)
		{
			throw new NotSupportedException();
		}

		@Override
		public void write2(byte[] buffer, int offset, int count)
		{
			throw new NotSupportedException();
		}
	}

	
	/**
	 * Write-only ByteStream over the child's stdin, placed under the StreamWriter; writes and
	 * flushes go straight to the pipe.
	 */
	private static class ProcessOutputStream extends ByteStream
	{
		private OutputStream stream;
		
		private ProcessOutputStream(OutputStream processOutputStream)
		{
			stream = processOutputStream;
		}

		@Override
		public boolean canRead()
		{
			return false;
		}

		@Override
		public boolean canSeek()
		{
			return false;
		}
		
		@Override
		public boolean canWrite()
		{
			return true;
		}
		
		@Override
		public long getLength()
		{
			return 0;
		}
		
		@Override
		public long getPosition()
		{
			return 0;
		}
		
		@Override
		public void setPosition(long position)
		{
			throw new NotSupportedException();
		}
		
		@Override
		public void flush()
		{
			try
			{
				stream.flush();
			}
			catch(IOException exception)
			{
				// IOException is rewrapped as IOException2 so the unchecked ByteStream signatures
				// hold.
				throw new com.aspose.barcode.internal.exceptions3.IOException2("", exception);
			}
		}
		
		@Override
		public int read(@InParam @OutParam byte[] buffer, int offset, int count)
		{
			throw new NotSupportedException();
		}
		
		@Override
		public long seek(long position, int offset)
		{
			throw new NotSupportedException();
		}
		
		@Override
		public void setLength(long length)
		{
			throw new NotSupportedException();
		}

		@Override
		public void write2(byte[] buffer, int offset, int count)
		{
			try
			{
				stream.write(buffer, offset, count);
			}
			catch(IOException exception)
			{
				throw new com.aspose.barcode.internal.exceptions3.IOException2("", exception);
			}
		}
	}
	
	/**
	 * Each constant is a distinct power of two, so sync and async modes for output and error
	 * combine in one int, e.g. SyncOutput | SyncError = 3.
	 */
	private enum ReadMode
	{
		NoneYet(0),
		SyncOutput(1),
		SyncError(2),
		AsyncOutput(4),
		AsyncError(8);
		
		private int value;
	    private static HashMap<Integer, ReadMode> valueMap;
	    
	    public static ReadMode[] copyValues()
    	{
    		return values().clone();
    	}

    	public static ReadMode fromName(String name)
    	{
    		return Enum.valueOf(ReadMode.class, name);
    	}
	    
	    /**
	     * Enum constructors run before the other static fields are initialised, so the map is
	     * created lazily here; valueMap has no initializer, so the registrations made by the
	     * constants are not overwritten afterwards.
	     */
	    private static synchronized HashMap<Integer, ReadMode> getValueMap()
	    {
	        if (valueMap == null) valueMap = new HashMap<Integer, ReadMode>();
	        return valueMap;
	    }
	    
	    ReadMode(int value)
	    {
	        this.value = value;
	        getValueMap().put(value, this);
	    }
	    
	    public int getValue()
	    {
	        return value;
	    }
	    
	    /**
	     * Only single flags map back to a constant; a combined value such as 3 returns null.
	     */
	    public static ReadMode fromValue(int value)
	    {
	        return getValueMap().get(value);
	    }
	}
}
