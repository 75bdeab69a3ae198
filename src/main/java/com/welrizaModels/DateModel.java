package com.welrizaModels;

/**
 * The date of one note, as DbManager.getAllDates gives it.
 */
public class DateModel {
	private String date;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
