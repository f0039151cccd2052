// Stand-in for the adaptor framework's command factory: makes the command for a message, and reads
// the adaptor's properties file, the one named by the adaptor parameter getPropertyFileConfigName().
package com.ericsson.ps.workflow.adaptor.command;

import com.ericsson.cms.prepack.common.DetectableProperties;
import com.ericsson.ps.workflow.adaptor.AbstractPSAdaptor;
import com.sysavio.workflow.adaptor.AdaptorException;
import com.sysavio.workflow.message.WorkflowMessage;

public abstract class AbstractAdaptorCommandFactory {

    private final AbstractPSAdaptor adaptor;

    public AbstractAdaptorCommandFactory(AbstractPSAdaptor adaptor) {
        this.adaptor = adaptor;
    }

    public abstract IAdaptorCommand getCommand(String url, String messageUID, WorkflowMessage message)
            throws AdaptorException;

    /** The property from the adaptor's properties file, or null when there is none. */
    public String getAdaptorProperty(String key) {
        String name = adaptor.getPropertyFileConfigName();
        Object file = name == null ? null : adaptor.getConfiguration().getParameterValue(name);
        return file == null ? null : new DetectableProperties(file.toString()).getPropertyValue(key);
    }
}
