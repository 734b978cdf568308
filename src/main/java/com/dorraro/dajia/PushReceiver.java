/*
 * Turns push broadcasts into system notifications. onReceive handles only action 10001. It decodes
 * the payload bytes as JSON and copies the fields into an OrderDetail used as a carrier. It then
 * calls showNotification, which picks a target intent by message type, and broadcastPushMessage,
 * which tells in-app listeners that an interaction message arrived. The requestQueue and
 * largeIconSize fields are set in onReceive and read by showNotification, so that order is
 * required. notificationId is static and shared across instances.
 */
package com.dorraro.dajia;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.dorraro.dajia.bean.Comment;
import com.dorraro.dajia.bean.Comment.CommentTarget;
import com.dorraro.dajia.bean.Message2.MessageType;
import com.dorraro.dajia.bean.OrderDetail;

import org.json.JSONException;
import org.json.JSONObject;

public class PushReceiver extends BroadcastReceiver {

    /**
     * Static, so ids keep increasing across receiver instances within the process. The id is also
     * the PendingIntent request code, so separate notifications get separate intents.
     */
    static int notificationId = 1;
    /**
     * A new queue is created for each push in onReceive; showNotification uses it only when there
     * is an image to fetch.
     */
    private com.android.volley.RequestQueue requestQueue;
    /**
     * The platform's large-icon width in pixels, used as both dimensions of the image resize
     * query.
     */
    int largeIconSize;

