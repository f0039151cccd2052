// Stand-in for the workflow engine's message UID type: names the kind of a workflow message.
package com.sysavio.workflow.message;

public interface IMessageUID {

    String getUID();
}
