/*
 * Runs one host search on its own thread, using a single socket that sends the same request up to
 * three times and stops at the first answer that yields a guid. The setting lookups, the sends and
 * the receives all sit in one try, so an I/O failure ends the search with no guid. After the
 * socket closes, the outcome is posted to the main looper as a single Runnable.
 */
package com.dalranix.second.menred.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

/**
 * Searches the host (gateway) over UDP: sends {"search":"<type>"} to the address of the settings
 * udp_search_host / udp_search_port and waits for the host's answer {"guid":"<32-char host guid>"}.
 * Up to 3 tries, 2 seconds each. The listener is called on the main thread.
 */
public class UDPSearchThread extends Thread {
    private static final String TAG = "UDPSearchThread";
    private static final int TRIES = 3;
    private static final int TIMEOUT_MILLIS = 2000;

    public interface Listener {
        void onSearchSuccessful(String guid);

        void onSearchfailure();
    }

    private final String type;
    private final Listener listener;
    /**
     * Bound to the main looper when the object is built, so the listener can touch views whatever
     * thread runs the search.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public UDPSearchThread(String type, Listener listener) {
        this.type = type;
        this.listener = listener;
    }

    @Override
    public void run() {
        String guid = null;
        try (DatagramSocket socket = new DatagramSocket()) {
            // Each receive waits at most 2000 ms. A timeout throws SocketTimeoutException, which
            // the loop counts as one failed try, so three silent tries take about 6 seconds.
            socket.setSoTimeout(TIMEOUT_MILLIS);
            InetAddress address = InetAddress.getByName(MyApplication.context.getString(R.string.udp_search_host));
            int port = Integer.parseInt(MyApplication.context.getString(R.string.udp_search_port));
            JsonObject search = new JsonObject();
            search.addProperty("search", type);
            byte[] request = search.toString().getBytes(StandardCharsets.UTF_8);
            // The guid == null check ends the loop early: an answer on try 1 skips tries 2 and 3.
            // An unreadable answer leaves guid null, so the next try sends again.
            for (int i = 0; i < TRIES && guid == null; i++) {
                socket.send(new DatagramPacket(request, request.length, address, port));
                // A fresh 1024-byte buffer is made for each try, and bytes of a longer datagram
                // beyond that are lost.
                byte[] buffer = new byte[1024];
                DatagramPacket answer = new DatagramPacket(buffer, buffer.length);
                try {
                    socket.receive(answer);
                    // getLength, not the buffer size, bounds the text, so the unused zero bytes
                    // are not decoded.
                    guid = readGuid(new String(answer.getData(), 0, answer.getLength(), StandardCharsets.UTF_8));
                } catch (SocketTimeoutException e) {
                    Log.e(TAG, "no answer to search " + (i + 1));
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "search failed: " + e.getMessage());
        }
        final String found = guid;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (found != null) {
                    listener.onSearchSuccessful(found);
                } else {
                    listener.onSearchfailure();
                }
            }
        });
    }

    /**
     * The guid of an answer, or null when the answer is not a JSON object with a "guid" text.
     */
    private static String readGuid(String answer) {
        try {
            JsonElement element = JsonParser.parseString(answer);
            if (element.isJsonObject() && element.getAsJsonObject().has("guid")) {
                return element.getAsJsonObject().get("guid").getAsString();
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "unreadable answer: " + answer);
        }
        return null;
    }
}
