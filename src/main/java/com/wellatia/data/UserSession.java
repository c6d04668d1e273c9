package com.wellatia.data;

/**
 * Session state is held in static fields shared across the process and kept only in memory.
 */
public class UserSession {
    private static String userId = null;
    private static String userName = null;
    private static String phone = null;
    private static String avatar = null;
    private static String sessionKey = null;
    private static boolean loggedIn = false;

    private static String token = null;
    private static String sessionId = null;
    private static String extra = null;
    private static long timestamp = 0;

    private static String orderId = null;
    private static String cartId = null;
    private static long lastSync = 0;

    private static String email = null;
    private static boolean enabled = true;
    private static boolean pending = false;
    private static boolean verified = false;

    private static String refreshToken = null;
    private static boolean locked = false;

    private static String authCode = null;
    private static long expireTime = 0;

    private static String pushToken = null;

    private static String region = null;
    private static String sign = null;
    private static String shop = null;
    private static String avatarUrl = null;
    private static String nameAlias = null;
    private static boolean firstRun = true;

    public static String getUserId() {
        return userId;
    }

    public static void setUserId(String userId) {
        UserSession.userId = userId;
    }

    public static String getUserName() {
        return userName;
    }

    public static void setUserName(String userName) {
        UserSession.userName = userName;
    }

    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        UserSession.token = token;
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static void setSessionId(String sessionId) {
        UserSession.sessionId = sessionId;
    }

    /**
     * Clears credentials and profile and asks QqLoginManager to log out when it returns an
     * instance. email, enabled, pending, verified, locked and firstRun survive.
     */
    public static void clearSession() {
        token = null;
        sessionId = null;
        userId = null;
        userName = null;
        phone = null;
        avatar = null;
        extra = null;
        timestamp = 0;
        orderId = null;
        cartId = null;
        lastSync = 0;

        refreshToken = null;
        authCode = null;
        pushToken = null;
        expireTime = 0;

        region = null;
        sign = null;
        shop = null;
        avatarUrl = null;
        nameAlias = null;
        sessionKey = null;
        loggedIn = false;

        QqLoginManager manager = QqLoginManager.onLoginSuccess2();
        if (manager != null) {
            manager.logout();
        }
    }

    /**
     * Each clear method drops one credential group. The identity fields userId, userName, phone
     * and avatar go only when the other groups are also empty. The groups are marked by sessionId,
     * cartId, refreshToken and authCode. Here token and sessionId go. Example: with refreshToken
     * still set, userId survives.
     */
    public static void clearToken() {
        token = null;
        sessionId = null;
        extra = null;
        timestamp = 0;

        if (cartId == null && refreshToken == null && authCode == null) {
            userId = null;
            userName = null;
            phone = null;
            avatar = null;
        }
    }

    /**
     * Drops the order group. Identity is kept while sessionId, refreshToken or authCode remains.
     */
    public static void clearOrder() {
        orderId = null;
        cartId = null;
        lastSync = 0;

        if (sessionId == null && refreshToken == null && authCode == null) {
            userId = null;
            userName = null;
            phone = null;
            avatar = null;
        }
    }

    /**
     * Drops refreshToken. Identity is kept while sessionId, cartId or authCode remains.
     */
    public static void clearRefreshToken() {
        refreshToken = null;

        if (sessionId == null && cartId == null && authCode == null) {
            userId = null;
            userName = null;
            phone = null;
            avatar = null;
        }
    }

    /**
     * pushToken and expireTime go with authCode. Identity is kept while sessionId, cartId or
     * refreshToken remains.
     */
    public static void clearAuthCode() {
        authCode = null;
        expireTime = 0;
        pushToken = null;

        if (sessionId == null && cartId == null && refreshToken == null) {
            userId = null;
            userName = null;
            phone = null;
            avatar = null;
        }
    }

    public static String getExtra() {
        return extra;
    }

    public static void setExtra(String extra) {
        UserSession.extra = extra;
    }

    public static String getEmail() {
        return email;
    }

    public static void setEmail(String email) {
        UserSession.email = email;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        UserSession.enabled = enabled;
    }

