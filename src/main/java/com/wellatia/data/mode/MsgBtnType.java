package com.wellatia.data.mode;

/**
 * 消息按钮类型
 */
public enum MsgBtnType {
	//first col
	/** 交易成功的确认按钮 */
	eConfirmDelivery,
	/** 等待中的退回按钮 */
	eMissDelivery,
	
	//second col
	/** 给发现点赞的按钮 */
	eZan,
	/** 联系买家（系统出价时） */
	eContactBuyer,
	/** 联系卖家（系统宝藏时） */
	eContactSeller,
	
	/** 设置保价的按钮 */
	eSetInsurance,
	/** 绑定微博的按钮 */
	eBindWeibo,
	/** 绑定QQ的按钮 */
	eBindQQ,
	/** 绑定手机的按钮 */
	eBindMobile,
	/** 交易成功后：购买按钮 */
	eBuy,
	
	//3rd col
	/** 同意退款的按钮 */
	eAgreeRefund,
	/** 拒绝退款的按钮 */
	eRefuseRefund,

	/** VIP续费按钮 */
	eVipExtension,
	/** VIP特权说明按钮 */
	eVipRights,

	/** 追加存款按钮 */
	eGoFundAccount,

	eNone,
	
	eGotoPost,
	eGotoChatSession,
	eViewNearby,
	eCompleteInfo,
	/**双方交易成功*/
	eDealFinished,
	/**双方交易不成功*/
	eDealNotFinished,
	/**预估价格*/
	eEstimatePrice,
	/**修改价格*/
	eChangePrice
	
}
