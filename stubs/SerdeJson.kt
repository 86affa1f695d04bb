// Stand-in, written for this project, for the JSON reader that the serde/ files import.
// It streams the payload through jackson-core's JsonParser.
package aws.smithy.kotlin.runtime.serde.json

import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import com.fasterxml.jackson.core.JsonFactory
import com.fasterxml.jackson.core.JsonToken

class JsonSerialName(val name: String)

class JsonDeserializer(payload: ByteArray) : Deserializer {
    private val parser = JsonFactory().createParser(payload)
    private val structs = ArrayDeque<SdkObjectDescriptor>()
    private var peeked: JsonToken? = null

    private fun next(): JsonToken? = peeked?.also { peeked = null } ?: parser.nextToken()

    private fun peek(): JsonToken? = peeked ?: parser.nextToken().also { peeked = it }

    /**
     * A token other than the expected one fails here with IllegalStateException from check. The
     * library's JSON reader reports such a mismatch as a DeserializationException instead.
     */
    private fun expect(token: JsonToken) {
        val actual = next()
        check(actual == token) { "expected $token, found $actual" }
    }

    override fun beginStruct(descriptor: SdkObjectDescriptor) {
        expect(JsonToken.START_OBJECT)
        structs.addLast(descriptor)
    }

    override fun beginList() = expect(JsonToken.START_ARRAY)

    override fun beginMap() = expect(JsonToken.START_OBJECT)

    override fun findNextFieldIndex(): Int? {
        if (next() == JsonToken.END_OBJECT) {
            structs.removeLast()
            return null
        }
        return structs.last().fields.firstOrNull { it.serialName.name == parser.currentName() }?.index ?: -1
    }

    override fun skipValue() {
        next()
        parser.skipChildren()
    }

    override fun deserializeString(): String {
        val token = next()
        check(token != null && token.isScalarValue) { "expected a value, found $token" }
        return parser.text
    }

    override fun deserializeNull(): Nothing? {
        expect(JsonToken.VALUE_NULL)
        return null
    }

    override fun nextHasValue(): Boolean = peek() != JsonToken.VALUE_NULL

    override fun hasNextElement(): Boolean = hasNext(JsonToken.END_ARRAY)

    override fun hasNextEntry(): Boolean = hasNext(JsonToken.END_OBJECT)

    private fun hasNext(end: JsonToken): Boolean {
        if (peek() != end) return true
        next()
        return false
    }

    override fun key(): String {
        expect(JsonToken.FIELD_NAME)
        return parser.currentName()
    }
}
