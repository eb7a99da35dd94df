package com.dranetra.chat.event;

/**
 * A teacher calls the student; carries the id of the tutoring session.
 */
public class CallTeacherEvent {
    public String t_id;
}
