// Stand-in for the RGB transcoder, a device that cannot be had here: an XML-RPC server on 127.0.0.1
// (path /RPC2) that serves the transcode method (15 parameters: user, password, ingest type, input
// file, input and output folder ids, output label, workflow name, video and audio bit-rate
// adjustments, two unused, callback URL, notification template, content id) and system.methodHelp
// (the heartbeat). A transcode without an input file answers "Return code: 3"; any other answers
// "Return code: 0" with a new session id, and then the job runs: each step the server POSTs the
// notification template, its %placeholders% filled, to the callback URL, with state=started,
// inprogress, then complete (code=0), or failed (code=1) when the input file name contains "fail".
//
//   RGBTranscoderServer PORT [TRANSCODE_METHOD (rgb.transcode)] [--step MILLIS (500)]
package stubs;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.xmlrpc.XmlRpcException;
import org.apache.xmlrpc.XmlRpcHandler;
import org.apache.xmlrpc.XmlRpcRequest;
import org.apache.xmlrpc.server.XmlRpcHandlerMapping;
import org.apache.xmlrpc.server.XmlRpcNoSuchHandlerException;
import org.apache.xmlrpc.webserver.WebServer;

public class RGBTranscoderServer {

    public static final String RESULT = "001:1:result:Result";
    public static final String SESSION_ID = "002:1:sessionID:Session ID";
    private static final String METHOD_HELP = "system.methodHelp";

    private final WebServer web;
    private final String transcodeMethod;
    private final long stepMillis;
    private final AtomicInteger sessions = new AtomicInteger(1000);

    public RGBTranscoderServer(int port, String transcodeMethod, long stepMillis) throws IOException {
        this.transcodeMethod = transcodeMethod;
        this.stepMillis = stepMillis;
        web = new WebServer(port, InetAddress.getByName("127.0.0.1"));
        web.getXmlRpcServer().setHandlerMapping(new XmlRpcHandlerMapping() {
            public XmlRpcHandler getHandler(String name) throws XmlRpcException {
                if (RGBTranscoderServer.this.transcodeMethod.equals(name)) {
                    return RGBTranscoderServer.this::transcode;
                }
                if (METHOD_HELP.equals(name)) {
                    return RGBTranscoderServer.this::methodHelp;
                }
                throw new XmlRpcNoSuchHandlerException("No such method: " + name);
            }
        });
        web.start();
    }

    public int getPort() {
        return web.getPort();
    }

    public void stop() {
        web.shutdown();
    }

    private Object methodHelp(XmlRpcRequest request) throws XmlRpcException {
        Object method = request.getParameterCount() > 0 ? request.getParameter(0) : null;
        if (METHOD_HELP.equals(method)) {
            return "Returns the help text of a method.";
        }
        if (transcodeMethod.equals(method) || "system.listMethods".equals(method)) {
            return method + ": served by this transcoder; methods: " + Arrays.asList(transcodeMethod, METHOD_HELP);
        }
        throw new XmlRpcException("No such method: " + method);
    }

    private Object transcode(XmlRpcRequest request) throws XmlRpcException {
        if (request.getParameterCount() != 15) {
            throw new XmlRpcException(transcodeMethod + " takes 15 parameters, not " + request.getParameterCount());
        }
        final String file = (String) request.getParameter(3);
        final String workflow = (String) request.getParameter(7);
        final String callback = (String) request.getParameter(12);
        final String template = (String) request.getParameter(13);
        Map<String, Object> answer = new HashMap<String, Object>();
        if (file == null || file.isEmpty()) {
            answer.put(RESULT, "Return code: 3 - no input file");
            answer.put(SESSION_ID, 0);
            System.out.println("rgb transcoder: refused a transcode without input file");
            return answer;
        }
        final int session = sessions.incrementAndGet();
        System.out.println("rgb transcoder: session " + session + " transcodes " + file + " from folder "
                + request.getParameter(4) + " to folder " + request.getParameter(5) + " as "
                + request.getParameter(6) + " (workflow " + workflow + ", content " + request.getParameter(14) + ")");
        Thread job = new Thread(new Runnable() {
            public void run() {
                List<String> states = Arrays.asList("started", "inprogress", file.contains("fail") ? "failed" : "complete");
                for (String state : states) {
                    try {
                        Thread.sleep(stepMillis);
                    } catch (InterruptedException e) {
                        return;
                    }
                    String body = template.replace("%code%", "failed".equals(state) ? "1" : "0")
                            .replace("%infile%", encode(file)).replace("%http%", encode("http://127.0.0.1:" + getPort() + "/RPC2"))
                            .replace("%ses_id%", String.valueOf(session)).replace("%state%", state)
                            .replace("%wfn%", encode(workflow));
                    System.out.println("rgb transcoder: session " + session + " " + state + ", callback: " + post(callback, body));
                }
            }
        }, "rgb-session-" + session);
        job.setDaemon(true);
        job.start();
        answer.put(RESULT, "Return code: 0 - session " + session + " queued");
        answer.put(SESSION_ID, session);
        return answer;
    }

    private static String encode(String value) {
        return URLEncoder.encode(value == null ? "" : value, StandardCharsets.UTF_8);
    }

    /** POSTs the body; the listener's status and answer, or the error. */
    private static String post(String url, String body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                return status + " " + (in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            return "failed: " + e;
        }
    }

    public static void main(String[] args) throws Exception {
        List<String> rest = new java.util.ArrayList<String>(Arrays.asList(args));
        long step = 500;
        int i = rest.indexOf("--step");
        if (i >= 0) {
            rest.remove(i);
            step = Long.parseLong(rest.remove(i));
        }
        RGBTranscoderServer server = new RGBTranscoderServer(Integer.parseInt(rest.get(0)),
                rest.size() > 1 ? rest.get(1) : "rgb.transcode", step);
        System.out.println("rgb transcoder: http://127.0.0.1:" + server.getPort() + "/RPC2 serves "
                + server.transcodeMethod + " and " + METHOD_HELP);
    }
}
