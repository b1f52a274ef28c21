/*
 * Plain holder for one stored SMS: a row id, its body, its sender and a date-time string. The
 * date-time has a setter only, so it can be written but not read back here.
 */
package com.mirinia.SMSIgnore.data;

/**
 * One row of sms_list: a dropped SMS.
 */
public class SmsData {

	private int id;
	private String body;
	/**
	 * Sender address as text; AdapterSmsList shows it on each row's first line.
	 */
	private String smsFrom;
	private String inDateTime;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getSmsFrom() {
		return smsFrom;
	}

	public void setSmsFrom(String smsFrom) {
		this.smsFrom = smsFrom;
	}

	public void setInDateTime(String inDateTime) {
		this.inDateTime = inDateTime;
	}
}
