/*
 * Serializable post record for a profile. It holds text, author and count fields as strings, a
 * nested author with a level image, reply threads that carry circle info, replies with atUsers
 * lists, and a raw extra string.
 */
package unnamed;

import java.io.Serializable;
import java.util.List;

public class UserProfileModel implements Serializable {
	public String id;
	public String title;
	public String content;
	public String createTime;
	public String authorName;
	public String authorAvatar;
	public String tagName;
	/**
	 * Counts such as replyCount and viewCount are strings, so any arithmetic needs parsing first.
	 */
	public String replyCount;
	public String viewCount;
	public String lastReply;
	public String status;
	public String isTop;
	public String circleId;
	
	public AuthorModel author;
	public List<ReplyThreadModel> replyThreads;
	public List<ReplyModel> replies;
	public String extra;
	
	public class AuthorModel implements Serializable {
		public String id;
		
		public String name;
		
		public String avatar;

		/**
		 * The level is an ImageModel with id, url and thumb strings.
		 */
		public ImageModel level;
	}
	
	public class ImageModel implements Serializable {
		public String id;
		public String url;
		public String thumb;
	}
	
	public class ReplyModel implements Serializable {
		public String id;
		public String content;
		public String createTime;
		public String authorName;
		public String authorAvatar;
		/**
		 * The floor is kept as a string, like the other numeric-looking fields.
		 */
		public String floor;

		public List<String> atUsers;
	}
	
	public class ReplyThreadModel implements Serializable {
		public String id;
		
		public String content;
		
		public String createTime;

		public CircleInfoModel circle;
	}
}
