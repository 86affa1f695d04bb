/*
 * Implements every MobileClient operation by sending it through one generic execute routine. Each
 * call builds a fresh execution context, lets the operation's serializer produce an HTTP request,
 * resolves the endpoint from the client configuration and sends that request again through the
 * JDK's java.net.http client. The JDK reply is then rebuilt as a runtime HttpResponse and passed,
 * with the original request, to the operation's deserializer, whose result is returned. Between
 * calls the object keeps only the configuration and one JDK HTTP client.
 */
package aws.sdk.kotlin.services.mobile

import aws.sdk.kotlin.services.mobile.endpoints.internal.EndpointResolverAdapter
import aws.sdk.kotlin.services.mobile.model.DescribeBundleRequest
import aws.sdk.kotlin.services.mobile.model.DescribeBundleResponse
import aws.sdk.kotlin.services.mobile.model.DescribeProjectRequest
import aws.sdk.kotlin.services.mobile.model.DescribeProjectResponse
import aws.sdk.kotlin.services.mobile.model.ExportBundleRequest
import aws.sdk.kotlin.services.mobile.model.ExportBundleResponse
import aws.sdk.kotlin.services.mobile.model.ExportProjectRequest
import aws.sdk.kotlin.services.mobile.model.ExportProjectResponse
import aws.sdk.kotlin.services.mobile.model.ListBundlesRequest
import aws.sdk.kotlin.services.mobile.model.ListBundlesResponse
import aws.sdk.kotlin.services.mobile.model.ListProjectsRequest
import aws.sdk.kotlin.services.mobile.model.ListProjectsResponse
import aws.sdk.kotlin.services.mobile.model.UpdateProjectRequest
import aws.sdk.kotlin.services.mobile.model.UpdateProjectResponse
import aws.sdk.kotlin.services.mobile.serde.DescribeBundleOperationDeserializer
import aws.sdk.kotlin.services.mobile.serde.DescribeBundleOperationSerializer
import aws.sdk.kotlin.services.mobile.serde.DescribeProjectOperationDeserializer
import aws.sdk.kotlin.services.mobile.serde.DescribeProjectOperationSerializer
import aws.sdk.kotlin.services.mobile.serde.ExportBundleOperationDeserializer
import aws.sdk.kotlin.services.mobile.serde.ExportBundleOperationSerializer
import aws.sdk.kotlin.services.mobile.serde.ExportProjectOperationDeserializer
import aws.sdk.kotlin.services.mobile.serde.ExportProjectOperationSerializer
import aws.sdk.kotlin.services.mobile.serde.ListBundlesOperationDeserializer
import aws.sdk.kotlin.services.mobile.serde.ListBundlesOperationSerializer
import aws.sdk.kotlin.services.mobile.serde.ListProjectsOperationDeserializer
import aws.sdk.kotlin.services.mobile.serde.ListProjectsOperationSerializer
import aws.sdk.kotlin.services.mobile.serde.UpdateProjectOperationDeserializer
import aws.sdk.kotlin.services.mobile.serde.UpdateProjectOperationSerializer
import aws.smithy.kotlin.runtime.client.SdkClientOption
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.HttpResponse
import aws.smithy.kotlin.runtime.http.HttpStatusCode
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.operation.ResolveEndpointRequest
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import kotlinx.coroutines.future.await
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest

/** Runs each operation through its serde serializer and deserializer, over the JDK's HTTP client. */
internal class DefaultMobileClient(private val config: MobileClient.Config) : MobileClient {
    /**
     * One HTTP client with JDK defaults, created with this object and used by every operation it
     * runs.
     */
    private val httpClient = HttpClient.newHttpClient()

    /**
     * Each operation passes its wire name and a new serializer and deserializer pair, and all
     * seven follow this pattern.
     */
    override suspend fun listProjects(input: ListProjectsRequest): ListProjectsResponse =
        execute("ListProjects", input, ListProjectsOperationSerializer(), ListProjectsOperationDeserializer())

    override suspend fun describeProject(input: DescribeProjectRequest): DescribeProjectResponse =
        execute("DescribeProject", input, DescribeProjectOperationSerializer(), DescribeProjectOperationDeserializer())

    override suspend fun updateProject(input: UpdateProjectRequest): UpdateProjectResponse =
        execute("UpdateProject", input, UpdateProjectOperationSerializer(), UpdateProjectOperationDeserializer())

    override suspend fun exportProject(input: ExportProjectRequest): ExportProjectResponse =
        execute("ExportProject", input, ExportProjectOperationSerializer(), ExportProjectOperationDeserializer())

    override suspend fun listBundles(input: ListBundlesRequest): ListBundlesResponse =
        execute("ListBundles", input, ListBundlesOperationSerializer(), ListBundlesOperationDeserializer())

    override suspend fun describeBundle(input: DescribeBundleRequest): DescribeBundleResponse =
        execute("DescribeBundle", input, DescribeBundleOperationSerializer(), DescribeBundleOperationDeserializer())

    override suspend fun exportBundle(input: ExportBundleRequest): ExportBundleResponse =
        execute("ExportBundle", input, ExportBundleOperationSerializer(), ExportBundleOperationDeserializer())

    private suspend fun <I, O> execute(
        operationName: String,
        input: I,
        serializer: HttpSerializer.NonStreaming<I>,
        deserializer: HttpDeserializer.NonStreaming<O>,
    ): O {
        // A new context per call, so nothing set here carries over to another operation.
        val context = ExecutionContext()
        // The name is stored before serialization and endpoint resolution, and both of them
        // receive this context.
        context[SdkClientOption.OperationName] = operationName
        val request = serializer.serialize(context, input)
        // The resolver adapter is built from the configuration again on every call.
        val endpoint = EndpointResolverAdapter(config).resolve(ResolveEndpointRequest(context))

        val query = request.url.parameters.encoded
        val uri = endpoint.url.toString().trimEnd('/') + request.url.path.encoded + (if (query.isEmpty()) "" else "?$query")
        // Only a byte-array body is carried over, and any other body type is sent as no body.
        val body = (request.body as? HttpBody.Bytes)?.bytes
        val httpRequest = HttpRequest.newBuilder(URI(uri))
            .method(request.method.name, body?.let { HttpRequest.BodyPublishers.ofByteArray(it) } ?: HttpRequest.BodyPublishers.noBody())
            .apply { request.headers.forEach { (name, value) -> header(name, value) } }
            .build()
        // Awaiting sendAsync suspends the coroutine instead of blocking a thread. A non-2xx status
        // does not throw here; it reaches the deserializer inside the rebuilt response.
        val reply = httpClient.sendAsync(httpRequest, java.net.http.HttpResponse.BodyHandlers.ofByteArray()).await()

        // A zero-length body becomes null, so the deserializer gets a null payload and the
        // response gets HttpBody.Empty.
        val payload = reply.body().takeIf { it.isNotEmpty() }
        // The JDK keeps each header as a list, and the values are joined with commas, so two
        // values a and b become "a,b".
        val headers = reply.headers().map().mapValues { it.value.joinToString(",") }
        val response = HttpResponse(HttpStatusCode(reply.statusCode()), headers, payload?.let { HttpBody.fromBytes(it) } ?: HttpBody.Empty)
        // The serialized request and the rebuilt response are paired as the call, and the payload
        // bytes are also passed separately.
        return deserializer.deserialize(context, HttpCall(request, response), payload)
    }
}
