/*
 * Serializable model of the ranking reply, read by CircleBullyPostRequest, which hands the whole
 * object to the activity as circle info and puts list into the adapter.
 */
package unnamed;

import java.io.Serializable;
import java.util.List;

/**
 * A circle's ranking: the user's own rank and the ranked members.
 */
public class CircleMemberModel implements Serializable {
    public UserModel myRank;
    public List<Member> list;

    /**
     * Inner classes are non-static, so each instance holds its enclosing CircleMemberModel, which
     * is also Serializable.
     */
    public class UserModel implements Serializable {
        public String name;
        public String content;
        public String avatar;
        public String gender;
        public String regdate;
    }

    public class Member implements Serializable {
        public String userId;
        /**
         * All fields are Strings, numeric-looking ones included, so any arithmetic needs parsing.
         */
        public String sortNum;
        public String username;
        public String sex;
        public String avatarUrl;
        public String score;
        public String essenceNum;
        public String postNum;
        public String commentNum;
        public String signNum;
        public String followState;
    }
}
