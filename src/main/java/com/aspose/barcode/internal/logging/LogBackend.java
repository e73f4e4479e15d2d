/*
 * Sends debug messages to a log4j Logger named "Aspose", found by reflection so log4j need not be
 * on the classpath. The static block runs once: it reads "aspose.debug" from the system
 * properties, falls back to the environment, and turns on only for the value "enabled" in any
 * case. It then looks up getLogger and both debug overloads. The enabled flag is cleared again
 * unless a logger was obtained, so every debug overload can use the stored Method objects once
 * isEnabled passes. Every failure, in setup or in a log call, is swallowed.
 */
package com.aspose.barcode.internal.logging;

import com.aspose.barcode.internal.exceptions3.InvalidItemFormatException;

import java.lang.reflect.Method;

public final class LogBackend
{
    private static Object logger;
    private static Method getLoggerMethod;
    private static Method debugMethod;
    private static Method debugThrowableMethod;
    private static boolean enabled;

    static
    {
        try
        {
            String debugPref = System.getProperty("aspose.debug");
            if (debugPref == null)
            {
                debugPref = System.getenv("aspose.debug");
            }
            // The constant is on the left, so a null setting from both sources gives false rather
            // than throwing.
            enabled = "enabled".equalsIgnoreCase(debugPref);
        }
        catch (Exception ignored)
        {
        }

        if (enabled)
        {
            try
            {
                final Class<?> loggerClass = Class.forName("org.apache.log4j.Logger");
                getLoggerMethod = loggerClass.getMethod("getLogger", String.class);
                debugMethod = loggerClass.getMethod("debug", Object.class);
                debugThrowableMethod = loggerClass.getMethod("debug", Object.class, Throwable.class);
                logger = getLoggerMethod.invoke(null, "Aspose");
            }
            catch (Exception ignored)
            {
            }
        }
        // If the class or any method lookup failed, logger stays null and logging stays off.
        enabled &= null != logger;
    }

    public static abstract class MessageFormatter
    {
        public abstract String format(String message, Object... params);
    }

    public static boolean isEnabled()
    {
        return enabled;
    }

    public static void debug(String msg)
    {
        if (isEnabled())
        {
            try
            {
                debugMethod.invoke(logger, msg);
            }
            catch (Exception e)
            {
            }
        }
    }

    public static void debug(MessageFormatter formatter, String messageTemplate, Object... params)
    {
        if (isEnabled())
        {
            try
            {
                // Formatting happens inside the enabled check, so a disabled logger never pays for
                // it. An InvalidItemFormatException from the formatter is logged with its stack
                // trace; any other exception is dropped.
                debugMethod.invoke(logger, formatter.format(messageTemplate, params));
            }
            catch (InvalidItemFormatException e)
            {
                try
                {
                    debugThrowableMethod.invoke(logger, e.toString(), e);
                }
                catch (Exception ex)
                {
                }
            }
            catch (Exception e)
            {
            }
        }
    }

    public static void debug(String msg, Throwable t)
    {
        if (isEnabled())
        {
            try
            {
                debugThrowableMethod.invoke(logger, msg, t);
            }
            catch (Exception e)
            {
            }
        }
    }
}
