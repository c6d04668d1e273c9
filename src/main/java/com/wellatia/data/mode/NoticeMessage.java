/*
 * Turns one server notice JSON object into a NoticeMessage through the static parse. parse reads
 * the required header fields, then the optional nested item, user and address objects, then the
 * chat ids. Only for extended messages does it also read the button and address-label keys. Wire
 * names go through private lookups: parseType, parseState, parseBtn and parseExtBtn each map exact
 * strings to enum values, with a default for anything else, and stateToString maps states back.
 * Nested objects are built by other classes' factories, and a null from any of them is treated as
 * failure of the whole message.
 */
package com.wellatia.data.mode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat message parsed from a server JSON object. Public fields keep their defaults (null, eNone,
 * false) when the matching key is absent.
 */
public class NoticeMessage {

	/**
	 * In a returned message the three header strings are never null: getString either returns a
	 * String or throws, and a throw gives no message.
	 */
	public String msgId;
	public String datetime;
	public String text;
	
	/**
	 * Never null after parse, because parseType and parseState always return a value, falling back
	 * to a default when needed.
	 */
	public MsgType type;
	public MsgState state;
	
	/**
	 * parse never assigns confirmState, so it is null after parsing.
	 */
	public MsgConfirmState confirmState;
	
	/**
	 * These five are null exactly when their key (ItemDetail, SellerDetail, BuyerDetail,
	 * FriendDetail, ShippingAddress) is absent. When the key is present in a returned message,
	 * they are always filled.
	 */
	public ItemBrief item;
	public UserDetail seller;
	public UserDetail buyer;
	public UserDetail friend;
	
	public ShippingAddress shippingAddress;
	
	public String chatId;
	public String targetId;
	public UserBrief chatSpeaker;
	
	/**
	 * parse never sets extra.
	 */
	public String extra = null;
	
	/**
	 * The buttons and the address label stay at eNone and false unless the message type is
	 * eMsgExtend; only then are these keys read.
	 */
	public MsgBtnType btn1 = MsgBtnType.eNone;
	public MsgBtnType btn2 = MsgBtnType.eNone;
	public MsgExtBtnType extBtn1 = MsgExtBtnType.eNone;
	public MsgExtBtnType extBtn2 = MsgExtBtnType.eNone;
	public boolean addressLabel = false;
	/** Status line the message list shows; set by MessageListAdapter, not parsed. */
	public String statusText;
	
	/**
	 * Wire names are compared case-sensitively with equals, so they must match the server's
	 * strings exactly as spelled here. parseBtn and parseExtBtn share CONTACT_BUYER,
	 * CONTACT_SELLER and GO_FUND_ACCOUNT.
	 */
	private static final String CONFIRM_DELIVERY = "ConfirmDelivery";
	private static final String MISS_DELIVERY = "MissDelivery";
	private static final String ZAN = "Zan";
	private static final String CONTACT_BUYER = "ContactBuyer";
	private static final String CONTACT_SELLER = "ContactSeller";
	private static final String SET_INSURANCE = "SetInsurance";
	private static final String BIND_WEIBO = "BindWeibo";
	private static final String BIND_QQ = "BindQQ";
	private static final String BIND_MOBILE = "BindMobile";
	private static final String BUY = "Buy";
	
	/**
	 * Values recognised only by parseExtBtn; GO_FUND_ACCOUNT below is the one of this group also
	 * known to parseBtn.
	 */
	private static final String ITEM = "Item";
	private static final String BUYER = "Buyer";
	private static final String SELLER = "Seller";
	private static final String GO_SAVING_ACCOUNT = "GoSavingAccount";
	private static final String GO_PROFILE = "GoProfile";
	private static final String GO_INSURANCE_HELP = "GoInsuranceHelp";
	private static final String GO_FUND_ACCOUNT = "GoFundAccount";
	
	/**
	 * Values recognised only by parseBtn.
	 */
	private static final String AGREE_REFUND = "AgreeRefund";
	private static final String REFUSE_REFUND = "RefuseRefund";
	
	private static final String MEMBER_DELAY = "MemberDelay";
	private static final String MEMBER_PRIVILEGE = "MemberPrivilege";
	
	/**
	 * These and the six below start lower-case, e.g. "goToPost", while the other button names are
	 * capitalised.
	 */
	private static final String GO_TO_POST = "goToPost";
	private static final String GO_TO_CHAT_SESSION = "goToChatSession";
	
	private static final String VIEW_NEARBY = "viewNearby";
	private static final String COMPLETE_INFO = "completeInfo";
	private static final String DEAL_FINISHED = "dealFinished";
	private static final String DEAL_NOT_FINISHED = "dealNotFinished";
	private static final String ESTIMATE_PRICE = "estimatePrice";
	private static final String CHANGE_PRICE = "changePrice";
	
