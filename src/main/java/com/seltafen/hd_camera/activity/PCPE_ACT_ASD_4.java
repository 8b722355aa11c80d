/*
 * Builds a gallery of saved images from a folder under the public Pictures directory and shows
 * them in a grid, each with its last-modified time. Each onResume rescans the folder through
 * pcpe_mtd_all_creation_image_GET, keeping only names with the expected extension, newest first.
 * The grid adapter is created once and then refreshed with each new list. Tapping a cell stores
 * the chosen file in static fields of PCPE_ACT_ASD_12 and opens PCPE_ACT_ASD_2 with the same path
 * as an extra.
 */
package com.seltafen.hd_camera.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltafen.hd_camera.R;

import java.io.File;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

public class PCPE_ACT_ASD_4 extends Activity{

	private GridView pcpe_grid_creation;
	private CreationAdapter pcpe_creation_photo_adepter;
	/**
	 * Replaced by a new list on every scan; the grid positions index into whichever list was
	 * scanned last.
	 */
	private ArrayList<CreationItem> pcpe_creation_arraylist = new ArrayList<CreationItem>();
	/**
	 * Pattern gives a three-letter month, two-digit day, 12-hour clock time and AM/PM marker in
	 * the default locale.
	 */
	@SuppressLint("SimpleDateFormat")
	private static final SimpleDateFormat pcpe_date_formate = new SimpleDateFormat("MMM dd hh:mm aaa");
 

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pcpe_asdfds_1_11);
		
		// Any failure here, such as the container view missing from the layout, is swallowed so
		// the screen still opens.
		try {
	    	RelativeLayout ad = (RelativeLayout) findViewById(R.id.adViewarel);
			boolean isOnline = PCPE_ACT_ASD_12.isNetworkConnection(getApplicationContext());
	    	// Offline, the container is collapsed to zero height so it takes no space in the
	    	// layout.
	    	if(! isOnline)
	    		ad.getLayoutParams().height = 0;
	    }catch ( Exception e ) {}
	}

	/**
	 * Leaves the list empty when the folder does not exist, which onResume shows as the no-image
	 * message.
	 */
	private void pcpe_mtd_all_creation_image_GET()	{
		pcpe_creation_arraylist = new ArrayList<CreationItem>();
		File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + PCPE_ACT_ASD_12.PCPE_str_photo_editing + "/" );
		if (file.exists())	{
			File[] list_of_image = file.listFiles(new filenamedata());
			// An unreadable folder lists as null and is shown as empty.
			if (list_of_image == null) return;
			// Newest first relies on the comparator.
			Arrays.sort( list_of_image, new comparfile() );
			for (int i = 0; i < list_of_image.length; i++) {
				// The shown time is the file's last-modified time, the same value the sort uses.
				String sDate = pcpe_date_formate.format( new Date( list_of_image[i].lastModified() ) );
				pcpe_creation_arraylist.add(new CreationItem(sDate, list_of_image[i].getAbsolutePath()));
			}
		}
	}
	
	
	@Override
	public void onResume() {
		super.onResume();	
		// Scanning on every resume picks up files deleted or added while another screen was open.
		pcpe_mtd_all_creation_image_GET();
		pcpe_grid_creation = (GridView) findViewById(R.id.pcpe_grid_large_creation);
		TextView txt_when_not_image = (TextView) findViewById(R.id.pcpe_txt_when_havenot_image);	
		if (pcpe_creation_arraylist.size() > 0)	{
			txt_when_not_image.setVisibility(View.GONE);
			pcpe_grid_creation.setVisibility(View.VISIBLE);
			// The adapter and click listener are set only the first time the list is non-empty;
			// later resumes pass the new list through updateItems.
			if (pcpe_creation_photo_adepter == null){
				pcpe_creation_photo_adepter = new CreationAdapter(this, R.layout.pcpe_asdfds_1_16, pcpe_creation_arraylist);
				pcpe_grid_creation.setAdapter(pcpe_creation_photo_adepter);
				pcpe_grid_creation.setOnItemClickListener(new gridselector());
			} else{
				pcpe_creation_photo_adepter.updateItems(pcpe_creation_arraylist);
			}		
		} else	{
			// With no images the grid is hidden but the existing adapter is left untouched.
			pcpe_grid_creation.setVisibility(View.GONE);
			txt_when_not_image.setVisibility(View.VISIBLE);		
		}		
	}
	
	
	
	// On Photo Selected
	
	class gridselector implements AdapterView.OnItemClickListener

	{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{

			// The static flag and file must be set before starting the next activity, which may
			// read them instead of the extra.
			PCPE_ACT_ASD_12.PCPE_bln_creation=true;
			File file = new File(pcpe_creation_arraylist.get(position).getImagePath());
			PCPE_ACT_ASD_12.PCPE_file_path_creation = file;
			Intent intent=new Intent(PCPE_ACT_ASD_4.this,PCPE_ACT_ASD_2.class);
			intent.putExtra("imgPath", pcpe_creation_arraylist.get(position).getImagePath());
			startActivity(intent);
			overridePendingTransition(R.anim.activity_down_in, R.anim.activity_down_out);
		}
		
	}
	
	class filenamedata implements FilenameFilter {
		@SuppressLint("DefaultLocale")
		public boolean accept(File dir, String namefile) {
			// Only the name is lowercased, so the extension constant must itself be lowercase to
			// match anything.
			return namefile.toLowerCase().endsWith(PCPE_ACT_ASD_12.PCPE_FILE_EXTENSION);
		}
	};

	// Newest files first
	class comparfile implements Comparator<File> {
		public int compare(File first, File last) {
			// Arguments are swapped to sort descending: if first was modified at 1000 and last at
			// 2000, the result is positive, so the newer file comes first.
			return Long.valueOf(last.lastModified()).compareTo(first.lastModified());
		}
	};

	

}
