/*
 * Serializable response model with a header that carries circle info, a detail block and a list of
 * reply items. CircleInfoCallback stores it as the main page's study model.
 */
package unnamed;

import java.io.Serializable;
import java.util.List;

public class ReplyListModel implements Serializable {
    public HeaderModel header;
    public DetailModel detail;
    public List<ReplyItemModel> replies;

    public class HeaderModel implements Serializable {
        public String id;
        public CircleInfoModel circle;
        public String a;
        public LevelModel b;
    }

    public class DetailModel implements Serializable {
        public String id;
        public String title;
        public String content;
        public String createTime;
        public String a;
        public String b;
        public String c;
        public String d;
    }
    
    /**
     * Grade dialog rows are read back as this type: content becomes the selected grade and id is
     * passed to loadPosts.
     */
    public class ReplyItemModel implements Serializable {
        public String id;
        
        public String content;
    }
}