	private static final String MESSAGE = "Message";
	
	/**
	 * These are JSON keys, not values; parse looks them up on the message object.
	 */
	private static final String BTN1 = "Btn1";
	private static final String BTN2 = "Btn2";
	private static final String EXT_BTN1 = "ExtBtn1";
	private static final String EXT_BTN2 = "ExtBtn2";
	private static final String ADDRESS_LABEL = "AddressLabel";

	/**
	 * Returns null for null input, for a missing required field, and for any nested detail object
	 * that is present but fails to parse. A partly filled message is never returned.
	 */
	public static NoticeMessage parse(JSONObject json) {
		if(json == null){
			return null;
		}
		
		NoticeMessage message = new NoticeMessage();
		try {
			// MsgId, Datetime, Text, Type and State are required. getString throws when one is
			// missing, and the catch below turns that into a null result.
			message.msgId = (new String(json.getString("MsgId")));
			message.datetime = (new String(json.getString("Datetime")));
			message.text = (new String(json.getString("Text")));
			
			// Type is read before State, so a message missing both fails at Type; either way the
			// instance is discarded.
			String typeName = json.getString("Type");
			// Unknown type or state names do not fail the parse; they fall back to eMsgNormalText
			// and eMsgStateRead.
			message.type = parseType(typeName);
			
			String stateName = json.getString("State");
			message.state = parseState(stateName);

			// Each detail object is optional, but if present it must parse. A null from its parser
			// discards the whole message instead of keeping it without that part.
			if(json.has("ItemDetail")){
				// getJSONObject is used here, so an ItemDetail that is present but not an object
				// throws and reaches the catch instead of being skipped.
				message.item = ItemBrief.getItemBrief4Message(json.getJSONObject("ItemDetail"));
				if(message.item == null){
					return null;
				}
			}
			
			if(json.has("FriendDetail")){
				message.friend = UserDetail.getUserDetail(json.getJSONObject("FriendDetail"));
				if(message.friend == null){
					return null;
				}
			}

			if(json.has("SellerDetail")){
				message.seller = UserDetail.getUserDetail(json.getJSONObject("SellerDetail"));
				if(message.seller == null){
					return null;
				}
			}

			if(json.has("BuyerDetail")){
				message.buyer = UserDetail.getUserDetail(json.getJSONObject("BuyerDetail"));
				if(message.buyer == null){
					return null;
				}
			}
			
			if(json.has("ShippingAddress")){
				message.shippingAddress = ShippingAddress.getShippingAddress(json.getJSONObject("ShippingAddress"));
				if(message.shippingAddress == null){
					return null;
				}
			}

			// optString gives "" for a missing key, so a missing, empty or whitespace-only ChatId
			// leaves chatId null rather than "". The value is stored trimmed, e.g. " 42 " becomes
			// "42".
			String chatId = json.optString("ChatId").trim();
			if(chatId.length() > 0){
				message.chatId = chatId;
			}
			
			// The same rule applies to the target id, which is read from the "theId" key.
			String targetId = json.optString("theId").trim();
			if(targetId.length() > 0){
				message.targetId = targetId;
			}
			
			// optJSONObject is used here, unlike the detail keys above, so a ChatSpeaker that is
			// not an object is ignored instead of failing the parse.
			JSONObject speaker = json.optJSONObject("ChatSpeaker");
			if(speaker != null){
				message.chatSpeaker = UserBrief.getUserBrief(speaker);
				if(message.chatSpeaker == null){
					return null;
				}
			}
			
			if(message.type == MsgType.eMsgExtend){
				// The null fallback tells an absent key apart from a present one, and an absent
				// key keeps eNone. Unrecognized names also give eNone.
				String btn1 = json.optString(BTN1, null);
				if(btn1 != null){
					message.btn1 = parseBtn(btn1);
				}
				
				String btn2 = json.optString(BTN2, null);
				if(btn2 != null){
					message.btn2 = parseBtn(btn2);
				}
				
				String ebtn1 = json.optString(EXT_BTN1, null);
				if(ebtn1 != null){
					message.extBtn1 = parseExtBtn(ebtn1);
				}
				
				String ebtn2 = json.optString(EXT_BTN2, null);
				if(ebtn2 != null){
					message.extBtn2 = parseExtBtn(ebtn2);
				}
				
				// A missing AddressLabel gives false.
				message.addressLabel = json.optBoolean(ADDRESS_LABEL, false);
			}
			
		} catch (JSONException e) {
			// The exception is printed and not rethrown, so parse never throws JSONException to
			// its callers.
			e.printStackTrace();
			// Any JSONException, including one from a nested getJSONObject, gives null, so callers
			// see a single failure signal.
			message = null;
		}
		return message;
	}

