/*
 * Serializable holder of a single ask_way string, with no behavior.
 */
package com.dranetra.teacher.model;

import java.io.Serializable;

public class DirectAskWayModel implements Serializable{

    public String ask_way;
}
