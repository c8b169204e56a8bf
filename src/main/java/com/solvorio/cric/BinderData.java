/*
 * Adapts a list of batting rows, each a map from the KEY_ constants to display strings, to list
 * item views built from the battingitem layout. getView reuses recycled row views through a
 * ViewHolder stored in the view's tag. It fills the text fields from the row's map and picks a
 * status icon from the row's status value.
 */
package com.solvorio.cric;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

	public class BinderData extends BaseAdapter
	{

		LayoutInflater inflater;
		ViewHolder holder;
	    /**
	     * Held by reference, not copied, so rows the caller appends before the list view asks for
	     * its count are shown.
	     */
	    List<HashMap<String, String>> battingDataCollection;
	    ImageView thumb_image;
	    static final String KEY_PLAYER = "player";
		static final String KEY_STATUS = "status"; 
		static final String KEY_SCORE = "score"; 
		static final String KEY_FOUR = "four";
		static final String KEY_SIX = "six";
		static final String KEY_BALL = "ball";
		static final String KEY_STRIKE = "strike";
		static final String KEY_AVG = "avg";
		
		/**
		 * Leaves the list and inflater null; only the two-argument constructor prepares the
		 * adapter for getCount and getView.
		 */
		public BinderData() 
		{}

		public BinderData(Activity act, List<HashMap<String, String>> list)
		{
			this.battingDataCollection = list;
		
			inflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		@Override
		public int getCount()
		{
			return battingDataCollection.size();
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
			// A new row view is inflated and its child views looked up once, then kept in the tag
			// so recycled views skip the findViewById calls.
			if (convertView == null) 
			{
				vi = inflater.inflate(R.layout.battingitem, null);
				holder = new ViewHolder();
				holder.player = (TextView) vi.findViewById(R.id.player);
				holder.sc=(TextView) vi.findViewById(R.id.sc);
				holder.four=(TextView) vi.findViewById(R.id.four);
				holder.six=(TextView) vi.findViewById(R.id.six);
				holder.ball=(TextView) vi.findViewById(R.id.ball);
				holder.strike=(TextView) vi.findViewById(R.id.strike);
				holder.avg=(TextView) vi.findViewById(R.id.avg);
				holder.status=(ImageView) vi.findViewById(R.id.status);
				vi.setTag(holder);
			} 
			else
				holder = (ViewHolder) vi.getTag();
			holder.player.setText(battingDataCollection.get(position).get(KEY_PLAYER));
			holder.sc.setText(battingDataCollection.get(position).get(KEY_SCORE));
			holder.four.setText(battingDataCollection.get(position).get(KEY_FOUR));
			holder.six.setText(battingDataCollection.get(position).get(KEY_SIX));
			holder.ball.setText(battingDataCollection.get(position).get(KEY_BALL));
			holder.strike.setText(battingDataCollection.get(position).get(KEY_STRIKE));
			holder.avg.setText(battingDataCollection.get(position).get(KEY_AVG));
		
			String uri;
			// Every row must carry a status value, since it is compared without a null check: 0
			// selects the red icon, 1 the green one and any other value the yello one.
			String check = battingDataCollection.get(position).get(KEY_STATUS);
			if(check.equals("0"))
			{
				uri = "drawable/red"; 
				// The drawable is resolved by name within the application package, so the image
				// resource names must match these strings.
				int imageResource = vi.getContext().getApplicationContext()
				.getResources().getIdentifier(uri,null, vi.getContext().getApplicationContext().getPackageName());
				Drawable image = vi.getContext().getResources().getDrawable(imageResource);
				holder.status.setImageDrawable(image);
				
			}
			else if(check.equals("1"))
			{
				uri = "drawable/green"; 
				int imageResource = vi.getContext().getApplicationContext()
				.getResources().getIdentifier(uri,null, vi.getContext().getApplicationContext().getPackageName());
				Drawable image = vi.getContext().getResources().getDrawable(imageResource);
				holder.status.setImageDrawable(image);
				
			}
			else
			{
				uri = "drawable/yello"; 
				int imageResource = vi.getContext().getApplicationContext()
				.getResources().getIdentifier(uri,null, vi.getContext().getApplicationContext().getPackageName());
				Drawable image = vi.getContext().getResources().getDrawable(imageResource);
				holder.status.setImageDrawable(image);
				
			}
			
			
			
			return vi;
		}
		/**
		 * Caches one row's child views; the holder field only ever points at the holder of the row
		 * bound last.
		 */
		static class ViewHolder 
		{
			TextView player;
			TextView sc;
			TextView four;
			TextView six;
			TextView ball;
			TextView strike;
			TextView avg;
			ImageView status;
		}

	}
