/*
 * Converts a database question row into a RankedItem. The static toQuestion is used by the list
 * builder, and the instance method fillQuestion keeps its result for getQuestion. Row type sttx
 * "1" gives the two options Y and N, and any other value gives four options A to D. sttx and zplx
 * are parsed as integers, so non-numeric values throw NumberFormatException.
 */
package com.talvilia.student.dadaapp.Utils;

import com.talvilia.student.dadaapp.Gson.QuestionBank;

import java.util.ArrayList;

public class QuestionMapper {

    private RankedItem question;


    public RankedItem getQuestion() {
        return question;
    }

    public void fillQuestion(boolean sortable, int label, QuestionBank.TKListDataEntity data) {
        question = new RankedItem();
        if (sortable) {
            question.setTitle(data.getStnr());
        } else {
            // Unsortable items get a numbered title: label 3 gives "3、" followed by the question
            // text.
            question.setTitle(String.valueOf(label) + "、" + data.getStnr());
        }

        ArrayList<String[]> items = new ArrayList<>();

        if ("1".equals(data.getSttx())) {
            items.add(new String[]{"Y", "正确"});
            items.add(new String[]{"N", "错误"});
        } else {
            items.add(new String[]{"A", data.getXzdaa()});
            items.add(new String[]{"B", data.getXzdab()});
            items.add(new String[]{"C", data.getXzdac()});
            items.add(new String[]{"D", data.getXzdad()});
        }

        question.setRows(items);
        // The answer stda is stored both as code and as subtitle.
        question.setCode(data.getStda());
        question.setRank(Integer.valueOf(data.getSttx()));
        question.setPosition(Integer.valueOf(data.getZplx()));
        question.setName(data.getTxlj());
        question.setSubtitle(data.getStda());

    }

    public static RankedItem toQuestion(QuestionBank.TKListDataEntity data) {
        RankedItem question = new RankedItem();
        question.setLabel(data.getStxh());
        question.setTitle(data.getStnr());

        ArrayList<String[]> items = new ArrayList<>();

        if ("1".equals(data.getSttx())) {
            items.add(new String[]{"Y", "正确"});
            items.add(new String[]{"N", "错误"});
        } else {
            items.add(new String[]{"A", data.getXzdaa()});
            items.add(new String[]{"B", data.getXzdab()});
            items.add(new String[]{"C", data.getXzdac()});
            items.add(new String[]{"D", data.getXzdad()});
        }

        question.setRows(items);
        question.setCode(data.getStda());
        question.setRank(Integer.valueOf(data.getSttx()));
        question.setPosition(Integer.valueOf(data.getZplx()));
        // Unlike fillQuestion, this prefixes the image name with the bank type: tklx "1" and txlj
        // "a.jpg" give "km1/a.jpg".
        question.setName("km" + data.getTklx() + "/" + data.getTxlj());
        question.setSubtitle(data.getStda());

        question.setExtra(data.getJie());
        return question;
    }

}
