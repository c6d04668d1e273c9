package com.wellatia.community;

import android.app.Activity;

import com.wellatia.AppHarness;
import com.wellatia.data.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExploreWIP {
	@Before
	public void clean() {
		UserSession.clearSession();
		CommunitySteps.forgetLocation();
	}

	@Test
	public void nearby() {
		com.wellatia.data.mode.UserInfo u = CommunitySteps.user("邻居甲");
		CommunitySteps.login(u);
		CommunitySteps.post("1", "出售旧书", "九成新的书");
		Activity main = CommunitySteps.nearbyTab();
		for (int i = 0; i < 10; i++) {
			org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
			try { Thread.sleep(200); } catch (InterruptedException e) { }
		}
		System.out.println("TEXTS " + AppHarness.texts(main));
	}
}
