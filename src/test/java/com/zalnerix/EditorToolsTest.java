/*
 * Robolectric tests of the note editor's tools: pictures from the camera, the gallery or the paint
 * dialog, the song list and mute, reading the note aloud, and leaving the emoji area and full
 * screen with back. Notes are opened through NoteTest.open by date. Pictures added to the editor
 * are views whose tags hold file paths, and the tests check those files and their order after a
 * save and reopen.
 */
package com.zalnerix;

import static book.secret.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import book.secret.R;

import com.selraRa.CustomsongAdapterDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class EditorToolsTest {
	private AddNoteActivity editor() {
		// Granting camera and storage first lets the picture tools skip the permission request.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		return NoteTest.open("10-3-2026");
	}

	private static LinearLayout pictures(Activity editor) {
		return editor.findViewById(R.id.imagesListLinearlayout_edited);
	}

	private static Intent choosePictureFrom(AddNoteActivity editor, int source) {
		editor.findViewById(R.id.image_camera_edited).performClick();
		// Item 0 of the chooser is the camera and item 1 is the gallery; the intent started for a
		// result is returned so a reply can be fed back.
		shadowOf(alert()).clickOnItem(source);
		return shadowOf(editor).getNextStartedActivityForResult().intent;
	}

	@Test
	public void cameraAndGalleryPicturesAreSavedWithTheNote() throws Exception {
		AddNoteActivity editor = editor();
		Intent camera = choosePictureFrom(editor, 0);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		// The camera reply carries an 8 by 8 bitmap in the "data" extra.
		shadowOf(editor).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		assertEquals(1, pictures(editor).getChildCount());

		Intent gallery = choosePictureFrom(editor, 1);
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		// A real PNG file is written so the editor can decode the picked URI. The gallery picture
		// is added only after its confirmation dialog is accepted.
		File picked = new File(editor.getCacheDir(), "picked.png");
		FileOutputStream out = new FileOutputStream(picked);
		photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		shadowOf(editor).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		press(alert(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(2, pictures(editor).getChildCount());
		// The picture's tag holds the path of the saved image file.
		String path = (String) pictures(editor).getChildAt(1).getTag();
		assertTrue(new File(path).isFile());

		shadowOf(editor).clickMenuItem(R.id.action_save_edited);
		// After saving, a reopened note must show that same path as its first picture.
		assertEquals(path, pictures(NoteTest.open("10-3-2026")).getChildAt(0).getTag());
	}

	/**
	 * Without granted permissions the photo button starts the permission request. The reply fakes
	 * the platform's extras: names and results in the same order.
	 */
	private static void answerPermissions(AddNoteActivity editor, int... results) {
		editor.findViewById(R.id.image_camera_edited).performClick();
		Intent request = shadowOf(editor).getNextStartedActivity();
		shadowOf(editor).receiveResult(request, Activity.RESULT_OK, new Intent()
				.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[] { Manifest.permission.CAMERA,
						Manifest.permission.WRITE_EXTERNAL_STORAGE })
				.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
	}

	@Test
	public void photoOpensNothingWithoutPermission() {
		AddNoteActivity editor = NoteTest.open("11-3-2026");
		// With storage denied no chooser opens and nothing starts; with both granted the chooser
		// is shown.
		answerPermissions(editor, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED);
		assertNull(alert());
		assertNull(shadowOf(editor).getNextStartedActivity());
		answerPermissions(editor, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);
		assertTrue(alert().isShowing());
	}

	@Test
	public void paintedDrawingJoinsTheNotesPictures() {
		AddNoteActivity editor = editor();
		editor.findViewById(R.id.paint_image_edited).performClick();
		Dialog paint = ShadowDialog.getLatestDialog();
		// Child 1 of the paint layout is the canvas and the first child of child 0 is the button
		// that saves the drawing and closes the dialog; the tap draws a mark first.
		ViewGroup layout = (ViewGroup) ((ViewGroup) paint.findViewById(android.R.id.content)).getChildAt(0);
		View canvas = layout.getChildAt(1);
		tap(canvas, 10, 10);
		((ViewGroup) layout.getChildAt(0)).getChildAt(0).performClick();
		assertFalse(paint.isShowing());
		assertEquals(1, pictures(editor).getChildCount());
		assertTrue(new File((String) pictures(editor).getChildAt(0).getTag()).isFile());
	}

	@Test
	public void musicListsTheSongsPlaysATappedOneAndMutes() throws Exception {
		// Puts one song and one text file in the music folder; only one row is expected in the
		// list, and the song gets 60 seconds of media info so it can play.
		File music = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
		music.mkdirs();
		File song = new File(music, "song.mp3");
		song.createNewFile();
		new File(music, "notes.txt").createNewFile();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
		AddNoteActivity editor = editor();
		editor.findViewById(R.id.audio_edited).performClick();
		ListView songs = ShadowDialog.getLatestDialog().findViewById(R.id.listView1);
		assertEquals(1, songs.getAdapter().getCount());
		View row = songs.getAdapter().getView(0, null, songs).findViewById(R.id.songtext);
		row.performClick();
		MediaPlayer first = CustomsongAdapterDialog.mp;
		// A second click must release the first player, leaving it in END, and play a new one held
		// in the same static field.
		row.performClick();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		assertTrue(CustomsongAdapterDialog.mp.isPlaying());
		shadowOf(editor).clickMenuItem(R.id.song_mute);
		assertToast(R.string.stoped);
		assertFalse(CustomsongAdapterDialog.mp.isPlaying());
	}

	@Test
	public void speakReadsTheNoteAloud() {
		AddNoteActivity editor = editor();
		ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		// Reporting a successful init makes the speech engine ready. With an empty note, speaking
		// reads the typetext prompt after the dialog is confirmed.
		tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
		View speak = editor.findViewById(R.id.image_speak_edited);
		speak.performClick();
		press(alert(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(editor.getString(R.string.typetext), tts.getLastSpokenText());
		NoteTest.write(editor, "Hello");
		// Clicking while speaking stops speech; a later click with confirmation reads the written
		// text.
		speak.performClick();
		assertTrue(tts.isStopped());
		speak.performClick();
		press(alert(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("Hello", tts.getLastSpokenText());
	}

	@Test
	public void emojiAreaAndFullScreenCloseWithBack() {
		AddNoteActivity editor = editor();
		View emoji = editor.findViewById(R.id.footer_for_emojiicons_edited);
		View strip = editor.findViewById(R.id.linearLayout_edited);
		editor.findViewById(R.id.icon_set_edited).performClick();
		assertEquals(View.VISIBLE, emoji.getVisibility());
		// Back first closes the emoji area. The second back leaves full screen and shows the strip
		// again without finishing the editor.
		editor.onBackPressed();
		assertEquals(View.GONE, emoji.getVisibility());
		shadowOf(editor).clickMenuItem(R.id.full_screen);
		assertEquals(View.GONE, strip.getVisibility());
		assertFalse(editor.getSupportActionBar().isShowing());
		editor.onBackPressed();
		assertEquals(View.VISIBLE, strip.getVisibility());
		assertFalse(editor.isFinishing());
	}
}
