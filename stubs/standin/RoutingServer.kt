/*
 * Stand-in for the OSRM routing server (AppSettings.routingServerUrl, used by OsrmRouter). It answers
 * GET /route/v1/<profile>/<lon,lat;lon,lat>?steps=true&geometries=polyline6&overview=full[&exclude=...] from a
 * road graph file the run provides:
 *   {"nodes": {"a": [lat, lon], ...}, "roads": [{"name": "Rue de Vesle", "nodes": ["a", "b", ...],
 *    "speed_kmh": 50, "oneway": false, "classes": ["toll"]}, ...]}
 * Both points snap to their nearest node; the fastest path over the roads whose classes are not excluded
 * (Dijkstra; walking 5 km/h, cycling at most 15 km/h) comes back as OSRM writes it: the route's distance,
 * duration and polyline6 geometry, one leg whose steps are the departure, a maneuver wherever the road name
 * changes (its modifier from the bearings) and the arrival.
 */
package standin

import java.io.File
import java.util.PriorityQueue
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.roundToLong
import kotlin.math.sin
import kotlin.math.sqrt
import org.json.JSONArray
import org.json.JSONObject

class RoutingServer(roadsFile: File) : HttpStandIn() {

    private class Edge(val from: String, val to: String, val name: String, val classes: Set<String>, val lengthM: Double, val speedKmh: Double)

    private val nodes = HashMap<String, DoubleArray>()
    private val edges = HashMap<String, MutableList<Edge>>()

    init {
        val data = JSONObject(roadsFile.readText())
        val ns = data.getJSONObject("nodes")
        ns.keys().forEach { id -> ns.getJSONArray(id).let { nodes[id] = doubleArrayOf(it.getDouble(0), it.getDouble(1)) } }
        val roads = data.getJSONArray("roads")
        for (i in 0 until roads.length()) {
            val road = roads.getJSONObject(i)
            val ids = road.getJSONArray("nodes").let { a -> (0 until a.length()).map { a.getString(it) } }
            val classes = road.optJSONArray("classes")?.let { a -> (0 until a.length()).map { a.getString(it) }.toSet() }.orEmpty()
            for ((a, b) in ids.zipWithNext()) {
                val edge = { from: String, to: String ->
                    Edge(from, to, road.optString("name"), classes, metres(nodes.getValue(from), nodes.getValue(to)), road.optDouble("speed_kmh", 50.0))
                }
                edges.getOrPut(a) { ArrayList() } += edge(a, b)
                if (!road.optBoolean("oneway", false)) edges.getOrPut(b) { ArrayList() } += edge(b, a)
            }
        }
    }

    override fun answer(path: String, query: Map<String, String>): Pair<Int, String> {
        val parts = path.removePrefix("/route/v1/").split('/')
        require(parts.size == 2 && path.startsWith("/route/v1/")) { "expected /route/v1/<profile>/<coordinates>" }
        // Only the first and last coordinates are used, so there is one leg, where OSRM routes
        // through every coordinate with one leg per pair.
        val points = parts[1].split(';').map { p -> p.split(',').let { doubleArrayOf(it[1].toDouble(), it[0].toDouble()) } }
        val excluded = query["exclude"]?.split(',')?.toSet().orEmpty()
        // Speeds depend on the profile segment here, while osrm-routed ignores that segment and
        // uses the profile its data was built with.
        val speed = { e: Edge -> when (parts[0]) { "walking", "foot" -> 5.0; "cycling", "bike" -> minOf(15.0, e.speedKmh); else -> e.speedKmh } }
        val route = fastest(nearest(points.first()), nearest(points.last()), excluded, speed)
            ?: return 400 to JSONObject().put("code", "NoRoute").put("message", "No route found").toString()
        val seconds = { e: Edge -> e.lengthM / (speed(e) / 3.6) }

        // Consecutive edges of one road name make a step; the arrival closes the leg.
        val groups = ArrayList<MutableList<Edge>>()
        for (e in route) if (groups.isNotEmpty() && groups.last().last().name == e.name) groups.last() += e else groups += mutableListOf(e)
        val steps = JSONArray()
        groups.forEachIndexed { i, g ->
            val before = if (i == 0) null else bearing(groups[i - 1].last())
            val after = bearing(g.first())
            val modifier = if (before == null) null else modifier(before, after)
            // Step types are only depart, new name, turn and arrive, and steps lack OSRM's
            // intersections, mode and weight fields.
            steps.put(step(g.first().from, g.sumOf { it.lengthM }, g.sumOf(seconds), g.first().name,
                if (before == null) "depart" else if (modifier == "straight") "new name" else "turn", modifier,
                before ?: 0, after, listOf(g.first().from) + g.map { it.to }))
        }
        val last = route.lastOrNull()
        val end = last?.to ?: nearest(points.last())
        // If both points snap to one node the route is empty and this arrive step is the leg's
        // only step, whereas OSRM still writes a depart step.
        steps.put(step(end, 0.0, 0.0, last?.name.orEmpty(), "arrive", null, last?.let { bearing(it) } ?: 0, 0, listOf(end, end)))

        val distance = route.sumOf { it.lengthM }
        val duration = route.sumOf(seconds)
        val leg = JSONObject().put("distance", distance).put("duration", duration).put("steps", steps)
        val geometry = encode((listOf(route.firstOrNull()?.from ?: end) + route.map { it.to }).map { nodes.getValue(it) })
        val routeJson = JSONObject().put("distance", distance).put("duration", duration).put("geometry", geometry)
            .put("legs", JSONArray().put(leg))
        // The reply lacks OSRM's waypoints array and weight fields.
        return 200 to JSONObject().put("code", "Ok").put("routes", JSONArray().put(routeJson)).toString()
    }

