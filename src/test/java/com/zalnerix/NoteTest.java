/*
 * Robolectric tests that drive the note editor and the search list through their views, menu and
 * back key, then check the note store through DbManager. The helpers open an editor for a date
 * passed as the Constants.DATE extra, read or write its description field, and read the stored
 * description back.
 */
package com.zalnerix;

import static book.secret.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import book.secret.R;

import com.valtelix.adapter.SearchAllNotesInListView;
import com.welriza.database.DbManager;
import com.welrizaModels.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NoteTest {
	/**
	 * setup() takes the activity through create, start and resume, so it is ready for clicks and
	 * shows any stored note for the date.
	 */
	public static AddNoteActivity open(String date) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddNoteActivity.class).putExtra(Constants.DATE, date);
		return Robolectric.buildActivity(AddNoteActivity.class, intent).setup().get();
	}

	static String text(AddNoteActivity editor) {
		return ((EditText) editor.findViewById(R.id.description_edited)).getText().toString();
	}

	static void write(AddNoteActivity editor, String text) {
		((EditText) editor.findViewById(R.id.description_edited)).setText(text);
	}

	/**
	 * A new DbManager per call reads the store directly; the delete test expects null here once
	 * the day has no note.
	 */
	static String savedText(String date) {
		return new DbManager(RuntimeEnvironment.getApplication()).getDataByDate(date).get("description");
	}

	@Test
	public void noteIsSavedFromTheMenuAndFromBackThenReopened() {
		AddNoteActivity editor = open("05-3-2026");
		write(editor, "Dear diary");
		shadowOf(editor).clickMenuItem(R.id.action_save_edited);
		assertToast(R.string.pagesaved);
		assertEquals("Dear diary", savedText("05-3-2026"));
		// Saving from the menu keeps the editor open: no other screen is started.
		assertNull(shadowOf(editor).getNextStartedActivity());

		write(editor, "Dear diary, again");
		// Back with text also saves, then starts the calendar screen and finishes.
		editor.onBackPressed();
		assertEquals("Dear diary, again", savedText("05-3-2026"));
		assertStarted(editor, Calnd_Activity_latest.class);
		assertTrue(editor.isFinishing());

		// A fresh editor shows the stored note for its date, and an empty field for a day without
		// one.
		assertEquals("Dear diary, again", text(open("05-3-2026")));
		assertEquals("", text(open("06-3-2026")));
	}

	@Test
	public void backOnAnEmptyNoteAsksToKeepWriting() {
		AddNoteActivity editor = open("07-3-2026");
		// With nothing written, back shows the didntsave dialog; its positive button leaves the
		// editor open with nothing started.
		editor.onBackPressed();
		AlertDialog dialog = alert();
		assertEquals(editor.getString(R.string.didntsave), shadowOf(dialog).getMessage().toString());
		press(dialog, AlertDialog.BUTTON_POSITIVE);
		assertNull(shadowOf(editor).getNextStartedActivity());
		assertFalse(editor.isFinishing());
	}

	@Test
	public void deleteRemovesTheDaysNote() {
		// Seeds the note straight into the store, so the editor opens on existing text.
		new DbManager(RuntimeEnvironment.getApplication()).saveDataNote(RuntimeEnvironment.getApplication(), "", "Gone soon", "08-3-2026", "");
		AddNoteActivity editor = open("08-3-2026");
		editor.findViewById(R.id.image_delete_edited).performClick();
		press(alert(), AlertDialog.BUTTON_POSITIVE);
		assertToast(R.string.deleted);
		assertEquals("", text(editor));
		assertNull(savedText("08-3-2026"));
	}

	@Test
	public void searchFindsNotesByDateAndOpensOne() {
		DbManager notes = new DbManager(RuntimeEnvironment.getApplication());
		notes.saveDataNote(RuntimeEnvironment.getApplication(), "", "March", "09-3-2026", "");
		notes.saveDataNote(RuntimeEnvironment.getApplication(), "", "April", "09-4-2026", "");
		SearchAllNotesInListView search = Robolectric.setupActivity(SearchAllNotesInListView.class);
		ListView list = search.findViewById(R.id.list_view);
		assertEquals(2, list.getAdapter().getCount());
		((EditText) search.findViewById(R.id.edit_text)).setText("-4-");
		// Only "09-4-2026" contains "-4-", so typing it narrows the two rows to one.
		assertEquals(1, list.getAdapter().getCount());
		// Clicking the one remaining row opens the editor with that row's date as the extra.
		list.performItemClick(null, 0, 0);
		assertEquals("09-4-2026", assertStarted(search, AddNoteActivity.class).getStringExtra(Constants.DATE));
	}
}
