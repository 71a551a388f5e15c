/*
 * Holds the app's server endpoints as static strings: relative paths, complete addresses, page
 * paths whose query ends in "=" so an id can be appended, and image-resize suffixes, plus a few
 * timing and status constants at the end. A handful are built from other fields when the class
 * initializes: layoutManifest from baseUrl, the four routine fields from activityApiBaseUrl, and
 * recommendList from newsListV1. Most fields are static but not final, so any code can reassign
 * them, while the derived fields keep the value computed at initialization.
 */
package app.common;

public class ApiEndpoints {
    /**
     * Paths in this group have no scheme or host, and whether one starts with a slash differs from
     * entry to entry; each is kept exactly as written.
     */
    public static String userLogout = "user/logout";
    public static String labelMy = "lable/my";
    public static String labelUser = "lable/user";
    public static String labelNewsName = "lable/news/name";
    public static String newsCategorySingle = "news/category/single/v1";
    public static String newsList = "news/news/lst";
    public static String offlineManifest = "offline/mainfest.json";
    public static String pgcList = "pgc/pgc";
    public static String subjectMain = "subject/subject/main/";

    /**
     * Read once, at class initialization, to build layoutManifest, so assigning a new baseUrl
     * later leaves layoutManifest with the old prefix.
     */
    public static String baseUrl = "https://portal.newsapp.example/";
    /**
     * Ends in a slash and is the prefix of routineTask, routineCoin, routineExchange and
     * routineProduct.
     */
    public static String activityApiBaseUrl = "https://activity.newsapp.example/news-search/";
    public static String layoutManifest = baseUrl + "MB/layout/lastest.json";
    /**
     * Unlike the relative entries, this is a complete address with its query parameters already
     * fixed.
     */
    public static String accountRegisterUrl = "https://kh.broker.example/broker/acct4/register.html?bn=1032&oe=SSCM00010001&or=SSCM&ls=QRCODE";

    public static String pgcSingle = "pgc/single";
    public static String pgcMy = "pgc/my";
    public static String pgcOne = "pgc/one";
    /**
     * Query suffix for an image address that asks for a resize to width 300 (w_300);
     * thumbnailSuffix500 asks for width 500 the same way.
     */
    public static String thumbnailSuffix300 = "?x-oss-process=image/resize,w_300";
    public static String myCouponPage = "/coupon/my/page";
    public static String thumbnailSuffix500 = "?x-oss-process=image/resize,w_500";

    public static String privacyPage = "protocol/protect.html";
    public static String changeHeadImage = "user/change/head/img";
    //冷启动
    public static String launchConfig = "/sys/launch/config/init/1/index.json";
    public static String ossBucket = "about/oss/bucket";
    public static String socialBindList = "about/social/bind/lst";
    public static String mobileBind = "user/mobile/bind";
    public static String thirdLogin = "user/third/login";
    /**
     * Ends in "goodsId=", so a goods id is appended directly; an id of 15 gives a value ending in
     * "goodsId=15".
     */
    public static String pointsGoodsUrl = "http://m.newsapp.example/activity/jifen/?goodsId=";
    public static String changeNickname = "/user/change/user/nickname";
    public static String changeBaseInfo = "user/change/baseinfo";
    public static String mobilePasswordForget = "user/mobile/passwd/forget";
    public static String agreementPage = "protocol/agreement.html";
    public static String userLogoff = "user/logoff";
    public static String signupActivityList = "/signup/activity/lst/";
    public static String popularizeInviteCodeInput = "popularize/invite/code/input";
    public static String popularizeInviteRecord = "popularize/invite/record";
    public static String popularizeInviteCodeHas = "popularize/invite/code/has";
    /**
     * Concatenated once at class initialization; reassigning activityApiBaseUrl afterwards does
     * not change this field or the other three routine fields.
     */
    public static String routineTask = activityApiBaseUrl + "/routine/task/";
    public static String routineCoin = activityApiBaseUrl + "/routine/task/coin/";
    public static String routineExchange = activityApiBaseUrl + "/routine/mall/product/exchange/";
    public static String routineProduct = activityApiBaseUrl + "routine/mall/product/";
    /**
     * Page paths ending in "=" take an id appended directly: couponDetailPage followed by 42 gives
     * "actdetail/coupon.html?couponId=42". signupPage, coursePage, searchListPage, voteNewPage and
     * the other "...=" entries follow the same pattern.
     */
    public static String couponDetailPage = "actdetail/coupon.html?couponId=";
    public static String signupPage = "signup/index.html?signupActivityId=";
    public static String coursePage ="course.html?courseId=";
    public static String pgcAttention = "pgc/attention";
    public static String pgcAttentionList = "pgc/attention/pgc";

