package de.ixmevex.remoteparkassist.generated;

/**
 * Default settings of the core.
 */
public interface GeneratedDefaultConfiguration {
    public String assetsBasePath();
}
