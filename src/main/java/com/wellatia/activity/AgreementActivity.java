/*
 * Opens the user agreement page in the shared browser activity by supplying a fixed url and title.
 */
package com.wellatia.activity;

public class AgreementActivity extends XJYBrowserActivity {
    private String agreementUrl = "http://mobile.shop.example/app/agreement/";
    private String agreementTitle = "用户协议";

    @Override
    protected String getUrl() {
        return agreementUrl;
    }

    @Override
    protected String getPageTitle() {
        return agreementTitle;
    }

}
