/*
 * Wraps one evaluation label string; toString returns just that string, so anything that prints
 * the object shows the bare label.
 */
package com.dranetra.model;

import java.io.Serializable;

/**
 * 评价标签
 */
public class EvaluateLabelModel implements Serializable {

    /**
     * 标签值
     */
    private String qel_content;

    public EvaluateLabelModel(final String qel_content) {
        super();
        this.qel_content = qel_content;
    }

    public String getQel_content() {
        return qel_content;
    }

    public void setQel_content(final String qel_content) {
        this.qel_content = qel_content;
    }

    @Override
    public String toString() {
        return qel_content;
    }

}
