// Stand-in for the adaptor framework's command: one call to the device, then the values it puts
// into the ack or the nack.
package com.ericsson.ps.workflow.adaptor.command;

import com.sysavio.workflow.message.WorkflowMessage;

public interface IAdaptorCommand {

    void execute() throws PSAdaptorException;

    void fillParametersInAckMessage(WorkflowMessage responseMessage);

    void fillParametersInNackMessage(WorkflowMessage responseMessage);

    int getCommandType();
}
