/*
 * Holds one followed entry: its id, state, header image, autograph text and name, all as strings.
 */
package com.dranetra.model;

import java.io.Serializable;

/**
 * 关注model
 */
public class UserFollowModel implements Serializable {

	private static final long serialVersionUID = -2224772105116004467L;

	public String fid;
	public String state;
	public String header;
	public String autograph;
	public String name;

}
