/*
 * Public-field holder for one match entry: names, images, a URL, a status and a wait time.
 */
package com.dranetra.model;

public class PKMatchModel {
	public String header;
	public String name;
	public String conduct_url;
	public int status;
	public String time_wait;
	public String header_thumb;
}
