/*
 * Models one inbox page: status and error fields around a response with two counts and the page's
 * message rows. Since total counts the requested kind and inverseTotal the other, their sum gives
 * every message; 3 unread with inverseTotal 12 means 15 in all.
 */
package com.dorrovio.dmptest.bot.mode.customer.result;

import java.util.List;

/**
 * One page of the inbox: total counts the requested kind (read or unread), inverseTotal the other.
 */
public class MessageList {
    private boolean status;
    private String errorcode;
    private String errormsg;
    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {
        /**
         * Both counts are primitives, so a reply that omits one reads as 0.
         */
        private int total;
        private int inverseTotal;
        private List<DataBean> data;

        public int getTotal() {
            return total;
        }

        public int getInverseTotal() {
            return inverseTotal;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * One message; receivingTime reads "yyyy-MM-dd HH:mm:ss".
         */
        public static class DataBean {
            private String messageId;
            private String messageType;
            private String message;
            /**
             * Kept as text; a reader that needs a time value must parse it with the stated
             * pattern.
             */
            private String receivingTime;

            public String getMessageId() {
                return messageId;
            }

            public String getMessageType() {
                return messageType;
            }

            public String getMessage() {
                return message;
            }

            public String getReceivingTime() {
                return receivingTime;
            }
        }
    }
}
