package de.tellero.carnet.app.http;

/**
 * HTTP helper the main activity keeps a field of; it makes no calls through it.
 */
public class HttpUtils {
}