    @Override
    public void onReceive(Context context, Intent intent) {
        largeIconSize = context.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_width);
        Bundle bundle = intent.getExtras();
        // A missing "action" extra reads as 0 and falls to the default branch, which ignores the
        // broadcast.
        switch (bundle.getInt("action")) {
            case 10001:

                // 获取透传（payload）数据
                byte[] payload = bundle.getByteArray("payload");
                // Created before the payload null check, so even an empty push builds a queue.
                requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(context);
                if (payload != null) {
                    // Decoded with the platform default charset, which is UTF-8 on Android.
                    String data = new String(payload);
                    Log.d("GetuiSdk", data);
                    try {
                        JSONObject response = new JSONObject(data);
                        // Fields are stored in OrderDetail setters that don't match their JSON
                        // keys. id goes to status, msg_type to type, content to region, title to
                        // code, url to city and image to remark. The per-type ids go to tag,
                        // imageUrl, subtitle, publisher, category or linkUrl. showNotification
                        // reads them back through the matching getters.
                        OrderDetail msg = new OrderDetail();
                        msg.setStatus(JsonUtils.getInt(response, "id"));
                        msg.setType(ResponseParser.toMessageType(JsonUtils.getInt(response, "msg_type")));
                        msg.setRegion(JsonUtils.getString(response, "content"));
                        msg.setCode(JsonUtils.getString(response, "title"));
                        msg.setCity(JsonUtils.getString(response, "url"));
                        // Only the ids the chosen target screen needs are read. Keys absent from
                        // the payload become empty strings through JsonUtils.getString.
                        switch (msg.getType()) {
                            case MSG_LIKE_FORUM:
                            case MSG_UP_POST_COMMENT:
                            case MSG_COMMENT_POST:
                                msg.setTag(JsonUtils.getString(response, "tid"));
                                break;
                            case MSG_LIKE_ARTICLE:
                                msg.setImageUrl(JsonUtils.getString(response, "article_id"));
                                break;
                            case MSG_COMMENT_ARTICLE:
                                msg.setSubtitle(JsonUtils.getString(response, "comment_id"));
                                break;
                            case MSG_REPLY_BRAND_COMMENT:
                            case MSG_REPLY_PRODUCT_COMMENT:
                            case MSG_REPLY_ARTICLE_COMMENT:
                            case MSG_REPLY_BRAND_COMMENT_REPLY:
                            case MSG_REPLY_PRODUCT_COMMENT_REPLY:
                                msg.setSubtitle(JsonUtils.getString(response, "comment_id"));
                                msg.setPublisher(JsonUtils.getString(response, "parent_id"));
                                break;
                            case MSG_REPLY_POST_COMMENT:
                                msg.setTag(JsonUtils.getString(response, "tid"));
                                msg.setCategory(JsonUtils.getString(response, "pid"));
                                break;
                            case MSG_UP_SHAIBEI:
                            case MSG_REPLY_SHAIBEI:
                            case MSG_LIKE_SHAIBEI:
                                msg.setLinkUrl(JsonUtils.getString(response, "shaibei_id"));
                                break;
                            default:
                                break;
                        }

                        msg.setRemark(JsonUtils.getString(response, "image"));

                        // A payload that isn't valid JSON reaches neither this call nor the
                        // broadcast; the exception is ignored.
                        showNotification(context, msg);
                        broadcastPushMessage(msg.getType(), context);
                    } catch (JSONException e) {
                    }

                }

                break;

            default:
                break;
        }
    }

    private void showNotification(final Context context, OrderDetail msg) {

        String title = msg.getCode();
        String contentText = msg.getRegion();

        final NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.push).setContentTitle(title).setContentText(contentText);
        // This is the starting intent for the comment-related types. Most other branches replace
        // it.
        Intent resultIntent = new Intent("com.dorraro.dajia.action.single_rating_detail");
        Comment comment = new Comment();
        // Empty strings for types that did not read comment_id or parent_id.
        comment.setId(msg.getSubtitle());
        comment.setParentId(msg.getPublisher());

        switch (msg.getType()) {
            case MSG_UP_SHAIBEI:
                resultIntent = new Intent("com.dorraro.dajia.action.share_detail");
                resultIntent.putExtra("EXTRA_SHARE_ID", msg.getLinkUrl());
                resultIntent.putExtra("EXTRA_MSG_LOG_ID", msg.getStatus());
                // EXTRA_PUSH_TYPE follows one pattern across branches: 3 for the "up" types, 2 for
                // likes, 1 for comments and replies, and 4 for the default branch.
                resultIntent.putExtra("EXTRA_PUSH_TYPE", 3);
                break;
            case MSG_REPLY_SHAIBEI:
                resultIntent = new Intent("com.dorraro.dajia.action.share_detail");
                resultIntent.putExtra("EXTRA_SHARE_ID", msg.getLinkUrl());
                resultIntent.putExtra("EXTRA_MSG_LOG_ID", msg.getStatus());
                resultIntent.putExtra("EXTRA_PUSH_TYPE", 1);
                break;
            case MSG_LIKE_SHAIBEI:
                resultIntent = new Intent("com.dorraro.dajia.action.share_detail");
                resultIntent.putExtra("EXTRA_SHARE_ID", msg.getLinkUrl());
                resultIntent.putExtra("EXTRA_MSG_LOG_ID", msg.getStatus());
                resultIntent.putExtra("EXTRA_PUSH_TYPE", 2);
                break;
            case MSG_UP_POST_COMMENT:
                resultIntent = new Intent("com.dorraro.dajia.action.forum_detail");
                resultIntent.putExtra("EXTRA_FORUM_ID", msg.getTag());
                resultIntent.putExtra("EXTRA_PUSH_TYPE", 3);
                break;
            case MSG_REPLY_POST_COMMENT:
                resultIntent = new Intent("com.dorraro.dajia.action.forum_detail");
                resultIntent.putExtra("EXTRA_FORUM_ID", msg.getTag());
                resultIntent.putExtra("EXTRA_PUSH_TYPE", 1);
                break;
            case MSG_LIKE_FORUM:
                resultIntent = new Intent("com.dorraro.dajia.action.forum_detail");
                resultIntent.putExtra("EXTRA_FORUM_ID", msg.getTag());
                resultIntent.putExtra("EXTRA_PUSH_TYPE", 2);
                break;
            case MSG_COMMENT_POST:
                resultIntent = new Intent("com.dorraro.dajia.action.forum_detail");
                resultIntent.putExtra("EXTRA_FORUM_ID", msg.getTag());
                resultIntent.putExtra("EXTRA_PUSH_TYPE", 1);
                break;
            case MSG_LIKE_ARTICLE:
                resultIntent = new Intent("com.dorraro.dajia.action.pic_text_detail");
                resultIntent.putExtra("EXTRA_ARTICLE_ID", msg.getImageUrl());
                resultIntent.putExtra("EXTRA_MSG_LOG_ID", msg.getStatus());
                resultIntent.putExtra("EXTRA_PUSH_TYPE", 2);
                break;
            case MSG_COMMENT_ARTICLE:
            case MSG_REPLY_ARTICLE_COMMENT:
                comment.setTarget(CommentTarget.ARTICLE);
                resultIntent.putExtra("EXTRA_PUSH_TYPE", 1);
                // All three comment branches send the same extras; only the Comment target
                // differs.
                resultIntent.putExtra("EXTRA_RATING_DETAIL", comment);
                resultIntent.putExtra("EXTRA_NEED_FECH_COMMENT", true);
                resultIntent.putExtra("EXTRA_MSG_LOG_ID", msg.getStatus());
                break;
            case MSG_REPLY_BRAND_COMMENT:
            case MSG_REPLY_BRAND_COMMENT_REPLY:
                comment.setTarget(CommentTarget.BRAND);
                resultIntent.putExtra("EXTRA_PUSH_TYPE", 1);
                resultIntent.putExtra("EXTRA_RATING_DETAIL", comment);
                resultIntent.putExtra("EXTRA_NEED_FECH_COMMENT", true);
                resultIntent.putExtra("EXTRA_MSG_LOG_ID", msg.getStatus());
                break;
            case MSG_REPLY_PRODUCT_COMMENT:
            case MSG_REPLY_PRODUCT_COMMENT_REPLY:
                comment.setTarget(CommentTarget.PRODUCT);
                resultIntent.putExtra("EXTRA_PUSH_TYPE", 1);
                resultIntent.putExtra("EXTRA_RATING_DETAIL", comment);
                resultIntent.putExtra("EXTRA_NEED_FECH_COMMENT", true);
                resultIntent.putExtra("EXTRA_MSG_LOG_ID", msg.getStatus());
                break;

            // In Java a default label can appear before other cases. Its break stops it from
            // falling into the content cases below, which are still matched by their own labels.
            default:
                // With a url, a VIEW intent opens it. Otherwise the message list opens with a
                // fixed title and type 4096.
                if (!TextUtils.isEmpty(msg.getCity())) {
                    Uri url = Uri.parse(msg.getCity());
                    resultIntent = new Intent(Intent.ACTION_VIEW, url);
                    resultIntent.putExtra("EXTRA_MSG_TITLE", msg.getCode());
                    resultIntent.putExtra("EXTRA_NOTI", true);
                } else {
                    resultIntent = new Intent("com.dorraro.dajia.action.message_reply_list");
                    resultIntent.putExtra("EXTRA_MSG_TITLE", context.getResources().getString(R.string.sys_message));
                    resultIntent.putExtra("EXTRA_MSG_TYPE", 4096);
                }
                resultIntent.putExtra("EXTRA_MSG_LOG_ID", msg.getStatus());
                resultIntent.putExtra("EXTRA_PUSH_TYPE", 4);
                break;
            case MSG_COMTENT_PRODUCT:
            case MSG_CONTENT_ARTICLE:
            case MSG_CONTENT_APP:
            case MSG_CONTENT_FLOW:
            case MSG_CONTENT_BRAND:
            case MSG_CONTENT_FORUM:
            case MSG_CONTENT_H5:
            case MSG_CONTENT_FORUM_DETAIL:
            case MSG_CONTENT_EVALUATING_CAT:
            case MSG_CONTENT_CHOOSE_RRO_CAT:
                // With no url, the intent stays the rating-detail action set above, with no
                // extras.
                if (!TextUtils.isEmpty(msg.getCity())) {
                    Uri url = Uri.parse(msg.getCity());
                    resultIntent = new Intent(Intent.ACTION_VIEW, url);
                    resultIntent.putExtra("EXTRA_MSG_TITLE", msg.getCode());
                    resultIntent.putExtra("EXTRA_NOTI", true);
                }
                break;

        }
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent that has the same
        // request code and intent.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, notificationId, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(resultPendingIntent);
        mBuilder.setAutoCancel(true);
        mBuilder.setPriority(Notification.PRIORITY_MAX);
        mBuilder.setDefaults(
                Notification.DEFAULT_SOUND |
                        Notification.DEFAULT_VIBRATE);
        if (!TextUtils.isEmpty(msg.getRemark())) {

            // The remark becomes the image address with a resize query added. For example, "a.png"
            // with largeIconSize 128 becomes "a.png?imageView2/2/w/128/h/128". The builder is
            // handed to the request and its error listener instead of being posted here.
            PushImageRequest imageRequest = new PushImageRequest(this,
                    0, msg.getRemark() + String.format("?imageView2/2/w/%d/h/%d", largeIconSize, largeIconSize),
                    new PushNotifyErrorListener(this, context, mBuilder), context, mBuilder);
            requestQueue.add(imageRequest);
            // The queue was just created, so it must be started before the request runs.
            requestQueue.start();


        } else {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Posts under the current id, then advances the id for the next notification.
            manager.notify(notificationId++, mBuilder.build());
        }

    }

    private void broadcastPushMessage(MessageType type, Context context) {
        // The ten excluded content types are exactly those listed together in showNotification.
        // Every other type, including unknown ones, triggers the broadcast. The broadcast carries
        // no extras, so receivers learn only that a push arrived.
        if (type != MessageType.MSG_CONTENT_ARTICLE
                && type != MessageType.MSG_COMTENT_PRODUCT
                && type != MessageType.MSG_CONTENT_BRAND
                && type != MessageType.MSG_CONTENT_APP
                && type != MessageType.MSG_CONTENT_EVALUATING_CAT
                && type != MessageType.MSG_CONTENT_CHOOSE_RRO_CAT
                && type != MessageType.MSG_CONTENT_FLOW
                && type != MessageType.MSG_CONTENT_H5
                && type != MessageType.MSG_CONTENT_FORUM_DETAIL
                && type != MessageType.MSG_CONTENT_FORUM) {
            Intent intent = new Intent("com.dorraro.dajia.action.broadcast_push_msg");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

}
