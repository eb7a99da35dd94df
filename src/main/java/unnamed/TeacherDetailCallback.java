/*
 * Fills the teacher detail screen from a TeacherDetailModel reply. On success the model is stored
 * on the activity first, because every later step reads it back through getTeacherDetail. Then the
 * header, audio, fans, intro, follow and buy states, the weekly and monthly service blocks with
 * their popup height, and the comment list are set in turn. The intro fold state lives in descText
 * and expanded, which TeacherIntroLayoutRunnable and TeacherIntroToggleListener read and change
 * after the posted runnables run. The bottom, follow and root views become visible whenever
 * onSuccess runs.
 */
package unnamed;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dranetra.R;
import com.dranetra.activity.ActivityTeacherDetail;
import com.dranetra.model.TeacherDetailModel;

/**
 * Handler callback for teacher detail data requests
 */
public class TeacherDetailCallback implements ResultCallback {

    final ActivityTeacherDetail detail;
    /**
     * Intro text actually shown, with the default string replacing a blank desc. The toggle
     * listener writes it back on every tap.
     */
    String descText;
    /**
     * When true, the next tap on the intro shows every line; when false, the tap folds it to 3
     * lines. It is set only once the intro reaches 3 lines.
     */
    boolean expanded;

    public TeacherDetailCallback(ActivityTeacherDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onError(Exception error) {
        // The error path does not reveal the root, bottom and follow views.
        DialogManager.getInstance().dismiss();
        ErrorMessages.showNetworkBusy();
    }

    @Override
    public <T> void onSuccess(T result, int action) {
        // A null result skips all filling and the dialog dismiss at the end of this block, but
        // still reaches the three visibility calls below.
        if (result != null) {
            final TeacherDetailModel model = (TeacherDetailModel) result;
            // Stored before anything else, because every following helper and getter reads the
            // model from the activity.
            ActivityTeacherDetail.setTeacherDetail(detail, model);
            ActivityTeacherDetail.loadAvatar(detail);
            ActivityTeacherDetail.updateGender(detail);

            final String header = ActivityTeacherDetail.getTeacherDetail(detail).header;
            // The header string is captured now, so the listener opens the URL the model held at
            // load time.
            ActivityTeacherDetail.getAvatorIcon(detail).setOnClickListener(new ImageClickListener(this, header));

            String name = ActivityTeacherDetail.getTeacherDetail(detail).name;
            // Only the literal word null, in any case, is blanked. E.g. "Null" becomes an empty
            // name, while "Nullam" stays.
            if (name.toLowerCase().equals("null")) {
                name = "";
            }
            ActivityTeacherDetail.getName(detail).setText(name);

            // Shows the id the activity holds, e.g. 123 as ID:123.
            ActivityTeacherDetail.getTeacherIdText(detail).setText("ID:" + ActivityTeacherDetail.getTeacherId(detail));
            ActivityTeacherDetail.updateGradeSubject(detail);
            ActivityTeacherDetail.updateAnswerQuality(detail);
            ActivityTeacherDetail.updateArea(detail);
            detail.updateAnswerCount();
            ActivityTeacherDetail.loadCertificates(detail);
            ActivityTeacherDetail.updateGoodRate(detail);

            // A non-blank audio_desc shows the idle audio icon; the playing icon starts hidden on
            // both paths.
            if (StringUtil.isNotBlank(ActivityTeacherDetail.getTeacherDetail(detail).audio_desc)) {
                ActivityTeacherDetail.getAudioDefaultIcon(detail).setVisibility(View.VISIBLE);
                ActivityTeacherDetail.getAudioPlayingIcon(detail).setVisibility(View.GONE);
            } else {
                ActivityTeacherDetail.getAudioDefaultIcon(detail).setVisibility(View.GONE);
                ActivityTeacherDetail.getAudioPlayingIcon(detail).setVisibility(View.GONE);
            }

            // A blank fans_count reads as 0; any other value is shown as given.
            if (StringUtil.isBlank(ActivityTeacherDetail.getTeacherDetail(detail).fans_count)) {
                ActivityTeacherDetail.getFansNum(detail).setText("0");
            } else {
                ActivityTeacherDetail.getFansNum(detail).setText("" + ActivityTeacherDetail.getTeacherDetail(detail).fans_count);
            }

            descText = ActivityTeacherDetail.getTeacherDetail(detail).desc;
            if (StringUtil.isBlank(descText)) {
                // Falls back to the default intro resource, so a teacher without a desc still gets
                // intro text.
                descText = detail.getString(R.string.teacher_intro_default);
            }
            ActivityTeacherDetail.getIntroduce(detail).setText(descText);

            // Both runnables are queued on the intro view, the no-op first.
            // TeacherIntroLayoutRunnable then reads getLineCount after this method has returned,
            // once the view has had a chance to lay out the new text.
            ActivityTeacherDetail.getIntroduce(detail).post(new EmptyRunnable(this));
            ActivityTeacherDetail.getIntroduce(detail).post(new TeacherIntroLayoutRunnable(this));

            // Flags are exact string matches. follow "1" means followed, and left_topic "0" puts
            // both buy buttons in the same state and also disables the tutoring purchase.
            ActivityTeacherDetail.setFollowIcon(detail, ActivityTeacherDetail.getTeacherDetail(detail).follow.equals("1"));
            ActivityTeacherDetail.setBuyButtonState(detail, ActivityTeacherDetail.getBuyWeekButton(detail), ActivityTeacherDetail.getTeacherDetail(detail).left_topic.equals("0"));
            ActivityTeacherDetail.setBuyButtonState(detail, ActivityTeacherDetail.getBuyMonthButton(detail), ActivityTeacherDetail.getTeacherDetail(detail).left_topic.equals("0"));
            if (ActivityTeacherDetail.getTeacherDetail(detail).left_topic.equals("0")) {
                ActivityTeacherDetail.disableBuyTutor(detail);
            }

            // Record whether a weekly or monthly service was found. They drive the section and
            // popup visibility after the loop.
            boolean isMonth = false;
            boolean isWeek = false;
            if (ActivityTeacherDetail.getTeacherDetail(detail).service.size() > 0) {
                for (TeacherDetailModel.TeacherServiceModel service : ActivityTeacherDetail.getTeacherDetail(detail).service) {
                    // The type is matched by substring, weekly first, so a type naming both counts
                    // as weekly. A later service of the same kind overwrites the views and id set
                    // by an earlier one.
                    if (service.service_type.contains("包周")) {
                        ActivityTeacherDetail.setServiceTypeWeek(detail, service.ser_id);
                        // There is no discount when discount_price is empty or equals price. E.g.
                        // price 30.00 with discount 30.00 shows 30 and 30学豆 with the old price
                        // hidden; discount 20.00 instead shows 20, 20学豆 and a struck-through 30.
                        final boolean isWeekNoDiscount = TextUtils.isEmpty(service.discount_price) || service.discount_price.equals(service.price);
                        if (isWeekNoDiscount) {
                            // replace drops every ".00" in the text, so 30.00 becomes 30 while
                            // 30.50 is left unchanged.
                            ActivityTeacherDetail.getWeekPrice(detail).setText(service.price.replace(".00", ""));
                            ActivityTeacherDetail.getWeekPriceOld(detail).setVisibility(View.GONE);
                            ActivityTeacherDetail.getTutorWeekPrice(detail).setText(service.price.replace(".00", "") + "学豆");
                        } else {
                            ActivityTeacherDetail.getWeekPrice(detail).setText(service.discount_price.replace(".00", ""));
                            ActivityTeacherDetail.getWeekPriceOld(detail).setText(service.price.replace(".00", ""));
                            ActivityTeacherDetail.getWeekPriceOld(detail).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                            ActivityTeacherDetail.getWeekPriceOld(detail).setVisibility(View.VISIBLE);
                            ActivityTeacherDetail.getTutorWeekPrice(detail).setText(service.discount_price.replace(".00", "") + "学豆");
                        }
                        // tag and ctag are passed to the image loader, and each icon is shown only
                        // when its value is non-blank.
                        if (StringUtil.isNotBlank(service.tag)) {
                            ImageLoader.getInstance().displayImage(service.tag, ActivityTeacherDetail.getWeekTagIcon(detail));
                            ActivityTeacherDetail.getWeekTagIcon(detail).setVisibility(View.VISIBLE);
                        } else {
                            ActivityTeacherDetail.getWeekTagIcon(detail).setVisibility(View.GONE);
                        }
                        // An empty desc leaves the intro view with the text it already had.
                        if (!service.desc.isEmpty()) {
                            ActivityTeacherDetail.getWeekIntro(detail).setText(service.desc);
                        }
                        // Purchase count label, e.g. order_count 7 gives 已购买7次.
                        ActivityTeacherDetail.getWeekBought(detail).setText("已购买" + service.order_count + "次");
                        if (StringUtil.isNotBlank(service.ctag)) {
                            ActivityTeacherDetail.getWeekVouchersIcon(detail).setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(service.ctag, ActivityTeacherDetail.getWeekVouchersIcon(detail));
                        } else {
                            ActivityTeacherDetail.getWeekVouchersIcon(detail).setVisibility(View.GONE);
                        }
                        isWeek = true;
                    } else if (service.service_type.contains("包月")) {
                        // The monthly branch mirrors the weekly one, writing to the month views.
                        ActivityTeacherDetail.setServiceTypeMonth(detail, service.ser_id);
                        final boolean isMonthNoDiscount = TextUtils.isEmpty(service.discount_price) || service.discount_price.equals(service.price);
                        if (isMonthNoDiscount) {
                            ActivityTeacherDetail.getMonthPrice(detail).setText(service.price.replace(".00", ""));
                            ActivityTeacherDetail.getMonthPriceOld(detail).setVisibility(View.GONE);
                            ActivityTeacherDetail.getTutorMonthPrice(detail).setText(service.price.replace(".00", "") + "学豆");
                        } else {
                            ActivityTeacherDetail.getMonthPrice(detail).setText(service.discount_price.replace(".00", ""));
                            ActivityTeacherDetail.getMonthPriceOld(detail).setText(service.price.replace(".00", ""));
                            ActivityTeacherDetail.getMonthPriceOld(detail).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                            ActivityTeacherDetail.getMonthPriceOld(detail).setVisibility(View.VISIBLE);
                            ActivityTeacherDetail.getTutorMonthPrice(detail).setText(service.discount_price.replace(".00", "") + "学豆");
                        }
                        if (StringUtil.isNotBlank(service.tag)) {
                            ImageLoader.getInstance().displayImage(service.tag, ActivityTeacherDetail.getMonthTagIcon(detail));
                            ActivityTeacherDetail.getMonthTagIcon(detail).setVisibility(View.VISIBLE);
                        } else {
                            ActivityTeacherDetail.getMonthTagIcon(detail).setVisibility(View.GONE);
                        }
                        if (!service.desc.isEmpty()) {
                            ActivityTeacherDetail.getMonthIntro(detail).setText(service.desc);
                        }
                        ActivityTeacherDetail.getMonthBought(detail).setText("已购买" + service.order_count + "次");
                        if (StringUtil.isNotBlank(service.ctag)) {
                            ImageLoader.getInstance().displayImage(service.ctag, ActivityTeacherDetail.getMonthVouchersIcon(detail));
                            ActivityTeacherDetail.getMonthVouchersIcon(detail).setVisibility(View.VISIBLE);
                        } else {
                            ActivityTeacherDetail.getMonthVouchersIcon(detail).setVisibility(View.GONE);
                        }
                        isMonth = true;
                    }
                }
            }
            // With neither service, the tutoring block is hidden and purchase disabled; otherwise
            // each section shows by its own flag.
            if (!isWeek && !isMonth) {
                ActivityTeacherDetail.getTutorLayout(detail).setVisibility(View.GONE);
                ActivityTeacherDetail.disableBuyTutor(detail);
            } else {
                ActivityTeacherDetail.getWeekLayout(detail).setVisibility(isWeek ? View.VISIBLE : View.GONE);
                ActivityTeacherDetail.getMonthLayout(detail).setVisibility(isMonth ? View.VISIBLE : View.GONE);
                // The week divider shows only when the monthly section is present.
                ActivityTeacherDetail.getWeekLine(detail).setVisibility(isMonth ? View.VISIBLE : View.GONE);
                ActivityTeacherDetail.getTutorWeekLayout(detail).setVisibility(isWeek ? View.VISIBLE : View.GONE);
                ActivityTeacherDetail.getTutorMonthLayout(detail).setVisibility(isMonth ? View.VISIBLE : View.GONE);
                final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ActivityTeacherDetail.getPopupRoot(detail).getLayoutParams();
                // One option gives a 47 dp popup and both give 93 dp, each converted to pixels.
                // E.g. weekly only gives 47 dp.
                if (!isWeek || !isMonth) {
                    layoutParams.height = DensityUtils.dpToPx(47.0F);
                } else {
                    layoutParams.height = DensityUtils.dpToPx(93.0F);
                }
                ActivityTeacherDetail.getPopupRoot(detail).setLayoutParams(layoutParams);
            }

            // topic_user must hold at least two comma-separated parts, and the second is shown as
            // the tutor count. E.g. "4,12" shows 12.
            String[] amount = ActivityTeacherDetail.getTeacherDetail(detail).situation.topic_user.split(",");
            ActivityTeacherDetail.getTutorCount(detail).setText(amount[1]);
            // Null or empty comments hide the whole see-more block. Otherwise it shows, the
            // see-more link follows hasmore_comments, and a fresh adapter replaces the list
            // contents.
            if (ActivityTeacherDetail.getTeacherDetail(detail).commentsList == null
                || ActivityTeacherDetail.getTeacherDetail(detail).commentsList.size() == 0) {
                ActivityTeacherDetail.getSeeMoreLayout(detail).setVisibility(View.GONE);
            } else {
                ActivityTeacherDetail.getSeeMoreLayout(detail).setVisibility(View.VISIBLE);
                if (ActivityTeacherDetail.getTeacherDetail(detail).hasmore_comments) {
                    ActivityTeacherDetail.getSeeMore(detail).setVisibility(View.VISIBLE);
                } else {
                    ActivityTeacherDetail.getSeeMore(detail).setVisibility(View.GONE);
                }
                CommentListAdapter commentAdapter = new CommentListAdapter(ActivityTeacherDetail.getTeacherDetail(detail).commentsList);
                ActivityTeacherDetail.getReplyList(detail).setAdapter(commentAdapter);
            }
            // Closed only after every view is filled.
            DialogManager.getInstance().dismiss();
        }
        // These run for null results too, so the screen is revealed even when nothing was filled
        // in.
        ActivityTeacherDetail.getBottomLayout(detail).setVisibility(View.VISIBLE);
        ActivityTeacherDetail.getFollowIcon(detail).setVisibility(View.VISIBLE);
        ActivityTeacherDetail.getRootLayout(detail).setVisibility(View.VISIBLE);
    }
}
