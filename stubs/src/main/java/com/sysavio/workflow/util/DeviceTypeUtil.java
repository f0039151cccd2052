// Stand-in for the workflow engine's device helper.
package com.sysavio.workflow.util;

import com.sysavio.workflow.comm.IDestination;

public class DeviceTypeUtil {

    public static String getConnectionString(IDestination destination) {
        return destination == null ? null : destination.getConnectionString();
    }
}
