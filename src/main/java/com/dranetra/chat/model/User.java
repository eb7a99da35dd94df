package com.dranetra.chat.model;

/**
 * A user lookup's reply: a status code (200 when found) and the user.
 */
public class User {

    private int code;
    private Result result;

    public int getCode() {
        return code;
    }

    public Result getResult() {
        return result;
    }

    public static class Result {

        private String id;
        private String username;
        private String portrait;

        public String getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getPortrait() {
            return portrait;
        }
    }
}
