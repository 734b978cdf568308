/*
 * Volley request that downloads image bytes for a push notification and then posts that
 * notification. parseNetworkResponse passes the raw body through with its cache headers.
 * deliverResponse hands the bytes to showLargeIcon, which decodes and scales them, attaches the
 * result as the large icon and posts the builder's notification. Failures go to the error listener
 * given to the constructor.
 */
package com.dorraro.dajia;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ParseError;
import com.android.volley.toolbox.HttpHeaderParser;

class PushImageRequest extends Request<byte[]>
{

   final PushReceiver receiver;
   final Context context;
   final NotificationCompat.Builder builder;
    
   PushImageRequest(PushReceiver pushreceiver, int i, String s, Response.ErrorListener errorListener, Context context, NotificationCompat.Builder builder)
   {
      // Volley's Request takes i as the HTTP method and s as the URL.
      super(i, s, errorListener);
      receiver = pushreceiver;
      this.context = context;
      this.builder = builder;
   }

   @Override
   protected void deliverResponse(byte[] data)
   {
      showLargeIcon(data);
   }

   @Override
   protected Response<byte[]> parseNetworkResponse(NetworkResponse networkresponse)
   {
       Response<byte[]> response;
      try {
          response = Response.success(networkresponse.data, HttpHeaderParser.parseCacheHeaders(networkresponse));
      } catch (NullPointerException e) {
          response = Response.error(new ParseError(e));
      }
      return response;
   }

   protected void showLargeIcon(byte[] imageData)
   {
      NotificationManager notificationmanager = (NotificationManager)context.getSystemService("notification");
      // If the bytes are not a decodable image, decodeByteArray returns null and the notification
      // is posted without a large icon.
      Bitmap decoded = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
      if (decoded != null) {
         // Both sides use receiver.largeIconSize, so a non-square image is stretched into a
         // square.
         Bitmap bitmap = Bitmap.createScaledBitmap(decoded, receiver.largeIconSize, receiver.largeIconSize, false);
         builder.setLargeIcon(bitmap);
      }
      // The post-increment uses the current id and then advances the shared counter, so the next
      // notification gets a new id.
      notificationmanager.notify(PushReceiver.notificationId++, builder.build());
   }
   
}
