/*
 * Wraps one home-list row for a MultiItemEntity adapter.
 */
package com.ralrara.framework.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class HomeBean  implements MultiItemEntity {

    public List<NewsDetail> first;
    public List<RecommendBean.DATA.Second> second;
    public NewsDetail arr;


    /**
     * first wins over arr; arr with newsImplantType 1 gives 1005, any other arr returns its raw
     * newsType rather than NewsDetail.getItemType(); both null gives 2.
     */
    @Override
    public int getItemType() {
        if (first!=null){
            return 1004;
        }else if(arr!=null&&arr.newsImplantType==1){
            return 1005;
        }else if (arr!=null){
            return  arr.newsType;
        }else
        return 2;
    }
}
