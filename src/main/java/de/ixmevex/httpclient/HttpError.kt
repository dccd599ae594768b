/*
 * Defines a closed set of HTTP failure kinds, each a ContextualizedError whose details live in a
 * ContextualizedErrorContext. Four kinds have a convenience constructor that builds the context
 * from an optional reason and attaches an optional SDKError and Throwable as underlying errors.
 * InvalidResponse instead records an optional HttpStatus. UnrecognizedResponse fills its context
 * from the whole response.
 */
package de.ixmevex.httpclient

import de.ixmevex.utility.error.ContextualizedError
import de.ixmevex.utility.error.ContextualizedErrorContext
import de.ixmevex.utility.error.ContextualizedErrorContextKey
import de.ixmevex.utility.error.SDKError
import de.ixmevex.utility.error.settingUnderlyingError
import de.ixmevex.utility.error.withReason

/**
 * Because the class is sealed, a when over HttpError is exhaustive across the nine nested kinds
 * below without an else branch.
 */
public sealed class HttpError(
    override val context: ContextualizedErrorContext
) : ContextualizedError {
    public class Authorization(context: ContextualizedErrorContext) : HttpError(context = context)

    public class Execution(context: ContextualizedErrorContext) : HttpError(context = context) {
        /**
         * The reason enters the context through withReason. Then sdkError is attached before
         * throwable, and each step is skipped when its argument is null, so calling with no
         * arguments yields a context built from a null reason alone.
         */
        public constructor(
            reason: String? = null,
            sdkError: SDKError? = null,
            throwable: Throwable? = null
        ) : this(
            context = ContextualizedErrorContext.withReason(reason = reason).apply {
                sdkError?.let { settingUnderlyingError(it) }
                throwable?.let { settingUnderlyingError(throwable = it) }
            }
        )
    }

    public class InvalidResponse(context: ContextualizedErrorContext) : HttpError(context) {
        /**
         * Here reason is required. The status is stored under httpResponseStatusCode only when it
         * is given, so getHttpResponseStatusCode returns null for an error built with a null
         * httpStatus.
         */
        public constructor(
            reason: String,
            httpStatus: HttpStatus? = null
        ) : this(
            context = ContextualizedErrorContext.withReason(reason = reason).apply {
                if (httpStatus != null) {
                    set(ContextualizedErrorContextKey.httpResponseStatusCode, httpStatus)
                }
            }
        )
    }

    /**
     * Context building is the same as in Execution: reason, then sdkError, then throwable, each
     * optional and each skipped when null.
     */
    public class Network(context: ContextualizedErrorContext) : HttpError(context = context) {
        public constructor(
            reason: String? = null,
            sdkError: SDKError? = null,
            throwable: Throwable? = null
        ) : this(
            context = ContextualizedErrorContext.withReason(reason = reason).apply {
                sdkError?.let { settingUnderlyingError(it) }
                throwable?.let { settingUnderlyingError(throwable = it) }
            }
        )
    }

    public class RequestSerialization(context: ContextualizedErrorContext) :
        HttpError(context = context) {
        public constructor(
            reason: String? = null,
            sdkError: SDKError? = null,
            throwable: Throwable? = null
        ) : this(
            context = ContextualizedErrorContext.withReason(reason = reason).apply {
                sdkError?.let { settingUnderlyingError(it) }
                throwable?.let { settingUnderlyingError(throwable = it) }
            }
        )
    }

    public class ResponseDeserialization(
        context: ContextualizedErrorContext
    ) : HttpError(context = context) {
        public constructor(
            reason: String? = null,
            sdkError: SDKError? = null,
            throwable: Throwable? = null
        ) : this(
            context = ContextualizedErrorContext.withReason(reason = reason).apply {
                sdkError?.let { settingUnderlyingError(it) }
                throwable?.let { settingUnderlyingError(throwable = it) }
            }
        )
    }

    /**
     * The raw response stays reachable through httpResponse, and the default context copies its
     * URL, headers and status via settingValuesFromResponse. A caller-supplied context replaces
     * that default entirely, so those keys are present only if the caller set them.
     */
    public class UnrecognizedResponse(
        public val httpResponse: HttpResponse,
        context: ContextualizedErrorContext =
            ContextualizedErrorContext().settingValuesFromResponse(httpResponse)
    ) : HttpError(context)

    public class UnexpectedAuthorization(context: ContextualizedErrorContext) :
        HttpError(context = context)

    /**
     * The default is an empty context, so no reason or underlying error is recorded unless a
     * context is passed in.
     */
    public class InvalidJsonWebTokenFormat(
        context: ContextualizedErrorContext = ContextualizedErrorContext()
    ) : HttpError(context = context)
}
