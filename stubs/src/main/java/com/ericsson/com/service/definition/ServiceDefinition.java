// Stand-in for the service-discovery library's service definition: name, id, port and tags.
package com.ericsson.com.service.definition;

import java.util.Arrays;

public class ServiceDefinition {

    String name;
    String id;
    int port;
    String[] tags;

    @Override
    public String toString() {
        return "service " + name + " id=" + id + " port=" + port + " tags=" + Arrays.toString(tags);
    }
}
