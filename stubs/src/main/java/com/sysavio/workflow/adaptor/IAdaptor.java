// Stand-in for the workflow engine's adaptor interface: the engine inits an adaptor with its
// configuration, asks whether it can deliver a request, transmits it, and destroys it at the end.
package com.sysavio.workflow.adaptor;

import com.sysavio.workflow.adaptor.conf.IAdaptorConfiguration;

public interface IAdaptor {

    void init(IAdaptorConfiguration configuration);

    boolean canDeliver(IAdaptorRequest request);

    IAdaptorResponse transmit(IAdaptorRequest request) throws AdaptorException;

    void destroy();
}
