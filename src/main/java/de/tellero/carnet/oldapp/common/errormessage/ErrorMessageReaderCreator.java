/*
 * Hands out IErrorMessageReader instances; each create call returns a new
 * LocalErrorMessageReaderImpl.
 */
package de.tellero.carnet.oldapp.common.errormessage;

public final class ErrorMessageReaderCreator {

	/**
	 * Constructor.
	 */
	private ErrorMessageReaderCreator() {
	}

	public static IErrorMessageReader create() {
		return new LocalErrorMessageReaderImpl();
	}

}
