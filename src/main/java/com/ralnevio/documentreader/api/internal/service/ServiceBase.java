/*
 * Abstract base service that keeps the request id, given once at construction, as its identifier.
 */
package com.ralnevio.documentreader.api.internal.service;

import config.ServiceConfiguration;

abstract class ServiceBase extends ServiceRoot {
    protected final String identifier;

    protected ServiceBase(String requestId, ServiceConfiguration configuration) {
        this.identifier = requestId;
    }

}
