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
    val consoleUrlDescriptor0 = SdkFieldDescriptor(SerialKind.String, JsonSerialName("consoleUrl"))
    val createdDateDescriptor1 = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("createdDate"))
    val lastUpdatedDateDescriptor2 = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("lastUpdatedDate"))
    val nameDescriptor3 = SdkFieldDescriptor(SerialKind.String, JsonSerialName("name"))
    val projectIdDescriptor4 = SdkFieldDescriptor(SerialKind.String, JsonSerialName("projectId"))
    val regionDescriptor5 = SdkFieldDescriptor(SerialKind.String, JsonSerialName("region"))
    val resourcesDescriptor6 = SdkFieldDescriptor(SerialKind.List, JsonSerialName("resources"))
    val stateDescriptor7 = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("state"))
    val descriptor8 = SdkObjectDescriptor.build {
        field(consoleUrlDescriptor0)
        field(createdDateDescriptor1)
        field(lastUpdatedDateDescriptor2)
        field(nameDescriptor3)
        field(projectIdDescriptor4)
        field(regionDescriptor5)
        field(resourcesDescriptor6)
        field(stateDescriptor7)
    }
    // Fields are matched by descriptor index, so they can arrive in any order. A null index means
    // the object has ended, and unknown field names are skipped rather than rejected.
    deserializer.deserializeStruct(descriptor8) {
        loop@while (true) {
            when (findNextFieldIndex()) {
                consoleUrlDescriptor0.index -> builder.consoleUrl = deserializeString()
                // The timestamp arrives as a string of epoch seconds and is turned into an Instant
                // here. The same applies to lastUpdatedDate.
                createdDateDescriptor1.index -> builder.createdDate = Instant.fromEpochSeconds(deserializeString())
                lastUpdatedDateDescriptor2.index -> builder.lastUpdatedDate = Instant.fromEpochSeconds(deserializeString())
                nameDescriptor3.index -> builder.name = deserializeString()
                projectIdDescriptor4.index -> builder.projectId = deserializeString()
                regionDescriptor5.index -> builder.region = deserializeString()
                // Each non-null element is decoded as a full Resource object. The list keeps the
                // order the elements had in the input.
                resourcesDescriptor6.index -> builder.resources = deserializer.deserializeList(resourcesDescriptor6) {
                    val col0 = mutableListOf<Resource>()
                    while (hasNextElement()) {
                        if (nextHasValue()) {
                            val el0 = deserializeResourceDocument(deserializer)
                            col0.add(el0)
                        } else {
                            // null elements are consumed and dropped
                            deserializeNull()
                        }
                    }
                    col0
                }
                // The enum is read as its raw string and mapped through ProjectState.fromValue. No
                // separate enum token is read.
                stateDescriptor7.index -> builder.state = deserializeString().let { ProjectState.fromValue(it) }
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // This runs only after every field has been read, so it sees the final builder state.
    builder.correctErrors()
    return builder.build()
}
