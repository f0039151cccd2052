package com.ericsson.workflow.handler;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import stubs.JbpmProcessRunner;

/**
 * The asset key handler as an action of a jBPM process.
 */
public class GetAssetTypeAndLookupKeyTest {

    private static final String PROCESS = "<process-definition xmlns='urn:jbpm.org:jpdl-3.2' name='asset'>"
            + "<start-state name='start'><transition to='asset-key'/></start-state>"
            + "<node name='asset-key'><action class='" + GetAssetTypeAndLookupKey.class.getName() + "'/>"
            + "<transition to='end'/></node><end-state name='end'/></process-definition>";

    private static Map<String, Object> run(String... pairs) {
        Map<String, Object> variables = new HashMap<String, Object>();
        for (int i = 0; i < pairs.length; i += 2) {
            variables.put(pairs[i], pairs[i + 1]);
        }
        return JbpmProcessRunner.run(new ByteArrayInputStream(PROCESS.getBytes(StandardCharsets.UTF_8)), variables,
                null);
    }

    @Test
    public void composesTheKeyFromTypeAndLookupKeyWithDotsAsUnderscores() {
        assertEquals("x_y7", run("assetType", "x.y", "assetLookupKey", "7").get("assetTypeLookupKey"));
    }

    @Test
    public void splitsAPresetKeyIntoTypeAndLookupKey() {
        Map<String, Object> variables = run("assetTypeLookupKey", "router-42", "assetType", "old");

        assertEquals("router", variables.get("assetType"));
        assertEquals("42", variables.get("assetLookupKey"));
        assertEquals("router-42", variables.get("assetTypeLookupKey"));
    }
}
