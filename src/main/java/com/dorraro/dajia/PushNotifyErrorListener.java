/*
 * Volley error listener that still posts the push notification when a request fails, built from
 * the builder as it stands. It takes its id from the shared PushReceiver.notificationId counter,
 * which it then advances, in the same way as the success path in PushImageRequest.
 */
package com.dorraro.dajia;

import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PushNotifyErrorListener implements Response.ErrorListener
{

   final PushReceiver receiver;
   final Context context;
   final NotificationCompat.Builder builder;
    
   PushNotifyErrorListener(PushReceiver pushreceiver, Context context, NotificationCompat.Builder builder1)
   {
      receiver = pushreceiver;
      this.context = context;
      builder = builder1;
   }

   @Override
   public void onErrorResponse(VolleyError volleyerror)
   {
      NotificationManager notificationmanager = (NotificationManager)context.getSystemService("notification");
      notificationmanager.notify(PushReceiver.notificationId++, builder.build());
   }
}
