/*
 * Starts an RGB transcode over XML-RPC and turns the reply into a workflow ack or nack. The
 * constructor reads credentials, the method name, the callback URL and numeric settings from
 * RGBProperties. initiateTranscoding builds a client for the given URL and has getParams assemble
 * the positional arguments, drawing a fresh work-order ID from a database sequence through a
 * Hibernate session. It then calls the remote method and builds the reply with setResponse.
 * getParams stores the work-order ID in an instance field that initiateTranscoding reads
 * afterwards, so a new instance per request, as RGBAdaptor creates, keeps the IDs apart.
 */
package com.ericsson.workflow.adaptor.rgb.client;

import com.ericsson.workflow.adaptor.rgb.WPCLConverter;
import com.ericsson.workflow.adaptor.rgb.common.RGBProperties;
import com.sysavio.watchpoint.pmm.dao.hibernate.HibernateContext;
import com.sysavio.workflow.adaptor.AdaptorException;
import com.sysavio.workflow.adaptor.IAdaptorResponse;
import com.sysavio.workflow.dao.hibernate.HibernateUtil;
import com.sysavio.workflow.message.WorkflowMessage;
import com.sysavio.workflow.message.WorkflowMessageFactory;

import java.net.InetAddress;
import java.net.URL;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.apache.log4j.Logger;
import org.apache.xmlrpc.client.XmlRpcClient;
import org.apache.xmlrpc.client.XmlRpcClientConfigImpl;
import org.hibernate.HibernateException;
import org.hibernate.jdbc.Work;

public class RGBClient {

	private static Logger logger = Logger.getLogger(RGBClient.class);
	/**
	 * Captured once when the class loads, before setHostNameVerifier replaces the JVM-wide
	 * default.
	 */
	private static final HostnameVerifier DEFAULT_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();
	private String UNAME = null;
	private String PASSWORD = null;
	private String TRANSCODE_METHOD_NAME = null;
	private String TRANSCODE_URL = null;
	private int ingestType = 0;
	private int timeout = 0;
	private double audioBRAdjust;
	private double videoBRAdjust;
	/**
	 * getParams sets this and initiateTranscoding reads it for the reply, so getParams must run
	 * first.
	 */
	private String rgbWorkOrderID = null;

	public RGBClient() {
		UNAME = RGBProperties.getProperty("rgb.rpc.client.uname");
		PASSWORD = RGBProperties.getProperty("rgb.rpc.client.password");
		TRANSCODE_METHOD_NAME = RGBProperties
				.getProperty("rgb.transcode.methodname");
		TRANSCODE_URL = RGBProperties
				.getProperty("callback.transcode.status.url");
		// Integer.parseInt and Double.parseDouble throw for a missing or non-numeric value, so
		// every numeric property must be present for construction to succeed.
		ingestType = Integer.parseInt(RGBProperties.getProperty("ingest.type"));
		audioBRAdjust = Double.parseDouble(RGBProperties
				.getProperty("audioBRAdjust"));
		videoBRAdjust = Double.parseDouble(RGBProperties
				.getProperty("videoBRAdjust"));
		timeout = Integer
				.parseInt(RGBProperties.getProperty("rgb.conn.timeout"));
	}

	public XmlRpcClient buildRPCClient(String url) throws Exception {
		logger.debug("inside buildRPCClient...");

		// Installs a JVM-wide default hostname verifier on every call, which affects
		// HttpsURLConnection instances created afterwards that use the default.
		setHostNameVerifier();
		XmlRpcClient client = new XmlRpcClient();
		XmlRpcClientConfigImpl config = new XmlRpcClientConfigImpl();
		// The value of rgb.conn.timeout is passed unchanged as the connection timeout.
		config.setConnectionTimeout(timeout);
		config.setServerURL(new URL(url));
		client.setConfig(config);
		logger.debug("buildRPCClient for the url [" + url + "]:" + client);
		return client;
	}

