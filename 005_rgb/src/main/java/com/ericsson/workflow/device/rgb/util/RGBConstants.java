/*
 * Collects the string constants that the RGB workflow code shares: five command codes with a list
 * of them, property keys, request parameter names, remote method names, and response field names
 * and values. The class holds only static final fields and no methods, so nothing needs calling in
 * any order, and every value is fixed when the class loads. Several constants hold identical text,
 * so renaming one constant does not change another that carries the same string.
 */
package com.ericsson.workflow.device.rgb.util;

import java.util.Arrays;
import java.util.List;

public class RGBConstants {

    /** RGB Command */

    public static final String ADD = "01RP01";

    /**
     * The five command codes share the 01RP prefix and differ only in their last two digits, 01
     * through 05.
     */
    public static final String START = "01RP02";

    public static final String SHOW = "01RP03";

    public static final String REMOVE = "01RP04";

    public static final String GET_PACKAGE_ID = "01RP05";

    /**
     * Built with Arrays.asList, so the list has a fixed size: add and remove throw
     * UnsupportedOperationException, while set can still replace an element. The order is ADD,
     * START, SHOW, REMOVE, GET_PACKAGE_ID, and contains matches by String.equals, so case matters.
     */
    public static final List<String> MESSAGE_LIST = Arrays.asList( ADD, START,
            SHOW, REMOVE, GET_PACKAGE_ID );

    /* RGB Properties */
    public static final String RGB_USERNAME = "RGB.userName";

    public static final String RGB_PASSWORD = "RGB.password";

    public static final String RGB_TIMEOUT = "RGB.timeout";

    public static final String RGB_DELAY = "RGB.delay";

    public static final String RGB_LOOP_DELAY = "RGB.loopDelay";

    /**
     * A bare key without the RGB. prefix, unlike the property keys just above it.
     */
    public static final String RGB_ADD_AUDIOMAP = "audioMap";

    /* RGB.add params */
    public static final String RGB_DURATION = "RGB.add.duration";

    /**
     * Bare names such as this one differ in form from the dotted RGB.add.* keys, even though both
     * kinds sit in the same add group.
     */
    public static final String RGB_ADD_INFILENAME = "inFileName";

    /**
     * Holds the same text as RGB_PACKAGE_NAME, so either constant produces the same key.
     */
    public static final String RGB_ADD_PACKAGENAME = "packageName";

    public static final String RGB_ADD_INPUTID = "inputID";

    public static final String RGB_ADD_OUTPUTID1 = "outputID1";

    public static final String RGB_ADD_PACKAGETYPE = "packageType";

    public static final String RGB_ADD_PACKAGEMODE = "RGB.add.packageMode";

    public static final String RGB_ADD_SEGMENTMODE = "segmentMode";

    /**
     * Paired with RGB_ADD_SEGMENTMODE: both end in segmentMode, but this one carries the dotted
     * RGB.add. prefix and its constant name is marked DEFAULT.
     */
    public static final String RGB_ADD_SEGMENTMODE_DEFAULT = "RGB.add.segmentMode";

    public static final String RGB_ADD_START_TIME = "RGB.add.startTime";

    public static final String RGB_ADD_END_TIME = "RGB.add.endTime";

    public static final String RGB_ADD_SEGMENTDURATION = "segmentDuration";

    /**
     * Follows the same bare-and-dotted pairing as the segment mode keys above.
     */
    public static final String RGB_ADD_SEGMENTDURATION_DEFAULT = "RGB.add.segmentDuration";

    public static final String RGB_ADD_SEGMENTLIFESPAN = "RGB.add.segmentLifeSpan";

    public static final String RGB_ADD_REDUNDANCY_MODE = "RGB.add.redundancyMode";

    public static final String RGB_ADD_REDUNDANCY_PEER = "RGB.add.redundancyPeer";

    public static final String RGB_ADD_INPUTTYPE = "RGB.add.inputType";

    public static final String RGB_ADD_SUB_DIRECTORY = "RGB.add.subDirectory";

    public static final String RGB_ADD_OUTCONTENT1 = "RGB.add.outContent1";

    public static final String RGB_ADD_OUTPUTTYPE1 = "RGB.add.outputType1";

    public static final String RGB_ADD_OUTCONTENT2 = "RGB.add.outContent2";

    /**
     * The constant name spells OUTPUTYPE, while its value ends in outputType2, which matches the
     * pattern of the slot 1 and slot 3 keys.
     */
    public static final String RGB_ADD_OUTPUTYPE2 = "RGB.add.outputType2";

    public static final String RGB_ADD_OUTPUTID2 = "RGB.add.outputID2";

    public static final String RGB_ADD_OUTCONTENT3 = "RGB.add.outContent3";

    public static final String RGB_ADD_OUTPUTTYPE3 = "RGB.add.outputType3";

    public static final String RGB_ADD_OUTPUTID3 = "RGB.add.outputID3";

