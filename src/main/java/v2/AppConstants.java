/*
 * Static, mutable path strings that callers join with base URLs and ids. The alias fields copy
 * their source's value when the class initialises, so later reassigning WEB_DETAIL_PATH or
 * CHECK_IN_PATH does not change them.
 */
package v2;

import app.common.ApiEndpoints;

/**
 * Paths of the base-map and check-in screens (activity/baseMap) and of the payment voucher
 * upload. API paths are joined to ApiUrls.getEducationApiUrl; the detail paths are H5 pages under
 * ApiUrls.getShenxueUrl and end in a query, so the base id (and "&t=...") is appended directly.
 */
public class AppConstants {
    /**
     * The spinner entries of the map and the area list. "全城" (the whole city) is the first entry
     * and loads every base; the others are sent as the area name.
     */
    public static String[] areaNames = {"全城", "福田区", "罗湖区", "南山区", "盐田区", "宝安区", "龙岗区",
            "龙华区", "坪山区", "光明区", "大鹏新区"};

    /** H5 detail page of one base; the base id is appended. */
    public static String WEB_DETAIL_PATH = "base/detail.html?baseId=";
    /**
     * For example, areaDetailPath + 7 gives "base/detail.html?baseId=7", and baseInfoDetailPath
     * builds the same page.
     */
    public static String areaDetailPath = WEB_DETAIL_PATH;
    public static String baseInfoDetailPath = WEB_DETAIL_PATH;

    /** Every base with its position (the map's markers). */
    public static String baseInfoPath = "base/info/all";
    /** Every base, as a list. */
    public static String allAreasPath = "base/all/lst";
    /** Bases of one area: {area}/lst is appended as path segments. */
    public static String areaListPath = "base/area";
    /** Bases matching a keyword: {keyword}/lst is appended as path segments. */
    public static String SEARCH_PATH = "base/search";

    /** Check in at a base: {baseId}/in is appended. */
    public static String CHECK_IN_PATH = "base/sign/";
    /**
     * For example, checkInPath + "42/in" gives "base/sign/42/in", the check-in at base 42.
     */
    public static String checkInPath = CHECK_IN_PATH;
    /** The bases the logged-in user checked in at. */
    public static String MY_CHECK_IN_PATH = "base/sign/my/lst";

    /** STS credentials for the upload bucket: {type}, 2 = voucher. */
    public static String BUCKET_INFO = ApiEndpoints.ossBucket;
    /**
     * Both upload paths are read from ApiEndpoints once, at class initialisation.
     */
    public static String SUBMIT_PAY_VOUCHER = ApiEndpoints.uploadPayVoucher;
}
