// Stand-in for the workflow engine's routing service factory: the routing service hands a message
// that a plug-in sends back to the engine (stubs.WorkflowEngine, which prints it) and answers with
// the engine's ack of that message.
package com.sysavio.workflow.comm.routing;

import com.sysavio.workflow.message.IMessage;
import com.sysavio.workflow.message.MessageImpl;
import com.sysavio.workflow.message.StringPayload;
import com.sysavio.workflow.message.WorkflowMessageFactory;

import stubs.WorkflowEngine;

public class RoutingServiceFactory {

    public static RoutingServiceFactory newInstance() {
        return new RoutingServiceFactory();
    }

    public RoutingService createRoutingService() {
        return new RoutingService();
    }

    /** Routes messages to the running engine. */
    public static class RoutingService {

        /** Hands the message to the engine; the reply is the engine's ack of it. */
        public IMessage send(IMessage message) throws Exception {
            WorkflowEngine.current().route(message);
            String ack = WorkflowEngine.toXml(WorkflowMessageFactory.createAckMessage(
                    WorkflowEngine.fromXml(message.getPayload().getContent())));
            return new MessageImpl(new StringPayload(ack));
        }
    }
}
