// Stand-in, written for this project, for the request builder that the serializers in serde/ fill.
package aws.smithy.kotlin.runtime.http.request

import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.net.url.Url

class HttpRequestBuilder {
    var method: HttpMethod = HttpMethod.GET
    val url: Url.Builder = Url.Builder()
    val headers: HeadersBuilder = HeadersBuilder()
    var body: HttpBody = HttpBody.Empty
}

class HeadersBuilder : LinkedHashMap<String, String>() {
    fun setMissing(name: String, value: String) {
        putIfAbsent(name, value)
    }
}

fun HttpRequestBuilder.url(block: Url.Builder.() -> Unit) {
    url.apply(block)
}
