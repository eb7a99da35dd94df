/*
 * Serializable post record with author fields and an extra block. The extra block holds a name, a
 * URL, a type, and theme, reply and user ids.
 */
package unnamed;

import java.io.Serializable;

public class PostModel implements Serializable {
	public String id;
	public String title;
	public String content;
	public String authorName;
	public String authorAvatar;
	public String createTime;
	public ExtraModel extra;
	
	public class ExtraModel implements Serializable {
		public String id;
		public String name;
		public String url;
		public String type;
		public String themeId;
		public String replyId;
		public String userId;
	}
}
