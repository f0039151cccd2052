package com.ericsson.workflow.webservice.ffmpeg.parser;

/**
 * Container details from Ffprobe.getContainerInfo. Duration is "HH:MM:SS.hh", and bitRate is
 * either "N kb/s" or the raw bits-per-second text.
 */
public class ContainerInfo {

	private String containerFormat;
	private String filePath;
	private String duration;
	private String start;
	private String bitRate;

	public String getContainerFormat() {
		return containerFormat;
	}

	public void setContainerFormat(String containerFormat) {
		this.containerFormat = containerFormat;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getStart() {
		return start;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public String getBitRate() {
		return bitRate;
	}

	public void setBitRate(String bitRate) {
		this.bitRate = bitRate;
	}

	@Override
	public String toString() {
		return "ContainerInfo [containerFormat=" + containerFormat
				+ ", filePath=" + filePath + ", duration=" + duration
				+ ", start=" + start + ", bitRate=" + bitRate + "]";
	}
}
