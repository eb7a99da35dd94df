/*
 * Shows composition results from a list of objects, each expected to be a CompositionModel. A row
 * has a title, grade, genre, content, a tag for one kind and a word count shown by language. After
 * binding, a one-shot layout listener waits for the content view to get its width. It then
 * rewrites the text with explicit line breaks from wrapText, hyphenating a word broken between two
 * letters.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranetra.R;
import com.dranetra.model.CompositionModel;

import java.util.List;

public class CompositionResultAdapter extends ArrayAdapter<Object> {

    private LayoutInflater inflater;

    public CompositionResultAdapter(Context context, List<Object> itemList) {
        super(context, 0, itemList);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CompositionViewHolder holder = null;
        if (convertView == null) {
            // Inflated against the parent without attaching, so the root's layout params fit the
            // list.
            convertView = inflater.inflate(R.layout.item_composition_result, parent, false);
            holder = CompositionViewHolder.create((LinearLayout) convertView);
            convertView.setTag(holder);
        } else {
            holder = (CompositionViewHolder) convertView.getTag();
        }

        // Each item is cast to CompositionModel; any other object in the list throws
        // ClassCastException.
        CompositionModel item = (CompositionModel) getItem(position);

        holder.title.setText(item.title);
        holder.grade.setText(item.grade);
        holder.genre.setText(item.genre);
        holder.content.setText(item.content);
        // The text set above is re-wrapped only once the view has a measured width, which is not
        // known at bind time.
        holder.content.getViewTreeObserver().addOnGlobalLayoutListener(new TextFitListener(holder.content));
        // The tag shows only when you equals YOU_SHOW.
        if (CompositionModel.YOU_SHOW == item.you) {//是xie you zuowen
            holder.youTag.setVisibility(View.VISIBLE);
        } else {//普通作文
            holder.youTag.setVisibility(View.GONE);
        }

        // Language "1" shows the count and "2" hides it.
        if (null != item.language && item.language.equals("1")) {
            holder.wordCount.setVisibility(View.VISIBLE);
            holder.wordCount.setText("" + item.word_cnt);
        } else if (null != item.language && item.language.equals("2")) {//不显示字数
            holder.wordCount.setVisibility(View.GONE);
        }

        return holder.root;
    }

    /**
     * Rebuilds the view's text so no line exceeds its inner width, which is the width minus
     * horizontal padding. Characters are measured one by one with the view's paint. Carriage
     * returns are dropped and each source line that fits is copied whole. Otherwise characters are
     * added until the next one would overflow.
     */
    private String wrapText(TextView textView) {
        String text = textView.getText().toString();
        Paint textPaint = textView.getPaint();
        float viewWidth = textView.getWidth()-textView.getPaddingLeft()-textView
                .getPaddingRight();

        String[] lines = text.replaceAll("\r", "").split("\n");
        StringBuilder newText = new StringBuilder();
        for (String line : lines) {
            float lineWidth = textPaint.measureText(line);
            if (lineWidth <= viewWidth) {
                newText.append(line);
            } else {//过长，需要换行
                float currentWidth = 0;
                for (int i = 0; i != line.length(); ++i) {
                    char c = line.charAt(i);
                    float charW = textPaint.measureText(String.valueOf(c));
                    currentWidth += charW;
                    // The currentWidth == charW test lets a character wider than the view sit
                    // alone on a line. Without it, the loop would break before that character
                    // forever.
                    if (currentWidth <= viewWidth || currentWidth == charW) {//添加后，长度没有超过最大长度
                        newText.append(c);
                    } else {//添加后，长度已经超过最大长度
                        char last = newText.length() > 0 ? newText.charAt(newText.length() - 1) : '\n';
                        char secondLast = newText.length() > 1 ? newText.charAt(newText.length() - 2) : '\n';
                        // When the last two characters are ASCII letters, the last one moves to
                        // the next line after a hyphen. i is stepped back twice, so after ++i the
                        // moved letter and then the current character are measured again from
                        // zero. With room for three letters, "abcd" becomes "ab-" and "cd".
                        if (isLetter(last) && isLetter(secondLast)) {//尾部是2个字母
                            newText.deleteCharAt(newText.length() - 1);
                            newText.append("-\n");
                            currentWidth = 0;
                            i--;//回退一个字母,重新计算
                            i--;//回退一个字母,重新计算
                        } else {//不是字母，保留在上一行
                            newText.append("\n");
                            currentWidth = 0;
                            i--;//回退一个字母,重新计算
                        }
                    }
                }
            }
            // Every source line ends in a break here. The final break is removed below unless the
            // original text ended with one. Empty text gives "\n" and then "", which the listener
            // does not set.
            newText.append("\n");
        }

        if (!text.endsWith("\n")) {
            newText.deleteCharAt(newText.length() - 1);
        }

        return newText.toString();
    }

    /**
     * Only ASCII letters count, so digits and other scripts break without a hyphen.
     */
    boolean isLetter(char c) {
        return (c <= 'Z' && c >= 'A') || (c <= 'z' && c >= 'a');
    }

    /**
     * Built once per inflated row by create and kept as the row's tag.
     */
    static class CompositionViewHolder {
        public final LinearLayout root;

        public final TextView youTag;

        public final TextView title;

        public final TextView grade;

        public final TextView wordCount;


        public final TextView genre;

        public final TextView content;


        private CompositionViewHolder(LinearLayout root, TextView youTag, TextView title, TextView
                grade, TextView wordCount, TextView genre, TextView content) {
            this.root = root;
            this.youTag = youTag;
            this.title = title;
            this.grade = grade;
            this.wordCount = wordCount;
            this.genre = genre;
            this.content = content;
        }

        public static CompositionViewHolder create(LinearLayout root) {
            TextView youTag = (TextView) root.findViewById(R.id.tv_you);
            TextView title = (TextView) root.findViewById(R.id.tv_title);
            TextView grade = (TextView) root.findViewById(R.id.tv_a_grade);
            TextView wordCount = (TextView) root.findViewById(R.id.tv_num_words);
            TextView genre = (TextView) root.findViewById(R.id.tv_a_type);
            TextView content = (TextView) root.findViewById(R.id.tv_content);
            return new CompositionViewHolder(root, youTag, title, grade, wordCount, genre, content);
        }

    }

    /**
     * Listens for layout of the content TextView to find out its width and re-wrap every line of
     * the content to that width.
     */
    class TextFitListener implements ViewTreeObserver.OnGlobalLayoutListener {
        TextView textView;

        public TextFitListener(TextView textView) {
            this.textView = textView;
        }

        @Override
        public void onGlobalLayout() {
            // Removed first because setText causes another layout pass. Otherwise wrapping would
            // run again on every pass.
            textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            String wrapped = wrapText(textView);
            // An empty result leaves the view's text unchanged.
            if (!TextUtils.isEmpty(wrapped)) {
                textView.setText(wrapped);
            }
        }
    }

}
