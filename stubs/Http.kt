// Stand-in, written for this project, for the HTTP types that the serde/ files import.
package aws.smithy.kotlin.runtime.http

import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder

/**
 * Only GET and POST here, unlike the runtime's HttpMethod, which also has PUT, DELETE and others.
 */
enum class HttpMethod { GET, POST }

sealed class HttpBody {
    object Empty : HttpBody()

    class Bytes(val bytes: ByteArray) : HttpBody()

    companion object {
        fun fromBytes(bytes: ByteArray): HttpBody = Bytes(bytes)
    }
}

data class HttpStatusCode(val value: Int)

fun HttpStatusCode.isSuccess(): Boolean = value in 200..299

/** A reply; its header names are matched without case. */
class HttpResponse(val status: HttpStatusCode, headers: Map<String, String>, val body: HttpBody) {
    val headers: Map<String, String> = headers.toSortedMap(String.CASE_INSENSITIVE_ORDER)
}

data class HttpCall(val request: HttpRequestBuilder, val response: HttpResponse)
