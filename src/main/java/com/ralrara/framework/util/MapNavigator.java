/*
 * Holds a base's coordinates and name; navigate builds a geo: view intent and opens a chooser,
 * after checking that some installed app can handle it.
 */
package com.ralrara.framework.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

import app.util.ToastUtils;

/**
 * Navigation to a base with the map apps installed on the device: a geo: URI with the base's
 * position and name goes to a chooser of the apps that handle it. With no map app installed the
 * user is told so.
 */
public class MapNavigator {
    private final Activity activity;
    private final Double latitude;
    private final Double longitude;
    private final String name;

    public MapNavigator(Activity activity, Double latitude, Double longitude, String name) {
        this.activity = activity;
        this.latitude = latitude;
        this.longitude = longitude;
        // A null name becomes empty, so the URI and chooser title never read "null".
        this.name = name == null ? "" : name;
    }

    public void navigate(Activity from) {
        // The activity passed to navigate wins; the one from the constructor is the fallback.
        Activity host = from != null ? from : activity;
        if (latitude == null || longitude == null) {
            ToastUtils.showToast("该基地暂无位置信息");
            return;
        }
        // e.g. geo:22.54,114.05?q=22.54,114.05(Name)
        String point = latitude + "," + longitude;
        // The name is URI-encoded so spaces or brackets in it keep the query intact.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + point + "?q=" + point + "(" + Uri.encode(name) + ")"));
        List<ResolveInfo> apps = host.getPackageManager().queryIntentActivities(intent, 0);
        if (apps == null || apps.isEmpty()) {
            ToastUtils.showToast("未安装地图应用，无法导航");
            return;
        }
        host.startActivity(Intent.createChooser(intent, "导航到" + name));
    }
}
