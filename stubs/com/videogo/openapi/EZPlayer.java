/*
 * Stand-in for the EZVIZ Open SDK (com.videogo, not served): the player of one camera channel.
 * It shows no video: a live view opens a session at the camera-cloud stand-in and reads its
 * filler stream (counted by getStreamFlow, written to the file of a local recording); a playback
 * opens a session and reports through the handler as the app expects: 224 started, 201 ended
 * (after the clip's length), 206 refused, 221 stopped; a voice talk reports 113 started, 114
 * refused.
 */
package com.videogo.openapi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Base64;
import android.view.SurfaceHolder;

import com.google.gson.JsonObject;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Call;
import okhttp3.Response;

public class EZPlayer {
    private static final int PLAYBACK_START = 224;
    private static final int PLAYBACK_END = 201;
    private static final int PLAY_ERROR = 206;
    private static final int PLAYBACK_STOPPED = 221;
    private static final int TALK_STARTED = 113;
    private static final int TALK_REFUSED = 114;

    private final EZOpenSDK sdk;
    private final String deviceSerial;
    private final int cameraNo;
    private volatile Handler handler;
    private volatile SurfaceHolder surfaceHolder;
    private volatile String verifyCode;
    private volatile String session;
    private volatile Call stream;
    private volatile OutputStream record;
    private volatile boolean playback;
    private volatile boolean soundOpen;
    private volatile boolean talking;
    private final AtomicLong streamFlow = new AtomicLong();

    EZPlayer(EZOpenSDK sdk, String deviceSerial, int cameraNo) {
        this.sdk = sdk;
        this.deviceSerial = deviceSerial;
        this.cameraNo = cameraNo;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setSurfaceHold(SurfaceHolder surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
    }

    public void setPlayVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    /** Starts the live view in the background; a refusal is reported as 206. */
    public boolean startRealPlay() {
        open("live/start", session(), 0);
        return true;
    }

    public boolean stopRealPlay() {
        close();
        return true;
    }

    public boolean startPlayback(EZCloudRecordFile file) {
        JsonObject body = session();
        body.addProperty("fileId", file.getFileId());
        return playback(body, file.getStartTime(), file.getStopTime());
    }

    public boolean startPlayback(EZDeviceRecordFile file) {
        return playback(session(), file.getStartTime(), file.getStopTime());
    }

    public boolean startPlayback(Calendar start, Calendar stop) {
        return playback(session(), start, stop);
    }

    /** Stops a running playback (then 221 follows); true also when none was running. */
    public boolean stopPlayback() {
        boolean wasPlaying = playback;
        close();
        Handler target = handler;
        if (wasPlaying && target != null) {
            target.removeMessages(PLAYBACK_END);
            target.sendEmptyMessage(PLAYBACK_STOPPED);
        }
        return true;
    }

    public boolean pausePlayback() {
        return playback;
    }

    public boolean resumePlayback() {
        return playback;
    }

    public boolean openSound() {
        soundOpen = true;
        return true;
    }

    public boolean closeSound() {
        soundOpen = false;
        return true;
    }

    /** A frame of the camera's view as the cloud gives it, or null when it gives none. */
    public Bitmap capturePicture() {
        try {
            JsonObject body = new JsonObject();
            body.addProperty("deviceSerial", deviceSerial);
            byte[] png = Base64.decode(sdk.call("device/snapshot", body).getAsJsonObject().get("image").getAsString(), Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(png, 0, png.length);
        } catch (BaseException | RuntimeException noFrame) {
            return null;
        }
    }

    /** Writes what the live stream brings from now on into the file. */
    public boolean startLocalRecordWithFile(String path) {
        try {
            record = new FileOutputStream(path, true);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public void stopLocalRecord() {
        OutputStream out = record;
        record = null;
        if (out != null) {
            try {
                out.close();
            } catch (IOException ignored) {
                // nothing more is written
            }
        }
    }

    /** Bytes received since the live view started. */
    public long getStreamFlow() {
        return streamFlow.get();
    }

    public void startVoiceTalk() {
        talking = true;
        new Thread(() -> {
            JsonObject body = new JsonObject();
            body.addProperty("deviceSerial", deviceSerial);
            try {
                sdk.call("talk/start", body);
                send(TALK_STARTED, 0);
            } catch (BaseException refused) {
                talking = false;
                send(TALK_REFUSED, 0);
            }
        }).start();
    }

    public void stopVoiceTalk() {
        talking = false;
    }

    /** Half duplex: true while the user holds the talk button. */
    public void setVoiceTalkStatus(boolean speaking) {
        talking = speaking;
    }

    public void release() {
        close();
        stopLocalRecord();
        handler = null;
    }

    private JsonObject session() {
        JsonObject body = new JsonObject();
        body.addProperty("deviceSerial", deviceSerial);
        body.addProperty("cameraNo", cameraNo);
        if (verifyCode != null) {
            body.addProperty("validateCode", verifyCode);
        }
        return body;
    }

    private boolean playback(JsonObject body, Calendar start, Calendar stop) {
        body.addProperty("startTime", start.getTimeInMillis());
        body.addProperty("endTime", stop.getTimeInMillis());
        open("playback/start", body, Math.max(0, stop.getTimeInMillis() - start.getTimeInMillis()));
        playback = true;
        return true;
    }

    /** Opens the session in the background; a playback reports its start and, length ms later, its end. */
    private void open(String path, JsonObject body, long length) {
        close();
        new Thread(() -> {
            try {
                String opened = sdk.call(path, body).getAsJsonObject().get("session").getAsString();
                session = opened;
                if (path.startsWith("playback")) {
                    send(PLAYBACK_START, 0);
                    send(PLAYBACK_END, length);
                    return;
                }
                Call call = sdk.stream(opened);
                stream = call;
                if (session != opened) {
                    return;
                }
                try (Response response = call.execute()) {
                    InputStream in = response.body().byteStream();
                    byte[] buffer = new byte[8192];
                    int read;
                    while (session == opened && (read = in.read(buffer)) != -1) {
                        streamFlow.addAndGet(read);
                        OutputStream out = record;
                        if (out != null) {
                            out.write(buffer, 0, read);
                        }
                    }
                }
            } catch (BaseException refused) {
                playback = false;
                send(PLAY_ERROR, 0);
            } catch (IOException | RuntimeException closed) {
                // the session was stopped
            }
        }).start();
    }

    private void close() {
        playback = false;
        final String opened = session;
        session = null;
        Call call = stream;
        stream = null;
        if (call != null) {
            call.cancel();
        }
        if (opened != null) {
            new Thread(() -> {
                JsonObject body = new JsonObject();
                body.addProperty("session", opened);
                try {
                    sdk.call("session/stop", body);
                } catch (BaseException ignored) {
                    // the cloud ends it with the stream
                }
            }).start();
        }
    }

    private void send(int what, long delay) {
        Handler target = handler;
        if (target != null) {
            target.sendEmptyMessageDelayed(what, delay);
        }
    }
}