	private Vector<Object> getParams(String methodName,
			WorkflowMessage message) throws Exception {
		logger.debug("Inside getParams for -" + methodName + "  \n "
				+ message.getPayload());
		Vector<Object> params = new Vector<Object>();
		// For any other method name the vector stays empty.
		if (TRANSCODE_METHOD_NAME.equals(methodName)) {

			String fileName = message.getValue("fileName");
			String workflowName = message.getValue("workflowName");
			String contentID = message.getValue("contentID");
			String outputFileLabel = message.getValue("outputFileLabel");
			// inID and outID must be integer text; a missing value or any other text throws
			// NumberFormatException.
			int inputDir = Integer.parseInt(message.getValue("inID"));
			int outpuDir = Integer.parseInt(message.getValue("outID"));
			// replace the watchpoint-app host name with its IP address
			String transcodeUrl = TRANSCODE_URL.replace("watchpoint-app",
					InetAddress.getByName("watchpoint-app").getHostAddress());
			logger.debug("watchpoint-app IP found, TAT callback URL is: "
					+ transcodeUrl);

			// Each call draws a new sequence value, so a retry gets a new work-order ID.
			rgbWorkOrderID = getrgbWorkOrderID();
			if (rgbWorkOrderID == null) {
				throw new AdaptorException("RGB work order Id is null ");
			}

			// The remote call is positional, so these 15 values must stay in this order: the
			// password sits at index 1, where initiateTranscoding masks it in the log, and the
			// video adjustment comes before the audio one.
			params.add(UNAME);
			params.add(PASSWORD);
			params.add(ingestType);
			params.add(fileName);
			params.add(inputDir);
			params.add(outpuDir);
			params.add(outputFileLabel);
			params.add(workflowName);
			params.add(videoBRAdjust);
			params.add(audioBRAdjust);
			params.add("");
			params.add("");
			params.add(transcodeUrl);
			// The %...% tokens are sent as literal text and only wo_id is filled in here; for
			// example, work order 42 ends the string with wo_id=42.
			params.add("notification=complete&code=%code%&file=%infile%&http=%http%&ses_id=%ses_id%&state=%state%&wfn=%wfn%&wo_id="
					+ rgbWorkOrderID);
			params.add(contentID);
		}
		return params;
	}

	public IAdaptorResponse initiateTranscoding(String url,
			WorkflowMessage message) throws Exception {

		logger.debug("inside - initiateTranscoding(" + url + "," + message
				+ ")");
		Object output = null;
		WorkflowMessage recievedMessage = message;
		WorkflowMessage responseMessage = null;

		WPCLConverter converter = new WPCLConverter();

		try {
			// A placeholder; setResponse replaces it once a reply arrives.
			responseMessage = WorkflowMessageFactory
					.createAckMessage(recievedMessage);

			// build xmlrpc
			XmlRpcClient client = buildRPCClient(url);
			Vector<Object> params = getParams(TRANSCODE_METHOD_NAME,
					recievedMessage);

			// the password is masked in the log output
			Vector<Object> loggedParams = new Vector<Object>(params);
			// Works on a copy, so the password can be masked in the log without changing what is
			// sent.
			if (loggedParams.size() > 1) {
				loggedParams.set(1, "****");
			}
			logger.debug("Input params to RGB:" + loggedParams);
			try {
				// A failed remote call is not thrown. It is answered with a nack that carries
				// result Error and the exception message, serialized like a normal reply.
				output = client.execute(TRANSCODE_METHOD_NAME, params);
			} catch (Exception e) {
				logger.error("Preparing NACK.  Exception occured", e);
				WorkflowMessage nackResponseMessage = null;
				nackResponseMessage = WorkflowMessageFactory
						.createNackMessage(recievedMessage);
				nackResponseMessage.setType(WorkflowMessage.MessageType.nack);
				nackResponseMessage.setKey(recievedMessage.getKey());
				nackResponseMessage.putValue("result", "Error");
				nackResponseMessage.putValue("error-message", e.getMessage());
				nackResponseMessage.setSource(null);
				return (converter.transform(nackResponseMessage));
			}
			// The reply must be a map. A reply of another type, or a missing session ID unboxed to
			// int, throws, and the outer catch wraps it in AdaptorException.
			Map<Object, Object> outputMap = (HashMap<Object, Object>) output;
			logger.debug("result from rgb[" + outputMap + "]");
			int sessionID = (Integer) outputMap.get("002:1:sessionID:Session ID");
			String result = (String) outputMap.get("001:1:result:Result");
			String status = null;
			Map data = (HashMap<String, String>) outputMap.get("data");

			// Success is decided by the result text alone: text containing Return code: 0 gives an
			// ack with status Success, and anything else gives a nack with status Failure.
			if (result.indexOf("Return code: 0") > -1) {
				status = "Success";
				responseMessage = setResponse(0, recievedMessage, status,
						result, data, rgbWorkOrderID, sessionID);
			} else {
				status = "Failure";
				responseMessage = setResponse(1, recievedMessage, status,
						result, data, rgbWorkOrderID, sessionID);
			}

			logger.debug(String.format(
					"[result:%s],[data:%s],[sessionID:%s],[rgbWorkOrderID:%s]",
					result, data, sessionID, rgbWorkOrderID));
			responseMessage.setSource(null);
			responseMessage.setKey(recievedMessage.getKey());
			responseMessage.putValue("result", status);
			responseMessage.putValue("xmlrpc-response", result);
			// The data is stored as the map's toString text, for example {k=v}, and only when the
			// map is present and not empty.
			if (null != data && data.size() > 0) {
				responseMessage.putValue("data", data.toString());
			}
			responseMessage.putValue("sessionID", Integer.toString(sessionID));
			responseMessage.putValue("workOrderID", rgbWorkOrderID);
		} catch (Exception e) {
			logger.debug("Exception in handlemessage " + e.getMessage());
			// Failures in building the parameters, building the client or reading the reply all
			// surface as AdaptorException.
			throw new AdaptorException(e);
		}
		return (converter.transform(responseMessage));
	}

