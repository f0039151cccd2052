// Stand-in for the workflow engine's message source: whom a message routed back comes from.
package com.sysavio.workflow.comm;

public interface ISource {
}
