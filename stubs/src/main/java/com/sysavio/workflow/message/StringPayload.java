// Stand-in for the workflow engine's text payload.
package com.sysavio.workflow.message;

public class StringPayload {

    private final String content;

    public StringPayload(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return content;
    }
}
