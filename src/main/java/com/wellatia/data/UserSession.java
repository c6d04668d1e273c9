/*
 * Holds the signed-in user's data in static fields shared across the whole process. It keeps
 * identity (session id, user id, nick, avatars, vip), tokens and ids for the sina, qq, renren, dym
 * and weixin groups, a bound mobile and a few flags. Callers read and write each field through
 * static accessors. The clear methods remove one group at a time and erase identity only when no
 * other group marker is left. The has and incomplete checks depend only on which fields are null.
 */
package com.wellatia.data;

public class UserSession {
    /**
     * sessionId, userId, smallAvatar and nick are identity fields, which the group clear methods
     * null together, while bigAvatar and vip are nulled only by clearSession.
     */
    private static String sessionId = null;
    private static String userId = null;
    private static String smallAvatar = null;
    private static String nick = null;
    private static String bigAvatar = null;
    private static boolean vip = false;

    /**
     * Sina group, with sinaUid as the marker the other clear methods test; expiry times use 0 for
     * unset, the value every clear resets them to.
     */
    private static String sinaToken = null;
    private static String sinaUid = null;
    private static String sinaExpiresIn = null;
    private static long sinaExpiresTime = 0;

    /**
     * QQ group, marked by qqOpenId in the other clear methods.
     */
    private static String qqToken = null;
    private static String qqOpenId = null;
    private static long qqExpiresTime = 0;

    /**
     * enabled starts true and the other flags start false.
     */
    private static String fuid = null;
    private static boolean enabled = true;
    private static boolean sinaLogin = false;
    private static boolean contactsUploaded = false;

    private static String bindMobile = null;
    private static boolean locked = false;

    /**
     * Renren group; the other clear methods test renrenToken, not renrenOpenId.
     */
    private static String renrenToken = null;
    private static long renrenExpiresTime = 0;

    private static String renrenOpenId = null;

    /**
     * The dym and weixin fields and avatarUrl are cleared only by clearSession, and no clear
     * method tests them, so a session held only by these loses its identity whenever another group
     * is cleared.
     */
    private static String dymToken = null;
    private static String dymUid = null;
    private static String weixinToken = null;
    private static String avatarUrl = null;
    private static String weixinUid = null;
    private static boolean autoFeed = true;

    /**
     * The accessors below assign and return the fields directly, with no checks; null means absent
     * throughout, which is what the has methods test.
     */
    public static String getSessionId() {
        return sessionId;
    }

    /**
     * No check ties sessionId to userId; the clear methods null them together.
     */
    public static void setSessionId(String sessionId) {
        UserSession.sessionId = sessionId;
    }

    public static String getUserId() {
        return userId;
    }

    public static void setUserId(String userId) {
        UserSession.userId = userId;
    }

    public static String getSinaToken() {
        return sinaToken;
    }

    public static void setSinaToken(String sinaToken) {
        UserSession.sinaToken = sinaToken;
    }

    public static String getSinaUid() {
        return sinaUid;
    }

    public static void setSinaUid(String sinaUid) {
        UserSession.sinaUid = sinaUid;
    }

    /**
     * Clears credentials and profile and asks QqLoginManager to log out when it returns an
     * instance. fuid, enabled, sinaLogin, contactsUploaded, locked and autoFeed survive.
     */
    public static void clearSession() {
        sinaToken = null;
        sinaUid = null;
        sessionId = null;
        userId = null;
        smallAvatar = null;
        nick = null;
        sinaExpiresIn = null;
        sinaExpiresTime = 0;
        qqToken = null;
        qqOpenId = null;
        qqExpiresTime = 0;

        bindMobile = null;
        renrenToken = null;
        renrenOpenId = null;
        renrenExpiresTime = 0;

        dymToken = null;
        dymUid = null;
        weixinToken = null;
        avatarUrl = null;
        weixinUid = null;
        bigAvatar = null;
        vip = false;

        // Runs after every field above has been cleared.
        QqLoginManager manager = QqLoginManager.getCurrent();
        if (manager != null) {
            manager.logout();
        }
    }

