// Stand-in for the Digital Rapids transcode manager (its SOAP web service TranscodeMgrWS), on
// 127.0.0.1. It keeps the submitted tasks: submitTranscodeTask answers a new task id; each
// getTranscodeTask advances the task's progress by one step until it is COMPLETE, then lists the
// output file in the task's output directory and writes that file under the local mount: the device
// path under drMountDir is mapped onto cmsMountDir, as the adaptor's FindFile maps it. An unknown id,
// or a source whose file name contains "fail", gives FAILED. getVersion answers the version.
//
//   DigitalRapidsServer PORT PROPERTIES_FILE [STEPS]
//
// PROPERTIES_FILE is the adaptor's properties file (DigitalRapids.drMountDir, DigitalRapids.cmsMountDir);
// STEPS is the number of status requests a task takes to complete (default 4).
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DigitalRapidsServer {

    public static final String VERSION = "TranscodeManager 1.0 (stand-in)";
    private static final String NS = "http://ws.server.mediamanager.digitalrapids.ca/";

    /** One submitted task. */
    public static class Task {
        public String id;
        public String project;
        public String source;
        public String outputDirectory;
        public double priority;
        public final Map<String, String> runtimeProperties = new LinkedHashMap<String, String>();
        public int polls;
        public String state = "QUEUED";
        public String statusDetail = "Queued";
        public final List<String> outputFiles = new ArrayList<String>();
    }

    private final HttpServer server;
    private final String drMountDir;
    private final String cmsMountDir;
    private final int steps;
    private final Map<String, Task> tasks = new LinkedHashMap<String, Task>();

    public DigitalRapidsServer(int port, String drMountDir, String cmsMountDir, int steps) throws IOException {
        this.drMountDir = drMountDir;
        this.cmsMountDir = cmsMountDir;
        this.steps = steps;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public synchronized Task getTask(String id) {
        return tasks.get(id);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Document request = factory.newDocumentBuilder().parse(exchange.getRequestBody());
            Element operation = firstElement(request.getElementsByTagNameNS("*", "Body").item(0));
            body = answer(operation);
        } catch (Exception e) {
            status = 500;
            body = "<soapenv:Fault><faultcode>soapenv:Server</faultcode><faultstring>" + escape(String.valueOf(e))
                    + "</faultstring></soapenv:Fault>";
        }
        byte[] bytes = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><soapenv:Envelope"
                + " xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>" + body
                + "</soapenv:Body></soapenv:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized String answer(Element operation) throws IOException {
        String name = operation.getLocalName();
        if ("getVersion".equals(name)) {
            return "<ns:getVersionResponse xmlns:ns=\"" + NS + "\"><ns:return>" + escape(VERSION)
                    + "</ns:return></ns:getVersionResponse>";
        } else if ("submitTranscodeTask".equals(name)) {
            Element request = child(operation, "transcodeRequest");
            Task task = new Task();
            task.id = "DR" + UUID.randomUUID();
            task.project = text(child(request, "project"), "fullPath");
            task.priority = Double.parseDouble(text(request, "priority"));
            task.outputDirectory = text(child(request, "transcodeDestination"), "outputWriteDirectory");
            Element clip = child(child(child(request, "transcodeSource"), "clipList"), "clip");
            task.source = text(child(child(clip, "videoSource"), "mediaFile"), "file");
            Element props = child(request, "setRuntimeProperties");
            for (Node n = props == null ? null : props.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) {
                    task.runtimeProperties.put(text((Element) n, "propertyPath"), text((Element) n, "value"));
                }
            }
            tasks.put(task.id, task);
            System.out.println("submitted " + task.id + " source=" + task.source + " project=" + task.project
                    + " priority=" + task.priority + " output=" + task.outputDirectory + " properties="
                    + task.runtimeProperties);
            return "<ns:submitTranscodeTaskResponse xmlns:ns=\"" + NS + "\">" + xml(task)
                    + "</ns:submitTranscodeTaskResponse>";
        } else if ("getTranscodeTask".equals(name)) {
            String id = text(operation, "id");
            Task task = tasks.get(id);
            if (task == null) {
                task = new Task();
                task.id = id;
                task.state = "FAILED";
                task.statusDetail = "Unknown task " + id;
            } else if (!"COMPLETE".equals(task.state) && !"FAILED".equals(task.state)) {
                advance(task);
            }
            System.out.println("task " + task.id + " " + task.state + " " + progress(task) + " " + task.statusDetail);
            return "<ns:getTranscodeTaskResponse xmlns:ns=\"" + NS + "\">" + xml(task)
                    + "</ns:getTranscodeTaskResponse>";
        }
        throw new IllegalArgumentException("No operation " + name);
    }

    private void advance(Task task) throws IOException {
        String sourceName = new File(task.source.replace("\\", "/")).getName();
        if (sourceName.contains("fail")) {
            task.state = "FAILED";
            task.statusDetail = "Cannot decode source " + task.source;
            return;
        }
        task.polls++;
        if (task.polls < steps) {
            task.state = "IN_PROGRESS";
            task.statusDetail = "Transcoding " + sourceName;
            return;
        }
        // The output is named after the source unless a runtime property names the output file.
        String separator = task.outputDirectory.contains("\\") ? "\\" : "/";
        String output = task.runtimeProperties.get("File Output/filename");
        if (output == null) {
            int dot = sourceName.lastIndexOf('.');
            output = task.outputDirectory + separator + (dot < 0 ? sourceName : sourceName.substring(0, dot)) + ".mp4";
        }
        File local = new File(output.replace(drMountDir, cmsMountDir).replace("\\", "/"));
        local.getParentFile().mkdirs();
        Files.write(local.toPath(), ("transcoded " + task.source + " with project " + task.project + " at priority "
                + task.priority + "\n").getBytes(StandardCharsets.UTF_8));
        task.outputFiles.add(output);
        task.state = "COMPLETE";
        task.statusDetail = "Wrote " + output;
    }

    private double progress(Task task) {
        return "COMPLETE".equals(task.state) ? 1.0 : Math.min(1.0, (double) task.polls / steps);
    }

    private String xml(Task task) {
        StringBuilder files = new StringBuilder();
        for (String file : task.outputFiles) {
            files.append("<ns:outputFiles><ns:file>").append(escape(file)).append("</ns:file></ns:outputFiles>");
        }
        return "<ns:transcodeTask><ns:id>" + escape(task.id) + "</ns:id><ns:state>" + task.state
                + "</ns:state><ns:progress>" + progress(task) + "</ns:progress><ns:statusDetail>"
                + escape(task.statusDetail) + "</ns:statusDetail><ns:outputFiles>" + files
                + "</ns:outputFiles></ns:transcodeTask>";
    }

    private static Element firstElement(Node parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        throw new IllegalArgumentException("Empty SOAP body");
    }

    private static Element child(Element parent, String name) {
        for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && name.equals(n.getLocalName())) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String text(Element parent, String name) {
        Element e = child(parent, name);
        return e == null ? null : e.getTextContent();
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.err.println("usage: DigitalRapidsServer PORT PROPERTIES_FILE [STEPS]");
            System.exit(2);
        }
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(args[1])) {
            properties.load(in);
        }
        DigitalRapidsServer server = new DigitalRapidsServer(Integer.parseInt(args[0]),
                properties.getProperty("DigitalRapids.drMountDir"), properties.getProperty("DigitalRapids.cmsMountDir"),
                args.length > 2 ? Integer.parseInt(args[2]) : 4);
        System.out.println("Digital Rapids transcode manager on http://127.0.0.1:" + server.getPort() + "/TranscodeMgrWS");
        // Serves until stopped; main stays up so that its class loader stays open.
        Thread.currentThread().join();
    }
}
