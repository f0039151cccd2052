// Stand-in for the workflow engine's message factory.
package com.sysavio.workflow.message;

public class WorkflowMessageFactory {

    /** An ack to the given message: same UID and key, no values. */
    public static WorkflowMessage createAckMessage(WorkflowMessage message) {
        WorkflowMessage ack = new WorkflowMessage(message.getMessageUID(), message.getKey());
        ack.setType(WorkflowMessage.MessageType.ack);
        return ack;
    }

    /** A nack to the given message: same UID and key, no values. */
    public static WorkflowMessage createNackMessage(WorkflowMessage message) {
        WorkflowMessage nack = new WorkflowMessage(message.getMessageUID(), message.getKey());
        nack.setType(WorkflowMessage.MessageType.nack);
        return nack;
    }

    /** A message that the adaptor starts itself, with the given UID and no key. */
    public static WorkflowMessage createControlMessage(String uid) {
        return new WorkflowMessage(uid, null);
    }
}
