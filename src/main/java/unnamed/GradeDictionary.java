/*
 * Maps integer codes to Chinese display labels held in static maps, which are filled once when the
 * class loads. Grade codes cover both school stages and the individual middle and high school
 * years. Status codes share their keys with a matching set of hint sentences. Only grade names and
 * status tips have lookup methods, and the singleton holds no state of its own.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class GradeDictionary {
	private static String lastValue = null;

    private static Map<Integer, String> gradeLabels = new HashMap<Integer, String>();

    private static Map<Integer, String> subjectLabels = new HashMap<Integer, String>();
    
    private static GradeDictionary instance = new GradeDictionary();
    
    private static Map<Integer, String> statusLabels = new HashMap<Integer, String>();
    
    private static Map<Integer, String> tipLabels = new HashMap<Integer, String>();

    static{
        // Codes 1 to 7 name school stages and 13 to 18 name the six middle and high school years;
        // 8 to 12 have no grade label.
        gradeLabels.put(1, "学前");
        gradeLabels.put(2, "小学");
        gradeLabels.put(3, "初中");       
        gradeLabels.put(4, "高中");
        gradeLabels.put(5, "大学及以上");
        gradeLabels.put(6, "成人");
        gradeLabels.put(7, "小学");

        gradeLabels.put(13, "初一");
        gradeLabels.put(14, "初二");
        gradeLabels.put(15, "初三");       
        gradeLabels.put(16, "高一");
        gradeLabels.put(17, "高二");
        gradeLabels.put(18, "高三");

        subjectLabels.put(1, "语文");
        subjectLabels.put(2, "数学");
        subjectLabels.put(3, "英语");
        subjectLabels.put(4, "历史");       
        subjectLabels.put(5, "地理");
        subjectLabels.put(6, "物理");
        subjectLabels.put(7, "化学");
        subjectLabels.put(8, "生物");
        subjectLabels.put(9, "政治");
        subjectLabels.put(10, "音乐");
        subjectLabels.put(11, "美术");
        subjectLabels.put(12, "体育");

        statusLabels.put(1, "搜到啦");
        statusLabels.put(2, "没搜到");
        statusLabels.put(3, "抢答中");
        statusLabels.put(4, "解题中");
        statusLabels.put(5, "未采纳");
        statusLabels.put(6, "已采纳");
        statusLabels.put(7, "已拒绝");
        statusLabels.put(8, "已关闭");
        statusLabels.put(9, "题目超时");
        statusLabels.put(10, "被追答");
        statusLabels.put(12, "回答超时");
        statusLabels.put(13, "待评价");
        statusLabels.put(11, "已评价");
        
        // Keyed by the same status codes as statusLabels, including the out-of-order 12, 13 and
        // 11, so a status label and its tip line up by code.
        tipLabels.put(1, "再接再厉，好好学习");
        tipLabels.put(2, "快去问老师吧");
        tipLabels.put(3, "老师正在飞快赶来");
        tipLabels.put(4, "老师正在紧张解题中");
        tipLabels.put(5, "拜托拜托，快点去采纳吧");
        tipLabels.put(6, "棒棒哒");
        tipLabels.put(7, "问题与答案无关");
        tipLabels.put(8, "问题与学习无关");
        tipLabels.put(9, "问题已超时,请重新发布");
        tipLabels.put(10, "老师回复了你的追问，速去查看");
        tipLabels.put(12, "老师回答超时");
        tipLabels.put(13, "赶紧去评价一下老师吧");
        tipLabels.put(11, "问题已评价，同学棒棒哒");


    }

    private GradeDictionary(){
    	
    }
    
    public static GradeDictionary getInstance() {
		return instance;
	}
    
    
    /**
     * A plain HashMap lookup: an unknown code such as 10 gives null, and so does a null argument.
     */
    public String getGradeName(Integer grade) {
    	return gradeLabels.get(grade);
    }
    
    
    /**
     * Returns the hint for a status code, for example 4 gives the solving-in-progress hint. An
     * unknown code gives null.
     */
    public String getStatusTip(Integer status) {
    	return tipLabels.get(status);
    }
}
