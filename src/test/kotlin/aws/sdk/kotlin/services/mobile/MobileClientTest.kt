/*
 * Runs MobileClient against an in-process HTTP server on a loopback port and checks both ends of
 * each call: the method, path, query and body sent, and how the canned JSON reply is read. The
 * server handler records every request in requests and answers with whatever answer last set. A
 * test therefore sets the reply first, calls the client once, then reads the request through
 * sent(). Each test instance gets its own server and client, and the server is stopped after each
 * test.
 */
package aws.sdk.kotlin.services.mobile

import aws.sdk.kotlin.services.mobile.model.DescribeBundleRequest
import aws.sdk.kotlin.services.mobile.model.DescribeProjectRequest
import aws.sdk.kotlin.services.mobile.model.ExportBundleRequest
import aws.sdk.kotlin.services.mobile.model.ExportProjectRequest
import aws.sdk.kotlin.services.mobile.model.LimitExceededException
import aws.sdk.kotlin.services.mobile.model.ListBundlesRequest
import aws.sdk.kotlin.services.mobile.model.ListProjectsRequest
import aws.sdk.kotlin.services.mobile.model.MobileException
import aws.sdk.kotlin.services.mobile.model.NotFoundException
import aws.sdk.kotlin.services.mobile.model.Platform
import aws.sdk.kotlin.services.mobile.model.ProjectState
import aws.sdk.kotlin.services.mobile.model.UpdateProjectRequest
import aws.smithy.kotlin.runtime.client.endpoints.EndpointProviderException
import aws.smithy.kotlin.runtime.net.url.Url
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import java.net.InetSocketAddress
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertNotNull
import kotlin.test.assertTrue

class MobileClientTest {
    /**
     * pathAndQuery keeps the raw, still percent-encoded path and query, so tests compare the exact
     * encoding on the wire.
     */
    private class Recorded(val method: String, val pathAndQuery: String, val contentType: String?, val body: String)

    private val requests = mutableListOf<Recorded>()
    /**
     * These settings are read by the handler on every request; by default it answers 200 with an
     * empty JSON object.
     */
    private var status = 200
    private var replyHeaders = mapOf<String, String>()
    private var replyBody = "{}"

    /**
     * Port 0 lets the system choose a free port, read back later through server.address.port. A
     * backlog of 0 means the system default.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val body = exchange.requestBody.readBytes().decodeToString()
            // A request without a query is recorded as the bare path, with no "?".
            requests += Recorded(exchange.requestMethod, exchange.requestURI.rawPath + (exchange.requestURI.rawQuery?.let { "?$it" } ?: ""), exchange.requestHeaders.getFirst("Content-Type"), body)
            replyHeaders.forEach { (name, value) -> exchange.responseHeaders.add(name, value) }
            val bytes = replyBody.toByteArray()
            // A length of -1 tells HttpServer that no body follows, which is used for an empty
            // reply. Otherwise the exact byte count is declared.
            exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }

    private val client = MobileClient { endpointUrl = Url.parse("http://127.0.0.1:${server.address.port}") }

    private fun answer(json: String, status: Int = 200, headers: Map<String, String> = emptyMap()) {
        replyBody = json
        this.status = status
        replyHeaders = headers
    }

    /**
     * single() fails unless exactly one request was recorded, so each test also checks that the
     * call made one request.
     */
    private fun sent(): Recorded = requests.single()

    @AfterTest
    fun stop() = server.stop(0)

    @Test
    fun listProjectsPagesAndReadsSummaries() = runBlocking<Unit> {
        // The reply holds a null entry and an unknown nested "extra" key with keys in a different
        // order. The null entry is dropped, "extra" is skipped and key order does not matter.
        answer("""{"projects":[{"name":"a","projectId":"p1"},null,{"projectId":"p2","extra":{"x":[1,{}]},"name":"b"}],"nextToken":"t2"}""")
        val result = client.listProjects(ListProjectsRequest { maxResults = 2; nextToken = "t 1" })
        // The space in "t 1" goes out as %20.
        assertEquals("GET /projects?maxResults=2&nextToken=t%201", sent().let { "${it.method} ${it.pathAndQuery}" })
        assertEquals(listOf("a" to "p1", "b" to "p2"), result.projects!!.map { it.name to it.projectId })
        assertEquals("t2", result.nextToken)
    }

