package com.ericsson.workflow.webservice.ffmpeg.messagehandler.util;

import com.sysavio.workflow.message.WorkflowMessage;

import java.util.Collection;

/**
 * Static helpers for reading trimmed parameter values from a WorkflowMessage; whitespace-only
 * values count as absent.
 */
public class Util {

	private static final String ZERO = "0";

	private Util() {
		// Utility class, so private constructor
	}

	/**
	 * Returns null when the payload is null, the parameter is missing, or its value is blank. A
	 * parameter value that is not a String fails the cast with ClassCastException.
	 */
	public static String getStringValueTrimmed(
			WorkflowMessage message, String paramName) {
		String value = message.getPayload() != null ? 
				(String) message.getParameterValue(paramName) : null;
		if (value == null) {
			return null;
		}
		value = value.trim();
		if (value.length() == 0) {
			return null;
		}
		return value;
	}

	public static Long getLongValue(
			WorkflowMessage message, String paramName) {
		String value = getStringValueTrimmed(message, paramName);
		// Long.valueOf throws NumberFormatException on non-numeric text such as "12a".
		return value != null ? Long.valueOf(value) : null;
	}
	
	public static boolean getBooleanValue(
			WorkflowMessage message, String paramName) {
		String value = getStringValueTrimmed(message, paramName);
		return value != null && Boolean.parseBoolean(value);
	}
	
	/**
	 * Zero and negatives become null, so 0 -> null and 1 -> 1.
	 */
	public static Long convertZeroOrLessToNull(Long value) {
		return (value != null) && (value >= 1l) ? value : null;
	}

	public static String convertNullToZero(Long value) {
		return value == null ? ZERO : String.valueOf(value);
	}

	/**
	 * Validates that the parameters provided are all not null and not empty.
	 * If any of it then "RuntimeException" will be thrown, otherwise nothing happens.
	 * @param message Message holding the parameters
	 * @param paramNames List of parameter names
	 * @throws RuntimeException
	 */
	public static void validateRequired(WorkflowMessage message, String... paramNames
			) {
		// Stops at the first missing or blank name. A null name list checks nothing.
		if (paramNames != null) {
			for (String paramName : paramNames) {
				if (getStringValueTrimmed(message, paramName) == null) {
					throw new RuntimeException("Parameter " + paramName + " is not found or does not have value");
				}
			}
		}
	}

	/**
	 * A null or empty collection gives "", and [a, b] gives "a, b". Elements must be non-null
	 * because toString is called on each.
	 */
	public static String getCommaSeparatedList(Collection<?> collection) {
		StringBuilder sb = new StringBuilder();
		if (collection != null) {
			boolean firstTime = true;
			for (Object object : collection) {
				if (firstTime) {
					firstTime = false;
				} else {
					sb.append(", ");
				}
				sb.append(object.toString());
			}
		}
		return sb.toString();
	}
	
}
