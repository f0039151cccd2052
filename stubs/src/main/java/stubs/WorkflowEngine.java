// Stand-in for the maker's workflow engine, the host that loads the adaptors, heartbeat strategies
// and dispatchers of this project. It loads one by class name with its parameters and the device
// URL, sends it one message, and prints the reply, the messages routed back to it, the task updates
// and the heartbeat events. It does none of the engine's own work (no workflows, no persistence).
//
//   adaptor    CLASS URL [name=value ...] [--heartbeat HBS_CLASS] [-- UID [key=value ...]] [--wait S] [--until TEXT]
//   heartbeat  CLASS URL
//   dispatcher CLASS URL [name=value ...] -- UID [key=value ...]
//
// A value written as [a,b,c] is a list. --wait keeps the engine up for S seconds (or until a printed
// line contains TEXT) so that the messages that the adaptor routes back show up.
package stubs;

import com.sysavio.workflow.adaptor.IAdaptor;
import com.sysavio.workflow.adaptor.IAdaptorRequest;
import com.sysavio.workflow.adaptor.IAdaptorResponse;
import com.sysavio.workflow.adaptor.conf.IAdaptorConfiguration;
import com.sysavio.workflow.adaptor.conf.IDispatcherConfiguration;
import com.sysavio.workflow.comm.IDestination;
import com.sysavio.workflow.comm.IDevice;
import com.sysavio.workflow.comm.ISource;
import com.sysavio.workflow.core.service.ServiceRegistry;
import com.sysavio.workflow.message.IMessage;
import com.sysavio.workflow.message.MessageImpl;
import com.sysavio.workflow.message.StringPayload;
import com.sysavio.workflow.message.WorkflowMessage;
import com.sysavio.workflow.message.command.ICommandExecutor;
import com.sysavio.workflow.message.util.Marshaller;
import com.sysavio.workflow.message.util.Unmarshaller;
import com.sysavio.workflow.resourcemanager.entities.Resource;
import com.sysavio.workflow.resourcemanager.mgmt.heartbeat.AbstractHeartBeatStrategy;
import com.sysavio.workflow.resourcemanager.mgmt.heartbeat.ResourceHeartBeatEvent;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.xml.sax.InputSource;

public class WorkflowEngine {

    private static volatile WorkflowEngine current;

    private final List<String> printed = Collections.synchronizedList(new ArrayList<String>());
    private int keys;

    public WorkflowEngine() {
        current = this;
        ServiceRegistry.getDefault().register(ICommandExecutor.class, new ICommandExecutor() {
            public void execute(WorkflowMessage message) {
                print("TASK UPDATE " + message);
            }
        });
    }

    /** The running engine, which the routing service hands the routed messages to. */
    public static WorkflowEngine current() {
        return current != null ? current : new WorkflowEngine();
    }

    /** Prints a line and keeps it, so that a caller can wait for it. */
    public void print(String line) {
        System.out.println(line);
        synchronized (printed) {
            printed.add(line);
            printed.notifyAll();
        }
    }

    public List<String> getPrinted() {
        synchronized (printed) {
            return new ArrayList<String>(printed);
        }
    }

    /** Waits until a printed line contains the text; false when the time runs out first. */
    public boolean await(String text, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        synchronized (printed) {
            while (true) {
                for (String line : printed) {
                    if (text != null && line.contains(text)) {
                        return true;
                    }
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return false;
                }
                printed.wait(left);
            }
        }
    }

    /** A message routed back to the engine by a plug-in. */
    public void route(IMessage message) {
        try {
            print("ROUTED " + fromXml(message.getPayload().getContent()));
        } catch (Exception e) {
            print("ROUTED (unreadable) " + message.getPayload().getContent());
        }
    }

    public IAdaptor loadAdaptor(String className, Map<String, String> parameters) throws Exception {
        IAdaptor adaptor = (IAdaptor) Class.forName(className).getDeclaredConstructor().newInstance();
        adaptor.init(new Configuration(parameters));
        return adaptor;
    }

    /** Sends one message to the adaptor as the engine does; the reply, or null when it is not delivered. */
    public WorkflowMessage send(IAdaptor adaptor, String url, String uid, Map<String, Object> values)
            throws Exception {
        WorkflowMessage message = new WorkflowMessage(uid, "key-" + (++keys));
        for (Map.Entry<String, Object> value : values.entrySet()) {
            message.putValue(value.getKey(), value.getValue());
        }
        final IMessage wire = new MessageImpl(new StringPayload(toXml(message)));
        final List<IDestination> destinations = Collections.<IDestination>singletonList(new Device(url));
        IAdaptorRequest request = new IAdaptorRequest() {
            public IMessage getMessage() {
                return wire;
            }

            public List<IDestination> getDestinations() {
                return destinations;
            }
        };
        if (!adaptor.canDeliver(request)) {
            print("NOT DELIVERED " + uid);
            return null;
        }
        IAdaptorResponse response = adaptor.transmit(request);
        WorkflowMessage reply = response == null || response.getMessage() == null ? null
                : fromXml(response.getMessage().getPayload().getContent());
        print("REPLY " + reply);
        return reply;
    }

