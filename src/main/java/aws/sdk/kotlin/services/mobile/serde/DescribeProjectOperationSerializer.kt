/*
 * Builds the GET request for describing a project: a fixed path of /project with optional query
 * parameters and no body.
 */
package aws.sdk.kotlin.services.mobile.serde

import aws.sdk.kotlin.services.mobile.model.DescribeProjectRequest
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.text.encoding.PercentEncoding

internal class DescribeProjectOperationSerializer : HttpSerializer.NonStreaming<DescribeProjectRequest> {
    override fun serialize(context: ExecutionContext, input: DescribeProjectRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.GET
        builder.url {
            // The path is fixed and holds no labels, so it is set already encoded.
            path.encoded = "/project"
            // Only non-null inputs are added, so a null projectId or syncFromResources leaves that
            // parameter out instead of sending an empty value.
            parameters.decodedParameters(PercentEncoding.smithyLabel) {
                if (input.projectId != null) add("projectId", input.projectId)
                // The value is turned into text with toString before it is encoded into the query.
                if (input.syncFromResources != null) add("syncFromResources", input.syncFromResources.toString())
            }
        }
        return builder
    }
}
