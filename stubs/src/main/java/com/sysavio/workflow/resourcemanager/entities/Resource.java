// Stand-in for the workflow engine's managed resource (a device that gets heartbeats).
package com.sysavio.workflow.resourcemanager.entities;

public class Resource {

    private final long id;
    private final String name;
    private final String heartbeatConnectionString;

    public Resource(long id, String name, String heartbeatConnectionString) {
        this.id = id;
        this.name = name;
        this.heartbeatConnectionString = heartbeatConnectionString;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getHeartbeatConnectionString() {
        return heartbeatConnectionString;
    }
}