    public static final String RGB_ADD_SYNCERRORRESTART = "RGB.add.syncErrorRestart";

    public static final String RGB_ADD_THUMBNAIL = "RGB.add.thumbnail";

    public static final String RGB_ADD_ENABLE_LINEAR_TTML = "RGB.add.enableLinearTTML";

    public static final String RGB_ADD_KEYSERVERVENDOR = "RGB.add.keyServerVendor";

    public static final String RGB_ADD_KEYROTATION = "RGB.add.keyRotation";

    public static final String RGB_ADD_KEYRESOURCEID = "RGB.add.keyResourceId";

    public static final String RGB_ADD_KEYDELETEPOLICY = "RGB.add.keyDeletePolicy";

    /**
     * The bare counterpart of RGB_DURATION, whose value is RGB.add.duration.
     */
    public static final String RGB_ADD_DURATION = "duration";

    /**
     * Uses a lowercase d, while the AddPackageCommandVO field is contentID; String comparison is
     * case-sensitive, so contentId and contentID are different strings.
     */
    public static final String RGB_ADD_CONTENTID = "contentId";

    public static final String RGB_ADD_CONTENTID_TYPE = "RGB.add.contentIdType";

    public static final String RGB_ADD_POLICYID = "RGB.add.policyId";

    public static final String RGB_ADD_CONTENTNAME = "RGB.add.contentName";

    public static final String RGB_ADD_CONTENTDESCRIPTION = "RGB.add.contentDescription";

    public static final String RGB_ADD_SUBCONTENTTYPE = "RGB.add.subContentType";

    public static final String RGB_ADD_POLICYGROUPID = "RGB.add.policyGroupId";

    public static final String RGB_ADD_ENCRYPTION_IV = "RGB.add.encryptionIV";

    /* RGB.show params */
    public static final String RGB_SHOW_ALL = "RGB.add.show";

    /**
     * The next four values, movie, preview, m3u8 and pck, are plain words rather than dotted keys.
     */
    public static final String RGB_MODE = "rgbMode";

    public static final String RGB_MOVIE = "movie";

    public static final String RGB_PREVIEW = "preview";

    public static final String RGB_M3U8 = "m3u8";
    
    public static final String RGB_PCK = "pck";

    public static final String RGB_SHOW_DISPLAY = "RGB.add.display";

    /**
     * Identical to the third colon-separated part of KEY_PACKAGE_ID.
     */
    public static final String RGB_PACKAGEID = "packageID";

    public static final String RGB_PACKAGE_EXIST = "packageExist";

    public static final String RGB_PACKAGE_NAME = "packageName";

    /**
     * Identical to the third colon-separated part of KEY_PACKAGE_NAME.
     */
    public static final String RGB_NAME = "name";

    /* RGB Packager */
    public static final String RGB_PROPERTIES_FILE = "rgbPackagerProperties";
    
    /**
     * The two heartbeat values are the standard XML-RPC introspection method names
     * system.listMethods and system.methodHelp.
     */
    public static final String RGB_HEARTBEAT_PARAM = "system.listMethods";
    
    public static final String RGB_HEARTBEAT_METHOD = "system.methodHelp";
    
    /**
     * The package method names share the configuration.package. prefix and differ only in their
     * final verb.
     */
    public static final String PACKAGE_ADD_METHOD = "configuration.package.add";

    public static final String PACKAGE_START_METHOD = "configuration.package.start";

    public static final String PACKAGE_SHOW_METHOD = "configuration.package.show";

    public static final String PACKAGE_REMOVE_METHOD = "configuration.package.remove";
    
    public static final String CONFIGURATION_SESSION_SHOW = "configuration.session.show";

    public static final String RGB_START_RESPONSE = "startResponse";

    public static final String RGB_PACKAGE_URL = "outputStream";

    public static final String RGB_PACKAGE_ADMIN_STATE = "adminState";
    
    /**
     * A lowercase phrase rather than a field name; String equals and contains are case-sensitive,
     * so the casing must match the text it is tested against.
     */
    public static final String RGB_PACKAGE_ALREADY = "already in use";
    
    public static final String RGB_TRANSCODE_STATE = "transcodeState";
    
    public static final String RGB_ADMIN_STOPPED = "stopped";

    public static final String RGB_REMOVE_RESPONSE = "removeResponse";

    public static final String RGB_SUCCESS = "success";
    
    /**
     * Capitalised, unlike RGB_SUCCESS, so String.equals does not treat the two values as equal.
     */
    public static final String TRANSCODE_SUCCEDED = "Succeded";
    
    public static final String TRANSCODE_FAILED = "Failed";

    /**
     * Made of four colon-separated parts: two leading numeric parts, the key text packageID, and a
     * readable label. KEY_PACKAGE_NAME has the same shape, with 002 first.
     */
    public static final String KEY_PACKAGE_ID = "001:1:packageID:Package ID";

    public static final String KEY_PACKAGE_NAME = "002:1:name:Name";

}
