/*
 * Result of a polling request: either a timeout marker wrapping no response, or a copy sharing the
 * underlying Response of an existing BackendResponse with pollTimeout false.
 */
package de.tellero.carnet.app.backend.model;

public class PollBackendResponse<T> extends BackendResponse<T> {

	private final boolean pollTimeout;

	public PollBackendResponse(boolean pollTimeout) {
		super(null);
		this.pollTimeout = pollTimeout;
	}

	public PollBackendResponse(BackendResponse<T> backendResponse) {
		super(backendResponse.getResponse());
		this.pollTimeout = false;
	}

	public boolean isPollTimeout() {
		return pollTimeout;
	}

}
