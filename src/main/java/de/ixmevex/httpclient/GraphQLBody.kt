/*
 * Builds a GraphQL request body by putting the query, the optional operation name and the optional
 * variables into a JSON object, then serializing it to bytes declared as JSON content. Equality
 * and hashing cover all three fields.
 */
package de.ixmevex.httpclient

import de.ixmevex.utility.extensions.encode
import de.ixmevex.utility.extensions.encodeNonNull
import org.json.JSONObject

class GraphQLBody(
    val query: String,
    val operationName: String? = null,
    val variables: Variables? = null
) : HttpRequestBody {

    /**
     * Wraps a single variable in a Variables holder, so a null variable still yields a non-null
     * Variables instance.
     */
    constructor(query: String, operationName: String? = null, variable: Variable?) : this(
        query = query,
        operationName = operationName,
        variables = Variables(variable)
    )

    private fun toJson() = JSONObject()
        .encode(query, "query")
        .encodeNonNull(operationName, "operationName")
        .encodeNonNull(variables, "variables")

    /**
     * Kotlin's toByteArray defaults to UTF-8, which matches the declared charset; the JSON is
     * rebuilt on every call.
     */
    override fun bodyBytes(): ByteArray = toJson().toString().toByteArray()

    override val contentType: ContentType
        get() = ContentType.APPLICATION_JSON
    override val charset: Charset
        get() = Charset.UTF_8

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as GraphQLBody

        if (query != other.query) return false
        if (operationName != other.operationName) return false
        if (variables != other.variables) return false

        return true
    }

    override fun hashCode(): Int {
        var result = query.hashCode()
        result = 31 * result + (operationName?.hashCode() ?: 0)
        result = 31 * result + (variables?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GraphQLBody(query='$query', operationName=$operationName, variables=$variables)"
    }
}
