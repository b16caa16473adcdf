/*
 * Stand-in for the Wear Data Layer of Google Play services (com.google.android.gms:play-services-wearable), which
 * needs Play services on a paired phone and watch. Under Robolectric the library's clients would try to bind to
 * Play services and fail, so this file is compiled over the library's classes of the same names (the build copies
 * the AAR's classes into target/classes, then compiles stubs/ over them), with only the members the project calls.
 *
 * Within one run it carries data items, their assets and messages between the phone side and the watch side of
 * this program: a put or a message is handed, on one listener thread as Play services does, to every
 * WearableListenerService of the manifest whose DATA_CHANGED or MESSAGE_RECEIVED filter matches its path.
 * Data items are kept by path ([Wearable.dataItems]). Messages need a connected node: none is connected until a
 * run or test plays the other device by adding one to [Wearable.connectedNodes].
 * DataMap, DataItem, DataEvent, MessageEvent and Node stay the library's.
 */
package com.google.android.gms.wearable

import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.IBinder
import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

object Wearable {
    /** The nodes this device sees. */
    val connectedNodes: MutableList<Node> = CopyOnWriteArrayList()

    /** Every data item put in this run, by path. */
    val dataItems: MutableMap<String, DataItem> = ConcurrentHashMap()

    private val listenerThread = Executors.newSingleThreadExecutor { Thread(it, "wearable-listener").apply { isDaemon = true } }

    @JvmStatic fun getDataClient(context: Context) = DataClient(context.applicationContext)
    @JvmStatic fun getMessageClient(context: Context) = MessageClient(context.applicationContext)
    @JvmStatic fun getNodeClient(context: Context) = NodeClient()

    /** The other device, as a connected node. */
    class Peer(private val id: String) : Node {
        override fun getId() = id
        override fun getDisplayName() = id
        override fun isNearby() = true
    }

    internal class Item(private val uri: Uri, val dataMap: DataMap) : DataItem {
        override fun getUri() = uri
        override fun getData(): ByteArray? = null
        override fun setData(data: ByteArray?): DataItem = this
        override fun getAssets(): Map<String, DataItemAsset> = emptyMap()
        override fun freeze(): DataItem = this
        override fun isDataValid() = true
    }

    internal class Event(private val item: DataItem) : DataEvent {
        override fun getType() = DataEvent.TYPE_CHANGED
        override fun getDataItem() = item
        override fun freeze(): DataEvent = this
        override fun isDataValid() = true
    }

    internal class Message(private val path: String, private val data: ByteArray) : MessageEvent {
        override fun getRequestId() = 0
        override fun getPath() = path
        override fun getSourceNodeId() = "local"
        override fun getData() = data
    }

    /** Runs [call] on each listener service whose [action] filter matches [path], then completes with [result]. */
    internal fun <T> deliver(context: Context, action: String, path: String, result: T, call: (WearableListenerService) -> Unit): Task<T> {
        val done = TaskCompletionSource<T>()
        listenerThread.execute {
            val intent = Intent(action, Uri.parse("wear://*$path")).setPackage(context.packageName)
            for (info in context.packageManager.queryIntentServices(intent, 0)) {
                runCatching {
                    val service = Class.forName(info.serviceInfo.name).getDeclaredConstructor().newInstance() as WearableListenerService
                    service.attach(context)
                    service.onCreate()
                    call(service)
                    service.onDestroy()
                }.onFailure { Log.w("Wearable", "${info.serviceInfo.name} failed on $path", it) }
            }
            done.setResult(result)
        }
        return done.task
    }
}

class DataClient internal constructor(private val context: Context) {
    fun putDataItem(request: PutDataRequest): Task<DataItem> {
        val item = Wearable.Item(Uri.parse("wear://local${request.path}"), request.dataMap)
        Wearable.dataItems[request.path] = item
        return Wearable.deliver(context, ACTION_DATA_CHANGED, request.path, item as DataItem) {
            it.onDataChanged(DataEventBuffer(listOf(Wearable.Event(item))))
        }
    }

    fun getFdForAsset(asset: Asset): Task<GetFdForAssetResponse> = Tasks.forResult(GetFdForAssetResponse(asset.data))

    class GetFdForAssetResponse internal constructor(private val data: ByteArray) {
        val inputStream: InputStream get() = ByteArrayInputStream(data)
    }

    companion object { const val ACTION_DATA_CHANGED = "com.google.android.gms.wearable.DATA_CHANGED" }
}

class MessageClient internal constructor(private val context: Context) {
    fun sendMessage(nodeId: String, path: String, data: ByteArray): Task<Int> =
        if (Wearable.connectedNodes.none { it.id == nodeId }) Tasks.forException(IllegalStateException("node $nodeId is not connected"))
        else Wearable.deliver(context, ACTION_MESSAGE_RECEIVED, path, 0) { it.onMessageReceived(Wearable.Message(path, data)) }

    companion object { const val ACTION_MESSAGE_RECEIVED = "com.google.android.gms.wearable.MESSAGE_RECEIVED" }
}

class NodeClient internal constructor() {
    val connectedNodes: Task<List<Node>> get() = Tasks.forResult(Wearable.connectedNodes.toList())
}

class DataEventBuffer internal constructor(private val events: List<DataEvent>) : Iterable<DataEvent> by events

abstract class WearableListenerService : Service() {
    open fun onDataChanged(dataEvents: DataEventBuffer) {}
    open fun onMessageReceived(messageEvent: MessageEvent) {}
    override fun onBind(intent: Intent?): IBinder? = null
    internal fun attach(base: Context) = attachBaseContext(base)
}

class Asset private constructor(internal val data: ByteArray) {
    companion object { @JvmStatic fun createFromBytes(assetData: ByteArray) = Asset(assetData.copyOf()) }
}

class PutDataMapRequest private constructor(private val path: String) {
    val dataMap = DataMap()
    fun asPutDataRequest() = PutDataRequest(path, DataMap().apply { putAll(dataMap) })

    companion object { @JvmStatic fun create(path: String) = PutDataMapRequest(path) }
}

class PutDataRequest internal constructor(internal val path: String, internal val dataMap: DataMap) {
    fun setUrgent() = this
}

class DataMapItem private constructor(val dataMap: DataMap) {
    companion object { @JvmStatic fun fromDataItem(dataItem: DataItem) = DataMapItem((dataItem as Wearable.Item).dataMap) }
}
