/*
 * Builds lists of RankedItem questions for one exam type and chapter from the database: plain,
 * shuffled, in stored order, a quota-based paper, from error records, or from collected records.
 * Every loader clears and refills the same questions list and returns that list, so a later call
 * changes a list returned earlier. Queries use only the first id of the comma-separated
 * chapterIds, and QuestionMapper.toQuestion converts each row.
 */
package com.talvilia.student.dadaapp.Utils;

import android.database.Cursor;

import com.talvilia.student.dadaapp.DataBase.CollectRecord;
import com.talvilia.student.dadaapp.DataBase.DataBaseManager;
import com.talvilia.student.dadaapp.DataBase.ErrorRecord;
import com.talvilia.student.dadaapp.Gson.QuestionBank;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 从数据库中读取试题到列表中
 */

public class QuestionListBuilder {

    private DataBaseManager dataBase = GlobalData.newInstance().getMyDataBase();
    private String examType = "";
    private String chapterIds = "";
    private String tag = "";
    private int index = 0;
    /**
     * Set only by loadQuotaQuestions and kept between calls; it selects the row of quotas to use.
     */
    private int groupIndex = 0;

    /**
     * One row per group, each entry being the count drawn from one stfl bucket. Rows 0 and 1 each
     * sum to 100, row 3 sums to 50 to match the caps for exam types 1 and 4, and row 2 is empty.
     */
    private int[][] quotas = {
            {33, 17, 22, 11, 17},
            {33, 33, 22, 12},
            {},
            {6, 13, 5, 7, 11, 6, 2},
    };

    private List<RankedItem> questions = new ArrayList<>();

    /**
     * 要排除的题目
     */
    private List<String> excludedIds = new ArrayList<>();


    public QuestionListBuilder(String examType, String chapterIds) {
        this.examType = examType;
        this.chapterIds = chapterIds;
    }


    /**
     * 根据条件返回列表
     */
    public List<RankedItem> loadQuestions() {
        questions.clear();

        // With chapterIds "12,15" only "12" is queried.
        String[] ids = this.chapterIds.split(",");

        List<QuestionBank.TKListDataEntity> list = dataBase.queryQuestions(this.examType, ids[0]);

        for (QuestionBank.TKListDataEntity item : list) {
            if (!isExcluded(item.getStid())) {
                questions.add(QuestionMapper.toQuestion(item));
            }
        }

        return this.questions;
    }

    /**
     * 列出所有匹配的题目,并随机排列
     */
    public List<RankedItem> loadShuffledQuestions() {
        loadQuestions();
        Collections.shuffle(questions);
        return questions;
    }

    /**
     * 列出所有匹配的题目, 不打乱顺序
     */
    public List<RankedItem> loadQuestionsInOrder() {
        loadQuestions();
        return questions;
    }

