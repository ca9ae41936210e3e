/*
 * Drives a score-entry grid for one unit and exam: each row is a student, each column a subject,
 * and there is always a trailing total column. initData loads the grade data from the intent, or
 * builds it from the unit's student list, and fills the panel adapter. After that the adapter's
 * room and order lists hold the live grid, and buildGradeInfo copies them back into gradeInfo
 * before each save, publish or rank step. Students added on this screen are kept on parallel undo
 * stacks so the most recent one can be removed. A 30-second handler loop autosaves a draft while
 * the screen is visible.
 */
package cn.seldevex.module.score;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import cn.seldevex.commonlib.base.BaseBindingActivity;
import cn.seldevex.commonlib.receiver.BroadcastUtils;
import cn.seldevex.commonlib.util.GsonUtil;
import cn.seldevex.commonlib.util.sp.SharePrefUtil;
import cn.seldevex.commonlib.view.dialog.NormalDialog;
import cn.seldevex.commonlib.view.dialog.NormalEditDialog;
import cn.seldevex.module.score.adapter.ScrollablePanelAdapter;
import cn.seldevex.module.score.bean.ExamTypes;
import cn.seldevex.module.score.bean.GradeInfo;
import cn.seldevex.module.score.bean.OrderInfo;
import cn.seldevex.module.score.bean.ScoreSubject;
import cn.seldevex.module.score.bean.Student;
import cn.seldevex.module.score.bean.StudentName;
import cn.seldevex.module.score.bean.StudentSubject;
import cn.seldevex.module.score.bean.Unit;
import cn.seldevex.module.score.databinding.ScoreInputActivityBinding;
import cn.seldevex.module.score.panel.ScrollablePanel;
import cn.evrovik.framework.util.ToastUtils;

import com.gyf.barlibrary.ImmersionBar;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the listener for the adapter's score edits and delete requests and for the line
 * adapter's delete-student callback, so every grid mutation comes back through this activity.
 */
public class ScoreInputActivity extends BaseBindingActivity<ScoreInputActivityBinding> implements ScrollablePanelAdapter.DeleteListener, ScrollablePanelAdapter.EditListener, ScrollablePanel.PanelLineAdapter.DeleteStuListener {


    /**
     * Holds the live grid: getRoomInfoList gives the row students and getOrdersList gives the
     * matching rows of cells, index for index.
     */
    private ScrollablePanelAdapter scrollablePanelAdapter;
    private ExamTypes examType;
    private Unit unit;
    private List<ScoreSubject> subs;
    private GradeInfo gradeInfo;
    private String addedStuStr;
    private List<StudentName> nameList = new ArrayList<>();
    private List<String> subjectList = new ArrayList<>();
    private String title;
    private boolean isRank;
    /**
     * Students that were added on this screen in an earlier session, parsed from the addedStuStr
     * extra; setNameList treats the last this-many students of gradeInfo as those rows.
     */
    private List<StudentName> addedStuList;
    private String examTypeId;
    /**
     * Undo stack of added students, paired by position with lastAddOrderInfoList; deleteStudent
     * pops both together, so pushes must also stay paired.
     */
    private List<StudentName> lastAddStudentNameList = new ArrayList<>();
    /**
     * Row lists for the added students, one per entry in lastAddStudentNameList and in the same
     * order.
     */
    private List<List<OrderInfo>> lastAddOrderInfoList = new ArrayList<>();
    Handler handler = new Handler();

