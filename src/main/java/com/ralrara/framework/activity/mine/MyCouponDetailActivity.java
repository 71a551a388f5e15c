/*
 * Shows one coupon passed in by MyCouponActivity under the "data" extra: holder name, phone, ID,
 * coupon name and code, categories and a formatted deadline. onCreate binds the views, sets the
 * title, then fills the fields from the intent, and rl_btn closes the screen.
 */
package com.ralrara.framework.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.util.CommonUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyzhg.shenxue.R;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.model.MyCouponListBean;

/**
 * 我的领取详情
 */
public class MyCouponDetailActivity extends BaseFragmentActivity {


    @BindView(R.id.head_title)
    TextView headTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_coupon_name)
    TextView tvCouponName;
    @BindView(R.id.tv_coupon_no)
    TextView tvCouponNo;
    @BindView(R.id.tv_jg_name)
    TextView tvJgName;
    @BindView(R.id.tv_deadline)
    TextView tvDeadline;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon_detail);
        ButterKnife.bind(this);

        initTitle();
        // Must follow ButterKnife.bind, since it writes to the bound text views.
        populateFields();
    }

    /**
     * 填充字段数据
     */
    private void populateFields() {
        // 从Intent获取数据
        Intent intent = getIntent();
        // Read back as the Serializable MyCouponActivity put into the intent; a missing extra
        // gives null.
        MyCouponListBean.DATA.Coupon couponInfo = (MyCouponListBean.DATA.Coupon) intent.getSerializableExtra("data");

        // Without a coupon the text views keep their layout content.
        if (couponInfo != null) {
            tvName.setText(couponInfo.getRealName());
            tvPhone.setText(couponInfo.getMobile());
            tvId.setText(couponInfo.getIdCard());
            tvCouponName.setText(couponInfo.getCouponName());
            tvCouponNo.setText(couponInfo.getCouponCode());
            tvJgName.setText(couponInfo.getCategories());
            // The deadline passes through CommonUtils.formatTime before display.
            tvDeadline.setText(CommonUtils.formatTime(couponInfo.getDeadline()));
        }
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        headTitle.setText("我的领取信息");
    }




    @OnClick({R.id.rl_btn})
    public void onViewClicked(View view) {
        // Only rl_btn is bound to this handler, and it closes the screen.
        switch (view.getId()) {
            case R.id.rl_btn:
                finish();
                break;
        }
    }
}
