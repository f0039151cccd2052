// Stand-in for the Verimatrix OMI SOAP services, a device that cannot be had. On 127.0.0.1 it
// answers the three operations that the OMI clients call, from its own state:
// - AdminMgmtService signOn: a new session handle for the right user and password (else a SOAP
//   fault); signOff ends the session.
// - ContentMgmtService getNetworkContentEncryptionStatus: the encryption of a network content that
//   the device was given (with the output folder it writes to, as the content's TARGET_PATH tells
//   the real device) advances one step per query: ENCRYPTING, then COPYING (the encrypted file
//   <key block>.ts is written into the output folder), then FINISHED. A content that it is told to
//   fail reports ERROR or CANCELED after ENCRYPTING. An unknown session answers result code 101, an
//   unknown network content 204.
//
//   VerimatrixOMIServer PORT USER:PASSWORD [NETWORK_CONTENT_ID=OUTPUT_DIR ...] [--fail NETWORK_CONTENT_ID=ERROR|CANCELED ...]
//   VerimatrixOMIServer login URL            signs on through VerimatrixOMIUtils.login, prints handle=HANDLE
//   VerimatrixOMIServer signoff URL HANDLE   signs off through VerimatrixOMIUtils.signOff
//
// The last two run the project's own client code (found on the class path), for the command line.
package stubs;

