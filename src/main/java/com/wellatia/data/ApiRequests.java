/*
 * Turns plain arguments into typed request objects for the app's server calls and sends them.
 * Every public method creates a new request, copies its arguments into setters, attaches a
 * listener and calls dispatch() as its last step, so a field set after dispatch would not be part
 * of that call. The only shared state read here is UserSession's session id and
 * XJYApplication.appVersionName; nothing is stored between calls. There are two kinds of listener.
 * A com.wellatia.image.ResultCallback goes straight onto the request, while the unqualified
 * ResultCallback of this package is wrapped in a CallbackAdapter, which reduces each response to a
 * boolean and a message. A few methods only fix one argument and delegate to a sibling method.
 */
package com.wellatia.data;

import com.wellatia.XJYApplication;
import com.wellatia.data.mode.InsuranceType;
import com.wellatia.data.mode.Profile;
import com.wellatia.data.mode.ItemDetailRequest;
import com.wellatia.data.mode.LikeItemRequest;
import com.wellatia.data.mode.LikeServiceRequest;
import com.wellatia.data.mode.LogoutRequest;
import com.wellatia.data.mode.RegisterCellPhoneRequest;
import com.wellatia.data.mode.MessagesRequest;
import com.wellatia.data.mode.NiceDealRequest;
import com.wellatia.data.mode.OpenAuthRequest;
import com.wellatia.data.mode.OmitItemRequest;
import com.wellatia.data.mode.PreventUserRequest;
import com.wellatia.data.mode.PromotionListRequest;
import com.wellatia.data.mode.ReportServiceRequest;
import com.wellatia.data.mode.ReportUserRequest;
import com.wellatia.data.mode.RequireInsuranceRequest;
import com.wellatia.data.mode.ResetPasswordRequest;
import com.wellatia.data.mode.SetProfileRequest;
import com.wellatia.data.mode.SetAllMsgReadRequest;
import com.wellatia.data.mode.SetInsuranceRequest;
import com.wellatia.data.mode.ItemSuccessRequest;
import com.wellatia.data.mode.MarkMessagesRequest;
import com.wellatia.data.mode.WorthPriceRequest;
import com.wellatia.data.mode.ShareTopicRequest;
import com.wellatia.data.mode.ShareProfileRequest;
import com.wellatia.data.mode.TbdItemsRequest;
import com.wellatia.data.mode.UpdateLocationRequest;
import com.wellatia.data.mode.UploadContactsRequest;
import com.wellatia.data.mode.UploadImageRequest;
import com.wellatia.data.mode.UserInfoRequest;
import com.wellatia.data.mode.ValidatePhoneRequest;
import com.wellatia.data.mode.CheckVersionRequest;
import com.wellatia.data.mode.WithdrawFundRequest;
import com.wellatia.data.mode.AutoFeedRequest;
import com.wellatia.data.mode.CommentRequest;
import com.wellatia.data.mode.GetProviderDetailRequest;
import com.wellatia.data.mode.GetServiceCategoryRequest;
import com.wellatia.data.mode.NewStateRequest;
import com.wellatia.data.mode.GetTopicDataRequest;
import com.wellatia.data.mode.InviteRenrenFriendsRequest;
import com.wellatia.data.mode.RequireRenrenPromotionRequest;
import com.wellatia.data.mode.AgreeRefundRequest;
import com.wellatia.data.mode.ApplyRefundRequest;
import com.wellatia.data.mode.GetFundDetailRequest;
import com.wellatia.data.mode.FriendsRequest;
import com.wellatia.data.mode.DeleteItemRequest;
import com.wellatia.data.mode.ComplainRequest;
import com.wellatia.data.mode.ConfirmDeliveryRequest;
import com.wellatia.data.mode.ChangePasswordRequest;
import com.wellatia.data.mode.ChangeCellPhoneRequest;
import com.wellatia.data.mode.SmsCodeRequest;
import com.wellatia.data.mode.BuyMembershipRequest;
import com.wellatia.data.mode.ChangeAvatarRequest;
import com.wellatia.data.mode.ProfileRequest;
import com.wellatia.data.mode.CatInfoRequest;
import com.wellatia.data.mode.EstimateRiskRequest;
import com.wellatia.data.mode.ChatMessage;
import com.wellatia.data.mode.SendChatMsgRequest;
import com.wellatia.data.mode.DuplicateItemRequest;
import com.wellatia.data.mode.DealItemRequest;
import com.wellatia.data.mode.CloseItemRequest;
import com.wellatia.data.mode.DealPriceOfferRequest;
import com.wellatia.data.mode.ApnsRegisterRequest;
import com.wellatia.data.mode.BargainRequest;
import com.wellatia.data.mode.community.ActivePostsRequest;
import com.wellatia.data.mode.community.ReportPostRequest;
import com.wellatia.data.mode.community.DeletePostRequest;
import com.wellatia.data.mode.community.PostDetailReq;
import com.wellatia.data.mode.community.ZoneInfoReq;
import com.wellatia.data.mode.community.LikePostRequest;
import com.wellatia.data.mode.community.SharePostRequest;
import com.wellatia.data.mode.community.EditPostRequest;
import com.wellatia.data.mode.community.AddPostRequest;
import com.wellatia.data.mode.community.ZoneDataReq;
import com.wellatia.data.mode.community.UploadCommunityImageRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers that each build one request, fill its fields, attach a listener and call
 * dispatch(). Nothing is returned; results arrive only through the listener. Helpers that read
 * UserSession.getSessionId() take it at call time, so a value changed later does not reach a request
 * already built.
 */
public class ApiRequests {
	
	/**
	 * Sends an ActivePostsRequest for the given point. Both coordinates go through unchanged, so
	 * callers must pass longitude first even though latitude is set first.
	 */
	public static void sendGeoQuery(double longitude, double latitude, com.wellatia.image.ResultCallback listener){
		ActivePostsRequest apiRequest;
		
		apiRequest = new ActivePostsRequest();
		apiRequest.setLatitude(latitude);
		apiRequest.setLongitude(longitude);
		apiRequest.setListener(listener);
		
		apiRequest.dispatch();
	}
	
