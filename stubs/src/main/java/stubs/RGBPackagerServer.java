// Stand-in for the RGB packager, a device that cannot be had here: an XML-RPC server (Apache
// XML-RPC 3 WebServer) on 127.0.0.1 that keeps its packages in memory and answers from them.
//
//   configuration.package.add    35 positional values (user, password, name, type, ..., policy group);
//                                a struct {"001:1:packageID:Package ID": new id}; a name in use is a fault
//   configuration.package.start  (user, password, id): "success"; the package runs
//   configuration.package.show   (user, password, id, display): an array with the package's struct,
//                                its output stream URIs and adminState; a running package stops after
//                                POLLS_TO_STOP shows. Id 0: every package, display 1 only id and name
//   configuration.package.remove (user, password, id): "success"
//   system.methodHelp, system.listMethods
//
//   RGBPackagerServer PORT
package stubs;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.xmlrpc.XmlRpcException;
import org.apache.xmlrpc.XmlRpcHandler;
import org.apache.xmlrpc.XmlRpcRequest;
import org.apache.xmlrpc.server.XmlRpcErrorLogger;
import org.apache.xmlrpc.server.XmlRpcHandlerMapping;
import org.apache.xmlrpc.server.XmlRpcNoSuchHandlerException;
import org.apache.xmlrpc.webserver.WebServer;

public class RGBPackagerServer extends WebServer {

    /** Shows of a running package before it reports itself stopped. */
    public static final int POLLS_TO_STOP = 2;

    private static final String ID = "001:1:packageID:Package ID";
    private static final String NAME = "002:1:name:Name";
    private static final String STATE = "003:1:adminState:Admin State";
    private static final String INPUT = "004:1:inFile:Input File";
    private static final String OUTPUT = "005:n:outputStream:Output Stream";

    private static final Map<String, String> HELP = new LinkedHashMap<String, String>();
    static {
        HELP.put("configuration.package.add", "Adds a package: user, password, name, type, mode, duration, segment"
                + " mode, duration and life span, input type, id and file, audio map, three outputs (content, type,"
                + " id), sync error restart, thumbnail, key server vendor, content id and type, policy id, key"
                + " rotation, resource id and delete policy, content name and description, sub content type,"
                + " policy group id.");
        HELP.put("configuration.package.start", "Starts a package: user, password, package id.");
        HELP.put("configuration.package.show", "Shows a package (id 0: all packages; display 1: summary): user,"
                + " password, package id, display.");
        HELP.put("configuration.package.remove", "Removes a package: user, password, package id.");
        HELP.put("system.listMethods", "Lists the methods.");
        HELP.put("system.methodHelp", "Describes a method: method name.");
    }

    private final Map<Integer, Map<String, Object>> packages = new LinkedHashMap<Integer, Map<String, Object>>();
    private final Map<Integer, Integer> polls = new LinkedHashMap<Integer, Integer>();
    private int lastId;

    public RGBPackagerServer(int port) throws IOException {
        super(port, InetAddress.getByName("127.0.0.1"));
        getXmlRpcServer().setHandlerMapping(new XmlRpcHandlerMapping() {
            public XmlRpcHandler getHandler(final String name) throws XmlRpcNoSuchHandlerException {
                if (!HELP.containsKey(name)) {
                    throw new XmlRpcNoSuchHandlerException("No such method: " + name);
                }
                return new XmlRpcHandler() {
                    public Object execute(XmlRpcRequest request) throws XmlRpcException {
                        synchronized (RGBPackagerServer.this) {
                            return call(name, request);
                        }
                    }
                };
            }
        });
        getXmlRpcServer().setErrorLogger(new XmlRpcErrorLogger() {
            public void log(String message, Throwable error) {
                System.out.println("rgb packager: fault: " + message);
            }
        });
        start();
    }

    /** A short accept timeout, so that shutdown closes the port at once. */
    @Override
    protected ServerSocket createServerSocket(int port, int backlog, InetAddress address) throws IOException {
        ServerSocket socket = super.createServerSocket(port, backlog, address);
        socket.setSoTimeout(100);
        return socket;
    }

