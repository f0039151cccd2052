/*
 * Shared string keys: the one message UID the adaptor accepts, also wrapped in a fixed-size list,
 * and message parameter names such as the resource id key.
 */
package com.ericsson.workflow.device.verimatrix.createkey.util;

import java.util.Arrays;
import java.util.List;

public class VerimatrixCreateKeyConstants {
	public static final String CREATE_KEY = "01VK01";
	public static final List<String> MESSAGE_LIST = 
			Arrays.asList( new String[] { "01VK01"});
	
	public static final String RESOURCEID = "resourceId";
	
	public static final String TYPE = "type";
	public static final String COUNT = "count";
}
