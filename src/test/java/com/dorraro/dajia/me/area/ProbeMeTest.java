package com.dorraro.dajia.me.area;

import android.app.Activity;
import android.content.Intent;
import com.dorraro.dajia.AppTestSupport;
import org.junit.Test;

public class ProbeMeTest extends AppTestSupport {
    private void probe(Intent i) {
        try {
            Activity a = open(i);
            waitUntil(() -> false == true);
            System.out.println("PROBE OK " + i.getAction() + " " + a);
        } catch (Throwable t) {
            System.out.println("PROBE FAIL " + i.getAction() + " " + t);
            StackTraceElement[] st = t.getStackTrace();
            Throwable c = t; while (c.getCause() != null) c = c.getCause();
            System.out.println("   cause " + c);
            for (StackTraceElement e : c.getStackTrace()) if (e.getClassName().startsWith("com.dorraro")) System.out.println("     at " + e);
        }
    }

    @Test
    public void probe() throws Exception {
        System.out.println("LOGIN " + login("13800000002", "123456"));
        probe(new Intent("com.dorraro.dajia.action.main"));
        probe(new Intent("com.dorraro.dajia.action.user_center").putExtra("EXTRA_ATTENTION_USERID", "3"));
        probe(new Intent("com.dorraro.dajia.action.funs").putExtra("EXTRA_ATTENTION_USERID", "2"));
        probe(new Intent("com.dorraro.dajia.action.new_funs"));
        probe(new Intent("com.dorraro.dajia.action.attention").putExtra("EXTRA_ATTENTION_USERID", "2"));
        for (String s : new String[]{"messages", "message_reply_list", "system_msg_detail", "my_share", "my_comments", "my_ratings",
                "single_rating_detail", "my_forum", "collect", "favorites", "drafts", "decorate_flow", "settings", "feedback", "me_more", "lookup_biz"}) {
            probe(new Intent("com.dorraro.dajia.action." + s));
        }
    }
}