    /**
     * Autosave loop: each run saves and then reposts itself, so it repeats until onStop removes
     * it.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            save();
            handler.postDelayed(this, 30000); // 每隔30s
        }
    };

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        // The receiver is registered before the views are built so a form_send_success broadcast
        // can close this screen at any time; it is unregistered in onDestroy.
        regReceiver();
        initView();
        initEvent();
        initData();
    }

    private void initView() {
        initImmersionBar();
        scrollablePanelAdapter = new ScrollablePanelAdapter();
        scrollablePanelAdapter.setCanEdit(true);
        mBinding.scrollablePanel.setPanelAdapter(scrollablePanelAdapter);


    }

    private void initEvent() {
        scrollablePanelAdapter.setDeleteListener(this);
        scrollablePanelAdapter.setEditListener(this);
        mBinding.scrollablePanel.panelLineAdapter.setDeleteStuListener(this);
        mBinding.scrollablePanel.panelLineAdapter.setRank(false);
        mBinding.titleView.setLeftClick(v -> {
            onBackPressed();
        });
        mBinding.addTv.setOnClickListener(v -> {
            showAddStudentDialog();

        });
        mBinding.titleView.setRightClick(v -> {
            save();
            ToastUtils.show("已保存");
        });
        mBinding.nextTv.setOnClickListener(v -> {
            if (isUnFilled()) {
                showNextDialog();
            } else {
                next();
            }


        });
    }

    /**
     * Reads every input from the launching intent; unit must be present, because its name is read
     * without a null check.
     */
    private void initData() {
        mBinding.titleView.setTitleText("录入成绩");
        mBinding.titleView.setRightText("保存");
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        examType = (ExamTypes) intent.getSerializableExtra("examType");
        subs = (List<ScoreSubject>) intent.getSerializableExtra("subjects");
        unit = (Unit) intent.getSerializableExtra("unit");
        isRank = intent.getBooleanExtra("isRank", false);
        gradeInfo = (GradeInfo) intent.getSerializableExtra("gradeInfo");
        examTypeId = intent.getStringExtra("examTypeId");
        addedStuStr = intent.getStringExtra("addedStuStr");
        // Parses the JSON list of previously added students; it may give null or an empty list,
        // and both are treated as "no added students".
        addedStuList = GsonUtil.getInstance().toListObject(addedStuStr, StudentName.class);


        mBinding.unitNameTv.setText(unit.getUnitName());
        mBinding.examNameTv.setText(title);

        // Falls back to the exam type's own id when no explicit id was passed.
        if (examTypeId == null) {
            examTypeId = examType.getExamTypeId();
        }
        if (isRank) {
            mBinding.nextTv.setText("下一步，生成排名");
        } else {
            mBinding.nextTv.setText("下一步，发布");
        }
        // With no gradeInfo extra, a blank grade sheet is built from the unit's roster.
        if (gradeInfo == null) {
            gradeInfo = initGradeInfo();

        }
        initGradeData();
    }

    /**
     * Makes a grade sheet with the passed subjects and one StudentSubject per roster student; no
     * score lists are set, so setOrderInfoList later fills every cell with blanks.
     */
    private GradeInfo initGradeInfo() {
        GradeInfo gradeInfo = new GradeInfo();

        gradeInfo.setSubject(subs);
        List<StudentSubject> studentSubjects = new ArrayList<>();
        for (Student student : unit.getStulist()) {
            StudentSubject studentSubject = new StudentSubject();
            studentSubject.setStuname(student.getStudentName());
            studentSubject.setXxtconnum(student.getXxtconnum());
            studentSubject.setStuid(String.valueOf(student.getStudentId()));
            studentSubjects.add(studentSubject);

        }

        gradeInfo.setStudents(studentSubjects);

        return gradeInfo;
    }

    /**
     * Builds the column headers from the subject names and then fills the rows; this must run
     * after setNameList so that names and rows line up.
     */
    private void initGradeData() {
        setNameList();

        for (int i = 0; i < gradeInfo.getSubject().size(); i++) {
            if (i < gradeInfo.getSubject().size()) {
                subjectList.add(gradeInfo.getSubject().get(i).getSubjectName());
            }
        }
        // The get(size - 1) call requires at least one subject. When the last subject is not 总分, a
        // total column is added to the headers only, so subjectList is one longer than gradeInfo's
        // subject list until buildGradeInfo appends the matching subject.
        if (!gradeInfo.getSubject().get(gradeInfo.getSubject().size() - 1).getSubjectName().equals("总分")) {
            subjectList.add("总分");
        }

        // Each setter hands data to the adapter, and re-setting the adapter on the panel makes it
        // lay out again with the new lists.
        setRoomInfo(nameList);
        setDateInfo();
        setOrderInfoList(gradeInfo.getStudents());
        mBinding.scrollablePanel.setPanelAdapter(scrollablePanelAdapter);
    }