    /**
     * Each clear method drops one credential group. The identity fields sessionId, userId,
     * smallAvatar and nick go only when the other groups are also empty. The groups are marked by
     * sinaUid, qqOpenId, bindMobile and renrenToken. Here sinaToken and sinaUid go. Example: with
     * bindMobile still set, sessionId survives.
     */
    public static void clearSinaAccount() {
        // sinaLogin is left as it is, so isSinaLogin can still return true after this call.
        sinaToken = null;
        sinaUid = null;
        sinaExpiresIn = null;
        sinaExpiresTime = 0;

        // sinaUid was nulled just above, so only the other three markers decide. Example: with
        // only renrenToken set, sessionId and userId are kept.
        if (qqOpenId == null && bindMobile == null && renrenToken == null) {
            sessionId = null;
            userId = null;
            smallAvatar = null;
            nick = null;
        }
    }

    /**
     * Drops the QQ group. Identity is kept while sinaUid, bindMobile or renrenToken remains.
     */
    public static void clearQqAccount() {
        // qqToken goes as well, so hasQqToken turns false and isProfileIncomplete turns true.
        qqToken = null;
        qqOpenId = null;
        qqExpiresTime = 0;

        // Example: with sinaUid set, identity stays; with sinaUid, bindMobile and renrenToken all
        // null, it is wiped.
        if (sinaUid == null && bindMobile == null && renrenToken == null) {
            sessionId = null;
            userId = null;
            smallAvatar = null;
            nick = null;
        }
    }

    /**
     * Drops bindMobile. Identity is kept while sinaUid, qqOpenId or renrenToken remains.
     */
    public static void clearBindMobile() {
        // Only the phone marker goes; no token is touched.
        bindMobile = null;

        if (sinaUid == null && qqOpenId == null && renrenToken == null) {
            sessionId = null;
            userId = null;
            smallAvatar = null;
            nick = null;
        }
    }

    /**
     * renrenOpenId and renrenExpiresTime go with renrenToken. Identity is kept while sinaUid,
     * qqOpenId or bindMobile remains.
     */
    public static void clearRenrenAccount() {
        // Example: with sinaUid, qqOpenId and bindMobile all null, sessionId and nick are wiped
        // along with the Renren fields.
        renrenToken = null;
        renrenExpiresTime = 0;
        renrenOpenId = null;

        if (sinaUid == null && qqOpenId == null && bindMobile == null) {
            sessionId = null;
            userId = null;
            smallAvatar = null;
            nick = null;
        }
    }

    public static String getSinaExpiresIn() {
        return sinaExpiresIn;
    }

    /**
     * Text value kept apart from the numeric sinaExpiresTime; the clear methods reset both
     * together.
     */
    public static void setSinaExpiresIn(String sinaExpiresIn) {
        UserSession.sinaExpiresIn = sinaExpiresIn;
    }

    public static String getFuid() {
        return fuid;
    }

    public static void setFuid(String fuid) {
        UserSession.fuid = fuid;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        UserSession.enabled = enabled;
    }

    public static long getSinaExpiresTime() {
        return sinaExpiresTime;
    }

    public static void setSinaExpiresTime(long sinaExpiresTime) {
        UserSession.sinaExpiresTime = sinaExpiresTime;
    }

    public static String getQqToken() {
        return qqToken;
    }

    public static void setQqToken(String qqToken) {
        UserSession.qqToken = qqToken;
    }

    public static String getQqOpenId() {
        return qqOpenId;
    }

    public static void setQqOpenId(String qqOpenId) {
        // Setting qqOpenId without qqToken is enough to keep identity through the other clear
        // methods, while hasQqToken stays false.
        UserSession.qqOpenId = qqOpenId;
    }

    public static boolean isSinaLogin() {
        return sinaLogin;
    }

    public static void setSinaLogin(boolean sinaLogin) {
        UserSession.sinaLogin = sinaLogin;
    }

    public static long getQqExpiresTime() {
        return qqExpiresTime;
    }

    public static void setQqExpiresTime(long qqExpiresTime) {
        UserSession.qqExpiresTime = qqExpiresTime;
    }

