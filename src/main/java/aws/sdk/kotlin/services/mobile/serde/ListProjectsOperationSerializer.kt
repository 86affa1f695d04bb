/*
 * Turns a ListProjectsRequest into a bodiless GET on a fixed path, with the paging inputs carried
 * only as query parameters.
 */
package aws.sdk.kotlin.services.mobile.serde

import aws.sdk.kotlin.services.mobile.model.ListProjectsRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

/**
 * Builds a GET request for /projects; a null maxResults or nextToken is left out of the query.
 */
internal class ListProjectsOperationSerializer : HttpSerializer.NonStreaming<ListProjectsRequest> {
    override fun serialize(context: ExecutionContext, input: ListProjectsRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.GET
        builder.url.path.encoded = "/projects"
        // The smithyLabel encoding keeps only unreserved characters, so the client test expects
        // nextToken "t 1" to go out as t%201. Parameters appear in the order added, maxResults
        // first.
        builder.url.parameters.decodedParameters(PercentEncoding.smithyLabel) {
            if (input.maxResults != null) add("maxResults", input.maxResults.toString())
            if (input.nextToken != null) add("nextToken", input.nextToken)
        }
        return builder
    }
}
