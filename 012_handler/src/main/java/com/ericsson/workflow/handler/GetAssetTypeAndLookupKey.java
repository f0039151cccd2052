/*
 * Splits the "assetTypeLookupKey" process variable on hyphens and stores its first two pieces as
 * the asset type and lookup key variables.
 */
package com.ericsson.workflow.handler;

import org.jbpm.graph.def.ActionHandler;
import org.jbpm.graph.exe.ExecutionContext;

public class GetAssetTypeAndLookupKey implements ActionHandler {

    private static final long serialVersionUID = -1926505656183100809L;

    // jBPM process variable names
    private static final String ASSET_TYPE_LOOKUPKEY = "assetTypeLookupKey";

    private static final String ASSET_TYPE = "assetType";

    private static final String ASSET_LOOKUPKEY = "assetLookupKey";

    @Override
    public void execute(final ExecutionContext executionContext)
            throws Exception {

        String assetTypeLookupKey = this.getStringValue(executionContext,
                ASSET_TYPE_LOOKUPKEY);

        // For example, "router-R12-old" splits into "router", "R12" and "old", so the type is
        // "router", the key is "R12", and "old" is dropped.
        String[] assetTypeAndLooKup = assetTypeLookupKey.split("-");

        // A value with no hyphen yields one element, so neither variable is written and any
        // earlier values remain.
        if (assetTypeAndLooKup != null && assetTypeAndLooKup.length > 1) {

            executionContext.setVariable(ASSET_TYPE, assetTypeAndLooKup[0]);
            executionContext.setVariable(ASSET_LOOKUPKEY,
                    assetTypeAndLooKup[1]);
        }
    }

    private String getStringValue(final ExecutionContext executionContext,
            final String variableName) {

        Object value = executionContext.getVariable(variableName);
        // Any stored object is turned into text with toString, and an absent variable gives null.
        return value != null ? value.toString() : null;
    }
}
