/*
 * Holds one row of the guided-triage tables: a question with its yes and no answers and results,
 * plus body-part and symptom fields and the table name. DatabaseHelper.loadQuestion fills only the
 * question and the yes/no fields. The other fields are read and written only through their getters
 * and setters.
 */
package com.my.qukanbing.bean;

/**
 * 功能、作用: 导诊数据
 */
public class ZnBean {
    private String tabName;
    private String question;
    private String yes;
    /**
     * The getter and setter keep this spelling, while loadQuestion fills it from the column
     * spelled yes_result; the same holds for no_rusult.
     */
    private String yes_rusult;
    private String no;
    private String no_rusult;
    private String bodyparts;
    private Integer symptom_id;
    private String symptom;
    private String symptom_question;


    /**
     * The two triage table names, passed as tabName to the DatabaseHelper triage queries; they are
     * static, so every instance shares them.
     */
    public static String M_TABNAME = "daozhen_m";
    public static String W_TABNAME = "daozhen_w";


    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getYes() {
        return yes;
    }

    public void setYes(String yes) {
        this.yes = yes;
    }

    public String getYes_rusult() {
        return yes_rusult;
    }

    public void setYes_rusult(String yes_rusult) {
        this.yes_rusult = yes_rusult;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getNo_rusult() {
        return no_rusult;
    }

    public void setNo_rusult(String no_rusult) {
        this.no_rusult = no_rusult;
    }


    public String getBodyparts() {
        return bodyparts;
    }

    public void setBodyparts(String bodyparts) {
        this.bodyparts = bodyparts;
    }

    public Integer getSymptom_id() {
        return symptom_id;
    }

    public void setSymptom_id(Integer symptom_id) {
        this.symptom_id = symptom_id;
    }

    public String getSymptom() {
        return symptom;
    }

    public void setSymptom(String symptom) {
        this.symptom = symptom;
    }

    public String getSymptom_question() {
        return symptom_question;
    }

    public void setSymptom_question(String symptom_question) {
        this.symptom_question = symptom_question;
    }
}
