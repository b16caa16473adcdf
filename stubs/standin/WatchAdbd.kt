/*
 * Stand-in for a watch's adbd with ADB over Wi-Fi on (a device, not rebuilt): a TCP server on this machine
 * (loopback, a free port) speaking the ADB wire protocol as far as the phone's install uses it. It accepts the
 * host's CNXN with no key check (the watch that already trusts the phone), announces the "cmd" feature, and
 * answers `exec:cmd package install -S <size>` by reading that many bytes: an APK (a zip) is kept in
 * [installed] and answered "Success", anything else "Failure [INSTALL_PARSE_FAILED_NOT_APK]".
 */
package standin

import java.io.DataInputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.concurrent.thread

class WatchAdbd : AutoCloseable {
    private val server = ServerSocket(0, 4, InetAddress.getLoopbackAddress())
    val port: Int get() = server.localPort
    /** The APKs received, in order. */
    val installed: MutableList<ByteArray> = java.util.Collections.synchronizedList(ArrayList())

    init {
        thread(isDaemon = true, name = "WatchAdbd") {
            while (!server.isClosed) runCatching { server.accept().use { serve(it) } }
        }
    }

    private class Message(val command: Int, val arg0: Int, val arg1: Int, val payload: ByteArray)

    private fun serve(socket: Socket) {
        val input = DataInputStream(socket.getInputStream())
        val output = socket.getOutputStream()
        var apk: java.io.ByteArrayOutputStream? = null
        var size = 0
        while (true) {
            val m = read(input)
            when (m.command) {
                CNXN -> write(output, CNXN, VERSION, MAX_PAYLOAD, "device::ro.product.model=watch;features=cmd".toByteArray())
                OPEN -> {
                    val destination = String(m.payload).trimEnd('\u0000')
                    size = destination.substringAfter("install -S ", "").substringBefore(' ').toIntOrNull() ?: -1
                    if (size < 0) { write(output, CLSE, 0, m.arg0, ByteArray(0)); continue }
                    apk = java.io.ByteArrayOutputStream()
                    write(output, OKAY, REMOTE_ID, m.arg0, ByteArray(0))
                }
                WRTE -> {
                    val buffer = apk ?: continue
                    buffer.write(m.payload)
                    write(output, OKAY, REMOTE_ID, m.arg0, ByteArray(0))
                    if (buffer.size() >= size) {
                        val bytes = buffer.toByteArray()
                        val isApk = bytes.size > 1 && bytes[0] == 'P'.code.toByte() && bytes[1] == 'K'.code.toByte()
                        if (isApk) installed += bytes
                        val answer = if (isApk) "Success\n" else "Failure [INSTALL_PARSE_FAILED_NOT_APK]\n"
                        write(output, WRTE, REMOTE_ID, m.arg0, answer.toByteArray())
                        write(output, CLSE, REMOTE_ID, m.arg0, ByteArray(0))
                        apk = null
                    }
                }
                CLSE -> return
            }
        }
    }

    private fun read(input: DataInputStream): Message {
        val header = ByteArray(24).also { input.readFully(it) }
        val b = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN)
        val command = b.int; val arg0 = b.int; val arg1 = b.int; val length = b.int
        return Message(command, arg0, arg1, ByteArray(length).also { input.readFully(it) })
    }

    private fun write(output: OutputStream, command: Int, arg0: Int, arg1: Int, payload: ByteArray) {
        val b = ByteBuffer.allocate(24 + payload.size).order(ByteOrder.LITTLE_ENDIAN)
        b.putInt(command).putInt(arg0).putInt(arg1).putInt(payload.size)
            .putInt(payload.sumOf { it.toInt() and 0xff }).putInt(command xor -1).put(payload)
        output.write(b.array())
        output.flush()
    }

    override fun close() = server.close()

    private companion object {
        const val CNXN = 0x4e584e43
        const val OPEN = 0x4e45504f
        const val OKAY = 0x59414b4f
        const val CLSE = 0x45534c43
        const val WRTE = 0x45545257
        const val VERSION = 0x01000000
        const val MAX_PAYLOAD = 256 * 1024
        const val REMOTE_ID = 1
    }
}
