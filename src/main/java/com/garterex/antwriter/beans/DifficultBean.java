/*
 * Immutable question-and-answer pair; the constructor sets both strings once without a null check,
 * and they are only read afterwards.
 */
package com.garterex.antwriter.beans;

/**
 * One entry of the help page: a question and its answer.
 */
public class DifficultBean {

    private String question;
    private String answer;

    public DifficultBean(String question, String answer) {
        this.question = question;
        this.answer = answer;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
