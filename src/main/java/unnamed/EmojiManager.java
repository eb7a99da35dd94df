/*
 * Maps codes of the form ex_NNN to drawables by looking up the same-named field of R.drawable
 * through reflection. The singleton's constructor scans ex_000 to ex_099 and keeps each name with
 * a nonzero resource id for getItems. toSpannable finds codes in text with a case-insensitive
 * pattern and covers each one with an ImageSpan of the decoded bitmap through the recursive
 * applySpans.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.dranetra.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiManager {
	private static EmojiManager instance;
	private List<EmojiItem> items = new ArrayList<EmojiItem>();

	private EmojiManager() {
		loadEmojis(100);
	}

	public class EmojiItem {
		public String name;
		public int resId;

	}

	public static EmojiManager getInstance() {
		if (instance == null) {
			instance = new EmojiManager();
		}
		return instance;
	}

	/**
	 * Sets one span per call: matches that start before finishIndex are skipped, and codes with no
	 * matching field throw and are skipped. After the first code it spans, it recurses from that
	 * code's end if text remains, then stops. For "a ex_001 b ex_002", the first call spans 2 to 8
	 * and recurses with finishIndex 8, which skips that match and spans ex_002 at 11 to 17.
	 */
	public static void applySpans(Context context, SpannableString sp,
			Pattern pattern, int finishIndex) {
		Matcher m = pattern.matcher(sp);
		while (m.find()) {
			String code = m.group();
			if(m.start() < finishIndex) {
				continue;
			}
			int start = 0;
			try {
				int resId = Integer.parseInt(R.drawable.class.getDeclaredField(code).get(null).toString());
				if (resId == 0) {
					continue;
				} else {
					Bitmap bmp = BitmapFactory.decodeResource(context
							.getResources(), resId);
					ImageSpan image = new ImageSpan(context, bmp);
					start = m.start();
					final int end = start + code.length();				
					sp.setSpan(image, m.start(), end,
							Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					if(end < sp.length()) {
						applySpans(context, sp, pattern, end);
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				continue;
			}
			break;
		}
	}
	
	/**
	 * Pads the index to three digits: 7 gives ex_007, 42 gives ex_042, 100 gives ex_100.
	 */
	private String buildEmojiName(int index) {
		if(index < 10) 
			return "ex_00" + index;
		if(index < 100)
			return "ex_0" + index;
		return "ex_" + index;
	}

	public SpannableString toSpannable(Context context, String rawText) {
		SpannableString sp = new SpannableString(rawText);
		// Matches ex_000 to ex_099 and ex_100 to ex_107, so codes beyond the 100 loaded items are
		// still looked up directly.
		Pattern pattern = Pattern.compile("ex_0[0-9]{2}|ex_10[0-7]",
				Pattern.CASE_INSENSITIVE);
		try {
			applySpans(context, sp, pattern, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sp;
	}

	/**
	 * A missing drawable throws NoSuchFieldException, which is printed, and the loop goes on with
	 * the next index. Calling this again appends to items without clearing it.
	 */
	public void loadEmojis(int count) {
		EmojiItem item;
		for (int i = 0; i < count; i++) {
			try {
				String name = buildEmojiName(i);
				Field field = R.drawable.class.getDeclaredField(
						name);
				if(field == null) {
					return;
				}
				int resId = Integer.parseInt(R.drawable.class.getDeclaredField(name)
						.get(null).toString());
				if (resId != 0) {
					item = new EmojiItem();
					item.resId = resId;
					item.name = name;
					items.add(item);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Uses matches, so the whole string must be one code: "ex_001" is true, "ex_001 " with a
	 * trailing space is false.
	 */
	public boolean isEmojiCode(String content) {
		Pattern pattern = Pattern.compile("ex_0[0-9]{2}|ex_10[0-7]",
				Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(content);
		return matcher.matches();
	}

	/**
	 * Returns the manager's own list, so changes made by the caller affect it.
	 */
	public List<EmojiItem> getItems() {
		return items;
	}

}
