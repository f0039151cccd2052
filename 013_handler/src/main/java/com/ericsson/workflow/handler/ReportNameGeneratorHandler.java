package com.ericsson.workflow.handler;

import java.io.File;

import org.jbpm.graph.def.ActionHandler;
import org.jbpm.graph.exe.ExecutionContext;

public class ReportNameGeneratorHandler implements ActionHandler {

	private static final long serialVersionUID = 4834555528147185040L;

	/**
	 * jBPM fills these fields from the action's configuration by field name, so renaming a field
	 * changes the argument name the process definition must use.
	 */
	private String BaseDirVar;
	private String BaseUrlVar;
	private String TitleIdVar;
	private String ResultFilePathVar;
	private String ResultUrlVar;

	/**
	 * The 'BaseDirVar' argument is mandatory (variable name). <br/>
	 * The 'BaseUrlVar' argument is mandatory (variable name). <br/>
	 * The 'TitleIdVar' argument is mandatory (variable name). <br/>
	 * The 'ResultFilePathVar' argument is mandatory (variable name). <br/>
	 * The 'ResultUrlVar' argument is mandatory (variable name).
	 */
	public void execute(ExecutionContext ctx) throws Exception {

		// Arguments are checked before any variable is read, so a misconfigured action fails with
		// the missing argument's name.
		if (isEmpty(BaseDirVar)) {
			throw new Exception("Missing required argument '"
					+ "BaseDirVar" + "'");
		}
		if (isEmpty(BaseUrlVar)) {
			throw new Exception("Missing required argument '"
					+ "BaseUrlVar" + "'");
		}
		if (isEmpty(TitleIdVar)) {
			throw new Exception("Missing required argument '"
					+ "TitleIdVar" + "'");
		}
		if (isEmpty(ResultFilePathVar)) {
			throw new Exception("Missing required argument '"
					+ "ResultFilePathVar" + "'");
		}
		if (isEmpty(ResultUrlVar)) {
			throw new Exception("Missing required argument '"
					+ "ResultUrlVar" + "'");
		}

		// A variable holding a non-String value fails this cast with ClassCastException.
		String baseDir = (String) ctx.getVariable(BaseDirVar);
		String baseUrl = (String) ctx.getVariable(BaseUrlVar);
		String titleId = (String) ctx.getVariable(TitleIdVar);
		
		if (isEmpty(baseDir)) {
			throw new Exception("BaseDir is empty (variable '" + BaseDirVar + "')");
		}
		if (isEmpty(baseUrl)) {
			throw new Exception("BaseUrl is empty (variable '" + BaseUrlVar + "')");
		}
		if (isEmpty(titleId)) {
			throw new Exception("TitleId is empty (variable '" + TitleIdVar + "')");
		}
		
		// Workorder Id
		long workOrderId = ctx.getProcessInstance().getId();
		// Time
		long timestamp = System.currentTimeMillis();
		
		// Create the report file path
		String filePath = createReportFilePath(baseDir, titleId, workOrderId, timestamp);
		// Path and URL share one workOrderId and timestamp, so both name the same report: id 42 at
		// 1234 ms gives "<baseDir>/<titleId>/42-1234".
		ctx.setVariable(ResultFilePathVar, filePath);
		
		// Create the report url
		String url = createReportUrl(baseUrl, titleId, workOrderId, timestamp);
		ctx.setVariable(ResultUrlVar, url);
	}
	
	private String createReportFilePath(String baseDir, String titleId, long workOrderId, long timestamp) {

		StringBuilder bld = new StringBuilder();
		
		// Append the base directory
		bld.append(baseDir);
		// Adds the separator only when absent, so "/data" and "/data/" give the same path.
		if (!baseDir.endsWith("/")) {
			bld.append("/");
		}
		
		// Append the title directory, creating it if needed
		bld.append(titleId + "/");
		String folderPath = bld.toString();
		File file = new File(folderPath);
		// Only the title folder is created here; the report file is not.
		if (!file.exists()) {
			file.mkdirs();
		}
		
		// Append the file name. Mark it with the workorder id
		// and timestamp to ensure uniqueness
		bld.append(workOrderId + "-" + timestamp);
		
		return bld.toString();
	}
	
	private String createReportUrl(String baseUrl, String titleId, long workOrderId, long timestamp) {
		
		StringBuilder bld = new StringBuilder();
		
		// Append the base url
		bld.append(baseUrl);
		if (!baseUrl.endsWith("/")) {
			bld.append("/");
		}
		
		// Append the title. Corresponds with the title directory
		// of the report file path
		bld.append(titleId + "/");
		
		// Append the file name. Corresponds with the file name
		// of the report file path
		bld.append(workOrderId + "-" + timestamp + ".pdf");
		
		return bld.toString();
	}
	
	private boolean isEmpty(String text) {
		
		// Whitespace-only text counts as empty.
		return (text == null || text.trim().length() < 1);
	}

}
