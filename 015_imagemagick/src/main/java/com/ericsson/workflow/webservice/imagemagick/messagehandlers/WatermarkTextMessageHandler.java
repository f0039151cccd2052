/*
 * Writes text onto an image with ImageMagick's convert -annotate, taking drawing options from an
 * optional profile file. The required keys are checked and the input and output paths validated.
 * Then profile.dir/<profile>.properties is loaded when a profile is named. Its
 * watermark.parameters become arguments after the input, and its text.location becomes the
 * -annotate geometry.
 */
package com.ericsson.workflow.webservice.imagemagick.messagehandlers;

import com.ericsson.workflow.webservice.imagemagick.messagehandlers.util.Util;
import com.sysavio.workflow.message.WorkflowMessage;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Watermark Text into image(s)
 * 
 */
public class WatermarkTextMessageHandler extends ImageMagickMessageHandler {
	private static final String PARAMETERS = "watermark.parameters";
	private static final String TEXT_LOCATION = "text.location";

	@Override
	protected void performOperation(WorkflowMessage message,
			WorkflowMessage response) throws Exception {

		Util.validateRequired(message, MessageParameters.TEXT,
				MessageParameters.INPUT_IMAGE_FILE_PATH,MessageParameters.OUTPUT_IMAGE_FILE_PATH);

		String text = message.getValue(MessageParameters.TEXT);
		String input = message.getValue(MessageParameters.INPUT_IMAGE_FILE_PATH);
		String output = message.getValue(MessageParameters.OUTPUT_IMAGE_FILE_PATH);

		String profile = message.getValue(MessageParameters.PROFILE);
		String profileDir = ApplicationProperties.getInstance()
				.getProperty("profile.dir");

		validate(input, output);

		Properties p = new Properties();

		// With no profile named, p stays empty, so no options are added and the text location
		// falls back to its default. A read failure is wrapped in a RuntimeException naming the
		// profile.
		try {
			if (profile != null && profile.trim().length() > 0) {
				String profileFileName = profile + ".properties";
				try (FileInputStream in = new FileInputStream(new File(profileDir,
						profileFileName))) {
					p.load(in);
				}
			}
		} catch (Exception ex) {
			throw new RuntimeException("Unable to read profile: " + profile, ex);
		}

		List<String> command = new ArrayList<String>();
		command.add("convert");
		command.add(input);
		// Profile options come after the input and before -annotate, so settings given there are
		// in effect when the text is drawn. addParameters appends to command in place; its
		// returned list is not used.
		addParameters(p.getProperty(PARAMETERS), command);

		String textLocation = p.getProperty(TEXT_LOCATION);
		// A missing or blank text.location falls back to "0". With text.location "+10+20", the
		// command ends "-annotate +10+20 <text> <output>".
		if(textLocation == null || textLocation.trim().isEmpty()){
			textLocation = "0";
		}
		command.add("-annotate");
    	command.add(textLocation);
		command.add(text);
		command.add(output);

		run(command);
	}

	/**
	 * Add any parameters listed in the profile
	 */
	private List<String> addParameters(String parmeters, List<String> command) {
		if (parmeters == null || parmeters.isEmpty()) {
			return command;
		}
		// The parameters are split on spaces, and repeated spaces yield no empty arguments. A
		// value containing a space cannot be passed as one argument.
		StringTokenizer st = new StringTokenizer(parmeters, " ");
		while (st.hasMoreElements()) {
			String param = st.nextToken();
			if (param != null && !param.isEmpty()) {
				command.add(param);
			}
		}
		return command;
	}
}
