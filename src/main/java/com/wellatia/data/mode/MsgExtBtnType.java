package com.wellatia.data.mode;

/**
 * 消息拓展按钮类型，点击拓展到相应的发现页面
 */
public enum MsgExtBtnType {
	/** 实际是goItem */
	eItem,
	/** 实际是goBuyer */
	eBuyer,
	/** 实际是goSeller */
	eSeller,
	/** 联系卖家 */
	eContactSeller,
	/** 联系买家 */
	eContactBuyer,
	/** 前往保价账户 */
	eGoSavingAccount,
	/** 前往我的信息 */
	eGoProfile,
	/** 前往保价说明页 */
	eGoInsuranceHelp,
	/** 前往酬金账户 */
	eGoFundAccount,
	/** 无需拓展 */
	eNone
}
