/*
 * Mutable holder of process start settings: the constructors fill the file name and arguments,
 * setters fill some other fields, and getters read values back. Fields that are never set stay
 * null or false. The environment table is built lazily from the current JVM's environment the
 * first time it is requested, and hasEnvironmentVariables reports whether that has happened yet.
 */
package com.aspose.barcode.internal.support;

import com.aspose.barcode.internal.ms.System.Text.Encoding;
import com.aspose.barcode.internal.namedcollections.HandleBase;

import java.util.Map;

/**
 * What a process is started with: the file, its arguments, the directory, the user, the
 * environment and which standard streams are redirected.
 */
public class StartInfo
{
    private String fileName;
    private String arguments;
    private String workingDirectory;
    private String userName;
    private String password;
    private boolean runAs;
    private Placeholder windowStyle;
    private boolean redirectStandardError;
    private boolean redirectStandardOutput;
    private Encoding standardErrorEncoding;
    private Encoding standardOutputEncoding;
    private HandleBase environmentVariables;

    public StartInfo()
    {
    }

    public StartInfo(String fileName)
    {
        this.fileName = fileName;
    }

    public StartInfo(String fileName, String arguments)
    {
        this.fileName = fileName;
        this.arguments = arguments;
    }

    public String getFileName()
    {
        return fileName;
    }

    public String getArguments()
    {
        return arguments;
    }

    public String getWorkingDirectory()
    {
        return workingDirectory;
    }

    /**
     * Sets the value that getWorkingDirectory returns.
     */
    public void setDirectory(String value)
    {
        workingDirectory = value;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setPassword(String value)
    {
        password = value;
    }

    public boolean isRunAs()
    {
        return runAs;
    }

    public void setRunAs(boolean value)
    {
        runAs = value;
    }

    public void setWindowStyle(Placeholder value)
    {
        windowStyle = value;
    }

    public boolean isRedirectStandardError()
    {
        return redirectStandardError;
    }

    public boolean isRedirectStandardOutput()
    {
        return redirectStandardOutput;
    }

    public Encoding getStandardErrorEncoding()
    {
        return standardErrorEncoding;
    }

    public Encoding getStandardOutputEncoding()
    {
        return standardOutputEncoding;
    }

    /**
     * Checks for the table without building it, unlike getEnvironmentVariables.
     */
    public boolean hasEnvironmentVariables()
    {
        return environmentVariables != null;
    }

    /**
     * Filled from this process's environment on first use.
     */
    public HandleBase getEnvironmentVariables()
    {
        // System.getenv() is copied only on the first call; later calls return that same
        // HandleBase, so entries added or changed through it persist for this StartInfo.
        if (environmentVariables == null)
        {
            environmentVariables = new HandleBase();
            for (Map.Entry<String, String> e : System.getenv().entrySet())
            {
                environmentVariables.addValue(e.getKey(), e.getValue());
            }
        }
        return environmentVariables;
    }
}
