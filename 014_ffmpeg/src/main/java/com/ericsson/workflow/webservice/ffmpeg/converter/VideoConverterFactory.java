package com.ericsson.workflow.webservice.ffmpeg.converter;

/**
 * Static factory; each call returns a new converter, so no two calls share messageUID state.
 */
public class VideoConverterFactory {
	
	private VideoConverterFactory() {
	    // not called
	}
	
	public static IVideoConverter getVideoConverter()
	{
		return new VideoConverter();
	}
	
	public static IVideoConverter getCodecVideoConverter()
	{
	    return new CodecVideoConverter();
	}
}
