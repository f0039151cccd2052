/*
 * Keeps a jBPM process's combined asset key and its two parts in step. When "assetTypeLookupKey"
 * is blank, execute builds it by joining the asset type and asset lookup key; getStringValue
 * supplies each part, using "" when a part is missing or empty. When the preset key holds a dash,
 * execute instead splits it into those two variables. Either way, the key is stored back with dots
 * turned into underscores.
 */
package com.ericsson.workflow.handler;

import org.jbpm.graph.def.ActionHandler;
import org.jbpm.graph.exe.ExecutionContext;

public class GetAssetTypeAndLookupKey implements ActionHandler {
    private static final long serialVersionUID = -1926505656183100809L;

    private static final String ASSET_TYPE_LOOKUPKEY = "assetTypeLookupKey";
    private static final String ASSET_TYPE = "assetType";
    private static final String ASSET_LOOKUPKEY = "assetLookupKey";

    @Override
    public void execute(final ExecutionContext executionContext) throws Exception
    {
        if ( executionContext == null )
        {
            throw new RuntimeException("ExecutionContext can't be null");
        }
        String assetTypeLookupKey = (String) executionContext.getVariable(ASSET_TYPE_LOOKUPKEY);
        // without a preset key, build it from the asset type and the asset lookup key
        if ( ( assetTypeLookupKey == null ) || assetTypeLookupKey.equals("") )
        {
            assetTypeLookupKey = getStringValue(executionContext, ASSET_TYPE) + getStringValue(executionContext, ASSET_LOOKUPKEY);
        }
        // A preset key with a dash, "router-42", gives the asset type "router" and lookup key "42".
        else if ( assetTypeLookupKey.split("-").length > 1 )
        {
            executionContext.setVariable(ASSET_TYPE, assetTypeLookupKey.split("-")[0]);
            executionContext.setVariable(ASSET_LOOKUPKEY, assetTypeLookupKey.split("-")[1]);
        }
        // Only the combined key is rewritten here: "a.b-1" is stored as "a_b-1" while assetType
        // stays "a.b".
        executionContext.setVariable(ASSET_TYPE_LOOKUPKEY, assetTypeLookupKey.replace('.', '_'));
    }

    String getStringValue(final ExecutionContext context, final String variableName)
    {
        String result = "";
        Object variableValue = context.getVariable(variableName);
        if ( ( variableValue != null ) && !variableValue.toString().isEmpty() )
        {
            result = (String) variableValue;
        }
        return result;
    }

}
