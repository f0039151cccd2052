/*
 * Holds the payload key names that message handlers look up in a WorkflowPayload, such as the key
 * frame extraction inputs, plus keys for error details and a profile; the private constructor
 * prevents instantiation.
 */
package com.ericsson.workflow.webservice.ffmpeg.messagehandler;

public final class MessageParameters {

    public static final String ASSET_FILE_PATH = "assetFilePath";
    public static final String FRAMES_PER_SECOND = "framesPerSecond";
    public static final String DESTINATION_FOLDER = "destinationFolder";
    public static final String SEEK_TO_POSITION = "seekToPosition";
    public static final String DURATION = "duration";
    public static final String NUM_KEY_FRAMES = "numKeyFrames";
    public static final String KEY_FRAME_SIZE = "keyFrameSize";

    public static final String ERROR_MESSAGE = "error-message";
    public static final String ERROR_STACK = "error-stack";

    public static final String PROFILE = "profile";

    private MessageParameters() {
    }

}
