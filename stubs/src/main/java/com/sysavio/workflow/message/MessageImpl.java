// Stand-in for the workflow engine's transport message.
package com.sysavio.workflow.message;

public class MessageImpl implements IMessage {

    private final StringPayload payload;

    public MessageImpl(StringPayload payload) {
        this.payload = payload;
    }

    public StringPayload getPayload() {
        return payload;
    }
}
