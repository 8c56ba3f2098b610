package app.main;

import android.os.Message;

import com.jallatec.bayi.easy.MainActivity;

import d.c.a.d.c.n.u.b_2;

public class ReferrerLoadTask implements Runnable {
    private final MainActivity activity;

    public ReferrerLoadTask(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * The referrer reaches the activity's handler as msg.obj with what 0. Any exception is printed
     * and no message is sent.
     */
    @Override
    public void run() {
        try {
            String referrer = b_2.a(activity).a;
            Message msg = new Message();
            msg.obj = referrer;
            activity.handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