    private Object call(String method, XmlRpcRequest request) throws XmlRpcException {
        if (method.startsWith("system.")) {
            return "system.listMethods".equals(method) ? HELP.keySet().toArray() : help(request);
        }
        if ("configuration.package.add".equals(method)) {
            return add(request);
        }
        arguments(request, "configuration.package.show".equals(method) ? 4 : 3);
        int id = (Integer) request.getParameter(2);
        if ("configuration.package.show".equals(method)) {
            return show(id, (Integer) request.getParameter(3));
        }
        Map<String, Object> pkg = find(id);
        if ("configuration.package.start".equals(method)) {
            pkg.put(STATE, "running");
            polls.put(id, 0);
            System.out.println("rgb packager: started package " + id);
        } else {
            packages.remove(id);
            polls.remove(id);
            System.out.println("rgb packager: removed package " + id);
        }
        return "success";
    }

    private Object help(XmlRpcRequest request) throws XmlRpcException {
        arguments(request, 1);
        String help = HELP.get(request.getParameter(0));
        if (help == null) {
            throw new XmlRpcException("No such method: " + request.getParameter(0));
        }
        return help;
    }

    private Map<String, Object> add(XmlRpcRequest request) throws XmlRpcException {
        arguments(request, 35);
        String name = (String) request.getParameter(2);
        for (Map<String, Object> pkg : packages.values()) {
            if (((String) pkg.get(NAME)).equalsIgnoreCase(name)) {
                throw new XmlRpcException("Package name '" + name + "' is already in use");
            }
        }
        int id = ++lastId;
        List<Object> outputs = new ArrayList<Object>();
        for (int slot = 13; slot <= 19; slot += 3) {
            // each output slot: content, type, id; a slot with content 0 is not used
            if ((Integer) request.getParameter(slot) != 0) {
                outputs.add("http://127.0.0.1:" + getPort() + "/output" + request.getParameter(slot + 2) + "/"
                        + name + "/" + name + ".m3u8");
            }
        }
        Map<String, Object> pkg = new LinkedHashMap<String, Object>();
        pkg.put(ID, id);
        pkg.put(NAME, name);
        pkg.put(STATE, "idle");
        pkg.put(INPUT, request.getParameter(11));
        pkg.put(OUTPUT, outputs.toArray());
        packages.put(id, pkg);
        System.out.println("rgb packager: added package " + id + " " + name + " from " + request.getParameter(11));
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put(ID, id);
        return answer;
    }

    private Object[] show(int id, int display) throws XmlRpcException {
        if (id != 0) {
            Map<String, Object> pkg = find(id);
            Integer count = polls.get(id);
            if (count != null && count + 1 >= POLLS_TO_STOP) {
                pkg.put(STATE, "stopped");
                polls.remove(id);
            } else if (count != null) {
                polls.put(id, count + 1);
            }
            return new Object[] { pkg };
        }
        List<Object> all = new ArrayList<Object>();
        for (Map<String, Object> pkg : packages.values()) {
            Map<String, Object> shown = new LinkedHashMap<String, Object>(pkg);
            if (display == 1) {
                shown.keySet().retainAll(Arrays.asList(ID, NAME));
            }
            all.add(shown);
        }
        return all.toArray();
    }

    private Map<String, Object> find(int id) throws XmlRpcException {
        Map<String, Object> pkg = packages.get(id);
        if (pkg == null) {
            throw new XmlRpcException("Package " + id + " not found");
        }
        return pkg;
    }

    private static void arguments(XmlRpcRequest request, int count) throws XmlRpcException {
        if (request.getParameterCount() != count) {
            throw new XmlRpcException(request.getMethodName() + " takes " + count + " parameters, not "
                    + request.getParameterCount());
        }
    }

    /** The packages by id, each as configuration.package.show gives it. */
    public synchronized Map<Integer, Map<String, Object>> getPackages() {
        return new LinkedHashMap<Integer, Map<String, Object>>(packages);
    }

    /** Returns once the port refuses connections. */
    public void stop() throws InterruptedException {
        shutdown();
        while (!serverSocket.isClosed()) {
            Thread.sleep(20);
        }
    }

    public static void main(String[] args) throws Exception {
        RGBPackagerServer server = new RGBPackagerServer(Integer.parseInt(args[0]));
        System.out.println("rgb packager: http://127.0.0.1:" + server.getPort() + "/RPC2");
    }
}
