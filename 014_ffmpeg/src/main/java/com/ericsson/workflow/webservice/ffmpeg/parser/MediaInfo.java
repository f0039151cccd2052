package com.ericsson.workflow.webservice.ffmpeg.parser;

/**
 * Media file details from Ffprobe.parse: container, audio stream and video stream.
 */
public class MediaInfo {

	private ContainerInfo containerInfo;
	private AudioInfo audioInfo;
	private VideoInfo videoInfo;

	public ContainerInfo getContainerInfo() {
		return containerInfo;
	}

	public void setContainerInfo(ContainerInfo containerInfo) {
		this.containerInfo = containerInfo;
	}

	public AudioInfo getAudioInfo() {
		return audioInfo;
	}

	public void setAudioInfo(AudioInfo audioInfo) {
		this.audioInfo = audioInfo;
	}

	public VideoInfo getVideoInfo() {
		return videoInfo;
	}

	public void setVideoInfo(VideoInfo videoInfo) {
		this.videoInfo = videoInfo;
	}

	@Override
	public String toString() {
		return "MediaInfo [containerInfo=" + containerInfo + ", audioInfo="
				+ audioInfo + ", videoInfo=" + videoInfo + "]";
	}
}
