/*
 * Holds one exam question together with the user's answer and its result. Every field is a plain
 * value with a getter and setter, except that items sort by rank. That lets a list of drawn
 * questions be grouped by question type.
 */
package com.talvilia.student.dadaapp.Utils;

import java.util.ArrayList;

/**
 * 一道试题. label = 题号 (stxh), title = 题目, rows = 选项 {代码, 文字}, code and subtitle = 正确答案,
 * rank = 题型 (sttx), position = 图片类型 (zplx), name = 图片路径, extra = 解析;
 * remark = 用户的答案 ("" = 未答), detail = "T" 答对 / "F" 答错.
 * Ordered by rank, so a drawn exam lists the questions type by type.
 */
public class RankedItem implements Comparable<RankedItem> {

    private String label;
    private String title;
    private String subtitle;
    private String code;
    private String name;
    private String extra;
    private Integer rank;
    private Integer position;
    /**
     * Starts as an empty list, so getRows() is not null unless setRows(null) is called.
     */
    private ArrayList<String[]> rows = new ArrayList<>();
    /**
     * Both start as "", which stands for an unanswered and unjudged question.
     */
    private String remark = "";
    private String detail = "";

    @Override
    public int compareTo(RankedItem another) {
        // Both items must have a rank set, or sorting throws NullPointerException.
        // Integer.compareTo compares values, not references. Collections.sort is stable, so ranks
        // 2, 1, 2 become 1, 2, 2 with the two rank-2 questions kept in their drawn order.
        return rank.compareTo(another.rank);
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public ArrayList<String[]> getRows() {
        return rows;
    }

    public void setRows(ArrayList<String[]> rows) {
        this.rows = rows;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
