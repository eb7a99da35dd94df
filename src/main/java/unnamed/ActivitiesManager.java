/*
 * Keeps one process-wide stack of activities so any screen can finish others by type or find the
 * most recent one. Activities are added with pushActivity and removed with popActivity. The finish
 * methods walk the stack and finish the matching entries, and two of them also remove what they
 * finish. The stack is static and is created together with the instance in getInstance.
 */
package unnamed;

import android.app.Activity;

import com.dranetra.activity.ActivityPK;
import com.dranetra.activity.HomeActivity;
import com.dranetra.activity.RegisterLoginActivity;

import java.util.Iterator;
import java.util.Stack;

/**
 * 用栈集中跟踪管理应用的所有Activity
 */
public class ActivitiesManager {



    /**
     * 用栈来管理所有的activity
     */
    private static Stack<Activity> activities;
    /**
     * The constructor is private, so instance methods can only be reached through getInstance,
     * which also creates the stack they all use.
     */
    private static ActivitiesManager instance;

    private ActivitiesManager() {
    }

    public static ActivitiesManager getInstance() {
        if (instance == null) {
            instance = new ActivitiesManager();
            if (activities == null) {
                activities = new Stack<>();
            }
        }
        return instance;
    }

    /**
     * 结束除首页外的所有activity，并让首页打开指定的tab
     */
    public void finishAll(int tab) {
        // Entries are finished but not removed here. HomeActivity is kept and switched to the
        // given tab, and activities that are already finishing are skipped.
        for (Activity activity : activities) {
            if (activity != null) {
                if (activity instanceof HomeActivity) {
                    ((HomeActivity) activity).selectTab(tab);
                } else if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * 从堆栈中移除目标activity
     */
    public void popActivity(Activity activity) {
        if (activity != null) {
            AppLog.logDebug("ActivitiesManager", "popActivity-->" + activity.getClass().getSimpleName());
            activities.remove(activity);
        }
    }

    /**
     * 结束并移除指定类的所有activity
     */
    public void finishActivitiesOf(Class<?> clazz) {
        try {
            // Removing through the iterator lets the stack shrink while it is walked. The class
            // match is exact, so subclasses of clazz are left alone.
            Iterator<Activity> it = activities.iterator();
            while (it.hasNext()) {
                Activity act = it.next();
                if ((act.getClass().equals(clazz))) {
                    act.finish();
                    it.remove();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * 获取堆栈中的最顶部activity
     */
    public Activity getTopActivity() {
        Activity activity = null;
        try {
            // An empty stack throws here, and the catch turns that into a null result.
            activity = activities.lastElement();
        } catch (Exception e) {

        }
        return activity;
    }

    /**
     * 把指定的activity添加到堆栈中
     */
    public void pushActivity(Activity activity) {
        activities.add(activity);

        AppLog.logDebug("ActivitiesManager", "pushActivity-->" + activity.getClass().getSimpleName());
    }

    /**
     * 根据指定类名，检测堆栈中是否存在该activity
     * @param clazz 类名
     * @return true 存在，false不存在
     */
    public boolean containsActivity(Class<?> clazz){
        try{
            Iterator<Activity> it = activities.iterator();
            while(it.hasNext()){
                Activity act = it.next() ;
                if((act.getClass().equals(clazz))){
                    return true;
                }
            }
        }catch (Exception e){
            return false;
        }
        return false;
    }

    /**
     * 结束除了首页和登录页外的其他所有activity
     */
    public void finishAllExceptHome() {
        for (Activity activity : activities) {
            if (activity != null) {
                if (activity instanceof HomeActivity||activity instanceof RegisterLoginActivity) {

                } else if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * 从堆栈顶部开始结束activity，直到遇到ActivityPK
     */
    public boolean finishAboveActivityPK(){

        // Finishes and pops from the top until an ActivityPK is on top. Example: the stack [Home,
        // PK, A, B] finishes B, then A, and stops with PK on top. With no ActivityPK in the stack
        // it empties the stack, and a null top entry ends the loop.
        while(!activities.isEmpty()){
            Activity act = this.getTopActivity();
            if(null!=act){
                if(act instanceof ActivityPK){
                    break;
                }else{
                    act.finish();
                    this.popActivity(act);
                }
            }else{
                break;
            }

        }
        return false;
    }
}
