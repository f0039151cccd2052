/*
 * Builds the disk path and the web URL of a CSV report for a jBPM process run and stores both in
 * process variables. execute reads the base directory, base URL and title from variables whose
 * names are held in this handler's fields. It takes the work order id from the "iInstance"
 * variable. It then passes the same values to two builders that lay out matching segments and
 * differ only in the file name.
 */
package com.ericsson.workflow.handler;

import org.jbpm.graph.def.ActionHandler;
import org.jbpm.graph.exe.ExecutionContext;

public class ReportNameGeneratorHandler implements ActionHandler {
    private static final long serialVersionUID = 4834555528147185040L;

    /**
     * Each field holds a variable name, not a value: the three inputs are read, and the two
     * results written, under these names.
     */
    private String BaseDirVar;
    private String BaseUrlVar;
    private String TitleIdVar;

    private String ResultFilePathVar;
    private String ResultUrlVar;

    @Override
    public void execute( final ExecutionContext ctx ) throws Exception {
        // get base-dir and url-base
        String baseDir = (String) ctx.getVariable(BaseDirVar);
        String baseUrl = (String) ctx.getVariable(BaseUrlVar);
        String titleId = (String) ctx.getVariable(TitleIdVar);

        // Stays 0 when no "iInstance" is present, so both builders leave out the id segment.
        long workOrderId = 0;
        long now = System.currentTimeMillis();

        IInstance iInstance = ((IInstance) ctx.getContextInstance().getVariable("iInstance"));
        if ( iInstance != null ) {
            workOrderId = iInstance.getDBInstance().getId();
        }

        // The path is built first, so an empty baseDir throws before either result variable is
        // set.
        String filepath = createReportFilePath(baseDir, titleId, workOrderId, now);
        String fileUrl = createReportUrl(baseUrl, titleId, workOrderId, now);
        ctx.setVariable(ResultFilePathVar, filepath);
        ctx.setVariable(ResultUrlVar, fileUrl);
    }

    private String createReportFilePath( final String baseDir, final String titleId, final long workOrderId, final long timestamp ) {
        /*
         * pathname:
         * <baseDir>/<titleId>/<workOrderId>/<titleId>-report.csv
         */

        String pathname;

        if ( isEmpty(baseDir) ) {
            throw new RuntimeException("'baseDir' can not be empty.");
        }
        else {
            pathname = baseDir;
        }

        // Title and id segments are each optional: baseDir "/data", title "T1" and id 7 give
        // "/data/T1/7/T1-report.csv", while no title and id 0 give "/data/report.csv".
        if ( !isEmpty(titleId) ) {
            pathname += "/" + titleId;
        }

        if ( workOrderId > 0 ) {
            pathname += "/" + workOrderId;
        }

        String filename ="/";

        if ( !isEmpty(titleId) ) {
            filename += titleId + "-";
        }

        filename += "report.csv";
        pathname += filename;

        return pathname;
    }

    private String createReportUrl( final String baseUrl, final String titleId, final long workOrderId, final long timestamp ) {
        /*
         * url:
         * <baseUrl>/<titleId>/<workOrderId>/<titleId>-workflow-report.csv
         */

        String url;
        if ( isEmpty(baseUrl) ) {
            throw new RuntimeException("'baseUrl' can not be null.");
        }
        else {
            url = baseUrl;
        }

        if ( !isEmpty(titleId) ) {
            url += "/" + titleId;
        }

        if ( workOrderId > 0 ) {
            url += "/" + workOrderId;
        }

        String filename = "/";

        if ( !isEmpty(titleId) ) {
            filename += titleId + "-";
        }

        filename += "workflow-report.csv";

        url += filename;

        return url;
    }

    /**
     * Whitespace-only strings count as empty, so such a title adds no segment.
     */
    private boolean isEmpty( final String str ) {
        return (str == null) || (str.trim().length() <= 0);
    }
}
