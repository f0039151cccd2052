// Stand-in for the workflow engine's adaptor response.
package com.sysavio.workflow.adaptor;

import com.sysavio.workflow.message.IMessage;

public class AdaptorResponseImpl implements IAdaptorResponse {

    private final IMessage message;

    public AdaptorResponseImpl(IMessage message) {
        this.message = message;
    }

    public IMessage getMessage() {
        return message;
    }
}
