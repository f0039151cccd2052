// Stand-in for the workflow engine's device: a destination that is a managed device.
package com.sysavio.workflow.comm;

public interface IDevice extends IDestination {

    String getName();
}
