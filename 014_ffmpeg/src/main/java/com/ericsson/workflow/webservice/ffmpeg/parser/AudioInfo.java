/*
 * Plain holder for the audio-stream details that Ffprobe fills from ffprobe JSON; every field
 * stays null when the input has no audio stream, and toString prints all five fields.
 */
package com.ericsson.workflow.webservice.ffmpeg.parser;

public class AudioInfo {

	private String format;
	/**
	 * Sample rate text with " Hz" appended by Ffprobe, e.g. "48000 Hz".
	 */
	private String hertz;
	private String type;
	private String samplingFormat;
	/**
	 * Result of FfprobeFormatter.toKbs, e.g. "199 kb/s", or the raw bits-per-second text when
	 * below 100 kb/s.
	 */
	private String bitrate;

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public String getHertz() {
		return hertz;
	}

	public void setHertz(String hertz) {
		this.hertz = hertz;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSamplingFormat() {
		return samplingFormat;
	}

	public void setSamplingFormat(String samplingFormat) {
		this.samplingFormat = samplingFormat;
	}

	public String getBitrate() {
		return bitrate;
	}

	public void setBitrate(String bitrate) {
		this.bitrate = bitrate;
	}

	@Override
	public String toString() {
		return "AudioInfo [format=" + format + ", hertz=" + hertz + ", type="
				+ type + ", samplingFormat=" + samplingFormat + ", bitrate="
				+ bitrate + "]";
	}
}