    /** One heartbeat of the strategy against the device; true on a success event. */
    public boolean heartbeat(String className, String url) throws Exception {
        AbstractHeartBeatStrategy strategy = (AbstractHeartBeatStrategy) Class.forName(className)
                .getDeclaredConstructor().newInstance();
        final boolean[] success = new boolean[1];
        strategy.init(new Resource(1, "device", url), new AbstractHeartBeatStrategy.Listener() {
            public void heartBeat(boolean ok, ResourceHeartBeatEvent event) {
                success[0] = ok;
                print("HEARTBEAT " + (ok ? "SUCCESS" : "FAILURE") + " " + event.getMessage());
            }
        });
        strategy.beat();
        return success[0];
    }

    /** Hands one message to a dispatcher, made with its configuration and destination, through its dispatch entry. */
    public WorkflowMessage dispatch(String className, String url, Map<String, String> parameters, String uid,
            Map<String, Object> values) throws Exception {
        Class<?> type = Class.forName(className);
        Object dispatcher = type.getConstructor(IDispatcherConfiguration.class, IDestination.class)
                .newInstance(new Configuration(parameters), new Device(url));
        WorkflowMessage message = new WorkflowMessage(uid, "key-" + (++keys));
        for (Map.Entry<String, Object> value : values.entrySet()) {
            message.putValue(value.getKey(), value.getValue());
        }
        WorkflowMessage reply = (WorkflowMessage) type.getMethod("dispatch", WorkflowMessage.class)
                .invoke(dispatcher, message);
        print("REPLY " + reply);
        return reply;
    }

    public static String toXml(WorkflowMessage message) throws Exception {
        StringWriter out = new StringWriter();
        TransformerFactory.newInstance().newTransformer().transform(
                new DOMSource(Marshaller.newMarshaller().marshal(message).getDocumentElement()), new StreamResult(out));
        return out.toString();
    }

    public static WorkflowMessage fromXml(String xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return Unmarshaller.unmarshal(factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml))));
    }

    /** name=value pairs; a value written [a,b] becomes a list. */
    public static Map<String, Object> values(List<String> pairs) {
        Map<String, Object> values = new LinkedHashMap<String, Object>();
        for (String pair : pairs) {
            int eq = pair.indexOf('=');
            String value = pair.substring(eq + 1);
            if (value.startsWith("[") && value.endsWith("]")) {
                values.put(pair.substring(0, eq), value.length() == 2 ? new ArrayList<String>()
                        : new ArrayList<String>(Arrays.asList(value.substring(1, value.length() - 1).split(",", -1))));
            } else {
                values.put(pair.substring(0, eq), value);
            }
        }
        return values;
    }

    public static Map<String, String> parameters(List<String> pairs) {
        Map<String, String> parameters = new LinkedHashMap<String, String>();
        for (Map.Entry<String, Object> value : values(pairs).entrySet()) {
            parameters.put(value.getKey(), String.valueOf(value.getValue()));
        }
        return parameters;
    }

    /** The configuration of an adaptor or dispatcher: its parameters. */
    public static class Configuration implements IAdaptorConfiguration, IDispatcherConfiguration {
        private final Map<String, String> parameters;

        public Configuration(Map<String, String> parameters) {
            this.parameters = parameters;
        }

        public String getParameterValue(String name) {
            return parameters.get(name);
        }
    }

    /** The device that the engine sends to, and that routed messages come from. */
    public static class Device implements IDevice, ISource {
        private final String url;

        public Device(String url) {
            this.url = url;
        }

        public String getConnectionString() {
            return url;
        }

        public String getName() {
            return "device";
        }
    }

    public static void main(String[] args) throws Exception {
        List<String> rest = new ArrayList<String>(Arrays.asList(args));
        if (rest.size() < 3) {
            System.err.println("usage: adaptor|heartbeat|dispatcher CLASS URL [name=value ...] [--heartbeat HBS_CLASS]"
                    + " [-- UID [key=value ...]] [--wait SECONDS] [--until TEXT]");
            System.exit(2);
        }
        String mode = rest.remove(0);
        String className = rest.remove(0);
        String url = rest.remove(0);
        String heartbeat = option(rest, "--heartbeat");
        String waitSeconds = option(rest, "--wait");
        String until = option(rest, "--until");
        int split = rest.indexOf("--");
        List<String> parameters = split < 0 ? rest : rest.subList(0, split);
        List<String> message = split < 0 ? Collections.<String>emptyList() : rest.subList(split + 1, rest.size());

        WorkflowEngine engine = new WorkflowEngine();
        try {
            if ("heartbeat".equals(mode)) {
                engine.heartbeat(className, url);
            } else if ("dispatcher".equals(mode)) {
                engine.dispatch(className, url, parameters(parameters), message.get(0),
                        values(message.subList(1, message.size())));
            } else {
                IAdaptor adaptor = engine.loadAdaptor(className, parameters(parameters));
                try {
                    if (!message.isEmpty()) {
                        engine.send(adaptor, url, message.get(0), values(message.subList(1, message.size())));
                    }
                    if (heartbeat != null) {
                        engine.heartbeat(heartbeat, url);
                    }
                    if (waitSeconds != null) {
                        engine.await(until, Long.parseLong(waitSeconds) * 1000);
                    }
                } finally {
                    adaptor.destroy();
                }
            }
        } catch (Exception e) {
            engine.print("ERROR " + e);
            System.exit(1);
        }
        System.exit(0);
    }

    private static String option(List<String> args, String name) {
        int i = args.indexOf(name);
        if (i < 0) {
            return null;
        }
        args.remove(i);
        return args.remove(i);
    }
}
