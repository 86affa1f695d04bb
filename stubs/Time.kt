// Stand-in, written for this project, for the timestamp type of the model; it hands on to java.time.
package aws.smithy.kotlin.runtime.time

import java.math.BigDecimal
import java.math.RoundingMode

data class Instant(val value: java.time.Instant) {
    override fun toString(): String = value.toString()

    companion object {
        /** Epoch seconds as text, with fractional seconds allowed. */
        fun fromEpochSeconds(text: String): Instant {
            val seconds = BigDecimal(text)
            val whole = seconds.setScale(0, RoundingMode.FLOOR)
            return Instant(java.time.Instant.ofEpochSecond(whole.toLong(), seconds.subtract(whole).movePointRight(9).toLong()))
        }
    }
}
