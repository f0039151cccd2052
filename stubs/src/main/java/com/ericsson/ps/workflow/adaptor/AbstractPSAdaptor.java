// Stand-in for the adaptor framework's base adaptor. canDeliver: the message UID is supported.
// transmit: the factory's command for the destination's connection string runs, then an ack filled
// by the command, or on PSAdaptorException a nack with its error-message, filled by the command.
// A task-update command runs again until it is complete; each step before that goes to the engine
// as a task-update through ICommandExecutor.
package com.ericsson.ps.workflow.adaptor;

import com.ericsson.ps.workflow.adaptor.command.AbstractAdaptorCommandFactory;
import com.ericsson.ps.workflow.adaptor.command.IAdaptorCommand;
import com.ericsson.ps.workflow.adaptor.command.IAdaptorTaskUpdateCommand;
import com.ericsson.ps.workflow.adaptor.command.PSAdaptorException;
import com.sysavio.workflow.adaptor.AdaptorException;
import com.sysavio.workflow.adaptor.AdaptorResponseImpl;
import com.sysavio.workflow.adaptor.IAdaptor;
import com.sysavio.workflow.adaptor.IAdaptorRequest;
import com.sysavio.workflow.adaptor.IAdaptorResponse;
import com.sysavio.workflow.adaptor.conf.IAdaptorConfiguration;
import com.sysavio.workflow.core.service.ServiceRegistry;
import com.sysavio.workflow.message.MessageImpl;
import com.sysavio.workflow.message.StringPayload;
import com.sysavio.workflow.message.WPCLCommand;
import com.sysavio.workflow.message.WorkflowMessage;
import com.sysavio.workflow.message.WorkflowMessageFactory;
import com.sysavio.workflow.message.command.ICommandExecutor;
import com.sysavio.workflow.util.DeviceTypeUtil;

import java.util.List;

import stubs.WorkflowEngine;

public abstract class AbstractPSAdaptor implements IAdaptor {

    /** Adaptor parameter: milliseconds between two runs of a task-update command. */
    public static final String POLL_INTERVAL = "pollInterval";

    private IAdaptorConfiguration configuration;

    public abstract AbstractAdaptorCommandFactory getCommandFactory();

    public abstract List<String> getSupportedMessageUIDList();

    /** The adaptor parameter that names the properties file; none by default. */
    public String getPropertyFileConfigName() {
        // No properties file is named here, so getAdaptorProperty in the command factory gives
        // null unless a subclass overrides this.
        return null;
    }

    public void init(IAdaptorConfiguration configuration) {
        this.configuration = configuration;
    }

    public IAdaptorConfiguration getConfiguration() {
        return configuration;
    }

    public void destroy() {
    }

    public boolean canDeliver(IAdaptorRequest request) {
        try {
            return getSupportedMessageUIDList().contains(read(request).getMessageUID().getUID());
        } catch (Exception e) {
            return false;
        }
    }

    public IAdaptorResponse transmit(IAdaptorRequest request) throws AdaptorException {
        WorkflowMessage message;
        try {
            message = read(request);
        } catch (Exception e) {
            throw new AdaptorException("Unreadable message", e);
        }
        String url = DeviceTypeUtil.getConnectionString(request.getDestinations().get(0));
        IAdaptorCommand command = getCommandFactory().getCommand(url, message.getMessageUID().getUID(), message);
        if (command == null) {
            throw new AdaptorException("No command for message " + message.getMessageUID().getUID());
        }
        WorkflowMessage response = WorkflowMessageFactory.createAckMessage(message);
        try {
            command.execute();
            // A command already at 100 after its first run sends no task-update; otherwise each
            // pass reports the percent, waits, then runs the command again.
            while (command instanceof IAdaptorTaskUpdateCommand
                    && ((IAdaptorTaskUpdateCommand) command).getPercentComplete() < 100) {
                WorkflowMessage update = WorkflowMessageFactory.createAckMessage(message);
                command.fillParametersInAckMessage(update);
                WPCLCommand taskUpdate = new WPCLCommand("task-update");
                taskUpdate.addParameter("percent",
                        Integer.toString(((IAdaptorTaskUpdateCommand) command).getPercentComplete()));
                update.setCommand(taskUpdate);
                ServiceRegistry.getDefault().lookup(ICommandExecutor.class).execute(update);
                Object interval = configuration.getParameterValue(POLL_INTERVAL);
                // With no pollInterval parameter the wait is 1000 ms; a value of "250" waits 250
                // ms, and a non-numeric one throws NumberFormatException out of transmit.
                Thread.sleep(interval == null ? 1000 : Long.parseLong(interval.toString()));
                command.execute();
            }
            command.fillParametersInAckMessage(response);
        } catch (PSAdaptorException e) {
            response.setType(WorkflowMessage.MessageType.nack);
            response.putValue("error-message", e.getMessage());
            command.fillParametersInNackMessage(response);
        } catch (InterruptedException e) {
            throw new AdaptorException(e);
        }
        try {
            return new AdaptorResponseImpl(new MessageImpl(new StringPayload(WorkflowEngine.toXml(response))));
        } catch (Exception e) {
            throw new AdaptorException(e);
        }
    }

    private static WorkflowMessage read(IAdaptorRequest request) throws Exception {
        return WorkflowEngine.fromXml(request.getMessage().getPayload().getContent());
    }
}
