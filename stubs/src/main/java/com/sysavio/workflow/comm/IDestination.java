// Stand-in for the workflow engine's destination: where a message goes, reached by a connection string.
package com.sysavio.workflow.comm;

public interface IDestination {

    String getConnectionString();
}
