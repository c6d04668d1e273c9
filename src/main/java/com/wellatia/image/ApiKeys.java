/*
 * Declares only public static final String constants, with no methods and no instance state. The
 * values come in two spellings, lower camel case such as "payItem" and capitalized such as
 * "ItemId", and String comparison and map lookup are case-sensitive. Many names share one value;
 * for example, USER_ID_KEY, USER_ID_FIELD and USER_ID_FIELD_B all hold "UserId". Each field is a
 * compile-time constant, so Java copies its text into every class that reads it. After changing a
 * value, recompile every user, or that user keeps the old text.
 */
package com.wellatia.image;

/**
 * This class collects constants used by the API.
 *
 */
public class ApiKeys {

    /**
     * PAY_ITEM through CHECK_VERSION share their text with no other constant here, so each can
     * change alone. Note that MESSAGES ("messages") is not equal to MESSAGES_KEY ("Messages")
     * further down.
     */
    public static final String PAY_ITEM = "payItem";
    public static final String LIKE_ITEM = "likeItem";
    public static final String FEEDBACK = "feedback";
    public static final String MESSAGES = "messages";
    public static final String MARK_MESSAGES = "markMessages";
    public static final String APNS_REGISTER = "apnsRegister";
    public static final String GPS_OFFSET = "gpsOffset";
    public static final String CHECK_VERSION = "checkVersion";

    public static final String CHAT_MSG_LIST = "chatMsgList";
    public static final String NEW_CHAT_MSG = "newChatMsg";

    public static final String ESTIMATE_RISK = "estimateRisk";
    public static final String UPLOAD_CONTACTS = "uploadContacts";

    /**
     * These are five login-type values. WEIBO_SOURCE and RENREN_SOURCE further down hold exactly
     * the same strings as the matching login types here, so a value compared against either
     * constant gives the same answer.
     */
    public static final String WEIBO_LOGIN_TYPE = "weibo";
    public static final String TENCENT_LOGIN_TYPE = "tencent";
    public static final String CELL_PHONE_LOGIN_TYPE = "cellPhone";
    public static final String RENREN_LOGIN_TYPE = "renren";
    public static final String WEIXIN_LOGIN_TYPE = "weixin";
    public static final String TOKEN_KEY = "Token";
    public static final String USER_ID_KEY = "UserId";
    public static final String SOURCE_KEY = "Source";
    public static final String SESSION_ID_KEY = "SessionId";
    /**
     * Holds the same text as the other UserId constants. Equal string literals are interned, so
     * all such fields point to one String object and == holds among them. Strings built at run
     * time still need equals.
     */
    public static final String USER_ID_FIELD = "UserId";
    public static final String ALL = "all";
    public static final String NAME_KEY = "Name";
    public static final String PHONE_NUMBER_KEY = "PhoneNumber";
    public static final String PROVINCE_KEY = "Province";
    /**
     * The value is "JSon" with an upper-case S, so a lookup using "Json" or "json" would miss it.
     * Reuse this constant instead of retyping the key.
     */
    public static final String JSON_KEY = "JSon";

    /**
     * Holds the same text as SESSION_ID_KEY ("SessionId"). Either name works, but both must change
     * together, or code reading under one name would not find what code writing under the other
     * stored.
     */
    public static final String SESSION_ID_PARAM = "SessionId";

    public static final String NICK_KEY = "Nick";

    public static final String EMAIL_KEY = "Email";

    public static final String QQ_NUMBER_KEY = "QQNumber";

    public static final String MOBILE_NUMBER_KEY = "MobileNumber";

    public static final String SINA_WEIBO_KEY = "SinaWeibo";

    public static final String TENCENT_WEIBO_KEY = "TencentWeibo";

    public static final String AREA_KEY = "Area";

    /**
     * PROVINCE_KEY, PROVINCE_FIELD and PROVINCE_FIELD_2 all hold "Province"; the suffix marks no
     * difference in value.
     */
    public static final String PROVINCE_FIELD = "Province";
    public static final String CITY_KEY = "City";

