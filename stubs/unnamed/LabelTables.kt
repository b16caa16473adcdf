/*
 * Stand-in: the names that the decompiled label tables (the LabelsExtra…Kt.java files and
 * LabelsByLanguageKt.java in src/main/java/com/eltatec/app/data/i18n) give to Kotlin's Pair and map
 * builders. Each table was renamed on its own, so one pair and one builder go by several names
 * here. Every pair is a label key and its text; every builder hands the pairs on to
 * kotlin.collections.mapOf, which keeps them in the order written.
 */
package unnamed

import com.eltatec.app.data.AppSettings

/** A label key and its text. */
open class LabelPair(@JvmField val key: String, @JvmField val text: String)

class KeyValuePair(key: String, text: String) : LabelPair(key, text)

class LabelEntry(key: String, text: String) : LabelPair(key, text)

class Entry(key: String, text: String) : LabelPair(key, text)

class StringPair(key: String, text: String) : LabelPair(key, text)

/** One language and its label table. */
class LanguageLabels(@JvmField val language: AppSettings.Language, @JvmField val labels: Map<String, String>)

private fun labelMap(pairs: Array<out LabelPair>): Map<String, String> =
    mapOf(*Array(pairs.size) { pairs[it].key to pairs[it].text })

object MapFactory {
    @JvmStatic fun fromPairs(vararg pairs: LabelPair): Map<String, String> = labelMap(pairs)
    @JvmStatic fun mapOf(vararg pairs: LabelPair): Map<String, String> = labelMap(pairs)
}

object LabelMaps {
    @JvmStatic fun of(vararg pairs: LabelPair): Map<String, String> = labelMap(pairs)
}

object Maps {
    @JvmStatic fun of(vararg pairs: LabelPair): Map<String, String> = labelMap(pairs)
}

object LabelUtils {
    @JvmStatic fun toMap(vararg pairs: LabelPair): Map<String, String> = labelMap(pairs)
}

object MapUtils {
    @JvmStatic fun mapOf(vararg pairs: LabelPair): Map<String, String> = labelMap(pairs)
    @JvmStatic fun toMap(tables: Array<LanguageLabels>): Map<AppSettings.Language, Map<String, String>> =
        tables.associate { it.language to it.labels }
    /** The base table with the extra one laid over it: an extra label replaces a base one. */
    @JvmStatic fun plus(base: Map<String, String>, extra: Map<String, String>): Map<String, String> = base + extra
}
