/*
 * Moves the logged-in user's session between the in-memory UserSession and the "user"
 * SharedPreferences file. saveUserProfile and the saveX(OpenIdCredentials) methods fill
 * UserSession from server data, the saveX(Context) methods copy UserSession out to preferences,
 * and restoreSession reads those preferences back into UserSession. Each key written by a save
 * method must match the key its restore helper reads, or the value is lost on restore. QQ, Sina
 * and Renren expiry times are kept as epoch milliseconds, one day before the date the server sent.
 */
package com.wellatia.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.wellatia.XJYApplication;
import com.wellatia.data.mode.OpenIdCredentials;
import com.wellatia.data.mode.UserInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * SharedPreferences 持久化访问工具类。
 * <p>
 * 将用户会话信息持久化到 SharedPreferences 中，以及从中恢复。
 * <p>
 * SharedPreferences 存储的内容包括：用户 sid、uid、头像、昵称，以及第三方登录账号的 token、uid（分别关联不同前缀）。
 * <p>
 * 用户完整账号信息恢复另外参见 {@link #restoreSession(android.content.Context)} 方法的描述。
 */
public class UserSessionStore {

    /**
     * 设置用户的大头像、小头像、昵称和 VIP 状态，并在应用上下文可用时持久化到 SharedPreferences。
     */
    public static void saveUserInfo(String bigAvatar, String smallAvatar, String nick, boolean isVip) {
        // UserSession is updated first, so the values hold in memory even when there is no
        // application context to persist them.
        UserSession.setBigAvatar(bigAvatar);
        UserSession.setNick(nick);
        UserSession.setVip(isVip);
        UserSession.setSmallAvatar(smallAvatar);

        // Only this method writes big_avatar and is_vip; saveUserSession does not, so both keys
        // keep whatever was last stored here.
        if (XJYApplication.appContext != null) {
            SharedPreferences prefs = XJYApplication.appContext.getSharedPreferences("user", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString("small_avatar", smallAvatar);
            edit.putString("nick", nick);
            edit.putString("big_avatar", bigAvatar);
            edit.putBoolean("is_vip", isVip);
            // commit writes synchronously on the calling thread; its success result is ignored.
            edit.commit();
        }
    }

    /**
     * 将 {@link UserInfo} 的信息保存进 {@link UserSession} 对象.
     */
    public static void saveUserProfile(UserInfo userInfo) {
        // Touches memory only; nothing reaches preferences until saveAllAccounts or a
        // saveX(Context) method runs.
        UserSession.setSessionId(userInfo.getSessionId());
        UserSession.setUserId(userInfo.getUserId());
        UserSession.setSmallAvatar(userInfo.getSmallAvatar());
        UserSession.setNick(userInfo.getNick());
        UserSession.setBindMobile(userInfo.getBindMobile());

        // Each credential helper ignores a null argument, so an account missing from userInfo
        // keeps its current UserSession values.
        saveQqAccount(userInfo.getQqAuth());
        saveWeixinAccount(userInfo.getWeixinAuth());
        saveSinaAccount(userInfo.getWeiboAuth());
        saveRenrenAccount(userInfo.getRenrenAuth());
        saveDymAccount(userInfo.getDymAuth());
    }

    /**
     * 保存用户的所有账号信息。
     */
    public static void saveAllAccounts(Context context) {
        // Each account block is written only when its UserSession token (or the bound mobile) is
        // non-null; a null value skips the write, so values stored earlier stay in preferences.
        saveUserSession(context);

        if (UserSession.getQqToken() != null) {
            saveQqAccount(context);
        }
        if (UserSession.getSinaToken() != null) {
            saveSinaAccount(context);
        }
        if (UserSession.getBindMobile() != null) {
            saveBindMobile(context);
        }
        if (UserSession.getRenrenToken() != null) {
            saveRenrenAccount(context);
        }
        if (UserSession.getDymToken() != null) {
            saveDymAccount(context);
        }
        if (UserSession.getWeixinToken() != null) {
            saveWeixinAccount(context);
        }
    }

    /**
     * 保存用户的 sid、uid、小头像和昵称
     */
    public static void saveUserSession(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        // restoreSession needs both sid and uid; if either is null when written here, a later
        // restore returns false and restores nothing.
        edit.putString("sid", UserSession.getSessionId());
        edit.putString("uid", UserSession.getUserId());
        edit.putString("small_avatar", UserSession.getSmallAvatar());
        edit.putString("nick", UserSession.getNick());
        edit.commit();
    }

    /**
     * 从 {@link UserSession} 中获取并保存新浪微博账号信息
     */
    public static void saveSinaAccount(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("sina_token", UserSession.getSinaToken());
        edit.putString("sina_uid", UserSession.getSinaUid());
        // Sina alone uses the unprefixed keys expires_in and expires_time, which
        // restoreSinaAccount reads back under the same names.
        edit.putString("expires_in", UserSession.getSinaExpiresIn());
        // The expiry time is the absolute millisecond value set by
        // saveSinaAccount(OpenIdCredentials), a day earlier than the server date.
        edit.putLong("expires_time", UserSession.getSinaExpiresTime());
        edit.commit();
    }

    /**
     * 从 {@link UserSession} 中获取并保存 QQ 账号信息。
     */
    public static void saveQqAccount(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("qq_token", UserSession.getQqToken());
        edit.putString("qq_openid", UserSession.getQqOpenId());
        // QQ keeps only the absolute expiry time, with no relative expires_in value.
        edit.putLong("qq_expires_time", UserSession.getQqExpiresTime());
        edit.commit();
    }

    /**
     * 保存人人网账号信息
     */
    public static void saveRenrenAccount(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("renren_token", UserSession.getRenrenToken());
        // Written as a long, so restoreRenrenAccount must read it with getLong or the read fails
        // on the type mismatch.
        edit.putLong("renren_expires_time", UserSession.getRenrenExpiresTime());
        edit.putString("renren_open_id", UserSession.getRenrenOpenId());
        edit.commit();
    }
    
    /**
     * 保存手机绑定的账号信息
     */
    public static void saveBindMobile(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("bind_mobile", UserSession.getBindMobile());
        edit.commit();
    }
    
    /**
     * 保存 dym 账号信息
     */
    public static void saveDymAccount(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("dym_token", UserSession.getDymToken());
        edit.putString("dym_uid", UserSession.getDymUid());
        edit.commit();
    }

    /**
     * 保存微信账号信息
     */
    public static void saveWeixinAccount(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("weixin_access_token", UserSession.getWeixinToken());
        edit.putString("weixin_uid", UserSession.getWeixinUid());
        edit.commit();
    }

    /**
     * 将 {@link com.wellatia.data.mode.OpenIdCredentials} 保存进 {@link UserSession}
     *
     * @param token 微信 token
     */
    public static void saveWeixinAccount(OpenIdCredentials token) {
        // A null credential object leaves the Weixin fields untouched; no expiry is kept for
        // Weixin.
        if (token != null) {
            UserSession.setWeixinToken(token.getAccessToken());
            UserSession.setWeixinUid(token.getOpenId());
        }
    }

    /**
     * 将 {@link com.wellatia.data.mode.OpenIdCredentials} 保存进 {@link UserSession}
     *
     * @param token dym token
     */
    public static void saveDymAccount(OpenIdCredentials token) {
        if (token != null) {
            UserSession.setDymToken(token.getAccessToken());
            UserSession.setDymUid(token.getOpenId());
        }
    }

    /**
     * 将 {@link com.wellatia.data.mode.OpenIdCredentials} 保存进 {@link UserSession}
     *
     * @param token 新浪微博 token
     */
    public static void saveSinaAccount(OpenIdCredentials token) {
        if (token != null) {
            // Subtracts one day (86,400,000 ms) from the parsed date. expires_in is then the time
            // left from now in milliseconds: a parsed 1,000,000,000 gives c = 913,600,000, and
            // with now at 900,000,000, expires_in is "13600000". It goes negative once c has
            // passed.
            long c = parseDateMillis(token.getExpirationData()) - 86400000;
            long expires_in = c - System.currentTimeMillis();
            UserSession.setSinaUid(token.getOpenId());
            UserSession.setSinaToken(token.getAccessToken());
            UserSession.setSinaExpiresIn(Long.toString(expires_in));
            UserSession.setSinaExpiresTime(c);
        }
    }

    /**
     * 将 {@link com.wellatia.data.mode.OpenIdCredentials} 保存进 {@link UserSession}
     *
     * @param token QQ token
     */
    public static void saveQqAccount(OpenIdCredentials token) {
        if (token != null) {
            // Same one-day margin as Sina, but only the absolute time is kept.
            long c = parseDateMillis(token.getExpirationData()) - 86400000;
            UserSession.setQqToken(token.getAccessToken());
            UserSession.setQqOpenId(token.getOpenId());
            UserSession.setQqExpiresTime(c);
        }
    }

    /**
     * 将 {@link com.wellatia.data.mode.OpenIdCredentials} 保存进 {@link UserSession}
     *
     * @param token 人人网 token
     */
    public static void saveRenrenAccount(OpenIdCredentials token) {
        if (token != null) {
            // Same one-day margin as the QQ and Sina expiry times.
            long c = parseDateMillis(token.getExpirationData()) - 86400000;
            UserSession.setRenrenToken(token.getAccessToken());
            UserSession.setRenrenExpiresTime(c);
            UserSession.setRenrenOpenId(token.getOpenId());
        }
    }

    /**
     * Parses only a year-month-day date, giving midnight of that day in the device's default time
     * zone. DateFormat.parse(String) ignores text after the date, so any time part is dropped. A
     * null or unparsable value returns 0, which the callers turn into -86,400,000.
     */
    private static long parseDateMillis(String datetime) {
        long millis = 0;
        if (datetime != null) {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            try {
                millis = df.parse(datetime).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return millis;
    }

    /**
     * 从 SharedPreferences 中恢复当前用户的账号信息。
     */
    public static boolean restoreSession(Context context) {
        // Returns true only when both sid and uid are stored; otherwise UserSession is left
        // unchanged. nick falls back to "" rather than null, while the avatars fall back to null.
        boolean result = false;
        SharedPreferences prefs = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        String sid = prefs.getString("sid", null);
        String uid = prefs.getString("uid", null);
        String smallAvatar = prefs.getString("small_avatar", null);
        String nick = prefs.getString("nick", "");
        boolean isPending = prefs.getBoolean("sina_login", false);
        boolean isVip = prefs.getBoolean("is_vip", false);
        String bigAvatar = prefs.getString("big_avatar", null);
        if (sid != null && uid != null) {
            UserSession.setSessionId(sid);
            UserSession.setUserId(uid);
            UserSession.setSmallAvatar(smallAvatar);
            UserSession.setNick(nick);
            UserSession.setSinaLogin(isPending);
            UserSession.setVip(isVip);
            UserSession.setBigAvatar(bigAvatar);

            // Each helper's result is ignored here. An account with no stored token leaves its
            // UserSession fields as they were before the restore.
            restoreBindMobile(prefs);
            restoreSinaAccount(prefs);
            restoreQqAccount(prefs);
            restoreRenrenAccount(prefs);
            restoreDymAccount(prefs);
            restoreWeixinAccount(prefs);
            result = true;
        }
        return result;
    }

    /**
     * 从 SharedPreferences 中恢复绑定手机账号。
     */
    private static boolean restoreBindMobile(SharedPreferences prefs) {
        boolean result = false;
        // The bound mobile is set only when stored, so an unbound user keeps the in-memory value.
        String mobile = prefs.getString("bind_mobile", null);
        if (mobile != null) {
            UserSession.setBindMobile(mobile);
            result = true;
        }
        return result;
    }

    /**
     * 从 SharedPreferences 中恢复微博账号。
     */
    private static boolean restoreSinaAccount(SharedPreferences prefs) {
        boolean result = false;
        // The token's presence gates the whole account; uid and expires_in may still come back
        // null and expires_time 0 if they were never written.
        String token = prefs.getString("sina_token", null);
        if (token != null) {
            String uid = prefs.getString("sina_uid", null);
            String expires_in = prefs.getString("expires_in", null);
            long expires_time = prefs.getLong("expires_time", 0L);

            UserSession.setSinaToken(token);
            UserSession.setSinaUid(uid);
            UserSession.setSinaExpiresIn(expires_in);
            UserSession.setSinaExpiresTime(expires_time);
            result = true;
        }
        return result;
    }

    /**
     * 从 SharedPreferences 中恢复 qq 账号
     */
    private static boolean restoreQqAccount(SharedPreferences prefs) {
        boolean result = false;
        // The QQ token is the gate; openid may be null and the expiry time 0 when they are
        // missing.
        String mOrderId = prefs.getString("qq_token", null);
        if (mOrderId != null) {
            String openid = prefs.getString("qq_openid", null);
            long expires_time = prefs.getLong("qq_expires_time", 0L);

            UserSession.setQqToken(mOrderId);
            UserSession.setQqOpenId(openid);
            UserSession.setQqExpiresTime(expires_time);
            result = true;
        }
        return result;
    }

    /**
     * 从 SharedPreferences 中恢复人人网账号
     */
    private static boolean restoreRenrenAccount(SharedPreferences prefs) {
        boolean result = false;
        // Without a stored token nothing is set; the open id may be null and the expiry time 0
        // even when the token exists.
        String token = prefs.getString("renren_token", null);
        if (token != null) {
            long expires_time = prefs.getLong("renren_expires_time", 0L);
            String push_token = prefs.getString("renren_open_id", null);
            UserSession.setRenrenToken(token);
            UserSession.setRenrenExpiresTime(expires_time);
            UserSession.setRenrenOpenId(push_token);
            result = true;
        }
        return result;
    }

    /**
     * 从 SharedPreferences 中恢复 dym 账号
     */
    private static boolean restoreDymAccount(SharedPreferences prefs) {
        boolean result = false;
        // The dym uid is restored only together with a stored token and may be null.
        String token = prefs.getString("dym_token", null);
        if (token != null) {
            String uid = prefs.getString("dym_uid", null);
            UserSession.setDymToken(token);
            UserSession.setDymUid(uid);
            result = true;
        }
        return result;
    }

    /**
     * 从 SharedPreferences 中恢复微信账号
     */
    private static boolean restoreWeixinAccount(SharedPreferences prefs) {
        boolean result = false;
        // The Weixin uid is restored only together with a stored access token and may be null.
        String token = prefs.getString("weixin_access_token", null);
        if (token != null) {
            String uid = prefs.getString("weixin_uid", null);
            UserSession.setWeixinToken(token);
            UserSession.setWeixinUid(uid);
            result = true;
        }
        return result;
    }
}