    public static final String ALIPAY_ID_KEY = "AlipayId";

    public static final String ALIPAY_NAME_KEY = "AlipayName";

    public static final String TENPAY_ID_KEY = "TenpayId";

    public static final String TENPAY_NAME_KEY = "TenpayName";

    public static final String SHIPPING_ADDRESSES_KEY = "ShippingAddresses";

    public static final String DEFAULT_SHIPPING_ADDRESS_KEY = "DefaultShippingAddress";

    public static final String FRIENDS_KEY = "Friends";

    public static final String SOURCES_KEY = "Sources";

    public static final String SMALL_AVATAR_KEY = "SmallAvatar";

    /**
     * NICK_FIELD, USER_ID_FIELD_B and SOURCE_FIELD repeat "Nick", "UserId" and "Source", which
     * NICK_KEY, USER_ID_KEY and SOURCE_KEY already hold.
     */
    public static final String NICK_FIELD = "Nick";
    public static final String USER_ID_FIELD_B = "UserId";
    public static final String SOURCE_FIELD = "Source";

    public static final String WEIBO_LINK = "weiboLink";

    public static final String TENCENT_WEIBO_LINK = "tencentWeiboLink";

    public static final String WECHAT_LINK = "wechatLink";

    public static final String QZONE_LINK = "qzoneLink";

    /**
     * CITY_KEY, CITY_FIELD, CITY_FIELD_2 and CITY_FIELD_3 are four names for the single string
     * "City".
     */
    public static final String CITY_FIELD = "City";

    /**
     * AREA_KEY, AREA_FIELD and AREA_FIELD_2 share the value "Area". STREET_KEY, POST_CODE_KEY and
     * ADDRESS_ID_KEY have no duplicates in this class.
     */
    public static final String AREA_FIELD = "Area";
    public static final String STREET_KEY = "Street";

    public static final String POST_CODE_KEY = "PostCode";

    public static final String ADDRESS_ID_KEY = "AddressId";

    public static final String BIG_AVATAR_KEY = "BigAvatar";
    public static final String SMALL_AVATAR_FIELD = "SmallAvatar";

    /**
     * The constants from NICK_FIELD_2 through DEFAULT_SHIPPING_ADDRESS_FIELD repeat the profile
     * keys declared above with identical values. The only exceptions are ALIPAY_VERIFIED and
     * TENPAY_VERIFIED, which appear nowhere else. If one copy is edited without its twin, code
     * using the two names stops agreeing on the key.
     */
    public static final String NICK_FIELD_2 = "Nick";
    public static final String EMAIL_FIELD = "Email";
    public static final String QQ_NUMBER_FIELD = "QQNumber";
    public static final String MOBILE_NUMBER_FIELD = "MobileNumber";
    public static final String SINA_WEIBO_FIELD = "SinaWeibo";
    public static final String TENCENT_WEIBO_FIELD = "TencentWeibo";
    public static final String AREA_FIELD_2 = "Area";
    public static final String PROVINCE_FIELD_2 = "Province";
    public static final String CITY_FIELD_2 = "City";
    public static final String ALIPAY_ID_FIELD = "AlipayId";
    public static final String ALIPAY_NAME_FIELD = "AlipayName";
    public static final String ALIPAY_VERIFIED = "AlipayVerified";
    public static final String TENPAY_ID_FIELD = "TenpayId";
    public static final String TENPAY_NAME_FIELD = "TenpayName";
    public static final String TENPAY_VERIFIED = "TenpayVerified";
    public static final String SHIPPING_ADDRESSES_FIELD = "ShippingAddresses";
    public static final String DEFAULT_SHIPPING_ADDRESS_FIELD = "DefaultShippingAddress";

    public static final String VERIFIED = "verified";

    public static final String RELATION_DESP = "relationDesp";

    /**
     * Capitalized "Succeeded" shares no value with SUCCESS_STATUS ("success") or PAYMENT_SUCCEEDED
     * ("paymentSucceeded"); none of the three equals another.
     */
    public static final String SUCCEEDED = "Succeeded";
    public static final String NAME_FIELD = "Name";

