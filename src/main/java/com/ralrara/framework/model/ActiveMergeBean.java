/*
 * Wraps one row of a mixed activity list for a MultiItemEntity adapter, with one payload field
 * expected to be set.
 */
package com.ralrara.framework.model;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ActiveMergeBean implements MultiItemEntity {
    public String  title;
    public ActiveBean.Data activeBean;
    public SignupListBean.DATA.SignupBean signupActivitie;
    public CouponListBean.DATA.Coupon conponBean ;
    public VoteListBean.DATA.Subject subjectBean;
    public List<FindActivityBannerBean.Data.ActivityBanner> activityBanner;
    /**
     * First match wins: a non-empty title gives 0 even if a bean is set; otherwise activity,
     * subject, coupon and signup give 1 to 4; nothing set, or only activityBanner, gives 5.
     */
    @Override
    public int getItemType() {
        if(!TextUtils.isEmpty(title)){
            return 0;
        } else  if(activeBean!=null){
            return 1;
        }else  if(subjectBean!=null){
            return 2;
        }else  if(conponBean!=null){
            return 3;
        }else  if(signupActivitie!=null){
            return 4;
        }
        return  5;
    }
}
