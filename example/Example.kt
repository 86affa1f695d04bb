/*
 * Runs each Mobile client operation once, in a fixed order, against the endpoint given as the
 * first argument, and prints one line per result. The id of the first listed project feeds the
 * describe, update and export calls and the bundle export. The first listed bundle feeds describe
 * and export of bundles, so the server must return at least one project and one bundle. Any null
 * field asserted with !!, or any empty list, stops the run with an exception.
 */
import aws.sdk.kotlin.services.mobile.MobileClient
import aws.sdk.kotlin.services.mobile.model.DescribeBundleRequest
import aws.sdk.kotlin.services.mobile.model.DescribeProjectRequest
import aws.sdk.kotlin.services.mobile.model.ExportBundleRequest
import aws.sdk.kotlin.services.mobile.model.ExportProjectRequest
import aws.sdk.kotlin.services.mobile.model.ListBundlesRequest
import aws.sdk.kotlin.services.mobile.model.ListProjectsRequest
import aws.sdk.kotlin.services.mobile.model.UpdateProjectRequest
import aws.smithy.kotlin.runtime.net.url.Url
import kotlinx.coroutines.runBlocking

/** Calls each operation once against the service at args[0] and prints what comes back. */
fun main(args: Array<String>) = runBlocking<Unit> {
    // The endpoint comes only from args[0], so with no argument this throws before any call is
    // made.
    val client = MobileClient { endpointUrl = Url.parse(args[0]) }

    val projects = client.listProjects(ListProjectsRequest { }).projects!!
    println("listProjects: " + projects.joinToString { "${it.name} (${it.projectId})" })
    // first() throws NoSuchElementException when the list is empty.
    val id = projects.first().projectId
    val project = client.describeProject(DescribeProjectRequest { projectId = id }).details!!
    println("describeProject: ${project.name}, ${project.state}, ${project.region}, created ${project.createdDate}, " +
        "resources " + project.resources!!.joinToString { "${it.name} ${it.attributes}" })
    // The contents are the UTF-8 bytes of a small JSON object.
    val updated = client.updateProject(UpdateProjectRequest { projectId = id; contents = "{\"note\":\"hello\"}".toByteArray() })
    println("updateProject: ${updated.details!!.name} last updated ${updated.details!!.lastUpdatedDate}")
    val export = client.exportProject(ExportProjectRequest { projectId = id })
    println("exportProject: snapshot ${export.snapshotId}, download ${export.downloadUrl}, share ${export.shareUrl}")

    val bundles = client.listBundles(ListBundlesRequest { }).bundleList!!
    println("listBundles: " + bundles.joinToString { "${it.title} ${it.version}" })
    val bundle = client.describeBundle(DescribeBundleRequest { bundleId = bundles.first().bundleId }).details!!
    println("describeBundle: ${bundle.title}: ${bundle.description} for ${bundle.availablePlatforms}")
    // The platform is the first one the bundle advertises.
    val bundleExport = client.exportBundle(
        ExportBundleRequest { bundleId = bundle.bundleId; projectId = id; platform = bundle.availablePlatforms!!.first() },
    )
    println("exportBundle: download ${bundleExport.downloadUrl}")
}
