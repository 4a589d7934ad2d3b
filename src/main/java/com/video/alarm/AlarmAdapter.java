/*
 * Feeds a list of alarm rows to a list view. Each row shows the device name, start time, alarm
 * type label, an unread dot, a selection checkbox and a cover picture. Taps and delete requests go
 * back through AlarmAdapterListener by position. The cover comes from setCover: device types
 * containing C6C use a local screenshot file, and other types use the alarm picture URL. When that
 * URL is flagged as encrypted and a verify code is stored for the device serial, loadImage
 * downloads and decrypts the bytes on a pool thread and posts the bitmap back. loadImage and
 * loadImage2 share the single loadimage_count field across all rows.
 */
package com.video.alarm;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.dalranix.second.menred.MyApplication;
import com.dalranix.second.menred.R;
import com.dalranix.second.menred.threadpool.ThreadPoolManager;
import com.video.bean.CameraVerifyCodeDatabase;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZAlarmInfo;
import com.jalbedor.myapplication.greendao.CameraVerifyCodeDatabaseDao;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

/**
 * Holds the caller's list by reference, so changes made through the list or setMyAlarmBeans only
 * show once the owning list view is told to redraw.
 */
public class AlarmAdapter extends BaseAdapter {
    Context context;
    List<MyAlarmBean> myAlarmBeans;
    private Gson gson = new Gson();
    AlarmAdapterListener alarmAdapterListener;
    public String TAG = "AlarmAdapter";

    /**
     * Device type and serial apply to every row. setCover uses them, not each alarm's own serial,
     * to choose the C6C screenshot file, so all such rows show the same picture.
     */
    String deviceType = null;
    String deeviceSerial = null;

    /**
     * Shared retry counter: loadImage sets it to 0, loadImage2 raises it by one, and a retry is
     * only scheduled while it is below 5.
     */
    int loadimage_count = 0;

    public AlarmAdapter(Context context, List<MyAlarmBean> myAlarmBeans, AlarmAdapterListener alarmAdapterListener, String deviceType, String deeviceSerial) {
        this.context = context;
        this.myAlarmBeans = myAlarmBeans;
        this.alarmAdapterListener = alarmAdapterListener;
        this.deviceType = deviceType;
        this.deeviceSerial = deeviceSerial;
    }


    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public List<MyAlarmBean> getMyAlarmBeans() {
        return myAlarmBeans;
    }

    /**
     * Does not notify observers itself; call notifyDataSetChanged afterwards for the new list to
     * be drawn.
     */
    public void setMyAlarmBeans(List<MyAlarmBean> myAlarmBeans) {
        this.myAlarmBeans = myAlarmBeans;
    }

    @Override
    public int getCount() {
        // A null list reports 0 rows, so the list view draws nothing instead of failing.
        if (myAlarmBeans == null) {
            return 0;
        } else {
            return myAlarmBeans.size();
        }
    }

