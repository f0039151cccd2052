/*
 * Takes workflow transcode messages, passes them to an RGB server and listens for RGB callbacks.
 * The framework calls init once to load RGBProperties, start an HTTP listener at /RGBListener on a
 * configured thread pool and register that listener with a service registry under a TCP health
 * check; destroy stops the listener. canDeliver accepts messages whose UID is 01RT01 or RT0102.
 * transmit converts the message with WPCLConverter, hands 01RT01 requests to a new RGBClient and
 * returns that client's response. The device from the last 01RT01 request is kept for
 * getRulesDevice.
 */
package com.ericsson.workflow.adaptor.rgb;

import com.ericsson.com.service.definition.ServiceBuilder;
import com.ericsson.com.service.definition.ServiceDefinition;
import com.ericsson.com.service.registration.ConsulAgentServiceRegistration;
import com.ericsson.com.service.registration.ServiceRegistrationException;
import com.ericsson.workflow.adaptor.rgb.client.RGBClient;
import com.ericsson.workflow.adaptor.rgb.common.RGBProperties;
import com.ericsson.workflow.adaptor.rgb.server.RGBServer;
import com.sun.net.httpserver.HttpServer;
import com.sysavio.workflow.adaptor.AdaptorException;
import com.sysavio.workflow.adaptor.IAdaptor;
import com.sysavio.workflow.adaptor.IAdaptorRequest;
import com.sysavio.workflow.adaptor.IAdaptorResponse;
import com.sysavio.workflow.adaptor.conf.IAdaptorConfiguration;
import com.sysavio.workflow.comm.IDestination;
import com.sysavio.workflow.comm.IDevice;
import com.sysavio.workflow.message.IMessageUID;
import com.sysavio.workflow.message.WorkflowMessage;
import com.sysavio.workflow.util.DeviceTypeUtil;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

/**
 * The Class RGBAdaptor is a class for Adaptor service for RGB vendor.
 * 
 * It handles transcode messages from the Workflow, forwards them to the RGB
 * server and runs an HTTP listener for the RGB callbacks.
 * 
 */
public class RGBAdaptor implements IAdaptor {

	private static final Logger logger = Logger.getLogger(RGBAdaptor.class);
	/**
	 * canDeliver accepts these message UIDs, but transmit only acts on 01RT01.
	 */
	private static final List<String> messageUIds = Arrays.asList(new String[] { "01RT01", "RT0102" });

	/**
	 * transmit sets this from the most recent 01RT01 request; it is null until the first such
	 * request.
	 */
	private IDevice rulesDevice = null;
	/**
	 * If HttpServer.create fails in init, this stays null and destroy has nothing to stop.
	 */
	HttpServer server = null;

	public static String CONFIGFILEPATH = "configFilePath";
	private static final String SERVICE_NAME = "rgb-transcoder";