    public static final String IMAGES_KEY = "Images";

    public static final String IMAGE_ID_KEY = "ImageId";

    /**
     * These are four size tokens, each a capitalized word. Nothing here orders them, so code that
     * needs a largest-to-smallest order has to define that order itself.
     */
    public static final String FULL_IMAGE = "Full";
    public static final String LARGE_IMAGE = "Large";
    public static final String SMALL_IMAGE = "Small";
    public static final String MEDIUM_IMAGE = "Medium";

    public static final String PICTURE_KEY = "Picture";

    public static final String PRICE_KEY = "Price";

    public static final String DEAL_PRICE_KEY = "DealPrice";

    /**
     * Same value as DESCRIPTION_KEY further down; both are "Description".
     */
    public static final String DESCRIPTION_FIELD = "Description";

    public static final String VOICE_NOTE_URL = "VoiceNoteURL";

    public static final String VOICE_NOTE_LENGTH = "VoiceNoteLength";

    public static final String SELLER_KEY = "Seller";

    public static final String BUYER_KEY = "Buyer";

    /**
     * Singular "ShippingAddress" is distinct from SHIPPING_ADDRESSES_KEY ("ShippingAddresses")
     * above; the two differ only by the trailing s. SHIPPING_ADDRESS_FIELD repeats this singular
     * value.
     */
    public static final String SHIPPING_ADDRESS_KEY = "ShippingAddress";

    public static final String REFERENCES_KEY = "References";

    public static final String STATUS_KEY = "Status";

    public static final String DISTANCE_KEY = "Distance";

    public static final String CONDITION_KEY = "Condition";

    public static final String NEED_SHIPPING_KEY = "NeedShipping";

    /**
     * DATE_KEY ("Date") and DATETIME_KEY ("Datetime") are different strings. equals compares whole
     * strings, so one never matches the other.
     */
    public static final String DATE_KEY = "Date";
    public static final String VALID_DAYS_KEY = "ValidDays";

    /**
     * LOCATION_LONGITUDE_KEY and LOCATION_LATITUDE_KEY equal LOCATION_LONGITUDE_FIELD and
     * LOCATION_LATITUDE_FIELD further down. They differ from the shorter LONGITUDE_KEY and
     * LATITUDE_KEY ("Longitude", "Latitude").
     */
    public static final String LOCATION_LONGITUDE_KEY = "LocationLongitude";

    public static final String LOCATION_LATITUDE_KEY = "LocationLatitude";

    public static final String LIKED_KEY = "Liked";

    public static final String RENREN_LINK = "renrenLink";

    public static final String PHONE_NUMBER_FIELD = "PhoneNumber";

    public static final String SOURCE_FIELD_2 = "Source";

    public static final String QZONE_KEY = "QZone";

    public static final String FAVORITE_PLACES_KEY = "FavoritePlaces";

    public static final String COMMON_FRIENDS = "commonFriends";

    public static final String QQ_FRIENDS = "qqFriends";

    public static final String CONTACTS_FRIENDS = "contactsFriends";

    public static final String IS_MEMBER = "isMember";
    /**
     * COMPLETE_STATUS ("complete") and FAILED_STATUS ("failed") are not equal to COMPLETED_STATUS
     * ("completed") or to FAILED_A and FAILED_B further down. A status check must use the exact
     * constant for the value it expects.
     */
    public static final String COMPLETE_STATUS = "complete";
    public static final String FAILED_STATUS = "failed";
    /**
     * REJECTED_FIELD further down holds the same "rejected" text, so both constants match the same
     * value.
     */
    public static final String REJECTED_STATUS = "rejected";
    public static final String OUTDATED_STATUS = "outdated";
    public static final String TO_BE_DECIDED_STATUS = "toBeDecided";
    public static final String CLOSED_STATUS = "closed";
    public static final String OPEN_STATUS = "open";
    public static final String WAITING_CONFIRMATION = "waitingConfirmation";
    public static final String APPLIED_FOR_REFUND = "appliedForRefund";
    public static final String AGREE_REFUND = "agreeRefund";
    public static final String REFUSE_REFUND = "refuseRefund";
    public static final String EXPIRED_REFUND = "expiredRefund";
    public static final String COMPLAINED_STATUS = "complained";
    public static final String FINISHED_STATUS = "finished";

