/*
 * Turns a list of (lat, lon) pairs into a short printable string and back. Each coordinate is
 * scaled to an integer and stored as its change from the previous point. The sign is folded into
 * the low bit, and the value is split into 5-bit chunks, each offset by 63. encode always scales
 * by FACTOR, so its output reads back only with decode's default precision of 5.
 */
package com.eltatec.app.data

/**
 * Encoded polyline (Google's algorithm, 5 decimals) of a trip's track: the Drive backup stores each
 * trip's points as one string of (lat, lon) deltas.
 */
object PolylineCodec {

    private const val FACTOR = 1e5

    fun encode(points: List<Pair<Double, Double>>): String {
        val sb = StringBuilder()
        var lastLat = 0L
        var lastLon = 0L
        for ((lat, lon) in points) {
            val la = Math.round(lat * FACTOR)
            val lo = Math.round(lon * FACTOR)
            // Deltas run between rounded values, so rounding errors do not add up along the track.
            appendValue(sb, la - lastLat)
            appendValue(sb, lo - lastLon)
            lastLat = la
            lastLon = lo
        }
        return sb.toString()
    }

    /** A truncated string yields the points decoded before the break; [precision] 6 reads OSRM's polyline6. */
    fun decode(encoded: String, precision: Int = 5): List<Pair<Double, Double>> {
        val factor = Math.pow(10.0, precision.toDouble())
        val out = ArrayList<Pair<Double, Double>>()
        var index = 0
        var lat = 0L
        var lon = 0L
        while (index < encoded.length) {
            val deltas = LongArray(2)
            for (k in 0..1) {
                var shift = 0
                var result = 0L
                do {
                    if (index >= encoded.length) return out
                    // A chunk with bit 0x20 set means more chunks of the same value follow.
                    val b = encoded[index++].code - 63
                    result = result or ((b and 0x1f).toLong() shl shift)
                    shift += 5
                } while (b >= 0x20)
                // An odd result is negative: for example, 3 shr 1 is 1, and 1.inv() is -2.
                deltas[k] = if (result and 1L != 0L) (result shr 1).inv() else result shr 1
            }
            lat += deltas[0]
            lon += deltas[1]
            out += Pair(lat / factor, lon / factor)
        }
        return out
    }

    private fun appendValue(sb: StringBuilder, delta: Long) {
        // Folds the sign into the low bit: -2 becomes (-4).inv(), which is 3, and 2 becomes 4.
        var v = if (delta < 0) (delta shl 1).inv() else delta shl 1
        while (v >= 0x20) {
            // Writes the low 5 bits first, with 0x20 marking that a chunk follows.
            sb.append(((0x20L or (v and 0x1f)) + 63).toInt().toChar())
            v = v shr 5
        }
        sb.append((v + 63).toInt().toChar())
    }
}
