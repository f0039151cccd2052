// Stand-in for the workflow engine's WPCL command: a name and named String parameters.
package com.sysavio.workflow.message;

import java.util.LinkedHashMap;
import java.util.Map;

public class WPCLCommand {

    private final String name;
    private final Map<String, String> parameters = new LinkedHashMap<String, String>();

    public WPCLCommand(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void addParameter(String name, String value) {
        parameters.put(name, value);
    }

    public String getParameterValue(String name) {
        return parameters.get(name);
    }

    public Map<String, String> getParameters() {
        return parameters;
    }
}
