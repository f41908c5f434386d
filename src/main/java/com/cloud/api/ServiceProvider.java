package com.cloud.api;

/**
 * Creates the service instances through which requests are sent.
 */
public interface ServiceProvider {

    <T> T createService(Class<T> service);
}
