/*
 * Serializable area entry that pairs an id with its display title.
 */
package com.dranetra.model;

import java.io.Serializable;

public class AreaModel implements Serializable {

    private static final long serialVersionUID = 8924381701955090646L;
    public String area_id;
    public String title;

}
