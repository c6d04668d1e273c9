/*
 * Tests MsgTabSwitchListener, which is built directly on the message centre's MsgExpListFragment,
 * by calling onPosition with 0, 1 and 2. The test checks that each position binds Weibo, then QQ,
 * then opens InputMobileBindActivity, in that order. Tokens are read from UserSession after each
 * step. The standin.account property is cleared after the test.
 */
package com.wellatia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.wellatia.AppHarness;
import com.wellatia.R;
import com.wellatia.activity.MsgCenterActivity;
import com.wellatia.data.UserSession;
import com.wellatia.data.mode.UserInfo;
import com.wellatia.login.InputMobileBindActivity;
import com.wellatia.login.LoginSuccessHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The message centre's bind buttons: positions 0, 1, 2 bind Weibo, QQ and the phone number. */
@RunWith(RobolectricTestRunner.class)
public class MsgBindButtonsTest {

	@After
	public void defaultAccount() {
		System.clearProperty("standin.account");
	}

	@Test
	public void bindPositionsBindWeiboThenQqThenOpenPhoneBinding() {
		// Weibo and QQ sign in with an account no other test binds.
		System.setProperty("standin.account", "36900001");
		UserSession.clearSession();
		UserInfo me = AppHarness.register("13690000001", "secret1", "绑定的");
		new LoginSuccessHandler(RuntimeEnvironment.getApplication()).completeLogin(me);
		// setup drives the activity through create, start and resume, so the fragment is attached
		// and can be found in fl_container.
		ActivityController<MsgCenterActivity> center = Robolectric.buildActivity(MsgCenterActivity.class).setup();
		MsgExpListFragment fragment = (MsgExpListFragment) center.get().getSupportFragmentManager()
				.findFragmentById(R.id.fl_container);
		MsgTabSwitchListener buttons = new MsgTabSwitchListener(fragment);
		assertNull(UserSession.getSinaToken());

		buttons.onPosition(0);
		AppHarness.waitUntil(() -> UserSession.getSinaToken() != null);
		// Binding Weibo must not also produce a QQ token.
		assertFalse(UserSession.hasQqToken());

		buttons.onPosition(1);
		AppHarness.waitUntil(() -> UserSession.hasQqToken());
		// The QQ binding completes without starting any activity; only position 2 starts one.
		assertNull(shadowOf(center.get()).getNextStartedActivity());

		buttons.onPosition(2);
		assertEquals(InputMobileBindActivity.class.getName(),
				shadowOf(center.get()).getNextStartedActivity().getComponent().getClassName());
		// Tearing the controller down ends the activity's lifecycle so it cannot affect later
		// tests.
		center.pause().stop().destroy();
	}
}