	/**
	 * Builds an AutoFeedRequest whose auto flag is the general argument; no session id is set
	 * here.
	 */
	public static void sendFlagQuery(boolean general, com.wellatia.image.ResultCallback listener) {
		AutoFeedRequest apiRequest;
		
		apiRequest = new AutoFeedRequest();
		apiRequest.setAuto(general);
		apiRequest.setListener(listener);
		
		apiRequest.dispatch();
	}

	/**
	 * userId becomes the provider id and issue the reason.
	 */
	public static void sendStringPair(String userId, String issue, com.wellatia.image.ResultCallback listener) {
		// Only the provider id, the reason and the listener are filled; no session id is set here.
		ReportServiceRequest apiRequest;
		
		apiRequest = new ReportServiceRequest();
		apiRequest.setProviderId(userId);
		apiRequest.setReason(issue);
		apiRequest.setListener(listener);
		
		apiRequest.dispatch();		
	}
	
	/**
	 * serviceId becomes the provider id and comment the comment id.
	 */
	public static void sendDetailedRequest(String serviceId, String comment, String content, double longitude, double latitude, com.wellatia.image.ResultCallback listener) {
		// The six arguments map one to one onto CommentRequest setters. The seven-argument
		// overload with the same name sends a chat message instead, so the number of arguments
		// decides which request goes out.
		CommentRequest apiRequest;
		
		apiRequest = new CommentRequest();
		apiRequest.setProviderId(serviceId);
		apiRequest.setCommentId(comment);
		apiRequest.setContent(content);
		apiRequest.setLongitude(longitude);
		apiRequest.setLatitude(latitude);
		apiRequest.setListener(listener);
		
		apiRequest.dispatch();
	}
	
	/**
	 * The liked flag comes from preference and the provider id from userId; passing false sends
	 * the same request type with the flag cleared.
	 */
	public static void sendNamedFlag(String userId, boolean preference, com.wellatia.image.ResultCallback listener) {
		LikeServiceRequest apiRequest;
		
		apiRequest = new LikeServiceRequest();
		
		apiRequest.setLiked(preference);
		apiRequest.setProviderId(userId);
		apiRequest.setListener(listener);
		
		apiRequest.dispatch();
	}
	
	/**
	 * Asks for a provider's detail together with the caller's position; the two doubles are taken
	 * in longitude, latitude order.
	 */
	public static void sendNamedLocation(String userId, double longitude, double latitude, com.wellatia.image.ResultCallback listener) {
		GetProviderDetailRequest apiRequest;
		
		apiRequest = new GetProviderDetailRequest();
		apiRequest.setProviderId(userId);
		apiRequest.setLongitude(longitude);
		apiRequest.setLatitude(latitude);
		apiRequest.setListener(listener);
		
		apiRequest.dispatch();
	}

	/**
	 * Sends a GetServiceCategoryRequest that carries nothing but the listener.
	 */
	public static void sendBasicRequest(com.wellatia.image.ResultCallback listener) {
		GetServiceCategoryRequest apiRequest;
		
		apiRequest = new GetServiceCategoryRequest();
		apiRequest.setListener(listener);
		
		apiRequest.dispatch();
	}

	/**
	 * Sends a NewStateRequest with only the listener attached; no session id is set here.
	 */
	public static void sendCheckRequest(com.wellatia.image.ResultCallback listener) {
		NewStateRequest apiRequest;
		
		apiRequest = new NewStateRequest();
		apiRequest.setListener(listener);
		
		apiRequest.dispatch();
	}

	/**
	 * Despite the parameter name, userId is used as the item id of an OmitItemRequest.
	 */
	public static void sendNamedRequest(String userId, com.wellatia.image.ResultCallback listener) {
		OmitItemRequest apiRequest;
		
		apiRequest = new OmitItemRequest();
		apiRequest.setItemId(userId);
		apiRequest.setListener(listener);
		
		apiRequest.dispatch();
	}
	
	/**
	 * userId fills the item id and discount the worth flag of a WorthPriceRequest.
	 */
	public static void sendNamedFlagChecked(String userId, boolean discount, com.wellatia.image.ResultCallback listener) {
		WorthPriceRequest apiRequest;
		
		apiRequest = new WorthPriceRequest();
		apiRequest.setItemId(userId);
		apiRequest.setWorth(discount);
		apiRequest.setListener(listener);
		
		apiRequest.dispatch();
	}
	
	/**
	 * projectId becomes the uid and entity the source.
	 */
	public static void sendPairRequest(String projectId, String entity, com.wellatia.image.ResultCallback listener) {
		ShareProfileRequest apiRequest;
		
		apiRequest = new ShareProfileRequest();
		apiRequest.setUid(projectId);
		apiRequest.setSource(entity);
		apiRequest.setListener(listener);
		
		apiRequest.dispatch();
	}
	
	/**
	 * projectId becomes the topic and entity the source of a ShareTopicRequest. This is the topic
	 * counterpart of sendPairRequest.
	 */
	public static void sendPairRequestB(String projectId, String entity, com.wellatia.image.ResultCallback listener) {
		ShareTopicRequest apiRequest;
		
		apiRequest = new ShareTopicRequest();
		apiRequest.setTopic(projectId);
		apiRequest.setSource(entity);
		apiRequest.setListener(listener);
		
		apiRequest.dispatch();
	}
	
	/**
	 * projectId becomes the topic whose data the GetTopicDataRequest asks for.
	 */
	public static void sendTextRequest(String projectId, com.wellatia.image.ResultCallback listener) {
		GetTopicDataRequest apiRequest;
		
		apiRequest = new GetTopicDataRequest();
		apiRequest.setTopic(projectId);
		apiRequest.setListener(listener);
		
		apiRequest.dispatch();
	}

	/**
	 * Sends a SetAllMsgReadRequest with no arguments besides the listener.
	 */
	public static void sendSimpleRequest(com.wellatia.image.ResultCallback listener) {
		SetAllMsgReadRequest apiRequest;
		
		apiRequest = new SetAllMsgReadRequest();
		apiRequest.setListener(listener);
		
		apiRequest.dispatch();		
	}
	
	/**
	 * userId becomes the uid and issue the reason of a ReportUserRequest. Compare sendStringPair,
	 * which fills the same reason field against a provider id.
	 */
	public static void sendTwoTextRequest(String userId, String issue, com.wellatia.image.ResultCallback listener) {
		ReportUserRequest apiRequest;
		
		apiRequest = new ReportUserRequest();
		apiRequest.setUid(userId);
		apiRequest.setReason(issue);
		apiRequest.setListener(listener);
		
		apiRequest.dispatch();		
	}

