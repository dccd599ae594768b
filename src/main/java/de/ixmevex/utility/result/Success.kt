/*
 * Success variant of Result, carrying only a result of ResultType.
 */
package de.ixmevex.utility.result

data class Success<ResultType, ErrorType>(val result: ResultType) : Result<ResultType, ErrorType>()
