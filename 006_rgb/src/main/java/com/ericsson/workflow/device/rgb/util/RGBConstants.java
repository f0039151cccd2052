/*
 * Collects the string constants shared by the package commands: message codes, configuration keys,
 * reply-map keys, XML-RPC method names and expected status texts. All are public static final, so
 * the String values are compile-time constants copied into the classes that use them, and changing
 * one means recompiling those users too. Key values follow two styles, bare ones such as
 * inFileName and ones prefixed RGB. or RGB.add. A lookup matches the value, not the constant's
 * name.
 */
package com.ericsson.workflow.device.rgb.util;

import java.util.Arrays;
import java.util.List;

public class RGBConstants {

	public final static String ADD = "01RP01";
    public final static String START ="01RP02";
    public final static String SHOW ="01RP03";
    public final static String REMOVE ="01RP04";
    public final static String GET_PACKAGE_ID ="01RP05";
    /**
     * Repeats the five codes as literals instead of referring to the constants above, so editing
     * one of those constants leaves this list unchanged. Arrays.asList returns a fixed-size list:
     * add and remove throw UnsupportedOperationException, while set can still replace an element
     * despite final.
     */
    public static final List<String> MESSAGE_LIST = Arrays.asList("01RP01","01RP02","01RP03","01RP04","01RP05");
    public final static String RGB_USERNAME = "RGB.userName";
    public final static String RGB_PASSWORD = "RGB.password";
	public final static String RGB_TIMEOUT = "RGB.timeout";
	public final static String RGB_DELAY = "RGB.delay";
	public static final String RGB_LOOP_DELAY = "RGB.loopDelay";


    //ADD Package Properties
    public final static String RGB_ADD_AUDIOMAP = "audioMap";
    /**
     * This is not the same key as RGB_ADD_DURATION further down, whose value is the bare word
     * duration.
     */
    public final static String RGB_DURATION = "RGB.add.duration";
    public final static String RGB_ADD_INFILENAME = "inFileName";
    /**
     * Holds the same text as RGB_PACKAGE_NAME, so both constants address one key.
     */
    public final static String RGB_ADD_PACKAGENAME = "packageName";
    public final static String RGB_ADD_INPUTID = "inputID";
    public final static String RGB_ADD_OUTPUTID1 = "outputID1";
    public final static String RGB_ADD_PACKAGETYPE = "packageType";
    public static final String RGB_ADD_PACKAGEMODE = "RGB.add.packageMode";
    public static final String RGB_ADD_SEGMENTMODE = "segmentMode";
    public final static String RGB_ADD_SEGMENTMODE_DEFAULT = "RGB.add.segmentMode";
    public static final String RGB_ADD_SEGMENTDURATION = "segmentDuration";
    public final static String RGB_ADD_SEGMENTDURATION_DEFAULT = "RGB.add.segmentDuration";
    public static final String RGB_ADD_SEGMENTLIFESPAN = "RGB.add.segmentLifeSpan";

    public final static String RGB_ADD_INPUTTYPE = "RGB.add.inputType";
    public static final String RGB_ADD_OUTCONTENT1 = "RGB.add.outContent1";
    public static final String RGB_ADD_OUTPUTTYPE1 = "RGB.add.outputType1";

    public static final String RGB_ADD_OUTCONTENT2 = "RGB.add.outContent2";
    public final static String RGB_ADD_OUTPUTYPE2 = "RGB.add.outputType2";
    public final static String RGB_ADD_OUTPUTID2 = "RGB.add.outputID2";

    public final static String RGB_ADD_OUTCONTENT3 = "RGB.add.outContent3";
    public final static String RGB_ADD_OUTPUTTYPE3 = "RGB.add.outputType3";
    public final static String RGB_ADD_OUTPUTID3 = "RGB.add.outputID3";

    public final static String RGB_ADD_SYNCERRORRESTART = "RGB.add.syncErrorRestart";
    public final static String RGB_ADD_THUMBNAIL = "RGB.add.thumbnail";
    public static final String RGB_ADD_KEYSERVERVENDOR = "RGB.add.keyServerVendor";

