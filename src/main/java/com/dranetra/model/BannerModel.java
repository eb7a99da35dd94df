package com.dranetra.model;

/**
 * One banner of a carousel, as parsed from an operation/banner item's "p" object.
 */
public class BannerModel {
	public String image;
	public String param;
	public String title;
	public String type;
	public String url;
	public String sort;
	public String link;
}
