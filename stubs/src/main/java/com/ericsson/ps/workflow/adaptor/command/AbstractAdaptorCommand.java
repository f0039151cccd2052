// Stand-in for the adaptor framework's base command: keeps the device URL.
package com.ericsson.ps.workflow.adaptor.command;

import com.sysavio.workflow.message.WorkflowMessage;

public abstract class AbstractAdaptorCommand implements IAdaptorCommand {

    protected String url;

    protected AbstractAdaptorCommand(String url) {
        this.url = url;
    }

    /** Nothing by default: the adaptor has set the type already. */
    public void fillParametersInAckMessage(WorkflowMessage responseMessage) {
    }

    /** Nothing by default: the adaptor has set the type and the error already. */
    public void fillParametersInNackMessage(WorkflowMessage responseMessage) {
    }

    /** 1 for a one-shot command; task-update commands answer their own type. */
    public int getCommandType() {
        return 1;
    }
}