    @Override
    public Object getItem(int position) {
        if (myAlarmBeans == null) {
            return null;
        } else {
            return myAlarmBeans.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an id moves to a different alarm when earlier rows are
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        // Inflates a fresh row on every call and ignores convertView, so the listeners and the
        // delete_text visibility belong to this one view and reset whenever the row is redrawn.
        view = View.inflate(context, R.layout.camera_alarm_item, null);
        ImageView select_state_image = view.findViewById(R.id.select_state_image);
        ImageView image = view.findViewById(R.id.image);
        TextView alarm_type = view.findViewById(R.id.alarm_type);
        TextView delete_text = view.findViewById(R.id.delete_text);
        TextView camera_name = view.findViewById(R.id.camera_name);
        TextView time = view.findViewById(R.id.time);
        ImageView read_point = view.findViewById(R.id.read_point);

        MyAlarmBean myAlarmBean = myAlarmBeans.get(position);

        // A null bean or null EZAlarmInfo yields the bare layout with no text, picture or
        // listeners.
        if (myAlarmBean != null) {
            EZAlarmInfo ezAlarmInfo = myAlarmBean.getEzAlarmInfo();
            if (ezAlarmInfo != null) {
                camera_name.setText("来自:" + ezAlarmInfo.getDeviceName());
                time.setText(ezAlarmInfo.getAlarmStartTime());
                setCover(image, ezAlarmInfo);

                // An isRead value of 0 marks the alarm unread and shows the dot; any other value
                // hides it.
                if (ezAlarmInfo.getIsRead() == 0) {
                    read_point.setVisibility(View.VISIBLE);
                } else {
                    read_point.setVisibility(View.GONE);
                }
                if (myAlarmBean.isSelectState()) {
                    select_state_image.setImageResource(R.mipmap.alarm_checked);
                } else {
                    select_state_image.setImageResource(R.mipmap.alarm_unchecked);
                }
                // visibilityState puts the row in selection mode, which shows the checkbox and
                // also blocks the long-press delete toggle below.
                if (myAlarmBean.isVisibilityState()) {
                    select_state_image.setVisibility(View.VISIBLE);
                } else {
                    select_state_image.setVisibility(View.GONE);
                }

                String alarmTYpeName = AlramTypeUtils.getAlarmTYpeName(ezAlarmInfo.getAlarmType());
                // Unknown alarm types give a null name, which keeps the layout's default text.
                if (alarmTYpeName != null) {
                    alarm_type.setText(alarmTYpeName);
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap first dismisses an open delete button; only when that button is
                        // hidden does the tap reach onAlarmItemClick.
                        if (delete_text.getVisibility() == View.VISIBLE) {
                            delete_text.setVisibility(View.GONE);
                        } else {
                            alarmAdapterListener.onAlarmItemClick(position);
                        }

                    }
                });
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if (!myAlarmBean.isVisibilityState()) {
                            if (delete_text.getVisibility() == View.VISIBLE) {
                                delete_text.setVisibility(View.GONE);
                            } else {
                                delete_text.setVisibility(View.VISIBLE);
                            }
                        }

                        // Returning false leaves the long press unconsumed.
                        return false;
                    }
                });
                delete_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Deletion is left to the listener, which receives the position; the
                        // adapter does not change its own list here.
                        alarmAdapterListener.onDeleteTextOnclick(position);
                    }
                });

            }
        }


        return view;
    }

    private void setCover(ImageView coverImageView, EZAlarmInfo ezAlarmInfo) {
        // A null deviceType takes the same URL-based path as device types that do not contain C6C.
        if (deviceType != null) {
            if (deviceType.contains("C6C")) {
                if (deeviceSerial != null) {
                    try {
                        Log.e("AlarmAdapter", "信息中的图片" + ezAlarmInfo.getAlarmPicUrl());
                        // Example: serial X gives <external storage>/DCIM/Screenshots/X.jpg. A
                        // missing file or any exception while building or loading it shows
                        // playback_cover2 instead.
                        String file_name_str = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Screenshots/" + deeviceSerial + ".jpg";
                        File file = new File(file_name_str);
                        if (file.exists()) {
                            Glide.with(context).load(Uri.fromFile(file)).into(coverImageView);
                        } else {
                            coverImageView.setImageResource(R.drawable.playback_cover2);
                        }
                    } catch (Exception e) {
                        coverImageView.setImageResource(R.drawable.playback_cover2);
                    }
                } else {
                    coverImageView.setImageResource(R.drawable.playback_cover2);
                }
            } else {
                Log.e("AlarmAdapter", "信息中的图片" + ezAlarmInfo.getAlarmPicUrl());
                // The URL is loaded at once, so unencrypted pictures and encrypted ones with no
                // stored verify code keep whatever Glide shows.
                Glide.with(context).load(ezAlarmInfo.getAlarmPicUrl()).into(coverImageView);
                boolean encrypt = isEncrypt(ezAlarmInfo.getAlarmPicUrl());
                if (encrypt) {
                    // unique() returns null when no row matches the serial. With limit(1) it keeps
                    // the first row when several do, as the detail screen does.
                    CameraVerifyCodeDatabase cameraVerifyCodeDatabase = MyApplication.getInstances().getDaoSession().getCameraVerifyCodeDatabaseDao().queryBuilder().where(CameraVerifyCodeDatabaseDao.Properties.EZAlarmInfoDeviceSerial.eq(ezAlarmInfo.getDeviceSerial())).limit(1).unique();
                    if (cameraVerifyCodeDatabase != null) {
                        if (cameraVerifyCodeDatabase.getEZAlarmInfoVerifyCode() != null) {
                            // Clearing cancels the pending Glide load so a late Glide result
                            // cannot overwrite the bitmap that loadImage posts afterwards.
                            Glide.with(context).clear(coverImageView);
                            loadImage(ezAlarmInfo.getAlarmPicUrl(), cameraVerifyCodeDatabase.getEZAlarmInfoVerifyCode(), coverImageView);
                        }
                    }
                } else {
                    Glide.with(context).load(ezAlarmInfo.getAlarmPicUrl()).into(coverImageView);
                    Log.e("TAG", "设置图片未加密");
                }

            }
        } else {
            // Same flow as the non-C6C branch above, for rows whose device type is unknown.
            Log.e("AlarmAdapter", "信息中的图片" + ezAlarmInfo.getAlarmPicUrl());
            Glide.with(context).load(ezAlarmInfo.getAlarmPicUrl()).into(coverImageView);
            boolean encrypt = isEncrypt(ezAlarmInfo.getAlarmPicUrl());
            if (encrypt) {
                CameraVerifyCodeDatabase cameraVerifyCodeDatabase = MyApplication.getInstances().getDaoSession().getCameraVerifyCodeDatabaseDao().queryBuilder().where(CameraVerifyCodeDatabaseDao.Properties.EZAlarmInfoDeviceSerial.eq(ezAlarmInfo.getDeviceSerial())).limit(1).unique();
                if (cameraVerifyCodeDatabase != null) {
                    if (cameraVerifyCodeDatabase.getEZAlarmInfoVerifyCode() != null) {
                        Glide.with(context).clear(coverImageView);
                        loadImage(ezAlarmInfo.getAlarmPicUrl(), cameraVerifyCodeDatabase.getEZAlarmInfoVerifyCode(), coverImageView);
                    }
                }
            } else {
                Glide.with(context).load(ezAlarmInfo.getAlarmPicUrl()).into(coverImageView);
                Log.e("TAG", "设置图片未加密");
            }
        }


    }

    public static String getSDPath() {
        String sdcard_path = null;
        // Returns the external storage root only when its state is MEDIA_MOUNTED; otherwise it
        // returns null.
        String sd_default = Environment.MEDIA_MOUNTED;//判断sd卡是否存在
        if (sd_default.equals(Environment.getExternalStorageState())) {
            sdcard_path = Environment.getExternalStorageDirectory().toString();
        }
        return sdcard_path;
    }

    /**
     * 方法描述：drawableתBitmap
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // Needs a positive intrinsic size, because Bitmap.createBitmap rejects a width or height
        // of zero or less.
        int width = drawable.getIntrinsicWidth();   // 取 drawable 的长宽
        int height = drawable.getIntrinsicHeight();
        // Any transparency keeps ARGB_8888 at 4 bytes per pixel; fully opaque drawables use
        // RGB_565 at 2 bytes, halving memory, for example 100×100 gives 40000 versus 20000 bytes.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565;     // 取 drawable 的颜色格式
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);     // 建立对应 bitmap
        Canvas canvas = new Canvas(bitmap);     // 建立对应 bitmap 的画布
        // Bounds must match the bitmap before drawing, or the drawable paints at whatever size it
        // last had.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);      // 把 drawable 内容画到画布中
        return bitmap;
    }

    /**
     * 方法描述：bitmapתByte[]
     */
    public static byte[] bitmapToByteArray(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality value of 100 for it.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    public void loadImage(final String imageUrl, final String verifyCode, ImageView imageView) {
        // Resets the shared counter, so each new load starts a fresh retry budget, including while
        // other rows still have downloads in flight.
        loadimage_count = 0;
        // Network work runs on a pool thread because Android forbids network access on the main
        // thread.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                URL url;
                try {
                    url = new URL(imageUrl);
                    HttpURLConnection connection = null;
                    try {
                        connection = (HttpURLConnection) url.openConnection();
                        // The picture is fetched with POST, and connect and read each time out
                        // after 6 * 1000 = 6000 ms.
                        connection.setRequestMethod("POST");
                        connection.setConnectTimeout(6 * 1000);
                        connection.setReadTimeout(6 * 1000);

                        InputStream inputStream = connection.getInputStream();
                        // read returns whatever bytes arrived before an error, so data is never
                        // null here. An empty or cut-off body reaches decryptData as is.
                        byte[] data = new byte[0];
                        try {
                            data = read(inputStream);
                        } catch (Exception e) {
                            Log.e(TAG, "Exception:" + e.getMessage());
                            e.printStackTrace();
                        }
                        if (data != null) {
                            // The stored verify code is the key for EZOpenSDK's decryptData; a
                            // null result means the bytes could not be decrypted.
                            byte[] decryptData = EZOpenSDK.getInstance().decryptData(data, verifyCode);
                            if (decryptData != null) {
                                if (decryptData != null) {
                                    // decodeByteArray returns null for bytes that are not an
                                    // image, and setting a null bitmap then empties the view.
                                    Bitmap bitmap = BitmapFactory.decodeByteArray(decryptData, 0, decryptData.length);
                                    connection.disconnect();
                                    // The view is only updated through post, which runs the update
                                    // on its UI thread.
                                    imageView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            imageView.setImageBitmap(bitmap);
                                        }
                                    });
                                } else {
                                    if (loadimage_count < 5) {
                                        loadImage2(imageUrl, verifyCode, imageView);
                                    }
                                }
                            } else {
                                // A null decryption result triggers loadImage2 while the shared
                                // counter is below 5.
                                if (loadimage_count < 5) {
                                    loadImage2(imageUrl, verifyCode, imageView);
                                }
                            }
                        } else {
                            if (loadimage_count < 5) {
                                loadImage2(imageUrl, verifyCode, imageView);
                            }
                        }

                    } catch (IOException e) {
                        Log.e(TAG, "IOException" + e.getMessage());
                        e.printStackTrace();
                    } finally {
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    Log.e(TAG, "MalformedURLException" + e.getMessage());
                }
            }
        });
    }

    public void loadImage2(final String imageUrl, final String verifyCode, ImageView imageView) {

        // The counter is raised before scheduling. This method never schedules another attempt, so
        // each loadImage call leads to at most one retry. The limit of 5 only stops retries that
        // pile up across rows since the last reset.
        loadimage_count = loadimage_count + 1;
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                URL url;
                try {
                    url = new URL(imageUrl);
                    HttpURLConnection connection = null;
                    try {
                        connection = (HttpURLConnection) url.openConnection();
                        connection.setRequestMethod("POST");
                        connection.setConnectTimeout(6 * 1000);
                        connection.setReadTimeout(6 * 1000);

                        InputStream inputStream = connection.getInputStream();
                        byte[] data = new byte[0];
                        try {
                            data = read(inputStream);
                        } catch (Exception e) {
                            Log.e(TAG, "Exception:" + e.getMessage());
                            e.printStackTrace();
                        }
                        if (data != null) {
                            byte[] decryptData = EZOpenSDK.getInstance().decryptData(data, verifyCode);
                            if (decryptData != null) {
                                if (decryptData != null) {
                                    Bitmap bitmap = BitmapFactory.decodeByteArray(decryptData, 0, decryptData.length);
                                    connection.disconnect();
                                    imageView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            imageView.setImageBitmap(bitmap);
                                        }
                                    });
                                }
                            }
                        }

                    } catch (IOException e) {
                        Log.e(TAG, "IOException" + e.getMessage());
                        e.printStackTrace();
                    } finally {
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    Log.e(TAG, "MalformedURLException" + e.getMessage());
                }
            }
        });
    }

    /**
     * Reads in 1024-byte chunks until end of stream. For example, 2500 bytes arrive as 1024, 1024
     * and 452. The stream is closed afterwards. On an IOException the bytes read so far are
     * returned, so the result is never null.
     */
    public byte[] read(InputStream inStream) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        try {
            while ((len = inStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
        } catch (IOException e) {
            Log.e(TAG, "read=IOException" + e.getMessage());
            e.printStackTrace();
        }

        try {
            inStream.close();
        } catch (IOException e) {
            Log.e(TAG, "inStream.close()=IOException" + e.getMessage());
            e.printStackTrace();
        }
        return outputStream.toByteArray();
    }

    /**
     * Encrypted only when the URL's isEncrypted query value parses to exactly 1. For example,
     * ?isEncrypted=1 gives true. A missing value, 0 or non-numeric text gives false, and the parse
     * error is caught.
     */
    private static boolean isEncrypt(String picUrl) {
        int isEncrypted = 0;
        try {
            Uri parse = Uri.parse(picUrl);
            String isEncrypted_str = parse.getQueryParameter("isEncrypted");
            if (isEncrypted_str != null) {
                isEncrypted = Integer.parseInt(isEncrypted_str);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isEncrypted == 1) {
            return true;
        }
        return false;
    }
}
