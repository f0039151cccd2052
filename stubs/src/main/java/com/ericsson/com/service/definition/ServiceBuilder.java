// Stand-in for the service-discovery library's builder of a service definition.
package com.ericsson.com.service.definition;

public class ServiceBuilder {

    private final ServiceDefinition service = new ServiceDefinition();

    public ServiceBuilder serviceName(String name) {
        service.name = name;
        return this;
    }

    public ServiceBuilder Id(String id) {
        service.id = id;
        return this;
    }

    public ServiceBuilder port(int port) {
        service.port = port;
        return this;
    }

    public ServiceBuilder tags(String[] tags) {
        service.tags = tags;
        return this;
    }

    public ServiceDefinition build() {
        return service;
    }
}
