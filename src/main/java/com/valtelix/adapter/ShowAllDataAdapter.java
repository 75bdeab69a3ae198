/*
 * Binds ShowDataModel notes to show_list_item rows, showing each note's date and description. The
 * list is held by reference, not copied, so a caller that clears and refills that same list
 * changes what getCount and getView report; getItemId just returns the position.
 */
package com.valtelix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import book.secret.R;

import com.welrizaModels.ShowDataModel;

import java.util.List;

public class ShowAllDataAdapter extends BaseAdapter{

	private List<ShowDataModel> list;
	private LayoutInflater inflater;
	private Context context;
	
	private View myView;
	
	public ShowAllDataAdapter(Context context, List<ShowDataModel> list) {
		this.context=context;
		this.list=list;
		inflater=(LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	
	}
	
	public int getCount() {
		
		return list.size();
	}

	
	public Object getItem(int position) {
		
		return list.get(position);
	}

	
	public long getItemId(int position) {

		return position;
	
	}

	/**
	 * A recycled row reuses the ViewHolder in its tag, so findViewById runs only on first
	 * inflation; both texts are reset on every call so reused rows never show stale data.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		
		ShowDataModel model=list.get(position);

		myView=convertView;
		
		if (convertView == null) {
			
			holder = new ViewHolder();
			myView = inflater.inflate(R.layout.show_list_item, null);
			
			holder.date = (TextView)myView.findViewById(R.id.date_edited);
			holder.description= (TextView)myView.findViewById(R.id.description_edited);
			
			myView.setTag(holder);
			
		}
		else{
			holder = (ViewHolder) myView.getTag();
		}
		holder.date.setText(model.getDate());
		holder.description.setText(model.getDescription());
		
		return myView;
	}

	private class ViewHolder{
		TextView date,description;
	}
}
