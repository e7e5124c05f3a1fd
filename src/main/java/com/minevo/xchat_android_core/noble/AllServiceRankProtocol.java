/*
 * Message payload type: BaseProtocol is parameterized with DataBean, which carries a message, a
 * noticeRankType value and a targetUid, all set and read through plain accessors.
 */
package com.minevo.xchat_android_core.noble;

import com.minevo.xchat_android_core.bean.BaseProtocol;

public class AllServiceRankProtocol extends BaseProtocol<AllServiceRankProtocol.DataBean> {

    /**
     * Plain holder with no validation; unset fields stay null, 0 and 0L.
     */
    public static class DataBean {

        private String message;
        private int noticeRankType;
        private long targetUid;

        public String getMessage() {
            return message;
        }

        public int getNoticeRankType() {
            return noticeRankType;
        }

        public long getTargetUid() {
            return targetUid;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setNoticeRankType(int noticeRankType) {
            this.noticeRankType = noticeRankType;
        }

        public void setTargetUid(long targetUid) {
            this.targetUid = targetUid;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "message='" + message + '\'' +
                    "noticeRankType='" + noticeRankType + '\'' +
                    "targetUid='" + targetUid + '\'' +
                    '}';
        }
    }

}
