package com.eltatec.app.engine

import java.util.Locale

/**
 * Codec compacto para a polyline do circuito da sessão.
 *
 * Formato: `"lat,lon,spd;lat,lon,spd;..."` com 5 casas decimais (~1.1m de
 * precisão em latitude) e speed inteira em km/h.
 */
object CircuitPolyline {

    /** Ponto compacto da polyline. */
    data class Point(val lat: Double, val lon: Double, val speedKmh: Float)

    /** Ponto com timestamp em ms, entrada de [downsampleByTime]. */
    data class TimedPoint(val lat: Double, val lon: Double, val speedKmh: Float, val tMs: Long)

    /**
     * Reduz histórico denso para amostragem temporal: um ponto é emitido quando
     * passaram pelo menos [intervalMs] ms (default 1000 ms) desde o último ponto
     * emitido. Preserva sempre o primeiro e último ponto da sessão.
     *
     * Com menos de 3 pontos, todos são mantidos.
     */
    fun downsampleByTime(history: List<TimedPoint>, intervalMs: Long = 1000L): List<Point> {
        if (history.isEmpty()) return emptyList()
        /**
         * With one or two points there is nothing between first and last to thin, so every point
         * is kept.
         */
        if (history.size <= 2) return history.map { Point(it.lat, it.lon, it.speedKmh) }

        val out = ArrayList<Point>(history.size / 4) // estimativa de capacidade
        var lastEmittedTime = history.first().tMs
        // Sempre emite o primeiro ponto — referência de origem do trace.
        out.add(Point(history.first().lat, history.first().lon, history.first().speedKmh))

        /**
         * Only interior points are tested. The last point is always added, so it may land closer
         * than intervalMs to the previous one. Example: times 0, 400, 1200, 1500 at 1000 ms give
         * 0, 1200, 1500.
         */
        for (i in 1 until history.size - 1) {
            val p = history[i]
            // The gap is measured from the last emitted point, not the previous input point.
            if (p.tMs - lastEmittedTime >= intervalMs) {
                out.add(Point(p.lat, p.lon, p.speedKmh))
                lastEmittedTime = p.tMs
            }
        }
        // Sempre emite o último ponto — referência de destino do trace.
        val last = history.last()
        out.add(Point(last.lat, last.lon, last.speedKmh))
        return out
    }

    /**
     * Converte lista de pontos em string compacta. Ordem importa; velocidades
     * negativas são gravadas como 0.
     */
    fun encode(points: List<Point>): String {
        if (points.isEmpty()) return ""
        // A point like "12.34567,-98.76543,60" takes about 21 chars, hence the 22 per point.
        val sb = StringBuilder(points.size * 22)
        points.forEachIndexed { i, p ->
            if (i > 0) sb.append(';')
            // Locale fixo: o separador decimal não pode colidir com ',' do formato
            sb.append(String.format(Locale.US, "%.5f", p.lat))
            sb.append(',')
            sb.append(String.format(Locale.US, "%.5f", p.lon))
            sb.append(',')
            val s = if (p.speedKmh < 0) 0f else p.speedKmh
            // toInt truncates, so 59.9 km/h is written as 59. Decoding gives back whole speeds and
            // coordinates rounded to 5 decimals.
            sb.append(s.toInt())
        }
        return sb.toString()
    }

    /**
     * Converte string compacta de volta em lista de pontos. Ignora partes com
     * menos de 2 campos ou coordenadas inválidas; velocidade ausente ou inválida
     * vale 0. Retorna lista vazia em input nulo/blank.
     */
    fun decode(encoded: String?): List<Point> {
        if (encoded.isNullOrBlank()) return emptyList()
        val out = ArrayList<Point>(encoded.length / 18 + 1)
        // Empty parts, such as one after a trailing ';', have a single field and are dropped by
        // the size check.
        encoded.split(';').forEach { part ->
            val fields = part.split(',')
            if (fields.size < 2) return@forEach
            val lat = fields[0].toDoubleOrNull() ?: return@forEach
            val lon = fields[1].toDoubleOrNull() ?: return@forEach
            // Extra fields past the third are ignored.
            val spd = if (fields.size >= 3) fields[2].toFloatOrNull() ?: 0f else 0f
            out.add(Point(lat, lon, spd))
        }
        return out
    }

    /**
     * Conveniência: encoda lista crua de "(lat, lon)" com velocidade 0.
     */
    fun encodeLatLon(latLonList: List<Pair<Number, Number>>): String {
        val pts = latLonList.map { Point(it.first.toDouble(), it.second.toDouble(), 0f) }
        return encode(pts)
    }
}