    public List<RankedItem> loadQuotaQuestions() {
        questions.clear();
        String[] ids = this.chapterIds.split(",");

        for (String chapterId : ids) {
            switch (this.examType) {
                // Matching is by substring, so "B1" selects group 0 and "C3" group 1; with several
                // ids, the last one that matches wins.
                case "1":
                    // 根据题库里面的题目来匹配
                    if ("A1A2A3B1B2".contains(chapterId)) {
                        this.groupIndex = 0;
                    } else if ("C1C2C3C4C5".contains(chapterId)) {
                        this.groupIndex = 1;
                    }
                    break;
                case "2":
                // Types 2 and 3 leave groupIndex as it was, and none of their items passes the
                // type checks below, so the result is empty.
                case "3":
                    break;
                case "4":
                    this.groupIndex = 3;
                    break;
            }
        }

        ArrayList<ArrayList<QuestionBank.TKListDataEntity>> container = new ArrayList<>();

        for (int i = 0; i < quotas[this.groupIndex].length; ++i) {
            container.add(new ArrayList<QuestionBank.TKListDataEntity>());
        }


        List<QuestionBank.TKListDataEntity> list = dataBase.queryQuestions(this.examType, ids[0]);

        for (QuestionBank.TKListDataEntity item : list) {
            // stfl picks a bucket by 1-based number, and values at or past the bucket count go to
            // the last bucket. With five buckets, 1 goes to bucket 0, 4 to bucket 3, and 5 or 7 to
            // bucket 4.
            int index = Integer.valueOf(item.getStfl());
            if (index < container.size()) {
                container.get(index - 1).add(item);
            } else {
                container.get(container.size() - 1).add(item);
            }
        }

        // Each bucket is shuffled and its first quota-many items are taken, skipping positions a
        // short bucket lacks.
        for (int i = 0; i < container.size(); ++i) {
            Collections.shuffle(container.get(i));
            // 根据配额放入试题
            // 以种类来区分
            for (int j = 0; j < quotas[this.groupIndex][i]; ++j) {
                if (j >= container.get(i).size()) {
                    continue;
                }
                // Exam type 1 stops at 100 items and type 4 at 50, across all buckets together.
                if (this.examType.equals("1") && questions.size() < 100) {
                    questions.add(QuestionMapper.toQuestion(container.get(i).get(j)));
                } else if (this.examType.equals("4") && questions.size() < 50) {
                    questions.add(QuestionMapper.toQuestion(container.get(i).get(j)));
                }
            }
        }

        // Sorted by RankedItem's natural ordering, so the drawn items come out in a fixed order
        // rather than shuffled.
        Collections.sort(questions);

        return questions;
    }

    public List<RankedItem> loadRandomQuestions() {
        questions.clear();

        // 从错题表中读出数据
        // 然后将这些数据从题库中查找出来(如果有)

        loadUnitQuestions();

        Collections.shuffle(questions);


        return questions;
    }


    private void loadSectionQuestions() {

        // For each collected record, the rows with that question number in the first chapter are
        // added.
        List<CollectRecord> list = dataBase.queryCollects(this.examType);

        for (CollectRecord item : list) {
            String[] ids = this.chapterIds.split(",");
            List<QuestionBank.TKListDataEntity> questionEntities = dataBase.queryQuestionsByNo(this.examType, ids[0], item.getQuestionId());
            for (QuestionBank.TKListDataEntity data : questionEntities) {
                questions.add(QuestionMapper.toQuestion(data));
            }
        }
    }

    public List<RankedItem> loadShuffledBySection() {
        questions.clear();

        loadSectionQuestions();

        Collections.shuffle(questions);

        return questions;
    }


    /**
     * Copies every column as a string, in cursor column order, into the entity's data array.
     */
    private QuestionBank.TKListDataEntity cursorToEntity(Cursor cursor) {
        QuestionBank.TKListDataEntity entity = new QuestionBank.TKListDataEntity();
        String[] data = new String[cursor.getColumnCount()];
        for (int i = 0; i < cursor.getColumnCount(); ++i) {
            data[i] = cursor.getString(i);
        }
        entity.setData(data);
        return entity;
    }


    private void loadUnitQuestions() {
        // Each error record is looked up by question number in the first chapter; a number with no
        // match adds nothing.
        List<ErrorRecord> list = dataBase.queryErrorRecords(examType);

        for (ErrorRecord item : list) {
            String[] ids = this.chapterIds.split(",");
            List<QuestionBank.TKListDataEntity> questionEntities = dataBase.queryQuestionsByNo(this.examType, ids[0], item.getQuestionId());

            for (QuestionBank.TKListDataEntity data : questionEntities) {
                questions.add(QuestionMapper.toQuestion(data));
            }
        }
    }

    /**
     * Linear scan of excludedIds by string equality.
     */
    private boolean isExcluded(String id) {
        for (String item : this.excludedIds) {
            if (item.equals(id)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Setters take effect on the next load call.
     */
    public void setChapterIds(String chapterIds) {
        this.chapterIds = chapterIds;
    }

    public void setExamType(String examType) {
        this.examType = examType;
    }

    public String getExamType() {
        return this.examType;
    }


    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setIndex(int index) {
        this.index = index;
    }

}