    /**
     * Builds a row label for each student in gradeInfo order. Init true marks students from the
     * roster or earlier sheet; init false marks the added ones.
     */
    private void setNameList() {
        if (addedStuList != null && addedStuList.size() > 0) {
            // Example: with 30 students and 2 added students, indexes 0 to 27 are marked init and
            // indexes 28 and 29 go on the undo stack.
            for (int i = 0; i < gradeInfo.getStudents().size() - addedStuList.size(); i++) {
                StudentName studentName = new StudentName();
                studentName.setName(gradeInfo.getStudents().get(i).getStuname());
                studentName.setStuId(gradeInfo.getStudents().get(i).getStuid());
                studentName.setXxtconnum(gradeInfo.getStudents().get(i).getXxtconnum());
                studentName.setInit(true);
                nameList.add(studentName);
            }
            // These tail rows are pushed onto lastAddStudentNameList; setOrderInfoList pushes
            // their matching row lists, which keeps the two undo stacks paired.
            for (int i = gradeInfo.getStudents().size() - addedStuList.size(); i < gradeInfo.getStudents().size(); i++) {
                StudentName studentName = new StudentName();
                studentName.setName(gradeInfo.getStudents().get(i).getStuname());
                studentName.setStuId(gradeInfo.getStudents().get(i).getStuid());
                studentName.setXxtconnum(gradeInfo.getStudents().get(i).getXxtconnum());
                studentName.setInit(false);
                nameList.add(studentName);
                lastAddStudentNameList.add(studentName);
            }


        } else {
            for (int i = 0; i < gradeInfo.getStudents().size(); i++) {
                StudentName studentName = new StudentName();
                studentName.setName(gradeInfo.getStudents().get(i).getStuname());
                studentName.setStuId(gradeInfo.getStudents().get(i).getStuid());
                studentName.setXxtconnum(gradeInfo.getStudents().get(i).getXxtconnum());
                studentName.setInit(true);
                nameList.add(studentName);

            }

        }
    }

    /**
     * Asks for confirmation before undoing the most recent added student; it is opened by both
     * delete callbacks.
     */
    private void showDeleteStudentDialog() {
        NormalDialog dialog = new NormalDialog();
        dialog.setTitleGone(false);
        dialog.setContentText("是否删除上一次添加的学生？");
        dialog.setOnClickListener(view -> {
            deleteStudent();
            dialog.dismiss();
        });
        dialog.show(getSupportFragmentManager(), "classzone_msg_delete");
    }

    /**
     * Shown on back press only when some score has been entered. Confirm saves the draft and
     * closes the screen; cancel clears the stored draft and closes it.
     */
    private void showSaveDialog() {
        NormalDialog dialog = new NormalDialog();
        dialog.setTitleGone(false);
        dialog.setContentText("是否保存草稿？");
        // save runs before finish so the grid is read back into gradeInfo while the adapter still
        // holds it.
        dialog.setOnClickListener(view -> {
            save();
            finish();
            dialog.dismiss();
        });
        // Dismissing the dialog this way wipes every stored draft value through deleteGradeInfo.
        dialog.setCancelListener(view -> {
            deleteGradeInfo();
            finish();
        });
        dialog.show(getSupportFragmentManager(), "classzone_msg_save");
    }

    private void showNextDialog() {
        NormalDialog dialog = new NormalDialog();
        dialog.setTitleGone(false);
        dialog.setContentText("仍有成绩数据未填写，确认进行下一步吗？");
        dialog.setOnClickListener(view -> {
            next();
            dialog.dismiss();
        });
        dialog.show(getSupportFragmentManager(), "classzone_msg_next");
    }

