// Stand-in, written for this project, for the percent-encodings that the serializers in serde/ use.
package aws.smithy.kotlin.runtime.text.encoding

/** Escapes every UTF-8 byte as %XX but the unreserved characters and those in kept. */
class PercentEncoding private constructor(private val kept: String) {
    fun encode(text: String): String = buildString {
        for (byte in text.toByteArray(Charsets.UTF_8)) {
            val char = (byte.toInt() and 0xff).toChar()
            if (char.isLetterOrDigit() && char.code < 128 || char in "-._~" || char in kept) {
                append(char)
            } else {
                append('%').append("%02X".format(byte.toInt() and 0xff))
            }
        }
    }

    companion object {
        /** A path segment: "/" is escaped, the other characters a segment may hold are kept. */
        val path = PercentEncoding("!$&'()*+,;=:@")

        /** A label or query value: only the unreserved characters are kept. */
        val smithyLabel = PercentEncoding("")
    }
}
