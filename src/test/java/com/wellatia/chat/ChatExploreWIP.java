package com.wellatia.chat;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatia.AppHarness;
import com.wellatia.R;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.UserInfo;
import com.wellatia.login.LoginSuccessHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChatExploreWIP {
    @Before
    public void loggedOut() {
        UserSession.clearSession();
    }

    static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    static void click(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        while (v != null && !v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    @Test
    public void chatAboutItem() {
        UserInfo seller = AppHarness.register("13810000001", "secret1", "卖家乙");
        AppHarness.addItemWithPicture(seller.getSessionId(), "旧台灯", 35, "能用");
        UserInfo buyer = AppHarness.register("13810000002", "secret2", "买家乙");
        new LoginSuccessHandler(RuntimeEnvironment.getApplication()).completeLogin(buyer);
        Activity main = AppHarness.start();
        AppHarness.waitUntil(() -> AppHarness.texts(main).contains("旧台灯"));
        click(main, "旧台灯");
        String SERVERITEM = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity().getStringExtra("xjy_item_id");
        com.wellatia.data.mode.ItemDetailRequest r = new com.wellatia.data.mode.ItemDetailRequest();
        r.setItemId(SERVERITEM);
        r.setSessionId(buyer.getSessionId());
        com.wellatia.data.mode.ItemDetail d = ((com.wellatia.data.mode.ItemDetailResponse) r.loadData()).getItem();
        android.content.Intent in = new android.content.Intent(main, ChatActivity.class);
        in.putExtra("xjy_item_brief", com.wellatia.data.mode.ItemBrief.getItemBrief(d));
        main.startActivity(in);
        Activity detail = main;
        Activity chat = AppHarness.next(detail);
        System.out.println("CHAT " + chat.getClass());
        try { AppHarness.waitUntil(() -> false); } catch (AssertionError e) {}
        System.out.println("TEXTS " + AppHarness.texts(chat) + " toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
