package com.aspose.barcode.internal.support;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.logging.LogBackend;
import com.aspose.barcode.internal.logging.LogBackend.MessageFormatter;

public class Diagnostics {
	// Logging data
	private static boolean enabled = true;
	private static int traceLevel = 0;
	private static int verbosity = 0;
	private static LogLevel defaultLevel = LogLevel.Full;
	/**
	 * With no arguments the format text is passed through unchanged, so its braces are never
	 * parsed.
	 */
	private static final MessageFormatter formatter = new MessageFormatter() {
		@Override
		public String format(String format, Object... args) {
			return (args.length != 0) ? StringUtil.format(format, args) : format;
		}
	};

	public static void assertTrue(boolean condition) {
		// Only active when the JVM runs with assertions enabled.
		assert condition;
	}

	public static void assertTrue(boolean condition, String failureCause) {
		assert condition : failureCause;
	}

	public static void assertTrue(boolean condition, String operation, String context) {
		assert condition : operation + " " + context;
	}

	public static void fail() {
		throw new NotImplementedException();
	}

	public static void failWith(String msFailureCause) {
		// Only reports a failure when assertions are enabled; otherwise it returns normally.
		assert false : msFailureCause;
	}

	public static void failWith(String msFailureCause, String missingFeature) {
		assert false : msFailureCause + " " + missingFeature;
	}

	public static void failNotSupported() {
		throw new NotImplementedException();
	}

	public static void failInvalidState() {
		throw new NotImplementedException();
	}

	public static void throwFatal() {
		throw new NotImplementedException();
	}

	public static void traceObject(Object value) {
		// A null value throws NullPointerException.
		writeMessage(value.toString());
	}

	public static void traceMessage(String message) {
		writeMessage(message);
	}

	/**
	 * Writes a category name and the object's string form to the log.
	 */
	public static void traceLabeled(Object value, String category) {
		writeMessage(StringUtil.format("{0}: {1}", category, value.toString()));
	}

	/**
	 * Writes a category name and a message to the log.
	 */
	public static void traceNamed(String message, String category) {
		writeMessage(StringUtil.format("{0}: {1}", category, message));
	}

	/**
	 * Writes the object's string form to the log if a condition is true.
	 */
	public static void traceIf(boolean condition, Object value) {
		if (condition)
			traceObject(value);
	}

	/**
	 * Writes a message to the log if a condition is true.
	 */
	public static void traceMessageIf(boolean condition, String message) {
		if (condition)
			traceMessage(message);
	}

	/**
	 * Writes a category name and the object's string form to the log if a condition is true.
	 */
	public static void traceIfLabeled(boolean condition, Object value, String category) {
		if (condition)
			traceLabeled(value, category);
	}

	/**
	 * Writes a category name and a message to the log if a condition is true.
	 */
	public static void traceMessageIfLabeled(boolean condition, String message, String category) {
		if (condition)
			traceNamed(message, category);
	}

	/**
	 * Returns the class name of the caller.
	 */
	public static String getCallerClassName() {
		// Index 1 is the immediate caller, since index 0 is this method.
		return new Throwable().getStackTrace()[1].getClassName();
	}

	/**
	 * Writes a message to the log backend.
	 */
	public static void writeMessage(String message) {
		LogBackend.debug(message);
	}

	public static void writeFormatted(String messageFormat, Object... values) {
		LogBackend.debug(formatter, messageFormat, values);
	}

	public static void writeNote(String message) {
		writeMessage(message);
	}

	/**
	 * Writes the object to the log; throwables are reported as exceptions.
	 */
	public static void traceError(Object value) {
		if (value instanceof Throwable) {
			reportException((Throwable) value);
		} else {
			writeMessage(value.toString());
		}
	}

	/**
	 * Writes a category name, then the object, to the log.
	 */
	public static void traceErrorLabeled(Object error, String message) {
		// The parameter named message is written as the category prefix.
		traceMessage(message + ": ");
		traceError(error);
	}

	/**
	 * Writes a category name, then a message, to the log.
	 */
	public static void traceNamedMessage(String message, String category) {
		traceMessage(category + ": ");
		writeNote(message);
	}

	/**
	 * Writes the object to the log if a condition is true.
	 */
	public static void traceErrorIf(boolean condition, Object value) {
		if (condition)
			traceError(value);
	}

	/**
	 * Writes a message to the log if a condition is true.
	 */
	public static void writeNoteIf(boolean condition, String message) {
		if (condition)
			writeNote(message);
	}

	/**
	 * Writes a category name, then the object, to the log if a condition is true.
	 */
	public static void traceErrorIfLabeled(boolean condition, Object error, String message) {
		if (condition)
			traceErrorLabeled(error, message);
	}

	/**
	 * Writes a category name, then a message, to the log if a condition is true.
	 */
	public static void traceNamedMessageIf(boolean condition, String message, String category) {
		if (condition)
			traceNamedMessage(message, category);
	}

	/**
	 * Message logs only the text, Full also passes the throwable to the backend, and None writes
	 * nothing.
	 */
	public static void reportException(Throwable ex, LogLevel level) {
		switch (level) {
			case Message:
				writeMessage(ex.toString());
				break;
			case Full:
				LogBackend.debug(ex.toString(), ex);
				break;
			default:
				break;
		}
	}

	public static void reportException(Throwable ex) {
		// Uses the Full level unless defaultLevel is changed.
		reportException(ex, defaultLevel);
	}

	public enum LogLevel {
		None, Message, Full;

		public static LogLevel[] copyValues() {
			return values().clone();
		}

		public static LogLevel fromName(String name) {
			return Enum.valueOf(LogLevel.class, name);
		}
	}

	public static boolean isEnabled() {
		return enabled;
	}

	/**
	 * The parameter shadows the field, so the class name is needed to assign it.
	 */
	public static void setEnabled(boolean enabled) {
		Diagnostics.enabled = enabled;
	}

	public static int getTraceLevel() {
		return traceLevel;
	}

	public static void setTraceLevel(int traceLevel) {
		Diagnostics.traceLevel = traceLevel;
	}

	public static int getVerbosity() {
		return verbosity;
	}

	public static void setVerbosity(int verbosity) {
		Diagnostics.verbosity = verbosity;
	}
}
