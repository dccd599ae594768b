/*
 * Failure variant of Result, carrying only an error of ErrorType.
 */
package de.ixmevex.utility.result

data class Failure<ResultType, ErrorType>(val error: ErrorType) : Result<ResultType, ErrorType>()