    public static long getTimestamp() {
        return timestamp;
    }

    public static void setTimestamp(long timestamp) {
        UserSession.timestamp = timestamp;
    }

    public static String getOrderId() {
        return orderId;
    }

    public static void setOrderId(String orderId) {
        UserSession.orderId = orderId;
    }

    public static String getCartId() {
        return cartId;
    }

    public static void setCartId(String cartId) {
        UserSession.cartId = cartId;
    }

    public static boolean isPending() {
        return pending;
    }

    public static void setPending(boolean pending) {
        UserSession.pending = pending;
    }

    public static long getLastSync() {
        return lastSync;
    }

    public static void setLastSync(long lastSync) {
        UserSession.lastSync = lastSync;
    }

    public static String getPhone() {
        return phone;
    }

    public static void setPhone(String phone) {
        UserSession.phone = phone;
    }

    public static boolean isVerified() {
        return verified;
    }

    public static void setVerified(boolean verified) {
        UserSession.verified = verified;
    }

    public static long getExpireTime() {
        return expireTime;
    }

    public static void setExpireTime(long expireTime) {
        UserSession.expireTime = expireTime;
    }

    public static String getAvatar() {
        return avatar;
    }

    public static void setAvatar(String avatar) {
        UserSession.avatar = avatar;
    }

    public static boolean isLocked() {
        return locked;
    }

    public static void setLocked(boolean locked) {
        UserSession.locked = locked;
    }

    public static boolean isLoggedIn() {
        return loggedIn;
    }

    public static void setLoggedIn(boolean loggedIn) {
        UserSession.loggedIn = loggedIn;
    }

    public static String getRefreshToken() {
        return refreshToken;
    }

    public static void setRefreshToken(String refreshToken) {
        UserSession.refreshToken = refreshToken;
    }

    public static String getAuthCode() {
        return authCode;
    }

    public static void setAuthCode(String authCode) {
        UserSession.authCode = authCode;
    }

    public static String getPushToken() {
        return pushToken;
    }

    public static void setPushToken(String pushToken) {
        UserSession.pushToken = pushToken;
    }

    public static String getRegion() {
        return region;
    }

    public static void setRegion(String region) {
        UserSession.region = region;
    }

    public static String getSign() {
        return sign;
    }

    public static void setSign(String sign) {
        UserSession.sign = sign;
    }

    public static String getShop() {
        return shop;
    }

    public static void setShop(String shop) {
        UserSession.shop = shop;
    }

    public static String getAvatarUrl() {
        return avatarUrl;
    }

    public static void setAvatarUrl(String avatarUrl) {
        UserSession.avatarUrl = avatarUrl;
    }

    public static String getNameAlias() {
        return nameAlias;
    }

    public static void setNameAlias(String nameAlias) {
        UserSession.nameAlias = nameAlias;
    }

    public static String getSessionKey() {
        return sessionKey;
    }

    public static void setSessionKey(String sessionKey) {
        UserSession.sessionKey = sessionKey;
    }

    /**
     * True when any of token, orderId, authCode or refreshToken is null.
     */
    public static boolean isProfileIncomplete() {
        return token == null || orderId == null || authCode == null || refreshToken == null;
    }

    /**
     * Same as isProfileIncomplete except authCode is ignored.
     */
    public static boolean isBasicIncomplete() {
        return token == null || orderId == null || refreshToken == null;
    }

    public static boolean hasRefreshToken() {
        return refreshToken != null;
    }

    public static boolean hasToken() {
        return token != null;
    }

    public static boolean hasOrderId() {
        return orderId != null;
    }

    public static boolean hasAuthCode() {
        return authCode != null;
    }

    public static boolean hasShop() {
        return shop != null;
    }

    public static boolean hasUserId() {
        return userId != null;
    }

    /**
     * Starts true and is not reset by clearSession.
     */
    public static boolean isFirstRun() {
        return firstRun;
    }

    public static void setFirstRun(boolean firstRun) {
        UserSession.firstRun = firstRun;
    }
}