    public static final String SUCCESS_STATUS = "success";

    /**
     * ITEM_ID_KEY and ITEM_ID_FIELD both hold "ItemId". ITEM_URL_KEY is "ItemURL" with upper-case
     * URL, while URL_KEY below is "Url".
     */
    public static final String ITEM_ID_KEY = "ItemId";

    public static final String ITEM_URL_KEY = "ItemURL";

    public static final String DESCRIPTION_KEY = "Description";

    public static final String RECOMMEND = "recommend";

    /**
     * FILTER_KEY, FROM_KEY, CATEGORY_KEY, SPECIAL_KEY, TAGS_KEY, FOR_SALE_KEY and DISTANCE_KEY
     * each have a _FIELD twin with identical text further down.
     */
    public static final String FILTER_KEY = "Filter";
    public static final String FROM_KEY = "From";

    public static final String LIMIT_KEY = "Limit";

    public static final String LOCATION_LATITUDE_FIELD = "LocationLatitude";

    public static final String LOCATION_LONGITUDE_FIELD = "LocationLongitude";

    public static final String CATEGORY_KEY = "Category";

    public static final String SPECIAL_KEY = "Special";

    public static final String TAGS_KEY = "Tags";

    public static final String DISTANCE_FIELD = "Distance";

    public static final String FOR_SALE_KEY = "ForSale";

    public static final String QUERY_USER_ID_KEY = "QueryUserId";

    /**
     * Capitalized "Items" is not equal to the lower-case ITEMS value ("items") declared at the end
     * of the class.
     */
    public static final String ITEMS_KEY = "Items";

    public static final String TOTAL_KEY = "Total";

    public static final String FROM_FIELD = "From";

    public static final String FILTER_FIELD = "Filter";

    public static final String MORE_SUGGESTION_KEY = "MoreSuggestion";

    public static final String CATEGORY_FIELD = "Category";

    public static final String SPECIAL_FIELD = "Special";

    public static final String ITEM_ID_FIELD = "ItemId";

    /**
     * ITEM_KEY and ITEM_FIELD both hold "Item", which is not equal to ITEM_DETAIL_KEY
     * ("ItemDetail") or the lower-case ITEM_DETAIL value ("itemDetail").
     */
    public static final String ITEM_KEY = "Item";

    /**
     * This value is entirely lower-case "id", so it matches none of the capitalized Id keys such
     * as ITEM_ID_KEY or CHAT_ID_KEY.
     */
    public static final String ID_KEY = "id";

    public static final String ITEM_FIELD = "Item";

    public static final String IMAGES_FIELD = "Images";

    public static final String DELETE_KEY = "Delete";

    public static final String PAYMENT_PROVIDER = "paymentProvider";

    public static final String LIKE_NUMBER_KEY = "LikeNumber";

    public static final String LOCATION_KEY = "Location";

    public static final String CITY_FIELD_3 = "City";

    public static final String DUE_TIME = "dueTime";

    public static final String RECOMMENDER_KEY = "Recommender";

    public static final String CAN_SWAP_KEY = "CanSwap";

    public static final String FOR_SALE_FIELD = "ForSale";

    public static final String PURCHASE_ITEM_ID = "PurchaseItemId";

    public static final String PURCHASE_USER_ID = "PurchaseUserId";

    public static final String CATEGORY_NAME_KEY = "CategoryName";

    public static final String TAGS_FIELD = "Tags";

    public static final String RELEASE_DATE_KEY = "ReleaseDate";

    public static final String IS_DUPLICATE_KEY = "IsDuplicate";

    public static final String FROM_DAYIMA = "FromDayima";