    private fun step(node: String, distance: Double, duration: Double, name: String, type: String, modifier: String?,
                     bearingBefore: Int, bearingAfter: Int, geometry: List<String>): JSONObject {
        val at = nodes.getValue(node)
        val maneuver = JSONObject().put("type", type).put("location", JSONArray().put(at[1]).put(at[0]))
            .put("bearing_before", bearingBefore).put("bearing_after", bearingAfter)
        if (modifier != null) maneuver.put("modifier", modifier)
        return JSONObject().put("distance", distance).put("duration", duration).put("name", name)
            .put("geometry", encode(geometry.map { nodes.getValue(it) })).put("maneuver", maneuver)
    }

    /**
     * Snaps to the nearest node, where OSRM snaps onto the nearest road segment, so routes here
     * start and end at nodes.
     */
    private fun nearest(p: DoubleArray): String = nodes.minByOrNull { metres(it.value, p) }!!.key

    private fun fastest(from: String, to: String, excluded: Set<String>, speed: (Edge) -> Double): List<Edge>? {
        val best = HashMap<String, Double>().apply { put(from, 0.0) }
        val via = HashMap<String, Edge>()
        val queue = PriorityQueue<Pair<Double, String>>(compareBy { it.first }).apply { add(0.0 to from) }
        while (queue.isNotEmpty()) {
            val (t, n) = queue.poll()
            if (n == to) break
            if (t > best.getValue(n)) continue
            for (e in edges[n].orEmpty()) {
                if (e.classes.any { it in excluded }) continue
                val te = t + e.lengthM / (speed(e) / 3.6)
                if (te < (best[e.to] ?: Double.MAX_VALUE)) { best[e.to] = te; via[e.to] = e; queue.add(te to e.to) }
            }
        }
        if (to != from && to !in via) return null
        return generateSequence(via[to]) { via[it.from] }.toList().reversed()
    }

    private fun bearing(e: Edge): Int {
        val (a, b) = nodes.getValue(e.from) to nodes.getValue(e.to)
        val dLon = Math.toRadians(b[1] - a[1])
        val y = sin(dLon) * cos(Math.toRadians(b[0]))
        val x = cos(Math.toRadians(a[0])) * sin(Math.toRadians(b[0])) - sin(Math.toRadians(a[0])) * cos(Math.toRadians(b[0])) * cos(dLon)
        return ((Math.toDegrees(atan2(y, x)) + 360.0) % 360.0).toInt()
    }

    private fun modifier(before: Int, after: Int): String {
        val d = (after - before + 540) % 360 - 180
        val side = if (d > 0) "right" else "left"
        return when (Math.abs(d)) {
            in 0 until 20 -> "straight"
            in 20 until 50 -> "slight $side"
            in 50 until 110 -> side
            in 110 until 160 -> "sharp $side"
            else -> "uturn"
        }
    }

    private fun metres(a: DoubleArray, b: DoubleArray): Double {
        val dLat = Math.toRadians(b[0] - a[0])
        val dLon = Math.toRadians(b[1] - a[1])
        val h = sin(dLat / 2) * sin(dLat / 2) + cos(Math.toRadians(a[0])) * cos(Math.toRadians(b[0])) * sin(dLon / 2) * sin(dLon / 2)
        return 6_371_000.0 * 2 * atan2(sqrt(h), sqrt(1 - h))
    }

    /** Google's polyline encoding at precision 6 (OSRM's polyline6). */
    private fun encode(points: List<DoubleArray>): String {
        val out = StringBuilder()
        var prevLat = 0L
        var prevLon = 0L
        for (p in points) {
            val lat = (p[0] * 1e6).roundToLong()
            val lon = (p[1] * 1e6).roundToLong()
            for (delta in longArrayOf(lat - prevLat, lon - prevLon)) {
                var v = if (delta < 0) (delta shl 1).inv() else delta shl 1
                while (v >= 0x20) { out.append(((0x20 or (v and 0x1f).toInt()) + 63).toChar()); v = v shr 5 }
                out.append((v + 63).toInt().toChar())
            }
            prevLat = lat
            prevLon = lon
        }
        return out.toString()
    }
}
