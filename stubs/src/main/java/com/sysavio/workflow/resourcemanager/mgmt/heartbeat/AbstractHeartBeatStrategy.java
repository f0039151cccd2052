// Stand-in for the workflow engine's heartbeat strategy: holds the resource, runs the strategy's
// heartbeat command when the engine beats, and hands the success or failure events to the engine.
package com.sysavio.workflow.resourcemanager.mgmt.heartbeat;

import com.sysavio.workflow.resourcemanager.entities.Resource;

public abstract class AbstractHeartBeatStrategy {

    /** The engine's side: told of each event. */
    public interface Listener {
        void heartBeat(boolean success, ResourceHeartBeatEvent event);
    }

    private Resource resource;
    private Listener listener;

    public void init(Resource resource, Listener listener) {
        this.resource = resource;
        this.listener = listener;
    }

    public Resource getResource() {
        return resource;
    }

    /** One heartbeat. */
    public void beat() {
        getHeartBeatCommand().run();
    }

    protected abstract Runnable getHeartBeatCommand();

    protected void fireHeartBeatSuccessEvent(ResourceHeartBeatEvent event) {
        listener.heartBeat(true, event);
    }

    protected void fireHeartBeatFailureEvent(ResourceHeartBeatEvent event) {
        listener.heartBeat(false, event);
    }
}