	/**
	 * Delegates with the prevent flag set to true.
	 */
	public static void sendNamedRequestRead(String userId, com.wellatia.image.ResultCallback listener) {
		sendTextFlagRequest(userId, true, listener);
	}
	
	/**
	 * Delegates with the prevent flag set to false; the two public wrappers differ only in this
	 * flag.
	 */
	public static void sendNamedRequestWrite(String userId, com.wellatia.image.ResultCallback listener) {
		sendTextFlagRequest(userId, false, listener);
	}

	/**
	 * Shared body for the two wrappers above: userId becomes the uid and restrict the prevent flag
	 * of a PreventUserRequest.
	 */
	private static void sendTextFlagRequest(String userId, boolean restrict, com.wellatia.image.ResultCallback listener) {
		PreventUserRequest apiRequest;
		
		apiRequest = new PreventUserRequest();
		apiRequest.setUid(userId);
		apiRequest.setPrevent(restrict);
		apiRequest.setListener(listener);		
		apiRequest.dispatch();		
	}
	
	/**
	 * Sends a ReportPostRequest naming only the post id.
	 */
	public static void sendCommunityText(String postId, com.wellatia.image.ResultCallback listener) {
		ReportPostRequest apiRequest;
		
		apiRequest = new ReportPostRequest();
		apiRequest.setPostId(postId);
		apiRequest.setListener(listener);		
		apiRequest.dispatch();		
	}
	
	/**
	 * userId goes to setPostId and commentId becomes the reply id. The images list
	 * is passed on as given.
	 */
	public static void sendCommunityList(String userId, String commentId, String comment, List images, double longitude, double latitude, com.wellatia.image.ResultCallback listener) {
		com.wellatia.data.mode.community.AddReplyRequest apiRequest;
		
		apiRequest = new com.wellatia.data.mode.community.AddReplyRequest();
		
		apiRequest.setPostId(userId);
		apiRequest.setReplyId(commentId);
		// comment becomes the reply content; longitude and latitude are copied unchanged.
		apiRequest.setContent(comment);
		apiRequest.setImages(images);
		apiRequest.setLatitude(latitude);
		apiRequest.setLongitude(longitude);
		
		apiRequest.setListener(listener);		
		apiRequest.dispatch();		
	}
	
	/**
	 * userId is the post id of a DeletePostRequest.
	 */
	public static void sendCommunityId(String userId, com.wellatia.image.ResultCallback listener) {
		DeletePostRequest apiRequest;
		
		apiRequest = new DeletePostRequest();
		apiRequest.setPostId(userId);
		apiRequest.setListener(listener);		
		apiRequest.dispatch();		
	}
	
	/**
	 * userId is the post id whose detail the PostDetailReq asks for.
	 */
	public static void sendCommunityOrder(String userId, com.wellatia.image.ResultCallback listener) {
		PostDetailReq apiRequest;
		
		apiRequest = new PostDetailReq();
		apiRequest.setPostId(userId);
		apiRequest.setListener(listener);		
		apiRequest.dispatch();		
	}
	
	/**
	 * userId becomes the zone id of a ZoneInfoReq.
	 */
	public static void sendCommunityItem(String userId, com.wellatia.image.ResultCallback listener) {
		ZoneInfoReq apiRequest;
		
		apiRequest = new ZoneInfoReq();
		apiRequest.setZoneId(userId);
		apiRequest.setListener(listener);		
		apiRequest.dispatch();		
	}

	/**
	 * Shares the post through the bound account of the network named by source.
	 */
	public static void sendSharePost(String postId, String source, com.wellatia.image.ResultCallback listener) {
		SharePostRequest apiRequest;
		
		apiRequest = new SharePostRequest();
		apiRequest.setPostId(postId);
		apiRequest.setSource(source);
		apiRequest.setListener(listener);
		
		apiRequest.dispatch();
	}

	/**
	 * preference sets the liked flag, and comment is passed as the source, not as content.
	 */
	public static void sendFlaggedText(String postId, boolean preference, String comment, com.wellatia.image.ResultCallback listener) {
		LikePostRequest apiRequest;
		
		apiRequest = new LikePostRequest();
		apiRequest.setLiked(preference);
		apiRequest.setPostId(postId);
		apiRequest.setSource(comment);
		apiRequest.setListener(listener);
		
		apiRequest.dispatch();
	}
	
	/**
	 * Arguments are taken by position, not by name: title becomes the zone id, zoneId the post id,
	 * content the title and orderId the content. For example, ("z1", "p9", "Hi", "text", imgs, cb)
	 * edits post p9 in zone z1, with title "Hi" and content "text".
	 */
	public static void sendListWithFourStrings(String title, String zoneId, String content, String orderId, List images, com.wellatia.image.ResultCallback listener) {
		EditPostRequest apiRequest;
		
		apiRequest = new EditPostRequest();
		apiRequest.setZoneId(title);
		apiRequest.setPostId(zoneId);
		apiRequest.setTitle(content);
		apiRequest.setContent(orderId);
		apiRequest.setImages(images);
		apiRequest.setListener(listener);
		
		apiRequest.dispatch();
	}
	
	/**
	 * orderPost sets the free-item-post flag.
	 */
	public static void sendListWithGeo(String zoneId, String title, String content, List images, double longitude, double latitude, boolean orderPost, com.wellatia.image.ResultCallback listener) {
		AddPostRequest apiRequest;
		
		apiRequest = new AddPostRequest();
		// Zone, title, content and images are copied as given, followed by both coordinates.
		apiRequest.setZoneId(zoneId);
		apiRequest.setTitle(title);
		apiRequest.setContent(content);
		apiRequest.setImages(images);
		apiRequest.setLatitude(latitude);
		apiRequest.setLongitude(longitude);
		apiRequest.setFreeItemPost(orderPost);
		apiRequest.setListener(listener);
		
		apiRequest.dispatch();		
	}

	/**
	 * Asks for zone data at a point; unlike sendGeoQuery, this method takes latitude first.
	 */
	public static void sendDoubleGeo(double latitude, double longitude, com.wellatia.image.ResultCallback listener) {
		ZoneDataReq apiRequest;
		
		apiRequest = new ZoneDataReq();
		apiRequest.setLatitude(latitude);
		apiRequest.setLongitude(longitude);
		apiRequest.setListener(listener);
		
		apiRequest.dispatch();		
	}
	
