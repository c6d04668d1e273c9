/*
 * Shows four fixed report reasons for a service and submits the chosen one with the service id
 * passed in through start. Tapping confirm calls submitReport, which shows a loading indicator and
 * sends the request. ReportResultCallback hides the indicator and then calls one of two handlers.
 * onReportSuccess toasts the server message and closes the screen. onReportError toasts the
 * message, or a no-data notice when there is no response, and leaves the screen open so the user
 * can retry.
 */
package com.wellatia.lifeservice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.wellatia.R;
import com.wellatia.activity.XJYActivity;
import com.wellatia.data.ApiRequests;
import com.wellatia.data.mode.ApiResponse;
import com.wellatia.util.AppUtils;
import com.wellatia.widget.ReportReasonLayout;

/**
 * 服务商举报：选择理由之后提交
 */
public class ReportServiceActivity extends XJYActivity implements View.OnClickListener {


    private static final String KEY_SERVICE_ID = "xjy_service_id";


    /**
     * Callers should use this so that the service id arrives under KEY_SERVICE_ID; onCreate reads
     * it back without a null check.
     */
    public static void start(Context context, String serviceId) {
        Intent intent = new Intent(context, ReportServiceActivity.class);
        intent.putExtra(KEY_SERVICE_ID, serviceId);
        context.startActivity(intent);
    }


    private final String reportTitle = "举报";
    private final String[] reasons = new String[] {"电话不通", "不提供服务", "服务质量不满意", "地点信息错误"};

    private String serviceId;
    private ReportReasonLayout reasonPanel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.report_service_activity);
        bindBackButton();
        setTitle(reportTitle);

        this.serviceId = getIntent().getStringExtra(KEY_SERVICE_ID);
        this.reasonPanel = (ReportReasonLayout) findViewById(R.id.reason_panel);
        reasonPanel.setItems(reasons);

        findViewById(R.id.confirm_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.confirm_button:
                this.submitReport();
                break;
        }
    }

    private void submitReport() {
        String selected = reasonPanel.getSelectedReason();
        // If no reason is chosen, the tap does nothing and shows no prompt.
        if (selected != null) {
            showLoading();
            ApiRequests.sendStringPair(serviceId, selected, new ReportResultCallback(this));
        }
    }

    void onReportSuccess(ApiResponse reponse) {
        AppUtils.showShortToast(this, reponse.getMessage());
        finish();
    }

    void onReportError(ApiResponse response) {
        if (response != null) {
            AppUtils.showShortToast(this, response.getMessage());
        } else {
            AppUtils.showNoDataToast(this);
        }
    }

}
