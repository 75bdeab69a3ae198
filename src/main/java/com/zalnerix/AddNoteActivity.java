/*
 * Runs the note editor for one date taken from the launching intent: emoji text, images from
 * camera or gallery, drawings, a song picker and text-to-speech read-back. onCreate calls init to
 * find views, read preferences and clear any pending alarm broadcast and running AlarmServices,
 * then loadNote to fill stored content through Utilities.checkData and start the speech engine.
 * Icon clicks and menu items hand the widgets to Utilities helpers, and picked images return
 * through onActivityResult. Back first closes the emoji cover or full-screen mode, otherwise saves
 * and returns to Calnd_Activity_latest. onResume re-reads font, color and size so changes from the
 * settings screen show on return.
 */
package com.zalnerix;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import book.secret.R;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.lanvoLia.SettingPreferenceActivity;
import com.telraTor.AlarmServices;
import com.velviDor.AlarmReceiver;
import com.selraRa.CustomsongAdapterDialog;
import com.welrizaModels.Constants;
import com.welrizaModels.MusicControl;
import com.welrizaModels.PermissionResult;
import com.welrizaUtils.ActivityManagePermission;
import com.welrizaUtils.CanvasView;
import com.welrizaUtils.Uri2path;
import com.welrizaUtils.Utilities;
import com.valtelix.adapter.SearchAllNotesInListView;
import com.vanniktech.emoji.EmojiEditText;
import com.vanniktech.emoji.EmojiPopup;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Serves as click listener for six toolbar icons and as the TextToSpeech init callback;
 * askCompactPermission(s) and PermissionResult callbacks come from the ActivityManagePermission
 * base.
 */
