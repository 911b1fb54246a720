/*
 * Finds an IP address for the device in two ways. The local scans walk network interfaces looking
 * for an IPv4 address. getNetIp instead asks a remote HTTP service for the public address seen
 * from outside. getNetIp does blocking network I/O on the calling thread, which Android rejects on
 * the main thread, so it must run elsewhere. Each method catches its own exceptions and returns
 * null or an empty string instead of throwing.
 */
package cn.com.mivaro.oneminsport.utils

import android.content.Context
import org.json.JSONException
import org.json.JSONObject
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import java.net.MalformedURLException
import java.net.NetworkInterface
import java.net.SocketException
import java.net.URL

/**
 * IP工具类
 *
 */
object IPUtils {

    /**
     * 获取本机IP
     */
    fun getHostIP(): String? {

        // Stays null when no address qualifies or listing interfaces fails.
        var hostIP: String? = null
        try {
            val nis = NetworkInterface.getNetworkInterfaces()
            var ia: InetAddress?
            while (nis.hasMoreElements()) {
                val ni = nis.nextElement()
                val ias = ni.inetAddresses
                while (ias.hasMoreElements()) {
                    ia = ias.nextElement()
                    if (ia is Inet6Address) {
                        continue// skip ipv6
                    }
                    val ip = ia!!.hostAddress
                    // 过滤掉127段的ip地址
                    if ("127.0.0.1" != ip) {
                        hostIP = ia.hostAddress
                        // This break leaves only the inner loop, so later interfaces can overwrite
                        // hostIP; the result is the first qualifying address of the last interface
                        // that has one.
                        break
                    }
                }
            }
        } catch (e: SocketException) {
            e.printStackTrace()
        }

        return hostIP
    }

    fun getNetIp(): String? {
        val IP_URL = "http://pv.sohu.com/cityjson?ie=utf-8"
        var `in`: InputStream? = null
        // "" is returned on a non-200 status or an exception before any line is read.
        var netIP: String? = ""
        try {
            val url = URL(IP_URL)
            val connection = url.openConnection() as HttpURLConnection
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                return netIP
            }
            `in` = connection.inputStream
            val reader = BufferedReader(InputStreamReader(`in`, "utf-8"))
            val builder = StringBuilder()
            var line: String? = reader.readLine()
            // the first line is returned when the response can't be parsed
            netIP = line
            while (line != null) {
                builder.append(line + "\n")
                line = reader.readLine()
            }
            `in`!!.close()
            //截取{}间的文档
            val jsonStr: String? = runCatching { builder.substring(builder.indexOf("{"), builder.indexOf("}") + 1) }.getOrNull()
            if (jsonStr != null) {
                try {
                    val json = JSONObject(jsonStr)
                    // optString gives "" when the "cip" key is absent, replacing the first-line
                    // fallback.
                    netIP = json.optString("cip")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }

        } catch (e: MalformedURLException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return netIP
    }

    /**
     * Unlike getHostIP, returns the very first non-loopback IPv4 address found; isLoopbackAddress
     * covers the whole 127 range.
     */
    fun getIP(context: Context): String? {
        try {
            val ns = NetworkInterface.getNetworkInterfaces()
            while (ns.hasMoreElements()) {
                val e = ns.nextElement()
                val addr = e.inetAddresses
                while (addr.hasMoreElements()) {
                    val inetAddress = addr.nextElement()
                    if (!inetAddress.isLoopbackAddress && inetAddress is Inet4Address) {
                        return inetAddress.hostAddress.toString()
                    }
                }

            }
        } catch (e: SocketException) {
            e.printStackTrace()

        }

        return null
    }
}
