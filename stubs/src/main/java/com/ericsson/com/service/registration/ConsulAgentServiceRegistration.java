// Stand-in for the service-discovery library's registration with a Consul agent, which cannot be
// had here: the registration with its TCP health check is only logged.
package com.ericsson.com.service.registration;

import com.ericsson.com.service.definition.ServiceDefinition;

import org.apache.log4j.Logger;

public class ConsulAgentServiceRegistration {

    private static final Logger logger = Logger.getLogger(ConsulAgentServiceRegistration.class);

    public static void registerServiceWithTcpCheck(ServiceDefinition service, String ip, String port,
            int intervalSeconds) throws ServiceRegistrationException {
        logger.info("register " + service + " with TCP check " + ip + ":" + port + " every " + intervalSeconds + " s");
    }
}
