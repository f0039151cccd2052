// Stand-in for the workflow engine's adaptor configuration: the adaptor's named parameters.
package com.sysavio.workflow.adaptor.conf;

public interface IAdaptorConfiguration {

    Object getParameterValue(String name);
}