	/**
	 * Null or unknown names map to eMsgStateRead, so an unexpected server state is treated as
	 * read.
	 */
	private static MsgState parseState(String name) {
		// Matching is case-sensitive, e.g. "Read" matches no branch and also gives eMsgStateRead.
		MsgState state = MsgState.eMsgStateRead;
		
		if(name != null){
			if(name.equals("read")){
				state = MsgState.eMsgStateRead;
			}else if(name.equals("new")){
				state = MsgState.eMsgStateNew;
			}else if(name.equals("deleted")){
				state = MsgState.eMsgStateDeleted;
			}else if(name.equals("accepted")){
				state = MsgState.eMsgStateAccepted;
			}else if(name.equals("rejected")){
				state = MsgState.eMsgStateRejected;
			}
		}
		
		return state;
	}
	
	/**
	 * Inverse of parseState for the five known states, so parseState(stateToString(s)) returns s.
	 * A null state throws NullPointerException at the switch.
	 */
	public static String stateToString(MsgState state){
		// The initial "read" is what any state not listed in the switch is written as.
		String name = "read";
		switch(state){
		case eMsgStateRead:
			name = "read";
			break;
		case eMsgStateNew:
			name = "new";
			break;
		case eMsgStateDeleted:
			name = "deleted";
			break;
		case eMsgStateAccepted:
			name = "accepted";
			break;
		case eMsgStateRejected:
			name = "rejected";
			break;
		}
		
		return name;
	}

	/**
	 * Null or unrecognized names return eNone, so an unknown button name results in no button.
	 */
	private static MsgBtnType parseBtn(String btnName) {
		// Matching is exact, e.g. "confirmDelivery" in lower case gives eNone, not
		// eConfirmDelivery.
		MsgBtnType btn = MsgBtnType.eNone;
		
		if(btnName != null){
			if(btnName.equals(CONFIRM_DELIVERY)){
				btn = MsgBtnType.eConfirmDelivery;
			}else if(btnName.equals(MISS_DELIVERY)){
				btn = MsgBtnType.eMissDelivery;
			}else if(btnName.equals(CONTACT_BUYER)){
				btn = MsgBtnType.eContactBuyer;
			}else if(btnName.equals(CONTACT_SELLER)){
				btn = MsgBtnType.eContactSeller;
			}else if(btnName.equals(ZAN)){
				btn = MsgBtnType.eZan;
			}else if(btnName.equals(SET_INSURANCE)){
				btn = MsgBtnType.eSetInsurance;
			}else if(btnName.equals(BIND_WEIBO)){
				btn = MsgBtnType.eBindWeibo;
			}else if(btnName.equals(BIND_QQ)){
				btn = MsgBtnType.eBindQQ;
			}else if(btnName.equals(BIND_MOBILE)){
				btn = MsgBtnType.eBindMobile;
			}else if(btnName.equals(BUY)){
				btn = MsgBtnType.eBuy;
			}else if(btnName.equals(AGREE_REFUND)){
				btn = MsgBtnType.eAgreeRefund;
			}else if(btnName.equals(REFUSE_REFUND)){
				btn = MsgBtnType.eRefuseRefund;
			}else if(btnName.equals(MEMBER_DELAY)){
				// These two wire names map to enum names that differ from them: MemberDelay to
				// eVipExtension, and MemberPrivilege to eVipRights.
				btn = MsgBtnType.eVipExtension;
			}else if(btnName.equals(MEMBER_PRIVILEGE)){
				btn = MsgBtnType.eVipRights;
			}else if(btnName.equals(GO_FUND_ACCOUNT)){
				btn = MsgBtnType.eGoFundAccount;
			}else if(btnName.equals(GO_TO_POST)){
				btn = MsgBtnType.eGotoPost;
			}else if(btnName.equals(GO_TO_CHAT_SESSION)){
				btn = MsgBtnType.eGotoChatSession;
			}else if(btnName.equals(VIEW_NEARBY)){
				btn = MsgBtnType.eViewNearby;
			}else if(btnName.equals(COMPLETE_INFO)){
				btn = MsgBtnType.eCompleteInfo;
			}else if(btnName.equals(DEAL_FINISHED)){
				btn = MsgBtnType.eDealFinished;
			}else if(btnName.equals(DEAL_NOT_FINISHED)){
				btn = MsgBtnType.eDealNotFinished;
			}else if(btnName.equals(ESTIMATE_PRICE)){
				btn = MsgBtnType.eEstimatePrice;
			}else if(btnName.equals(CHANGE_PRICE)){
				btn = MsgBtnType.eChangePrice;
			}
		}
		
		return btn;
	}

