/*
 * Weibo composer that starts with an invitation text naming a friend, whose nickname comes from
 * the EXTRA_NICK intent extra. It also supplies the labels shown for the publish and invite
 * actions.
 */
package com.wellatia.userinfo;

import android.os.Bundle;

import com.wellatia.activity.SendWeiboTextActivity;

public class SendFriendWeiboInviteActivity extends SendWeiboTextActivity {
	public static final String EXTRA_NICK = "nick";
    public static final String INVITE_TEXT_FORMAT = "Hi, @%s , 无聊的时候玩【二货】，还能赚钱！好看的人都已经下载了~ http://short.example/135iHt";
    
    private final String sinaWeiboTitle = "新浪微博";
    private final String sendLabel = "发送";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    protected String getPublishLabel() {
    	return sendLabel;
    }

	@Override
	protected String getInviteLabel() {
		return sinaWeiboTitle;
	}

    @Override
    protected String getInitialContent() {
    	// If the extra is absent, nick is null and String.format writes "null" in place of the
    	// nickname.
    	String nick = getIntent().getStringExtra(EXTRA_NICK);
        return String.format(INVITE_TEXT_FORMAT, nick);
    }
}