    /**
     * These are eight tab names, from HOT_TAB to BY_USER_TAB. HOME_TAB further down is a ninth,
     * declared apart from the others. "hot" and "hotOverview" are separate values.
     */
    public static final String HOT_TAB = "hot";
    public static final String NEARBY_TAB = "nearby";
    public static final String FRIENDS_TAB = "friends";
    public static final String MINE_TAB = "mine";
    public static final String BOUGHT_TAB = "bought";
    public static final String HOT_OVERVIEW_TAB = "hotOverview";
    public static final String RELATED_TAB = "related";
    public static final String BY_USER_TAB = "byUser";


    public static final String SAVING_COVERED = "savingCovered";

    public static final String SAVING_FROZEN = "savingFrozen";

    public static final String FUND_FROZEN = "fundFrozen";
    public static final String HOME_TAB = "home";
    public static final String DATA_KEY = "Data";

    public static final String DEAL_WAS_MADE = "dealWasMade";

    public static final String FUND_RETURNED = "fundReturned";

    /**
     * The value is "fundTransferd". A literal typed as "fundTransferred" would not be equal, so
     * compare through this constant.
     */
    public static final String FUND_TRANSFERRED = "fundTransferd";

    public static final String CONFLICTED = "conflicted";

    public static final String FOUL = "foul";

    public static final String NEW_PRICE_OFFER = "newPriceOffer";

    /**
     * Lower-case "text" differs from TEXT_FIELD and TEXT_FIELD_2, which both hold "Text". Pick the
     * constant whose case matches the key being read.
     */
    public static final String TEXT_KEY = "text";

    public static final String FUND_RECEIVED = "fundReceived";

    public static final String MORE_INFO_REQUIRED = "moreInfoRequired";

    public static final String EXTENDED = "extended";

    public static final String MSG_ID_KEY = "MsgId";

    public static final String DATETIME_KEY = "Datetime";

    public static final String TEXT_FIELD = "Text";

    public static final String ITEM_DETAIL_KEY = "ItemDetail";

    public static final String SELLER_DETAIL_KEY = "SellerDetail";

    public static final String BUYER_DETAIL_KEY = "BuyerDetail";

    public static final String FRIEND_DETAIL_KEY = "FriendDetail";

    public static final String SHIPPING_ADDRESS_FIELD = "ShippingAddress";

    /**
     * TYPE_KEY is "Type", while TYPE_FIELD further down is "type", so the two do not match each
     * other.
     */
    public static final String TYPE_KEY = "Type";

    /**
     * STATE_FIELD further down repeats "State"; CONFIRMED_STATE_KEY is a separate key.
     */
    public static final String STATE_KEY = "State";
    public static final String CONFIRMED_STATE_KEY = "ConfirmedState";

    /**
     * CHAT_ID_KEY, CHAT_ID_FIELD and CHAT_ID_FIELD_2 are three names for "ChatId". CHAT_MSG_KEY
     * and CHAT_MSG_FIELD likewise share "ChatMsg".
     */
    public static final String CHAT_ID_KEY = "ChatId";

    public static final String CHAT_SPEAKER_KEY = "ChatSpeaker";

    public static final String CURSOR_KEY = "Cursor";

    public static final String COUNT_KEY = "Count";

    public static final String MESSAGES_KEY = "Messages";

    /**
     * Lower-case "address" is distinct from ADDRESS_ID_KEY ("AddressId") and from
     * SHIPPING_ADDRESS_KEY. ADDRESS_INDEX below is also lower camel case.
     */
    public static final String ADDRESS_KEY = "address";

    public static final String ADDRESS_INDEX = "addressIndex";

    public static final String URL_KEY = "Url";

    public static final String DID_AGREE_KEY = "DidAgree";

    public static final String NEW_PRICE_KEY = "NewPrice";

    public static final String MESSAGE_KEY = "Message";

