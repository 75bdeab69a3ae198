package com.welrizaModels;

/**
 * Names of the preference files and of the keys and intent extras stored in them.
 */
public class Constants {
	// preference files
	public static final String CHECKINGP_PREF = "checking_pref";
	public static final String SAVED = "saved_pattern";
	public static final String SAVED_RESET = "saved_reset";
	public static final String CUSTOM_KEY = "custom_key";
	public static final String SETQUESTION_PREF = "set_question_pref";
	public static final String DATA_TEXT_FONT = "data_text_font";
	public static final String DATA_TEXT_COLOR = "data_text_color";
	public static final String DATA_TEXT_SIZE = "data_text_size";
	public static final String MESSAGE_DELIVERY = "message_delivery";
	public static final String SAVE_RADIO_INTERVAL = "save_radio_interval";
	/** Names both the preference file of the page theme and the key of the saved pattern. */
	public static final String KEY = "key";

	// keys and extras
	public static final String CHECKING = "checking";
	public static final String PASSWORD = "password";
	public static final String password_text = "password_text";
	public static final String CUSTOM_KEY_STRING = "custom_key_string";
	public static final String SETQUESTIONSTRING = "set_question_string";
	public static final String SETQUESTIONSTRING_ANSWER = "set_question_string_answer";
	public static final String GETDATA = "getdata";
	public static final String DATE = "date";
	public static final String COLOR = "color";
	public static final String FONT_TEXT = "font_text";
	public static final String TEXT_COLOR = "text_color";
	public static final String SIZE_SEEKBAR = "size_seekbar";
	public static final String NOTIFY_MSG = "notify_msg";
	public static final String TARGET_DATA = "target_data";
	public static final String SYSTEM_DATA = "system_data";
}