    public static final String RGB_ADD_KEYROTATION = "RGB.add.keyRotation";
    public static final String RGB_ADD_KEYRESOURCEID = "RGB.add.keyResourceId";
    public final static String RGB_ADD_KEYDELETEPOLICY = "RGB.add.keyDeletePolicy";

    public final static String RGB_ADD_DURATION = "duration";
    public final static String RGB_ADD_CONTENTID = "contentId";
    public final static String RGB_ADD_CONTENTID_TYPE = "RGB.add.contentIdType";
    public final static String RGB_ADD_POLICYID = "RGB.add.policyId";
    public static final String RGB_ADD_CONTENTNAME = "RGB.add.contentName";
    public static final String RGB_ADD_CONTENTDESCRIPTION = "RGB.add.contentDescription";
    public static final String RGB_ADD_SUBCONTENTTYPE = "RGB.add.subContentType";
    public static final String RGB_ADD_POLICYGROUPID = "RGB.add.policyGroupId";
    //SHOW PACKAGE Properties
    public static final String RGB_SHOW_ALL = "RGB.add.show";
 	public static final String RGB_MODE = "rgbMode";
 	public static final String RGB_MOVIE = "movie";
 	public static final String RGB_PREVIEW = "preview";
 	public static final String RGB_M3U8 = "m3u8";
 	public static final String RGB_PCK = "pck";

 	public static final String RGB_SHOW_DISPLAY = "RGB.add.display";
 	public static final String RGB_PACKAGEID = "packageID";

 	public static final String RGB_PACKAGE_EXIST = "packageExist";
 	public static final String RGB_PACKAGE_NAME = "packageName";
 	public static final String RGB_NAME = "name";

    public static final String RGB_PROPERTIES_FILE = "rgbPackagerProperties";

    /**
     * Standard XML-RPC introspection method names, which servers that implement introspection
     * answer.
     */
    public static final String RGB_HEARTBEAT_PARAM = "system.listMethods";
  public static final String RGB_HEARTBEAT_METHOD = "system.methodHelp";

  /**
   * Remote method names passed as the first argument of XmlRpcClient.execute. StartPackageCommand
   * sends PACKAGE_START_METHOD with user name, password and package id, in that order.
   */
  public static final String PACKAGE_ADD_METHOD = "configuration.package.add";
  public static final String PACKAGE_START_METHOD = "configuration.package.start";
  public static final String PACKAGE_SHOW_METHOD = "configuration.package.show";
  public static final String PACKAGE_REMOVE_METHOD = "configuration.package.remove";
  public static final String CONFIGURATION_SESSION_SHOW = "configuration.session.show";

    /**
     * StartPackageCommand writes the raw start reply into the ack message under this key.
     */
    public static final String RGB_START_RESPONSE = "startResponse";
    public static final String RGB_PACKAGE_URL = "outputStream";
    public static final String RGB_PACKAGE_ADMIN_STATE = "adminState";
    public static final String RGB_PACKAGE_ALREADY = "already in use";

    public static final String RGB_TRANSCODE_STATE = "transcodeState";
    public static final String RGB_ADMIN_STOPPED = "stopped";

    public static final String RGB_REMOVE_RESPONSE = "removeResponse";
    public static final String RGB_SUCCESS = "success";

    public static final String TRANSCODE_SUCCEDED = "Succeded";
    public static final String TRANSCODE_FAILED = "Failed";

    /**
     * Colon-separated keys. The third field of KEY_PACKAGE_ID equals RGB_PACKAGEID, so
     * MapUtils.getValueByPartialKey with RGB_PACKAGEID matches a key of this form, and the value
     * name matches KEY_PACKAGE_NAME the same way.
     */
    public final static String KEY_PACKAGE_ID = "001:1:packageID:Package ID";
    public final static String KEY_PACKAGE_NAME = "002:1:name:Name";


}