	/**
	 * The session id comes from UserSession, not from an argument. userIds
	 * supplies only the friends list.
	 */
	public static void sendStringArray(String[] userIds, com.wellatia.image.ResultCallback listener) {
		InviteRenrenFriendsRequest apiRequest;
		
		apiRequest = new InviteRenrenFriendsRequest();
		apiRequest.setSessionId(UserSession.getSessionId());
		apiRequest.setFriends(userIds);
		apiRequest.setListener(listener);
		
		apiRequest.dispatch();
	}
	
	/**
	 * The session id comes from UserSession; projectId becomes the item id.
	 */
	public static void sendStringAndArray(String projectId, String[] userIds, com.wellatia.image.ResultCallback listener) {
		RequireRenrenPromotionRequest apiRequest;
		
		apiRequest = new RequireRenrenPromotionRequest();
		apiRequest.setSessionId(UserSession.getSessionId());
		apiRequest.setItemId(projectId);
		apiRequest.setFriends(userIds);
		apiRequest.setListener(listener);
		
		apiRequest.dispatch();
	}

	/**
	 * orderId becomes the item id and the agree flag is fixed at true; no refusal reason is set on
	 * this path.
	 */
	public static void sendIdRequest(String orderId, com.wellatia.image.ResultCallback listener) {
		AgreeRefundRequest apiRequest;
		
		apiRequest = new AgreeRefundRequest();
		apiRequest.setItemId(orderId);
		apiRequest.setSessionId(UserSession.getSessionId());
		apiRequest.setAgreeRefund(true);
		apiRequest.setListener(listener);
		
		apiRequest.dispatch();
	}

	/**
	 * Refusal counterpart of sendIdRequest: agree is fixed at false, content becomes the refuse
	 * reason and msgId the refuse description.
	 */
	public static void sendThreeTextRequest(String orderId, String content, String msgId, com.wellatia.image.ResultCallback listener) {
		AgreeRefundRequest apiRequest;
		
		apiRequest = new AgreeRefundRequest();
		apiRequest.setItemId(orderId);
		apiRequest.setSessionId(UserSession.getSessionId());
		apiRequest.setAgreeRefund(false);
		apiRequest.setRefuseReason(content);
		apiRequest.setRefuseDesc(msgId);
		apiRequest.setListener(listener);
		
		apiRequest.dispatch();
	}

	/**
	 * type becomes the refund reason and content the refund description of an ApplyRefundRequest
	 * for item orderId, sent with the current session id.
	 */
	public static void sendApplyRefundRequest(String orderId, String type, String content, com.wellatia.image.ResultCallback listener) {
		ApplyRefundRequest apiRequest;
		
		apiRequest = new ApplyRefundRequest();
		apiRequest.setSessionId(UserSession.getSessionId());
		apiRequest.setItemId(orderId);
		apiRequest.setRefundReason(type);
		apiRequest.setRefundDesc(content);
		apiRequest.setListener(listener);
		
		apiRequest.dispatch();
	}

	/**
	 * Uploads the contact list together with the session id read at call time.
	 */
	public static void sendListRequest(List contacts, String digits, com.wellatia.image.ResultCallback listener) {
		UploadContactsRequest apiRequest;
		
		apiRequest = new UploadContactsRequest();
		apiRequest.setContacts(contacts);
		apiRequest.setSessionId(UserSession.getSessionId());
		
		// A null digits leaves the owner phone number unset, so the contacts can still be uploaded
		// without it.
		if (digits != null) {
			apiRequest.setOwnerPhoneNumber(digits);
		}
		apiRequest.setListener(listener);
		
		apiRequest.dispatch();
	}

	/**
	 * The current version is the app's version name from XJYApplication.appVersionName.
	 */
	public static void sendDefaultRequest(com.wellatia.image.ResultCallback listener) {
		CheckVersionRequest apiRequest;
		
		apiRequest = new CheckVersionRequest();
		apiRequest.setCurrentVersion(XJYApplication.appVersionName);
		// The session id read at this moment is sent alongside the version name.
		apiRequest.setSessionId(UserSession.getSessionId());
		apiRequest.setListener(listener);
		
		apiRequest.dispatch();		
	}

	/**
	 * Sends the given Profile together with the current session id.
	 */
	public static void sendProfile(Profile profile, com.wellatia.image.ResultCallback listener) {
		SetProfileRequest apiRequest;
		
		apiRequest = new SetProfileRequest();
		apiRequest.setProfile(profile);
		apiRequest.setSessionId(UserSession.getSessionId());
		apiRequest.setListener(listener);
		
		apiRequest.dispatch();
	}

	/**
	 * Sends a PromotionListRequest with only the listener.
	 */
	public static void sendEmptyRequest(com.wellatia.image.ResultCallback listener) {
		PromotionListRequest apiRequest;
		
		apiRequest = new PromotionListRequest();
		apiRequest.setListener(listener);
		
		apiRequest.dispatch();
	}

	/**
	 * Sends a TbdItemsRequest keyed only by the current session id.
	 */
	public static void sendUserRequest(com.wellatia.image.ResultCallback listener) {
		TbdItemsRequest apiRequest;
		
		apiRequest = new TbdItemsRequest();
		apiRequest.setSessionId(UserSession.getSessionId());
		apiRequest.setListener(listener);
		
		apiRequest.dispatch();
	}

	/**
	 * Sends the amount, the verification code and the phone number together with the current
	 * session id.
	 */
	public static void sendAmountRequest(double amount, String code, String phoneNumber, com.wellatia.image.ResultCallback listener) {
		WithdrawFundRequest apiRequest;
		
		apiRequest = new WithdrawFundRequest();
		apiRequest.setAmount(amount);
		apiRequest.setSessionId(UserSession.getSessionId());
		apiRequest.setVerificationCode(code);
		apiRequest.setPhoneNumber(phoneNumber);
		apiRequest.setListener(listener);
		
		apiRequest.dispatch();
	}

