// Stand-in for the adaptor framework's task-update command: a status query that the adaptor runs
// again until the task is complete.
package com.ericsson.ps.workflow.adaptor.command;

public interface IAdaptorTaskUpdateCommand extends IAdaptorCommand {

    int getPercentComplete();
}