	/**
	 * A type of 0 selects an ack and any other value a nack; the key is copied from the request,
	 * the source is cleared and the reply fields are stored as strings.
	 */
	private WorkflowMessage setResponse(int type, WorkflowMessage recievedMessage,
			String status, String result, Map data, String rgbWorkOrderID,
			int sessionID) {

		WorkflowMessage responseMessage = null;

		if (type == 0) {
			responseMessage = WorkflowMessageFactory
					.createAckMessage(recievedMessage);
			responseMessage.setType(WorkflowMessage.MessageType.ack);
		} else {
			responseMessage = WorkflowMessageFactory
					.createNackMessage(recievedMessage);
			responseMessage.setType(WorkflowMessage.MessageType.nack);
		}
		responseMessage.setSource(null);
		responseMessage.setKey(recievedMessage.getKey());
		responseMessage.putValue("result", status);
		responseMessage.putValue("xmlrpc-response", result);
		if (null != data && data.size() > 0) {
			responseMessage.putValue("data", data.toString());
		}
		responseMessage.putValue("sessionID", Integer.toString(sessionID));
		responseMessage.putValue("workOrderID", rgbWorkOrderID);

		return responseMessage;
	}

	private static void setHostNameVerifier() {
		logger.debug("inside setHostNameVerifier...");
		HostnameVerifier hv = new HostnameVerifier() {

			@Override
			public boolean verify(String urlHostName, SSLSession session) {
				// Passes every check to the verifier that was the default when the class loaded,
				// so the outcome matches that verifier.
				return DEFAULT_VERIFIER.verify(urlHostName, session);
			}
		};
		HttpsURLConnection.setDefaultHostnameVerifier(hv);
	}

	private String getrgbWorkOrderID() {
		logger.debug("Inside getrgbWorkOrderID()...");

		final StringBuilder builder = new StringBuilder();

		Work work = new Work() {
			public void execute(Connection conn) throws SQLException {

				try (Statement statement = conn.createStatement();
						ResultSet rs = statement
								.executeQuery("select RGBWORKORDERID.nextval from dual")) {
					while (rs.next()) {
						builder.append(rs.getString(1));
					}
				}
			}
		};
		doWork(work);
		logger.debug("rgb-rgbWorkOrderID:" + builder.toString());
		return builder.toString();
	}

	private void doWork(Work work) {
		org.hibernate.classic.Session hibernateSession;
		try {
			// Tries the workflow session factory first; if that fails, it falls back to the
			// context's factory, and a HibernateException from that one is logged and rethrown.
			HibernateUtil.initialize();
			hibernateSession = HibernateUtil.getSessionFactory().openSession();
		} catch (Exception ex) {
			try {
				hibernateSession = HibernateContext
						.getContext().getSessionFactory().openSession();
			} catch (HibernateException he) {
				logger.error(
						"Error occurred while trying to acquire hibernate session...",
						he);
				throw he;
			}
		}

		try {
			// Runs the work on the session's JDBC connection; Hibernate reports a SQLException
			// from it as a runtime exception, which triggers the cancel below.
			hibernateSession.doWork(work);
		} catch (RuntimeException e) {
			try {
				// A failure while cancelling is only logged, so the original exception is the one
				// rethrown.
				hibernateSession.cancelQuery();
			} catch (Exception e1) {
				logger.error("Error while cancelling query: ", e1);
			}
			throw e;
		} finally {
			// The session is closed whether the work succeeds or fails.
			hibernateSession.close();
		}
	}

}
