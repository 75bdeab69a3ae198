/*
 * Pager adapter with one page per drawable in mResources; tapping a page's image vibrates briefly,
 * stores a one-letter value under Constants.COLOR in the preference file named by Constants.KEY,
 * and shows a toast. instantiateItem adds each page root to the container and returns it as the
 * key that isViewFromObject matches and destroyItem removes.
 */
package com.valtelix.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import book.secret.R;

import com.welrizaModels.Constants;

public class CustomPagerAdapter extends PagerAdapter {

	Context mContext;
	LayoutInflater mLayoutInflater;
	SharedPreferences preferences;
	SharedPreferences.Editor editor;

	/**
	 * Array order matters: the index of each drawable is the position that the click handler maps
	 * to a stored letter.
	 */
	int[] mResources = {
			R.drawable.theme3,
			R.drawable.theme5,
			R.drawable.theme7,
			R.drawable.theme9,
			R.drawable.theme14,
			R.drawable.theme16

	};

	public CustomPagerAdapter(Context context) {
		mContext = context;
		mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		preferences= context.getSharedPreferences(Constants.KEY, Context.MODE_PRIVATE);

	}

	@Override
	public int getCount() {
		return mResources.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// This relies on instantiateItem returning the inflated root.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		// With attachToRoot false, inflate returns the page root rather than the container, and
		// that root is what addView attaches and what is returned below as the key.
		View itemView = mLayoutInflater.inflate(R.layout.pager_item, container, false);

		ImageView imageView = (ImageView) itemView.findViewById(R.id.imageView);
		imageView.setImageResource(mResources[position]);
		container.addView(itemView);

		imageView.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				// commit() writes synchronously, so the value is stored before the toast shows.
				editor=preferences.edit();

				Log.e("TAG", "This page was clicked: " + position);
				Vibrator v1=(Vibrator)mContext.getSystemService(Context.VIBRATOR_SERVICE);
				v1.vibrate(100);

				// Positions 0 to 5 map to "a" to "f"; each commit overwrites the same key, so only
				// the last tapped page is kept.
				if (position == 0) {

					editor.putString(Constants.COLOR, "a").commit();
					Toast.makeText(mContext,R.string.pgchng, Toast.LENGTH_LONG).show();
				}
				if(position==1){

					editor.putString(Constants.COLOR, "b").commit(); 
					Toast.makeText(mContext,R.string.pgchng, Toast.LENGTH_LONG).show();
				} 

				if(position==2){

					editor.putString(Constants.COLOR, "c").commit();
					Toast.makeText(mContext,R.string.pgchng, Toast.LENGTH_LONG).show();

				} 

				if(position==3){

					editor.putString(Constants.COLOR, "d").commit(); 
					Toast.makeText(mContext,R.string.pgchng, Toast.LENGTH_LONG).show();
				} 

				if(position==4){

					editor.putString(Constants.COLOR, "e").commit(); 
					Toast.makeText(mContext,R.string.pgchng, Toast.LENGTH_LONG).show();
				}

				if(position==5){

					editor.putString(Constants.COLOR, "f").commit(); 
					Toast.makeText(mContext,R.string.pgchng, Toast.LENGTH_LONG).show();
				}
			}
		});

		return itemView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Expects the pager_item root to be a LinearLayout, since object is the view
		// instantiateItem returned.
		container.removeView((LinearLayout)object);
	}
}
