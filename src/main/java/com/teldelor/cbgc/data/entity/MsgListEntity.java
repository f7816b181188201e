/*
 * Wraps a public list of messages, each one a long timestamp plus content text.
 */
package com.teldelor.cbgc.data.entity;

import java.util.List;

public class MsgListEntity {

    public List<MyMsgEntity> list;


    /**
     * Being static, this class can be created without an outer instance. action_date is a raw long
     * whose unit is not stated here, and the fields start at 0 and null.
     */
    public static class MyMsgEntity {

        private long action_date;
        private String content;

        public long getAction_date() {
            return action_date;
        }

        public void setAction_date(long action_date) {
            this.action_date = action_date;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
