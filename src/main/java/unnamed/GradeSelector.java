/*
 * Bottom popup for picking one of seven grade buttons. The constructor inflates the layout, wires
 * the buttons to onClick and sets the popup's size, focus, animation and backdrop. It then
 * highlights the button whose text matches the given grade. A grade click resets all highlights,
 * highlights the clicked button, reports its label through OnGradeSelectedListener and closes the
 * popup; cancel only closes it. Both click paths close through dismiss, which also calls
 * onDismissed.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.dranetra.R;

public class GradeSelector extends PopupWindow implements View.OnClickListener {

	Context context;

	/**
	 * Inflated popup_select_grade layout; GradePopupTouchListener also reads pop_layout from it.
	 */
	View contentView;

	Button xiaoxueButton;
	Button chuyiButton;
	Button chuerButton;
	Button chusanButton;
	Button gaoyiButton;
	Button gaoerButton;
	Button gaosanButton;
	Button cancelButton;


	/**
	 * May be null; each callback site in this class checks it first.
	 */
	OnGradeSelectedListener listener;


	public GradeSelector(Activity context, String selectGrade, OnGradeSelectedListener listener) {
		super(context);
		this.context = context;

		LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		contentView = inflator.inflate(R.layout.popup_select_grade, null);
		xiaoxueButton = (Button) contentView.findViewById(R.id.btn_xiaoxue);
		chuyiButton = (Button) contentView.findViewById(R.id.btn_chuyi);
		chuerButton = (Button) contentView.findViewById(R.id.btn_chuer);
		chusanButton = (Button) contentView.findViewById(R.id.btn_chusan);
		gaoyiButton = (Button) contentView.findViewById(R.id.btn_gaoyi);
		gaoerButton = (Button) contentView.findViewById(R.id.btn_gaoer);
		gaosanButton = (Button) contentView.findViewById(R.id.btn_gaosan);

		cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);
		// Replaced further down when the popup registers itself as the cancel button's listener;
		// onClick then handles cancel by its id.
		cancelButton.setOnClickListener(new GradePopupCancelListener(this));

		xiaoxueButton.setOnClickListener(this);
		chuyiButton.setOnClickListener(this);
		chuerButton.setOnClickListener(this);
		chusanButton.setOnClickListener(this);
		gaoyiButton.setOnClickListener(this);
		gaoerButton.setOnClickListener(this);
		gaosanButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		this.listener = listener;

		setContentView(contentView);
		setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
		setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setAnimationStyle(R.style.AnimBottom);
		// 0xb0000000 is black with alpha 0xb0 (176 of 255), which dims what lies behind the popup.
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
		contentView.setOnTouchListener(new GradePopupTouchListener(this));// 顶部触屏

		// Runs after listener is stored, so a matching initial grade also fires onGradeSelected
		// once. For example, if selectGrade equals chuyiButton's text, that button is highlighted
		// and the listener receives that text at once.
		selectGrade(selectGrade);
	}


	/**
	 * Restores normal text color and background on all seven grade buttons; the cancel button is
	 * not touched.
	 */
	private void resetButtonColors() {
		xiaoxueButton.setTextColor(context.getResources().getColor(R.color.grade_text_color));
		chuyiButton.setTextColor(context.getResources().getColor(R.color.grade_text_color));
		chuerButton.setTextColor(context.getResources().getColor(R.color.grade_text_color));
		chusanButton.setTextColor(context.getResources().getColor(R.color.grade_text_color));
		gaoyiButton.setTextColor(context.getResources().getColor(R.color.grade_text_color));
		gaoerButton.setTextColor(context.getResources().getColor(R.color.grade_text_color));
		gaosanButton.setTextColor(context.getResources().getColor(R.color.grade_text_color));

		xiaoxueButton.setBackgroundResource(R.drawable.tutor_grade_selector);
		chuyiButton.setBackgroundResource(R.drawable.tutor_grade_selector);
		chuerButton.setBackgroundResource(R.drawable.tutor_grade_selector);
		chusanButton.setBackgroundResource(R.drawable.tutor_grade_selector);
		gaoyiButton.setBackgroundResource(R.drawable.tutor_grade_selector);
		gaoerButton.setBackgroundResource(R.drawable.tutor_grade_selector);
		gaosanButton.setBackgroundResource(R.drawable.tutor_grade_selector);
	}


	/**
	 * Views that are not Buttons are ignored. A Button gets white text and the selected
	 * background, and its visible text goes to the listener, so listeners receive labels, not ids.
	 */
	private void selectButton(View v) {
		if (v instanceof Button) {
			final Button button = (Button) v;
			button.setTextColor(context.getResources().getColor(R.color.white));
			button.setBackgroundResource(R.drawable.my_collection_select_selected);
			if (listener != null) {
				listener.onGradeSelected(button.getText().toString());
			}
		}
	}


	/**
	 * Compares grade with each button's text through StringUtil.isStringEqual. A grade that
	 * matches no label leaves every button reset and fires no callback; if two labels match, each
	 * is highlighted and reported.
	 */
	private void selectGrade(String grade) {
		resetButtonColors();

		if (StringUtil.isStringEqual(grade, xiaoxueButton.getText().toString())) {
			selectButton(xiaoxueButton);
		}

		if (StringUtil.isStringEqual(grade, chuyiButton.getText().toString())) {
			selectButton(chuyiButton);
		}

		if (StringUtil.isStringEqual(grade, chuerButton.getText().toString())) {
			selectButton(chuerButton);
		}

		if (StringUtil.isStringEqual(grade, chusanButton.getText().toString())) {
			selectButton(chusanButton);
		}

		if (StringUtil.isStringEqual(grade, gaoyiButton.getText().toString())) {
			selectButton(gaoyiButton);
		}

		if (StringUtil.isStringEqual(grade, gaoerButton.getText().toString())) {
			selectButton(gaoerButton);
		}

		if (StringUtil.isStringEqual(grade, gaosanButton.getText().toString())) {
			selectButton(gaosanButton);
		}
	}


	/**
	 * Extends the normal close so the listener hears of it whichever path closed the popup.
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		if (listener != null) {
			listener.onDismissed();
		}
	}


	/**
	 * The reset comes before selectButton so only the clicked button stays highlighted. dismiss
	 * runs after the callback, so onGradeSelected always comes before onDismissed.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_cancel) {
			dismiss();
		} else {
			resetButtonColors();
			selectButton(v);
			dismiss();
		}
	}


	/**
	 * Receives the chosen grade label and the popup closing.
	 */
	public interface OnGradeSelectedListener {
		public void onGradeSelected(String selectText);


		public void onDismissed();
	}
}
