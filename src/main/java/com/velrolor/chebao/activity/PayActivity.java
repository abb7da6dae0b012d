/*
 * Shows a work order for payment and lets the user apply coupons that reduce the cash due. launch
 * passes a ForPayWorkResult.Work as the "work" extra. onCreate reads it, shows the plate number,
 * disables the submit and cancel buttons and starts LoadPayInfoTask. The coupon button turns the
 * current payItems into a CouponDialog, and applyCoupons takes the dialog's result back, replacing
 * payItems and rewriting the coupon and cash fields. Submit sends payItems as JSON, together with
 * the coupon amount, through PayTask, and cancel runs CancelPayTask.
 */
package com.velrolor.chebao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velrolor.chebao.R;
import com.velrolor.chebao.bean.Coupon;
import com.velrolor.chebao.bean.ForPayWorkResult;
import com.velrolor.chebao.bean.WorkItemResult;
import com.velrolor.chebao.dialog.CouponDialog;
import com.velrolor.chebao.service.WorkOrderApi;
import com.velrolor.chebao.util.JsonUtils;
import com.velrolor.chebao.util.ValueUtils;

import java.util.ArrayList;
import java.util.List;

public class PayActivity extends BaseActivity implements View.OnClickListener {
    static final String TAG = PayActivity.class.getSimpleName();

    // views
    private TextView titleText;
    private View backButton; // 后退按钮

    private TextView plateText; // 车牌号
    TextView agentText; // 委托人
    TextView statusText; // 状态
    TextView serviceText; // 作业项目
    TextView feeText; // 总费用
    EditText couponInput; // 优惠费用
    TextView cashText; // 应付在场
    private ImageButton couponButton; // 优惠券按钮

    Button submitButton; // 完工支付按钮
    Button cancelButton; // 放弃作业按钮

    // models
    ForPayWorkResult.Work work;
    // views end

    WorkOrderApi serviceClient = new WorkOrderApi();

    /**
     * The "work" key must match the one onCreate reads back with getSerializable.
     */
    public static void launch(Context activity, ForPayWorkResult.Work work) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("work", work);
        activity.startActivity(intent);
    }

    /**
     * Coupons currently applied. applyCoupons replaces the whole list, and submit serialises it to
     * JSON.
     */
    List<WorkItemResult.PayItem> payItems = new ArrayList<WorkItemResult.PayItem>();

    int selectedTotal = 0;

    private void showCouponDialog() {
        // Each applied item becomes a pre-checked Coupon: canPayFee gives maxValue and payFee
        // gives value, so the dialog opens with the current selection.
        final List<Coupon> coupons = new ArrayList<Coupon>();
        for (WorkItemResult.PayItem item : payItems) {
            Coupon coupon = new Coupon();
            coupon.setCode(item.getCouponCode());
            coupon.setType(item.getCouponType());
            coupon.setMaxValue(item.getCanPayFee());
            coupon.setValue(item.getPayFee());
            coupon.setChecked(true);
            coupons.add(coupon);
        }
        new CouponDialog(PayActivity.this, coupons).show();
    }

    /**
     * Returned by getFee. applyCoupons works from the total shown in feeText instead.
     */
    int fee;// 应该支付费用

    public final int getFee() {
        return fee;
    }

    /**
     * Keeps only checked coupons and sums their values. With a displayed fee of 100 and checked
     * coupons worth 30 and 20, the coupon field shows 50 and cash shows 50. An empty or fully
     * unchecked list leaves payItems empty, the coupon field at 0 and cash equal to the fee.
     */
    public final void applyCoupons(List<Coupon> coupons) {
        List<WorkItemResult.PayItem> items = new ArrayList<WorkItemResult.PayItem>();
        int selectedTotal = 0;
        for (Coupon coupon : coupons) {
            if (coupon.isChecked()) {
                WorkItemResult.PayItem item = new WorkItemResult.PayItem();
                item.setCanPayFee(coupon.getMaxValue());
                item.setCouponCode(coupon.getCode());
                item.setCouponType(coupon.getType());
                item.setPayFee(coupon.getValue());
                items.add(item);
                selectedTotal += coupon.getValue();
            }
        }
        this.payItems = items;
        // The total is parsed from the displayed fee text, so feeText must already hold the loaded
        // amount before coupons are applied.
        int fee = ValueUtils.toInt(feeText.getText());
        // change ui
        couponInput.setText(selectedTotal + "");
        cashText.setText(fee - selectedTotal + "");
    }

    // Listeners
    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.coupon_btn:
                showCouponDialog();
                break;

            case R.id.pay_submit_btn:
                // The amount sent is whatever couponInput holds at that moment, re-parsed as an
                // int. An edit typed into that field is therefore sent instead of the coupon sum.
                String coupons = JsonUtils.toJson(payItems);
                String couponsValue = ValueUtils.toInt(couponInput.getText()) + "";
                new PayTask(this, this, couponsValue, coupons).execute();
                break;

            case R.id.pay_cancel_btn:
                new CancelPayTask(this, this).execute();
                break;
            case R.id.common_back_btn:
                onBackPressed();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);

        titleText = (TextView) findViewById(R.id.common_title_text);
        titleText.setText(getResources().getString(R.string.pay_title));
        backButton = findViewById(R.id.common_back_btn);

        submitButton = (Button) findViewById(R.id.pay_submit_btn);
        // Both action buttons start disabled, and this class never enables them, so PayTask and
        // CancelPayTask cannot start until other code enables the buttons.
        submitButton.setEnabled(false);
        cancelButton = (Button) findViewById(R.id.pay_cancel_btn);
        cancelButton.setEnabled(false);

        // find views
        plateText = (TextView) findViewById(R.id.plate_nbr);
        agentText = (TextView) findViewById(R.id.agent);
        statusText = (TextView) findViewById(R.id.status);
        serviceText = (TextView) findViewById(R.id.service_context);
        feeText = (TextView) findViewById(R.id.fee);
        couponInput = (EditText) findViewById(R.id.coupon);
        cashText = (TextView) findViewById(R.id.cash);
        // Reading the "work" extra below needs extras on the intent; launch always supplies them.
        couponButton = (ImageButton) findViewById(R.id.coupon_btn);
        // views end

        work = (ForPayWorkResult.Work) getIntent().getExtras().getSerializable("work");
        // show order model
        plateText.setText(work.getPlateNbr());
        // add listeners
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        couponButton.setOnClickListener(this);
        // load data
        new LoadPayInfoTask(this, this).execute();
    }
}
