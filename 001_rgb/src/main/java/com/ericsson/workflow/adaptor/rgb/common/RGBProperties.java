/*
 * Holds one shared property set, loaded from the file whose path the adaptor configuration gives
 * under RGBAdaptor.CONFIGFILEPATH, and serves lookups from it. initialize must run before either
 * getProperty overload, since both throw a RuntimeException while the set is still null; calling
 * initialize again replaces the set for every caller.
 */
package com.ericsson.workflow.adaptor.rgb.common;

import com.ericsson.cms.prepack.common.DetectableProperties;
import com.ericsson.workflow.adaptor.rgb.RGBAdaptor;
import com.sysavio.workflow.adaptor.conf.IAdaptorConfiguration;

/*
 * This class is used to get configuration parameters
 */

public class RGBProperties { 
	
	private static DetectableProperties properties = null;
	
	private RGBProperties() {
		
	}
	
	public static void initialize(IAdaptorConfiguration config) {
		properties = new DetectableProperties((String)config.getParameterValue(RGBAdaptor.CONFIGFILEPATH));
	}
	public static String getProperty(String name) {
		if(properties == null) {
			throw new RuntimeException("RGB Properties is not initialize yet!!");
		} else {
			return properties.getPropertyValue(name);
		} 
	}
	public static String getProperty(String name, String defaultValue) {
		if(properties == null) {
			throw new RuntimeException("RGB Properties is not initialize yet!!");
		} else {
			return properties.getPropertyValue(name, defaultValue);
		} 
	}
}