	/**
	 * Sets the rules device.
	 * 
	 * 
	 * @param req
	 */
	private void setRulesDevice(IAdaptorRequest req) {
		// Takes the first destination and casts it to IDevice; a destination of another type
		// throws ClassCastException, which transmit wraps in AdaptorException.
		this.rulesDevice = (IDevice) req.getDestinations().get(0);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.sysavio.workflow.adaptor.IAdaptor#getRulesDevice()
	 */
	public IDevice getRulesDevice() {
		return this.rulesDevice;
	}

	public void destroy() {
		logger.debug("about to destroy ,RGB Listener-" + this.server);
		if (this.server != null) {
			// A delay of 0 stops the listener without waiting for exchanges that are still
			// running; the pool that init installed is then shut down so its threads can end.
			this.server.stop(0);
			((ExecutorService) this.server.getExecutor()).shutdown();
		}
		logger.debug("After destroy, RGB Listener-" + this.server);
	}

	public boolean canDeliver(IAdaptorRequest request) {
		logger.debug("inside canDeliver");
		WorkflowMessage wfsMessage = null;
		WPCLConverter converter = new WPCLConverter();
		try {
			// A payload that fails to parse is only logged; wfsMessage stays null, so the method
			// answers false instead of throwing.
			wfsMessage = converter.convert(request.getMessage());
			logger.debug("Incoming msg to adaptor: "
					+ request.getMessage().getPayload().getContent());
		} catch (Exception e) {
			logger.error("unable to handle the message "
					+ request.getMessage().getPayload().getContent());
		}

		// For example, a parsed message with UID RT0102 gives true, and any UID outside
		// messageUIds gives false.
		if (wfsMessage != null && messageUIds.contains((wfsMessage.getMessageUID().getUID()))) {
			return true;
		}

		return false;
	}

	public void init(IAdaptorConfiguration iAdaptorConfiguration) {
		logger.debug("rgbTranscode init");
		// The properties must be loaded first, because the server and the pool settings below read
		// them.
		RGBProperties.initialize(iAdaptorConfiguration);

		RGBServer rgbServer = new RGBServer(iAdaptorConfiguration, this);
		// The handler is an inner class of this RGBServer, so each callback it handles works with
		// the configuration and adaptor passed here.
		RGBServer.RGBHandler myHandler = rgbServer.new RGBHandler();

		int corePoolSize = Integer.parseInt(RGBProperties.getProperty(
				"core.pool.size", "5"));
		int maximumPoolSize = Integer.parseInt(RGBProperties.getProperty(
				"max.pool.size", "50"));
		long keepAliveTime = Long.parseLong(RGBProperties.getProperty(
				"keep.alive.time", "5"));
		int blockingQueueSize = Integer.parseInt(RGBProperties.getProperty(
				"blocking.queue.size", "1000"));

		// The queue is bounded. ThreadPoolExecutor starts threads beyond corePoolSize only once
		// this queue is full, so with the defaults 5 threads serve up to 1000 waiting callbacks
		// before the pool grows toward 50; past that point new tasks are rejected.
		BlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>(
				blockingQueueSize);

		try {
			// The default port is 6003; a non-numeric value throws NumberFormatException, which
			// this catch does not handle, so it leaves init.
			int port = new Integer(RGBProperties.getProperty("rgb.http.port",
					"6003"));
			logger.debug("port-" + port);
			// Binds the port on every local address with a backlog of 50 pending connections; on
			// IOException the server stays null, and no listener or registration follows.
			this.server = HttpServer.create(new InetSocketAddress(port), 50);
		} catch (IOException e) {
			logger.error("exception inside init-" + e.getLocalizedMessage());
		}

		if (this.server != null) {
			try {
				this.server.createContext("/RGBListener", myHandler);
				ExecutorService threadPoolExecutor = new ThreadPoolExecutor(
						corePoolSize, maximumPoolSize, keepAliveTime,
						TimeUnit.MINUTES, queue);
				this.server.setExecutor(threadPoolExecutor);
				this.server.start();
				// register service with valid port
				registerServerForHealthyCheck(this.server.getAddress().getAddress()
						.getHostAddress(), String.valueOf(this.server.getAddress().getPort()));

			} catch (Exception e) {
				// Failures while starting the listener or registering it are only logged, so init
				// returns normally either way.
				logger.error(e.getLocalizedMessage());
			}
		}

		logger.debug("Initialized, RGBListener is running on URL:http:/"
				+ (this.server != null ? this.server.getAddress() : null) + "/RGBListener");
	}

	/**
	 * Initiate transcoding.
	 * 
	 * 
	 * @param request
	 *            the request
	 * 
	 * @throws AdaptorException
	 */
	public IAdaptorResponse transmit(IAdaptorRequest request)
			throws AdaptorException {

		IAdaptorResponse response = null;
		WorkflowMessage message = null;

		List<IDestination> destinationList = request.getDestinations();
		IDestination destination = destinationList.get(0);
		// The connection string of the first destination is the RGB server URL; a null string is
		// refused before the payload is parsed.
		String url = DeviceTypeUtil.getConnectionString(destination);

		if (null == url) {
			throw new AdaptorException("Connection String is null");
		}

		try {

			message = (new WPCLConverter()).convert(request.getMessage());

			IMessageUID messageUID = message.getMessageUID();
			logger.debug("Processing message[" + messageUID.getUID());

			// Only 01RT01 starts a transcode; any other UID, RT0102 included, leaves response
			// null.
			if ("01RT01".equals(messageUID.getUID())) {
				setRulesDevice(request);
				RGBClient rgbClient = new RGBClient();
				response = rgbClient.initiateTranscoding(url, message);
			}
		} catch (Exception e) {
			logger.error("Error in RGB transmit:" + e.getMessage());
			// Every failure, including those from RGBClient, reaches the caller as
			// AdaptorException.
			throw new AdaptorException(e);
		}
		return response;
	}

	private void registerServerForHealthyCheck(final String serverIp, final String serverPort) {
		
		// Falls back to the bare service name when the local host cannot be resolved.
		String serviceId = SERVICE_NAME;
		try {
			String hostname = InetAddress.getLocalHost().getHostName();
			String hostIP = InetAddress.getByName(hostname).getHostAddress();
			
			serviceId = SERVICE_NAME + "-" + hostIP + "-" + serverPort;
		}
		catch (UnknownHostException e) {
			logger.error("fail to get ip address for localhost, " + e.getMessage());
		}

		ServiceDefinition service = new ServiceBuilder()
											.serviceName(SERVICE_NAME)
											.Id(serviceId.replace(".", "-"))
											.port(Integer.valueOf(serverPort))
											.tags(new String[] { "service", "prepack" })
                                            .build();
		
		try {
			// A registration failure is logged and otherwise ignored, so the listener keeps
			// running without being registered.
			ConsulAgentServiceRegistration.registerServiceWithTcpCheck(service, serverIp, serverPort, 60);
		}
		catch (ServiceRegistrationException e) {
			logger.error("fail to register rgb-transcoder service to consul, " + e.getMessage());
		}
	}
}
