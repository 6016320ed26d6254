/*
 * Uploads photos and card details to the server from a background service and reports progress
 * through system notifications. Callers start it through the static helpers, which pack the data
 * into an intent with an action, and onHandleIntent shows a sending notification and dispatches on
 * that action. A photo upload posts the image files as multipart data and joins the returned paths
 * into one comma-separated string. It then either hands that string to the caller's ResultReceiver
 * or, when a card came along, stores it in the card and starts a second service request that sends
 * the card. The card request ends with a success or error notification, stops the service and
 * clears the static mContext.
 */
package com.evdenex.manager.ui.shoudan.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.os.ResultReceiver;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.evdenex.manager.R;
import com.evdenex.manager.ui.MainActivity;
import com.evdenex.manager.ui.shoudan.bean.CardInfoBean;
import com.evdenex.manager.ui.shoudan.bean.ImagePathBean;
import com.evdenex.manager.utils.Base64Util;
import com.evdenex.manager.utils.FKEYUtil;
import com.evdenex.manager.utils.Logger;
import com.evdenex.manager.utils.URLDataConstant;
import com.yuyh.library.imgsel.bean.ImageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 做出一些操作的IntentService,使用 OKGO 框架与okhttp进行文件的上传操作
 */
public class PostIntentService extends IntentService {
    /**
     * The action strings choose the handler in onHandleIntent, and each extra key must be the same
     * in the start helpers and in the reads there.
     */
    private static final String ACTION_POST_PHOTOS = "com.evdenex.sportvenue.ui.shoudan.service.action.post.photos";
    private static final String ACTION_POST_CARDS = "com.evdenex.sportvenue.ui.shoudan.service.action.post.card";
    private static final String EXTRA_PARAM_PHOTOS = "com.evdenex.sportvenue.ui.shoudan.service.extra.photos";
    private static final String EXTRA_PARAM_CARDS = "com.evdenex.sportvenue.ui.shoudan.service.extra.cards";
    private static final String EXTRA_PARAM_RECEIVER = "com.evdenex.sportvenue.ui.shoudan.service.extra.receiver";
    public static final String EXTRA_PARAM_RECEIVER_TYPE = "com.evdenex.sportvenue.ui.shoudan.service.extra.receiver.type";
    /**
     * Result code passed to ResultReceiver.send together with the joined path string when a photo
     * upload had no card.
     */
    public static final int EXTRA_PARAM_RECEIVER_TYPE_PHOTOS = 110;
    public static final int EXTRA_PARAM_RECEIVER_TYPE_CARDS = 111;
    private static final String EXTRA_PARAM_USERID = "com.evdenex.sportvenue.ui.shoudan.service.extra.userId";
    /**
     * Each value is used both as a notification id and as a PendingIntent request code, so
     * sending, success and error each keep their own slot: a new send replaces an earlier sending
     * notice, while a success or error notice is posted beside it rather than over it.
     */
    private static final int SEND_STATUS_SUCCESS = 1;
    private static final int SEND_STATUS_ERROR = 2;
    private static final int SEND_STATUS_SEND = 3;
    /**
     * Assigned each time a notification is shown, and mHandler uses it.
     */
    private NotificationManager mNotificationManager;

    public PostIntentService() {
        super("PostIntentService");
    }

    /**
     * The photo start helpers set it, and it is cleared after a card response.
     */
    public static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Puts the photos in as a plain String extra with no user id or receiver, and records the
     * caller in mContext.
     */
    public static void startActionPhotos(Context context, String photos, String userId) {
        Intent intent = new Intent(context, PostIntentService.class);
        intent.setAction(ACTION_POST_PHOTOS);
        intent.putExtra(EXTRA_PARAM_PHOTOS, photos);
        mContext = context;
        context.startService(intent);
    }

    /**
     * Carries only the card, whose photos field holds the paths; the photo flow uses it to chain
     * the card upload, and it does not set mContext.
     */
    public static void startActionPostCard(Context context, CardInfoBean cardInfoBean) {
        Intent intent = new Intent(context, PostIntentService.class);
        intent.setAction(ACTION_POST_CARDS);
        intent.putExtra(EXTRA_PARAM_CARDS, cardInfoBean);
        context.startService(intent);
    }

    /**
     * Photo upload without a card: onHandleIntent then reads a null card, so the uploaded paths go
     * back through receiver, which must be non-null on that path.
     */
    public static void startActionPostPhotos(Context context, ArrayList<ImageInfo> photos, String userId, ResultReceiver receiver) {
        mContext = context;
        Intent intent = new Intent(context, PostIntentService.class);
        intent.setAction(ACTION_POST_PHOTOS);
        intent.putExtra(EXTRA_PARAM_PHOTOS, photos);
        intent.putExtra(EXTRA_PARAM_RECEIVER, receiver);
        intent.putExtra(EXTRA_PARAM_USERID, userId);
        context.startService(intent);
    }