	/**
	 * Sends a GetFundDetailRequest keyed only by the current session id.
	 */
	public static void sendUserOnlyRequest(com.wellatia.image.ResultCallback listener) {
		GetFundDetailRequest apiRequest;
		
		apiRequest = new GetFundDetailRequest();
		apiRequest.setSessionId(UserSession.getSessionId());
		apiRequest.setListener(listener);
		
		apiRequest.dispatch();
	}
	
	/**
	 * Sends a FriendsRequest keyed only by the current session id.
	 */
	public static void sendUserDeviceRequest(com.wellatia.image.ResultCallback listener) {
		FriendsRequest apiRequest;
		
		apiRequest = new FriendsRequest();
		apiRequest.setSessionId(UserSession.getSessionId());
		apiRequest.setListener(listener);
		
		apiRequest.dispatch();		
	}

	/**
	 * digits becomes the phone number to validate; no session id is set here.
	 */
	public static void sendKeyRequest(String digits, com.wellatia.image.ResultCallback listener) {
		ValidatePhoneRequest apiRequest;
		
		apiRequest = new ValidatePhoneRequest();
		apiRequest.setPhoneNumber(digits);
		apiRequest.setListener(listener);
		
		apiRequest.dispatch();		
	}

	/**
	 * projectId becomes the item id of a DeleteItemRequest, sent with the current session id.
	 */
	public static void sendNamedUserRequest(String projectId, com.wellatia.image.ResultCallback listener) {
		DeleteItemRequest apiRequest;
		
		apiRequest = new DeleteItemRequest();
		apiRequest.setItemId(projectId);
		apiRequest.setSessionId(UserSession.getSessionId());
		apiRequest.setListener(listener);
		
		apiRequest.dispatch();		
	}

	/**
	 * Sends image bytes as an UploadCommunityImageRequest; sendUploadImageRequest below does the
	 * same with an UploadImageRequest.
	 */
	public static void sendBytesRequest(byte[] bytes, com.wellatia.image.ResultCallback listener) {
		UploadCommunityImageRequest apiRequest;
		
		apiRequest = new UploadCommunityImageRequest();
		
		apiRequest.setImageBytes(bytes);
		apiRequest.setSessionId(UserSession.getSessionId());
		apiRequest.setListener(listener);
		
		apiRequest.dispatch();
	}

	/**
	 * Same shape as sendBytesRequest, but builds an UploadImageRequest.
	 */
	public static void sendUploadImageRequest(byte[] bytes, com.wellatia.image.ResultCallback listener) {
		UploadImageRequest apiRequest;
		
		apiRequest = new UploadImageRequest();
		apiRequest.setImageBytes(bytes);
		apiRequest.setSessionId(UserSession.getSessionId());
		apiRequest.setListener(listener);
		
		apiRequest.dispatch();		
	}

	/**
	 * Reports the position with latitude taken first, the reverse of the order in sendGeoQuery.
	 */
	public static void sendGeoRequest(double latitude, double longitude, com.wellatia.image.ResultCallback listener) {
		UpdateLocationRequest apiRequest;
		
		apiRequest = new UpdateLocationRequest();
		apiRequest.setLatitude(latitude);
		apiRequest.setLongitude(longitude);
		apiRequest.setSessionId(UserSession.getSessionId());
		apiRequest.setListener(listener);
		
		apiRequest.dispatch();			
	}

	/**
	 * projectId becomes the item id of a NiceDealRequest, sent with the current session id.
	 */
	public static void sendLabelRequest(String projectId, com.wellatia.image.ResultCallback listener) {
		NiceDealRequest apiRequest;
		
		apiRequest = new NiceDealRequest();
		apiRequest.setSessionId(UserSession.getSessionId());
		apiRequest.setItemId(projectId);
		apiRequest.setListener(listener);
		
		apiRequest.dispatch();
	}	

	/**
	 * entity is the item id, title the type and description the reason of a ComplainRequest. The
	 * data-package listener is wrapped so that it receives a boolean and a message.
	 */
	public static void sendCallbackTextRequest(String entity, String title, String description, ResultCallback listener) {
		ComplainRequest apiRequest;
		
		apiRequest = new ComplainRequest();
		apiRequest.setItemId(entity);
		apiRequest.setSessionId(UserSession.getSessionId());
		apiRequest.setType(title);
		apiRequest.setReason(description);
		apiRequest.setListener(new CallbackAdapter(listener));
		
		apiRequest.dispatch();
	}

	/**
	 * Same as sendCallbackTextRequest, plus extra as the message id.
	 */
	public static void sendCallbackFourText(String entity, String extra, String title, String description, ResultCallback listener) {
		ComplainRequest apiRequest;
		
		apiRequest = new ComplainRequest();
		apiRequest.setItemId(entity);
		apiRequest.setSessionId(UserSession.getSessionId());
		apiRequest.setType(title);
		apiRequest.setReason(description);
		apiRequest.setMsgId(extra);
		apiRequest.setListener(new CallbackAdapter(listener));
		
		apiRequest.dispatch();					
	}

	/**
	 * Sends a ConfirmDeliveryRequest for item entity without a message id; sendCallbackTextPair
	 * adds one.
	 */
	public static void sendCallbackText(String entity, ResultCallback listener) {
		ConfirmDeliveryRequest apiRequest;
		
		apiRequest = new ConfirmDeliveryRequest();
		apiRequest.setItemId(entity);
		apiRequest.setSessionId(UserSession.getSessionId());
		apiRequest.setListener(new CallbackAdapter(listener));
		
		apiRequest.dispatch();
	}

	/**
	 * comment becomes the message id, which sendCallbackText leaves unset.
	 */
	public static void sendCallbackTextPair(String entity, String comment, ResultCallback listener) {
		ConfirmDeliveryRequest apiRequest;
		
		apiRequest = new ConfirmDeliveryRequest();
		apiRequest.setItemId(entity);
		apiRequest.setSessionId(UserSession.getSessionId());
		apiRequest.setMsgId(comment);
		apiRequest.setListener(new CallbackAdapter(listener));
		
		apiRequest.dispatch();
	}

	/**
	 * Taken by position, error becomes the old password and event the new one.
	 */
	public static void sendSecondTextRequest(String error, String event, com.wellatia.image.ResultCallback listener) {
		ChangePasswordRequest apiRequest;
		
		apiRequest = new ChangePasswordRequest();
		apiRequest.setSessionId(UserSession.getSessionId());
		apiRequest.setOldPassword(error);
		apiRequest.setPassword(event);
		apiRequest.setListener(listener);
		
		apiRequest.dispatch();		
	}

