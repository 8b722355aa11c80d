/*
 * Shows one saved image whose path arrives in the "imgPath" extra and lets the user delete or
 * share it. Deleting asks for confirmation first; the Yes handler removes the file and closes the
 * screen. Sharing sends the file through a system chooser. The decoded bitmap is recycled when the
 * activity is destroyed.
 */
package com.seltafen.hd_camera.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.seltafen.hd_camera.R;

import java.io.File;

public class PCPE_ACT_ASD_7 extends Activity{

	private ImageView pcpe_img_creation_image;
	private String pcpe_creation_image_path;
	private Bitmap pcpe_creation_photo_bitmap;

	public void onBackPressed() 	{
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pcpe_asdfds_1_12);
		pcpe_img_creation_image = (ImageView) findViewById(R.id.pcpe_img_dekhado);
		Intent data = getIntent();
		pcpe_creation_image_path = data.getStringExtra("imgPath");
		// decodeFile returns null for a file that cannot be decoded, leaving the image view empty.
		pcpe_creation_photo_bitmap = BitmapFactory.decodeFile(pcpe_creation_image_path);
		pcpe_img_creation_image.setImageBitmap(pcpe_creation_photo_bitmap);
		pcpe_img_creation_image.invalidate();
	}


	

	/**
	 * Only shows the dialog; the file is removed later, in CreationDeleted, if the user taps Yes.
	 */
	public void onDelete(View v)	{
		new AlertDialog.Builder(PCPE_ACT_ASD_7.this)
		.setIcon(android.R.drawable.ic_dialog_alert)
        .setTitle("Delete File ?")
        .setMessage("Are you sure you want to delete Your Creation?. You will lose it permanently.")
        .setPositiveButton("Yes", new CreationDeleted())
        .setNegativeButton("No", new CreationNotDeleted())
        .show();	
	}

	class CreationDeleted implements OnClickListener
	{
		@SuppressLint("ShowToast")
		public void onClick(DialogInterface dialog, int whichButton)
		{
			File file = new File(pcpe_creation_image_path);
			// The toast appears only when the delete succeeds, but the screen closes either way.
			if(file.delete()) {
				Toast.makeText(PCPE_ACT_ASD_7.this, "Creation deleted.", Toast.LENGTH_SHORT).show();
			}

			finish();
		}
	};

	class CreationNotDeleted implements OnClickListener
	{
		/**
		 * No action is needed; the dialog closes itself.
		 */
		public void onClick(DialogInterface dialog, int whichButton){ }
	};

	@Override
	protected void onDestroy() 	{
		// Recycling frees the pixel memory, and clearing the field stops the recycled bitmap being
		// used again.
		if (pcpe_creation_photo_bitmap != null)	{
			pcpe_creation_photo_bitmap.recycle();
			pcpe_creation_photo_bitmap = null;
		}
		System.gc(); 
		super.onDestroy();
	}

	
	/*********onShareYour Image**********/

	public void onShare(View v)
	{
		Intent intent = new Intent(Intent.ACTION_SEND);
		try
		{
			// The type is always declared as PNG, whatever the file's actual format.
			intent.setType("image/png");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(pcpe_creation_image_path)));
			// Any exception from building the Uri or launching the chooser ends in the retry toast
			// instead of a crash.
			startActivity(Intent.createChooser(intent, "My Photo"));
		}
		catch (Exception e)
		{
			Toast.makeText(PCPE_ACT_ASD_7.this, "Please Try Again...", Toast.LENGTH_SHORT).show();
		}
	}
}
