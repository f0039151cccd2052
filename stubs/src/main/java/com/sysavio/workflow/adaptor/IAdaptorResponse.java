// Stand-in for the workflow engine's adaptor response: the reply message.
package com.sysavio.workflow.adaptor;

import com.sysavio.workflow.message.IMessage;

public interface IAdaptorResponse {

    IMessage getMessage();
}