    public static String getSmallAvatar() {
        return smallAvatar;
    }

    public static void setSmallAvatar(String smallAvatar) {
        UserSession.smallAvatar = smallAvatar;
    }

    public static boolean isContactsUploaded() {
        return contactsUploaded;
    }

    public static void setContactsUploaded(boolean contactsUploaded) {
        UserSession.contactsUploaded = contactsUploaded;
    }

    public static long getRenrenExpiresTime() {
        return renrenExpiresTime;
    }

    public static void setRenrenExpiresTime(long renrenExpiresTime) {
        UserSession.renrenExpiresTime = renrenExpiresTime;
    }

    public static String getNick() {
        return nick;
    }

    public static void setNick(String nick) {
        UserSession.nick = nick;
    }

    public static boolean isLocked() {
        return locked;
    }

    public static void setLocked(boolean locked) {
        UserSession.locked = locked;
    }

    public static boolean isVip() {
        return vip;
    }

    public static void setVip(boolean vip) {
        UserSession.vip = vip;
    }

    public static String getBindMobile() {
        return bindMobile;
    }

    public static void setBindMobile(String bindMobile) {
        // bindMobile acts both as a clear marker and as a field in both incomplete checks.
        UserSession.bindMobile = bindMobile;
    }

    public static String getRenrenToken() {
        return renrenToken;
    }

    public static void setRenrenToken(String renrenToken) {
        UserSession.renrenToken = renrenToken;
    }

    public static String getRenrenOpenId() {
        return renrenOpenId;
    }

    public static void setRenrenOpenId(String renrenOpenId) {
        UserSession.renrenOpenId = renrenOpenId;
    }

    public static String getDymToken() {
        return dymToken;
    }

    public static void setDymToken(String dymToken) {
        UserSession.dymToken = dymToken;
    }

    public static String getDymUid() {
        return dymUid;
    }

    public static void setDymUid(String dymUid) {
        UserSession.dymUid = dymUid;
    }

    public static String getWeixinToken() {
        return weixinToken;
    }

    public static void setWeixinToken(String weixinToken) {
        UserSession.weixinToken = weixinToken;
    }

    public static String getAvatarUrl() {
        return avatarUrl;
    }

    public static void setAvatarUrl(String avatarUrl) {
        UserSession.avatarUrl = avatarUrl;
    }

    public static String getWeixinUid() {
        return weixinUid;
    }

    public static void setWeixinUid(String weixinUid) {
        UserSession.weixinUid = weixinUid;
    }

    public static String getBigAvatar() {
        return bigAvatar;
    }

    public static void setBigAvatar(String bigAvatar) {
        UserSession.bigAvatar = bigAvatar;
    }

    /**
     * True when any of sinaToken, qqToken, renrenToken or bindMobile is null.
     */
    public static boolean isProfileIncomplete() {
        return sinaToken == null || qqToken == null || renrenToken == null || bindMobile == null;
    }

    /**
     * Same as isProfileIncomplete except renrenToken is ignored.
     */
    public static boolean isBasicIncomplete() {
        // Example: with the Sina, QQ and bindMobile fields set and renrenToken null,
        // isProfileIncomplete returns true but this returns false.
        return sinaToken == null || qqToken == null || bindMobile == null;
    }

    /**
     * Each has method is only a null test, so any non-null value counts as present whatever its
     * expiry time.
     */
    public static boolean hasBindMobile() {
        return bindMobile != null;
    }

    public static boolean hasSinaToken() {
        return sinaToken != null;
    }

    public static boolean hasQqToken() {
        return qqToken != null;
    }

    public static boolean hasRenrenToken() {
        return renrenToken != null;
    }

    public static boolean hasWeixinToken() {
        return weixinToken != null;
    }

    public static boolean hasSessionId() {
        return sessionId != null;
    }

    public static boolean isAutoFeed() {
        return autoFeed;
    }

    public static void setAutoFeed(boolean autoFeed) {
        UserSession.autoFeed = autoFeed;
    }
}
