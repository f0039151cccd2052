// Stand-in for the workflow engine's heartbeat event.
package com.sysavio.workflow.resourcemanager.mgmt.heartbeat;

import com.sysavio.workflow.resourcemanager.entities.Resource;

import java.util.EventObject;

public class ResourceHeartBeatEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    private final Resource resource;
    private final String message;
    private final Throwable error;

    public ResourceHeartBeatEvent(Object source, Resource resource, String message) {
        this(source, resource, message, null);
    }

    public ResourceHeartBeatEvent(Object source, Resource resource, String message, Throwable error) {
        super(source);
        this.resource = resource;
        this.message = message;
        this.error = error;
    }

    public Resource getResource() {
        return resource;
    }

    public String getMessage() {
        return message;
    }

    public Throwable getError() {
        return error;
    }
}
