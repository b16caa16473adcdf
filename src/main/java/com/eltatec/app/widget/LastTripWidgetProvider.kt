/*
 * Builds the widget's RemoteViews in one place, views, which both the system's onUpdate and the
 * app's refresh push to the placed widgets. views reads the trip list synchronously from
 * TripDatabase and fills two text fields: a summary line and the start-to-end route.
 */
package com.eltatec.app.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.widget.RemoteViews
import com.eltatec.app.R
import com.eltatec.app.data.TripDatabase
import java.text.DateFormat
import java.util.Date
import java.util.Locale

/** Home-screen widget showing the last finished trip; [refresh] redraws it when a trip ends. */
class LastTripWidgetProvider : AppWidgetProvider() {

    override fun onUpdate(context: Context, manager: AppWidgetManager, ids: IntArray) {
        manager.updateAppWidget(ids, views(context))
    }

    companion object {
        /** Redraws every placed widget from the trip database. */
        fun refresh(context: Context) {
            val manager = AppWidgetManager.getInstance(context)
            val ids = manager.getAppWidgetIds(ComponentName(context, LastTripWidgetProvider::class.java))
            // With no widget placed, the database is not read at all.
            if (ids.isNotEmpty()) manager.updateAppWidget(ids, views(context))
        }

        private fun views(context: Context): RemoteViews {
            // Takes the first trip in allTrips() order that has an end time, so unfinished trips
            // are skipped.
            val trip = TripDatabase.get(context).allTrips().firstOrNull { it.endTime != null }
            val views = RemoteViews(context.packageName, R.layout.widget_last_trip)
            // Both fields are set even here, so an earlier trip's text does not stay shown.
            if (trip == null) {
                views.setTextViewText(R.id.widget_trip_summary, "—")
                views.setTextViewText(R.id.widget_trip_route, "")
                return views
            }
            val start = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(Date(trip.startTime))
            // Integer division truncates: a trip lasting 125 000 ms shows as 2 min.
            val minutes = ((trip.endTime ?: trip.startTime) - trip.startTime) / 60_000L
            views.setTextViewText(
                R.id.widget_trip_summary,
                String.format(Locale.getDefault(), "%s · %.1f km · %d min · %.0f km/h", start, trip.distanceKm, minutes, trip.avgSpeedKmh),
            )
            views.setTextViewText(R.id.widget_trip_route, "${trip.startAddress ?: "?"} → ${trip.endAddress ?: "?"}")
            return views
        }
    }
}
