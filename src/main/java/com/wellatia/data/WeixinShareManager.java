/*
 * Sends login and share requests to WeChat through one IWXAPI that is registered with APP_ID when
 * the manager is built. Item shares choose their title and description templates by sale or wanted
 * and by own or friend, and attach a 90x90 PNG thumbnail only when the image is already cached.
 * Image-URL shares fetch an uncached thumbnail asynchronously and finish in ShareImageCallback,
 * which calls back into compressThumb and sendWebpage unless cancel() was called. The refresh flag
 * picks the scene: true means WXSceneSession in shareItem and sendWebpage but WXSceneTimeline in
 * sendWebpageDirect.
 */
package com.wellatia.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.wellatia.R;
import com.wellatia.data.mode.ItemDetail;
import com.wellatia.image.BitmapFetcher;
import com.wellatia.image.ImageLoader;
import com.wellatia.util.AppUtils;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信分享类。
 */
public class WeixinShareManager {
	private static final String TAG = "WeixinShareManager";

    /**
     * The edge length in pixels of the square thumbnails that shareItem and compressThumb produce.
     */
    private static final int THUMB_SIZE = 90;

    /**
     * The %s slots take the item name, the description or an int price; String.format renders the
     * int price as its decimal digits.
     */
    private static final String TEMPLATE_FRIEND_SELLING = "我的朋友正在转让 %s 有需要的就看看~";
    private static final String TEMPLATE_SELLING = "我想转让 %s，有兴趣的就联系我~";
    private static final String TEMPLATE_PRICE = "%s\n￥%s";
    private static final String TEMPLATE_FRIEND_WANTS = "我的朋友想要 %s，谁有快联系他~";
    private static final String TEMPLATE_WANTS = "我想要 %s, 谁有快跟我联系~";
    private static final String TEMPLATE_SEEKING = "求转~\n%s\n高价求~";
    private static final String TEMPLATE_BUYING_PRICE = "跪求~\n%s\n我出￥%s";
    private static final String TEMPLATE_BUYING_NEGOTIABLE = "跪求~\n%s\n价格好商量~";

	/** The one Weixin app id: WXEntryActivity reads WeChat's answers with it too. */
	public static final String APP_ID = "YOUR_WEIXIN_APP_ID";

	private IWXAPI api;

    private Context context = null;

	public WeixinShareManager(Context context) {

		api = WXAPIFactory.createWXAPI(context, APP_ID, true);

		api.registerApp(APP_ID);

        this.context = context;
	}

    /**
     * Nothing resets the flag, so once it is set, every fetched-thumbnail share still pending or
     * later started on this instance is dropped. Cached-thumbnail shares send at once and are not
     * affected.
     */
    public void cancel() {
        cancelled = true;
    }

	/**
	 * The login result comes back asynchronously through the WeChat SDK, not from this method.
	 */
	public void loginWeixin() {
		SendAuth.Req req = new SendAuth.Req();
		req.openId = APP_ID;
		req.scope = "snsapi_userinfo";
		req.state = "xjy_login";
		api.sendReq(req);
	}

	public void shareItemToSession(ItemDetail item) {
		shareItem(item, true);
	}

	public void shareItemToTimeline(ItemDetail item) {
		shareItem(item, false);
	}

    public void shareSecondHandToSession(String imageUrl, String url, boolean refresh) {
        shareWebpageWithImageUrl("我成功转让了家里的一个二货，你也可以试试哦~", null, url, imageUrl, refresh);
    }

    public void shareBargainToSession(String itemName, int itemPrice, String imageUrl, String url, boolean refresh) {
        shareWebpageWithImageUrl(String.format("超划算~我在【二货】淘到的 %s，只要￥%s", itemName, itemPrice), null, url, imageUrl, refresh);
    }

    /**
     * Passes false, which sendWebpageDirect maps to the chat-session scene.
     */
    public void shareImageToSession(String title, String url, byte[] thumbData) {
        sendWebpageDirect(url, title, null, thumbData, false);
    }

	private void shareItem(ItemDetail item, boolean refresh) {

		// The push parameters are added before the argument check, so the check runs on the final
		// link.
		String link = AppUtils.appendPushParams(item.itemUrl, "weixin");
		WXWebpageObject webpage = new WXWebpageObject(link);

		// An invalid webpage object ends the share silently, with no request sent.
		if (!webpage.checkArgs()) {
			return;
		}

		WXMediaMessage msg = new WXMediaMessage(webpage);

        ImageLoader imageLoader = ImageLoader.getDefaultInstance();

        String url = ItemDetail.getFirstValidateLargeUrl(item);

        // Without a cached image the item is shared with no thumbnail; nothing is fetched here.
        if (imageLoader != null && imageLoader.isCached(url)) {
            BitmapDrawable drawable = imageLoader.getImageCache().getFromMemory(url);
            Bitmap bitmap = Bitmap.createScaledBitmap(drawable.getBitmap(), THUMB_SIZE, THUMB_SIZE, true);
            msg.thumbData = AppUtils.compressToPng(bitmap, true);
        }

        // own and forSale together pick one of four title templates and one of four description
        // branches.
        boolean own = isOwnItem(item);
		msg.title = buildShareTitle(item.itemName, own, item.forSale);
		msg.description = buildShareDescription(item, item.itemName, item.itemPrice, own, item.forSale);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransactionId("img");
		req.message = msg;
		req.scene = refresh ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
		api.sendReq(req);
	}