import com.ericsson.workflow.device.verimatrix.omi.AdminMgmtServiceStub;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class VerimatrixOMIServer {

    private static final String UTILS = "com.ericsson.workflow.device.verimatrixomi.util.VerimatrixOMIUtils";

    private final HttpServer http;
    private final String user;
    private final String password;
    private final Map<String, String> sessions = new ConcurrentHashMap<String, String>();
    private final Map<String, Content> contents = new ConcurrentHashMap<String, Content>();
    private final AtomicLong resultIds = new AtomicLong();

    /** The encryption of one network content. */
    private static class Content {
        final File outputDir;
        String failState;
        int queries;

        Content(File outputDir) {
            this.outputDir = outputDir;
        }
    }

    public VerimatrixOMIServer(int port, String user, String password) throws IOException {
        this.user = user;
        this.password = password;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 10);
        http.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        http.start();
    }

    /** A network content to encrypt, whose encrypted file goes into the folder. */
    public void addContent(String networkContentId, File outputDir) {
        contents.put(networkContentId, new Content(outputDir));
    }

    /** The content's encryption ends in the state (ERROR or CANCELED) instead of finishing. */
    public void failContent(String networkContentId, String state) {
        contents.get(networkContentId).failState = state;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String service = exchange.getRequestURI().getPath().replaceFirst(".*/", "");
        int status = 200;
        String body;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element envelope = factory.newDocumentBuilder().parse(exchange.getRequestBody()).getDocumentElement();
            Element operation = firstElement(child(envelope, "Body"));
            String name = operation.getLocalName();
            if ("AdminMgmtService".equals(service) && "signOn".equals(name)) {
                body = signOn(value(operation, "userName"), value(operation, "password"));
            } else if ("AdminMgmtService".equals(service) && "signOff".equals(name)) {
                body = signOff(value(operation, "handle"));
            } else if ("ContentMgmtService".equals(service) && "getNetworkContentEncryptionStatus".equals(name)) {
                body = encryptionStatus(value(operation, "handle"), value(operation, "networkContentId"),
                        value(operation, "networkContentType"));
            } else {
                throw new IllegalArgumentException("No operation " + name + " in " + service);
            }
        } catch (Exception e) {
            status = 500;
            body = "<soapenv:Fault><faultcode>soapenv:" + (e instanceof SecurityException ? "Client" : "Server")
                    + "</faultcode><faultstring>" + escape(e.getMessage()) + "</faultstring></soapenv:Fault>";
        }
        byte[] bytes = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><soapenv:Envelope xmlns:soapenv="
                + "\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>" + body
                + "</soapenv:Body></soapenv:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String signOn(String userName, String userPassword) {
        if (!user.equals(userName) || !password.equals(userPassword)) {
            System.out.println("OMI: sign-on refused for " + userName);
            throw new SecurityException("Sign-on refused: wrong user name or password");
        }
        String handle = UUID.randomUUID().toString();
        sessions.put(handle, userName);
        System.out.println("OMI: " + userName + " signed on, session " + handle);
        return "<omi:signOnResponse xmlns:omi=\"urn:omi\">" + result(0, "Success")
                + "<omi:sessionHandle><omi:handle>" + handle + "</omi:handle></omi:sessionHandle></omi:signOnResponse>";
    }

    private String signOff(String handle) {
        boolean known = handle != null && sessions.remove(handle) != null;
        System.out.println("OMI: sign-off of session " + handle + (known ? "" : " (unknown)"));
        return "<omi:signOffResponse xmlns:omi=\"urn:omi\">"
                + (known ? result(0, "Success") : result(101, "Invalid session handle")) + "</omi:signOffResponse>";
    }

    private String encryptionStatus(String handle, String networkContentId, String type) throws IOException {
        String answer;
        Content content = networkContentId == null ? null : contents.get(networkContentId);
        if (handle == null || !sessions.containsKey(handle)) {
            answer = result(101, "Invalid session handle");
        } else if (content == null || !("VOD".equals(type) || "DTV".equals(type))) {
            answer = result(204, "Network content " + networkContentId + " of type " + type + " not found");
        } else {
            String state;
            int progress;
            synchronized (content) {
                int query = ++content.queries;
                if (query == 1) {
                    state = "ENCRYPTING";
                    progress = 60;
                } else if (content.failState != null) {
                    state = content.failState;
                    progress = 60;
                } else if (query == 2) {
                    state = "COPYING";
                    progress = 92;
                    String keyBlock = Long.toHexString(UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE);
                    content.outputDir.mkdirs();
                    Files.write(new File(content.outputDir, keyBlock + ".ts").toPath(),
                            ("encrypted network content " + networkContentId + " with key block " + keyBlock + "\n")
                                    .getBytes(StandardCharsets.UTF_8));
                } else {
                    state = "FINISHED";
                    progress = 100;
                }
            }
            System.out.println("OMI: network content " + networkContentId + " " + state + " " + progress + "%");
            answer = result(0, "Success") + "<omi:encryptionStatus><omi:state>" + state + "</omi:state><omi:progress>"
                    + progress + "</omi:progress></omi:encryptionStatus>";
        }
        return "<omi:getNetworkContentEncryptionStatusResponse xmlns:omi=\"urn:omi\"><omi:queryResult>" + answer
                + "</omi:queryResult></omi:getNetworkContentEncryptionStatusResponse>";
    }

    private String result(int code, String text) {
        return "<omi:result><omi:resultId>" + resultIds.incrementAndGet() + "</omi:resultId><omi:resultCode>" + code
                + "</omi:resultCode><omi:resultText>" + escape(text) + "</omi:resultText></omi:result>";
    }

    private static Element child(Element parent, String localName) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && localName.equals(node.getLocalName())) {
                return (Element) node;
            }
        }
        throw new IllegalArgumentException("No " + localName + " in " + parent.getLocalName());
    }

    private static Element firstElement(Element parent) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                return (Element) node;
            }
        }
        throw new IllegalArgumentException("Empty " + parent.getLocalName());
    }

    /** The text of the first element of that name under the operation, or null. */
    private static String value(Element operation, String localName) {
        NodeList nodes = operation.getElementsByTagNameNS("*", localName);
        return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent().trim();
    }

    private static String escape(String text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    public static void main(String[] args) throws Exception {
        try {
            if ("login".equals(args[0])) {
                System.out.println("handle=" + Class.forName(UTILS).getMethod("login", String.class).invoke(null, args[1]));
                System.exit(0);
            } else if ("signoff".equals(args[0])) {
                AdminMgmtServiceStub.SignOffResponse response = (AdminMgmtServiceStub.SignOffResponse) Class
                        .forName(UTILS).getMethod("signOff", String.class, String.class).invoke(null, args[1], args[2]);
                System.out.println(response.getResult().getResultCode() + " " + response.getResult().getResultText());
                System.exit(0);
            }
        } catch (InvocationTargetException e) {
            System.err.println("ERROR " + e.getCause());
            System.exit(1);
        }
        String[] credentials = args[1].split(":", 2);
        VerimatrixOMIServer server = new VerimatrixOMIServer(Integer.parseInt(args[0]), credentials[0], credentials[1]);
        for (int i = 2; i < args.length; i++) {
            boolean fail = "--fail".equals(args[i]);
            String[] pair = args[fail ? ++i : i].split("=", 2);
            if (fail) {
                server.failContent(pair[0], pair[1]);
            } else {
                server.addContent(pair[0], new File(pair[1]));
            }
        }
        System.out.println("OMI server: http://127.0.0.1:" + server.getPort() + "/ user " + credentials[0]);
    }
}
