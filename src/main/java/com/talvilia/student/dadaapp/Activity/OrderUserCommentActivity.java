/*
 * Lets a student rate either a finished lesson with a coach (type 1) or a driving school (type 2),
 * with stars, free text and server-supplied tags. The screen mode and the school, coach and
 * booking ids arrive as intent extras in initViews. initViews also starts the tag download. The
 * tag list (label) and the parallel selection flags (tagChecked) are read by onTagClick and
 * getLabelIds. For type 1 the coach must be picked through SelectTeacherOrSchoolActivity before
 * submitComment will post anything.
 */
package com.talvilia.student.dadaapp.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.talvilia.student.dadaapp.Gson.Lable;
import com.talvilia.student.dadaapp.R;
import com.talvilia.student.dadaapp.Utils.AppUrls;
import com.talvilia.student.dadaapp.Utils.GlobalData;
import com.talvilia.student.dadaapp.Utils.ToastUtils;
import com.talvilia.student.dadaapp.View.TagListView;
import com.talvilia.student.dadaapp.View.TagView;
import com.talvilia.student.dadaapp.View.TitleToolBar;

import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.List;

public class OrderUserCommentActivity extends BaseActivity implements View.OnClickListener, TagListView.OnTagClickListener {
	private TitleToolBar toolBar;
	private LinearLayout teacherLayout;
	private TextView nameText;
	private EditText commentEdit;
	private RatingBar ratingBar;
	private Button submitButton;

