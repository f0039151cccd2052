/*
 * Finds the newest output file on the local mount for a directory path given as the transcode
 * server sees it. find first maps that path onto the local mount with convertFilePath and checks
 * that the result is a readable directory. It then calls lastFileModified with the file name minus
 * its last extension, so any file whose name contains that stem can match. The result is the full
 * path of the match, or null when none is found.
 */
package com.ericsson.workflow.device.digitalrapids.util;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;

import org.apache.log4j.Logger;

public class FindFile {
	private static final Logger log = Logger.getLogger(FindFile.class);

	public static String find(String destDir, final String fileName, String cmsMountDir, String drMountDir) throws IllegalArgumentException, IOException {

		// Mapping happens before the directory checks, so both error messages report the local
		// path.
		String searchDir = convertFilePath(destDir, drMountDir, cmsMountDir);
        File fileDir = new File(searchDir);

        // Matching is by substring of the stem: "movie.mp4" becomes "movie", which also matches
        // "movie.mov" or "old_movie_2.mp4".
        String containsString = removeFileExtension(fileName);
        String result = null;

            if (!fileDir.isDirectory()) {
                
            	throw new IllegalArgumentException("The folder "+fileDir.getAbsolutePath()+" is invalid.");
            }
            else if (!fileDir.canRead()) {

                throw new IOException("Cannot access the folder "+fileDir.getAbsolutePath()+".");
            }
            else {
            	
            	result = lastFileModified(searchDir, containsString);
               
            	if(result == null)
            		log.info("Could not find a file containing '"+fileName+"' in the folder '"+searchDir+"'.");	
            }
            
         

        return result;
	}
    
	/**
	 * Keeps the regular file with the greatest lastModified among those whose name contains name.
	 * The strict comparison keeps the earlier listed file on ties, and the file system sets the
	 * listing order.
	 */
	public static String lastFileModified(String dir, final String name) {
	    File fl = new File(dir);
	    File[] files = fl.listFiles(new FileFilter() {          
	        @Override
	        public boolean accept(File file) {

	        	return file.isFile() && file.getName().contains(name);
	        }
	    });
	    
	    // Starting at Long.MIN_VALUE lets the first matching file win even when its modification
	    // time is 0.
	    long lastMod = Long.MIN_VALUE;
	    File choice = null;
	    for (File file : files) {
	        if (file.lastModified() > lastMod) {
	            choice = file;
	            lastMod = file.lastModified();
	            log.info("File: " +choice.toString() + " LastMod: " + lastMod);
	        }
	    }
	    
	    if(choice != null){
			return choice.toString();

	    }

		return null;
	    
	}

    /**
     * Replaces every occurrence of the server mount prefix with the local one, then turns
     * backslashes into slashes. For example, dest \\srv\share\out with server mount \\srv\share
     * and local mount /mnt/share gives /mnt/share\out, then /mnt/share/out. The server mount must
     * match the text exactly, including case and slash direction; otherwise the path is only
     * slash-converted.
     */
    public static String convertFilePath (String destFP, String drMFP, String cmsMFP){

    	log.info("FilePath Convert variables: ");
    	log.info("destfilepath: " + destFP);
    	log.info("DigitalRapids Mount Dir: " + drMFP);
    	log.info("cmsMountDir: " + cmsMFP);

    	String localdir = null;
    	String newDest = destFP.replace(drMFP, cmsMFP);
    	
    	localdir =  newDest.replace("\\", "/");
    	log.info("Result: " + localdir);

    	return localdir;
    }
    
    /**
     * Strips only the last extension, so "a.b.mp4" gives "a.b". Returns a name without a dot as it
     * is, and null for null.
     */
    public static String removeFileExtension(String fileName){
    	if(null != fileName && fileName.contains(".")){
			return fileName.substring(0, fileName.lastIndexOf("."));			
		}
		else
			return fileName;
    }
}
