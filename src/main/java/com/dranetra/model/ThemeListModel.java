package com.dranetra.model;

import java.io.Serializable;
import java.util.List;

public class ThemeListModel implements Serializable {
	private static final long serialVersionUID = -8606486618397808891L;
	public List<ThemeModel> themeList;

	/**
	 * Inner, non-static class. Each ThemeModel holds a reference to its enclosing ThemeListModel,
	 * which is serialized along with it.
	 */
	public class ThemeModel implements Serializable {
		private static final long serialVersionUID = -3711135180116653207L;

		/**
		 * A boolean kept apart from the istop string code below. The two are set independently.
		 */
		public boolean top;
		public String cid;// 圈子id
		public String ctid;// 主题id
		public String uid;// 用户id
		public String content;// 内容

		public String createtime;// 创建时间
		public String replynum;// 回复数量
		public String gender;// 性别
		public String istop;// 是否置顶(0不置顶 1置顶)
		public String isgood;// 是否精华（0 非精华1精华）
		public String imgurl;// 图像
		public String imgthumb;// 缩略图像
		public String name;// 名字
		public String header;// 头像
	}
}
