/*
 * Screen that collects feedback text and optional contact details and posts them to the feedback
 * endpoint as a form. onCreate inflates the layout, binds the views and runs initView, which turns
 * the header's operate button into a send button. Taps on that button reach submitFeedback, which
 * checks the input, shows a progress dialog and sends the request. The response handler finishes
 * the screen on success and otherwise shows a message. The call is kept so onDestroy can cancel
 * it, and onResume and onPause report page start and end to the tracker.
 */
package com.ralrara.framework.activity.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.ApiEndpoints;
import app.network.ApiUrls;
import app.network.HttpClient;
import app.util.AppLog;
import app.util.EventTracker;
import app.util.LoginHelper;
import app.util.StringUtils;
import app.util.ToastUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyzhg.shenxue.R;
import com.google.gson.Gson;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.model.BaseRespone;
import com.ralrara.framework.widgit.Progress;

import java.util.HashMap;

import okhttp3.Call;

public class FeedBackActivity extends BaseFragmentActivity {

    @BindView(R.id.head_title)
    TextView headTitle;
    @BindView(R.id.rl_btn)
    RelativeLayout rlBtn;
    @BindView(R.id.btn_operate)
    Button btnOperate;
    @BindView(R.id.head_layout)
    RelativeLayout headLayout;
    @BindView(R.id.et_feed_back)
    EditText etFeedBack;
    @BindView(R.id.img_feed_back)
    ImageView imgFeedBack;
    @BindView(R.id.et_contact_information)
    EditText etContactInformation;
    
    /**
     * Set in initView and used by submitFeedback, so initView has to run before any submit.
     */
    private Context context;
    /**
     * Holds the most recent request only; each submit overwrites it, and onDestroy cancels
     * whatever it holds.
     */
    private Call pendingCall;
    
    

    
    private <T> void submitFeedback(){
    	
    	// The dialog is created before validation but shown only after it passes, so empty
    	// feedback returns without showing it.
    	final Progress progress=new Progress(context,"");
    	
    	String feedback=etFeedBack.getText().toString();
		
		if (StringUtils.isEmpty(feedback)) {
			ToastUtils.showToast(R.string.feedback_cannot_empty);
			return;
		}
    	
    	HashMap<String, String> map = new HashMap<String, String>();
		
		map.put("feedContent", feedback);
		// The contact field is sent even when blank, so userContact can be an empty string.
		map.put("userContact", etContactInformation.getText().toString());
		
		progress.show();
		
		pendingCall=HttpClient.getInstance(context).postForm(ApiUrls.getEducationApiUrl(ApiEndpoints.feedback), 
				map, 
				new HttpClient.ResultCallback<String>() {
			    
			    @Override
			    public void onSuccess(String result) {
				
					AppLog.logErrorWithTag("nomrev", "doRegister="+result.toString());
				
					progress.dismiss();
				
					Gson gson = HttpClient.getInstance(FeedBackActivity.this).getGson();
					
					try {
						
						// A response code of 0 means success and closes the screen; any other code
						// shows the server's msg. Unparseable JSON, or an empty body that Gson
						// turns into null, raises an exception here and falls through to the
						// generic data-error toast.
						BaseRespone respone=gson.fromJson(result, BaseRespone.class);
						
						if (respone.code==0) {
							ToastUtils.showToast(R.string.feedback_success);
							FeedBackActivity.this.finish();
						}else {
							
							ToastUtils.showToast(respone.msg);
						}
					} catch (Exception e) {
						
						ToastUtils.showToast(R.string.dataError);
					}
					
			    }

			    @Override
			    public void onFailure(String errorMsg, int errorCode) {
					progress.dismiss();
					// The error message is compared with the string "401", not the numeric
					// errorCode; a match logs the user out, and any other failure shows the
					// network-error toast.
					if (("401").equals(errorMsg)) {
						LoginHelper.logout(FeedBackActivity.this);
					} else {
						ToastUtils.showToast(R.string.no_network_exception);
					}
			    }
			});
    }
    
    private void initView(){
    	
    	context=FeedBackActivity.this;
    	
    	headTitle.setText(getString(R.string.comments_feedback));
    	btnOperate.setVisibility(View.VISIBLE);
    	btnOperate.setText(getString(R.string.send));
    	btnOperate.setTextColor(getResources().getColor(R.color.red_ee2049));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        // Binding has to come before initView, because initView writes to the bound header views.
        ButterKnife.bind(this);
        initView();
        
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a request still in flight, so its callbacks do not act on a screen that is being
        // destroyed.
        if (this.pendingCall != null) {
            this.pendingCall.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        
        EventTracker.getInstance().onPageStart(this, "FeedBackActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        
        EventTracker.getInstance().onPageEnd(this, "FeedBackActivity");
    }
	/**
	 * rl_btn closes the screen, btn_operate submits, and img_feed_back only shows a toast.
	 */
	@OnClick({R.id.rl_btn,R.id.btn_operate,R.id.img_feed_back})
    public void onClick(View view) {

        switch (view.getId()) {
            
            case R.id.rl_btn:
            	finish();
            	break;
                
            case R.id.btn_operate:
                submitFeedback();
                break;
            case R.id.img_feed_back:
            	ToastUtils.showToast(R.string.upload_picture_perfect);
            	break;
        }
    }
}
