/*
 * Holds the string keys under which ids and other values travel between screens as Intent extras,
 * grouped into nested classes for courses, photos and schools, plus two int codes for photo
 * picking. IntentHelper uses these keys when it fills extras, so a key changed here must still
 * match the screen that reads it back.
 */
package com.evvator.djx.support.constant;

public class ConstantKey {
    public static final String SCHEDULE_ID = "scheduleId";
    public static final String VIDEO_URL = "videoUrl";
    public static final String REPLAY_ID = "replayId";
    public static final String IMAGE_URL = "imageUrl";//设置头像地址
    public static final String INTENT_KEY_GRADE = "INTENT_KEY_GRADE";
    public static final String INTENT_KEY_SUBJECT = "INTENT_KEY_SUBJECT";
    public static final String TYPE = "type";
    public static final String NICK_NAME = "nickName";

    public static final String INTENT_KEY_MESSAGE_ID = "INTENT_KEY_MESSAGE_ID";
    public static final String INTENT_KEY_TITLE_NAME = "INTENT_KEY_TITLE_NAME";

    public static final String PRIVILEGE_CARD_ID = "privilegeCardId";
    public static final String LIVE_ID = "liveId";
    public static final String LIVE_REPLAY_ID = "liveReplayId";

    public static class CourseKey {
        /**
         * courseId
         */
        public static final String COURSE_ID = "courseId";
        /**
         * Both teacher detail targets in IntentHelper use this key, so both kinds of teacher
         * screen receive their id under the same name.
         */
        public static final String TEACHER_ID = "teacherId";
    }

    public static class Photos {
    /*启动隐式Intent*/
        public static final int PHOTO_ALBUM = 20;
        public static final int CAMERA = 90;

        public static final String PARAM_PHOTO_LIST = "PARAM_PHOTO_LIST";
    }

    public static class SchoolKey {
        public static final String SCHOOL_ID = "schoolId";
    }
}