	/**
	 * description becomes the phone number and issue the verification code.
	 */
	public static void sendChangeCellPhoneRequest(String description, String issue, com.wellatia.image.ResultCallback listener) {
		ChangeCellPhoneRequest apiRequest;
		
		apiRequest = new ChangeCellPhoneRequest();
		apiRequest.setPhoneNumber(description);
		apiRequest.setSessionId(UserSession.getSessionId());
		apiRequest.setVerificationCode(issue);
		apiRequest.setListener(listener);
		
		apiRequest.dispatch();		
	}

	/**
	 * Fields are taken by position: timestamp goes to the phone number, userId to the password and
	 * version to the verification code.
	 */
	public static void sendTripleRequest(String timestamp, String userId, String version, com.wellatia.image.ResultCallback listener) {
		ResetPasswordRequest apiRequest;
		
		apiRequest = new ResetPasswordRequest();
		apiRequest.setPhoneNumber(timestamp);
		apiRequest.setPassword(userId);
		apiRequest.setVerificationCode(version);
		apiRequest.setSessionId(UserSession.getSessionId());
		apiRequest.setListener(listener);
		
		apiRequest.dispatch();
	}
	
	/**
	 * Uses the same positional mapping as sendTripleRequest: timestamp is the phone number, userId
	 * the password and version the verification code.
	 */
	public static void sendRegisterCellPhoneRequest(String timestamp, String userId, String version, com.wellatia.image.ResultCallback listener) {
		RegisterCellPhoneRequest apiRequest;
		
		apiRequest = new RegisterCellPhoneRequest();
		apiRequest.setPhoneNumber(timestamp);
		apiRequest.setPassword(userId);
		apiRequest.setVerificationCode(version);
		apiRequest.setSessionId(UserSession.getSessionId());
		apiRequest.setListener(listener);
		
		apiRequest.dispatch();		
	}

	/**
	 * entity is the phone number; description is the process.
	 */
	public static void sendSmsCodeRequest(String entity, String description, com.wellatia.image.ResultCallback listener) {
		SmsCodeRequest apiRequest;
		
		apiRequest = new SmsCodeRequest();
		apiRequest.setPhoneNumber(entity);
		apiRequest.setProcess(description);
		apiRequest.setListener(listener);
		
		apiRequest.dispatch();		
	}

	/**
	 * Arguments are mapped in reverse order: code becomes the source, rawUrl the token and
	 * description the user id.
	 */
	public static void sendCommunityTriple(String description, String rawUrl, String code, com.wellatia.image.ResultCallback listener) {
		OpenAuthRequest apiRequest;
		
		apiRequest = new OpenAuthRequest();
		apiRequest.setSource(code);
		apiRequest.setToken(rawUrl);
		apiRequest.setUserId(description);
		
		// The session id is set only when UserSession.getSessionId() returns non-null; otherwise the
		// request keeps whatever default it has.
		if (UserSession.getSessionId() != null) {
			apiRequest.setSessionId(UserSession.getSessionId());
		}
		// Both timeouts are set before dispatch so that they apply to this call; no other method
		// here changes them.
		apiRequest.setConnectTimeout(20000);
		apiRequest.setReadTimeout(40000);
		apiRequest.setListener(listener);
		
		apiRequest.dispatch();								
	}

	/**
	 * Fields are taken by position: longitude becomes the amount, latitude the fund amount and
	 * comment the payment provider. For example, (30.0, 10.0, "p", cb) sends amount 30.0 and fund
	 * amount 10.0.
	 */
	public static void sendGeoTextRequest(double longitude, double latitude, String comment, com.wellatia.image.ResultCallback listener) {
		BuyMembershipRequest apiRequest;
		
		apiRequest = new BuyMembershipRequest();
		apiRequest.setSessionId(UserSession.getSessionId());
		apiRequest.setAmount(longitude);
		apiRequest.setXjyFundAmount(latitude);
		apiRequest.setPaymentProvider(comment);
		apiRequest.setListener(listener);
		
		apiRequest.dispatch();		
	}

	public static void sendInsuranceRequest(String entity, InsuranceType event, String source, com.wellatia.image.ResultCallback listener) {
		SetInsuranceRequest apiRequest;
		
		apiRequest = new SetInsuranceRequest();
		apiRequest.setSessionId(UserSession.getSessionId());
		apiRequest.setItemId(entity);
		// InsuranceType.getInsuranceTypeString converts the enum to its string form before it is
		// stored; source becomes the for-buyer value.
		apiRequest.setInsurance(InsuranceType.getInsuranceTypeString(event));
		apiRequest.setForBuyer(source);
		apiRequest.setListener(listener);
		
		apiRequest.dispatch();
	}

	/**
	 * Sends a RequireInsuranceRequest for item entity with the current session id.
	 */
	public static void sendMessageRequest(String entity, com.wellatia.image.ResultCallback listener) {
		RequireInsuranceRequest apiRequest;
		
		apiRequest = new RequireInsuranceRequest();
		apiRequest.setSessionId(UserSession.getSessionId());
		apiRequest.setItemId(entity);
		apiRequest.setListener(listener);
		
		apiRequest.dispatch();
	}

	/**
	 * Sends the avatar image bytes with the current session id.
	 */
	public static void sendStringBytesRequest(String timestamp, byte[] bytes, com.wellatia.image.ResultCallback listener) {
		ChangeAvatarRequest apiRequest;
		
		apiRequest = new ChangeAvatarRequest();
		apiRequest.setSessionId(UserSession.getSessionId());
		apiRequest.setImageBytes(bytes);
		apiRequest.setListener(listener);
		
		apiRequest.dispatch();	
	}

	/**
	 * Sends a ProfileRequest keyed by the current session id.
	 */
	public static void sendNoArgRequest(String projectId, com.wellatia.image.ResultCallback listener) {
		ProfileRequest apiRequest;
		
		apiRequest = new ProfileRequest();
		apiRequest.setSessionId(UserSession.getSessionId());
		apiRequest.setListener(listener);
		
		apiRequest.dispatch();
	}

