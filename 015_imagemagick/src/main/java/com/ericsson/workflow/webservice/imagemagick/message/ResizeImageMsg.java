/*
 * Holds one resize request as a serializable bean that the consumer reads from JSON: a target
 * height and width, plus a map of per-image settings keyed by the source image path. The consumer
 * looks each image's properties back up in that map by input path. Before republishing this same
 * object for a retry, it may remove entries whose properties could not be read.
 */
package com.ericsson.workflow.webservice.imagemagick.message;

import java.io.Serializable;
import java.util.Map;

public class ResizeImageMsg implements Serializable {

	private static final long serialVersionUID = -2386429492480669252L;
	/**
	 * Neither constructor sets this, so it stays 0 unless setTitleId is called or the JSON
	 * supplies a value.
	 */
	private long titleId;

	private int preferredHeight;

	private int preferredWidth;

	/**
	 * Keys are the source image paths that the consumer sends for property lookup. Each value
	 * gives that image's output thumbnail path and its resize flag.
	 */
	private Map<String, ImageProps> imageProps;

	public ResizeImageMsg() {

	}

	public ResizeImageMsg(int preferredHeight, int preferredWidth, Map<String, ImageProps> imageProps) {
		super();
		this.preferredHeight = preferredHeight;
		this.preferredWidth = preferredWidth;
		this.imageProps = imageProps;
	}

	public Map<String, ImageProps> getImageProps() {
		return imageProps;
	}

	public void setImageProps(Map<String, ImageProps> imageProps) {
		this.imageProps = imageProps;
	}

	public int getPreferredHeight() {
		return preferredHeight;
	}

	public void setPreferredHeight(int preferredHeight) {
		this.preferredHeight = preferredHeight;
	}

	public int getPreferredWidth() {
		return preferredWidth;
	}

	public void setPreferredWidth(int preferredWidth) {
		this.preferredWidth = preferredWidth;
	}

	public long getTitleId() {
		return titleId;
	}

	public void setTitleId(long titleId) {
		this.titleId = titleId;
	}

	@Override
	public String toString() {
		return "ResizeImageMsg [titleId=" + titleId + ", preferredHeight=" + preferredHeight + ", preferredWidth="
				+ preferredWidth + ", imageProps=" + imageProps + "]";
	}

	/**
	 * Per-image settings: the asset id, the type, the output thumbnail path and whether the resize
	 * is forced.
	 */
	public static class ImageProps implements Serializable {

		private static final long serialVersionUID = -6108389993340132630L;

		private long assetId;

		private String type;

		private String thumbnailPath;

		/**
		 * This is false after no-argument construction, which is the path Jackson uses when
		 * reading JSON. The three-argument constructor sets it to true.
		 */
		private boolean forceResize = false;

		public ImageProps() {

		}

		public ImageProps(long assertId, String type, String thumbnailPath) {
			super();
			this.assetId = assertId;
			this.type = type;
			this.thumbnailPath = thumbnailPath;
			this.forceResize = true;
		}

		/**
		 * Jackson names bean properties after accessors, so this value appears in JSON as
		 * "assertId", not as the field name.
		 */
		public long getAssertId() {
			return assetId;
		}

		public void setAssertId(long assertId) {
			this.assetId = assertId;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getThumbnailPath() {
			return thumbnailPath;
		}

		public void setThumbnailPath(String thumbnailPath) {
			this.thumbnailPath = thumbnailPath;
		}

		public boolean isForceResize() {
			return forceResize;
		}

		public void setForceResize(boolean forceResize) {
			this.forceResize = forceResize;
		}

		@Override
		public String toString() {
			return "ImageProps [assetId=" + assetId + ", type=" + type + ", thumbnailPath=" + thumbnailPath
					+ ", forceResize=" + forceResize + "]";
		}

	}

}
