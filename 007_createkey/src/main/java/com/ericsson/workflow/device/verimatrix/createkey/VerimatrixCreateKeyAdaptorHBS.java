/*
 * Heartbeat check for a resource, where the strategy returns itself as the heartbeat task. Each
 * run parses the resource's heartbeat connection string as a URL, opens a TCP socket to that URL's
 * host on a fixed port, and fires a success or failure event with a text message. Reaching the
 * socket is the whole test: nothing is sent or read, and the socket is closed straight after.
 */
package com.ericsson.workflow.device.verimatrix.createkey;

import com.sysavio.workflow.resourcemanager.entities.Resource;
import com.sysavio.workflow.resourcemanager.mgmt.heartbeat.AbstractHeartBeatStrategy;
import com.sysavio.workflow.resourcemanager.mgmt.heartbeat.ResourceHeartBeatEvent;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.net.UnknownHostException;

import org.apache.log4j.Logger;

public class VerimatrixCreateKeyAdaptorHBS extends AbstractHeartBeatStrategy implements Runnable{

	public static final Logger logger = Logger.getLogger(VerimatrixCreateKeyAdaptorHBS.class); 
	
	@Override
	public void run() {
		Resource hbResource = getResource();
		String connectionString = hbResource.getHeartbeatConnectionString();
		URL connectionUrl = null;
		try {
			connectionUrl = new URL(connectionString);
		} catch (MalformedURLException e1) {
			fireHeartBeatFailureEvent(createEvent("HB for " + hbResource.getName() + "is Unsuccessful because : " + e1.getMessage()));
			e1.printStackTrace();
			return;
		}
		Socket socket = null;
		try {
			socket = new Socket(connectionUrl.getHost(), 12684);
			fireHeartBeatSuccessEvent(createEvent("HB for " + hbResource.getName() + "is Successful"));
		} catch (UnknownHostException e) {
			fireHeartBeatFailureEvent(createEvent("HB for " + hbResource.getName() + "is Unsuccessful because : " +e.getMessage()));
			e.printStackTrace();
		} catch (IOException e) {
			fireHeartBeatFailureEvent(createEvent("HB for " + hbResource.getName() + "is Unsuccessful because : "+ e.getMessage()));
			e.printStackTrace();
		}
		finally
		{
			if(socket != null)
				try {
					socket.close();
				} catch (IOException e) {
				}
		}
	}

	@Override
	protected Runnable getHeartBeatCommand() {
		// Returning this object makes run() above the heartbeat task.
		return this;
	}
	
	private ResourceHeartBeatEvent createEvent(String message){
		return new ResourceHeartBeatEvent(this, getResource(), message);
	}

}
