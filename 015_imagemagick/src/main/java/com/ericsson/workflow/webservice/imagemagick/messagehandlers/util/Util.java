package com.ericsson.workflow.webservice.imagemagick.messagehandlers.util;

import com.sysavio.workflow.message.WorkflowMessage;

import java.util.Collection;

/**
 * Some utility functions for the dealing with the workflow message
 *
 */
public class Util {

    private static final String ZERO = "0";

    private Util() {
        // Private constructor for utility class
    }

    /**
     *    This is used to get the string value from the workflow message
     *
     * @param message
     * @param paramName
     * @return String value of the parameter, trimmed
     * null if the value is null or empty
     */
    public static String getStringValueTrimmed(WorkflowMessage message, String paramName) {
        // A missing payload is treated the same as a missing parameter, so callers get null
        // instead of an exception.
        String value = message.getPayload() != null ? message.getPayload().getValue(paramName) : null;
        if (value == null) {
            return null;
        }
        value = value.trim();
        // Whitespace-only values count as absent. For example, "  42 " yields "42" and "   "
        // yields null.
        if (value.length() == 0) {
            return null;
        }
        return value;
    }

    /**
     *    This is used to get the Long value from the workflow message
     *
     * @param message
     * @param paramName
     * @return Long value or null if the value does not exist
     */
    public static Long getLongValue(WorkflowMessage message, String paramName) {
        String value = Util.getStringValueTrimmed(message, paramName);
        // Long.valueOf throws NumberFormatException for non-numeric text, so only an absent value
        // maps to null.
        return value != null ? Long.valueOf(value) : null;
    }

    /**
     *    This is used to get the boolean value from the workflow message
     *
     * @param message
     * @param paramName
     * @return boolean value of the parameter
     */
    public static boolean getBooleanValue(WorkflowMessage message, String paramName) {
        String value = Util.getStringValueTrimmed(message, paramName);
        return value != null && Boolean.parseBoolean(value);
    }

    /**
     *    This is used to fix the incoming value
     *    If the value is 0 or less then we need to convert it to null.
     *
     * @param value
     * @return value or null if the value is 0 or less
     */
    public static Long convertZeroOrLessToNull(Long value) {
        // Values below 1 collapse to null: 0 and -5 give null, while 7 stays 7.
        return value == null || value.longValue() < 1 ? null : value;
    }

    /**
     * Convert null to zero
     * @param value
     * @return value or 0 if the value is null
     */
    public static String convertNullToZero(Long value) {
        // Counterpart for output: null becomes "0", and anything else becomes its decimal text,
        // e.g. 12 gives "12".
        return value == null ? ZERO : String.valueOf(value);
    }

    /**
     *    This is used to validate that parameters exist in the incoming workflow message
     *
     * @param message
     * @param paramNames
     * @throws RuntimeException if any of the parameter is not found in the incoming message
     */
    public static void validateRequired(WorkflowMessage message, String... paramNames) {
        // A null array checks nothing. Otherwise the first blank or absent parameter aborts with
        // that parameter's name.
        if (paramNames != null) {
            for (String paramName : paramNames) {
                if (Util.getStringValueTrimmed(message, paramName) == null) {
                    throw new RuntimeException("Parameter " + paramName + " is not found or does not have value");
                }
            }
        }
    }

    /**
     *    This returns all the items in the list, separated by comma and a space.
     *
     * @param messages
     * @return Collection string
     */
    public static String getCommaSeparatedList(Collection<?> messages) {
        StringBuilder messageString = new StringBuilder();
        if (messages != null) {
            boolean firstTime = true;
            // The separator is written before every item except the first, so [a, b, c] gives "a,
            // b, c". Null or empty input gives "".
            for (Object currentMessage : messages) {
                if (firstTime) {
                    firstTime = false;
                } else {
                    messageString.append(", ");
                }
                messageString.append(currentMessage.toString());
            }
        }
        return messageString.toString();
    }
}
