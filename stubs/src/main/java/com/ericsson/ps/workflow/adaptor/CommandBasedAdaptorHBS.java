// Stand-in for the adaptor framework's command-based heartbeat: runs the strategy's command against
// the resource's heartbeat connection string; success when it returns, failure when it throws.
package com.ericsson.ps.workflow.adaptor;

import com.ericsson.ps.workflow.adaptor.command.IAdaptorCommand;
import com.ericsson.ps.workflow.adaptor.command.PSAdaptorException;
import com.sysavio.workflow.resourcemanager.entities.Resource;
import com.sysavio.workflow.resourcemanager.mgmt.heartbeat.AbstractHeartBeatStrategy;
import com.sysavio.workflow.resourcemanager.mgmt.heartbeat.ResourceHeartBeatEvent;

public abstract class CommandBasedAdaptorHBS extends AbstractHeartBeatStrategy {

    public abstract IAdaptorCommand getHeartbeatAdaptorCommand(String connectionString);

    @Override
    protected Runnable getHeartBeatCommand() {
        return new Runnable() {
            public void run() {
                Resource resource = getResource();
                try {
                    // Only PSAdaptorException fires a failure event; a runtime exception, such as
                    // a null command from the subclass, ends run with neither event fired.
                    getHeartbeatAdaptorCommand(resource.getHeartbeatConnectionString()).execute();
                    fireHeartBeatSuccessEvent(new ResourceHeartBeatEvent(CommandBasedAdaptorHBS.this, resource,
                            "HB for " + resource.getName() + " is successful"));
                } catch (PSAdaptorException e) {
                    fireHeartBeatFailureEvent(new ResourceHeartBeatEvent(CommandBasedAdaptorHBS.this, resource,
                            "HB for " + resource.getName() + " failed: " + e.getMessage(), e));
                }
            }
        };
    }
}
