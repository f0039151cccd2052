// Stand-in for the workflow engine's transport message: a message as text.
package com.sysavio.workflow.message;

public interface IMessage {

    StringPayload getPayload();
}
