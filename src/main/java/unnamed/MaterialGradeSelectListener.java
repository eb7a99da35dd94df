/*
 * Handles a pick in the profile's grade dialog: closes the dialog, shows the chosen grade name,
 * marks that row as the only selected one and sends its grade code as a profile update.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.dranetra.activity.MyMaterialActivity;
import com.dranetra.model.GradeSubjectInfo;
import com.dranetra.model.MyMaterialModel;

import java.util.List;

// 年级选择监听器
public class MaterialGradeSelectListener implements AdapterView.OnItemClickListener {
  final MyMaterialActivity activity;
  final Dialog dialog;
  final List gradeList;
  final GradeSelectAdapter adapter;

  public MaterialGradeSelectListener(MyMaterialActivity activity, Dialog dialog,
      List gradeList, GradeSelectAdapter adapter) {
    this.activity = activity;
    this.dialog = dialog;
    this.gradeList = gradeList;
    this.adapter = adapter;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The dialog closes even when the list is empty or the grade gives no code; then nothing else
    // changes.
    dialog.cancel();

    if (this.gradeList != null && this.gradeList.size() != 0) {
      String gradeName = ((GradeSubjectInfo) this.gradeList.get(position)).getGrade();
      // A blank name or blank code from GradeSubjectFactory stops everything below.
      String gradeCode = GradeSubjectFactory.gradeToNum(gradeName);

      if (!StringUtil.isBlank(gradeName) && !StringUtil.isBlank(gradeCode)) {
        AppLog.logDebug("MyMaterialActivity",
            "gradeStr:" + gradeName + " gradeNum:" + gradeCode);
        MyMaterialActivity.getGradeView(this.activity).setText(gradeName);

        // Clearing every row first leaves exactly one row selected after the pick.
        for (Object grade : this.gradeList) {
          ((GradeSubjectInfo) grade).setSelected(false);
        }

        ((GradeSubjectInfo) this.gradeList.get(position)).setSelected(true);
        this.adapter.notifyDataSetChanged();

        // A new model with only the grade code set is handed to updateMaterial together with 2.
        MyMaterialModel updateModel = new MyMaterialModel();
        updateModel.setGrade(gradeCode);
        MyMaterialActivity.updateMaterial(activity, updateModel, 2);
      }
    }
  }
}