	/**
	 * There is no null check here; the only caller passes non-null names. Unknown names give
	 * eNone.
	 */
	private static MsgExtBtnType parseExtBtn(String btnName) {
		// A null name would throw NullPointerException at the first equals. Shared names such as
		// "ContactSeller" give MsgExtBtnType values here but MsgBtnType values in parseBtn, so the
		// result depends on whether the value came from a Btn or an ExtBtn key.
		MsgExtBtnType btn = MsgExtBtnType.eNone;
		
		if(btnName.equals(ITEM)){
			btn = MsgExtBtnType.eItem;
		}else if(btnName.equals(BUYER)){
			btn = MsgExtBtnType.eBuyer;
		}else if(btnName.equals(SELLER)){
			btn = MsgExtBtnType.eSeller;
		}else if(btnName.equals(CONTACT_SELLER)){
			btn = MsgExtBtnType.eContactSeller;
		}else if(btnName.equals(CONTACT_BUYER)){
			btn = MsgExtBtnType.eContactBuyer;
		}else if(btnName.equals(GO_SAVING_ACCOUNT)){
			btn = MsgExtBtnType.eGoSavingAccount;
		}else if(btnName.equals(GO_PROFILE)){
			btn = MsgExtBtnType.eGoProfile;
		}else if(btnName.equals(GO_FUND_ACCOUNT)){
			btn = MsgExtBtnType.eGoFundAccount;
		}else if(btnName.equals(GO_INSURANCE_HELP)){
			btn = MsgExtBtnType.eGoInsuranceHelp;
		}
		
		return btn;
	}

	/**
	 * Null or unknown names fall back to eMsgNormalText. Several wire names differ from their enum
	 * names, e.g. "pending" maps to eMsgItemPaid and "dieing" to eMsgExpireSoon.
	 */
	private static MsgType parseType(String typeName) {
		MsgType type = MsgType.eMsgNormalText;
		
		if(typeName != null){
			if(typeName.equals("extended")){
				type = MsgType.eMsgExtend;
			}else if(typeName.equals("paymentSucceeded")){
				type = MsgType.eMsgPaymentSucceeded;
			}else if(typeName.equals("notConfirmed")){
				type = MsgType.eMsgNotProcessed;
			}else if(typeName.equals("rejectedBySeller")){
				type = MsgType.eMsgRejcted;
			}else if(typeName.equals("dealWasMade")){
				type = MsgType.eMsgDealMade;
			}else if(typeName.equals("fundReturned")){
				type = MsgType.eMsgFundReturned;
			}else if(typeName.equals("fundTransferd")){
				type = MsgType.eMsgFundTransfered;
			}else if(typeName.equals("conflicted")){
				type = MsgType.eMsgConflicted;
			}else if(typeName.equals("foul")){
				type = MsgType.eMsgFoul;
			}else if(typeName.equals("newPriceOffer")){
				type = MsgType.eMsgNewPriceOffer;
			}else if(typeName.equals("priceOfferAccepted")){
				type = MsgType.eMsgPriceOfferAccepted;
			}else if(typeName.equals("priceOfferRejected")){
				type = MsgType.eMsgPriceOfferRejected;
			}else if(typeName.equals("pending")){
				type = MsgType.eMsgItemPaid;
			}else if(typeName.equals("dieing")){
				type = MsgType.eMsgExpireSoon;
			}else if(typeName.equals("failedA")){
				type = MsgType.eMsgFailedA;
			}else if(typeName.equals("failedB")){
				type = MsgType.eMsgFailedB;
			}else if(typeName.equals("completed")){
				type = MsgType.eMsgCompleted;
			}else if(typeName.equals("fundReceived")){
				type = MsgType.eMsgFundReceived;
			}else if(typeName.equals("moreInfoRequired")){
				type = MsgType.eMsgNeedMoreInfo;
			}else if(typeName.equals("bargain")){
				type = MsgType.eMsgPriceBargain;
			}else if(typeName.equals("priceAccepted")){
				type = MsgType.eMsgPriceAccepted;
			}else if(typeName.equals("priceRejected")){
				type = MsgType.eMsgPriceRejected;
			}else if(typeName.equals("text")){
				type = MsgType.eMsgNormalText;
			}else if(typeName.equals("welcome")){
				type = MsgType.eMsgWelcome;
			}else{
				// Only non-null names that match no branch get here, e.g. "Text" builds
				// "description: Text".
				String description = "description: " + typeName;
				logUnknown(description);
			}
		}
		
		return type;
	}

	private static void logUnknown(String description) {
	}
}
