/*
 * Holds one news item with an EXT of extra attributes, and getItemType maps its raw newsType and
 * newsImplantType to an adapter row type. The NEWS_TYPE constants are the row types returned:
 * several raw newsType values fold into one, while 19 to 23 and 13 pass through unchanged. Being
 * Serializable, the object and its EXT can be written out together.
 */
package com.ralrara.framework.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 新闻详情数据
 */

public class NewsDetail extends BaseRespone implements MultiItemEntity ,Serializable {
    public long id;
    public String title;
    public String summary;
    public String source;
    public int    newsType;
    public String newsUrl;
    public long   categoryId;
    public String courseId;
    /**
     * A String form beside the long categoryId; nothing here keeps the two in step.
     */
    public String   categoryIdStr;
    public long   publishTime;
    public List<String> imgUrl;
    public List<String> tags;
    public List<Subject> arrSubject;
    public int    newsFlag;
    public EXT    ext;
    public int newsImplantType;
    public long   commentNum;
    public int collectState = 0;


    /**
     * Non-final statics: getItemType reads them at each call, so the values in effect when it runs
     * decide the result.
     */
    public static int NEWS_TYPE_TEXT = 1;
    public static int NEWS_TYPE_SIGN_IMG = 2;
    public static int NEWS_TYPE_BIT_IMG = 3;
    public static int NEWS_TYPE_GALLERY = 4;
    public static int NEWS_TYPE_VIDEO = 5;
    public static int NEWS_TYPE_SUBJECT_LIST=6;
    public static int NEWS_TYPE_VIDEO_ONE=19;
    public static int NEWS_TYPE_VIDEO_TWO=20;
    public static int NEWS_TYPE_VIDEO_HEAD=21;
    public static int NEWS_TYPE_VIDEO_TITLE=22;
    public static int NEWS_TYPE_VIDEO_BANNER=23;
    public static int NEWS_TYPE_IMAGE=13;

    /**
     * Checks run in order and the first match wins: newsImplantType 1 gives 6 whatever newsType
     * is; then newsType 1 gives 1, 4 or 7 give 5, 9 or 10 give 3, and 6, 11 or 12 give 4. Raw
     * newsType 4 therefore returns NEWS_TYPE_VIDEO, not NEWS_TYPE_GALLERY.
     */
    @Override
    public int getItemType() {
        if(newsImplantType==1){
            return NEWS_TYPE_SUBJECT_LIST;
        }
        if (newsType == 1) {
            return NEWS_TYPE_TEXT;
        }
        if (newsType == 4 || newsType == 7) {
            return NEWS_TYPE_VIDEO;
        }
        if (newsType == 9 || newsType == 10) {
            return NEWS_TYPE_BIT_IMG;
        }
        if (newsType == 6 || newsType == 11 || newsType == 12) {
            return NEWS_TYPE_GALLERY;
        }
        // Types 19 to 23 are returned as the raw value, so the row type equals newsType.
        if (newsType == NEWS_TYPE_VIDEO_ONE ||
                newsType == NEWS_TYPE_VIDEO_TWO ||
                newsType == NEWS_TYPE_VIDEO_HEAD ||
                newsType == NEWS_TYPE_VIDEO_TITLE ||
                newsType == NEWS_TYPE_VIDEO_BANNER
        ) {
            return newsType;
        }
        if(newsType==NEWS_TYPE_IMAGE){
            return NEWS_TYPE_IMAGE;
        }
        // Any other value, including 0, 2, 3, 5, 8 and 14, falls through to NEWS_TYPE_SIGN_IMG, 2.
        return NEWS_TYPE_SIGN_IMG;
    }

    /**
     * Must be Serializable because NewsDetail is, and writing a NewsDetail also writes its
     * non-null ext field.
     */
    public static class EXT  implements  Serializable {
        public int    channel;
        public String resourceId;
        public int show_mode;
        public String subjectId;
        public String subTitle;
        public int playNum ;
        public String time ;
        public int video_source;// 视频来源(视频类):0-自有媒体 1-海次元 2-凤凰号 3-新浪微博
        public long pgc_id;
        public String copyDesc;
        public String copyId;
        public String note;
        //是否允许评论: 0-不允许  1-允许
        public int is_cmm;
        public String online_video;
    }
}
