/*
 * Empty package-private root type that the service base class extends.
 */
package com.ralnevio.documentreader.api.internal.service;

abstract class ServiceRoot {
}
