package com.wellatia.data.mode;

/**
 * 消息类型
 */
public enum MsgType {
	eMsgPaymentSucceeded,//成功交易
	eMsgPriceOfferAccepted,//出价被接收
	eMsgPriceOfferRejected,//出价被拒绝
	eMsgItemPaid,//买家付款
	eMsgExpireSoon,//倒计时结束
	eMsgFailedA,//交易失败
	eMsgFailedB,
	eMsgCompleted,//交易关闭
	eMsgPriceBargain,//还价
	eMsgPriceAccepted,//出价被接受
	eMsgPriceRejected,//出价被拒绝
	eMsgWelcome,//欢迎词
	eMsgNormalText,//普通文本
	eMsgFundReceived,//收到酬金
	eMsgNeedMoreInfo,//核对信息
	eMsgExtend,//延长寻宝时间
	eMsgNotProcessed,//未处理
	eMsgRejcted,//流标
	eMsgDealMade,//交易完成
	eMsgFundReturned,//返回酬金
	eMsgConflicted,//交易冲突
	eMsgFoul,//违规操作
	eMsgFundTransfered,//酬金已转
	eMsgNewPriceOffer,//新出价
	eMsgActionsCell;//Actions Cell

}
