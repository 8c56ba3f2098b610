/*
 * Main screen that hosts three fragments in a CustomViewPager switched by three tab views, and at
 * startup fires two background lookups, the install referrer connection and the advertising id
 * task. Both results end in sendEvent, which packs a name and value into a JSON row and posts it
 * through NetworkClient, logging request and reply to stdout.
 */
package com.jallatec.bayi.easy;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerClientImpl;
import com.google.gson.Gson;
import com.jallatec.bayi.easy.fragment.BerandaFragment;
import com.jallatec.bayi.easy.fragment.BeritaFragment;
import com.jallatec.bayi.easy.fragment.FavoritkuFragment;
import com.jallatec.bayi.easy.view.CustomViewPager;

import app.common.text.helper.StringUtils;
import app.main.AdvertisingIdLoadTask;
import app.main.InstallReferrerListener;
import app.util.network.NetworkClient;

import java.util.Date;
import java.util.List;

/**
 * Launcher: the three tabs in a pager, plus the install referrer and the advertising id, both
 * handed to the backend as usage events.
 */
public class MainActivity extends FragmentActivity {
    public CustomViewPager viewPager;
    /**
     * Created once with the activity; the pager adapter always returns these instances.
     */
    public Fragment[] fragments = {new BerandaFragment(), new BeritaFragment(), new FavoritkuFragment()};
    public InstallReferrerClient referrerClient;

    /**
     * AdvertisingIdLoadTask posts the advertising id here as msg.obj.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        // The handler was created on the main thread without a looper argument, so this runs
        // there; msg.what is not checked.
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // A null obj is sent as the text "null".
            sendEvent(MainActivity.this, "gaid", String.valueOf(msg.obj));
            // false lets Handler also run its own handleMessage after this.
            return false;
        }
    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        viewPager = findViewById(R.id.view_pager);
        // This behaviour calls setUserVisibleHint, which the fragments use to reload.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });
        // Keeps every page's view: the fragments' initView runs once per fragment.
        viewPager.setOffscreenPageLimit(fragments.length - 1);
        // Tab order matches fragments, so tab i shows page i.
        int[] tabs = {R.id.tab_beranda, R.id.tab_berita, R.id.tab_favoritku};
        for (int i = 0; i < tabs.length; i++) {
            final int page = i;
            findViewById(tabs[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(page);
                }
            });
        }

        referrerClient = new InstallReferrerClientImpl(this);
        // startConnection returns at once; results arrive on the listener, which is also given the
        // client.
        referrerClient.startConnection(new InstallReferrerListener(this, referrerClient));
        new Thread(new AdvertisingIdLoadTask(this)).start();
    }

    /**
     * Entry point for the referrer value, sent as a "referrer" event.
     */
    public static void forwardReferrer(MainActivity activity, String referrer) {
        sendEvent(activity, "referrer", referrer);
    }

    /**
     * Same row as the other screens: [name, JSON of [value], epoch millis, "0"].
     */
    public static void sendEvent(MainActivity activity, String name, String value) {
        Gson gson = new Gson();
        // Example: sendEvent(a, "gaid", "x") posts [["gaid","[\"x\"]","<millis>","0"]], so the
        // value is JSON-encoded twice.
        List<String> row = StringUtils.newList(name);
        row.add(gson.toJson(StringUtils.newList(value)));
        row.add(new Date().getTime() + "");
        row.add("0");
        String json = gson.toJson(StringUtils.newList(row));
        // logRequest prints the body and returns the shared NetworkClient, which the chained call
        // uses.
        StringUtils.logRequest("data-----" + name + "------->", json, System.out)
                .postJson(activity, "https://www.lender.example/api/ev", json, new NetworkClient.ResultCallback() {
                    @Override
                    public void onResult(String result) {
                        // result is null when the post failed.
                        StringUtils.logResult("result-------" + name + "-->", result, System.out);
                    }
                });
    }
}
