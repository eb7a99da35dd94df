/*
 * Serializable data holder for a circle: a title, one detail block, an owner with two
 * edit-permission values, and member and admin lists that share the MemberModel shape.
 */
package unnamed;

import java.io.Serializable;
import java.util.List;

public class CircleDetailModel implements Serializable {
	public String title;
	
	public DetailModel detail;
	
	public OwnerModel owner;
	
	public List<MemberModel> members;
	
	public List<MemberModel> admins;
	
	/**
	 * The inner classes are non-static, so each instance keeps a reference to its outer
	 * CircleDetailModel, and serializing one also writes that outer object.
	 */
	public class DetailModel implements Serializable {
		public String id;
		
		public String title;
		
		public String content;
		
		public String icon;
		
		public String createTime;
		
		public String updateTime;
		
		public String status;
		
		public String remark;

		public String name;

		public String followNum;

		public String commentNum;

		public String desc;

		public String categoryId;

		public String cid;
	}
	
	public class OwnerModel implements Serializable {
		public String id;
		
		public String name;

		/**
		 * These permission values are strings, not booleans, so callers must compare their text.
		 */
		public String canEditRule;

		public String canEditCard;
	}
	
	public class MemberModel implements Serializable {
		public String id;
		
		public String name;
		
		public String avatar;
	}
}