    /**
     * These are three lower-case payment-type values. The keys that follow (PAYMENT_ID_KEY,
     * AMOUNT_KEY, PLATFORM_KEY) are capitalized instead.
     */
    public static final String ALIPAY_TYPE = "alipay";
    public static final String TENPAY_TYPE = "tenpay";
    public static final String UNIONPAY_TYPE = "unionpay";
    public static final String PAYMENT_ID_KEY = "PaymentId";

    public static final String AMOUNT_KEY = "Amount";

    public static final String PLATFORM_KEY = "Platform";

    public static final String PAYMENT_SUCCEEDED = "paymentSucceeded";
    public static final String NOT_CONFIRMED = "notConfirmed";

    public static final String PRICE_OFFER_REJECTED = "priceOfferRejected";

    public static final String PRICE_OFFER_ACCEPTED = "priceOfferAccepted";

    /**
     * PRICE_ACCEPTED and PRICE_REJECTED below are not equal to PRICE_OFFER_ACCEPTED and
     * PRICE_OFFER_REJECTED just above, whose text includes "Offer".
     */
    public static final String PENDING_STATUS = "pending";
    public static final String DIEING_STATUS = "dieing";
    public static final String FAILED_A = "failedA";
    public static final String FAILED_B = "failedB";
    public static final String COMPLETED_STATUS = "completed";
    /**
     * Holds the same "bargain" text as BARGAIN_ACTION at the end of the class.
     */
    public static final String BARGAIN_STATUS = "bargain";
    public static final String PRICE_ACCEPTED = "priceAccepted";
    public static final String PRICE_REJECTED = "priceRejected";

    public static final String WELCOME = "welcome";
    public static final String REJECTED_BY_SELLER = "rejectedBySeller";

    public static final String RID_FIELD = "RID";

    public static final String SPEAKER_KEY = "Speaker";

    public static final String LATITUDE_KEY = "Latitude";

    public static final String LONGITUDE_KEY = "Longitude";

    public static final String LOCATION_NAME_KEY = "LocationName";

    public static final String BIG_IMAGE_URL = "BigImageUrl";

    public static final String SMALL_IMAGE_URL = "SmallImageUrl";

    public static final String CHAT_MSG_CODE = "ChatMsgCode";

    public static final String PARTICIPANT_A = "ParticipantA";

    public static final String PARTICIPANT_B = "ParticipantB";

    public static final String CHAT_ID_FIELD = "ChatId";

    public static final String CHAT_ID_FIELD_2 = "ChatId";

    public static final String CHAT_MSG_KEY = "ChatMsg";

    public static final String CHAT_MSG_FIELD = "ChatMsg";

    public static final String OFFSET_KEY = "Offset";

    /**
     * Lower-case "code" is not equal to CHAT_MSG_CODE ("ChatMsgCode") or to any capitalized key.
     */
    public static final String CODE_KEY = "code";

    public static final String CONTACTS_KEY = "Contacts";

    public static final String OWNER_PHONE_NUMBER = "OwnerPhoneNumber";

    public static final String PAY_AFTER_DELIVERY = "PayAfterDelivery";

    public static final String SAVING_KEY = "Saving";

    public static final String NONE_KEY = "None";

    public static final String INSURANCE_KEY = "Insurance";

    public static final String INSURANCE_FUND = "InsuranceFund";

    public static final String INSURANCE_FUND_DUE_DATE = "InsuranceFundDueDate";

    public static final String IS_FROZEN = "IsFrozen";

    public static final String MAP_THUMB = "mapThumb";

    public static final String QQ_AUTH_DATA = "QQAuthData";

    public static final String NEW_MESSAGE_COUNT = "newMessageCount";

    public static final String LATEST_NEW_MESSAGE = "LatestNewMessage";

    public static final String READ_STATUS = "read";
    public static final String NEW_STATUS = "new";
    public static final String DELETED_STATUS = "deleted";
    public static final String ACCEPTED_STATUS = "accepted";
    public static final String REJECTED_FIELD = "rejected";
    public static final String STATE_FIELD = "State";
    public static final String MSG_ID_LIST = "MsgIdList";

