package com.ericsson.workflow.webservice.ffmpeg;

import com.sysavio.workflow.webservice.common.AbstractWebService;

import javax.xml.rpc.server.ServiceLifecycle;

public class FfmpegWebservice extends AbstractWebService implements ServiceLifecycle
{
    /**
     * <p>
     * Set the configuration name space.
     * </p>
     */
    @Override
    protected void setConfigNameSpace()
    {
        configNameSpace = configNameSpaceMap.get("FFMPEG_CONFIG_NAME_SPACE_KEY");
    }

    /**
     * <p>
     * This method sets the directory, within the webservice archive, where the message handler is placed.
     * </p>
     */
    @Override
    protected void setConfigDir()
    {
        configDir = "/com/ericsson/workflow/webservice/ffmpeg/messagehandler/";
    }

}
