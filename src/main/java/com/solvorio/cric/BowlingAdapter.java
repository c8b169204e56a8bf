/*
 * Adapts a list of bowling rows, each a map from the KEY_ constants to display strings, to views
 * built from the bowlingitem layout. Like the batting adapter, it recycles row views through a
 * ViewHolder kept in the tag and fills the text fields from the row's map. It also shows an icon
 * chosen from the row's status.
 */
package com.solvorio.cric;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

public class BowlingAdapter extends BaseAdapter
{

	LayoutInflater inflater;
	ViewHolder holder;
    /**
     * Kept by reference from the constructor, so the caller's later additions appear when the list
     * view next redraws.
     */
    List<HashMap<String, String>> bowlingDataCollection;
    ImageView thumb_image;
    static final String KEY_PLAYER = "player";
    static final String KEY_OVER = "over";
    static final String KEY_ICON = "icon";
    static final String KEY_WICKET = "wicket";
    static final String KEY_RUNRATE = "runrate";
    static final String KEY_STATUS = "status"; 
    static final String KEY_SCORE = "score";
    static final String KEY_EXTRAS = "Extras";
    
	/**
	 * Leaves the list and inflater null; getCount and getView need the two-argument constructor.
	 */
	public BowlingAdapter() 
	{}

	public BowlingAdapter(Activity act, List<HashMap<String, String>> list)
	{
		this.bowlingDataCollection = list;
	
		inflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount()
	{
		return bowlingDataCollection.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int position) 
	{
		return 0;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View vi = convertView;
		if (convertView == null) 
		{
			vi = inflater.inflate(R.layout.bowlingitem, null);
			holder = new ViewHolder();
			holder.player = (TextView) vi.findViewById(R.id.bowler);
			 // The score text goes into the view with id ball, while over, wicket, runrate and
			 // extras go into the ids ending in 1.
			 holder.sc = (TextView) vi.findViewById(R.id.ball);
			holder.over=(TextView) vi.findViewById(R.id.over1);
			holder.wicket=(TextView) vi.findViewById(R.id.wicket1);
			holder.runrate=(TextView) vi.findViewById(R.id.runrate1);
			holder.extras=(TextView) vi.findViewById(R.id.extra1);
			holder.status=(ImageView) vi.findViewById(R.id.status2);
			vi.setTag(holder);
		} 
		else
			holder = (ViewHolder) vi.getTag();
		holder.player.setText(bowlingDataCollection.get(position).get(KEY_PLAYER));
		holder.sc.setText(bowlingDataCollection.get(position).get(KEY_SCORE));
		holder.over.setText(bowlingDataCollection.get(position).get(KEY_OVER));
		holder.wicket.setText(bowlingDataCollection.get(position).get(KEY_WICKET));
		holder.runrate.setText(bowlingDataCollection.get(position).get(KEY_RUNRATE));
		// The extras key is Extras with a capital E, so row maps must use that exact spelling.
		holder.extras.setText(bowlingDataCollection.get(position).get(KEY_EXTRAS));
	
		String uri;
		// The status must be present in every row; a value of 1 shows the green icon, and anything
		// else shows the transp image, both looked up by name in the app package.
		String check = bowlingDataCollection.get(position).get(KEY_STATUS);
		Log.i("Bowler", "status ="+check);
		if(check.equals("1"))
		{
			uri = "drawable/green"; 
			int imageResource = vi.getContext().getApplicationContext()
			.getResources().getIdentifier(uri,null, vi.getContext().getApplicationContext().getPackageName());
			Drawable image = vi.getContext().getResources().getDrawable(imageResource);
			holder.status.setImageDrawable(image);
			
		}
		else
		{
			uri = "drawable/transp"; 
			int imageResource = vi.getContext().getApplicationContext()
			.getResources().getIdentifier(uri,null, vi.getContext().getApplicationContext().getPackageName());
			Drawable image = vi.getContext().getResources().getDrawable(imageResource);
			holder.status.setImageDrawable(image);
			
		}
		
		return vi;
	}
	static class ViewHolder 
	{
		TextView player;
		 TextView sc;
		TextView over;
		TextView wicket;
		TextView runrate;
		TextView extras;
		ImageView status;
		
	}

}