	/**
	 * entity becomes the session id, ip the source and description the client id.
	 */
	public static void sendLogoutRequest(String entity, String ip, String description, com.wellatia.image.ResultCallback listener) {
		LogoutRequest apiRequest;
		
		apiRequest = new LogoutRequest();
		apiRequest.setSessionId(entity);
		apiRequest.setSource(ip);
		apiRequest.setClientId(description);
		apiRequest.setListener(listener);
		
		apiRequest.dispatch();		
	}

	/**
	 * itemId is stored as the session id and content as the update time of a CatInfoRequest; no
	 * value comes from UserSession.
	 */
	public static void sendCatInfoRequest(String itemId, String content, com.wellatia.image.ResultCallback listener) {
		CatInfoRequest apiRequest;
		
		apiRequest = new CatInfoRequest();
		apiRequest.setSessionId(itemId);
		apiRequest.setUpdateTime(content);
		apiRequest.setListener(listener);
		
		apiRequest.dispatch();		
	}

	public static void sendDefaultLocationRequest(String entity, String projectId, com.wellatia.image.ResultCallback listener) {
		// Delegates with both coordinates fixed at -999.0 in place of a position.
		sendNamedLocatedRequest(entity, projectId, -999.0, -999.0, listener);
	}
	
	/**
	 * The session id comes from entity rather than from UserSession, and projectId is the item id
	 * of the EstimateRiskRequest.
	 */
	public static void sendNamedLocatedRequest(String entity, String projectId, double longitude, double latitude, com.wellatia.image.ResultCallback listener) {
		EstimateRiskRequest apiRequest;
		
		apiRequest = new EstimateRiskRequest();
		apiRequest.setItemId(projectId);
		apiRequest.setSessionId(entity);
		apiRequest.setLongitude(longitude);
		apiRequest.setLatitude(latitude);
		apiRequest.setListener(listener);
		
		apiRequest.dispatch();
	}

	/**
	 * entity is the session id, ip participant B, timestamp the item id and content the chat id.
	 * The coordinates travel inside the ChatMessage, not on the request itself.
	 */
	public static void sendDetailedRequest(String entity, String ip, String timestamp, String content, double longitude, double latitude, com.wellatia.image.ResultCallback listener) {
		ChatMessage msg;
		SendChatMsgRequest req;		
		
		msg = new ChatMessage();
		msg.latitude = latitude;
		msg.longitude = longitude;
		// code 2: message carrying a location
		msg.chatMsgCode = 2;
		
		req = new SendChatMsgRequest();
		req.setSessionId(entity);
		req.setParticipantB(ip);
		req.setItemId(timestamp);
		req.setChatId(content);
		req.setChatMsg(msg);
		req.setListener(listener);
		
		req.dispatch();
	}
	
	/**
	 * Image counterpart of the location message above: entity is the session id, projectId
	 * participant B, ip the item id and algorithm the chat id.
	 */
	public static void sendDetailedBytesRequest(String entity, String projectId, String ip, String algorithm, byte[] bytes, com.wellatia.image.ResultCallback listener) {
		ChatMessage msg;
		SendChatMsgRequest req;		
		
		msg = new ChatMessage();
		// code 1: message carrying binary image data
		msg.chatMsgCode = 1;
		
		req = new SendChatMsgRequest();
		req.setSessionId(entity);
		req.setParticipantB(projectId);
		req.setItemId(ip);
		req.setChatId(algorithm);
		req.setChatMsg(msg);
		// The bytes go on the request, not on the ChatMessage, which carries only its code.
		req.setImageBytes(bytes);
		req.setListener(listener);
		
		req.dispatch();		
	}
	
	/**
	 * Builds a DuplicateItemRequest for itemId at the given position. sendCallbackGeoRequest sends
	 * the same request but wraps a data-package listener.
	 */
	public static void sendNamedGeoRequest(String itemId, double longitude, double latitude, com.wellatia.image.ResultCallback listener) {
		DuplicateItemRequest apiRequest;
		
		apiRequest = new DuplicateItemRequest();
		
		apiRequest.setItemId(itemId);
		
		apiRequest.setSessionId(UserSession.getSessionId());
		apiRequest.setLongitude(longitude);
		apiRequest.setLatitude(latitude);
		apiRequest.setListener(listener);
		
		apiRequest.dispatch();		
	}
	
	/**
	 * Same DuplicateItemRequest as sendNamedGeoRequest, with the listener wrapped in a
	 * CallbackAdapter.
	 */
	public static void sendCallbackGeoRequest(String id, double longitude, double latitude, ResultCallback listener) {
		DuplicateItemRequest apiRequest;
		
		apiRequest = new DuplicateItemRequest();
		
		apiRequest.setItemId(id);
		
		apiRequest.setSessionId(UserSession.getSessionId());
		apiRequest.setLongitude(longitude);
		apiRequest.setLatitude(latitude);
		apiRequest.setListener(new CallbackAdapter(listener));
		
		apiRequest.dispatch();			
	}

	/**
	 * Limit and offset are both fixed at 0; only the session id varies between calls.
	 */
	public static void sendZeroRequest(com.wellatia.image.ResultCallback listener) {
		MessagesRequest apiRequest;
		
		apiRequest = new MessagesRequest();
		apiRequest.setLimit(0);
		apiRequest.setOffset(0);
		apiRequest.setSessionId(UserSession.getSessionId());
		apiRequest.setListener(listener);
		
		apiRequest.dispatch();
	}

	/**
	 * preference becomes the did-agree flag for item orderId. No message id is sent, unlike
	 * sendCallbackFlagTextRequest.
	 */
	public static void sendCallbackFlagRequest(String orderId, boolean preference, ResultCallback listener) {
		DealItemRequest req;
		
		req = new DealItemRequest();
		req.setDidAgree(preference);
		req.setItemId(orderId);
		req.setSessionId(UserSession.getSessionId());
		req.setListener(new CallbackAdapter(listener));
		
		req.dispatch();		
	}

	/**
	 * Same as sendCallbackFlagRequest, plus description as the message id; the flag comes last in
	 * this signature.
	 */
	public static void sendCallbackFlagTextRequest(String itemId, String description, boolean preference, ResultCallback listener) {
		DealItemRequest apiRequest;
		
		apiRequest = new DealItemRequest();
		apiRequest.setDidAgree(preference);
		apiRequest.setItemId(itemId);
		apiRequest.setSessionId(UserSession.getSessionId());
		apiRequest.setMsgId(description);
		apiRequest.setListener(new CallbackAdapter(listener));
		
		apiRequest.dispatch();				
	}
	
