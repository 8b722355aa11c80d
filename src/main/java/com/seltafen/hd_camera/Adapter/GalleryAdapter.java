/*
 * Shows saved images as thumbnails from a list of file paths. Tapping a thumbnail opens a
 * full-screen dialog with share, set-as-wallpaper and delete actions. The dialog takes its picture
 * from the static MyCreation.IMAGEALLARY at MyCreation.pos, while the actions use this adapter's
 * imagePaths at the captured position, so both lists must hold the same paths in the same order.
 * Deleting removes the file and the list entry, asks the media scanner to rescan the file, and
 * refreshes the grid.
 */
package com.seltafen.hd_camera.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.seltafen.hd_camera.R;
import com.seltafen.hd_camera.SplashExit.MyCreation;
import com.seltafen.hd_camera.utils.Glob;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class GalleryAdapter extends BaseAdapter {
    Activity activity;
    static LayoutInflater layoutInflater;
    ArrayList<String> imagePaths = new ArrayList<String>();
    SparseBooleanArray checkedItems;

    @SuppressLint("WrongConstant")
    public GalleryAdapter(Activity a, ArrayList<String> imagePaths) {
        activity = a;
        this.imagePaths = imagePaths;
        layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        checkedItems = new SparseBooleanArray(this.imagePaths.size());
    }

    // decode the image file and set it as wallpaper
    private void setWallpaper(String from, String path) {
        WallpaperManager myWallpaperManager
                = WallpaperManager.getInstance(activity);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            myWallpaperManager.setBitmap(BitmapFactory.decodeFile(path, options));
            // Half the screen size is suggested. For example, a 1080x1920 display gives 540x960.
            myWallpaperManager.suggestDesiredDimensions(width / 2, height / 2);
            Toast.makeText(activity, "Wallpaper Set", Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(activity, "Please Try Again...", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.list_gallery, viewGroup, false);
            holder = new ViewHolder();
            holder.imgIcon = (ImageView) convertView.findViewById(R.id.imgIcon);
            holder.deleteImage = (ImageView) convertView.findViewById(R.id.imgDelete);
            holder.shareImage = (ImageView) convertView.findViewById(R.id.imgShare);
            holder.SetAs = (ImageView) convertView.findViewById(R.id.imgSetAs);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The listener is replaced on every bind and captures the final position. A recycled
        // thumbnail therefore opens the entry it currently shows.
        holder.imgIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Static hand-off: the next lines read MyCreation.pos to choose which image the
                // dialog displays.
                MyCreation.pos = position;
                final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent);
                DisplayMetrics displaymetrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                int h = displaymetrics.heightPixels;
                int w = displaymetrics.widthPixels;
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // The fullscreen flag, plus sizing the window to the display's pixel size below,
                // makes the dialog cover the whole screen.
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                dialog.setContentView(R.layout.activity_full_screen);
                dialog.getWindow().setLayout(w, h);
                dialog.setCanceledOnTouchOutside(true);
                final ImageView image = (ImageView) dialog.findViewById(R.id.iv_image);
                // The image comes from MyCreation.IMAGEALLARY, not from imagePaths, so a mismatch
                // between the two lists would show one picture while acting on another.
                image.setImageURI(Uri.parse(MyCreation.IMAGEALLARY.get(MyCreation.pos)));
                final ImageView imgDelete = (ImageView) dialog.findViewById(R.id.imgDelete);
                final ImageView imgShare = (ImageView) dialog.findViewById(R.id.imgShare);
                final ImageView imgSetAs = (ImageView) dialog.findViewById(R.id.imgSetAs);
                imgShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("image/*");
                        share.putExtra(Intent.EXTRA_TEXT, Glob.app_name + " Create By : " + Glob.acc_link);
                        // FileProvider turns the path into a content URI under this authority. It
                        // throws IllegalArgumentException if the file is outside the provider's
                        // configured paths.
                        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                                activity,
                                "com.seltafen.hd_camera.provider",
                                new File(imagePaths.get(position))));
                        activity.startActivity(Intent.createChooser(share, "Share Image using"));
                        dialog.dismiss();
                    }
                });

                imgSetAs.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Uses the same captured position as share and delete, not MyCreation.pos.
                        setWallpaper("Diversity", imagePaths.get(position));
                        dialog.dismiss();
                    }
                });

                imgDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final Dialog deleteDialog = new Dialog(activity, android.R.style.Theme_Translucent);
                        deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        deleteDialog.setContentView(R.layout.delete_confirmation);
                        deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        deleteDialog.setCanceledOnTouchOutside(true);
                        ((TextView) deleteDialog.findViewById(R.id.delete_yes)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                File photo = new File(imagePaths.get(position));
                                // The file is deleted only if it exists, but the list entry is
                                // removed either way.
                                if (photo.exists()) {
                                    photo.delete();
                                }
                                // remove(int) shifts later paths down by one. notifyDataSetChanged
                                // then rebinds the visible rows, so their listeners capture the
                                // new positions.
                                imagePaths.remove(position);
                                // The scan broadcast goes out after deletion so the system media
                                // store can notice the file is gone.
                                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(photo)));
                                notifyDataSetChanged();
                                if (imagePaths.size() == 0) {
                                    Toast.makeText(activity, "No Image Found..", Toast.LENGTH_LONG).show();
                                }
                                deleteDialog.dismiss();
                                // Both dialogs close, returning the user to the refreshed grid.
                                dialog.dismiss();
                            }
                        });
                        ((TextView) deleteDialog.findViewById(R.id.delete_no)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                deleteDialog.dismiss();
                            }
                        });
                        deleteDialog.show();
                    }
                });
                dialog.show();
            }
        });
        // The thumbnail is loaded straight from the file path, fading in with no placeholder.
        Glide.with(activity).load(imagePaths.get(position)).crossFade().into(holder.imgIcon);
        System.gc();
        return convertView;
    }

    static class ViewHolder {
        ImageView imgIcon;
        ImageView deleteImage;
        ImageView shareImage;
        ImageView SetAs;
    }
}
