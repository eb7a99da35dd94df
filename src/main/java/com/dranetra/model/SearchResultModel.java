/*
 * Four string lists of search results; the constructor creates each one empty, so a caller can add
 * to it without a null check.
 */
package com.dranetra.model;

import java.util.ArrayList;
import java.util.List;

public class SearchResultModel {
	
	public static final String COLLECTION_IS = "1";
	public static final String COLLECTION_NO = "0";

	public List<String> webviewSourceList;
	public List<String> qidList;
	public List<String> shareList;
	public List<String> collectionLlist;
	
	public SearchResultModel(){
		webviewSourceList = new ArrayList<String>();
		qidList = new ArrayList<String>();
		shareList = new ArrayList<String>();
		collectionLlist = new ArrayList<String>();
	}

}
