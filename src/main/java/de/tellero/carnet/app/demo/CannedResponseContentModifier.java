/*
 * Contract for rewriting canned response text, chosen by request id.
 */
package de.tellero.carnet.app.demo;

interface CannedResponseContentModifier {
    public boolean isApplicableFor(String requestId);

    public String modify(String data) throws Exception;
}
