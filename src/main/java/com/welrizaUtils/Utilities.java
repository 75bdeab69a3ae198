/*
 * Static helpers for the note screens that share a few static fields: the interstitial ad, the
 * song paths, the check address and a single paint dialog. Note helpers store through DbManager
 * and keep each note's pictures as ImageViews in a LinearLayout, each tagged with its file path;
 * saveData reads that tag back. setPaintDialog must run before initializePaintDialog, since the
 * latter adds buttons to the canvas's parent and shows the stored dialog. getSongList fills the
 * returned names and songs_path in step, so index i of one matches index i of the other.
 */
package com.welrizaUtils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import book.secret.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selraRa.PatternLockDialog;
import com.vanniktech.emoji.EmojiEditText;
import com.welriza.database.DbManager;
import com.welrizaModels.Constants;
import com.zalnerix.AddNoteActivity;
import com.zalnerix.Custom_Lock_Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Helpers shared by the screens: notes and their pictures, the paint dialog, songs, the page
 * background, the lock recovery question and the ads.
 */
public class Utilities {
	public static InterstitialAd mInterstitialAd;
	/** Paths of the songs getSongList found, in the order of their names. */
	public static List<String> songs_path = new ArrayList<String>();
	/** The address isInternetWorking asks. */
	public static String internetCheckUrl = "https://www.google.com";
	/**
	 * Set by setPaintDialog and shown, then dismissed, through initializePaintDialog. It holds
	 * only the dialog set most recently.
	 */
	private static Dialog paintDialog;

	public static void LogValues(String tag, String message) {
		Log.e(tag, message);
	}

	public static void Addmob(Activity activity) {
		mInterstitialAd = new InterstitialAd(activity);
		mInterstitialAd.loadAd(new AdRequest.Builder().build());
	}

	/** Asks the security question; the right answer lets a new pattern be drawn. */
	public static boolean resetPatternBySecurityQuestion(final Context context) {
		return askSecurityQuestion(context, new Runnable() {
			public void run() {
				new PatternLockDialog(context, null, 0).show();
			}
		});
	}

	/** Asks the security question; the right answer lets a new passcode be chosen. */
	public static boolean resetPasscodeBySecurityQuestion(final Context context) {
		return askSecurityQuestion(context, new Runnable() {
			public void run() {
				context.startActivity(new Intent(context, Custom_Lock_Activity.class));
			}
		});
	}

