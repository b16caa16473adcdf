package com.eltatec.wear

import android.content.Context
import com.google.android.gms.wearable.Wearable
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.tasks.await

/** Outcome of the watch's "Démarrer": the phone took it, the watch records itself, or GPS permission is missing. */
enum class Result { PHONE_OK, WATCH_LOCAL, NEED_PERMISSION }

/**
 * Sends the watch's trip commands to the phone as Wearable messages: the command's path, with an optional text
 * payload (the vehicle type of a start), to every connected node.
 */
object WearCommandSender {
    enum class Command(val path: String) { START_TRIP("/start_trip"), STOP_TRIP("/stop_trip") }

    /** @return true when at least one connected phone took the message; false with no phone or on failure. */
    suspend fun send(ctx: Context, command: Command, payload: String = ""): Boolean = runCatching {
        val nodes = Wearable.getNodeClient(ctx).connectedNodes.await()
        val client = Wearable.getMessageClient(ctx)
        nodes.count { node ->
            runCatching { client.sendMessage(node.id, command.path, payload.toByteArray()).await() }
                .onFailure { if (it is CancellationException) throw it }.isSuccess
        } > 0
    }.onFailure { if (it is CancellationException) throw it }.getOrDefault(false)
}
