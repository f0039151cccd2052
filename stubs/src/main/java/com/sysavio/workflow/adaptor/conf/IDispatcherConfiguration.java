// Stand-in for the workflow engine's dispatcher configuration: the dispatcher's named parameters.
package com.sysavio.workflow.adaptor.conf;

public interface IDispatcherConfiguration {

    String getParameterValue(String name);
}