    /**
     * Read without synchronization by ShareImageCallback when the fetch completes.
     */
    boolean cancelled = false;

    /**
     * 分享 Webpage，缩略图优先从缓存获取，否则通过 URL 下载获得。
     */
    public void shareWebpageWithImageUrl(final String title, final String description,
                                         final String url, final String imageUrl, final boolean refresh) {

        ImageLoader imageLoader = ImageLoader.getDefaultInstance();

        // The cached path sends at once on the calling thread; the uncached path returns right
        // away and the send happens later, in the fetch callback.
        if (imageLoader != null && imageLoader.isCached(imageUrl)) {
            BitmapDrawable drawable = imageLoader.getImageCache().getFromMemory(imageUrl);
            Bitmap b = drawable.getBitmap();
            byte[] thumbData = compressThumb(b);
            sendWebpage(title, description, url, thumbData, refresh);
        } else {
            BitmapFetcher mFetcher = new BitmapFetcher(context.getApplicationContext());
            mFetcher.setCallback(new ShareImageCallback(this, title, description, url, refresh));
            mFetcher.fetch(imageUrl);
        }
    }

    byte[] compressThumb(Bitmap b) {
        Bitmap bitmap = Bitmap.createScaledBitmap(b, THUMB_SIZE, THUMB_SIZE, true);
        // createScaledBitmap returns the source itself when it is already 90x90, so the flag is
        // true only when a new scaled copy was made.
        return AppUtils.compressToPng(bitmap, bitmap != b);
    }

    final void sendWebpage(String title, String description, String url, byte[] thumbData, boolean refresh) {
        // Unlike sendWebpageDirect, this adds the push parameters to the link.
        WXWebpageObject webpage = new WXWebpageObject(AppUtils.appendPushParams(url, "weixin"));
        WXMediaMessage msg = new WXMediaMessage(webpage);

        msg.thumbData = thumbData;
        msg.title = title;
        msg.description = description;


        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("img");
        req.message = msg;
        req.scene = refresh ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    /**
     * 直接分享网页，缩略图由调用者提供。
     */
    public void sendWebpageDirect(String url, String title, String description, byte[] thumbData, boolean refresh) {

        WXWebpageObject webpage = new WXWebpageObject(url);

        WXMediaMessage msg = new WXMediaMessage(webpage);

        msg.title = title;
        msg.description = description;
        msg.thumbData = thumbData;


        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("img");
        req.message = msg;
        req.scene = refresh ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * 微信分享App下载地址。
     */
    public void shareAppToTimeline() {
        WXWebpageObject webpage = new WXWebpageObject(AppUtils.appendPushParams("http://app.example/down.do", "weixin"));

        WXMediaMessage msg = new WXMediaMessage(webpage);

        msg.title = "我的好友邻居都在玩~";
        msg.description = "无聊的时候玩【二货】，还能赚钱！好看的人都已经下载了~ http://s.example/app";
        msg.thumbData = defaultAppThumb();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("img");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    private byte[] defaultAppThumb() {
        // The launcher icon is compressed at its full decoded size, not scaled to THUMB_SIZE; a
        // failed decode sends no thumbnail.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
        if (bitmap != null) {
            return AppUtils.compressToPng(bitmap, true);
        } else {
            return null;
        }
    }

    /**
     * A sale item compares the seller's uid and a wanted item the buyer's, each against
     * UserSession.getUserId(), the slot restored from "uid".
     */
    private boolean isOwnItem(ItemDetail detail) {
        // Compares by equals against the uid slot in UserSession, so a missing seller or buyer, or
        // a null uid, counts as not own.
        String psSellerUid = null;
        if (detail.forSale) {
            psSellerUid = detail.itemSeller != null ? detail.itemSeller.getUid() : null;
        } else {
            psSellerUid = detail.itemBuyer != null ? detail.itemBuyer.getUid() : null;
        }
        return psSellerUid != null && psSellerUid.equals(UserSession.getUserId());
    }

    private String buildShareTitle(String itemName, boolean own, boolean buy) {
        // buy receives item.forSale: true picks the selling templates and false the wanted
        // templates, each split by own.
        return buy ? own ? String.format(TEMPLATE_SELLING, itemName) :
                String.format(TEMPLATE_FRIEND_SELLING, itemName) :
                own ? String.format(TEMPLATE_WANTS, itemName) :
                        String.format(TEMPLATE_FRIEND_WANTS, itemName);
    }

    private String buildShareDescription(ItemDetail detail, String itemName, int itemPrice, boolean own, boolean buy) {
        // A sale shows the description, or a placeholder text when it is null, followed by the
        // price. A wanted item the user owns uses the negotiable text when the price is 0 and the
        // price text otherwise. A friend's wanted item ignores the price.
        return buy ? detail.itemDescription != null ? String.format(TEMPLATE_PRICE, detail.itemDescription, itemPrice) :
                String.format(TEMPLATE_PRICE, "去听听TA的描述", itemPrice) :
                own ? itemPrice == 0 ? String.format(TEMPLATE_BUYING_NEGOTIABLE, itemName) :
                        String.format(TEMPLATE_BUYING_PRICE, itemName, itemPrice) :
                        String.format(TEMPLATE_SEEKING, itemName);
    }

	private String buildTransactionId(String type) {
		// Because of the ternary's precedence, "img" at time 1000 gives "img1000", while a null
		// type gives just "1000".
		return type == null ? String.valueOf(System.currentTimeMillis()) : type
				+ System.currentTimeMillis();
	}
}
