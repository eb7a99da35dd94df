/*
 * Coupon check reply holding an int code and a nested msg object with channel and discount
 * strings. The msg field is reached through getSg and setSg, so tools that map by accessor name
 * see a property called sg, while tools that map fields directly see msg.
 */
package com.dranetra.model;

public class CouponVerifyModel {


        private MsgModel msg;

        private int code;


        public MsgModel getSg() {
            return msg;
        }

        public void setSg(MsgModel msg) {
            this.msg = msg;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }


        /**
         * Static nested, so it can be created without an enclosing reply.
         */
        public static class MsgModel {
            private String channel;

            private String discount;

            public String getChannel() {
                return channel;
            }

            public void setChannel(String channel) {
                this.channel = channel;
            }

            public String getDiscount() {
                return discount;
            }

            public void setDiscount(String discount) {
                this.discount = discount;
            }

        }
    }