    /**
     * CURRENT_VERSION and LATEST_VERSION are lower camel case, while VERSION_CODE, MIN_SDK_INT and
     * APK_URL start with a capital. CHECK_VERSION near the top is another separate value
     * ("checkVersion").
     */
    public static final String CURRENT_VERSION = "currentVersion";
    public static final String LATEST_VERSION = "latestVersion";
    public static final String VERSION_CODE = "VersionCode";
    public static final String MIN_SDK_INT = "MinSdkInt";
    public static final String APK_URL = "ApkUrl";

    public static final String CONTACT_KEY = "Contact";

    public static final String CONTENT_KEY = "Content";

    public static final String MSG_ID_FIELD = "MsgId";
    public static final String TYPE_FIELD = "type";

    public static final String CLIENT_ID = "ClientId";

    public static final String BD_PUSH_USER_ID = "BdPushUserId";
    public static final String BD_PUSH_CHANNEL_ID = "BdPushChannelId";

    public static final String CHAT_MSG_ID = "ChatMsgId";

    /**
     * Repeats the "Text" value of TEXT_FIELD. DATETIME_FIELD below likewise repeats DATETIME_KEY.
     */
    public static final String TEXT_FIELD_2 = "Text";

    public static final String VOICE_KEY = "Voice";

    public static final String VOICE_LENGTH_KEY = "VoiceLength";

    public static final String DATETIME_FIELD = "Datetime";

    public static final String FUID_KEY = "FUID";
    public static final String EXPIRATION_DATA = "ExpirationData";

    public static final String OPEN_ID = "OpenId";
    public static final String ACCESS_TOKEN = "AccessToken";

    public static final String WEIBO_AUTH_DATA = "WeiboAuthData";

    public static final String RENREN_AUTH_DATA = "RenRenAuthData";

    public static final String THE_ID = "theId";

    public static final String RENREN_SOURCE = "renren";
    public static final String WEIBO_SOURCE = "weibo";

    public static final String IS_PREVENTED = "isPrevented";

    public static final String DEVICE_KEY = "Device";

    public static final String ANDROID_PHONE = "AndroidPhone";
    public static final String ANDROID_PAD = "AndroidPad";

    /** The Constant Cmd. */
    public static final String CMD_KEY = "Cmd";

    /** The Constant OPEN_AUTH. */
    public static final String OPEN_AUTH = "openAuth";

    /** The Constant GET_PROFILE. */
    public static final String GET_PROFILE = "getProfile";

    /** The Constant SET_PROFILE. */
    public static final String SET_PROFILE = "setProfile";

    /** The Constant INVITE_FRIENDS. */
    public static final String INVITE_FRIENDS = "inviteFriends";

    /** The Constant USER_INFO. */
    public static final String USER_INFO = "userInfo";

    /** The Constant ITEMS. */
    public static final String ITEMS = "items";

    /** The Constant ITEM_DETAIL. */
    public static final String ITEM_DETAIL = "itemDetail";

    /** The Constant ADD_ITEM. */
    public static final String ADD_ITEM = "addItem";

    /** The Constant MODIFY_ITEM. */
    public static final String MODIFY_ITEM = "modifyItem";

    /** The Constant CLOSE_ITEM. */
    public static final String CLOSE_ITEM = "closeItem";

    /** The Constant REOPEN_ITEM. */
    public static final String REOPEN_ITEM = "reopenItem";

    /** The Constant DUPLICATE_ITEM. */
    public static final String DUPLICATE_ITEM = "duplicateItem";

    /** The Constant BUY_ITEM. */
    public static final String BUY_ITEM = "buyItem";

    /**
     * Holds "bargain", the same text as BARGAIN_STATUS. An equality check alone therefore cannot
     * tell which of the two constants a given "bargain" string was meant as.
     */
    public static final String BARGAIN_ACTION = "bargain";

    /** The Constant DEAL_ITEM. */
    public static final String DEAL_ITEM = "dealItem";

    /** The Constant DEAL_PRICE_OFFER. */
    public static final String DEAL_PRICE_OFFER = "dealPriceOffer";
}