@SuppressLint("SimpleDateFormat")
public class AddNoteActivity extends ActivityManagePermission implements
		View.OnClickListener, TextToSpeech.OnInitListener {

	/**
	 * onActivityResult tells a camera result from a gallery result by these two codes, so they
	 * must stay distinct; they are public and not final.
	 */
	public static int REQUEST_CODE_CAMERA = 1;
	public static int REQUEST_CODE_GALLERY = 2;

	private RelativeLayout emojiIconsCover;
	private ImageLoader imageLoader;
	/**
	 * Set to 1 once the storage permission for the paint dialog has been granted.
	 */
	private int flag = 0;
	private TextToSpeech tts;

	private AlarmManager alarmManager;
	private Intent intentAlarm;
	private PendingIntent morningIntent;

	private EditText title;
	/**
	 * Root layout, used as the emoji popup's root view in init and as the target of
	 * Utilities.setBackground in onStart.
	 */
	public static RelativeLayout fulllayout_edited;

	private ImageView image_camera_edited, paint_image, image_delete,
			image_seeting, icon_set, audio_edited;
	private ImageView image_speak_edited;
	private CanvasView customCanvas;
	private Bitmap save_bitmap_to_db;
	private EmojiEditText description;
	private TextView txt_date;
	private String Dates, font_type;

	private int colorcode, textsize;

	private int year;
	private int month;
	private int day;

	private EmojiPopup emojiPopup;
	private Typeface typeface;
	private LinearLayout imagesListLinearlayout;
	private LinearLayout linearLayout_edited;

	private SharedPreferences preferences, preferences_Font,
			preferences_colorcode, prefernce_size;

	/**
	 * The mute menu item acts only while this equals 1; this class reads it but never assigns it.
	 */
	public static int song_flag = 0;
	private Dialog song_dialog;
	private ListView listview_song;
	private CustomsongAdapterDialog songadapter;
	private Intent serviceIntent;
	private ActionBar bar;
	/**
	 * Player created in init and passed to CustomsongAdapterDialog; onDestroy stops it and
	 * releases it only if it is not the adapter's static player.
	 */
	private MediaPlayer mp;
	/**
	 * Set in onInit on a successful engine start, even when the language is unsupported; speakOut
	 * does nothing while it is false.
	 */
	private boolean mIsReady = false;

	/**
	 * init must come first: loadNote uses bar, txt_date, description and the speak button that
	 * init looks up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_note);

		init();
		setCurrentDateOnView();
		setListener();
		loadNote();
	}

	/**
	 * Initialises the ImageLoader singleton before checkData needs it; onActivityResult also
	 * relies on imageLoader having been set here.
	 */
	private void loadNote() {

		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));

		// Dates is null when the intent has no date extra; then txt_date keeps its layout text and
		// that text is what checkData and later saveData use.
		if (Dates != null) {
			txt_date.setText(Dates);
			bar.setTitle(Dates);
		}

		// checkData and saveData both take the date from txt_date, so the displayed date is the
		// key that ties the loaded note to the saved one.
		Utilities.checkData(this, txt_date.getText().toString(), imageLoader,
				imagesListLinearlayout, description);

		// Touching the text hides the emoji cover; returning false lets the EditText still take
		// the touch for cursor placement and the keyboard.
		description.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {

				emojiIconsCover.setVisibility(View.GONE);
				return false;
			}

		});

		// Engine start is asynchronous: onInit is called later with this activity as listener, and
		// until then speakOut is a no-op.
		tts = new TextToSpeech(this, this);

		// tag 0 = idle, 1 = speaking
		image_speak_edited.setTag(0);
		image_speak_edited.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tag is an Integer, so equals(0) compares against the autoboxed 0 set above
				// and the 1 set in speakOut.
				if (image_speak_edited.getTag().equals(0))
					confirmSpeak();
				else {
					if (tts != null) {
						tts.stop();
						image_speak_edited.setTag(0);
					}
				}
			}
		});
	}

	/**
	 * Dialog can't be dismissed by back or an outside tap; only the positive button reaches
	 * speakOut, and the negative one just closes it.
	 */
	private void confirmSpeak() {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		alertDialogBuilder.setMessage(R.string.readLoud).setCancelable(false)
				.setPositiveButton(R.string.oker,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								speakOut();
								dialog.cancel();
							}
						});

		alertDialogBuilder.setNegativeButton(R.string.cancelss,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						dialog.cancel();
					}
				});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();

	}

	/**
	 * A rate of 1 is normal speed; the speak button is enabled only when setLanguage reports the
	 * default locale usable.
	 */
	public void onInit(int status) {

		if (status == TextToSpeech.SUCCESS) {

			int result = tts.setLanguage(Locale.getDefault());
			tts.setSpeechRate(1);
			mIsReady = true;

			if (result == TextToSpeech.LANG_MISSING_DATA
					|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
				Log.e("TTS", "Language is not supported");
			} else {
				image_speak_edited.setEnabled(true);

			}
		} else {
			Log.e("TTS", "Initilization Failed");
		}
	}

	/**
	 * QUEUE_FLUSH drops any speech still queued, so each confirmation restarts reading; an empty
	 * description speaks the typetext prompt string instead.
	 */
	private void speakOut() {

		if (mIsReady) {
			image_speak_edited.setTag(1);
			String text = description.getText().toString();

			if (text.length() == 0) {
				tts.speak(getString(R.string.typetext),
						TextToSpeech.QUEUE_FLUSH, null);
			} else
				tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
		}
	}

	/**
	 * The speak button is absent here because loadNote gives it its own listener.
	 */
	private void setListener() {

		image_camera_edited.setOnClickListener(this);
		image_delete.setOnClickListener(this);
		image_seeting.setOnClickListener(this);
		icon_set.setOnClickListener(this);
		paint_image.setOnClickListener(this);
		audio_edited.setOnClickListener(this);
	}

	private void init() {

		// setNavigationBarColor exists only from Lollipop, hence the version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow()
					.setNavigationBarColor(Color.parseColor("#F50057"));
		}
		MusicControl.getInstance(this).stopMusic();

		// Builds a PendingIntent for AlarmReceiver with request code 100; FLAG_CANCEL_CURRENT
		// drops an existing matching one, and AlarmManager.cancel removes alarms whose intent
		// matches, so no such alarm fires while a note is edited. onDestroy repeats these steps.
		alarmManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
		intentAlarm = new Intent(this, AlarmReceiver.class);
		morningIntent = PendingIntent.getBroadcast(this, 100, intentAlarm,
				PendingIntent.FLAG_CANCEL_CURRENT);

		alarmManager.cancel(morningIntent);
		morningIntent.cancel();
		Log.e("alarm111", "cancel1111");

		// A running AlarmServices is stopped too, matching the alarm cancel above.
		if (Utilities.isMyServiceRunning(AlarmServices.class, AddNoteActivity.this)) {
			serviceIntent = new Intent(AddNoteActivity.this,
					AlarmServices.class);
			stopService(serviceIntent);
		}

		bar = getSupportActionBar();
		bar.show();
		mp = new MediaPlayer();
		linearLayout_edited = (LinearLayout) findViewById(R.id.linearLayout_edited);
		linearLayout_edited.setVisibility(View.VISIBLE);
		getSupportActionBar().show();

		bar.setBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#F50057")));
		bar.setDisplayShowTitleEnabled(false);
		bar.setDisplayShowTitleEnabled(true);

		// Null when the launching intent carries no Constants.DATE extra; loadNote checks for
		// that.
		Dates = getIntent().getStringExtra(Constants.DATE);
		preferences_Font = getSharedPreferences(Constants.DATA_TEXT_FONT,
				Context.MODE_PRIVATE);
		preferences = getSharedPreferences(Constants.KEY, MODE_PRIVATE);
		preferences_colorcode = getSharedPreferences(
				Constants.DATA_TEXT_COLOR, Context.MODE_PRIVATE);
		prefernce_size = getSharedPreferences(Constants.DATA_TEXT_SIZE,
				Context.MODE_PRIVATE);

		imagesListLinearlayout = (LinearLayout) findViewById(R.id.imagesListLinearlayout_edited);
		txt_date = (TextView) findViewById(R.id.txt_date_edited);
		image_camera_edited = (ImageView) findViewById(R.id.image_camera_edited);
		image_delete = (ImageView) findViewById(R.id.image_delete_edited);
		image_seeting = (ImageView) findViewById(R.id.image_seeting_edited);
		icon_set = (ImageView) findViewById(R.id.icon_set_edited);
		title = (EditText) findViewById(R.id.title_edited);
		description = (EmojiEditText) findViewById(R.id.description_edited);
		paint_image = (ImageView) findViewById(R.id.paint_image_edited);
		audio_edited = (ImageView) findViewById(R.id.audio_edited);
		emojiIconsCover = (RelativeLayout) findViewById(R.id.footer_for_emojiicons_edited);
		fulllayout_edited = (RelativeLayout) findViewById(R.id.fulllayout_edited);

		// onResume runs right after onCreate and sets size, color and font again from its own
		// reads, so the values applied here hold only until then.
		textsize = preferences_colorcode.getInt(Constants.SIZE_SEEKBAR, 22);
		description.setTextSize(textsize);

		image_speak_edited = (ImageView) findViewById(R.id.image_speak_edited);

		colorcode = preferences_colorcode.getInt(Constants.TEXT_COLOR,
				Color.parseColor("#ffffff"));
		description.setTextColor(colorcode);

		// Each known font name maps to an asset file; an unknown name leaves the default typeface.
		// This list has five names, the one in onResume nine.
		font_type = preferences_Font.getString(Constants.FONT_TEXT, "SheAlways");

		if (font_type.equals("SheAlways")) {
			typeface = Typeface.createFromAsset(getAssets(), "a.ttf");
			description.setTypeface(typeface);
		}

		if (font_type.equals("Alex_")) {
			typeface = Typeface.createFromAsset(getAssets(), "b.ttf");
			description.setTypeface(typeface);
		}
		if (font_type.equals("Android_")) {
			typeface = Typeface.createFromAsset(getAssets(), "c.ttf");
			description.setTypeface(typeface);
		}
		if (font_type.equals("Droid_")) {
			typeface = Typeface.createFromAsset(getAssets(), "d.ttf");
			description.setTypeface(typeface);
		}
		if (font_type.equals("Paranoid")) {
			typeface = Typeface.createFromAsset(getAssets(), "e.ttf");
			description.setTypeface(typeface);
		}

		// The popup is attached to the root layout and types into description; icon_set toggles it
		// and back dismisses it.
		emojiPopup = EmojiPopup.Builder.fromRootView(fulllayout_edited).build(
				description);

		// The interstitial is shown only if already loaded; any exception here, including one from
		// an unset ad field, is printed and init continues.
		try {
			if (Utilities.mInterstitialAd.isLoaded())
				Utilities.mInterstitialAd.show();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		Utilities.UpdateFileIfNotExist(this);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.image_camera_edited:

			// Both camera and storage permissions must be granted before
			// Utilities.getImagesFromGallery runs; a denial does nothing.
			askCompactPermissions(new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"}, new PermissionResult() {
				@Override
				public void permissionGranted() {
					Utilities.getImagesFromGallery(AddNoteActivity.this,emojiIconsCover);
				}

				@Override
				public void permissionDenied() {

				}


			});

			break;

		case R.id.image_delete_edited:
			// Delete hands the date view, loader, image strip and text field to
			// Utilities.ImageDeleteEdited.
			emojiIconsCover.setVisibility(View.GONE);
			Utilities.ImageDeleteEdited(this, txt_date, imageLoader,
					imagesListLinearlayout, description);
			break;

		case R.id.icon_set_edited:
			emojiIconsCover.setVisibility(View.VISIBLE);
			emojiPopup.toggle();
			break;

		case R.id.paint_image_edited:
			// A new CanvasView the size of the whole display is built on each grant, so every
			// paint session starts blank.
			askCompactPermission("android.permission.WRITE_EXTERNAL_STORAGE", new PermissionResult() {
				@Override
				public void permissionGranted() {

					flag = 1;

				emojiIconsCover.setVisibility(View.GONE);

				customCanvas = new CanvasView(AddNoteActivity.this, getWindowManager().getDefaultDisplay().getWidth(),
						getWindowManager().getDefaultDisplay().getHeight());
				Utilities.setPaintDialog(AddNoteActivity.this,customCanvas);
				Utilities.initializePaintDialog(AddNoteActivity.this,customCanvas, imagesListLinearlayout);

				}

				@Override
				public void permissionDenied() {

				}
			});
				break;

		case R.id.audio_edited:
			askCompactPermission("android.permission.WRITE_EXTERNAL_STORAGE", new PermissionResult() {
				@Override
				public void permissionGranted() {
					// The song list, the shared player mp and Utilities.songs_path go to the
					// adapter; the dialog is cancelable, so back closes it without a pick.
					List<String> songList = Utilities.getSongList(AddNoteActivity.this);
					song_dialog = new Dialog(AddNoteActivity.this);
					song_dialog.setContentView(R.layout.song_list);
					listview_song = (ListView) song_dialog
							.findViewById(R.id.listView1);

					songadapter = new  CustomsongAdapterDialog(AddNoteActivity.this, songList, mp,Utilities.songs_path);

					listview_song.setAdapter(songadapter);
					song_dialog.setCancelable(true);
					song_dialog.setTitle(R.string.songs);

					// now that the dialog is set up, it's time to show it
					song_dialog.show();

				}

				@Override
				public void permissionDenied() {

				}
			});


			break;
		// Settings changes show on return because onStart and onResume re-read the preferences.
		case R.id.image_seeting_edited:
			emojiIconsCover.setVisibility(View.GONE);
			Intent intent = new Intent(this,
					SettingPreferenceActivity.class);
			startActivity(intent);

			break;

		default: {
			break;

		}
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		// A failed save is only printed and the editor stays open; the item still reports handled.
		case R.id.action_save_edited:
			emojiIconsCover.setVisibility(View.GONE);
			try {
				Utilities.saveData(this, description, imagesListLinearlayout,
						title, txt_date);
			} catch (Exception e) {
				e.printStackTrace();

			}
			return true;

		// Full screen hides the toolbar row and the action bar; onBackPressed shows the action bar
		// and then the row again.
		case R.id.full_screen:
			linearLayout_edited.setVisibility(View.GONE);
			getSupportActionBar().hide();
			return true;
		// After stop a MediaPlayer can't play again without prepare, so the adapter's static
		// player is released and replaced with a fresh one for the next song.
		case R.id.song_mute:

			if (song_flag == 1) {
				if (CustomsongAdapterDialog.mp.isPlaying()) {
					CustomsongAdapterDialog.mp.stop();
					CustomsongAdapterDialog.mp.release();
					CustomsongAdapterDialog.mp = new MediaPlayer();
					Toast.makeText(getApplicationContext(),
							R.string.stoped, Toast.LENGTH_SHORT)
							.show();
				}
			}
			return true;
		case R.id.action_search_edited:
			Intent i = new Intent(this, SearchAllNotesInListView.class);
			startActivity(i);
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}

	}

	/**
	 * Stores today's year, month (zero-based per Calendar, so January is 0) and day in fields; it
	 * changes no view.
	 */
	public void setCurrentDateOnView() {

		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent i) {
		super.onActivityResult(requestCode, resultCode, i);

		try {

			if (requestCode == REQUEST_CODE_GALLERY) {
				if (resultCode == RESULT_OK && null != i) {

					Uri mImageUri = i.getData();

					String p = Uri2path.getPath(this, mImageUri);

					Bitmap bitmap = imageLoader.loadImageSync("file://" + p);

					if (bitmap != null) {

						Utilities.show_Image_cropdialog(bitmap,
								AddNoteActivity.this, imagesListLinearlayout);
					} else {
						Toast.makeText(AddNoteActivity.this,
								R.string.couldnot, Toast.LENGTH_LONG).show();
					}
				}
			}

			else if (requestCode == REQUEST_CODE_CAMERA) {
				if (resultCode == RESULT_OK && null != i) {

					// Reads the Bitmap under the "data" extra; if the extras are missing the
					// resulting exception is caught below and shows the couldnot toast.
					save_bitmap_to_db = (Bitmap) i.getExtras().get("data");
					Utilities.saveBitmap_image(save_bitmap_to_db,
							AddNoteActivity.this, imagesListLinearlayout);

				}
			}

		} catch (Exception e) {
			Toast.makeText(this, R.string.couldnot,
					Toast.LENGTH_LONG).show();
			e.printStackTrace();

		}
	}

	@Override
	public void onBackPressed() {
		// The action bar is shown on every back press so leaving full screen restores it along
		// with the row.
		getSupportActionBar().show();
		try {

			Utilities.Addmob(this);

		} catch (Exception e) {
			e.printStackTrace();
		}

		// One back press undoes one state: emoji cover first, then full screen, and only then
		// leaving.
		if (emojiIconsCover.getVisibility() == View.VISIBLE) {
			emojiIconsCover.setVisibility(View.GONE);
			emojiPopup.dismiss();
		} else if (linearLayout_edited.getVisibility() == View.GONE)
			linearLayout_edited.setVisibility(View.VISIBLE);

		else if (description.getText().toString().equals("")) {
			// Only an exactly empty description asks first; whitespace counts as text and goes
			// straight to saving.
			checkDataPresentorNot();
		} else {

			Utilities.saveData(this, description, imagesListLinearlayout,
					title, txt_date);

			// CLEAR_TOP with NEW_TASK brings an existing calendar instance forward instead of
			// stacking another; the DATA extra GOING_SEC goes with it, and finish removes this
			// editor.
			Intent i1 = new Intent(this,Calnd_Activity_latest.class);
			i1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i1.putExtra("DATA", "GOING_SEC");
			startActivity(i1);
			finish();

		}

	}

	/**
	 * The positive button only closes the dialog so writing can go on; the negative one saves the
	 * empty note anyway and leaves the same way onBackPressed does.
	 */
	private void checkDataPresentorNot() {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		alertDialogBuilder.setMessage(R.string.didntsave).setCancelable(false)
				.setPositiveButton(R.string.writes,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});

		alertDialogBuilder.setNegativeButton(R.string.cancelss,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						Utilities.saveData(AddNoteActivity.this, description,
								imagesListLinearlayout, title, txt_date);

						Intent i1 = new Intent(AddNoteActivity.this,Calnd_Activity_latest.class);
						i1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						i1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						i1.putExtra("DATA","GOING_SEC");
						startActivity(i1);
						finish();

						dialog.cancel();

					}
				});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();

	}

	@Override
	protected void onStart() {

		// Runs each time the activity becomes visible, so a background picked in settings is
		// applied on return.
		Utilities.setBackground(fulllayout_edited, preferences);
		super.onStart();
	}

	@Override
	protected void onResume() {

		// This local shadows the field of the same name, so the field keeps the value read in
		// init.
		String font_type = preferences_Font.getString(Constants.FONT_TEXT,
				"SheAlways");

		Log.e("TYPEFACE==", font_type);

		if (font_type.equals("SheAlways")) {
			typeface = Typeface.createFromAsset(getAssets(), "a.ttf");
			description.setTypeface(typeface);
		}

		if (font_type.equals("Alex_")) {
			typeface = Typeface.createFromAsset(getAssets(), "b.ttf");
			description.setTypeface(typeface);
		}

		if (font_type.equals("Android_")) {
			typeface = Typeface.createFromAsset(getAssets(), "c.ttf");
			description.setTypeface(typeface);

		}

		if (font_type.equals("Droid_")) {
			typeface = Typeface.createFromAsset(getAssets(), "d.ttf");
			description.setTypeface(typeface);
		}

		if (font_type.equals("Paranoid")) {
			typeface = Typeface.createFromAsset(getAssets(), "e.ttf");
			description.setTypeface(typeface);
		}
		if (font_type.equals("new_one")) {
			typeface = Typeface.createFromAsset(getAssets(), "new_one.otf");
			description.setTypeface(typeface);
		}
		if (font_type.equals("new_two")) {
			typeface = Typeface.createFromAsset(getAssets(), "new_two.ttf");
			description.setTypeface(typeface);
		}
		if (font_type.equals("new_three")) {
			typeface = Typeface.createFromAsset(getAssets(),
					"new_three.ttf");
			description.setTypeface(typeface);
		}
		if (font_type.equals("new_four")) {
			typeface = Typeface
					.createFromAsset(getAssets(), "new_four.ttf");
			description.setTypeface(typeface);
		}

		// With nothing stored, the color falls back to #75b87c and the size to 20, read from the
		// size preference file.
		colorcode = preferences_colorcode.getInt(Constants.TEXT_COLOR,
				Color.parseColor("#75b87c"));
		description.setTextColor(colorcode);

		textsize = prefernce_size.getInt(Constants.SIZE_SEEKBAR, 20);

		description.setTextSize(textsize);

		super.onResume();
	}

	@Override
	public void onDestroy() {

		// Don't forget to shutdown tts!
		if (tts != null) {
			// stop ends any current speech before shutdown releases the engine; tts is null only
			// if onDestroy runs before loadNote.
			tts.stop();
			tts.shutdown();
		}

		// mp is created in init, so it is set here unless onCreate failed before that.
		if (mp.isPlaying()) {
			mp.stop();
		}
		// The song list's shared player may still be this one; it is left to the list then.
		if (mp != CustomsongAdapterDialog.mp)
			mp.release();
		// Nulling mp after release keeps any later use from reaching a released player.
		mp = null;
		if (song_dialog != null)
			song_dialog.dismiss();

		MusicControl.getInstance(this).stopMusic();
		// Same alarm and service teardown as init, so leaving the editor also leaves no
		// AlarmReceiver alarm with request code 100 pending.
		alarmManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
		intentAlarm = new Intent(this, AlarmReceiver.class);
		morningIntent = PendingIntent.getBroadcast(this, 100, intentAlarm,
				PendingIntent.FLAG_CANCEL_CURRENT);

		alarmManager.cancel(morningIntent);
		morningIntent.cancel();
		Log.e("alarm", "cancel");

		if (Utilities.isMyServiceRunning(AlarmServices.class,
				AddNoteActivity.this)) {
			serviceIntent = new Intent(AddNoteActivity.this,
					AlarmServices.class);
			stopService(serviceIntent);
		}

		super.onDestroy();
	}

}
