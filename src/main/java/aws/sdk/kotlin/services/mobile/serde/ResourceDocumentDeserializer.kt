/*
 * Reads one JSON object into a Resource, storing its string fields on a builder and collecting its
 * attributes object into a map of strings. Other readers call it once per element of a resources
 * array, so it must consume exactly one object from the shared deserializer. Unknown keys are
 * skipped, and the builder is finished with correctErrors and build after the end of the object.
 */
package aws.sdk.kotlin.services.mobile.serde

import aws.sdk.kotlin.services.mobile.model.Resource
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeMap
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

fun deserializeResourceDocument(deserializer: Deserializer): Resource {
    val builder = Resource.Builder()
    val ARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("arn"))
    val ATTRIBUTES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("attributes"))
    val FEATURE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("feature"))
    val NAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("name"))
    val TYPE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("type"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ARN_DESCRIPTOR)
        field(ATTRIBUTES_DESCRIPTOR)
        field(FEATURE_DESCRIPTOR)
        field(NAME_DESCRIPTOR)
        field(TYPE_DESCRIPTOR)
    }
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                ARN_DESCRIPTOR.index -> builder.arn = deserializeString()
                // The attributes object is read as a string-to-string map through the outer
                // deserializer, using the same descriptor that was registered for the struct.
                ATTRIBUTES_DESCRIPTOR.index -> builder.attributes = deserializer.deserializeMap(ATTRIBUTES_DESCRIPTOR) {
                    val map0 = mutableMapOf<String, String>()
                    while (hasNextEntry()) {
                        // The key is read before the value is checked, so an entry whose value is
                        // null still has its key consumed; {"a":"1","b":null} yields a map holding
                        // only a.
                        val key0 = key()
                        if (nextHasValue()) {
                            map0[key0] = deserializeString()
                        } else {
                            // null values are consumed and dropped
                            deserializeNull()
                        }
                    }
                    // An empty attributes object yields an empty map rather than leaving the
                    // property unset.
                    map0
                }
                FEATURE_DESCRIPTOR.index -> builder.feature = deserializeString()
                NAME_DESCRIPTOR.index -> builder.name = deserializeString()
                TYPE_DESCRIPTOR.index -> builder.type = deserializeString()
                // The end of the object stops the loop; unregistered keys are skipped by the next
                // branch.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    builder.correctErrors()
    return builder.build()
}
