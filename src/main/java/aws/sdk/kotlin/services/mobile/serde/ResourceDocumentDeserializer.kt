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
    val arnDescriptor0 = SdkFieldDescriptor(SerialKind.String, JsonSerialName("arn"))
    val attributesDescriptor1 = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("attributes"))
    val featureDescriptor2 = SdkFieldDescriptor(SerialKind.String, JsonSerialName("feature"))
    val nameDescriptor3 = SdkFieldDescriptor(SerialKind.String, JsonSerialName("name"))
    val typeDescriptor4 = SdkFieldDescriptor(SerialKind.String, JsonSerialName("type"))
    val descriptor5 = SdkObjectDescriptor.build {
        field(arnDescriptor0)
        field(attributesDescriptor1)
        field(featureDescriptor2)
        field(nameDescriptor3)
        field(typeDescriptor4)
    }
    deserializer.deserializeStruct(descriptor5) {
        loop@while (true) {
            // Fields are matched by index in any order. Unrecognised names are skipped, and a null
            // index ends the object.
            when (findNextFieldIndex()) {
                arnDescriptor0.index -> builder.arn = deserializeString()
                // The attributes are string-to-string pairs. A key whose value is null ends up
                // absent from the map rather than mapped to null.
                attributesDescriptor1.index -> builder.attributes = deserializer.deserializeMap(attributesDescriptor1) {
                    val map0 = mutableMapOf<String, String>()
                    while (hasNextEntry()) {
                        // The key is always consumed first, so a null value can be skipped without
                        // losing the reader's position.
                        val key0 = key()
                        if (nextHasValue()) {
                            val value1 = deserializeString()
                            map0[key0] = value1
                        } else {
                            // null values are consumed and dropped
                            deserializeNull()
                        }
                    }
                    map0
                }
                featureDescriptor2.index -> builder.feature = deserializeString()
                nameDescriptor3.index -> builder.name = deserializeString()
                typeDescriptor4.index -> builder.type = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // This runs after all fields are read, so it sees the final builder state.
    builder.correctErrors()
    return builder.build()
}
