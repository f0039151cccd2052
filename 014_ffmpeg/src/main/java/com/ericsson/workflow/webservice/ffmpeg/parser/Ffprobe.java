/*
 * Turns ffprobe's JSON output (a "format" object plus a "streams" array) into a MediaInfo with
 * container, audio and video parts. parse picks one video and one audio stream by codec_type, then
 * each get*Info method reads keys from its JSON object and passes the raw strings through the
 * shared FfprobeFormatter to get durations, kb/s values and frame or time-base rates. Absent or
 * JSON-null keys become null strings or 0 ints, and a missing stream yields an empty info object.
 * A missing "format" or "streams" key makes parse throw JSONException.
 */
package com.ericsson.workflow.webservice.ffmpeg.parser;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class Ffprobe {
	/**
	 * JSON key names as ffprobe writes them; VIDEO and AUDIO are matched against the lowercased
	 * codec_type value.
	 */
	public static final String FORMAT           = "format";
	public static final String STREAMS          = "streams";
	public static final String VIDEO            = "video";
	public static final String AUDIO            = "audio";
	public static final String CODEC_TYPE       = "codec_type";
	public static final String FORMAT_NAME      = "format_name";
	public static final String FILENAME         = "filename";
	public static final String DURATION         = "duration";
	public static final String START_TIME       = "start_time";
	public static final String BIT_RATE         = "bit_rate";
	public static final String CODEC_NAME       = "codec_name";
	public static final String SAMPLE_RATE      = "sample_rate";
	public static final String CHANNEL_LAYOUT   = "channel_layout";
	public static final String SAMPLE_FMT       = "sample_fmt";
	public static final String PIX_FMT          = "pix_fmt";
	public static final String WIDTH            = "width";
	public static final String HEIGHT           = "height";
	public static final String DISPLAY_ASPECT_RATIO            = "display_aspect_ratio";
	public static final String SAMPLE_ASPECT_RATIO             = "sample_aspect_ratio";
	public static final String MAX_BIT_RATE     = "max_bit_rate";
	public static final String AVG_FRAME_RATE   = "avg_frame_rate";
	public static final String R_FRAME_RATE     = "r_frame_rate";
	public static final String TIME_BASE        = "time_base";
	public static final String CODEC_TIME_BASE  = "codec_time_base";
	
	/**
	 * Shared by every parse call; the formatter keeps no state, so reuse across calls is harmless.
	 */
	FfprobeFormatter fmt = new FfprobeFormatter();
	
	/**
	 * Runs parse on a fixed sample of ffprobe output and discards the result; the example values
	 * in getVideoInfo's comments come from this sample.
	 */
	public static void main( String[] args ) throws JSONException{
		Ffprobe parser = new Ffprobe();
		String out = "{\"streams\":[{\"index\": 0,\"codec_name\": \"h264\",\"codec_long_name\": \"H.264 / AVC / MPEG-4 AVC / MPEG-4 part 10\",\"profile\":\"ConstrainedBaseline\",\"codec_type\":\"video\",\"codec_time_base\":\"1/59940\",\"codec_tag_string\":\"avc1\",\"codec_tag\":\"0x31637661\",\"width\":854,\"height\":480,\"has_b_frames\":0,\"sample_aspect_ratio\":\"0:1\",\"display_aspect_ratio\":\"0:1\",\"pix_fmt\":\"yuv420p\",\"level\":31,\"chroma_location\":\"left\",\"refs\":1,\"is_avc\":\"1\",\"nal_length_size\":\"4\",\"r_frame_rate\":\"2997/100\",\"avg_frame_rate\":\"2997/100\",\"time_base\":\"1/29970\",\"start_pts\":0,\"start_time\":\"0.000000\",\"duration_ts\":292000,\"duration\":\"9.743076\",\"bit_rate\":\"2068949\",\"bits_per_raw_sample\":\"8\",\"nb_frames\":\"292\",\"disposition\":{\"default\":1,\"dub\":0,\"original\":0,\"comment\":0,\"lyrics\":0,\"karaoke\":0,\"forced\":0,\"hearing_impaired\":0,\"visual_impaired\":0,\"clean_effects\":0,\"attached_pic\":0},\"tags\":{\"language\":\"und\",\"handler_name\":\"VideoHandler\",\"encoder\":\"AVCCoding\"}},{\"index\":1,\"codec_name\":\"aac\",\"codec_long_name\":\"AAC(AdvancedAudioCoding)\",\"profile\":\"LC\",\"codec_type\":\"audio\",\"codec_time_base\":\"1/48000\",\"codec_tag_string\":\"mp4a\",\"codec_tag\":\"0x6134706d\",\"sample_fmt\":\"fltp\",\"sample_rate\":\"48000\",\"channels\":2,\"channel_layout\":\"stereo\",\"bits_per_sample\":0,\"r_frame_rate\":\"0/0\",\"avg_frame_rate\":\"0/0\",\"time_base\":\"1/48000\",\"start_pts\":0,\"start_time\":\"0.000000\",\"duration_ts\":464896,\"duration\":\"9.685333\",\"bit_rate\":\"199485\",\"nb_frames\":\"454\",\"disposition\":{\"default\":1,\"dub\":0,\"original\":0,\"comment\":0,\"lyrics\":0,\"karaoke\":0,\"forced\":0,\"hearing_impaired\":0,\"visual_impaired\":0,\"clean_effects\":0,\"attached_pic\":0},\"tags\":{\"language\":\"und\",\"handler_name\":\"SoundHandler\"}}],\"format\":{\"filename\":\"/content/ffmpeg_test/9seconds.mp4\",\"nb_streams\":2,\"nb_programs\":0,\"format_name\":\"mov,mp4,m4a,3gp,3g2,mj2\",\"format_long_name\":\"QuickTime/MOV\",\"start_time\":\"0.000000\",\"duration\":\"9.685313\",\"size\":\"2765940\",\"bit_rate\":\"2284646\",\"probe_score\":100,\"tags\":{\"major_brand\":\"mp42\",\"minor_version\":\"0\",\"compatible_brands\":\"mp41isom\"}}}";
		parser.parse(out);
	}
	
	/**
	 * Reads the "format" object and the "streams" array, selects streams, then builds the three
	 * parts independently, so their order does not matter.
	 */
	public MediaInfo parse(String in) throws JSONException {
		MediaInfo mediaInfo = new MediaInfo();
		JSONObject json = new JSONObject(in);
		JSONObject jsonFormatObject = json.getJSONObject(FORMAT);
		JSONArray streams = json.getJSONArray(STREAMS);
		
		JSONObject jsonVideoObject = null;
		JSONObject jsonAudioObject = null;
		// With more than one stream of a type, only the last one is kept.
		for(int i = 0; i < streams.length(); i++){
			JSONObject stream = streams.getJSONObject(i);
			// Streams without codec_type, or with it set to JSON null, are skipped; lowercasing
			// lets "VIDEO" or "Audio" match too, while other types such as subtitles fall to
			// default.
			if (stream.has(CODEC_TYPE) && !stream.isNull(CODEC_TYPE)) {
				switch (stream.get(CODEC_TYPE).toString().toLowerCase()) {
					case VIDEO:
						jsonVideoObject = stream;
						break;
					case AUDIO:
						jsonAudioObject = stream;
						break;
					default:
						break;
				}
			}
		}
		
		// The format object always exists here, because getJSONObject would have thrown otherwise,
		// whereas the stream objects may be null.
		ContainerInfo containerInfo = getContainerInfo(jsonFormatObject);
		AudioInfo audioInfo = getAudioInfo(jsonAudioObject);
		VideoInfo videoInfo = getVideoInfo(jsonVideoObject);
		
		mediaInfo.setAudioInfo(audioInfo);
		mediaInfo.setVideoInfo(videoInfo);
		mediaInfo.setContainerInfo(containerInfo);
		
		return mediaInfo;
	}

	/**
	 * Returns null both when the key is absent and when its value is JSON null, so callers test
	 * only for null.
	 */
	private String getString(JSONObject jsonObj, String key) throws JSONException {
		String result = null;
		if (jsonObj.has(key) && !jsonObj.isNull(key)){
			result = jsonObj.getString(key);
		}
		return result;
	}
	
	/**
	 * Returns 0 for an absent or null key, so a video stream lacking width and height gives the
	 * resolution "0x0".
	 */
	private int getInt(JSONObject jsonObj, String key) throws JSONException {
		Integer result = 0;
		if (jsonObj.has(key) && !jsonObj.isNull(key)){
			result = jsonObj.getInt(key);
		}
		return result;
	}
	
	/**
	 * With the sample, duration "9.685313" becomes "00:00:09.69" and bit_rate "2284646" becomes
	 * "2284 kb/s"; start_time is copied unformatted.
	 */
	private ContainerInfo getContainerInfo(JSONObject jsonFormatObject) throws JSONException{
		ContainerInfo containerInfo = new ContainerInfo();
		containerInfo.setContainerFormat(getString(jsonFormatObject, FORMAT_NAME));
		containerInfo.setFilePath(getString(jsonFormatObject, FILENAME));
		containerInfo.setDuration(fmt.toDuration(getString(jsonFormatObject, DURATION)));
		containerInfo.setStart(getString(jsonFormatObject, START_TIME));
		containerInfo.setBitRate(fmt.toKbs(getString(jsonFormatObject, BIT_RATE)));
		
		return containerInfo;
	}
	
	/**
	 * With the sample, sample_rate "48000" gives "48000 Hz" and bit_rate "199485" gives 199 kb/s,
	 * shown as "199 kb/s".
	 */
	private AudioInfo getAudioInfo(JSONObject jsonAudioObject) throws JSONException{
		AudioInfo audioInfo = new AudioInfo();
		if (jsonAudioObject == null)
			return audioInfo; // no audio stream
		audioInfo.setFormat(getString(jsonAudioObject, CODEC_NAME)); //aac, ac3, dts, etc
		audioInfo.setHertz(getString(jsonAudioObject, SAMPLE_RATE) + " Hz");
		audioInfo.setType(getString(jsonAudioObject, CHANNEL_LAYOUT)); // mono, stereo, 5.1
		audioInfo.setSamplingFormat(getString(jsonAudioObject, SAMPLE_FMT)); // fltp, s16p
		audioInfo.setBitrate(fmt.toKbs(getString(jsonAudioObject, BIT_RATE)));
		
		return audioInfo;
	}
	
	/**
	 * Bitrate example: bit_rate "2068949" goes through toKilo to "2068.95", then formatDecimal
	 * without decimals truncates it to "2068"; below 10 k toKilo returns the input unchanged, so
	 * the bitrate stays in plain bits per second, and with neither key present the bitrate is
	 * never set.
	 */
	private VideoInfo getVideoInfo(JSONObject jsonVideoObject) throws JSONException{
		VideoInfo videoInfo = new VideoInfo();
		if (jsonVideoObject == null)
			return videoInfo; // no video stream
		videoInfo.setFormat(getString(jsonVideoObject, CODEC_NAME)); // h264
		videoInfo.setColorFormat(getString(jsonVideoObject, PIX_FMT)); // yuv420p
		videoInfo.setHorizontalResolution(getInt(jsonVideoObject, WIDTH));  // 854
		videoInfo.setVerticalResolution(getInt(jsonVideoObject, HEIGHT)); // 480
		// Built from the two ints just stored, e.g. "854x480".
		videoInfo.setResolution(videoInfo.getHorizontalResolution() + "x" + videoInfo.getVerticalResolution());
		// Both aspect-ratio fields take display_aspect_ratio; the sample aspect ratio goes only to
		// the pixel aspect ratio.
		videoInfo.setAspectRatio(getString(jsonVideoObject, DISPLAY_ASPECT_RATIO));
		videoInfo.setDisplayAspectRatio(getString(jsonVideoObject, DISPLAY_ASPECT_RATIO));
		videoInfo.setPixelAspectRatio(getString(jsonVideoObject, SAMPLE_ASPECT_RATIO));
		// The video bitrate is produced in k; max_bit_rate is used when bit_rate is missing
		if( getString(jsonVideoObject, BIT_RATE) != null)
			videoInfo.setBitrate(fmt.formatDecimal(Double.valueOf(fmt.toKilo(getString(jsonVideoObject, BIT_RATE), false)), false));
		else if( getString(jsonVideoObject, MAX_BIT_RATE) != null)
			videoInfo.setBitrate(fmt.formatDecimal(Double.valueOf(fmt.toKilo(getString(jsonVideoObject, MAX_BIT_RATE), false)), false));
		// Frame rates are rationals read as numerator over denominator, e.g. "2997/100" gives
		// 29.97 and so "29.97"; "0/0" gives null.
		videoInfo.setFps(fmt.formatDecimal(fmt.getDivisableString(getString(jsonVideoObject, AVG_FRAME_RATE)), true));
		videoInfo.setTbr(fmt.formatDecimal(fmt.getDivisableString(getString(jsonVideoObject, R_FRAME_RATE)), true));
		// Time base "1/29970" is inverted to 29970; 29.97 k is not whole, so the plain "29970" is
		// kept, while "1/90000" would show "90k".
		videoInfo.setTbn(fmt.getTimeBaseFormatted(getString(jsonVideoObject, TIME_BASE)));
		// Codec time base "1/59940" is inverted to 59940.0 and shown as "59940", with no "k" form.
		videoInfo.setTbc(fmt.formatDecimal(fmt.getTimeBase(getString(jsonVideoObject, CODEC_TIME_BASE)), true));

		return videoInfo;
	}
}
