/*
 * Reads one JSON object into a ProjectDetails by declaring a field descriptor for each expected
 * key, registering them all in one object descriptor, and letting deserializeStruct walk the
 * object key by key. Each value is stored on a builder according to which descriptor index the key
 * matched. The resources array is handed off element by element to deserializeResourceDocument,
 * which reads from the same deserializer stream. The builder is only finished with correctErrors
 * and build once the struct loop has seen the end of the object.
 */
package aws.sdk.kotlin.services.mobile.serde

import aws.sdk.kotlin.services.mobile.model.ProjectDetails
import aws.sdk.kotlin.services.mobile.model.ProjectState
import aws.sdk.kotlin.services.mobile.model.Resource
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.time.Instant

fun deserializeProjectDetailsDocument(deserializer: Deserializer): ProjectDetails {
    val builder = ProjectDetails.Builder()
    val CONSOLEURL_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("consoleUrl"))
    val CREATEDDATE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("createdDate"))
    val LASTUPDATEDDATE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("lastUpdatedDate"))
    val NAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("name"))
    val PROJECTID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("projectId"))
    val REGION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("region"))
    val RESOURCES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("resources"))
    val STATE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("state"))
    // The index that each descriptor is compared against in the loop below comes from registering
    // it here, so a descriptor left out of this block could never match.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(CONSOLEURL_DESCRIPTOR)
        field(CREATEDDATE_DESCRIPTOR)
        field(LASTUPDATEDDATE_DESCRIPTOR)
        field(NAME_DESCRIPTOR)
        field(PROJECTID_DESCRIPTOR)
        field(REGION_DESCRIPTOR)
        field(RESOURCES_DESCRIPTOR)
        field(STATE_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            // Yields null once the object has no more keys, which ends the loop; a key with no
            // registered descriptor reaches the else branch, where skipValue consumes its value so
            // the next read starts at the following key.
            when (findNextFieldIndex()) {
                CONSOLEURL_DESCRIPTOR.index -> builder.consoleUrl = deserializeString()
                // The timestamp is read as a string and parsed as epoch seconds, so a value such
                // as 1500000000 becomes the instant that many seconds after the Unix epoch.
                CREATEDDATE_DESCRIPTOR.index -> builder.createdDate = Instant.fromEpochSeconds(deserializeString())
                LASTUPDATEDDATE_DESCRIPTOR.index -> builder.lastUpdatedDate = Instant.fromEpochSeconds(deserializeString())
                NAME_DESCRIPTOR.index -> builder.name = deserializeString()
                PROJECTID_DESCRIPTOR.index -> builder.projectId = deserializeString()
                REGION_DESCRIPTOR.index -> builder.region = deserializeString()
                // Each element is read by passing the same deserializer to
                // deserializeResourceDocument, which consumes exactly one object; an array like
                // [r1, null, r2] yields a two-item list.
                RESOURCES_DESCRIPTOR.index -> builder.resources = deserializer.deserializeList(RESOURCES_DESCRIPTOR) {
                    val col0 = mutableListOf<Resource>()
                    while (hasNextElement()) {
                        if (nextHasValue()) {
                            col0.add(deserializeResourceDocument(deserializer))
                        } else {
                            // null elements are consumed and dropped
                            deserializeNull()
                        }
                    }
                    col0
                }
                // The state travels as a plain string and is turned into a ProjectState through
                // fromValue.
                STATE_DESCRIPTOR.index -> builder.state = deserializeString().let { ProjectState.fromValue(it) }
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // Keys absent from the JSON leave their builder properties untouched, and correctErrors runs
    // before build sees them.
    builder.correctErrors()
    return builder.build()
}
