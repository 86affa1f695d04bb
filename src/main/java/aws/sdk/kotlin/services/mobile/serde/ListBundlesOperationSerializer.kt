/*
 * Builds the HTTP request for ListBundles. This is a GET to the fixed path "/bundles" with no
 * body. maxResults and nextToken travel as query parameters.
 */
package aws.sdk.kotlin.services.mobile.serde

import aws.sdk.kotlin.services.mobile.model.ListBundlesRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

@PublishedApi
internal class ListBundlesOperationSerializer : HttpSerializer.NonStreaming<ListBundlesRequest> {
    override fun serialize(context: ExecutionContext, input: ListBundlesRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
            builder.method = HttpMethod.GET
        builder.url.path.encoded = "/bundles"
        // The values are given decoded and encoded with smithyLabel. A null field adds no
        // parameter at all, so maxResults = 10 with no token gives only maxResults=10.
        builder.url.parameters.decodedParameters(PercentEncoding.smithyLabel) {
            if (input.maxResults != null) {
                add("maxResults", input.maxResults.toString())
            }
            if (input.nextToken != null) {
                add("nextToken", input.nextToken)
            }
        }
        
        
        return builder
    }
}
