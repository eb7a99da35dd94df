/*
 * Serializable set of string fields for one teacher; AnswerTeacherCardView reads name, gs,
 * answer_count, adopt_rate and header from it.
 */
package com.dranetra.teacher.model;

import java.io.Serializable;

public class StarTeacherModel implements Serializable{

    public String t_id;
    public String header;
    public String name;
    public String gs;
    public String answer_count;
    public String adopt_rate;
    public String btn;
    public String busy;
    public String busy_msg;

    public String gender;
}
