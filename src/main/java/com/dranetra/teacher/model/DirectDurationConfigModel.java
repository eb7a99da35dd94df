/*
 * Serializable holder of five public String fields, each null until assigned; it has no logic.
 */
package com.dranetra.teacher.model;

import java.io.Serializable;

public class DirectDurationConfigModel implements Serializable{
    public String dur;
    public String msg1;
    public String msg2;
    public String toast;
    public String d_status;
}
