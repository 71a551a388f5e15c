/*
 * Holds string keys, grouped by feature, of the kind an EventMessage carries as its msgType. Only
 * the string values travel with an event, so renaming a field is harmless, but changing a value
 * cuts off any code that still compares against the old literal. The class is final and holds
 * nothing but constants. Each value must stay distinct from every other, because a receiver could
 * not tell two equal values apart.
 */
package app.event;

public final class EventConstants {

    /**
     * Unlike most values here, this one is upper case; string matching is case-sensitive, so
     * receivers must use exactly this form.
     */
    public static final String SEX_CHANGE_EVENT = "SEX_CHANGE";

    //  刷新  ---------------------------------------------------------------------------------
    public static final String REFRESH_EVENT = "refresh";               //  刷新
    /**
     * Refresh keys, one per screen; each has its own value, so the target page can be told from
     * the tag alone.
     */
    public static final String SIGN_UP_UPDATE_EVENT = "sign_up_update"; //  刷新报名
    public static final String FIRST_PAGE_REFER_EVENT = "first_page_refer";         //  刷新首页
    public static final String VIDEO_PAGE_REFER_EVENT = "video_page_refer";         //  刷新视频页面
    public static final String READER_SECTION_PAGE_REFER_EVENT = "readersection_page_refer";    //  刷新读友专区页面
    public static final String ACTIVE_PAGE_REFER_EVENT = "active_page_refer";       //  刷新活动页面

    //  是否播放声音  -------------------------------------------------------------------------------
    public static final String PLAY_VOICE_EVENT = "play_voice";
    /**
     * Voice keys: play, pause, stop, hide and show each have a separate value rather than one key
     * with a flag.
     */
    public static final String PAUSE_VOICE_EVENT = "pause_voice";
    public static final String STOP_VOICE_EVENT = "stop_voice";
    public static final String HIDE_VOICE_EVENT = "hide_voice";
    /**
     * Compare against the value exactly as it is spelled here, which differs from the field name.
     */
    public static final String HIDE_VOICE_OTHER_VIEW_EVENT = "hide_voice_ohter_view";
    public static final String SHOW_VOICE_EVENT = "show_voice";


    //  登录跳转  -------------------------------------------------------------------------------
    public static final String TO_LOGIN_EVENT = "to_login";
    /**
     * Permission-request keys for the login flow; despite the section heading, they follow the
     * same _PERMISSION naming as the permission group below.
     */
    public static final String INVITE_FRIEND_PHONE_STATE_PERMISSION = "invite_friend_read_phone_state";    //  APP邀请好友列表
    public static final String LOGIN_PHONE_STATE_PERMISSION = "login_read_phone_state";

    //  权限  ---------------------------------------------------------------------------
    //  个人信息 - 个人设置
    public static final String PERSONAL_SETTINGS_CAMERA_PERMISSION = "personal_settings_camera";
    /**
     * Camera alone, camera with storage, and storage alone each get their own key, so the three
     * requests carry different tags.
     */
    public static final String PERSONAL_SETTINGS_CAMERA_STORAGE_PERMISSION = "personal_settings_camera_storage";
    public static final String PERSONAL_SETTINGS_STORAGE_PERMISSION = "personal_settings_storage";
    //  升级
    public static final String LOADING_STORAGE_PERMISSION = "loading_storage";
    /**
     * Storage permission keys for three separate places under the upgrade heading.
     */
    public static final String MAIN_STORAGE_PERMISSION = "main_storage";
    public static final String SETTING_STORAGE_PERMISSION = "setting_storage";

    //  订阅  ---------------------------------------------------------------------------------
    public static final String SUBSCRIBE_JUMP_MAIN_EVENT = "subscribe_jump_mainactivity";    //  跳转到MainActivity
    /**
     * Login and logout are two separate keys rather than one key with a state payload.
     */
    public static final String LOGIN_STATE_EVENT = "login_state";                          //  已经登录
    public static final String LOGOUT_STATE_EVENT = "logout_state";                        //  没有登录
    public static final String SUBSCRIBE_STATE_TO_NEWS_DETAIL_EVENT = "subscribe_state_to_newsdetail";    // 订阅状态告知NewsDetailActivity
    public static final String SUBSCRIBE_STATE_TO_LIST_EVENT = "subscribe_state_to_subscribe_list";
    /**
     * The value is much longer than the field name, and only the value matters when matching.
     */
    public static final String SUBSCRIBE_FRAG_OPERATE_EVENT = "subscribeFrag_operate_effect_dynamicFrag";  // 点击'订阅/取消'的时候,通知动态列表变化
    

    //  主页面  -----------------------------------------------------------------------------
    public static final String DAY_NIGHT_CHANGE_EVENT = "daynight_change_effect_navigate";       // 夜间日间改变时通知到
    //  积分
    public static final String JUMP_INTEGRAL_FIRST_FRAGMENT_EVENT = "jump_integral_main_firstFragment";
    /**
     * Keys for jumping to the first, video and active fragments; the values differ only in their
     * final segment.
     */
    public static final String JUMP_INTEGRAL_VIDEO_FRAGMENT_EVENT = "jump_integral_main_videoFragment";
    public static final String JUMP_INTEGRAL_ACTIVE_FRAGMENT_EVENT = "jump_integral_main_ActiveFragment";
    //  视频
    public static final String SWITCH_VIDEO_FRAGMENT_EVENT = "swtich_videoFragment";


    //  视频播放 -------------------------------------------------------------------------------
    public static final String MEDIA_PLAY_ASYNC_START_EVENT = "media_play_asyn_start";

    //  注销  ---------------------------------------------------------------------------------
    public static final String AGREE_DESTROY_EVENT = "agree_destory";    //  同意注销

    //  音乐播放
    public static final String AUDIO_PLAY_EVENT = "audio_play";
    public static final String AUDIO_STOP_EVENT = "audio_stop";
    /**
     * The success keys mirror the play and stop request keys with a _suc suffix.
     */
    public static final String AUDIO_PLAY_SUCCESS_EVENT = "audio_play_suc";    //  播放成功
    public static final String AUDIO_STOP_SUCCESS_EVENT = "audio_stop_suc";

    public static final String FINISH_EDIT_EVENT = "finish_edit";
}
