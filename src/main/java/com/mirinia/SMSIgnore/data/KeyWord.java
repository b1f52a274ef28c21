/*
 * Plain holder for one stored entry: a row id, its text, and date and date-time strings. The two
 * dates have setters only, so they can be written but never read back through this class.
 */
package com.mirinia.SMSIgnore.data;

/**
 * One row of keyword_list: a keyword, or a blocked number.
 */
public class KeyWord {

	private int id;
	private String keyWordName;
	private String inDate;
	private String inDateTime;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getKeyWordName() {
		return keyWordName;
	}

	public void setKeyWordName(String keyWordName) {
		this.keyWordName = keyWordName;
	}

	public void setInDate(String inDate) {
		this.inDate = inDate;
	}

	public void setInDateTime(String inDateTime) {
		this.inDateTime = inDateTime;
	}
}