    @Test
    fun describeProjectReadsNestedDetails() = runBlocking<Unit> {
        // 1700000000.25 must become 1700000000 seconds plus 250,000,000 nanoseconds. The null
        // "gone" attribute must be dropped from the map.
        answer(
            """{"details":{"name":"app","projectId":"p/1","region":"us-east-1","state":"SYNCING",
               "createdDate":1700000000,"lastUpdatedDate":1700000000.25,"consoleUrl":"https://console/p1",
               "resources":[{"type":"bucket","name":"data","arn":"arn:1","feature":"storage",
               "attributes":{"region":"us-east-1","gone":null}}]}}""",
        )
        val details = client.describeProject(DescribeProjectRequest { projectId = "p/1"; syncFromResources = true }).details!!
        // The slash in "p/1" is escaped as %2F inside the query value.
        assertEquals("GET /project?projectId=p%2F1&syncFromResources=true", sent().let { "${it.method} ${it.pathAndQuery}" })
        assertEquals(ProjectState.SYNCING, details.state)
        assertEquals(java.time.Instant.ofEpochSecond(1700000000), details.createdDate!!.value)
        assertEquals(java.time.Instant.ofEpochSecond(1700000000, 250_000_000), details.lastUpdatedDate!!.value)
        val resource = details.resources!!.single()
        assertEquals(listOf("bucket", "data", "arn:1", "storage"), listOf(resource.type, resource.name, resource.arn, resource.feature))
        assertEquals(mapOf("region" to "us-east-1"), resource.attributes)
    }

    @Test
    fun updateProjectSendsTheContentsAsBody() = runBlocking<Unit> {
        answer("""{"details":{"projectId":"p1","name":"renamed"}}""")
        // contents is sent as the raw request body, typed application/octet-stream, with projectId
        // moved into the query.
        val result = client.updateProject(UpdateProjectRequest { projectId = "p1"; contents = "{\"a\":1}".toByteArray() })
        with(sent()) {
            assertEquals("POST /update?projectId=p1", "$method $pathAndQuery")
            assertEquals("application/octet-stream", contentType)
            assertEquals("{\"a\":1}", body)
        }
        assertEquals("renamed", result.details!!.name)
    }

    @Test
    fun exportProjectReadsTheExport() = runBlocking<Unit> {
        answer("""{"downloadUrl":"http://d/1","shareUrl":"http://s/1","snapshotId":"snap-1"}""")
        val result = client.exportProject(ExportProjectRequest { projectId = "p1" })
        // projectId appears as a path segment, not a query parameter.
        assertEquals("POST /exports/p1", sent().let { "${it.method} ${it.pathAndQuery}" })
        assertEquals(listOf("http://d/1", "http://s/1", "snap-1"), listOf(result.downloadUrl, result.shareUrl, result.snapshotId))
    }

    @Test
    fun listBundlesReadsBundlesAndPlatforms() = runBlocking<Unit> {
        answer("""{"bundleList":[{"bundleId":"b1","title":"T","version":"1.0","description":"D","iconUrl":"http://i","availablePlatforms":["ANDROID",null,"OSX"]}]}""")
        val result = client.listBundles(ListBundlesRequest { maxResults = 5 })
        assertEquals("GET /bundles?maxResults=5", sent().let { "${it.method} ${it.pathAndQuery}" })
        val bundle = result.bundleList!!.single()
        assertEquals(listOf("b1", "T", "1.0", "D", "http://i"), listOf(bundle.bundleId, bundle.title, bundle.version, bundle.description, bundle.iconUrl))
        // The null platform in the reply is dropped, leaving two entries.
        assertEquals(listOf(Platform.ANDROID, Platform.OSX), bundle.availablePlatforms)
    }