    /**
     * The dialog is dismissed only after a name is accepted; on an empty or duplicate name it
     * stays open and a toast explains why.
     */
    private void showAddStudentDialog() {
        NormalEditDialog dialog = new NormalEditDialog();
        dialog.setContentText("");
        dialog.setTitleGone(true);
        dialog.setTitle("添加学生");
        dialog.setContentLength(10);
        dialog.show(getSupportFragmentManager(), "name");
        // The listener is set after show, so it reads the text at click time.
        dialog.setOnClickListener(view -> {
            String contentText = dialog.getContentText();
            if (!TextUtils.isEmpty(contentText)) {
                if (isNameRepeat(contentText)) {
                    Toast.makeText(this, "该学生已在列表内", Toast.LENGTH_SHORT).show();

                } else {
                    addStudent(contentText);
                    dialog.dismiss();
                }

            } else {
                Toast.makeText(this, "名字不能为空", Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Appends a blank row for a new student who has no student id; buildGradeInfo later stores
     * that student's id as "0".
     */
    private void addStudent(String name) {
        // Rebinds nameList to the adapter's live list so that later duplicate checks see the rows
        // added earlier.
        nameList = scrollablePanelAdapter.getRoomInfoList();
        StudentName studentName = new StudentName();
        studentName.setName(name);
        studentName.setInit(false);
        // The new label and its row are pushed onto the undo stacks together.
        lastAddStudentNameList.add(studentName);
        nameList.add(studentName);
        setRoomInfo(nameList);
        setDateInfo();
        List<List<OrderInfo>> list = scrollablePanelAdapter.getOrdersList();
        List<OrderInfo> orderInfoList = new ArrayList<>();
        // One blank cell per header, the total column included, so the new row is as wide as every
        // other row.
        for (int i = 0; i < subjectList.size(); i++) {
            OrderInfo orderInfo = new OrderInfo();
            orderInfo.setScore("");
            orderInfoList.add(orderInfo);

        }
        // The same row list object is placed both on the undo stack and in the grid; deleteStudent
        // relies on this when it removes the row by value.
        lastAddOrderInfoList.add(orderInfoList);
        list.add(orderInfoList);
        scrollablePanelAdapter.setOrdersList(list);
        mBinding.scrollablePanel.setPanelAdapter(scrollablePanelAdapter);
        Toast.makeText(this, "已成功添加学生", Toast.LENGTH_SHORT).show();


    }

    /**
     * Undoes additions in last-in, first-out order, popping the label and the row that were pushed
     * together.
     */
    private void deleteStudent() {
        nameList = scrollablePanelAdapter.getRoomInfoList();
        List<List<OrderInfo>> list = scrollablePanelAdapter.getOrdersList();
        // Roster students are never on the stacks, so once every added student is removed, further
        // requests only show a toast.
        if (lastAddStudentNameList.size() > 0 && lastAddOrderInfoList.size() > 0) {
            // The removals use List.remove(Object), which matches by equals and removes the first
            // matching element it finds.
            nameList.remove(lastAddStudentNameList.get(lastAddStudentNameList.size() - 1));
            list.remove(lastAddOrderInfoList.get(lastAddOrderInfoList.size() - 1));
            lastAddStudentNameList.remove(lastAddStudentNameList.size() - 1);
            lastAddOrderInfoList.remove(lastAddOrderInfoList.size() - 1);
            scrollablePanelAdapter.setRoomInfoList(this, nameList);
            scrollablePanelAdapter.setOrdersList(list);
            mBinding.scrollablePanel.setPanelAdapter(scrollablePanelAdapter);
            Toast.makeText(this, "学生已删除", Toast.LENGTH_SHORT).show();

        } else {
            Toast.makeText(this, "无法删除了", Toast.LENGTH_SHORT).show();
            scrollablePanelAdapter.setRoomInfoList(this, nameList);
            scrollablePanelAdapter.setOrdersList(list);
            mBinding.scrollablePanel.setPanelAdapter(scrollablePanelAdapter);
        }

    }

    /**
     * Stores a draft of the grid and the screen's context in shared preferences.
     */
    private void save() {
        // Copies the grid into gradeInfo first; otherwise the JSON would hold whatever grid state
        // was last read back.
        buildGradeInfo();
        SharePrefUtil.getInstance().saveGradeInfo(GsonUtil.getInstance().toJson(gradeInfo));
        SharePrefUtil.getInstance().saveScoreTitle(title);
        SharePrefUtil.getInstance().saveScoreIsRank(isRank);
        SharePrefUtil.getInstance().saveScoreUnit(GsonUtil.getInstance().toJson(unit));
        SharePrefUtil.getInstance().saveExamTypeId(examTypeId);
        // Only the students added on this screen are stored, as JSON, next to the draft.
        SharePrefUtil.getInstance().saveScoreAddedStu(GsonUtil.getInstance().toJson(lastAddStudentNameList));
    }

    /**
     * Reads the grid back into gradeInfo and then goes either to ranking or to publishing,
     * depending on the isRank extra.
     */
    private void next() {
        buildGradeInfo();

        if (isRank) {
            gotoRank();
        } else {
            Log.d("下一步", gradeInfo.toString());
            Intent intent = new Intent(activity, ScoreNativeSendActivity.class);
            intent.putExtra("gradeInfo", gradeInfo);
            intent.putExtra("title", title);
            intent.putExtra("unit", unit);
            intent.putExtra("examTypeId", examTypeId);
            startActivity(intent);
        }
    }

    /**
     * Builds the sheet for the rank screen by placing a rank column after every subject column.
     * Example: subjects [语文, 总分] become [语文, 语文排名, 总分, 班级排名].
     */
    private GradeInfo buildGradeRank() {
        GradeInfo gradeInfoRank;
        gradeInfoRank = new GradeInfo();
        List<ScoreSubject> scoreSubjects = new ArrayList<>();

        // At this point gradeInfo's subjects already end with 总分, because next calls
        // buildGradeInfo first.
        for (int i = 0; i < gradeInfo.getSubject().size(); i++) {
            scoreSubjects.add(gradeInfo.getSubject().get(i));

            ScoreSubject scoreSubject = new ScoreSubject();
            // The total's rank column gets id "0" and type 4; every other rank column gets its
            // subject's id and type 2.
            if (gradeInfo.getSubject().get(i).getSubjectName().equals("总分")) {
                scoreSubject.setSubjectName("班级排名");
                scoreSubject.setSubjectId("0");
                scoreSubject.setType(4);
            } else {
                scoreSubject.setSubjectName(String.format("%s排名", gradeInfo.getSubject().get(i).getSubjectName()));
                scoreSubject.setSubjectId(gradeInfo.getSubject().get(i).getSubjectId());
                scoreSubject.setType(2);

            }
            scoreSubjects.add(scoreSubject);


        }
        // getSort returns one list of ranks per subject, each in student order.
        List<StudentSubject> studentSubjectList = new ArrayList<>();
        List<List<String>> sortList = getSort();

        for (int i = 0; i < gradeInfo.getStudents().size(); i++) {

            // The StudentSubject objects in gradeInfo are reused, so their score lists are
            // replaced by the interleaved list until buildGradeInfo rebuilds them.
            StudentSubject studentSubject = gradeInfo.getStudents().get(i);
            List<String> stringList = new ArrayList<>();
            // Each student's list becomes score, rank, score, rank, and so on. Example: 语文 85
            // ranked 2 and total 85 ranked 2 give ["85","2","85","2"].
            for (int j = 0; j < subjectList.size(); j++) {
                stringList.add(gradeInfo.getStudents().get(i).getScorelist().get(j));

                // sortList is indexed subject first and then student, because getSort builds one
                // list per subject.
                stringList.add(sortList.get(j).get(i));
            }
            studentSubject.setScorelist(stringList);
            studentSubjectList.add(studentSubject);
        }


        gradeInfoRank.setSubject(scoreSubjects);
        gradeInfoRank.setStudents(studentSubjectList);

        return gradeInfoRank;
    }

    /**
     * For each subject column, sorts the students by score from high to low and gives them
     * standard competition ranks, where tied students share a rank and the next rank skips the
     * tied places.
     */
    private List<List<String>> getSort() {

        List<List<String>> lists = new ArrayList<>();
        for (int i = 0; i < gradeInfo.getSubject().size(); i++) {
            List<ScoreSort> sorts = new ArrayList<>();
            for (int j = 0; j < gradeInfo.getStudents().size(); j++) {
                ScoreSort scoreSort = new ScoreSort();
                scoreSort.setName(gradeInfo.getStudents().get(j).getStuname());
                // Cell j of each score list is paired with subject j, which relies on
                // buildGradeInfo having made every list as long as subjectList.
                scoreSort.setScore(gradeInfo.getStudents().get(j).getScorelist().get(i));
                sorts.add(scoreSort);
            }

            List<ScoreSort> unsorted = new ArrayList<>(sorts);
            // Sorting works on a copy; unsorted keeps the student order so the ranks can be mapped
            // back to it.
            Collections.sort(sorts, new Comparator<Object>() {
                @Override
                public int compare(Object o, Object t1) {
                    // The comparison is negated to give descending order. A blank score counts as
                    // 0, and each non-blank score must parse as a double or parseDouble throws.
                    return -Double.compare(TextUtils.isEmpty(((ScoreSort) o).getScore()) ? 0 :
                            Double.parseDouble(((ScoreSort) o).getScore()), TextUtils.isEmpty(((ScoreSort) t1).getScore()) ? 0 :
                            Double.parseDouble(((ScoreSort) t1).getScore()));
                }
            });
            // 排名计算过程
            double previous = -1;
            // Keyed by object identity instead of equals, so each ScoreSort entry gets its own
            // rank.
            Map<ScoreSort, String> rankMap = new IdentityHashMap<>();
            int sameRankCount = 0;
            // rank is the rank of the current run of tied scores; sameRankCount counts how many
            // extra entries share it.
            int rank = 0;
            for (int j = 0; j < sorts.size(); j++) {
                double score = Double.parseDouble(
                        TextUtils.isEmpty(sorts.get(j).getScore()) ? "0" : sorts.get(j).getScore());

                // Example: sorted scores 90, 90, 80 give rank 1 for the first 90, a tie for the
                // second 90 (count 1), and then 80 gets 1 + 1 + 1 = 3, so the ranks are 1, 1, 3.
                if (Double.compare(previous, score) == 0) {
                    sameRankCount++;
                } else {
                    // A new score starts a new run whose rank skips past the previous run's tied
                    // entries.
                    rank = rank + 1 + sameRankCount;
                    previous = score;
                    sameRankCount = 0;
                }
                // Ranks are keyed by each student's own entry, so students sharing a name
                // still get their own rank.
                rankMap.put(sorts.get(j), String.valueOf(rank));

            }
            // Looks up each student's rank in the original order, so index k here matches student
            // k in gradeInfo.
            List<String> sort1List = new ArrayList<>();
            for (int k = 0; k < gradeInfo.getStudents().size(); k++) {
                sort1List.add(rankMap.get(unsorted.get(k)));

            }
            lists.add(sort1List);


        }

        return lists;

    }


    /**
     * Sends the interleaved rank sheet together with the title, unit and exam type id to the rank
     * screen.
     */
    private void gotoRank() {
        Intent intent = new Intent(activity, ScoreRankActivity.class);
        intent.putExtra("gradeInfo", buildGradeRank());
        intent.putExtra("title", title);
        intent.putExtra("unit", unit);
        intent.putExtra("examTypeId", examTypeId);
        startActivity(intent);
    }

    /**
     * Rebuilds gradeInfo's students from the adapter's rows, where row i's label goes with row i's
     * cells, and makes sure the subject list ends with 总分.
     */
    private void buildGradeInfo() {
        List<StudentSubject> studentSubjectList = new ArrayList<>();
        for (int i = 0; i < scrollablePanelAdapter.getRoomInfoList().size(); i++) {
            StudentSubject studentSubject = new StudentSubject();
            studentSubject.setStuname(scrollablePanelAdapter.getRoomInfoList().get(i).getName());
            // Added students have no id, so "0" is written in its place.
            studentSubject.setStuid(scrollablePanelAdapter.getRoomInfoList().get(i).getStuId() == null ? "0" : scrollablePanelAdapter.getRoomInfoList().get(i).getStuId());
            studentSubject.setXxtconnum(scrollablePanelAdapter.getRoomInfoList().get(i).getXxtconnum());
            List<OrderInfo> list = scrollablePanelAdapter.getOrdersList().get(i);
            List<String> scores = new ArrayList<>();
            // Copies subjectList.size() cells, the total column included, so each row must be at
            // least that wide.
            for (int j = 0; j < subjectList.size(); j++) {
                scores.add(list.get(j).getScore());
            }
            studentSubject.setScorelist(scores);
            studentSubjectList.add(studentSubject);
        }
        // Appends a total subject with id "0" and type 3 only once; after this, gradeInfo's
        // subject count equals subjectList's size, and later calls skip this step.
        if (!gradeInfo.getSubject().get(gradeInfo.getSubject().size() - 1).getSubjectName().equals("总分")) {
            ScoreSubject allGrade = new ScoreSubject();
            allGrade.setSubjectName("总分");
            allGrade.setSubjectId("0");
            allGrade.setType(3);
            gradeInfo.getSubject().add(allGrade);
        }
        // Setting the lists on the adapter again makes it refresh from the same data.
        gradeInfo.setStudents(studentSubjectList);
        setRoomInfo(scrollablePanelAdapter.getRoomInfoList());
        scrollablePanelAdapter.setOrdersList(scrollablePanelAdapter.getOrdersList());
        setDateInfo();
    }

    /**
     * Passes this activity along with the labels; the adapter's use of it is not part of this
     * class.
     */
    private void setRoomInfo(List<StudentName> list) {
        scrollablePanelAdapter.setRoomInfoList(this, list);

    }

    private void setDateInfo() {
        scrollablePanelAdapter.setDateInfoList(subjectList);

    }

    /**
     * Turns each student's score list into a row of cells that is padded with blanks to the
     * subject count, and then adds a computed total cell when the subjects do not already end with
     * 总分.
     */
    private void setOrderInfoList(List<StudentSubject> studentSubjects) {


        List<List<OrderInfo>> list = new ArrayList<>();
        for (int i = 0; i < studentSubjects.size(); i++) {
            List<OrderInfo> orders = new ArrayList<>();
            List<String> scores = studentSubjects.get(i).getScorelist();
            // A student whose score list is null or empty gets a fully blank row.
            if (scores != null && scores.size() > 0) {
                for (int j = 0; j < scores.size(); j++) {
                    OrderInfo orderInfo = new OrderInfo();
                    orderInfo.setScore(studentSubjects.get(i).getScorelist().get(j));
                    orders.add(orderInfo);
                }
                // Pads short score lists. Example: 3 subjects and 1 stored score give 2 blank
                // cells. If a list is longer than the subject count, subCount is negative and no
                // cell is added.
                int subCount = gradeInfo.getSubject().size() - scores.size();
                for (int k = 0; k < subCount; k++) {
                    OrderInfo orderInfo = new OrderInfo();
                    orderInfo.setScore("");
                    orders.add(orderInfo);

                }
            } else {
                // One blank cell per subject.
                for (int j = 0; j < gradeInfo.getSubject().size(); j++) {
                    OrderInfo orderInfo = new OrderInfo();
                    orderInfo.setScore("");
                    orders.add(orderInfo);
                }

            }
            list.add(orders);

        }
        // Adds the total column that initGradeData added to the headers, so every row stays as
        // wide as subjectList.
        if (!gradeInfo.getSubject().get(gradeInfo.getSubject().size() - 1).getSubjectName().equals("总分")) {
            for (int i = 0; i < list.size(); i++) {
                List<OrderInfo> orderInfoList = list.get(i);
                OrderInfo orderInfo = new OrderInfo();
                // The total adds up only the non-blank cells, as doubles. Example: "80", "" and
                // "90.5" give "170.5", and whole sums print with ".0", such as "170.0".
                double total = 0;
                boolean empty = true;
                for (int j = 0; j < orderInfoList.size(); j++) {
                    if (!TextUtils.isEmpty(orderInfoList.get(j).getScore())) {
                        total += Double.parseDouble(orderInfoList.get(j).getScore());
                        empty = false;
                    }

                }

                // A row with no scores gets a blank total, not "0.0".
                if (empty) {
                    orderInfo.setScore("");
                } else
                    orderInfo.setScore(String.valueOf(total));
                orderInfoList.add(orderInfo);

            }
        }
        // The grid rows of previously added students go on the undo stack in the same tail order
        // that setNameList used, which keeps the two stacks paired.
        if (addedStuList != null && addedStuList.size() > 0) {
            for (int i = gradeInfo.getStudents().size() - addedStuList.size(); i < gradeInfo.getStudents().size(); i++) {

                this.lastAddOrderInfoList.add(list.get(i));
            }

        }


        // Here the adapter gets its row data for the first time; the labels and headers must
        // already be set.
        scrollablePanelAdapter.setOrdersList(list);
    }

    /**
     * The adapter's delete request opens the same confirmation as the line adapter's.
     */
    @Override
    public void onDelete(ScrollablePanelAdapter scrollablePanelAdapter) {
        showDeleteStudentDialog();

    }

    /**
     * row and column are 1-based, since 1 is taken from each before the cell is indexed. After
     * storing the text, the total cell of every row is recalculated.
     */
    @Override
    public void onScoreEdit(EditText editText, int row, int column, List<List<OrderInfo>> orderInfoList, String inputText, TextWatcher textWatcher) {
        // The edited cell is written straight into the list that the adapter passed in, which is
        // why setOrdersList below receives that same list.
        orderInfoList.get(row - 1).get(column - 1).setScore(inputText);
        // The last cell of each row is its total and holds the sum of the cells before it.
        for (int i = 0; i < orderInfoList.size(); i++) {
            List<OrderInfo> orderInfos = orderInfoList.get(i);
            OrderInfo totalOrderInfo = orderInfos.get(orderInfos.size() - 1);
            BigDecimal score = new BigDecimal(0);
            boolean empty = true;
            // Sums with BigDecimal, so "80" and "7.5" give "87.5" and whole sums print without
            // ".0". A non-blank cell that is not a decimal number makes new BigDecimal throw
            // NumberFormatException.
            for (int j = 0; j < orderInfos.size() - 1; j++) {
                if (!TextUtils.isEmpty(orderInfos.get(j).getScore())) {
                    score = score.add(new BigDecimal(orderInfos.get(j).getScore()));
                    empty = false;
                }

            }
            // A row with no scores gets a blank total, which matches setOrderInfoList.
            if (empty) {
                totalOrderInfo.setScore("");
            } else
                totalOrderInfo.setScore(String.valueOf(score));
        }
        // nameList is the adapter's own list after any add or delete. Before that, it is the list
        // built in setNameList, which was also passed to the adapter.
        scrollablePanelAdapter.setRoomInfoList(this, nameList);
        setDateInfo();
        scrollablePanelAdapter.setOrdersList(orderInfoList);
        // Posting defers the redraw of this row until the current edit callback has returned.
        new Handler().post(() -> mBinding.scrollablePanel.notifyItemDataSetChanged(row, subjectList.size()));


    }

    /**
     * Checks the exact, case-sensitive name against every current row label; the loop keeps going
     * after a match, but the result is the same.
     */
    private boolean isNameRepeat(String name) {
        boolean isRepeat = false;
        for (StudentName studentName : nameList) {
            // A label whose getName returns null would throw here.
            if (studentName.getName().equals(name)) {
                isRepeat = true;
            }
        }
        return isRepeat;
    }

    /**
     * Reports whether any row has a blank name or any blank score cell; the total column is
     * excluded because it is computed.
     */
    private boolean isUnFilled() {
        boolean isUnFilled = false;
        List<StudentName> list = scrollablePanelAdapter.getRoomInfoList();
        List<List<OrderInfo>> orderlist = scrollablePanelAdapter.getOrdersList();
        for (int i = 0; i < list.size(); i++) {
            // Blank names count as unfilled even when all the scores are present.
            if (TextUtils.isEmpty(list.get(i).getName())) {
                isUnFilled = true;
            }
            List<OrderInfo> orderInfoList = orderlist.get(i);
            // subjectList.size() - 1 skips the last column, which is the total.
            for (int j = 0; j < subjectList.size() - 1; j++) {
                if (TextUtils.isEmpty(orderInfoList.get(j).getScore())) {
                    isUnFilled = true;

                }
            }


        }
        scrollablePanelAdapter.setOrdersList(orderlist);
        scrollablePanelAdapter.setRoomInfoList(this, list);
        return isUnFilled;


    }

    /**
     * True only when every non-total cell in every row is blank; an empty grid also returns true,
     * and then back press leaves without the save dialog.
     */
    private boolean isNoInput() {
        boolean isNoInput = true;
        List<StudentName> list = scrollablePanelAdapter.getRoomInfoList();
        List<List<OrderInfo>> orderlist = scrollablePanelAdapter.getOrdersList();
        for (int i = 0; i < list.size(); i++) {
            List<OrderInfo> orderInfoList = orderlist.get(i);
            // The total column is skipped here too, so a row with only a computed total still
            // counts as having no input.
            for (int j = 0; j < subjectList.size() - 1; j++) {
                if (!TextUtils.isEmpty(orderInfoList.get(j).getScore())) {
                    isNoInput = false;

                }
            }


        }
        return isNoInput;


    }


    /**
     * The status bar uses the shared dark primary color with dark icons, and the keyboard handling
     * of the bar library is turned off.
     */
    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)  //使用该属性,必须指定状态栏颜色
                .statusBarColor(cn.seldevex.commonlib.R.color.colorPrimaryDark)
                .statusBarDarkFont(true, 0.2f)
                .keyboardEnable(false).init();
    }

    /**
     * onStart and onStop are paired, so at most one autosave loop runs while the screen is
     * visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Starts the autosave loop whenever the screen becomes visible. onStop removes it.
        handler.postDelayed(runnable, 30000); // 每隔30s
    }

    /**
     * Removing the callbacks stops the loop; the next onStart starts it again with a fresh
     * 30-second delay.
     */
    @Override
    protected void onStop() {
        super.onStop();
        handler.removeCallbacks(runnable);  //当页面不可见时，停止保存
    }

    /**
     * Clears every draft key written by save, using blank strings and false.
     */
    private void deleteGradeInfo() {
        SharePrefUtil.getInstance().saveGradeInfo("");
        SharePrefUtil.getInstance().saveScoreTitle("");
        SharePrefUtil.getInstance().saveScoreIsRank(false);
        SharePrefUtil.getInstance().saveScoreUnit("");
        SharePrefUtil.getInstance().saveExamTypeId("");
        SharePrefUtil.getInstance().saveScoreAddedStu("");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Closes this screen when the publish step broadcasts form_send_success.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if ("form_send_success".equals(intent.getAction())) {
                finish();
            }

        }
    };

    /**
     * Listens only for form_send_success; registration and removal go through BroadcastUtils.
     */
    private void regReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("form_send_success");
        BroadcastUtils.registerReceiver(this, receiver, filter);
    }

    /**
     * The receiver is unregistered here, which pairs with regReceiver in onCreateActivity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegReceiver();
    }

    private void unRegReceiver() {
        if (null != receiver) {
            BroadcastUtils.unregisterReceiver(this, receiver);
        }
    }

    /**
     * The title bar's back button also comes here, so both ways of leaving are handled the same
     * way.
     */
    @Override
    public void onBackPressed() {

        // With no score entered, there is nothing to keep and the screen closes at once.
        if (isNoInput()) {
            super.onBackPressed();
        } else
            showSaveDialog();
    }

    /**
     * The line adapter's delete request goes through the same confirmation as the adapter's.
     */
    @Override
    public void onDeleteStu() {
        showDeleteStudentDialog();
    }
}
