/*
 * Plain holder for a note's title, description and date, filled through setters; only the
 * description and date can be read back.
 */
package com.welrizaModels;

/**
 * One note as the search list shows it.
 */
public class ShowDataModel {
	private String title, description, date;

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
