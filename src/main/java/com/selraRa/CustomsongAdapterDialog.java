/*
 * Lists song titles and plays the matching track when a title is tapped. The titles and paths are
 * parallel lists that share an index: row n shows entry n of list and plays entry n of songpath.
 * The player is held in a static field, so all adapters and any code reading
 * CustomsongAdapterDialog.mp use the same player. Each tap replaces it with one built from the
 * tapped path, and a start that succeeds sets AddNoteActivity.song_flag to 1.
 */
package com.selraRa;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import book.secret.R;

import com.zalnerix.AddNoteActivity;

import java.util.List;

public class CustomsongAdapterDialog extends BaseAdapter
{
private Context context;
private LayoutInflater inflater;
private List<String>list;
/**
 * Because the field is static, each tap's new player is visible to code outside the adapter.
 */
public static MediaPlayer mp;
/**
 * The player the constructor was given; its owner releases it, so a tap leaves it alone.
 */
private MediaPlayer given;
private View myView;
/**
 * This list must be at least as long as list; a shorter one makes the tap throw, and the catch
 * block handles it.
 */
List<String>songpath;

public CustomsongAdapterDialog(Context context,List<String>list,MediaPlayer mp,List<String>songpath)
{
	this.context=context;
	this.list=list;
	// Building a second adapter also replaces the player that the first adapter uses.
	CustomsongAdapterDialog.mp=mp;
	this.given=mp;
	this.songpath=songpath;
	inflater=(LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// A recycled row keeps its ViewHolder in its tag, so findViewById runs only when a row is
		// first inflated.
		myView=convertView;
		ViewHolder holder=null;
		if(myView==null)
		{
			holder=new ViewHolder();
			myView=inflater.inflate(R.layout.song_list_item, null);
			holder.songtext=(TextView)myView.findViewById(R.id.songtext);
			myView.setTag(holder);
		}else
		{
			
			holder=(ViewHolder) myView.getTag();
		}
		holder.songtext.setText(list.get(position));
		
		// The listener is set again on every bind, so a recycled row plays its current position
		// and not the one it showed before.
		holder.songtext.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try
				{
					// The running track is stopped and released before a new player replaces it.
					if(mp.isPlaying())
					{
						mp.stop();
						mp.release();
						mp=MediaPlayer.create(context, Uri.parse(songpath.get(position)));
						Log.e("Click", songpath.get(position)+"on position"+position);
						mp.start();
					}else
					{
						// On the first tap mp is still the player passed in and is replaced
						// without being released; on later taps the player made by the earlier tap
						// is released.
						if(mp!=given)
							mp.release();
						mp=MediaPlayer.create(context, Uri.parse(songpath.get(position)));   
					}
					Log.e("Click", songpath.get(position)+"on position"+position);
					mp.start();
					// The flag is set only when create and start did not throw.
					AddNoteActivity.song_flag = 1;
				}catch(Exception e)
				{
				e.printStackTrace();	
				// create gives null for a path it can't play; a fresh player keeps later taps and the mute working.
				if(mp==null)
					mp=new MediaPlayer();
				}
				
			}
		});
		
		
		return myView;
	}
	
	private class ViewHolder
	{
		
		TextView songtext;
	}

}
