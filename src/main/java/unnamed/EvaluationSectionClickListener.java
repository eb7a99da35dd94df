/*
 * Click handler that selects a fixed section on an EvaluationView and reports it to the view's
 * optional select listener.
 */
package unnamed;

import android.view.View;

import com.dranetra.views.EvaluationView;

public class EvaluationSectionClickListener implements View.OnClickListener {
	final EvaluationView evaluationView;
	final int section;

	public EvaluationSectionClickListener(EvaluationView evaluationView,
			int section) {
		this.evaluationView = evaluationView;
		this.section = section;
	}

	@Override
	public void onClick(View v) {
		evaluationView.setSection(section);
		if (EvaluationView.getSelectListener(evaluationView) != null) {
			// The listener gets a one-based number: section 0 is reported as 1, section 4 as 5.
			EvaluationView.getSelectListener(evaluationView).onSelect(section + 1);
		}

	}
}
