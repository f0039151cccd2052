// Stand-in for the service-discovery library's registration error.
package com.ericsson.com.service.registration;

public class ServiceRegistrationException extends Exception {

    private static final long serialVersionUID = 1L;

    public ServiceRegistrationException(String message) {
        super(message);
    }
}
