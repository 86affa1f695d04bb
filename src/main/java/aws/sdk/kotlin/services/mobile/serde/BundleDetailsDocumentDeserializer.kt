/*
 * Reads one JSON object into a BundleDetails. Six field descriptors name the known keys, and the
 * struct is then walked key by key. Each recognised key fills the builder, and the value of any
 * other key is skipped. availablePlatforms is read as a nested list whose names are mapped through
 * Platform.fromValue. The reader must stand at the start of an object, so a parent list or object
 * reader can call this with its own deserializer.
 */
package aws.sdk.kotlin.services.mobile.serde

import aws.sdk.kotlin.services.mobile.model.BundleDetails
import aws.sdk.kotlin.services.mobile.model.Platform
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

fun deserializeBundleDetailsDocument(deserializer: Deserializer): BundleDetails {
    val builder = BundleDetails.Builder()
    val AVAILABLEPLATFORMS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("availablePlatforms"))
    val BUNDLEID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("bundleId"))
    val DESCRIPTION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("description"))
    val ICONURL_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("iconUrl"))
    val TITLE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("title"))
    val VERSION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("version"))
    // Each field call gives its descriptor an index equal to its position in this block. That
    // index is what the when below compares findNextFieldIndex against, so the order here only
    // needs to stay consistent, not match the JSON. The descriptors are rebuilt on every call.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(AVAILABLEPLATFORMS_DESCRIPTOR)
        field(BUNDLEID_DESCRIPTOR)
        field(DESCRIPTION_DESCRIPTOR)
        field(ICONURL_DESCRIPTOR)
        field(TITLE_DESCRIPTOR)
        field(VERSION_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                // For example, ["ANDROID",null,"OSX"] becomes [ANDROID, OSX], which the client
                // test checks. The list replaces any earlier value for this key.
                AVAILABLEPLATFORMS_DESCRIPTOR.index -> builder.availablePlatforms = deserializer.deserializeList(AVAILABLEPLATFORMS_DESCRIPTOR) {
                    val col0 = mutableListOf<Platform>()
                    while (hasNextElement()) {
                        if (nextHasValue()) {
                            col0.add(Platform.fromValue(deserializeString()))
                        } else {
                            // null elements are consumed and dropped
                            deserializeNull()
                        }
                    }
                    col0
                }
                BUNDLEID_DESCRIPTOR.index -> builder.bundleId = deserializeString()
                DESCRIPTION_DESCRIPTOR.index -> builder.description = deserializeString()
                ICONURL_DESCRIPTOR.index -> builder.iconUrl = deserializeString()
                TITLE_DESCRIPTOR.index -> builder.title = deserializeString()
                VERSION_DESCRIPTOR.index -> builder.version = deserializeString()
                // null means the object's closing brace was reached. Unknown keys fall to else,
                // which skips their whole value, nested or not.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    builder.correctErrors()
    return builder.build()
}
