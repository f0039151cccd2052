// Stand-in for the workflow engine as the host of jBPM 3 processes: it parses a jPDL process
// definition, starts a process instance with the variables given and an "iInstance" holding the
// work order, signals it to its end in jBPM (in memory: no JbpmContext, no database), and prints the
// process variables.
//
//   PROCESS_DEFINITION_FILE [name=value ...] [--workOrderId ID]
//
// Without --workOrderId there is no "iInstance" variable.
package stubs;

import com.ericsson.workflow.handler.IInstance;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.jbpm.graph.def.ProcessDefinition;
import org.jbpm.graph.exe.ProcessInstance;

public class JbpmProcessRunner {

    /** Runs the process to its end and returns its variables; the work-order id may be null. */
    public static Map<String, Object> run(InputStream definition, Map<String, Object> variables, Long workOrderId) {
        ProcessDefinition processDefinition = ProcessDefinition.parseXmlInputStream(definition);
        Map<String, Object> startVariables = new LinkedHashMap<String, Object>(variables);
        if (workOrderId != null) {
            startVariables.put("iInstance", new IInstance(workOrderId));
        }
        ProcessInstance processInstance = new ProcessInstance(processDefinition, startVariables);
        while (!processInstance.hasEnded()) {
            processInstance.signal();
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> result = new TreeMap<String, Object>(processInstance.getContextInstance().getVariables());
        return result;
    }

    public static void main(String[] args) throws Exception {
        List<String> rest = new ArrayList<String>(Arrays.asList(args));
        if (rest.isEmpty()) {
            System.err.println("usage: PROCESS_DEFINITION_FILE [name=value ...] [--workOrderId ID]");
            System.exit(2);
        }
        Long workOrderId = null;
        int i = rest.indexOf("--workOrderId");
        if (i >= 0) {
            rest.remove(i);
            workOrderId = Long.valueOf(rest.remove(i));
        }
        Map<String, Object> variables;
        try (InputStream definition = new FileInputStream(rest.remove(0))) {
            variables = run(definition, WorkflowEngine.values(rest), workOrderId);
        } catch (RuntimeException e) {
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            System.out.println("FAILED " + cause);
            System.exit(1);
            return;
        }
        for (Map.Entry<String, Object> variable : variables.entrySet()) {
            Object value = variable.getValue();
            System.out.println(variable.getKey() + "="
                    + (value instanceof IInstance ? "work order " + ((IInstance) value).getDBInstance().getId() : value));
        }
        System.exit(0);
    }
}
