package config;

/**
 * Configuration of an internal reader service.
 */
public class ServiceConfiguration {
}