    /**
     * The only final String here; being a compile-time constant, its value is copied into the
     * classes that read it, so a change needs those recompiled.
     */
    public static final String sinaAccessTokenUrl = "http://api.education.example:7180/education-api/tokens/sina/access";
    public static  String aboutNews = "/about/news/";
    public static String labelNews = "lable/news";
    public static String searchListPage ="list.html?searchkey=";
    public static String specialSubjectPage ="special.html?subjectId=";
    /**
     * Same value as specialSubjectPage, but a separate field, so changing one does not change the
     * other.
     */
    public static String specialPagePath = "special.html?subjectId=";
    public static String aliPhoneVerify = "login/third/ali/phone/verify";

    public static String hotspotsIndex = "news/search/hotspots/index.json";
    /**
     * Same page as searchListPage but with a label parameter in place of searchkey.
     */
    public static String labelListPage = "list.html?label=";
    public static String activityNews = "activity/news";
    public static String voteNewPage="votenew/index.html?activityId=";
    public static String rulePage ="rule.html";
    /**
     * Ends in "user_", so the identifier is appended right after the underscore.
     */
    public static String pgcUserImageBase = "https://pgc-image.newsapp.example/pgc/user_";
    public static  String smsSend = "/sms/send2";
    public static  String logoffPage ="protocol/logoff.html";
    public static  String mobileRegister = "user/mobile/reg";
    public static  String voiceDataFetch = "voice/data/fetch";
    /**
     * Same string as activityApiBaseUrl, but the routine fields derive only from
     * activityApiBaseUrl.
     */
    public static String activitySearchUrl = "https://activity.newsapp.example/news-search/";
    public static String lessonNewsPrefix = "news/lesson/";

    public static String mobilePasswordReset = "user/mobile/passwd/reset";
    public static String commentNewsContext = "/cmm/cxt/news/";
    public static  String commentNewsCal = "/cmm/cal/news/";
    public static  String couponActivityPage = "/coupon/activity/page";
    public static  String mobileChangeBind = "user/mobile/changebind";
    public static String firstPage = "/firstPage";

    public static  String activityDetailPage ="actdetail/index.html?activityId=";
    public static String news24HourIndex = "news/news/24hour/index.json";

    public static String myCommentContext = "/cmm/cxt/user/my";
    public static  String bannerIndex  = "/news/activity/banner/index.json";
    public static String pgcNewest ="pgc/newest";
    public static String quickReadIndex = "news/quick/read/index.json";

    public static String feedback ="about/feedback";

    public static String logGifUrl = "http://ulog.newsapp.example/log.gif";

    public static String newsRecommendList ="news/news/recommend/lst";

    public static String labelUserRelation = "lable/user/id/rel";
    public static String aboutUpdate = "about/update";
    public static String hubPlayWatch = "hub/play/watch";
    public static String mobileLogin = "user/mobile/login";
    public static String inviteCodeGet = "popularize/invite/code/get";
    public static String publishComment = "/cmm/publish/comment";
    public static String socialBindMain = "about/social/bind/main";
    public static String mySignupList = "/signup/my/signup/lst/";
    public static String voiceSectionFetch = "voice/section/fetch";
    public static String subjectSubList = "subject/subject/sub/lst";
    public static String signupInfoPage = "signup/info.html?signupActivityId=";
    public static String socialBindCancel = "about/social/bind/cancle";
    public static String signupVoteList = "/signupVote/vote/lst";
    public static String newsListV1 ="news/news/v1/lst";
    public static String newsNews = "news/news/news";
    // 频道新闻列表：分类id/页码/index.json
    public static String recommendList = newsListV1 + "/1";
    public static String subNewsList = "news/news/sub/lst";
    public static String votePage = "vote/index.html?activityId=";
    public static String uploadPayVoucher = "/signup/uploadPayVoucher";

    /**
     * 61000 ms is 61 seconds, which is 61 steps of countdownIntervalMillis (1000 ms).
     */
    public static final long countdownMillis = 61000L;
    public static final long countdownIntervalMillis = 1000L;
    /**
     * Final int compile-time constant, inlined into the code that compares against it.
     */
    public static final int successCode = 0;
}
