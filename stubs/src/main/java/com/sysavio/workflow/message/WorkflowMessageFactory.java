// Stand-in for the workflow engine's message factory.
package com.sysavio.workflow.message;

public class WorkflowMessageFactory {

    /** An ack to the given message: same UID and key, no values. */
    public static WorkflowMessage createAckMessage(WorkflowMessage message) {
        WorkflowMessage ack = new WorkflowMessage(message.getMessageUID(), message.getKey());
        ack.setType(WorkflowMessage.MessageType.ack);
        return ack;
    }

    /** A message that the adaptor starts itself, with the given UID and no key. */
    public static WorkflowMessage createControlMessage(String uid) {
        return new WorkflowMessage(uid, null);
    }
}