    /**
     * Photo upload followed by a card upload: with the card present the receiver extra is absent
     * and never used, and the joined paths are written into the card before it is sent.
     */
    public static void startActionPostPhotos(Context context, CardInfoBean mCardInfo, ArrayList<ImageInfo> photos, String userId) {
        mContext = context;
        Intent intent = new Intent(context, PostIntentService.class);
        intent.setAction(ACTION_POST_PHOTOS);
        intent.putExtra(EXTRA_PARAM_PHOTOS, photos);
        intent.putExtra(EXTRA_PARAM_CARDS, mCardInfo);
        intent.putExtra(EXTRA_PARAM_USERID, userId);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // onHandleIntent runs on the IntentService worker thread, but the requests below are
        // asynchronous, so this method returns before any response arrives and the callbacks
        // finish the work.
        if (intent != null) {
            final String action = intent.getAction();
            // The sending notice goes up before dispatch for every intent, including the card
            // intent chained after a photo upload, which reposts it under the same id.
            showSendNotify();
            if (ACTION_POST_CARDS.equals(action)) {
                final CardInfoBean cardInfo = intent.getParcelableExtra(EXTRA_PARAM_CARDS);
                handleActionCards(cardInfo);
            } else if (ACTION_POST_PHOTOS.equals(action)) {
                // All these extras are read whatever helper started the intent, so absent ones
                // come back null; whether the card is null decides the branch taken in the photo
                // callback.
                final List<ImageInfo> photos = intent.getParcelableArrayListExtra(EXTRA_PARAM_PHOTOS);
                final String userId = intent.getStringExtra(EXTRA_PARAM_USERID);
                final CardInfoBean cardInfoBean = intent.getParcelableExtra(EXTRA_PARAM_CARDS);
                final ResultReceiver receiver = intent.getParcelableExtra(EXTRA_PARAM_RECEIVER);
                handleActionPhotos(photos, userId, cardInfoBean, receiver);
            }
        }
    }