	/**
	 * Uses the stored question as the title and compares the typed answer ignoring case; only a
	 * match runs the follow-up. The method returns true at once, before the user answers, so its
	 * result says nothing about the answer.
	 */
	private static boolean askSecurityQuestion(final Context context, final Runnable onRightAnswer) {
		final SharedPreferences preferences = context.getSharedPreferences(Constants.SETQUESTION_PREF, Context.MODE_PRIVATE);
		final EditText answer = new EditText(context);
		new AlertDialog.Builder(context).setTitle(preferences.getString(Constants.SETQUESTIONSTRING, ""))
				.setView(answer)
				.setPositiveButton(R.string.oker, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (answer.getText().toString().equalsIgnoreCase(
								preferences.getString(Constants.SETQUESTIONSTRING_ANSWER, "")))
							onRightAnswer.run();
						else
							Toast.makeText(context, R.string.wronganswer, Toast.LENGTH_LONG).show();
					}
				}).setNegativeButton(R.string.cancelss, null).show();
		return true;
	}

	/** Stores the note with the path of its latest picture, or "" when it has none. */
	public static void saveData(Activity activity, EmojiEditText description, LinearLayout images, EditText title,
			TextView date) {
		// Only the last picture's path is stored, taken from the tag addImage set; earlier
		// pictures in the strip are not saved.
		String imagePath = "";
		if (images.getChildCount() > 0)
			imagePath = (String) images.getChildAt(images.getChildCount() - 1).getTag();
		new DbManager(activity).saveDataNote(activity, title.getText().toString(), description.getText().toString(),
				date.getText().toString(), imagePath);
	}

	/** Shows the note saved for the date: its text and its picture. */
	public static void checkData(Activity activity, String date, ImageLoader imageLoader, LinearLayout images,
			EmojiEditText description) {
		// An empty map means there is no note for that date, and the views are left as they are.
		HashMap<String, String> note = new DbManager(activity).getDataByDate(date);
		if (note.isEmpty())
			return;
		description.setText(note.get("description"));
		String imagePath = note.get("image_path");
		if (imagePath != null && imagePath.length() != 0 && new File(imagePath).exists())
			imageLoader.displayImage("file://" + imagePath, addImage(activity, images, imagePath));
	}

	public static void ImageDeleteEdited(final Activity activity, final TextView date, ImageLoader imageLoader,
			final LinearLayout images, final EmojiEditText description) {
		// After confirmation, deletes the note for the date shown on screen, then empties the
		// on-screen text and pictures.
		new AlertDialog.Builder(activity).setMessage(R.string.deletenote)
				.setPositiveButton(R.string.oker, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						new DbManager(activity).deleteNote(date.getText().toString());
						description.setText("");
						images.removeAllViews();
					}
				}).setNegativeButton(R.string.cancelss, null).show();
	}

	/**
	 * The tag carries the file path so saveData can store it later.
	 */
	private static ImageView addImage(Activity activity, LinearLayout images, String imagePath) {
		ImageView imageView = new ImageView(activity);
		imageView.setAdjustViewBounds(true);
		imageView.setTag(imagePath);
		images.addView(imageView);
		return imageView;
	}

	/** The folder the note's pictures are written to, created when it is missing. */
	public static File UpdateFileIfNotExist(Context context) {
		// The folder sits at the top of shared external storage, not in the app's private space.
		File folder = new File(Environment.getExternalStorageDirectory(), "SecretDiary");
		if (!folder.exists())
			folder.mkdirs();
		return folder;
	}

	/** Writes the picture into the picture folder and adds it to the note's pictures. */
	public static void saveBitmap_image(Bitmap bitmap, Activity activity, LinearLayout images) {
		// Named by the current time in milliseconds and written as PNG, which is lossless, so the
		// quality of 100 has no effect.
		File file = new File(UpdateFileIfNotExist(activity), "IMG_" + System.currentTimeMillis() + ".png");
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e) {
			// On a write failure nothing is added to the note.
			Toast.makeText(activity, R.string.couldnot, Toast.LENGTH_LONG).show();
			return;
		}
		// The bitmap already in memory is shown directly rather than reloaded from the file.
		addImage(activity, images, file.getPath()).setImageBitmap(bitmap);
	}

	/** Lets the user take a picture with the camera or pick one from the gallery. */
	public static void getImagesFromGallery(final Activity activity, RelativeLayout emojiIconsCover) {
		emojiIconsCover.setVisibility(View.GONE);
		new AlertDialog.Builder(activity).setItems(R.array.picture_from, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Row 0 of R.array.picture_from is the camera; any other row picks from the
				// gallery. Results return to the activity's onActivityResult under
				// AddNoteActivity's request codes.
				if (which == 0)
					activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE),
							AddNoteActivity.REQUEST_CODE_CAMERA);
				else
					activity.startActivityForResult(new Intent(Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI), AddNoteActivity.REQUEST_CODE_GALLERY);
			}
		}).show();
	}

	/** Previews a picked picture; OK keeps it in the note. */
	public static void show_Image_cropdialog(final Bitmap bitmap, final Activity activity, final LinearLayout images) {
		ImageView preview = new ImageView(activity);
		preview.setImageBitmap(bitmap);
		// Cancel discards the bitmap; only OK writes it to disk and adds it to the note.
		new AlertDialog.Builder(activity).setView(preview)
				.setPositiveButton(R.string.oker, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						saveBitmap_image(bitmap, activity, images);
					}
				}).setNegativeButton(R.string.cancelss, null).show();
	}

	public static void setPaintDialog(Activity activity, CanvasView canvasView) {
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(canvasView);
		// The full-screen light theme without a title bar gives the canvas the whole screen.
		paintDialog = new Dialog(activity, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
		paintDialog.setContentView(layout);
	}

	/** Gives the paint dialog its Save and Clear buttons and shows it. */
	public static void initializePaintDialog(final Activity activity, final CanvasView canvasView,
			final LinearLayout images) {
		LinearLayout buttons = new LinearLayout(activity);
		Button save = new Button(activity);
		save.setText(R.string.save);
		save.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Saves an immutable copy, so later strokes or Clear on the canvas do not change
				// the stored picture.
				saveBitmap_image(canvasView.getBitmap().copy(Bitmap.Config.ARGB_8888, false), activity, images);
				paintDialog.dismiss();
			}
		});
		Button clear = new Button(activity);
		clear.setText(R.string.clear);
		clear.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				canvasView.clear();
			}
		});
		buttons.addView(save);
		buttons.addView(clear);
		((LinearLayout) canvasView.getParent()).addView(buttons, 0);
		paintDialog.show();
	}

	/** The names of the audio files in the public Music folder; their paths go to songs_path. */
	public static List<String> getSongList(Context context) {
		List<String> names = new ArrayList<String>();
		// A new list replaces the old one, so a caller holding the previous list keeps the old
		// paths.
		songs_path = new ArrayList<String>();
		File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).listFiles();
		if (files != null) {
			// Files are sorted by path so names come out in alphabetical order, and both lists are
			// appended together.
			Arrays.sort(files);
			for (File file : files) {
				// The lower-cased name must end in one of the listed audio extensions. For
				// example, Song.MP3 matches and song.mp3.txt does not.
				if (file.isFile() && file.getName().toLowerCase().matches(".*\\.(mp3|wav|ogg|m4a|aac|flac|mid|amr)")) {
					names.add(file.getName());
					songs_path.add(file.getPath());
				}
			}
		}
		return names;
	}

	/** The saved page theme, letters a to f in CustomPagerAdapter's order, as the background. */
	public static void setBackground(RelativeLayout layout, SharedPreferences preferences) {
		int[] themes = { R.drawable.theme3, R.drawable.theme5, R.drawable.theme7, R.drawable.theme9,
				R.drawable.theme14, R.drawable.theme16 };
		String color = preferences.getString(Constants.COLOR, "");
		// Only a single letter from a to f picks a theme; for example, "c" gives index 2, theme7.
		// Anything else leaves the current background unchanged.
		if (color.length() == 1 && "abcdef".contains(color))
			layout.setBackgroundResource(themes["abcdef".indexOf(color)]);
	}

	public static boolean isMyServiceRunning(Class<?> serviceClass, Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Matches the fully qualified class name of each running service against the given class.
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (serviceClass.getName().equals(service.service.getClassName()))
				return true;
		}
		return false;
	}

	public static boolean isInternetWorking() {
		try {
			// Makes a blocking network request, so it must run off the main thread. Any
			// IOException, including a timeout after 5 seconds, gives false.
			HttpURLConnection connection = (HttpURLConnection) new URL(internetCheckUrl).openConnection();
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			int code = connection.getResponseCode();
			connection.disconnect();
			// Only a 200 response counts as working; a redirect or any other status gives false.
			return code == HttpURLConnection.HTTP_OK;
		} catch (IOException e) {
			return false;
		}
	}
}