	/**
	 * Screen mode read from the intent: 1 rates a lesson and its coach, 2 rates a school; 1 is
	 * also the default when the extra is missing.
	 */
	private int type = 1;
	private String nameExtraKey = "flag_Name";
	private String typeExtraKey = "flag_Type";
	private String relationExtraKey = "flag_Guanlian";
	private String schoolIdExtraKey = "flag_Sch_Id";
	private String schoolNameExtraKey = "flag_School_Name";
	private String yuyueHourIdExtraKey = "flag_Yuyue_Hour_id";
	/**
	 * Noun inserted into the prompts and labels. It is switched to the school wording for type 2
	 * before those labels are formatted at the end of initViews.
	 */
	String coachTitle = "教练";
	/**
	 * One flag per entry of label.getResData(), at the same index; onTagClick flips the flags and
	 * getLabelIds reads them.
	 */
	boolean[] tagChecked;
	TagListView tagListView;
	Lable label;
	private String schoolName;
	private String schoolId = "";
	private String relation = "";
	private String yuyueHourId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_user_comment);
		initViews();
	}

	private void initViews() {
		toolBar = (TitleToolBar) findViewById(R.id.actionBar);
		type = getIntent().getIntExtra(typeExtraKey, 1);
		toolBar.setTitleText("请您为此次课程打分");
		// The generic lesson title is set first and only replaced in school mode.
		if (type == 2) {
			toolBar.setTitleText("请您为此驾校打分");
		}
		setSupportActionBar(toolBar);
		toolBar.setNavigationOnClickListener(new BackClickListener(this));

		schoolId = getIntent().getStringExtra(schoolIdExtraKey);
		schoolName = getIntent().getStringExtra(schoolNameExtraKey);
		relation = getIntent().getStringExtra(relationExtraKey);
		yuyueHourId = getIntent().getStringExtra(yuyueHourIdExtraKey);
		// Only the school id gets an empty-string fallback, so the sch_id body parameter is never
		// given null.
		if (schoolId == null) {
			schoolId = "";
		}
		teacherLayout = (LinearLayout) findViewById(R.id.view_select_teacher);
		nameText = (TextView) findViewById(R.id.textView_name);
		tagListView = (TagListView) findViewById(R.id.list_tag);
		tagListView.setTagViewBackgroundRes(R.drawable.change_tagview);
		tagListView.setOnTagClickListener(this);
		commentEdit = (EditText) findViewById(R.id.editText_user_comment);
		ratingBar = (RatingBar) findViewById(R.id.ratingBar_user_comment);
		submitButton = (Button) findViewById(R.id.button_user_comment);
		submitButton.setOnClickListener(this);
		// The tag list is requested before the mode-specific labels are set; LabelLoadCallback
		// handles the reply on its own later.
		loadTags();

		if (type == 2) {
			coachTitle = "驾校";
			nameText.setText(schoolName);
			commentEdit.setHint("请写下对驾校的感受吧，对其他学员有很大帮助哦");
		} else if (type == 1) {
			teacherLayout.setOnClickListener(this);
			findViewById(R.id.imageView_next).setVisibility(View.VISIBLE);
			// With no coach passed in, the name shows the placeholder text, which submitComment
			// later checks to block submission.
			nameText.setText(relation.isEmpty() ? String.format("点击切换%s", coachTitle) : relation);
		}
		((TextView) findViewById(R.id.textView_who)).setText(String.format("服务%s", coachTitle));
		((TextView) findViewById(R.id.textView_tag)).setText(String.format("%s标签", coachTitle));
	}

	@SuppressLint("InflateParams")
	private void loadTags() {
		// The mode is appended to the path, so lesson and school screens get different tag sets.
		RequestParams params = new RequestParams(AppUrls.COMMENT_LABEL_URL + "/type/" + type);
		x.http().get(params, new LabelLoadCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.view_select_teacher:
				Intent i = new Intent(this, SelectTeacherOrSchoolActivity.class);
				i.putExtra(typeExtraKey, type);
				i.putExtra(relationExtraKey, relation);
				// Request code 5000 is matched in onActivityResult together with result code 5001.
				startActivityForResult(i, 5000);
				this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				break;
			case R.id.button_user_comment:
				submitComment();
				break;
		}
	}

	private void submitComment() {
		// In lesson mode the name still equals the placeholder until a coach is chosen, so the
		// user is prompted instead of a request being sent.
		if (("点击切换" + coachTitle).equals(nameText.getText().toString())) {
			ToastUtils.show("请选择" + coachTitle);
		} else {
			RequestParams params = new RequestParams(AppUrls.COMMENT_ADD_URL);
			params.addBodyParameter("sch_id", schoolId);
			params.addBodyParameter("stu_id", GlobalData.newInstance().getUserInfo().getUID());
			params.addBodyParameter("uid", GlobalData.newInstance().getUserInfo().getUID());
			params.addBodyParameter("phone_code", GlobalData.getUUID());
			// The cast drops the fraction, e.g. a 3.5 rating is sent as 3.
			params.addBodyParameter("star", String.valueOf((int) ratingBar.getRating()));
			params.addBodyParameter("content", commentEdit.getText().toString());
			params.addBodyParameter("label", getLabelIds());
			params.addBodyParameter("type", String.valueOf(type));
			// Only lesson ratings carry the booking id and the chosen coach's displayed name.
			if (type == 1) {
				params.addBodyParameter("yuyue_hour_id", yuyueHourId);
				params.addBodyParameter("tea_name", nameText.getText().toString());
			}
			x.http().post(params, new CommentPostCallback2(this));
		}
	}

	/**
	 * Joins the ids of checked tags with commas. For example, with tags 0 and 2 checked and ids 4
	 * and 9, the builder holds "4,9," and the trailing comma is stripped to give "4,9". If the
	 * tags have not loaded and the label or flag array is null, the exception is caught and an
	 * empty string is returned.
	 */
	private String getLabelIds() {
		StringBuilder builder = new StringBuilder();
		try {
			List<Lable.ResDataEntity> labels = label.getResData();
			for (int i = 0; i < tagChecked.length; i++) {
				if (tagChecked[i]) {
					builder.append(labels.get(i).getLab_id()).append(",");
				}
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		String res = "";
		if (!(res = builder.toString()).isEmpty()) {
			res = builder.deleteCharAt(builder.length() - 1).toString();
		}
		return res;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result returned with code 5001 updates the name; cancelling leaves the
		// placeholder or the earlier choice.
		if (requestCode == 5000 && resultCode == 5001) {
			nameText.setText(data.getStringExtra(nameExtraKey));
		}
	}

	@Override
	public void onTagClick(TagView indexView, int index) {
		if (!tagChecked[index]) {
			commentEdit.setText(commentEdit.getText().append(label.getResData().get(index).getLab_depict()));
			commentEdit.setSelection(commentEdit.getText().length());
			indexView.setBackgroundResource(R.drawable.tag_bg);
			indexView.setChecked(true);
			tagChecked[index] = true;
		} else {
			commentEdit.setText(commentEdit.getText().toString().replace(label.getResData().get(index).getLab_depict(), ""));
			commentEdit.setSelection(commentEdit.getText().length());
			indexView.setBackgroundResource(R.drawable.tag_checked_normal);
			indexView.setChecked(false);
			tagChecked[index] = false;
		}
	}
}
