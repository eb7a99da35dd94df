/*
 * Click handler for one credit option on the waiting screen, chosen by its index into the
 * question's creditlist. An option that is not above the question's current credit shows a
 * too-small toast. A larger option goes to addCreditFor and is recorded as a Umeng analytics
 * event.
 */
package unnamed;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.dranetra.R;
import com.dranetra.fragments.QuestionWaitFragment;

public class CreditOptionClickListener implements View.OnClickListener {
    public CreditOptionClickListener(QuestionWaitFragment fragment, int index){
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        // A non-numeric credit string, an index outside creditlist or a null question detail is
        // caught below and only printed.
        try {
        final float targetCredit = Float.parseFloat(QuestionWaitFragment.getQuestionDetail(fragment).creditlist.get(this.index));
        final float balance = Float.parseFloat(QuestionWaitFragment.getQuestionDetail(fragment).credit);
        // Float.compare treats an equal amount as too small, e.g. credit 5 with option 5 shows the
        // toast, while option 10 proceeds.
        if (Float.compare(balance, targetCredit) >= 0){
            ToastUtil.showShortToast(fragment.getResources().getString(
                    R.string.toast_xuedou_add_too_small));
        }else{
            QuestionWaitFragment.addCreditFor(fragment,
                    QuestionWaitFragment.getQuestionDetail(fragment).creditlist.get(this.index));


            // Questions with a photo list log the checkhomework events and all others the question
            // events; only indexes 1 and 2 are logged, so index 0 sends none.
            if(QuestionWaitFragment.getQuestionDetail(fragment) != null
                    && QuestionWaitFragment.getQuestionDetail(fragment).questionContent != null
                    && QuestionWaitFragment.getQuestionDetail(fragment).questionContent.photolist != null){
                if(this.index == 1){
                    MobclickAgent.onEvent(fragment.getActivity(), "checkhomework-xuedoutwo");
                }else if(this.index == 2){
                    MobclickAgent.onEvent(fragment.getActivity(), "checkhomework-xuedouthree");
                }

            }else{
                if(this.index == 1){
                    MobclickAgent.onEvent(fragment.getActivity(), "question_xuedoutwo");
                }else if(this.index == 2){
                    MobclickAgent.onEvent(fragment.getActivity(), "question_xuedouthree");
                }

            }
        }

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    final QuestionWaitFragment fragment;
    final int index;
}
