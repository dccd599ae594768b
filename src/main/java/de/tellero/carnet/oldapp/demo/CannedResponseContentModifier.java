/*
 * Contract for demo rewriters: first match a request id, then transform the response text.
 */
package de.tellero.carnet.oldapp.demo;

interface CannedResponseContentModifier {

    boolean isApplicableFor(String requestId);

    String modify(String content) throws Exception;
}
