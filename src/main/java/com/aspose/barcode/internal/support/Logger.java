package com.aspose.barcode.internal.support;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;

/**
 * Static facade over {@link Diagnostics}.
 */
public class Logger {
	// avoid instantiation of the logger
	private Logger() {
	}

	/**
	 * Fails an assertion if the condition is false.
	 */
	public static void assertTrue(boolean condition) {
		// Goes through a Java assert, so it only takes effect when assertions are enabled.
		Diagnostics.assertTrue(condition);
	}

	public static void assertTrue(boolean condition, String failureCause) {
		Diagnostics.assertTrue(condition, failureCause);

	}

	public static void assertTrue(boolean condition, String operation, String context) {
		Diagnostics.assertTrue(condition, operation, context);
	}

	public static void fail() {
		// Always throws NotImplementedException.
		Diagnostics.fail();
	}

	/**
	 * Fails the assertion with the given failure cause.
	 */
	public static void failWith(String msFailureCause) {
		// Uses an assert, so it does nothing when assertions are disabled.
		Diagnostics.failWith(msFailureCause);
	}

	public static void failWith(String msFailureCause, String missingFeature) {
		Diagnostics.failWith(msFailureCause, missingFeature);
	}

	/**
	 * Throws a not-implemented exception.
	 */
	public static void failNotSupported() {
		// Always throws NotImplementedException.
		Diagnostics.failNotSupported();
	}

	public static void failInvalidState() {
		// Always throws NotImplementedException.
		Diagnostics.failInvalidState();
	}

	public static void throwFatal() {
		// Throws directly rather than through Diagnostics.
		throw new NotImplementedException();
	}

	/**
	 * Logs an error message.
	 */
	public static void logError(String message) {
		// The text is wrapped as "Error: 0 : message" and written even when logging is disabled,
		// because the enabled flag is not checked.
		Diagnostics.writeNote(StringUtil.format("Error: 0 : {0}", new Object[]{message}));
	}

	public static void logError(String format, Object... args) {
		// The arguments are formatted into the message first, and the result is then wrapped with
		// the same prefix.
		Diagnostics.writeNote(StringUtil.format("Error: 0 : {0}", new Object[]{StringUtil.format(format, args)}));
	}

	/**
	 * Logs an information message.
	 */
	public static void logInfo(String message) {
		// Wrapped as "Information: 0 : message".
		Diagnostics.writeNote(StringUtil.format("Information: 0 : {0}", new Object[]{message}));
	}

	public static void logInfo(String format, Object... args) {
		Diagnostics.writeNote(StringUtil.format("Information: 0 : {0}", new Object[]{StringUtil.format(format, args)}));
	}

	/**
	 * Logs an warning message.
	 */
	public static void logWarning(String message) {
		// Wrapped as "Warning: 0 : message".
		Diagnostics.writeNote(StringUtil.format("Warning: 0 : {0}", new Object[]{message}));
	}

	public static void logWarning(String format, Object... args) {
		Diagnostics.writeNote(StringUtil.format("Warning: 0 : {0}", new Object[]{StringUtil.format(format, args)}));
	}

	/**
	 * Throws a not-implemented exception through {@link Diagnostics#throwFatal()}.
	 */
	public static void failAbort() {
		// Always throws NotImplementedException.
		Diagnostics.throwFatal();
	}

	/**
	 * Writes the object's string form to the log.
	 */
	public static void traceObject(Object value) {
		// A null value throws, because toString is called on it.
		Diagnostics.traceObject(value);
	}

	/**
	 * Writes a message to the log.
	 */
	public static void traceMessage(String message) {
		Diagnostics.traceMessage(message);
	}

	/**
	 * Writes a category name and the object's string form to the log.
	 */
	public static void traceLabeled(Object value, String category) {
		// Note the argument order: the value comes first and the category second.
		Diagnostics.traceLabeled(value, category);
	}

	/**
	 * Writes a category name and a message to the log.
	 */
	public static void traceNamed(String message, String category) {
		Diagnostics.traceNamed(message, category);
	}

	/**
	 * Writes the object's string form to the log if a condition is true.
	 */
	public static void traceIf(boolean condition, Object value) {
		Diagnostics.traceIf(condition, value);
	}

	/**
	 * Writes a message to the log if a condition is true.
	 */
	public static void traceMessageIf(boolean condition, String message) {
		Diagnostics.traceMessageIf(condition, message);
	}

	/**
	 * Writes a category name and the object's string form to the log if a condition is true.
	 */
	public static void traceIfLabeled(boolean condition, Object value, String category) {
		Diagnostics.traceIfLabeled(condition, value, category);
	}

	/**
	 * Writes a category name and a message to the log if a condition is true.
	 */
	public static void traceMessageIfLabeled(boolean condition, String message, String category) {
		Diagnostics.traceMessageIfLabeled(condition, message, category);
	}

	/**
	 * Writes a message to the log.
	 */
	public static void logMessage(String message) {
		// Written without a prefix.
		Diagnostics.writeNote(message);
	}

	/**
	 * Writes the object to the log; throwables are reported as exceptions.
	 */
	public static void traceError(Object value) {
		// A Throwable goes to exception reporting at the default level, and anything else is
		// logged through toString.
		Diagnostics.traceError(value);
	}

	/**
	 * Writes a category name, then the object, to the log.
	 */
	public static void traceErrorLabeled(Object message, String category) {
		// The category is written as its own line ending in ": ", and the error follows on a
		// separate line.
		Diagnostics.traceErrorLabeled(message, category);
	}

	/**
	 * Writes a category name, then a message, to the log.
	 */
	public static void traceNamedMessage(String message, String category) {
		Diagnostics.traceNamedMessage(message, category);
	}


	/**
	 * Writes the object to the log if a condition is true.
	 */
	public static void traceErrorIf(boolean condition, Object value) {
		Diagnostics.traceErrorIf(condition, value);
	}

	/**
	 * Writes a message to the log if a condition is true.
	 */
	public static void logMessageIf(boolean condition, String message) {
		Diagnostics.writeNoteIf(condition, message);
	}

	/**
	 * Writes a category name, then the object, to the log if a condition is true.
	 */
	public static void traceErrorIfLabeled(boolean condition, Object error, String category) {
		Diagnostics.traceErrorIfLabeled(condition, error, category);
	}

	/**
	 * Writes a category name, then a message, to the log if a condition is true.
	 */
	public static void traceNamedMessageIf(boolean condition, String message, String category) {
		Diagnostics.traceNamedMessageIf(condition, message, category);
	}

	/**
	 * Is logging enabled.
	 */
	public static boolean isEnabled() {
		// Only reports the flag; none of the write methods shown check it.
		return Diagnostics.isEnabled();
	}

	/**
	 * Enables or disables logging.
	 */
	public static void setEnabled(boolean enabled) {
		Diagnostics.setEnabled(enabled);
	}

	/**
	 * Gets the trace level value.
	 */
	public static int getTraceLevel() {
		// Only stored and returned; nothing shown reads it.
		return Diagnostics.getTraceLevel();
	}

	/**
	 * Sets the trace level value.
	 */
	public static void setTraceLevel(int value) {
		Diagnostics.setTraceLevel(value);
	}

	/**
	 * Gets the verbosity level value.
	 */
	public static int getVerbosity() {
		// Only stored and returned; nothing shown reads it.
		return Diagnostics.getVerbosity();
	}

	public static void setVerbosity(int value) {
		Diagnostics.setVerbosity(value);
	}
}