    @Test
    fun describeBundleKeepsTheIdOneSegment() = runBlocking<Unit> {
        answer("""{"details":{"bundleId":"b/1","title":"T"}}""")
        val result = client.describeBundle(DescribeBundleRequest { bundleId = "b/1" })
        // The slash is escaped to %2F, so the id stays a single path segment.
        assertEquals("GET /bundles/b%2F1", sent().let { "${it.method} ${it.pathAndQuery}" })
        assertEquals("T", result.details!!.title)
    }

    @Test
    fun exportBundleSendsPlatformAndProject() = runBlocking<Unit> {
        answer("""{"downloadUrl":"http://d/b1"}""")
        val result = client.exportBundle(ExportBundleRequest { bundleId = "b1"; projectId = "p1"; platform = Platform.ANDROID })
        // bundleId goes in the path, while platform and projectId go in the query, platform first.
        assertEquals("POST /bundles/b1?platform=ANDROID&projectId=p1", sent().let { "${it.method} ${it.pathAndQuery}" })
        assertEquals("http://d/b1", result.downloadUrl)
    }

    @Test
    fun modeledErrorsCarryTheirMessageCodeAndRetryAfter() = runBlocking<Unit> {
        // Here the error code comes from the X-Amzn-Errortype header, and the message comes from
        // the body.
        answer("""{"message":"no such project"}""", 404, mapOf("X-Amzn-Errortype" to "NotFoundException"))
        val notFound = assertFailsWith<NotFoundException> { client.describeProject(DescribeProjectRequest { projectId = "x" }) }
        assertEquals("no such project", notFound.message)
        assertEquals("NotFoundException", notFound.errorCode)

        // Here the code comes from the body's "code" key, and the Retry-After header is exposed as
        // retryAfterSeconds.
        answer("""{"code":"LimitExceededException","message":"slow down"}""", 429, mapOf("Retry-After" to "30"))
        val limit = assertFailsWith<LimitExceededException> { client.updateProject(UpdateProjectRequest { projectId = "p1" }) }
        assertEquals("slow down", limit.message)
        assertEquals("30", limit.retryAfterSeconds)
    }

    @Test
    fun unknownOrUnreadableErrorsArePlainMobileExceptions() = runBlocking<Unit> {
        // An unmodeled __type gives the base MobileException with the body's message. The next
        // line checks that no subclass was chosen.
        answer("""{"__type":"SomethingNew","message":"odd"}""", 500)
        val unknown = assertFailsWith<MobileException> { client.listBundles(ListBundlesRequest { }) }
        assertEquals(MobileException::class, unknown::class)
        assertEquals("odd", unknown.message)

        // A body that is not JSON gives a generic parse-failure message, with the parse error kept
        // as cause.
        answer("<html>bad gateway</html>", 502)
        val unreadable = assertFailsWith<MobileException> { client.listProjects(ListProjectsRequest { }) }
        assertEquals("Failed to parse response as 'restJson1' error", unreadable.message)
        assertNotNull(unreadable.cause)
    }

    @Test
    fun badInputOrConfigurationSendsNothing() = runBlocking<Unit> {
        // A missing bundleId fails before any request is made, and a FIPS client with a custom
        // endpoint fails at endpoint resolution. The final check confirms that the server saw
        // neither.
        assertFailsWith<IllegalArgumentException> { client.describeBundle(DescribeBundleRequest { }) }
        val fips = MobileClient { endpointUrl = Url.parse("http://127.0.0.1:${server.address.port}"); useFips = true }
        assertFailsWith<EndpointProviderException> { fips.listProjects(ListProjectsRequest { }) }
        assertTrue(requests.isEmpty())
    }
}
