// Stand-in for the workflow engine's command executor: carries out the WPCL command of a message
// (a task update, say) at the engine.
package com.sysavio.workflow.message.command;

import com.sysavio.workflow.message.WorkflowMessage;

public interface ICommandExecutor {

    void execute(WorkflowMessage message);
}
