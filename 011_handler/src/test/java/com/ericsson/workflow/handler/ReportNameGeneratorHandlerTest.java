package com.ericsson.workflow.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import stubs.JbpmProcessRunner;

/**
 * The report name handler as an action of a jBPM process, its fields set by jBPM's field injection.
 */
public class ReportNameGeneratorHandlerTest {

    private static final String PROCESS = "<process-definition xmlns='urn:jbpm.org:jpdl-3.2' name='report'>"
            + "<start-state name='start'><transition to='name-report'/></start-state>"
            + "<node name='name-report'><action class='" + ReportNameGeneratorHandler.class.getName() + "'>"
            + "<BaseDirVar>dir</BaseDirVar><BaseUrlVar>url</BaseUrlVar><TitleIdVar>title</TitleIdVar>"
            + "<ResultFilePathVar>file</ResultFilePathVar><ResultUrlVar>link</ResultUrlVar>"
            + "</action><transition to='end'/></node><end-state name='end'/></process-definition>";

    private static Map<String, Object> run(String dir, String title, Long workOrderId) {
        Map<String, Object> variables = new HashMap<String, Object>();
        variables.put("dir", dir);
        variables.put("url", "http://127.0.0.1/reports");
        if (title != null) {
            variables.put("title", title);
        }
        return JbpmProcessRunner.run(new ByteArrayInputStream(PROCESS.getBytes(StandardCharsets.UTF_8)), variables,
                workOrderId);
    }

    @Test
    public void namesTheReportFileAndUrlByTitleAndWorkOrder() {
        Map<String, Object> variables = run("/r", "T7", 42L);

        assertEquals("/r/T7/42/T7-report.csv", variables.get("file"));
        assertEquals("http://127.0.0.1/reports/T7/42/T7-workflow-report.csv", variables.get("link"));
    }

    @Test
    public void withoutTitleOrWorkOrderTheirSegmentsAreLeftOut() {
        Map<String, Object> variables = run("/r", null, null);

        assertEquals("/r/report.csv", variables.get("file"));
        assertEquals("http://127.0.0.1/reports/workflow-report.csv", variables.get("link"));
    }

    @Test
    public void aBlankBaseDirFailsTheAction() {
        try {
            run(" ", "T7", 42L);
            fail("the process ran past an empty base dir");
        } catch (RuntimeException e) {
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            assertTrue(cause.getMessage(), cause.getMessage().contains("'baseDir' can not be empty."));
        }
    }
}
