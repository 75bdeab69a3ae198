/*
 * Shows a month calendar that puts a red dot on each date that has a stored note, and opens the
 * note editor for whichever day is tapped. init binds the views, loads every date from DbManager
 * and parses each one with the "dd-M-yyyy" pattern into a calendar event. onResume clears and
 * rebuilds those events, so notes saved in the editor appear on return. The header text follows
 * the visible month through the scroll listener and the two arrow buttons. When no security answer
 * is stored yet, a dialog asks for a question and an answer, which Lock_View's forgot-password
 * link later relies on.
 */
package com.zalnerix;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import book.secret.R;

import com.giftlibrray.LoadGiftApp;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.welriza.database.DbManager;
import com.welrizaModels.Constants;
import com.welrizaModels.DateModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Calnd_Activity_latest extends AppCompatActivity {
    /**
     * Header format: the month abbreviation, a spaced dash and the four-digit year, in the device
     * locale.
     */
    private SimpleDateFormat dateFormatForMonth = new SimpleDateFormat("MMM - yyyy", Locale.getDefault());
    /**
     * Day-key format shared with the stored note dates and the AddNoteActivity extra. A single M
     * leaves the month unpadded, so the 5th of March becomes "05-3-" followed by the year.
     */
    private SimpleDateFormat dateFormatForMonth_pass = new SimpleDateFormat("dd-M-yyyy", Locale.getDefault());
    private Button showPreviousMonthBut, showNextMonthBut;
    private CompactCalendarView compactCalendarView;
    private TextView date;
    private DbManager manager;
    private List<DateModel> alldates;
    private SimpleDateFormat format;
    /**
     * Scratch fields reused on each pass of the date-loading loops in init and onResume.
     */
    private Date noteDate;
    private ActionBar toolbar;
    private AdView mAdView;
    private AdRequest adRequest;
    private SharedPreferences pref_ads;
    private SharedPreferences SetQuestionPreferneces;
    private SharedPreferences.Editor setquestioneditor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calnd_latest);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setNavigationBarColor(Color.parseColor("#F50057"));

        }

         // Must run before the listeners below, because init is where compactCalendarView and both
         // buttons are looked up; without it they are still null.
         init();



        compactCalendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {
                // The tapped day is turned into the same "dd-M-yyyy" key used by the stored notes
                // and handed to AddNoteActivity. The day's events are only logged.
                String date_clicked = dateFormatForMonth_pass.format(dateClicked);
                List<Event> events = compactCalendarView.getEvents(dateClicked);
                Log.e("Day was clicked: ", date_clicked + " with events " + events);
                Intent i = new Intent(Calnd_Activity_latest.this, AddNoteActivity.class);
                i.putExtra(Constants.DATE, date_clicked);
                startActivity(i);
            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
                Log.e("Month was scrolled to: ", "" + firstDayOfNewMonth);
                // Swiping to another month keeps the header in step with the calendar.
                date.setText(dateFormatForMonth.format(firstDayOfNewMonth));
            }
        });

        // Relies on init having already assigned mAdView.
        Addmob();
        showPreviousMonthBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                compactCalendarView.showPreviousMonth();
                // The header is re-read from the calendar after the move, so it always names the
                // month now shown.
                date.setText(dateFormatForMonth.format(compactCalendarView.getFirstDayOfCurrentMonth()));
            }
        });

        showNextMonthBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                compactCalendarView.showNextMonth();
                date.setText(dateFormatForMonth.format(compactCalendarView.getFirstDayOfCurrentMonth()));
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.giftcalendar, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()) {
            case R.id.giftbox_id:
                try {
                    // Any exception thrown while starting LoadGiftApp is swallowed, and the item
                    // still counts as handled.
                    startActivity(new Intent(Calnd_Activity_latest.this, LoadGiftApp.class));
                } catch (Exception e) {

                }
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Styles the action bar, binds the views, marks every stored note date, sets the header and
     * opens the security-question dialog on first use. It must run before any listener or Addmob
     * call.
     */
    private void init() {
        ColorDrawable cd = new ColorDrawable(Color.parseColor("#F50057"));
        getSupportActionBar().setBackgroundDrawable(cd);
        // The title is turned off and then on again, so the title ends up visible.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        SetQuestionPreferneces=getSharedPreferences(Constants.SETQUESTION_PREF, MODE_PRIVATE);
        // The literal string "null" is the sentinel for "no answer saved"; it is tested further
        // down to decide whether to prompt.
        String answer=SetQuestionPreferneces.getString(Constants.SETQUESTIONSTRING_ANSWER,"null");
        showPreviousMonthBut = (Button) findViewById(R.id.showPreviousMonthBut);
        showNextMonthBut = (Button) findViewById(R.id.showNextMonthBut);
        compactCalendarView = (CompactCalendarView) findViewById(R.id.compactcalendar_view);
        date = (TextView) findViewById(R.id.date);
        mAdView=(AdView)findViewById(R.id.adView);
         // Today and the selected day get separate background colours; invalidate redraws the view
         // with them.
         compactCalendarView.setCurrentDayBackgroundColor(getResources().getColor(R.color.colorPrimary));
        compactCalendarView.setCurrentSelectedDayBackgroundColor(getResources().getColor(R.color.greyish));
         compactCalendarView.invalidate();
        toolbar = getSupportActionBar();
        manager = new DbManager(Calnd_Activity_latest.this);
        alldates = manager.getAllDates();
        // Each stored date string is parsed into a red event. A row that fails to parse is logged
        // and skipped, so the remaining dates are still marked.
        for (int i = 0; i < alldates.size(); i++) {

            String dtStart = alldates.get(i).getDate();
            format = new SimpleDateFormat("dd-M-yyyy");

            try {
                noteDate = format.parse(dtStart);

                Log.e("datesInDb--", "" + noteDate);
                compactCalendarView.addEvent(new Event(Color.RED, noteDate.getTime()));

            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        // Sets the initial header from the month the calendar opens on.
        date.setText(dateFormatForMonth.format(compactCalendarView.getFirstDayOfCurrentMonth()));
        pref_ads=getSharedPreferences("add_key", MODE_PRIVATE);
        // Prompts for a security question only when no answer has been stored yet.
        if(answer.equalsIgnoreCase("null"))
        {
            showSetQuestionDialog();
        }
    }

    private void Addmob() {

             // Builds an ad request with one registered test device and loads it into the banner.
             adRequest = new AdRequest.Builder().addTestDevice("796581301F9E388546677CB6978226BB").build();
            mAdView.loadAd(adRequest);

    }
    @Override
    protected void onResume() {
        // Clears the old events first, so reloading does not stack duplicate dots. Because
        // onResume also runs right after onCreate, the events added in init are replaced straight
        // away.
        compactCalendarView.removeAllEvents();
        alldates = manager.getAllDates();
        for (int i = 0; i < alldates.size(); i++) {

            String dtStart = alldates.get(i).getDate();
            format = new SimpleDateFormat("dd-M-yyyy");
            try {
                noteDate = format.parse(dtStart);
                Log.e("datesInDb--", "" + noteDate);
                compactCalendarView.addEvent(new Event(Color.RED, noteDate.getTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
       super.onResume();
    }


    /**
     * Offers six fixed questions in a spinner along with an answer field. OK with an empty answer
     * opens a fresh copy of the dialog. Otherwise the chosen question text and the answer are
     * saved to SETQUESTION_PREF.
     */
    private void showSetQuestionDialog()
    {
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_security, null);
        final Spinner spinner=(Spinner)view. findViewById(R.id.spinner);
        final EditText Answer_edittext=(EditText)view.findViewById(R.id.edt_answer);

        List<String> list = new ArrayList<String>();
        list.add(getString(R.string.bornon));
        list.add(getString(R.string.bestfrind));
        list.add(getString(R.string.firstcrush));
        list.add(getString(R.string.nickname));
        list.add(getString(R.string.colagename));
        list.add(getString(R.string.favouritecolor));


        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1,list);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        new AlertDialog.Builder(this).setView(view)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        String answer=Answer_edittext.getText().toString();

                        // Pressing the button closes the current dialog, so re-showing it is what
                        // keeps asking until the answer is not empty.
                        if(answer.length()==0)
                        {
                            showSetQuestionDialog();
                        }
                        else {
                            String question = spinner.getSelectedItem().toString();
                            Log.e("question", question);
                             setquestioneditor=SetQuestionPreferneces.edit();
                            setquestioneditor.putString(Constants.SETQUESTIONSTRING,question);
                            setquestioneditor.putString(Constants.SETQUESTIONSTRING_ANSWER,answer);
                            // commit writes synchronously, so a later read in Lock_View sees the
                            // answer.
                            setquestioneditor.commit();

                            dialog.dismiss();
                        }

                    }
                }).show();
    }
}
