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
    val availablePlatformsDescriptor0 = SdkFieldDescriptor(SerialKind.List, JsonSerialName("availablePlatforms"))
    val bundleIdDescriptor1 = SdkFieldDescriptor(SerialKind.String, JsonSerialName("bundleId"))
    val descriptionDescriptor2 = SdkFieldDescriptor(SerialKind.String, JsonSerialName("description"))
    val iconUrlDescriptor3 = SdkFieldDescriptor(SerialKind.String, JsonSerialName("iconUrl"))
    val titleDescriptor4 = SdkFieldDescriptor(SerialKind.String, JsonSerialName("title"))
    val versionDescriptor5 = SdkFieldDescriptor(SerialKind.String, JsonSerialName("version"))
    val descriptor6 = SdkObjectDescriptor.build {
        field(availablePlatformsDescriptor0)
        field(bundleIdDescriptor1)
        field(descriptionDescriptor2)
        field(iconUrlDescriptor3)
        field(titleDescriptor4)
        field(versionDescriptor5)
    }
    deserializer.deserializeStruct(descriptor6) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                availablePlatformsDescriptor0.index -> builder.availablePlatforms = deserializer.deserializeList(availablePlatformsDescriptor0) {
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
                bundleIdDescriptor1.index -> builder.bundleId = deserializeString()
                descriptionDescriptor2.index -> builder.description = deserializeString()
                iconUrlDescriptor3.index -> builder.iconUrl = deserializeString()
                titleDescriptor4.index -> builder.title = deserializeString()
                versionDescriptor5.index -> builder.version = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    builder.correctErrors()
    return builder.build()
}
