// Stand-in for the workflow engine's message: UID, key, type, WPCL command, source and payload.
package com.sysavio.workflow.message;

import com.sysavio.workflow.comm.ISource;

public class WorkflowMessage {

    public enum MessageType {
        request, ack, nack, notification
    }

    private final IMessageUID messageUID;
    private String key;
    private MessageType type = MessageType.request;
    private WPCLCommand command;
    private ISource source;
    private final WorkflowPayload payload = new WorkflowPayload();

    public WorkflowMessage(IMessageUID messageUID, String key) {
        this.messageUID = messageUID;
        this.key = key;
    }

    public WorkflowMessage(final String uid, String key) {
        this(new IMessageUID() {
            public String getUID() {
                return uid;
            }
        }, key);
    }

    public IMessageUID getMessageUID() {
        return messageUID;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public MessageType getType() {
        return type;
    }

    public void setType(MessageType type) {
        this.type = type;
    }

    public WPCLCommand getCommand() {
        return command;
    }

    public void setCommand(WPCLCommand command) {
        this.command = command;
    }

    public ISource getSource() {
        return source;
    }

    public void setSource(ISource source) {
        this.source = source;
    }

    public WorkflowPayload getPayload() {
        return payload;
    }

    public String getValue(String name) {
        return payload.getValue(name);
    }

    public Object getParameterValue(String name) {
        return payload.getParameterValue(name);
    }

    public void putValue(String name, Object value) {
        payload.putValue(name, value);
    }

    @Override
    public String toString() {
        return type + " " + messageUID.getUID() + " key=" + key
                + (command != null ? " command=" + command.getName() + command.getParameters() : "")
                + " " + payload.getValues();
    }
}
