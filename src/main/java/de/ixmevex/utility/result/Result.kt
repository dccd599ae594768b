/*
 * Extension functions let callers reshape a Result without unpacking it by hand. map and mapError
 * rewrite one side and copy the other into a new instance. transform hands the whole Result to a
 * caller function. The two properties expose one side or null.
 */
package de.ixmevex.utility.result

/**
 * Outcome of an operation: [Success] with a result or [Failure] with an error.
 */
sealed class Result<ResultType, ErrorType>

fun <ResultType, ErrorType, OutputResultType> Result<ResultType, ErrorType>
  .map(transform: (ResultType) -> OutputResultType): Result<OutputResultType, ErrorType> {
  return when (this) {
    is Success -> Success(transform(result))
    is Failure -> Failure(error)
  }
}

fun <ResultType, ErrorType, OtherErrorType> Result<ResultType, ErrorType>
  .mapError(transform: (ErrorType) -> OtherErrorType): Result<ResultType, OtherErrorType> {
  return when (this) {
    is Success -> Success(result)
    is Failure -> Failure(transform(error))
  }
}

/**
 * Transforms the Result using the function passed as argument [transform].
 */
fun <ResultType, ErrorType, OtherResultType, OtherErrorType>
  Result<ResultType, ErrorType>.transform(
  transform: (Result<ResultType, ErrorType>) -> Result<OtherResultType, OtherErrorType>,
): Result<OtherResultType, OtherErrorType> = transform(this)

fun <OtherResultType, ErrorType>
  /**
   * The result type is never stored, so a Failure<Int, E> can be retyped as Failure<String, E>
   * with the same error.
   */
  Failure<*, ErrorType>.convert(): Failure<OtherResultType, ErrorType> {
  return Failure(error)
}

val <ResultType, ErrorType> Result<ResultType, ErrorType>.resultOrNull: ResultType?
  get() = (this as? Success<ResultType, ErrorType>)?.result

val <ResultType, ErrorType> Result<ResultType, ErrorType>.errorOrNull: ErrorType?
  get() = (this as? Failure<ResultType, ErrorType>)?.error
