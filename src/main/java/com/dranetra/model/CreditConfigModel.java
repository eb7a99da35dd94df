/*
 * Holds the credit amounts on offer as strings, next to the user's total and chosen credit as
 * floats.
 */
package com.dranetra.model;

import java.util.List;

public class CreditConfigModel {

    public List<String> xuedou_xulie;//学豆序列 

    public float userAllCredit;//用户总学豆数

    public float selectCredit;//用户选择的学豆
}
