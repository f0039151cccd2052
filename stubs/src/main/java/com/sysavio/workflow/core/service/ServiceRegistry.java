// Stand-in for the workflow engine's service registry: the engine registers its services here and
// plug-ins look them up by type.
package com.sysavio.workflow.core.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceRegistry {

    private static final ServiceRegistry DEFAULT = new ServiceRegistry();

    private final Map<Class<?>, Object> services = new ConcurrentHashMap<Class<?>, Object>();

    public static ServiceRegistry getDefault() {
        return DEFAULT;
    }

    public <T> void register(Class<T> type, T service) {
        services.put(type, service);
    }

    public <T> T lookup(Class<T> type) {
        return type.cast(services.get(type));
    }
}
