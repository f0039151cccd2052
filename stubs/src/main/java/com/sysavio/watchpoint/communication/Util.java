// Stand-in for the framework's message helpers: trimmed, required and numeric values of a
// WorkflowMessage. Blank values count as absent.
package com.sysavio.watchpoint.communication;

import com.sysavio.workflow.message.WorkflowMessage;

public class Util {

    private Util() {
    }

    /** The value trimmed, or null when it is missing or blank. */
    public static String getStringValueTrimmed(WorkflowMessage message, String paramName) {
        String value = message.getPayload() != null ? (String) message.getParameterValue(paramName) : null;
        if (value == null) {
            return null;
        }
        value = value.trim();
        return value.length() == 0 ? null : value;
    }

    public static Long getLongValue(WorkflowMessage message, String paramName) {
        String value = getStringValueTrimmed(message, paramName);
        return value != null ? Long.valueOf(value) : null;
    }

    public static String convertNullToZero(Long value) {
        return value == null ? "0" : String.valueOf(value);
    }

    /** Throws a RuntimeException naming the first parameter that is missing or blank. */
    public static void validateRequired(WorkflowMessage message, String... paramNames) {
        if (paramNames != null) {
            for (String paramName : paramNames) {
                if (getStringValueTrimmed(message, paramName) == null) {
                    throw new RuntimeException("Parameter " + paramName + " is not found or does not have value");
                }
            }
        }
    }
}
