// Stand-in for the workflow engine's message payload: named values, each a String or a List of String.
package com.sysavio.workflow.message;

import java.util.LinkedHashMap;
import java.util.Map;

public class WorkflowPayload {

    private final Map<String, Object> values = new LinkedHashMap<String, Object>();

    /** The value under the name when it is a String, else null. */
    public String getValue(String name) {
        Object value = values.get(name);
        return value instanceof String ? (String) value : null;
    }

    public Object getParameterValue(String name) {
        return values.get(name);
    }

    public void putValue(String name, Object value) {
        values.put(name, value);
    }

    public Object remove(String name) {
        return values.remove(name);
    }

    /** All values in the order they were put. */
    public Map<String, Object> getValues() {
        return values;
    }
}