	/**
	 * The single message id is wrapped in a one-element list because the request takes a list.
	 * readStatus becomes the state.
	 */
	public static void sendCallbackListRequest(String msgId, String readStatus, ResultCallback listener) {
		MarkMessagesRequest apiRequest;
		
		apiRequest = new MarkMessagesRequest();
		
		List<String> msgIdList;
		
		// The list is sized for exactly one id, and the id is added unchecked, so a null msgId
		// becomes a null element.
		msgIdList = new ArrayList<String>(1);
		msgIdList.add(msgId);

		apiRequest.setMsgIdList(msgIdList);
		apiRequest.setState(readStatus);
		apiRequest.setSessionId(UserSession.getSessionId());
		apiRequest.setListener(new CallbackAdapter(listener));
		
		apiRequest.dispatch();						
	}
	
	/**
	 * Delegates with the state fixed to "read".
	 */
	public static void sendCallbackReadRequest(String msgId, ResultCallback listener) {
		sendCallbackListRequest(msgId, "read", listener);
	}

	/**
	 * error becomes the item id of an ItemSuccessRequest; no session id is set here.
	 */
	public static void sendOneTextRequest(String error, com.wellatia.image.ResultCallback listener) {
		ItemSuccessRequest apiRequest;
		
		apiRequest = new ItemSuccessRequest();
		apiRequest.setItemId(error);
		apiRequest.setListener(listener);
		
		apiRequest.dispatch();				
	}
	
	/**
	 * Same as sendOneTextRequest, but reports through ResultCallback.
	 */
	public static void completeItem(String itemId, ResultCallback listener) {
		ItemSuccessRequest apiRequest;
		
		apiRequest = new ItemSuccessRequest();
		apiRequest.setItemId(itemId);
		apiRequest.setListener(new CallbackAdapter(listener));
		
		apiRequest.dispatch();				
	}
	
	/**
	 * Sends a CloseItemRequest for item entity with the current session id and reports through a
	 * wrapped data-package listener.
	 */
	public static void sendCloseItemRequest(String entity, ResultCallback listener) {
		CloseItemRequest apiRequest;
		
		apiRequest = new CloseItemRequest();
		apiRequest.setItemId(entity);
		apiRequest.setSessionId(UserSession.getSessionId());
		apiRequest.setListener(new CallbackAdapter(listener));
		
		apiRequest.dispatch();						
	}
	
	/**
	 * userId names the user being asked about and source is passed as given; the caller's own
	 * session id is attached too.
	 */
	public static void sendUserInfoRequest(String userId, String source, com.wellatia.image.ResultCallback listener) {
		UserInfoRequest apiRequest;
		
		apiRequest = new UserInfoRequest();
		apiRequest.setSessionId(UserSession.getSessionId());
		apiRequest.setSource(source);
		apiRequest.setUserId(userId);
		apiRequest.setListener(listener);
		
		apiRequest.dispatch();				
	}
	
	/**
	 * id is the message id of the price offer, and offerAccepted becomes the did-agree flag.
	 */
	public static void sendFlagTextRequest(String id, boolean offerAccepted, com.wellatia.image.ResultCallback listener) {
		DealPriceOfferRequest req;
		
		req = new DealPriceOfferRequest();
		req.setDidAgree(offerAccepted);
		req.setMsgId(id);
		req.setSessionId(UserSession.getSessionId());
		req.setListener(listener);
		
		req.dispatch();
	}
	
	/**
	 * No listener is set, so whatever the response is, no caller receives it.
	 */
	public static void sendSimpleLog(String clientId, String deviceType) {
		ApnsRegisterRequest apiRequest;
		
		apiRequest = new ApnsRegisterRequest();
		apiRequest.setDeviceType(deviceType);
		apiRequest.setClientId(clientId);
		apiRequest.setSessionId(UserSession.getSessionId());
		
		apiRequest.dispatch();
	}
	
	/**
	 * exception becomes the item id of an ItemDetailRequest, sent with the current session id.
	 */
	public static void sendItemDetailRequest(String exception, com.wellatia.image.ResultCallback listener) {
		ItemDetailRequest apiRequest;
		
		apiRequest = new ItemDetailRequest();
		apiRequest.setItemId(exception);
		apiRequest.setSessionId(UserSession.getSessionId());
		apiRequest.setListener(listener);
		
		apiRequest.dispatch();				
	}
	
	/**
	 * The int orderId is the new price for item projectId. For example, ("i1", 120, cb) sends new
	 * price 120 for item i1.
	 */
	public static void sendCallbackIntRequest(String projectId, int orderId, ResultCallback listener) {
		BargainRequest req;
		
		req = new BargainRequest();
		req.setItemId(projectId);
		req.setNewPrice(orderId);
		req.setSessionId(UserSession.getSessionId());
		req.setListener(new CallbackAdapter(listener));
		
		req.dispatch();		
	}
	
	/**
	 * Sends a LikeItemRequest for item orderId and wraps the data-package listener.
	 */
	public static void sendLikeItemRequest(String orderId, ResultCallback listener) {
		LikeItemRequest req;
		
		req = new LikeItemRequest();
		req.setItemId(orderId);
		req.setSessionId(UserSession.getSessionId());
		req.setListener(new CallbackAdapter(listener));
		
		req.dispatch();
	}
	
	/**
	 * Delegates with a null source.
	 */
	public static void sendLikeItemPayloadRequest(String timestamp, com.wellatia.image.ResultCallback listener) {
		sendLikeItemPayloadRequest(timestamp, null, listener);
	}
	
	/**
	 * The same string is used as the payload and as the item id.
	 */
	public static void sendLikeItemPayloadRequest(String timestamp, String source, com.wellatia.image.ResultCallback listener) {
		LikeItemRequest apiRequest;
		
		apiRequest = new LikeItemRequest();
		apiRequest.setPayload(timestamp);
		apiRequest.setItemId(timestamp);
		apiRequest.setSessionId(UserSession.getSessionId());
		// source is null when this is reached through the two-argument overload.
		apiRequest.setSource(source);		
		apiRequest.setListener(listener);
		
		apiRequest.dispatch();		
	}

}
