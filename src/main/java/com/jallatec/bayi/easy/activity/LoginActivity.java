/*
 * Runs a phone-number login screen. A text watcher marks the number valid when it starts with "8"
 * and has at least nine characters, and tints both buttons to match. Tapping the code button
 * starts a worker thread that posts one message a second to a main-thread handler; the handler
 * counts down from 120, puts four random digits in the code field, and resets at zero. Tapping
 * login checks the number and a four-character code, then posts the number; any non-null reply
 * opens a dialog whose confirm stores the login and closes the screen. The countdown and counting
 * fields are shared by the click handler, the thread and onDestroy.
 */
package com.jallatec.bayi.easy.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;
import com.jallatec.bayi.easy.R;
import com.jallatec.bayi.easy.base.BFApplication;
import com.jallatec.bayi.easy.base.BaseActivity;
import com.jallatec.bayi.easy.dialog.CodeDialog;
import app.util.network.NetworkClient;
import app.util.network.Prefs;

import app.core.platform.device.shared.support.util.AppUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LoginActivity extends BaseActivity {

    public TextView title;
    public EditText phone;
    public TextView getCode;
    public TextView code;
    public TextView login;
    
    /**
     * Seconds left in the countdown. 120 means idle, and the code button only starts a countdown
     * while it holds exactly 120.
     */
    public int countdown = 120;
    /**
     * Keeps the worker loop running. It is cleared when the countdown reaches zero and in
     * onDestroy.
     */
    public boolean counting = true;
    public Dialog dialog;


    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }
    public AppEventsLogger eventLogger;
    @Override
    public void initData() {
        eventLogger = AppEventsLogger.newLogger(LoginActivity.this);
        title.setText("login");
        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, "812345678" (nine characters, leading 8) is valid, while
                // "712345678" or "81234567" is not; only the prefix and length are checked.
                if (s.toString().startsWith("8") && s.toString().length() >= 9) {
                    phoneValid = true;
                    getCode.setBackgroundResource(R.drawable.rounded_rectangle_slected);
                    login.setBackgroundResource(R.drawable.rounded_rectangle_slected);
                } else {
                    phoneValid = false;
                    getCode.setBackgroundResource(R.drawable.rounded_rectangle_un_slected);
                    login.setBackgroundResource(R.drawable.rounded_rectangle_un_slected);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        trackEvent("login");
    }

    /**
     * Reached only from a non-null login reply. The new dialog replaces any earlier one held in
     * the field.
     */
    public final void showDialog() {
        dialog = new CodeDialog(LoginActivity.this, LayoutInflater.from(LoginActivity.this).inflate(R.layout.dialog_code_verification_layout, null, false), new CodeDialog.Callback() {
            @Override
            public void onConfirm() {
                // The login succeeded before this dialog was shown: keep it for the other screens.
                getSharedPreferences("bayieasy", Prefs.mode).edit().putBoolean("isLogin", true)
                        .putString("userPhone", phone.getEditableText().toString()).apply();
                finish();
            }
        });
        dialog.show();
    }

    /**
     * The handler is built with the activity, so messages from the worker thread are handled where
     * the views may be touched. Messages other than 1 are ignored.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                // Trace: the first tick goes from 120 to 119 and the second from 119 to 118, which
                // fills the code. At 0 the next tick restores 120 and clears counting.
                if (countdown > 0) {
                    countdown--;
                    // fills the code field two seconds into the countdown
                    if (countdown == 118){
                        code.setText(AppUtils.randomDigits(4));
                    }
                    if (null != getCode) {
                        getCode.setText(countdown + "s");
                        getCode.setBackgroundResource(R.drawable.rounded_rectangle_un_slected);
                    }
                } else {
                    // Putting back 120 re-enables the code button branch in onViewClicked.
                    countdown = 120;
                    counting = false;
                    if (null != getCode) {
                        getCode.setText("kirim kode verifikasi");
                        getCode.setBackgroundResource(R.drawable.rounded_rectangle_slected);
                    }
                }
            }
            return false;
        }
    });

    /**
     * The worker sleeps before each tick, so the first decrement lands one second after the tap.
     */
    public void startCountdown() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (counting) {
                    try {
                        Thread.sleep(1000);
                        handler.sendEmptyMessage(1);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the countdown thread after its current second.
        counting = false;
    }

    public boolean phoneValid = false;

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.getCode:
                // The button only acts while idle and with a valid number. The repeated "8" test
                // below mirrors the watcher's rule.
                if (countdown == 120 && phoneValid) {
                    if (!phone.getEditableText().toString().startsWith("8")) {
                        Toast.makeText(LoginActivity.this, "Format nomor telepon salah", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    counting = true;
                    startCountdown();
                }
                break;
            case R.id.login:
                if (phoneValid) {
                    if (!phone.getEditableText().toString().startsWith("8")) {
                        Toast.makeText(LoginActivity.this, "Format nomor telepon salah", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The emptiness test trims but the length test does not, so " 1234" passes the
                    // first and fails the second.
                    if (TextUtils.isEmpty(code.getText().toString().trim()) || code.getText().toString().toString().length() != 4) {
                        Toast.makeText(LoginActivity.this, "Format kode verifikasi salah", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The body is a one-element JSON array holding the fixed "664" and the raw
                    // phone text; the code field's value is not sent.
                    String formatString = "[[\"664\",\"" + phone.getEditableText().toString() + "\"]]";
                    NetworkClient.getInstance().postJson(LoginActivity.this, "https://www.loan-portal.example/api/passport", formatString, new NetworkClient.ResultCallback() {
                        @Override
                        public void onResult(String result) {
                            System.out.println("result------login--->"+result);
                            // Any non-null reply counts, whatever its content.
                            if (result!= null){
                                showDialog();
                            }
                        }
                    });
                }
                break;
            case R.id.back:
                finish();
                break;
            case R.id.btn_privacy:
                startActivity(new Intent(this, WebActivity.class).putExtra("title","Kebijakan Privasi"));
                break;
            default:
        }
    }

    /**
     * Logs the key to both analytics loggers, then posts one row of ["view", the key as a JSON
     * array string, current epoch millis, "0"]; "login" gives
     * [["view","[\"login\"]","<millis>","0"]]. The reply is only printed.
     */
    public void trackEvent(String key) {
        eventLogger.logEvent(key);
        BFApplication.firebaseAnalytics.logEvent(key,null);
        System.out.println("------------------event---------------------");
        Gson gson = new Gson();
        ArrayList<String> eventParams = new ArrayList<>();
        eventParams.add(key);
        List<String> jsonArray = new ArrayList<>();
        jsonArray.add("view");
        jsonArray.add(gson.toJson(eventParams));
        jsonArray.add(new Date().getTime() + "");
        jsonArray.add("0");
        List<List<String>> outArray = new ArrayList<>();
        outArray.add(jsonArray);
        String jsonString = gson.toJson(outArray);
        System.out.println("data-----event------->" + jsonString);
        NetworkClient.getInstance().postJson(this, "https://www.loan-portal.example/api/ev", jsonString, new NetworkClient.ResultCallback() {
            @Override
            public void onResult(String result) {
                System.out.println("result-------event-->" + result);
            }
        });
    }
}
