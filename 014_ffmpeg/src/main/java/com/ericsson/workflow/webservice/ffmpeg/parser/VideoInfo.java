package com.ericsson.workflow.webservice.ffmpeg.parser;

/**
 * Video stream details from Ffprobe.getVideoInfo. Resolution is "WxH", bitrate is in k, and fps,
 * tbr, tbn and tbc are decimal texts.
 */
public class VideoInfo {

	private String format;
	private String colorFormat;
	private int horizontalResolution;
	private int verticalResolution;
	private String resolution;
	private String aspectRatio;
	private String displayAspectRatio;
	private String pixelAspectRatio;
	private String bitrate;
	private String fps;
	private String tbr;
	private String tbn;
	private String tbc;

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public String getColorFormat() {
		return colorFormat;
	}

	public void setColorFormat(String colorFormat) {
		this.colorFormat = colorFormat;
	}

	public int getHorizontalResolution() {
		return horizontalResolution;
	}

	public void setHorizontalResolution(int horizontalResolution) {
		this.horizontalResolution = horizontalResolution;
	}

	public int getVerticalResolution() {
		return verticalResolution;
	}

	public void setVerticalResolution(int verticalResolution) {
		this.verticalResolution = verticalResolution;
	}

	public String getResolution() {
		return resolution;
	}

	public void setResolution(String resolution) {
		this.resolution = resolution;
	}

	public String getAspectRatio() {
		return aspectRatio;
	}

	public void setAspectRatio(String aspectRatio) {
		this.aspectRatio = aspectRatio;
	}

	public String getDisplayAspectRatio() {
		return displayAspectRatio;
	}

	public void setDisplayAspectRatio(String displayAspectRatio) {
		this.displayAspectRatio = displayAspectRatio;
	}

	public String getPixelAspectRatio() {
		return pixelAspectRatio;
	}

	public void setPixelAspectRatio(String pixelAspectRatio) {
		this.pixelAspectRatio = pixelAspectRatio;
	}

	public String getBitrate() {
		return bitrate;
	}

	public void setBitrate(String bitrate) {
		this.bitrate = bitrate;
	}

	public String getFps() {
		return fps;
	}

	public void setFps(String fps) {
		this.fps = fps;
	}

	public String getTbr() {
		return tbr;
	}

	public void setTbr(String tbr) {
		this.tbr = tbr;
	}

	public String getTbn() {
		return tbn;
	}

	public void setTbn(String tbn) {
		this.tbn = tbn;
	}

	public String getTbc() {
		return tbc;
	}

	public void setTbc(String tbc) {
		this.tbc = tbc;
	}

	@Override
	public String toString() {
		return "VideoInfo [format=" + format + ", colorFormat=" + colorFormat
				+ ", resolution=" + resolution + ", aspectRatio=" + aspectRatio
				+ ", displayAspectRatio=" + displayAspectRatio
				+ ", pixelAspectRatio=" + pixelAspectRatio + ", bitrate="
				+ bitrate + ", fps=" + fps + ", tbr=" + tbr + ", tbn=" + tbn
				+ ", tbc=" + tbc + "]";
	}
}
