/*
 * Declares start, change, end and cancel callbacks for a column selection, each with a date
 * string.
 */
package com.veldevex.calendar.adapters;

public interface SelectionListener{
	void onSelectionStart(int column, String date);
	void onSelectionChange(int startColumn, int endColumn, String date);
	void onSelectionEnd(int startColumn, int endColumn, String date);
	void onSelectionCancel(int column, String date);
}
