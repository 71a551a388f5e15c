package com.ralrara.framework.activity;

import android.app.Application;

import com.ralrara.framework.util.imageloader.ImageLoaderHelper;

import app.database.DatabaseManager;

/**
 * 应用入口：全局 Context 与主进程初始化
 */
public class NyApplication extends Application {

    private static NyApplication instance;

    /**
     * 国庆主题：开启时不切换日夜间模式
     */
    public static boolean isGuoqing = false;

    /**
     * 是否统计首页加载耗时
     */
    public boolean isStatScope = false;

    public static NyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * 用户同意隐私政策后初始化数据库、图片加载等
     */
    public void initMainProcess() {
        DatabaseManager.getInstance().init(this);
        ImageLoaderHelper.getInstance().init(this);
    }
}
