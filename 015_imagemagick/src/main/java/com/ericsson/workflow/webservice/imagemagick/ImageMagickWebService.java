/*
 * Fills the two configuration hooks of AbstractWebService: the namespace is looked up in
 * configNameSpaceMap by key, and the config directory is a fixed classpath folder.
 */
package com.ericsson.workflow.webservice.imagemagick;

import com.sysavio.workflow.webservice.common.AbstractWebService;

import javax.xml.rpc.server.ServiceLifecycle;

public class ImageMagickWebService extends AbstractWebService implements ServiceLifecycle {

    @Override
    protected void setConfigNameSpace() {
        configNameSpace = configNameSpaceMap.get("IMAGEMAGICK_CONFIG_NAME_SPACE_KEY");
    }

    @Override
    protected void setConfigDir() {
        configDir = "/com/ericsson/workflow/webservice/imagemagick/messagehandlers/";
    }

}