    /**
     * 上传卡片信息
     *
     * @param cardInfo
     */
    private void handleActionCards(CardInfoBean cardInfo) {

        GetRequest request = OkGo.get(URLDataConstant.VENUE_POST_VENUE_CARDS).tag(this)
                .cacheKey("cacheKey")            //设置当前请求的缓存key,建议每个不同功能的请求设置一个
                .cacheMode(CacheMode.DEFAULT);
        // A GET whose query carries the card fields: product name and description are passed
        // through Base64Util.encode_encode, and FKEY is obtained from the venue id.
        request.params("venueId", cardInfo.getVenueId())
                .params("productName", Base64Util.encode_encode(cardInfo.getProductName()))
                .params("price", cardInfo.getPrice())
                .params("photos", cardInfo.getPhotos())
                .params("description", Base64Util.encode_encode(cardInfo.getDescription()))
                .params("sportId", cardInfo.getSportId())
                .params("FKEY", FKEYUtil.obtainFKEY(cardInfo.getVenueId()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Logger.d("employeer", s.toString());
                        try {
                            // The body must be a JSON object with an integer code: 0 counts as
                            // success and any other value as failure. A body that fails to parse
                            // shows no result notification, but the finally block still runs.
                            JSONObject jsonObject = new JSONObject(s);
                            int code = jsonObject.getInt("code");
                            if (code == 0) {
                                showSuccessNotify();
                            }else{
                                showErrorNotify();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // Whatever the outcome, the service is stopped and the static context
                            // is released.
                            stopSelf();
                            mContext = null;
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Network or HTTP failure shows the error notice and then, like the
                        // success path, stops the service and clears mContext.
                        showErrorNotify();
                        stopSelf();
                        mContext = null;
                    }
                });
    }

    /**
     * 上传多张图片
     *
     * @param photos
     * @param userId
     */
    private void handleActionPhotos(List<ImageInfo> photos, String userId, final CardInfoBean cardInfoBean, final ResultReceiver receiver) {
        // photos must be non-null; one File is made from each ImageInfo path, in list order.
        List<File> filesList = new ArrayList<File>();
        for (int i = 0; i < photos.size(); i++) {
            File file = new File(photos.get(i).path);
            filesList.add(file);
        }
        PostRequest request = OkGo.post(URLDataConstant.VENUE_POST_PHOTOS).tag(this)
                .cacheKey("cacheKey")            //设置当前请求的缓存key,建议每个不同功能的请求设置一个
                .cacheMode(CacheMode.DEFAULT);
        // Multipart POST: every file goes under the same form name "file", next to userId and an
        // FKEY obtained from userId.
        request.params("userId", userId)
                .addFileParams("file", filesList)
                .params("FKEY", FKEYUtil.obtainFKEY(userId))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Logger.d("employeer", s.toString());
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int code = jsonObject.getInt("code");
                            // The card upload is started only on code 0. Any other code ends with
                            // neither a notification nor a card request. With no card, the paths
                            // go back to the receiver instead.
                            if (code == 0) {
                                // The same body is parsed again with Gson into ImagePathBean to
                                // read the list of returned paths.
                                ImagePathBean imagePathBean = new Gson().fromJson(s, ImagePathBean.class);
                                Bundle bundle = new Bundle();
                                StringBuilder stringBuilder = new StringBuilder();
                                // Each path is followed by a comma, so paths a.jpg and b.jpg give
                                // "a.jpg,b.jpg," with a trailing comma, and an empty list gives an
                                // empty string.
                                for (int i = 0; i < imagePathBean.getData().size(); i++) {
                                    stringBuilder.append(imagePathBean.getData().get(i).getPath() + ",");
                                }
                                if (cardInfoBean == null) {
                                    // This branch shows no success notice and does not stop the
                                    // service; the caller gets the string under EXTRA_PARAM_PHOTOS
                                    // with result code EXTRA_PARAM_RECEIVER_TYPE_PHOTOS.
                                    bundle.putString(EXTRA_PARAM_PHOTOS, stringBuilder.toString());
                                    receiver.send(EXTRA_PARAM_RECEIVER_TYPE_PHOTOS, bundle);
                                    return;
                                }
                                // The joined paths replace the card's photos field, which
                                // handleActionCards then sends as the photos parameter.
                                cardInfoBean.setPhotos(stringBuilder.toString());
                                // The application context outlives this upload, unlike the static
                                // mContext, which another upload's card response may clear.
                                startActionPostCard(getApplicationContext(), cardInfoBean);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A failed photo upload only shows the error notice: the receiver is not
                        // told and no card request follows.
                        showErrorNotify();
                    }
                });
    }

    /**
     * 显示发送中的Notify
     */
    private void showSendNotify() {
        // The notice opens MainActivity when tapped, and FLAG_ACTIVITY_SINGLE_TOP reuses an
        // instance already on top instead of stacking another.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        Intent rightIntent = new Intent(this, MainActivity.class);
        rightIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_UPDATE_CURRENT keeps a single PendingIntent per request code and refreshes its
        // intent, so repeated notices do not build up separate pending intents.
        PendingIntent rightPendIntent = PendingIntent.getActivity(this, SEND_STATUS_SEND,
                rightIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        String ticker = "您有一条新通知";
        builder.setContentIntent(rightPendIntent);
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(),
                R.mipmap.ic_launcher));
        builder.setSmallIcon(R.drawable.queue_icon_send);
        builder.setTicker(ticker);
        builder.setContentTitle("产品");
        builder.setContentText("正在上传");
        builder.setWhen(System.currentTimeMillis());
        builder.setAutoCancel(true);
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        // Max and progress of 0 with indeterminate set gives a moving bar with no percentage.
        builder.setProgress(0, 0, true);
        Notification notification = builder.build();
        // Kept in the field so mHandler can cancel notifications later.
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(SEND_STATUS_SEND, notification);
    }

    /**
     * 发送成功后显示成功的Notify
     */
    private void showSuccessNotify() {
        // Built like the sending notice but without a progress bar and under its own id and
        // request code, so it appears next to the sending notice.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        Intent rightIntent = new Intent(this, MainActivity.class);
        rightIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent rightPendIntent = PendingIntent.getActivity(this, SEND_STATUS_SUCCESS,
                rightIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        String ticker = "您有一条新通知";
        builder.setContentIntent(rightPendIntent);
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(),
                R.mipmap.ic_launcher));
        builder.setSmallIcon(R.drawable.queue_icon_success);
        builder.setTicker(ticker);
        builder.setContentTitle("微博");
        builder.setContentText("发送成功");
        builder.setWhen(System.currentTimeMillis());
        builder.setAutoCancel(true);
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        Notification notification = builder.build();
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(SEND_STATUS_SUCCESS, notification);
    }

    /**
     * 发送失败后显示失败的Notify
     */
    private void showErrorNotify() {
        // Same build as the success notice with the error icon and id; both request callbacks show
        // it on network failure, and the card callback also shows it on a nonzero code.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        Intent rightIntent = new Intent(this, MainActivity.class);
        rightIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent rightPendIntent = PendingIntent.getActivity(this, SEND_STATUS_ERROR,
                rightIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        String ticker = "您有一条新通知";
        builder.setContentIntent(rightPendIntent);
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(),
                R.mipmap.ic_launcher));
        builder.setSmallIcon(R.drawable.queue_icon_miss);
        builder.setTicker(ticker);
        builder.setContentTitle("产品");
        builder.setContentText("删除失败");
        builder.setWhen(System.currentTimeMillis());
        builder.setAutoCancel(true);
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        Notification notification = builder.build();
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(SEND_STATUS_ERROR, notification);
    }

    /**
     * On any message, removes every notification this app has shown and stops the service; it
     * relies on mNotificationManager having been set by one of the notify methods.
     */
    public Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            mNotificationManager.cancelAll();
            stopSelf();
        }
    };
}
