/*
 * Reads postal addresses from the device's contacts with one Contacts Provider query and turns
 * each usable row into a ContactAddress. listContactsWithAddress asks for StructuredPostal rows
 * sorted by display name without regard to case. It skips rows with no name, street or city,
 * builds a one-line address for each remaining row, and maps the numeric type through humanType. A
 * failed query or a null cursor gives an empty list instead of an exception.
 */
package com.eltatec.app.data

import android.content.Context
import android.provider.ContactsContract
import android.util.Log

/**
 * Lecture seule du Contacts Provider via les `StructuredPostal`
 * entries — on ne modifie rien et on ne lit que ce qui contient déjà une
 * adresse.
 *
 * Permission `READ_CONTACTS` doit être accordée par l'appelant avant de
 * lancer [listContactsWithAddress].
 */
object ContactsAddressBook {

    private const val TAG = "ContactsAddressBook"

    /** Maps an Android `Postal.TYPE_*` constant to a display label. */
    private fun humanType(type: Int, customLabel: String?): String = when (type) {
        ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME -> "Home"
        ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK -> "Work"
        // The contact's own label is used only when it is non-blank, so a null or blank label
        // falls back to "Custom". Every type other than home, work and custom is shown as "Other".
        ContactsContract.CommonDataKinds.StructuredPostal.TYPE_CUSTOM ->
            customLabel?.takeIf { it.isNotBlank() } ?: "Custom"
        else -> "Other"
    }

    data class ContactAddress(
        val displayName: String,
        val typeLabel: String,
        /**
         * Adresse reconstituée sur une ligne unique,
         * composantes joinées par virgule.
         */
        val rawAddress: String
    )

    /**
     * Adds one entry for each qualifying postal row, in cursor order, so a contact with two stored
     * addresses appears twice.
     */
    fun listContactsWithAddress(context: Context): List<ContactAddress> {
        val cr = context.contentResolver
        val uri = ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI
        val projection = arrayOf(
            ContactsContract.CommonDataKinds.StructuredPostal.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS,
            ContactsContract.CommonDataKinds.StructuredPostal.STREET,
            ContactsContract.CommonDataKinds.StructuredPostal.CITY,
            ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE,
            ContactsContract.CommonDataKinds.StructuredPostal.REGION,
            ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY,
            ContactsContract.CommonDataKinds.StructuredPostal.TYPE,
            ContactsContract.CommonDataKinds.StructuredPostal.LABEL,
        )
        val sortOrder = "${ContactsContract.CommonDataKinds.StructuredPostal.DISPLAY_NAME} COLLATE NOCASE ASC"

        val results = mutableListOf<ContactAddress>()
        /**
         * Any throwable from the query is logged and becomes an empty result, for example a
         * SecurityException when READ_CONTACTS has not been granted.
         */
        val cursor = try {
            cr.query(uri, projection, null, null, sortOrder)
        } catch (t: Throwable) {
            Log.w(TAG, "Contacts query failed (permission denied ?) : ${t.message}")
            return emptyList()
        } ?: return emptyList()
        /**
         * use closes the cursor even if reading a row throws.
         */
        cursor.use { c ->
            val cName = c.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.DISPLAY_NAME)
            val cFormatted = c.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS)
            val cStreet = c.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.STREET)
            val cCity = c.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.CITY)
            val cRegion = c.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.REGION)
            val cPostcode = c.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE)
            val cCountry = c.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY)
            val cType = c.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.TYPE)
            val cLabel = c.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.LABEL)
            while (c.moveToNext()) {
                // The name is trimmed before the blank check, so a name made only of spaces is
                // skipped too.
                val name = c.getString(cName)?.trim() ?: continue
                if (name.isBlank()) continue
                val street = c.getString(cStreet)?.trim().orEmpty()
                val city = c.getString(cCity)?.trim().orEmpty()
                val postcode = c.getString(cPostcode)?.trim().orEmpty()
                // Sans rue OU sans ville, l'adresse est écartée.
                if (street.isBlank() || city.isBlank()) continue
                // The provider's formatted address takes priority over the individual parts.
                // Example: "12 Rue X\n75001  Paris" becomes "12 Rue X, 75001  Paris", then the run
                // of spaces collapses to give "12 Rue X, 75001 Paris".
                var raw = c.getString(cFormatted)?.trim().orEmpty()
                if (raw.isNotBlank()) {
                    // Flatten the formatted address to a single line.
                    raw = raw.replace("\n", ", ").replace(Regex(" +"), " ")
                } else {
                    // Reconstruct `"12 Rue X, 75001 Paris, FR"` from parts.
                    val parts = listOf(
                        street,
                        "$postcode $city".trim(),
                        c.getString(cRegion)?.trim().orEmpty(),
                        c.getString(cCountry)?.trim().orEmpty(),
                    ).filter { it.isNotBlank() }
                    // Trimming "$postcode $city" drops the leading space when there is no
                    // postcode, and blank parts are filtered out, so no empty ", ," segments
                    // remain. Example: street "12 Rue X", no postcode, city "Paris", no region,
                    // country "FR" gives "12 Rue X, Paris, FR".
                    raw = parts.joinToString(", ")
                }
                // The raw type and the custom label are read together because humanType needs both
                // to pick the display label.
                val typeInt = c.getInt(cType)
                val customLabel = c.getString(cLabel)
                results += ContactAddress(
                    displayName = name,
                    typeLabel = humanType(typeInt, customLabel),
                    rawAddress = raw
                )
            }
        }
        /**
         * Empty when no row has a name, a street and a city.
         */
        return results
    }
}
