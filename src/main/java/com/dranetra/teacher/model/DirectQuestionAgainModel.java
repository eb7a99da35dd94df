/*
 * Serializable pair of strings, q_id and ask_way, with no behavior.
 */
package com.dranetra.teacher.model;

import java.io.Serializable;

public class DirectQuestionAgainModel implements Serializable{
    public String q_id;
    public String ask_way;

}
