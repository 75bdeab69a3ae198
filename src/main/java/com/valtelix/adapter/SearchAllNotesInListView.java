package com.valtelix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;

import book.secret.R;

import com.welriza.database.DbManager;
import com.welrizaModels.Constants;
import com.welrizaModels.ShowDataModel;
import com.zalnerix.AddNoteActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchAllNotesInListView extends Activity {

	private EditText edit_text;
	private ListView listView;
	private DbManager manager;
	/**
	 * list is what the ListView shows and is filtered in place. allNotes is an untouched copy of
	 * every note that the filter starts from.
	 */
	private List<ShowDataModel> list,allNotes;
	private ShowAllDataAdapter adapter;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_all_listview_items);
		
		allNotes=new ArrayList<ShowDataModel>();
		
		edit_text=(EditText) findViewById(R.id.edit_text);
		listView=(ListView) findViewById(R.id.list_view);
		
		listView.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Intent intent=new Intent(SearchAllNotesInListView.this,AddNoteActivity.class);
				// The position indexes list, which is the list bound to the current adapter, so
				// after filtering it picks the filtered entry.
				intent.putExtra(Constants.DATE, list.get(position).getDate());
				startActivity(intent);	
			}
		});
		
		edit_text.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence value, int arg1, int arg2, int arg3) {
				if (value != null && value.toString().length() != 0) {
					list.clear();
					
					for (int i = 0; i < allNotes.size(); i++) {
						// Matching is a plain case-sensitive substring test on the date only. For
						// example, "05" matches any date containing "05".
						if (allNotes.get(i).getDate().contains(value.toString())) {
							list.add(allNotes.get(i));
						}
					}
					adapter = new ShowAllDataAdapter(SearchAllNotesInListView.this, list);
					adapter.notifyDataSetChanged();
					listView.setAdapter(adapter);
				} else {
					// Empty text restores the full set from allNotes.
					list.clear();
					list.addAll(allNotes);
					adapter = new ShowAllDataAdapter(SearchAllNotesInListView.this,list);
					adapter.notifyDataSetChanged();
					listView.setAdapter(adapter);
				}

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {

			}
		});
		
	}

	@Override
	protected void onStart() {
		// allNotes is cleared before the refill so the notes are not duplicated. onStart reloads from
		// the database each time the screen becomes visible, so edits made in AddNoteActivity
		// appear on return.
		allNotes.clear();
		manager=new DbManager(SearchAllNotesInListView.this);
		list=manager.getAllDataToshow();
		allNotes.addAll(list);
		adapter=new ShowAllDataAdapter(SearchAllNotesInListView.this, list);
		listView.setAdapter(adapter);
		
		super.onStart();
	}

}
