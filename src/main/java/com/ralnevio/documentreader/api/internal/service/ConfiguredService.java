/*
 * Builds a service whose identifier is read from its builder's field and passed to the base class
 * along with a null configuration.
 */
package com.ralnevio.documentreader.api.internal.service;

import app.params.CompressionOptions;

public class ConfiguredService extends ServiceBase {

    public static class ServiceBuilder {
        String identifier;

        public ServiceBuilder(CompressionOptions requestIdentity) {
            throw null;

        }

        public ConfiguredService build() {
            return new ConfiguredService(this);
        }
    }

    private ConfiguredService(ServiceBuilder serviceBuilder) {
        super(serviceBuilder.identifier, null);
    }
}
