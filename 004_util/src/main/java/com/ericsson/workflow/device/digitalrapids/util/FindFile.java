package com.ericsson.workflow.device.digitalrapids.util;

import com.ericsson.cms.prepack.common.util.RemoteContentNASFileUtil;

import java.io.File;
import java.io.IOException;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public class FindFile {

	private static final Logger log = Logger.getLogger(FindFile.class);
	
	/**
	 * Maps the encoder's destination folder onto the local mount, then returns the path of the
	 * newest file there whose name contains fileName minus its extension, or null if none matches.
	 */
	public static String find(String destDir, String fileName, String cmsMountDir, String drMountDir) throws IllegalArgumentException, IOException {
	    
		String search = convertFilePath(destDir, drMountDir, cmsMountDir); //convert the destination folder to the folder mounted locally
	    File fileDir = new File(search);
	    String containsString = removeFileExtension(fileName); //filename without extension
	    String result = null;
		
	    //check if folder exists and if the application has permission to read from the directory
		if (!RemoteContentNASFileUtil.isDirectory(search)) {
			throw new IllegalArgumentException("The folder " + fileDir.getAbsolutePath() + " is invalid.");
		}
	    if (!RemoteContentNASFileUtil.canRead(search)) {
	        throw new IOException("Cannot access the folder " + fileDir.getAbsolutePath() + ".");
	    }
	    
		result = lastFileModified(search, containsString); //get the last file that was modified 
	    if(result == null) {
	    	log.info("Could not find a file containing '" + fileName + "' in the folder '" + search + "'.");
	    }
		return result;
	}

	/**
	 * finds the last file with the provided name that was modified in the provided location
	 * @param dir the directory
	 * @param name the name that uniquely identifies the file
	 * @return the filename if found or null if not found
	 */
	public static String lastFileModified(String dir, String name) {
	    File fl = new File(dir);
	    // For name "abc" this gives ".*\Qabc\E.*\..*": any name containing "abc" followed later by a
	    // dot.
	    String filter = ".*" + Pattern.quote(name) + ".*\\..*"; //regex to filter files that contain the name
	    File[] files = RemoteContentNASFileUtil.listFiles(fl.getAbsolutePath(), filter);
	    
	    // Starting at the minimum means any timestamp, even 0, beats it, so a non-empty listing
	    // always yields a choice.
	    long lastMod = Long.MIN_VALUE;
	    File choice = null;
	    for(File file : files) {
	        long last = RemoteContentNASFileUtil.lastModified(file.getAbsolutePath());
	        // A strict comparison keeps the earlier-listed file when two timestamps tie.
	        if(last > lastMod) {
	            choice = file;
	            lastMod = last;
	            log.info("File: " + choice.toString() + " LastMod: " + lastMod);
	        }
	    }
	    
	    if (choice == null) {
	    	return null;
	    }
	    
	    return choice.toString();
	}

    public static String convertFilePath(String destFP, String drMFP,
            String cmsMFP) {
        log.info("FilePath Convert variables: ");
        log.info("destfilepath: " + destFP);
        log.info("DigitalRapids Mount Dir: " + drMFP);
        log.info("cmsMountDir: " + cmsMFP);
        
        // Literal replacement of every occurrence. It must run before the slash conversion, so a
        // mount prefix written with backslashes still matches.
        String newDest=destFP.replace(drMFP, cmsMFP); // replace DR with CMS where applicable
        String localdir=newDest.replace("\\", "/"); //convert backslashes to forward slashes
        log.info("Result: " + localdir);
        return localdir;
    }

    /**
     * 
     * Removes the extension from the file name
     * 
     * @param fileName The filename from which to remove the extension
     * @return The filename without the extension
     * The filename itself in case the extension is not present, null for null
     */
    public static String removeFileExtension (String fileName) {
		// Cuts at the last dot only, e.g. "clip.v2.mpg" becomes "clip.v2"; a name without a dot
		// stays as it is.
		if (null != fileName && fileName.contains(".")) {
			return fileName.substring(0, fileName.lastIndexOf("."));
		}
		
		return fileName;
    }
}
