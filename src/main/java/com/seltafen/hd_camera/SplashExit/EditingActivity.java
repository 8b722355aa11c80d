/*
 * Runs a photo editor screen. onCreate decodes the photo file named by PCPE_ACT_ASD_12 fields,
 * binds every view and then wires the listeners: flip, a brightness color matrix, effect and frame
 * lists, a sticker picker, and styled text added through a dialog. Overlays live in textContainer,
 * and the selected one is whichever shows its border. Style controls walk the children and change
 * only bordered ones, while touch callbacks copy a touched text's style into fields that seed the
 * next new text. Saving clears borders, crops a capture of stickerContainer to its non-transparent
 * bounds, keeps it in the static bitmap and opens PCPE_ACT_ASD_2.
 */
package com.seltafen.hd_camera.SplashExit;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.seltafen.hd_camera.Adapter.BgAdapter;
import com.seltafen.hd_camera.Adapter.StickerAdapter;
import com.seltafen.hd_camera.Model.BackgroundItem;
import com.seltafen.hd_camera.R;
import com.seltafen.hd_camera.activity.PCPE_ACT_ASD_12;
import com.seltafen.hd_camera.activity.PCPE_ACT_ASD_2;
import com.seltafen.hd_camera.colorpick.LineColorPicker;
import com.seltafen.hd_camera.colorpick.OnColorChangedListener;
import com.seltafen.hd_camera.textdemo.AutoFitEditText;
import com.seltafen.hd_camera.textdemo.AutofitTextRel;
import com.seltafen.hd_camera.Adapter.CardFontStyleAdapter;
import com.seltafen.hd_camera.textdemo.Constants;
import com.seltafen.hd_camera.textdemo.ImageUtils;
import com.seltafen.hd_camera.textdemo.RecyclerItemClickListener;
import com.seltafen.hd_camera.textdemo.RecyclerTextBgAdapter;
import com.seltafen.hd_camera.textdemo.RepeatListener;
import com.seltafen.hd_camera.textdemo.StickerView;
import com.seltafen.hd_camera.textdemo.TextInfo;
import com.seltafen.hd_camera.textdemo.ViewIdGenerator;
import com.seltafen.hd_camera.view.HorizontalListView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;

/**
 * The activity is its own listener for clicks and seek bars and for the touch, rotate and scale
 * callbacks of AutofitTextRel and the textdemo StickerView, so every editing gesture ends up in
 * the touchDown, touchMove and touchUp helpers further down.
 */
public class EditingActivity extends AppCompatActivity implements OnClickListener, OnSeekBarChangeListener, AutofitTextRel.TouchEventListener, StickerView.TouchEventListener {

    /**
     * Holds the trimmed capture made by getMainFrameBitmap when the user saves; being static, it
     * is still reachable after this activity calls finish() and the next screen starts.
     */
    public static Bitmap bitmap = null;
    public static String _url;
    /**
     * View from the most recent touchDown; the panel toggle copies it into lastTouchedView, and
     * the posted scroll fixes in the show and hide helpers measure against it.
     */
    View touchedView = null;
    /**
     * Set in onCreate to a range of 0 to 290 starting at 90; its progress is copied into tileSize1
     * and the bar itself is handed to Constants.getTiledBitmap.
     */
    public SeekBar tileSizeSeekBar = null;

    LinearLayout textEditLayout;
    LineColorPicker textColorPicker;
    ImageView transImage;
    ImageButton textResToggle;
    ImageView shadowTabSelected, shadowTabNormal, shadowTabChange;
    /**
     * Scratch references reused by the seek bar loops; each only holds the child being visited at
     * that moment, so their values between calls carry no meaning.
     */
    View stickerChildView, letterChildView, shadowChildView, blurChildView,
            bgChildView, curveView, duplicateChildView, hueChildView;
    public View childAt;
    /**
     * Child counts read at the start of each loop; they are fields only for reuse and are
     * overwritten on every pass.
     */
    int stickerChildCount, textChildCount, shadowChildCount, blurChildCount,
            bgChildCount, curveChildCount, hueChildCount;
    SeekBar shadowSeekBar, shadowBlurSeekBar, bgAlphaSeekBar, blurSeekBar, textAlphaSeekBar,
            letterSpacingSeekBar, lineSpacingSeekBar, curveSeekBar, brightnessSeekBar;
    ImageButton duplicateButton;
    LineColorPicker shadowColorPicker;
    LineColorPicker bgColorPicker;
    /**
     * Slide-up and slide-down animations loaded from Constants in onCreate and shared by every
     * show or hide of textMainPanel.
     */
    Animation showAnim;
    Animation hideAnim;

    RecyclerTextBgAdapter textBgAdapter;
    HorizontalListView effectListView;
    GridView fontGridView;

    FrameLayout slideBarContainer;
    RelativeLayout textMainPanel, layoutShadow1, layoutShadow2, layoutShadow;
    LinearLayout addTextButton, backgroundLayout, controlsShowLayout, shadowShowLayout,
            colorShowLayout, bgShowLayout, fontsShowLayout, fontsCurveLayout,
            fontsSpacingLayout, fontsStyleLayout, stickerButtonLayout, linLayout, textDemoLayout;
    RelativeLayout scrollLayout, textContainer;
    LinearLayout mainLayout;
    ImageView backButton;
    ImageView bgImageView = null;
    ImageView backgroundImage;
    ImageView guidelines, boldFontBtn, capitalFontBtn, underlineFontBtn,
            italicFontBtn, alignLeftBtn, alignCenterBtn, alignRightBtn,
            shadowLeftBtn, shadowRightBtn, shadowTopBtn, shadowBottomBtn,
            backgroundBlurView, textControlIcon, fontControlIcon, styleIcon,
            spacingIcon, curveIcon, colorControlIcon, shadowIcon, bgControlIcon;
    TextView txtTextControls, txtFontsControl, txtFontsStyle, txtFontsSpacing, txtFontsCurve,
            txtColorsControl, txtBgControl, txtShadowControl;

    private LinearLayout ll_flip;
    /**
     * True while the photo faces forward; each flip tap toggles it together with the Y rotation.
     */
    private boolean flagForFlip = true;
    private File pcpe_file_path;

    public ImageView photoView = null;
    HorizontalListView backListView;
    ArrayList<BackgroundItem> backModels;
    LinearLayout bgButtonLayout, brightnessLayout, mainContainer;
    RelativeLayout stickerContainer;
    ImageView saveButton;
    StickerView selectedSticker;

    /**
     * Drawable ids offered in the sticker dialog grid, filled once by setArraylistForSticker; the
     * grid position is used directly as an index into this list.
     */
    ArrayList<Integer> stickerResIds = new ArrayList<>();
    /**
     * The view sticker now in edit mode; setCurrentEdit and the sticker's onEdit callback switch
     * the old one off first, so at most one sticker is in edit at a time.
     */
    com.seltafen.hd_camera.view.StickerView currentSticker;
    int selectedStickerRes;
    /**
     * stickerList holds the view stickers in the order they were added; onTop moves a sticker to
     * its end and onDeleteClick drops it.
     */
    ArrayList<View> stickerList, viewList;
    /**
     * Sentinel -1 means the scroll layout's resting Y has not been captured yet; removeScroll
     * records it on its first call.
     */
    float initialY = -1;
    /**
     * editingTextPosition is the child index that addTextDialog overwrites while
     * editingExistingText is true; curveValue is the clamped value last sent to setDrawParams.
     */
    int textCount, curveValue, editingTextPosition;
    /**
     * Screen positions in pixels computed by textScrollView to decide whether the edit panel
     * covers the selected view.
     */
    float scrollTopY, scrollMinY, stickerBottomY;
    /**
     * scrollDelta keeps its value between textScrollView calls, so each resize pass starts from
     * the result of the previous one.
     */
    int scrollDelta, scrollOverlap, lastScrollOverlap;
    /**
     * Font asset name for new text; setTextFonts sets it on any grid tap and touchDown copies it
     * from a touched text.
     */
    String fontName = "";

    /**
     * View that was selected when the panel toggle was tapped; touchUp scrolls only when the
     * released view is that same one.
     */
    View lastTouchedView = null;
    /**
     * Style values that seed each new TextInfo in addTextDialog. textColor -1 is opaque white as
     * an ARGB int, textAlpha 100 matches the text alpha bar reset on add, and touchDown overwrites
     * these with the style of any text that is touched.
     */
    int seekBarId, blurProgress, textColor = -1, stickerColor =
            Color.parseColor ( "#ffffff" ), bgColor = Color.BLACK, shadowColor = Color.BLACK, transAlpha, textAlphaProgress, textColorValue, shadowTabState, shadowOffsetX, shadowOffsetY, shadowProgress, bgAlpha, textAlpha = 100;
    /**
     * Set by editSelectedText and cleared by either dialog button, so the dialog adds a new view
     * unless an edit is under way.
     */
    boolean editingExistingText = false;

    /**
     * Texture name in the form "btxt" plus an index, or "0" for none; updateBgColor sets "0" and
     * setTextBgTexture sets a name, so a color and a texture replace each other in what new text
     * inherits.
     */
    String bgDrawableName = "0";
    /**
     * letterSpacing and lineSpacing always hold whole numbers despite the float type, because they
     * come from integer division of seek bar progress.
     */
    float letterSpacing, lineSpacing, textRotation;
    /**
     * Palette shared by all three color pickers, 29 entries; onCreate uses index 0, white, and
     * index 5, black, as starting selections.
     */
    String[] colorHexes = {
            "#ffffff", "#cccccc", "#999999", "#666666", "#333333", "#000000",
            "#ffee90", "#ffd700", "#daa520", "#b8860b",
            "#ccff66", "#adff2f", "#00fa9a", "#00ff7f", "#00ff00", "#32cd32", "#3cb371",
            "#99cccc", "#66cccc", "#339999", "#669999", "#006666", "#336666",
            "#ffcccc", "#ff9999", "#ff6666", "#ff3333", "#ff0033", "#cc0033"
    };

    Typeface textTypeface, headerTypeface;
    /**
     * tileSize1 mirrors the tile bar progress; tileMode1 is the mode passed to addTilesBG, which
     * builds tiles only for a non-zero mode.
     */
    int tileSize1 = 90, tileMode1 = 0;
    /**
     * Previous tiled bitmap, handed to Constants.getTiledBitmap on the next tiling and then
     * replaced by its result.
     */
    Bitmap tileBitmap = null;
    /**
     * Scratch references reused by the style loops and the duplicate case; between calls they
     * point at whichever child was visited last.
     */
    public AutofitTextRel autofitTextRel, autofitTextRel2;
    private File pcpe_file_image;
    AutofitTextRel newTextView;
    /**
     * Edit field of the add-text dialog, rebound each time addTextDialog builds a new dialog.
     */
    AutoFitEditText editText;
    String inputText;

    /**
     * Font asset file names shown by CardFontStyleAdapter, 22 entries; the grid position indexes
     * this array, so its order must match the grid, and each name must match the asset file name
     * exactly, including case.
     */
    String[] fontFiles = {
            "font1.ttf", "font2.otf", "font3.otf",
            "font4.ttf", "font5.otf", "font6.ttf",
            "font7.ttf", "font8.ttf", "font9.otf",
            "font10.otf", "font11.otf", "font12.otf",
            "font13.otf", "font14.TTF", "font17.ttf",
            "font18.ttf", "font19.ttf", "font20.ttf",
            "font21.ttf", "font23.ttf", "font24.TTF",
            "font27.otf"
    };

    private InterstitialAd mInterstitialAdMob;

    /**
     * Builds and configures the interstitial with the unit id from resources; its listener loads a
     * fresh ad whenever one closes, so a later save can show another. Showing happens only in
     * showAdmobInterstitial.
     */
    private InterstitialAd showAdmobFullAd() {
        InterstitialAd interstitialAd = new InterstitialAd ( EditingActivity.this );
        interstitialAd.setAdUnitId ( getString ( R.string.interstitial_full_screen ) );
        interstitialAd.setAdListener ( new AdListener () {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
                loadAdmobAd ();
            }
        } );
        return interstitialAd;
    }

    private void showAdmobInterstitial() {
        // Shows the ad only once it has loaded; if loading is unfinished or failed, the save flow
        // simply continues without an ad.
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded ()) {
            mInterstitialAdMob.show ();
        }
    }

    private void loadAdmobAd() {
        // Needs mInterstitialAdMob already built by showAdmobFullAd, since it is dereferenced
        // without a null check.
        mInterstitialAdMob.loadAd ( new AdRequest.Builder ().build () );
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate ( savedInstanceState );
        setContentView ( R.layout.activity_editing );
        // The ad object must exist before the first load request, which is why these two calls
        // keep this order.
        mInterstitialAdMob = showAdmobFullAd ();
        loadAdmobAd ();
        brightnessSeekBar = (SeekBar) findViewById ( R.id.sbOpacity );
        photoView = (ImageView) findViewById ( R.id.view_car );
        // The photo file comes from PCPE_ACT_ASD_12: either a File it stored directly, or a path
        // under the public Pictures folder built from its folder and file name strings.
        if (PCPE_ACT_ASD_12.PCPE_bln_creation) {
            pcpe_file_image = PCPE_ACT_ASD_12.PCPE_file_path_creation;
        } else {
            pcpe_file_path = Environment.getExternalStoragePublicDirectory ( Environment.DIRECTORY_PICTURES );
            pcpe_file_image = new File ( pcpe_file_path, PCPE_ACT_ASD_12.PCPE_str_photo_editing + "/" + PCPE_ACT_ASD_12.PCPE_str_filename );
        }

        // The decoded bitmap is stored back into the static field of PCPE_ACT_ASD_12. On a missing
        // file, finish() only schedules the close, so the rest of onCreate still runs before the
        // activity goes away.
        if (pcpe_file_image.exists ()) {
            PCPE_ACT_ASD_12.PCPE_crop_albm_img = BitmapFactory.decodeFile ( pcpe_file_image.getAbsolutePath () );
            photoView.setImageBitmap ( PCPE_ACT_ASD_12.PCPE_crop_albm_img );
        } else {
            Toast.makeText ( this, "Please Try Again...", Toast.LENGTH_SHORT ).show ();
            finish ();
        }


        ll_flip = (LinearLayout) findViewById ( R.id.ll_flip );

        backgroundImage = (ImageView) findViewById ( R.id.background_car );
        backListView = (HorizontalListView) findViewById ( R.id.back_list_car );
        bgButtonLayout = (LinearLayout) findViewById ( R.id.bg );
        // The frame button toggles the frame list and hides the effect list and brightness bar
        // when opening it; openbacksetup rebuilds the list adapter on every tap, whether the list
        // opens or closes.
        bgButtonLayout.setOnClickListener ( new View.OnClickListener () {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                if (backListView.getVisibility () == View.VISIBLE) {
                    backListView.setVisibility ( View.GONE );

                } else {
                    backListView.setVisibility ( View.VISIBLE );
                    effectListView.setVisibility ( View.GONE );
                    brightnessSeekBar.setVisibility ( View.GONE );
                }
                openbacksetup ();

            }
        } );

        brightnessLayout = (LinearLayout) findViewById ( R.id.brighness );
        // Toggles the brightness bar and hides the frame and effect lists when showing it, so only
        // one bottom tool is on screen at a time.
        brightnessLayout.setOnClickListener ( new View.OnClickListener () {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                if (brightnessSeekBar.getVisibility () == View.VISIBLE) {
                    brightnessSeekBar.setVisibility ( View.GONE );
                } else {
                    brightnessSeekBar.setVisibility ( View.VISIBLE );
                    backListView.setVisibility ( View.GONE );
                    effectListView.setVisibility ( View.GONE );

                }

            }
        } );
        // Mirrors the photo around its vertical axis; 360 degrees draws like 0, so alternating 180
        // and 360 flips it back and forth.
        ll_flip.setOnClickListener ( new View.OnClickListener () {

            @Override
            public void onClick(View v) {
                if (flagForFlip) {
                    photoView.setRotationY ( 180 );
                    flagForFlip = false;

                } else {
                    photoView.setRotationY ( 360 );
                    flagForFlip = true;
                }
            }
        } );

        brightnessSeekBar.setOnSeekBarChangeListener ( new SeekBar.OnSeekBarChangeListener () {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is raised by 100 and setBrightness subtracts 255, so progress 155
                // leaves the photo unchanged, progress 0 darkens every channel by 155, and higher
                // values brighten.
                setBrightness ( photoView, progress + 100 );
                brightnessSeekBar.setVisibility ( View.VISIBLE );
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        } );


        // Binds effectListView here, before the sticker and text setup, because several click
        // handlers below hide it.
        effectselection ();

        stickerList = new ArrayList<> ();
        viewList = new ArrayList<> ();

        saveButton = (ImageView) findViewById ( R.id.iv_save );
        backButton = (ImageView) findViewById ( R.id.iv_back );
        stickerButtonLayout = (LinearLayout) findViewById ( R.id.img_sticker );
        stickerContainer = (RelativeLayout) findViewById ( R.id.lay_remove );
        mainContainer = (LinearLayout) findViewById ( R.id.linerlayout);
        // Fills stickerResIds before any tap can open the sticker dialog, since the grid adapter
        // reads that list.
        setArraylistForSticker ();


        // Hides the other bottom tools and opens a transparent, untitled dialog with a sticker
        // grid; picking one adds a new view StickerView to stickerContainer, appends it to
        // stickerList, puts it in edit mode and closes the dialog.
        stickerButtonLayout.setOnClickListener ( new OnClickListener () {
            @Override
            public void onClick(View v) {
                brightnessSeekBar.setVisibility ( View.GONE );
                effectListView.setVisibility ( View.GONE );
                textDemoLayout.setVisibility ( View.GONE );


                final Dialog dialog = new Dialog ( EditingActivity.this );
                dialog.requestWindowFeature ( Window.FEATURE_NO_TITLE );
                dialog.setContentView ( R.layout.frames );
                GridView gridview = (GridView) dialog.findViewById ( R.id.gridview );

                dialog.getWindow ().setBackgroundDrawable ( new ColorDrawable ( Color.TRANSPARENT ) );
                gridview.setAdapter ( new StickerAdapter ( EditingActivity.this, stickerResIds ) );


                gridview.setOnItemClickListener ( new OnItemClickListener () {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                        final com.seltafen.hd_camera.view.StickerView sticker = new com.seltafen.hd_camera.view.StickerView ( EditingActivity.this );
                        selectedStickerRes = stickerResIds.get ( position );


                        sticker.setImageResource ( selectedStickerRes );


                        // Each sticker gets its own listener: delete removes it from both
                        // stickerList and the container, edit moves the single edit mode to it,
                        // and top moves it to the end of stickerList.
                        sticker.setOperationListener ( new com.seltafen.hd_camera.view.StickerView.OperationListener () {
                            @Override
                            public void onDeleteClick() {
                                stickerList.remove ( sticker );
                                stickerContainer.removeView ( sticker );
                            }

                            @Override
                            public void onEdit(com.seltafen.hd_camera.view.StickerView sticker) {
                                if (currentSticker != null) {
                                    currentSticker.setInEdit ( false );
                                }
                                currentSticker = sticker;
                                currentSticker.setInEdit ( true );
                            }

                            @Override
                            public void onTop(com.seltafen.hd_camera.view.StickerView sticker) {
                                // A sticker already last is already on top, so nothing moves;
                                // otherwise it is removed and appended. Only the order in
                                // stickerList changes here, not the container's child order.
                                int position = stickerList.indexOf ( sticker );
                                if (position == stickerList.size () - 1) {
                                    return;
                                }
                                com.seltafen.hd_camera.view.StickerView stickerHdCamera = (com.seltafen.hd_camera.view.StickerView) stickerList.remove ( position );
                                stickerList.add ( stickerList.size (), stickerHdCamera );
                            }
                        } );

                        // These MATCH_PARENT params are the ones given to addView below, and
                        // addView applies them to the sticker, replacing the 200 by 200 params set
                        // just before it.
                        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams (
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER );

                        sticker.setLayoutParams ( new FrameLayout.LayoutParams ( 200, 200, Gravity.CENTER ) );


                        stickerContainer.addView ( sticker, layoutParams );

                        stickerList.add ( sticker );
                        // Switches edit mode off on the previous sticker before turning it on for
                        // the new one.
                        setCurrentEdit ( sticker );
                        dialog.dismiss ();

                    }
                } );
                dialog.show ();
            }
        } );


        textDemoLayout = (LinearLayout) findViewById ( R.id.text_demo );
        linLayout = (LinearLayout) findViewById ( R.id.lin );
        // A tap on the lin layout ends sticker edit mode and clears every text and sticker border,
        // which leaves nothing selected for the style controls.
        linLayout.setOnClickListener ( new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                if (currentSticker != null) {
                    currentSticker.setInEdit ( false );
                }
                removeImageViewControll ();
            }
        } );

        // Save first ends sticker edit and clears borders so no edit frame or border is drawn into
        // the capture, then stores the capture in the static bitmap, opens PCPE_ACT_ASD_2 and
        // finishes; the interstitial is shown last, after the next activity has been started.
        saveButton.setOnClickListener ( new OnClickListener () {


            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                if (currentSticker != null) {
                    currentSticker.setInEdit ( false );
                }

                // This flag is set only on the save path; onBackPressed opens the same screen
                // without touching it.
                PCPE_ACT_ASD_2.check_img = true;

                removeImageViewControll ();
                bitmap = getMainFrameBitmap ();
                Intent i = new Intent ( EditingActivity.this, PCPE_ACT_ASD_2.class );
                startActivity ( i );
                finish ();
                showAdmobInterstitial ();
            }
        } );


        backButton.setOnClickListener ( new OnClickListener () {
            @Override
            public void onClick(View v) {
                onBackPressed ();
            }
        } );


        textControlIcon = (ImageView) findViewById ( R.id.imgTextControl );
        fontControlIcon = (ImageView) findViewById ( R.id.imgFontControl );
        styleIcon = (ImageView) findViewById ( R.id.imgFontStyle );
        spacingIcon = (ImageView) findViewById ( R.id.imgFontSpacing );
        curveIcon = (ImageView) findViewById ( R.id.imgFontCurve );
        colorControlIcon = (ImageView) findViewById ( R.id.imgColorControl );
        shadowIcon = (ImageView) findViewById ( R.id.imgShadowControl );
        bgControlIcon = (ImageView) findViewById ( R.id.imgBackgroundControl );


        txtFontsSpacing = (TextView) findViewById ( R.id.txt_fonts_Spacing );

        txtTextControls = (TextView) findViewById ( R.id.txt_text_controls );
        txtFontsControl = (TextView) findViewById ( R.id.txt_fonts_control );
        txtFontsStyle = (TextView) findViewById ( R.id.txt_fonts_Style );
        txtFontsCurve = (TextView) findViewById ( R.id.txt_fonts_curve );
        txtColorsControl = (TextView) findViewById ( R.id.txt_colors_control );
        txtShadowControl = (TextView) findViewById ( R.id.txt_shadow_control );
        txtBgControl = (TextView) findViewById ( R.id.txt_bg_control );

        textTypeface = Constants.getTextTypeface ( this );
        headerTypeface = Constants.getHeaderTypeface ( this );


        scrollLayout = (RelativeLayout) findViewById ( R.id.lay_scroll );


        textContainer = (RelativeLayout) findViewById ( R.id.txt_stkr_rel );
        addTextButton = (LinearLayout) findViewById ( R.id.add_text );

        // Routed to the add_text case of this activity's onClick.
        addTextButton.setOnClickListener ( this );
        textAlphaSeekBar = (SeekBar) findViewById ( R.id.seekBar2 );
        textMainPanel = (RelativeLayout) findViewById ( R.id.lay_TextMain );
        slideBarContainer = (FrameLayout) findViewById ( R.id.lay_container );
        textResToggle = (ImageButton) findViewById ( R.id.btn_up_down1 );
        textEditLayout = (LinearLayout) findViewById ( R.id.lay_textEdit );
        shadowSeekBar = (SeekBar) findViewById ( R.id.seekBar_shadow );
        bgAlphaSeekBar = (SeekBar) findViewById ( R.id.seekBar3 );
        blurSeekBar = (SeekBar) findViewById ( R.id.seek_blur );


        shadowShowLayout = (LinearLayout) findViewById ( R.id.sadowShow );
        tileSizeSeekBar = (SeekBar) findViewById ( R.id.seek_tailys );
        letterSpacingSeekBar = (SeekBar) findViewById ( R.id.seekLetterSpacing );
        lineSpacingSeekBar = (SeekBar) findViewById ( R.id.seekLineSpacing );


        fontsShowLayout = (LinearLayout) findViewById ( R.id.fontsShow );
        fontsStyleLayout = (LinearLayout) findViewById ( R.id.fontsStyle );
        fontsSpacingLayout = (LinearLayout) findViewById ( R.id.fontsSpacing );
        fontsCurveLayout = (LinearLayout) findViewById ( R.id.fontsCurve );
        colorShowLayout = (LinearLayout) findViewById ( R.id.colorShow );

        bgShowLayout = (LinearLayout) findViewById ( R.id.bgShow );
        controlsShowLayout = (LinearLayout) findViewById ( R.id.controlsShow );

        shadowTabChange = (ImageView) findViewById ( R.id.btnShadowTabChange );
        backgroundLayout = (LinearLayout) findViewById ( R.id.lay_background );
        curveSeekBar = (SeekBar) findViewById ( R.id.seekTextCurve );
        shadowBlurSeekBar = (SeekBar) findViewById ( R.id.seekShadowBlur );

        transImage = (ImageView) findViewById ( R.id.trans_img );
        mainLayout = (LinearLayout) findViewById ( R.id.main_rel );
        textColorPicker = (LineColorPicker) findViewById ( R.id.picker );
        shadowColorPicker = (LineColorPicker) findViewById ( R.id.pickerShadow );
        bgColorPicker = (LineColorPicker) findViewById ( R.id.pickerBg );
        backgroundBlurView = (ImageView) findViewById ( R.id.background_blur );

        boldFontBtn = (ImageView) findViewById ( R.id.btnBoldFont );
        capitalFontBtn = (ImageView) findViewById ( R.id.btnCapitalFont );
        underlineFontBtn = (ImageView) findViewById ( R.id.btnUnderlineFont );
        italicFontBtn = (ImageView) findViewById ( R.id.btnItalicFont );
        alignLeftBtn = (ImageView) findViewById ( R.id.btnAlignMentFont );
        alignCenterBtn = (ImageView) findViewById ( R.id.btnCenterFont );
        alignRightBtn = (ImageView) findViewById ( R.id.btnRightFont );
        shadowLeftBtn = (ImageView) findViewById ( R.id.btnShadowLeft );
        shadowRightBtn = (ImageView) findViewById ( R.id.btnShadowRight );
        shadowTopBtn = (ImageView) findViewById ( R.id.btnShadowTop );
        shadowBottomBtn = (ImageView) findViewById ( R.id.btnShadowBottom );

        guidelines = (ImageView) findViewById ( R.id.guidelines );

        layoutShadow1 = (RelativeLayout) findViewById ( R.id.layoutShadow1 );
        layoutShadow2 = (RelativeLayout) findViewById ( R.id.layoutShadow2 );
        shadowTabNormal = (ImageView) findViewById ( R.id.shadowtab_normal );
        shadowTabSelected = (ImageView) findViewById ( R.id.shadowtab_selected );
        layoutShadow = (RelativeLayout) findViewById ( R.id.layoutShadow );

        // Parses the hex palette once into ARGB ints for the pickers.
        int[] colors = new int[colorHexes.length];

        for (int i = 0; i < colors.length; i++)
            colors[i] = Color.parseColor ( colorHexes[i] );

        textColorPicker.setColors ( colors );
        textColorPicker.setSelectedColor ( colors[0] );

        shadowColorPicker.setColors ( colors );
        bgColorPicker.setColors ( colors );

        textColorPicker.setSelectedColor ( textColorValue );
        shadowColorPicker.setSelectedColor ( colors[5] );
        bgColorPicker.setSelectedColor ( colors[5] );

        int shadowColorPrg = shadowColorPicker.getColor ();
        int bgColorPrg = bgColorPicker.getColor ();

        // Pushes the starting picker colors through the update methods; each one changes only
        // bordered text and caches the color for new text only when a bordered text exists.
        updateColor ( textColorPicker.getColor () );
        updateShadow ( shadowColorPrg );
        updateBgColor ( bgColorPrg );

        // Adapter for text background textures; a tap on a recycler item turns the item's position
        // into the texture name.
        textBgAdapter = new RecyclerTextBgAdapter ( this, Constants.imageId );
        RecyclerView horizontal_recycler_view = (RecyclerView) findViewById ( R.id.txtBg_recylr );

        duplicateButton = (ImageButton) findViewById ( R.id.lay_dupliText );
        duplicateButton.setOnClickListener ( this );

        horizontal_recycler_view.setLayoutManager ( new LinearLayoutManager ( EditingActivity.this, LinearLayoutManager.HORIZONTAL, false ) );
        horizontal_recycler_view.setHasFixedSize ( true );
        horizontal_recycler_view.setAdapter ( textBgAdapter );
        // Position p becomes the drawable name "btxt" plus p; position 3 gives "btxt3", the same
        // form touchDown later parses back into an index with replace and parseInt.
        horizontal_recycler_view.addOnItemTouchListener ( new RecyclerItemClickListener ( EditingActivity.this, new RecyclerItemClickListener.OnItemClickListener () {
            @Override
            public void onItemClick(View view, int position) {
                String backName = String.valueOf ( position );
                setTextBgTexture ( "btxt" + backName );

            }
        } ) );

        // Starts the preview with btxt0 at transAlpha, which is still 0 here, so it is fully
        // transparent; setImageAlpha exists from API 16, and older devices use the deprecated
        // setAlpha(int).
        transImage.setImageBitmap ( BitmapFactory.decodeResource ( getResources (), R.drawable.btxt0 ) );
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            transImage.setImageAlpha ( transAlpha );
        } else {
            transImage.setAlpha ( transAlpha );
        }


        // Each picker change goes to its update method, which acts only on bordered text; the text
        // picker's method also recolors bordered textdemo stickers.
        bgColorPicker.setOnColorChangedListener ( new OnColorChangedListener () {
            @Override
            public void onColorChanged(int color) {
                updateBgColor ( color );
            }
        } );
        shadowColorPicker.setOnColorChangedListener ( new OnColorChangedListener () {
            @Override
            public void onColorChanged(int color) {
                updateShadow ( color );
            }
        } );
        textColorPicker.setOnColorChangedListener ( new OnColorChangedListener () {
            @Override
            public void onColorChanged(int color) {
                updateColor ( color );
            }
        } );


        fontGridView = (GridView) findViewById ( R.id.font_gridview );
        fontGridView.setAdapter ( new CardFontStyleAdapter ( EditingActivity.this, fontFiles ) );
        // Loads the chosen font asset into type and passes its name to setTextFonts, which applies
        // it to bordered text and keeps it for new text.
        fontGridView.setOnItemClickListener ( new OnItemClickListener () {

            public Typeface type;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                type = Typeface.createFromAsset ( getAssets (), fontFiles[position] );
                setTextFonts ( fontFiles[position] );
            }
        } );

        textBgAdapter = new RecyclerTextBgAdapter ( this, Constants.imageId );

        // A maximum of 255 matches the 0 to 255 range that setImageAlpha takes for the blur
        // overlay.
        blurSeekBar.setMax ( 255 );
        // These starting values are set before the matching listeners are attached further down,
        // so they notify no listener.
        shadowSeekBar.setProgress ( 0 );
        bgAlphaSeekBar.setProgress ( 255 );

        blurSeekBar.setProgress ( blurProgress );
        blurSeekBar.setOnSeekBarChangeListener ( new OnSeekBarChangeListener () {
            @SuppressLint("WrongConstant")
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Progress 0 hides the overlay but leaves the last non-zero blurProgress in place,
                // which onStopTrackingTouch uses to decide whether to show it again.
                if (progress != 0) {
                    backgroundBlurView.setVisibility ( View.VISIBLE );
                    blurProgress = progress;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        backgroundBlurView.setImageAlpha ( progress );
                    } else {
                        backgroundBlurView.setAlpha ( progress );
                    }
                } else {
                    backgroundBlurView.setVisibility ( View.GONE );
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        } );


        showAnim = Constants.getAnimUp ( this );
        hideAnim = Constants.getAnimDown ( this );

        textAlphaSeekBar.setOnSeekBarChangeListener ( new OnSeekBarChangeListener () {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Stored so touchUp can restore the bar when a text is released; only bordered
                // text takes the new alpha.
                textAlphaProgress = progress;
                textChildCount = textContainer.getChildCount ();

                for (int i = 0; i < textChildCount; i++) {

                    letterChildView = textContainer.getChildAt ( i );
                    if (letterChildView instanceof AutofitTextRel) {
                        autofitTextRel = (AutofitTextRel) letterChildView;

                        if (autofitTextRel.getBorderVisibility ()) {
                            autofitTextRel.setTextAlpha ( progress );
                        }

                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        } );
        letterSpacingSeekBar.setOnSeekBarChangeListener ( new OnSeekBarChangeListener () {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Integer division by 3: progress 10 gives 3, so spacing changes only every three
                // units of the bar.
                letterSpacing = progress / 3;
                setLetterSpacing ();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        } );


        lineSpacingSeekBar.setOnSeekBarChangeListener ( new OnSeekBarChangeListener () {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Integer division by 2: progress 7 gives 3.
                lineSpacing = progress / 2;
                setLineSpacing ();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        } );

        curveSeekBar.setOnSeekBarChangeListener ( new OnSeekBarChangeListener () {


            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The bar is centred on 360: progress 300 gives -60 and 400 gives 40. Results from
                // -8 to 0 all snap to -8, so 356 and 360 both give -8 and the curve never lands
                // between -8 and 0; positive values pass through unchanged.
                curveValue = seekBar.getProgress () - 360;

                if (curveValue <= 0 && curveValue >= -8) {
                    curveValue = -8;
                }
                curveChildCount = textContainer.getChildCount ();

                for (int i = 0; i < curveChildCount; i++) {

                    curveView = textContainer.getChildAt ( i );
                    if (curveView instanceof AutofitTextRel) {
                        autofitTextRel2 = (AutofitTextRel) curveView;

                        if (autofitTextRel2.getBorderVisibility ()) {
                            autofitTextRel2.setDrawParams ( curveValue );
                        }

                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        } );

        shadowBlurSeekBar.setOnSeekBarChangeListener ( new OnSeekBarChangeListener () {


            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Sends raw progress to setTextShadowOpacity of bordered text; no field keeps it,
                // so new text does not inherit this value.
                blurChildCount = textContainer.getChildCount ();

                for (int i = 0; i < blurChildCount; i++) {

                    blurChildView = textContainer.getChildAt ( i );
                    if (blurChildView instanceof AutofitTextRel) {
                        autofitTextRel = (AutofitTextRel) blurChildView;

                        if (autofitTextRel.getBorderVisibility ()) {
                            autofitTextRel.setTextShadowOpacity ( progress );
                        }

                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        } );

        bgAlphaSeekBar.setOnSeekBarChangeListener ( new OnSeekBarChangeListener () {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // bgAlpha is cached only when a bordered text exists, so new text inherits it;
                // touchDown replaces it with the touched text's value.
                bgChildCount = textContainer.getChildCount ();

                for (int i = 0; i < bgChildCount; i++) {

                    bgChildView = textContainer.getChildAt ( i );
                    if (bgChildView instanceof AutofitTextRel) {
                        autofitTextRel = (AutofitTextRel) bgChildView;

                        if (autofitTextRel.getBorderVisibility ()) {
                            autofitTextRel.setBgAlpha ( progress );
                            bgAlpha = progress;
                        }

                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        } );
        // The maximum is set before the progress and both before the listener, so setting 90,
        // which matches tileSize1, fires no callback.
        tileSizeSeekBar.setMax ( 290 );
        tileSizeSeekBar.setProgress ( 90 );
        shadowSeekBar.setOnSeekBarChangeListener ( new OnSeekBarChangeListener () {


            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Applies the shadow strength to bordered text and caches it in shadowProgress for
                // new text.
                shadowChildCount = textContainer.getChildCount ();

                for (int i = 0; i < shadowChildCount; i++) {

                    shadowChildView = textContainer.getChildAt ( i );
                    if (shadowChildView instanceof AutofitTextRel) {
                        autofitTextRel = (AutofitTextRel) shadowChildView;

                        if (autofitTextRel.getBorderVisibility ()) {
                            autofitTextRel.setTextShadowProg ( progress );
                            shadowProgress = progress;
                        }

                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        } );
        tileSizeSeekBar.setOnSeekBarChangeListener ( new OnSeekBarChangeListener () {
            @SuppressLint("WrongConstant")
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Tiling hides the blur overlay while the bar moves; onStopTrackingTouch decides
                // on release whether to show it again.
                backgroundBlurView.setVisibility ( View.GONE );
                tileSize1 = progress;
                addTilesBG ( tileMode1 );
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        } );


        // all click event listener

        shadowBottomBtn.setOnClickListener ( new OnClickListener () {
            @Override
            public void onClick(View arg0) {

                // The arrow buttons call the same helpers as the onClick shadow cases; the bottom
                // direction is wired only here, as onClick has no case for it.
                setBottomShadow ();
            }
        } );
        shadowLeftBtn.setOnClickListener ( new OnClickListener () {
            @Override
            public void onClick(View arg0) {
                setLeftShadow ();
            }
        } );

        shadowTopBtn.setOnClickListener ( new OnClickListener () {
            @Override
            public void onClick(View arg0) {
                setTopShadow ();

            }
        } );

        shadowRightBtn.setOnClickListener ( new OnClickListener () {
            @Override
            public void onClick(View arg0) {
                setRightShadow ();

            }
        } );

        ImageButton rightButton = (ImageButton) findViewById ( R.id.btnRight );
        ImageButton upButton = (ImageButton) findViewById ( R.id.btnUp );
        ImageButton downButton = (ImageButton) findViewById ( R.id.btnDown );
        ImageButton leftButton = (ImageButton) findViewById ( R.id.btnLeft );


        // Each direction string must equal one of the literals updatePositionSticker compares;
        // left and up decrease X and Y, right and down increase them.
        leftButton.setOnTouchListener ( new RepeatListener ( 200, 100, guidelines, new OnClickListener () {

            @Override
            public void onClick(View view) {
                updatePositionSticker ( "decX" );

            }
        } ) );

        upButton.setOnTouchListener ( new RepeatListener ( 200, 100, guidelines, new OnClickListener () {

            @Override
            public void onClick(View view) {
                updatePositionSticker ( "decY" );

            }
        } ) );

        rightButton.setOnTouchListener ( new RepeatListener ( 200, 100, guidelines, new OnClickListener () {

            @Override
            public void onClick(View view) {
                updatePositionSticker ( "incrX" );

            }
        } ) );

        downButton.setOnTouchListener ( new RepeatListener ( 200, 100, guidelines, new OnClickListener () {

            @Override
            public void onClick(View view) {
                updatePositionSticker ( "incrY" );
            }
        } ) );

        // shadowTabState alternates between 0 and 1, swapping which shadow sub-layout shows and
        // which tab icon looks selected; only the switch back to 0 also resets the toggle button's
        // own icon.
        shadowTabChange.setOnClickListener ( new OnClickListener () {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {

                if (shadowTabState == 0) {
                    shadowTabState = 1;
                    layoutShadow2.setVisibility ( View.VISIBLE );
                    layoutShadow1.setVisibility ( View.GONE );
                    shadowTabSelected.setImageDrawable ( getResources ().getDrawable ( R.drawable.ic_shadowtab_normal ) );
                    shadowTabNormal.setImageDrawable ( getResources ().getDrawable ( R.drawable.ic_shadowtab_selected ) );
                } else
                    if (shadowTabState == 1) {
                        shadowTabState = 0;
                        shadowTabSelected.setImageDrawable ( getResources ().getDrawable ( R.drawable.ic_shadowtab_selected ) );
                        shadowTabNormal.setImageDrawable ( getResources ().getDrawable ( R.drawable.ic_shadowtab_normal ) );
                        shadowTabChange.setImageDrawable ( getResources ().getDrawable ( R.drawable.btn_shadow_right ) );
                        layoutShadow1.setVisibility ( View.VISIBLE );
                        layoutShadow2.setVisibility ( View.GONE );
                    }
            }
        } );


        // fakeClick runs after the real listeners are attached, since it only adds click listeners
        // that do nothing.
        fakeClick ();
        getRemoveBoderPosition ();

    }

    @Override
    public void onBackPressed() {
        // Back opens PCPE_ACT_ASD_2 without capturing a bitmap or setting check_img, and finishes
        // this screen.
        Intent i = new Intent ( EditingActivity.this, PCPE_ACT_ASD_2.class );
        startActivity ( i );
        finish ();

    }

    /**
     * Binds effectListView and fills it with 17 thumbnail entries that all use the same drawable;
     * the click position alone decides which Effect call runs on photoView.
     */
    public void effectselection() {
        effectListView = (HorizontalListView) findViewById ( R.id.effectlist );

        ArrayList<Integer> effectModels = new ArrayList<Integer> ();
        effectModels.add ( R.drawable.pic );
        effectModels.add ( R.drawable.pic );
        effectModels.add ( R.drawable.pic );
        effectModels.add ( R.drawable.pic );
        effectModels.add ( R.drawable.pic );
        effectModels.add ( R.drawable.pic );
        effectModels.add ( R.drawable.pic );
        effectModels.add ( R.drawable.pic );
        effectModels.add ( R.drawable.pic );
        effectModels.add ( R.drawable.pic );
        effectModels.add ( R.drawable.pic );
        effectModels.add ( R.drawable.pic );
        effectModels.add ( R.drawable.pic );
        effectModels.add ( R.drawable.pic );
        effectModels.add ( R.drawable.pic );
        effectModels.add ( R.drawable.pic );
        effectModels.add ( R.drawable.pic );

        effectListView.setAdapter ( new effectAdapter ( this, effectModels ) );
        effectListView.setOnItemClickListener ( new AdapterView.OnItemClickListener () {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Each position matches at most one branch. From position 8 on, the method number
                // is two higher than the position, so 8 calls applyEffect10 and 16 calls
                // applyEffect18.
                if (position == 0) {
                    Effect.applyEffectNone ( photoView );
                }
                if (position == 1) {
                    Effect.applyEffect1 ( photoView );
                }

                if (position == 2) {
                    Effect.applyEffect2 ( photoView );
                }

                if (position == 3) {
                    Effect.applyEffect3 ( photoView );
                }

                if (position == 4) {
                    Effect.applyEffect4 ( photoView );
                }

                if (position == 5) {
                    Effect.applyEffect5 ( photoView );
                }

                if (position == 6) {
                    Effect.applyEffect6 ( photoView );
                }

                if (position == 7) {
                    Effect.applyEffect7 ( photoView );
                }

                if (position == 8) {
                    Effect.applyEffect10 ( photoView );
                }

                if (position == 9) {
                    Effect.applyEffect11 ( photoView );
                }

                if (position == 10) {
                    Effect.applyEffect12 ( photoView );
                }

                if (position == 11) {
                    Effect.applyEffect13 ( photoView );
                }

                if (position == 12) {
                    Effect.applyEffect14 ( photoView );
                }


                if (position == 13) {
                    Effect.applyEffect15 ( photoView );
                }
                if (position == 14) {
                    Effect.applyEffect16 ( photoView );
                }

                if (position == 15) {
                    Effect.applyEffect17 ( photoView );
                }
                if (position == 16) {
                    Effect.applyEffect18 ( photoView );
                }
            }
        } );
    }

    /**
     * Rebuilds the 18 frame entries and a new BgAdapter on every call; BackItemClickListener reads
     * backModels, so the list is assigned before the listener is set.
     */
    private void openbacksetup() {
        backModels = new ArrayList<> ();
        backModels.add ( new BackgroundItem ( R.drawable.pcpe_frame_1, R.drawable.pcpe_frame_1 ) );
        backModels.add ( new BackgroundItem ( R.drawable.pcpe_frame_2, R.drawable.pcpe_frame_2 ) );
        backModels.add ( new BackgroundItem ( R.drawable.pcpe_frame_3, R.drawable.pcpe_frame_3 ) );
        backModels.add ( new BackgroundItem ( R.drawable.pcpe_frame_4, R.drawable.pcpe_frame_4 ) );
        backModels.add ( new BackgroundItem ( R.drawable.pcpe_frame_5, R.drawable.pcpe_frame_5 ) );
        backModels.add ( new BackgroundItem ( R.drawable.pcpe_frame_6, R.drawable.pcpe_frame_6 ) );
        backModels.add ( new BackgroundItem ( R.drawable.pcpe_frame_7, R.drawable.pcpe_frame_7 ) );
        backModels.add ( new BackgroundItem ( R.drawable.pcpe_frame_8, R.drawable.pcpe_frame_8 ) );
        backModels.add ( new BackgroundItem ( R.drawable.pcpe_frame_9, R.drawable.pcpe_frame_9 ) );
        backModels.add ( new BackgroundItem ( R.drawable.pcpe_frame_10, R.drawable.pcpe_frame_10 ) );
        backModels.add ( new BackgroundItem ( R.drawable.pcpe_frame_11, R.drawable.pcpe_frame_11 ) );
        backModels.add ( new BackgroundItem ( R.drawable.pcpe_frame_12, R.drawable.pcpe_frame_12 ) );
        backModels.add ( new BackgroundItem ( R.drawable.pcpe_frame_13, R.drawable.pcpe_frame_13 ) );
        backModels.add ( new BackgroundItem ( R.drawable.pcpe_frame_14, R.drawable.pcpe_frame_14 ) );
        backModels.add ( new BackgroundItem ( R.drawable.pcpe_frame_15, R.drawable.pcpe_frame_15 ) );
        backModels.add ( new BackgroundItem ( R.drawable.pcpe_frame_16, R.drawable.pcpe_frame_16 ) );
        backModels.add ( new BackgroundItem ( R.drawable.pcpe_frame_17, R.drawable.pcpe_frame_17 ) );
        backModels.add ( new BackgroundItem ( R.drawable.pcpe_frame_18, R.drawable.pcpe_frame_18 ) );
        backListView.setAdapter ( new BgAdapter ( getApplicationContext (), backModels ) );
        backListView.setOnItemClickListener ( new BackItemClickListener () );
    }

    /**
     * Builds an identity 4 by 5 color matrix and adds the same offset, value - 255, to red, green
     * and blue while leaving alpha alone. A value of 255 is a no-op, 100 darkens each channel by
     * 155, 355 brightens by 100, and results are clamped to 0 to 255.
     */
    private void setBrightness(ImageView view, int value) {
        float[] matrix = {1.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                0.0F, 1.0F, 0.0F, 0.0F, 0.0F,
                0.0F, 0.0F, 1.0F, 0.0F, 0.0F,
                0.0F, 0.0F, 0.0F, 1.0F, 0.0F};
        // shift red, green and blue by the same offset
        float offset = value - 255;
        // Indices 4, 9 and 14 are the constant terms of the red, green and blue rows; with value
        // 200 each channel drops by 55.
        matrix[4] = offset;
        matrix[9] = offset;
        matrix[14] = offset;
        view.setColorFilter ( new ColorMatrixColorFilter ( matrix ) );
    }

    /**
     * Keeps at most one view sticker in edit mode by turning the previous one off before turning
     * the new one on.
     */
    private void setCurrentEdit(com.seltafen.hd_camera.view.StickerView sticker) {
        if (currentSticker != null) {
            currentSticker.setInEdit ( false );
        }
        currentSticker = sticker;
        sticker.setInEdit ( true );
    }

    /**
     * Runs at the start of a touch, rotate or scale. It resets both shadow offsets so arrow taps
     * start from 0 for this view, records the view, closes the slide bar, and for text copies the
     * view's style into the fields, picker and bars; the guidelines are then shown.
     */
    private void touchDown(View view, String type) {
        shadowOffsetX = 0;
        shadowOffsetY = 0;
        touchedView = view;

        // The callbacks in this class pass "viewboder", so borders are cleared here only for a
        // caller that passes "hideboder".
        if (type.equals ( "hideboder" )) {
            removeImageViewControll ();
        }
        hideSlideBar ();
        if (view instanceof com.seltafen.hd_camera.view.StickerView) {
            textMainPanel.setVisibility ( View.GONE );
            stickerColor = ((StickerView) view).getColor ();
        }

        if (view instanceof AutofitTextRel) {


            textMainPanel.setVisibility ( View.GONE );


            // The style is copied so the next new text, the color picker and the bars start from
            // the touched text; textRotation is read from the view itself rather than from its
            // TextInfo.
            AutofitTextRel autofitTextRel = (AutofitTextRel) view;
            textColorValue = autofitTextRel.getTextColor ();
            textColorPicker.setSelectedColor ( textColorValue );
            fontName = autofitTextRel.getFontName ();
            textColor = autofitTextRel.getTextColor ();
            shadowColor = autofitTextRel.getTextShadowColor ();
            shadowProgress = autofitTextRel.getTextShadowProg ();
            textAlpha = autofitTextRel.getTextAlpha ();
            bgDrawableName = autofitTextRel.getBgDrawable ();
            bgAlpha = autofitTextRel.getBgAlpha ();
            textRotation = view.getRotation ();
            bgColor = autofitTextRel.getBgColor ();

            // With a texture name other than "0" and a non-zero bgAlpha, the index is parsed from
            // the name, so "btxt4" gives 4. After that block, setSelected(500) and the three bar
            // updates run in every case.
            if (bgDrawableName.equals ( "0" ) || bgAlpha == 0) {
            } else {
                textBgAdapter.setSelected ( Integer.parseInt ( bgDrawableName.replace ( "btxt", "" ) ) );
                textAlphaSeekBar.setProgress ( textAlpha );
                shadowSeekBar.setProgress ( shadowProgress );
                bgAlphaSeekBar.setProgress ( bgAlpha );
            }
            textBgAdapter.setSelected ( 500 );
            textAlphaSeekBar.setProgress ( textAlpha );
            shadowSeekBar.setProgress ( shadowProgress );
            bgAlphaSeekBar.setProgress ( bgAlpha );


        }


        // Guidelines show while a view is being handled; removeImageViewControll hides them again.
        if (guidelines.getVisibility () == View.GONE) {
            guidelines.setVisibility ( View.VISIBLE );
        }

    }

    /**
     * While a view moves, rotates or scales, the text panel and background layout are hidden and
     * the scroll layout is put back at rest, so overlays can move over the whole area; a textdemo
     * sticker is also kept as selectedSticker.
     */
    private void touchMove(View view) {
        if (view instanceof com.seltafen.hd_camera.textdemo.StickerView) {
            selectedSticker = (StickerView) view;
        } else {
            backgroundLayout.setVisibility ( View.GONE );
        }
        if (view instanceof com.seltafen.hd_camera.textdemo.StickerView) {
            textMainPanel.setVisibility ( View.GONE );
            backgroundLayout.setVisibility ( View.GONE );
            removeScroll ();
        }
        if (view instanceof AutofitTextRel) {
            textMainPanel.setVisibility ( View.GONE );
            backgroundLayout.setVisibility ( View.GONE );
            removeScroll ();
        }
    }

    /**
     * When a text is released while the panel is hidden, the panel opens and this view becomes the
     * only bordered one, the one every control edits. The scroll fix is posted so it measures
     * after layout, and runs only when this is the view that was selected at the last toggle.
     */
    @SuppressLint("WrongConstant")
    private void touchUp(final View view) {
        if (view instanceof AutofitTextRel) {
            if (textMainPanel.getVisibility () == View.GONE) {
                textMainPanel.setVisibility ( View.VISIBLE );
                removeImageViewControll ();
                ((AutofitTextRel) view).setBorderVisibility ( true );
                if (lastTouchedView == touchedView) {
                    textMainPanel.post ( new Runnable () {
                        @Override
                        public void run() {
                            textScrollView ( view );
                        }
                    } );
                }

            }
            // A stored non-zero text alpha is pushed back to the bar; 0 is treated as not yet set.
            if (textAlphaProgress != 0) {
                textAlphaSeekBar.setProgress ( textAlphaProgress );
            }
        }
        // A released textdemo sticker becomes the only bordered view, so the sticker controls act
        // on it.
        if (view instanceof com.seltafen.hd_camera.textdemo.StickerView) {
            (((StickerView) view).getColorType () + "").equals ( "" );
            removeImageViewControll ();
            ((StickerView) view).setBorderVisibility ( true );
        }
    }

    /**
     * Touch, rotate and scale callbacks all map onto the same three helpers: select on down, hide
     * panels on move, show controls on up.
     */
    @Override
    public void onTouchDown(View view) {
        touchDown ( view, "viewboder" );
    }

    @Override
    public void onTouchUp(View view) {
        touchUp ( view );
    }

    @Override
    public void onTouchMove(View view) {
        touchMove ( view );
    }

    @Override
    public void onRotateDown(View view) {
        touchDown ( view, "viewboder" );
    }

    @Override
    public void onRotateMove(View view) {
        touchMove ( view );
    }

    @Override
    public void onRotateUp(View view) {
        touchUp ( view );
    }

    @Override
    public void onScaleDown(View view) {
        touchDown ( view, "viewboder" );
    }

    @Override
    public void onScaleMove(View view) {
        touchMove ( view );
    }

    @Override
    public void onScaleUp(View view) {
        touchUp ( view );
    }

    /**
     * A double tap opens the edit dialog for whichever text editSelectedText resolves as bordered.
     */
    @Override
    public void onDoubleTap() {
        editSelectedText ();

    }

    /**
     * Opens the text dialog to edit the selected text view, the one that shows its border, which a
     * tap or double tap gives to the tapped text. The flag tells addTextDialog to replace that
     * child's TextInfo instead of adding a new view.
     */
    @SuppressLint("WrongConstant")
    private void editSelectedText() {
        editingExistingText = true;
        // With nothing bordered this is 0, so the first child is edited; the cast needs an
        // AutofitTextRel at that index.
        editingTextPosition = getRemoveBoderPosition ();
        TextInfo textInfo = ((AutofitTextRel) textContainer.getChildAt ( editingTextPosition )).getTextInfo ();
        // Scroll, borders and panel are reset before the dialog opens; addTextDialog puts the
        // border back on the edited child.
        removeScroll ();
        removeImageViewControll ();
        textMainPanel.setVisibility ( View.GONE );
        addTextDialog ( textInfo.getTEXT () );
    }

    /**
     * Attaches click listeners that do nothing; setOnClickListener also makes each view clickable,
     * so taps on these panels and bars stop there instead of reaching the views beneath them.
     */
    private void fakeClick() {

        textEditLayout.setOnClickListener ( new OnClickListener () {
            @Override
            public void onClick(View v) {
            }
        } );


        textAlphaSeekBar.setOnClickListener ( new OnClickListener () {
            @Override
            public void onClick(View v) {

            }
        } );

        shadowSeekBar.setOnClickListener ( new OnClickListener () {
            @Override
            public void onClick(View v) {

            }
        } );

        shadowBlurSeekBar.setOnClickListener ( new OnClickListener () {
            @Override
            public void onClick(View v) {

            }
        } );

        bgAlphaSeekBar.setOnClickListener ( new OnClickListener () {
            @Override
            public void onClick(View v) {

            }
        } );

        blurSeekBar.setOnClickListener ( new OnClickListener () {
            @Override
            public void onClick(View v) {

            }
        } );
    }


    /**
     * Puts the scroll layout back at its resting place, its first Y. It is centred
     * again in its parent with wrap-content height, which undoes the lift or shrink from
     * textScrollView. initialY takes the layout's first Y on the first call, before anything
     * moves it.
     */
    private void removeScroll() {
        if (initialY == -1) initialY = scrollLayout.getY ();

        int[] controlPosition = new int[2];
        scrollLayout.getLocationOnScreen ( controlPosition );


        // The comparison is in pixels through ImageUtils.dpToPx; when the layout's top on screen
        // sits exactly at 70 dp, its Y is left alone.
        if (controlPosition[1] != ImageUtils.dpToPx ( EditingActivity.this, 70 )) {
            scrollLayout.setY ( initialY );
        }

        // Fresh params rather than edited ones drop any fixed height textScrollView set, restoring
        // wrap-content height centred in the parent.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams ( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
        params.addRule ( RelativeLayout.CENTER_IN_PARENT );
        scrollLayout.setLayoutParams ( params );
        scrollLayout.postInvalidate ();
        scrollLayout.requestLayout ();
    }

    /**
     * Adds 30 sticker drawables in grid order, s1 through s30.
     */
    private void setArraylistForSticker() {
        stickerResIds.add ( R.drawable.s1 );
        stickerResIds.add ( R.drawable.s2 );
        stickerResIds.add ( R.drawable.s3 );
        stickerResIds.add ( R.drawable.s4 );
        stickerResIds.add ( R.drawable.s5 );
        stickerResIds.add ( R.drawable.s6 );
        stickerResIds.add ( R.drawable.s7 );
        stickerResIds.add ( R.drawable.s8 );
        stickerResIds.add ( R.drawable.s9 );
        stickerResIds.add ( R.drawable.s10 );

        stickerResIds.add ( R.drawable.s11 );
        stickerResIds.add ( R.drawable.s12 );
        stickerResIds.add ( R.drawable.s13 );
        stickerResIds.add ( R.drawable.s14 );
        stickerResIds.add ( R.drawable.s15 );
        stickerResIds.add ( R.drawable.s16 );
        stickerResIds.add ( R.drawable.s17 );
        stickerResIds.add ( R.drawable.s18 );
        stickerResIds.add ( R.drawable.s19 );
        stickerResIds.add ( R.drawable.s20 );

        stickerResIds.add ( R.drawable.s21 );
        stickerResIds.add ( R.drawable.s22 );
        stickerResIds.add ( R.drawable.s23 );
        stickerResIds.add ( R.drawable.s24 );
        stickerResIds.add ( R.drawable.s25 );
        stickerResIds.add ( R.drawable.s26 );
        stickerResIds.add ( R.drawable.s27 );

        stickerResIds.add ( R.drawable.s28 );
        stickerResIds.add ( R.drawable.s29 );
        stickerResIds.add ( R.drawable.s30 );

    }

    /**
     * Hides the text edit area with the slide-down animation and flips the toggle icon; the scroll
     * fix is posted so it runs after the requested layout and measures the new positions.
     */
    @SuppressLint("WrongConstant")
    private void hideTextResContainer() {
        textResToggle.animate ().setDuration ( 500 ).start ();
        textResToggle.setBackgroundResource ( R.drawable.textlib_up );

        textMainPanel.startAnimation ( hideAnim );
        textEditLayout.setVisibility ( View.GONE );

        textMainPanel.requestLayout ();
        textMainPanel.postInvalidate ();

        textMainPanel.post ( new Runnable () {
            public void run() {
                textScrollView ( touchedView );
            }
        } );
    }

    /**
     * Clears the border on every text and sticker child and hides the guidelines. Because every
     * control acts only on bordered views, nothing changes until a view is touched again.
     */
    @SuppressLint("WrongConstant")
    public void removeImageViewControll() {
        guidelines.setVisibility ( View.GONE );
        int no_of_child = textContainer.getChildCount ();
        for (int p = 0; p < no_of_child; p++) {
            View v = textContainer.getChildAt ( p );

            if (v instanceof AutofitTextRel) {
                ((AutofitTextRel) v).setBorderVisibility ( false );
            }

            if (v instanceof com.seltafen.hd_camera.view.StickerView) {
                ((StickerView) v).setBorderVisibility ( false );
            }

        }
    }

    /**
     * Gives the controls tab the selected icon and label color and every other tab the normal
     * look; each select method below follows this pattern for its own tab, and onClick pairs it
     * with showing that tab's layout.
     */
    public void selectControlsTab() {
        textControlIcon.setImageDrawable ( getResources ().getDrawable ( R.drawable.ic_control_control_selected ) );

        fontControlIcon.setImageDrawable ( getResources ().getDrawable ( R.drawable.ic_control_font ) );
        styleIcon.setImageDrawable ( getResources ().getDrawable ( R.drawable.ic_control_style ) );
        spacingIcon.setImageDrawable ( getResources ().getDrawable ( R.drawable.ic_control_space ) );
        curveIcon.setImageDrawable ( getResources ().getDrawable ( R.drawable.ic_curve_normal ) );
        colorControlIcon.setImageDrawable ( getResources ().getDrawable ( R.drawable.ic_control_color ) );
        shadowIcon.setImageDrawable ( getResources ().getDrawable ( R.drawable.ic_control_shadow ) );
        bgControlIcon.setImageDrawable ( getResources ().getDrawable ( R.drawable.ic_control_background ) );


        txtTextControls.setTextColor ( getResources ().getColor ( R.color.tabtextcolor_selected ) );

        txtFontsControl.setTextColor ( getResources ().getColor ( R.color.tabtextcolor_normal ) );
        txtFontsStyle.setTextColor ( getResources ().getColor ( R.color.tabtextcolor_normal ) );
        txtFontsCurve.setTextColor ( getResources ().getColor ( R.color.tabtextcolor_normal ) );
        txtColorsControl.setTextColor ( getResources ().getColor ( R.color.tabtextcolor_normal ) );
        txtShadowControl.setTextColor ( getResources ().getColor ( R.color.tabtextcolor_normal ) );
        txtBgControl.setTextColor ( getResources ().getColor ( R.color.tabtextcolor_normal ) );
    }

    /**
     * Same pattern with the font tab selected.
     */
    public void selectFontsTab() {
        textControlIcon.setImageDrawable ( getResources ().getDrawable ( R.drawable.ic_control_control ) );

        fontControlIcon.setImageDrawable ( getResources ().getDrawable ( R.drawable.ic_control_font_selected ) );
        styleIcon.setImageDrawable ( getResources ().getDrawable ( R.drawable.ic_control_style ) );
        spacingIcon.setImageDrawable ( getResources ().getDrawable ( R.drawable.ic_control_space ) );
        curveIcon.setImageDrawable ( getResources ().getDrawable ( R.drawable.ic_curve_normal ) );
        colorControlIcon.setImageDrawable ( getResources ().getDrawable ( R.drawable.ic_control_color ) );
        shadowIcon.setImageDrawable ( getResources ().getDrawable ( R.drawable.ic_control_shadow ) );
        bgControlIcon.setImageDrawable ( getResources ().getDrawable ( R.drawable.ic_control_background ) );

        txtTextControls.setTextColor ( getResources ().getColor ( R.color.tabtextcolor_normal ) );
        txtFontsControl.setTextColor ( getResources ().getColor ( R.color.tabtextcolor_selected ) );
        txtFontsStyle.setTextColor ( getResources ().getColor ( R.color.tabtextcolor_normal ) );
        txtFontsSpacing.setTextColor ( getResources ().getColor ( R.color.tabtextcolor_normal ) );
        txtFontsCurve.setTextColor ( getResources ().getColor ( R.color.tabtextcolor_normal ) );
        txtColorsControl.setTextColor ( getResources ().getColor ( R.color.tabtextcolor_normal ) );
        txtShadowControl.setTextColor ( getResources ().getColor ( R.color.tabtextcolor_normal ) );
        txtBgControl.setTextColor ( getResources ().getColor ( R.color.tabtextcolor_normal ) );
    }

    /**
     * Same pattern with the style tab selected.
     */
    public void selectStyleTab() {
        textControlIcon.setImageDrawable ( getResources ().getDrawable ( R.drawable.ic_control_control ) );

        fontControlIcon.setImageDrawable ( getResources ().getDrawable ( R.drawable.ic_control_font ) );
        styleIcon.setImageDrawable ( getResources ().getDrawable ( R.drawable.ic_control_style_selected ) );
        spacingIcon.setImageDrawable ( getResources ().getDrawable ( R.drawable.ic_control_space ) );
        curveIcon.setImageDrawable ( getResources ().getDrawable ( R.drawable.ic_curve_normal ) );
        colorControlIcon.setImageDrawable ( getResources ().getDrawable ( R.drawable.ic_control_color ) );
        shadowIcon.setImageDrawable ( getResources ().getDrawable ( R.drawable.ic_control_shadow ) );
        bgControlIcon.setImageDrawable ( getResources ().getDrawable ( R.drawable.ic_control_background ) );

        txtTextControls.setTextColor ( getResources ().getColor ( R.color.tabtextcolor_normal ) );
        txtFontsControl.setTextColor ( getResources ().getColor ( R.color.tabtextcolor_normal ) );
        txtFontsStyle.setTextColor ( getResources ().getColor ( R.color.tabtextcolor_selected ) );
        txtFontsSpacing.setTextColor ( getResources ().getColor ( R.color.tabtextcolor_normal ) );
        txtFontsCurve.setTextColor ( getResources ().getColor ( R.color.tabtextcolor_normal ) );
        txtColorsControl.setTextColor ( getResources ().getColor ( R.color.tabtextcolor_normal ) );
        txtShadowControl.setTextColor ( getResources ().getColor ( R.color.tabtextcolor_normal ) );
        txtBgControl.setTextColor ( getResources ().getColor ( R.color.tabtextcolor_normal ) );
    }

    /**
     * Same pattern with the spacing tab selected.
     */
    public void selectSpacingTab() {
        textControlIcon.setImageDrawable ( getResources ().getDrawable ( R.drawable.ic_control_control ) );

        fontControlIcon.setImageDrawable ( getResources ().getDrawable ( R.drawable.ic_control_font ) );
        styleIcon.setImageDrawable ( getResources ().getDrawable ( R.drawable.ic_control_style ) );
        spacingIcon.setImageDrawable ( getResources ().getDrawable ( R.drawable.ic_control_space_selected ) );
        curveIcon.setImageDrawable ( getResources ().getDrawable ( R.drawable.ic_curve_normal ) );
        colorControlIcon.setImageDrawable ( getResources ().getDrawable ( R.drawable.ic_control_color ) );
        shadowIcon.setImageDrawable ( getResources ().getDrawable ( R.drawable.ic_control_shadow ) );
        bgControlIcon.setImageDrawable ( getResources ().getDrawable ( R.drawable.ic_control_background ) );

        txtTextControls.setTextColor ( getResources ().getColor ( R.color.tabtextcolor_normal ) );
        txtFontsControl.setTextColor ( getResources ().getColor ( R.color.tabtextcolor_normal ) );
        txtFontsStyle.setTextColor ( getResources ().getColor ( R.color.tabtextcolor_normal ) );
        txtFontsSpacing.setTextColor ( getResources ().getColor ( R.color.tabtextcolor_selected ) );
        txtFontsCurve.setTextColor ( getResources ().getColor ( R.color.tabtextcolor_normal ) );
        txtColorsControl.setTextColor ( getResources ().getColor ( R.color.tabtextcolor_normal ) );
        txtShadowControl.setTextColor ( getResources ().getColor ( R.color.tabtextcolor_normal ) );
        txtBgControl.setTextColor ( getResources ().getColor ( R.color.tabtextcolor_normal ) );
    }

    /**
     * Same pattern with the curve tab selected.
     */
    public void selectCurveTab() {
        textControlIcon.setImageDrawable ( getResources ().getDrawable ( R.drawable.ic_control_control ) );

        fontControlIcon.setImageDrawable ( getResources ().getDrawable ( R.drawable.ic_control_font ) );
        styleIcon.setImageDrawable ( getResources ().getDrawable ( R.drawable.ic_control_style ) );
        spacingIcon.setImageDrawable ( getResources ().getDrawable ( R.drawable.ic_control_space ) );
        curveIcon.setImageDrawable ( getResources ().getDrawable ( R.drawable.ic_curve_selected ) );
        colorControlIcon.setImageDrawable ( getResources ().getDrawable ( R.drawable.ic_control_color ) );
        shadowIcon.setImageDrawable ( getResources ().getDrawable ( R.drawable.ic_control_shadow ) );
        bgControlIcon.setImageDrawable ( getResources ().getDrawable ( R.drawable.ic_control_background ) );

        txtTextControls.setTextColor ( getResources ().getColor ( R.color.tabtextcolor_normal ) );
        txtFontsControl.setTextColor ( getResources ().getColor ( R.color.tabtextcolor_normal ) );
        txtFontsStyle.setTextColor ( getResources ().getColor ( R.color.tabtextcolor_normal ) );
        txtFontsSpacing.setTextColor ( getResources ().getColor ( R.color.tabtextcolor_normal ) );
        txtFontsCurve.setTextColor ( getResources ().getColor ( R.color.tabtextcolor_selected ) );
        txtColorsControl.setTextColor ( getResources ().getColor ( R.color.tabtextcolor_normal ) );
        txtShadowControl.setTextColor ( getResources ().getColor ( R.color.tabtextcolor_normal ) );
        txtBgControl.setTextColor ( getResources ().getColor ( R.color.tabtextcolor_normal ) );
    }

    /**
     * Same pattern with the colors tab selected.
     */
    public void selectColorsTab() {
        textControlIcon.setImageDrawable ( getResources ().getDrawable ( R.drawable.ic_control_control ) );

        fontControlIcon.setImageDrawable ( getResources ().getDrawable ( R.drawable.ic_control_font ) );
        styleIcon.setImageDrawable ( getResources ().getDrawable ( R.drawable.ic_control_style ) );
        spacingIcon.setImageDrawable ( getResources ().getDrawable ( R.drawable.ic_control_space ) );
        curveIcon.setImageDrawable ( getResources ().getDrawable ( R.drawable.ic_curve_normal ) );
        colorControlIcon.setImageDrawable ( getResources ().getDrawable ( R.drawable.ic_control_color_selected ) );
        shadowIcon.setImageDrawable ( getResources ().getDrawable ( R.drawable.ic_control_shadow ) );
        bgControlIcon.setImageDrawable ( getResources ().getDrawable ( R.drawable.ic_control_background ) );

        txtTextControls.setTextColor ( getResources ().getColor ( R.color.tabtextcolor_normal ) );
        txtFontsControl.setTextColor ( getResources ().getColor ( R.color.tabtextcolor_normal ) );
        txtFontsStyle.setTextColor ( getResources ().getColor ( R.color.tabtextcolor_normal ) );
        txtFontsSpacing.setTextColor ( getResources ().getColor ( R.color.tabtextcolor_normal ) );
        txtFontsCurve.setTextColor ( getResources ().getColor ( R.color.tabtextcolor_normal ) );
        txtColorsControl.setTextColor ( getResources ().getColor ( R.color.tabtextcolor_selected ) );
        txtShadowControl.setTextColor ( getResources ().getColor ( R.color.tabtextcolor_normal ) );
        txtBgControl.setTextColor ( getResources ().getColor ( R.color.tabtextcolor_normal ) );
    }

    /**
     * Same pattern with the shadow tab selected.
     */
    public void selectShadowTab() {
        textControlIcon.setImageDrawable ( getResources ().getDrawable ( R.drawable.ic_control_control ) );

        fontControlIcon.setImageDrawable ( getResources ().getDrawable ( R.drawable.ic_control_font ) );
        styleIcon.setImageDrawable ( getResources ().getDrawable ( R.drawable.ic_control_style ) );
        spacingIcon.setImageDrawable ( getResources ().getDrawable ( R.drawable.ic_control_space ) );
        curveIcon.setImageDrawable ( getResources ().getDrawable ( R.drawable.ic_curve_normal ) );
        colorControlIcon.setImageDrawable ( getResources ().getDrawable ( R.drawable.ic_control_color ) );
        shadowIcon.setImageDrawable ( getResources ().getDrawable ( R.drawable.ic_control_shadow_selected ) );
        bgControlIcon.setImageDrawable ( getResources ().getDrawable ( R.drawable.ic_control_background ) );

        txtTextControls.setTextColor ( getResources ().getColor ( R.color.tabtextcolor_normal ) );
        txtFontsControl.setTextColor ( getResources ().getColor ( R.color.tabtextcolor_normal ) );
        txtFontsStyle.setTextColor ( getResources ().getColor ( R.color.tabtextcolor_normal ) );
        txtColorsControl.setTextColor ( getResources ().getColor ( R.color.tabtextcolor_normal ) );

        txtFontsCurve.setTextColor ( getResources ().getColor ( R.color.tabtextcolor_normal ) );
        txtFontsSpacing.setTextColor ( getResources ().getColor ( R.color.tabtextcolor_normal ) );
        txtShadowControl.setTextColor ( getResources ().getColor ( R.color.tabtextcolor_selected ) );
        txtBgControl.setTextColor ( getResources ().getColor ( R.color.tabtextcolor_normal ) );
    }

    /**
     * Same pattern with the background tab selected.
     */
    public void selectBackgroundTab() {
        textControlIcon.setImageDrawable ( getResources ().getDrawable ( R.drawable.ic_control_control ) );

        fontControlIcon.setImageDrawable ( getResources ().getDrawable ( R.drawable.ic_control_font ) );
        styleIcon.setImageDrawable ( getResources ().getDrawable ( R.drawable.ic_control_style ) );
        spacingIcon.setImageDrawable ( getResources ().getDrawable ( R.drawable.ic_control_space ) );
        curveIcon.setImageDrawable ( getResources ().getDrawable ( R.drawable.ic_curve_normal ) );
        colorControlIcon.setImageDrawable ( getResources ().getDrawable ( R.drawable.ic_control_color ) );
        shadowIcon.setImageDrawable ( getResources ().getDrawable ( R.drawable.ic_control_shadow ) );
        bgControlIcon.setImageDrawable ( getResources ().getDrawable ( R.drawable.ic_control_background_selected ) );

        txtTextControls.setTextColor ( getResources ().getColor ( R.color.tabtextcolor_normal ) );
        txtFontsControl.setTextColor ( getResources ().getColor ( R.color.tabtextcolor_normal ) );
        txtFontsStyle.setTextColor ( getResources ().getColor ( R.color.tabtextcolor_normal ) );
        txtColorsControl.setTextColor ( getResources ().getColor ( R.color.tabtextcolor_normal ) );
        txtFontsCurve.setTextColor ( getResources ().getColor ( R.color.tabtextcolor_normal ) );
        txtFontsSpacing.setTextColor ( getResources ().getColor ( R.color.tabtextcolor_normal ) );
        txtShadowControl.setTextColor ( getResources ().getColor ( R.color.tabtextcolor_normal ) );
        txtBgControl.setTextColor ( getResources ().getColor ( R.color.tabtextcolor_selected ) );
    }

    /**
     * When visible, slides the container left by its right edge over 200 ms, then hides it after
     * the same 200 ms through a main-thread Handler, so it disappears only once it is off screen.
     */
    @SuppressLint("WrongConstant")
    private void hideSlideBar() {
        if (slideBarContainer.getVisibility () == View.VISIBLE) {
            slideBarContainer.animate ()
                    .translationX ( -slideBarContainer.getRight () )
                    .setDuration ( 200 )
                    .setInterpolator ( new AccelerateInterpolator () )
                    .start ();
            new Handler ().postDelayed ( new Runnable () {
                @SuppressLint("WrongConstant")
                @Override
                public void run() {
                    slideBarContainer.setVisibility ( View.GONE );
                }
            }, 200 );
        }
    }

    /**
     * Central click handler for the views registered with this activity. The add, duplicate,
     * toggle and remove cases manage selection and panels; each tab case shows one of eight
     * layouts and hides the other seven; style cases call helpers that change only bordered text.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        switch (v.getId ()) {
            case R.id.add_text:
                brightnessSeekBar.setVisibility ( View.GONE );
                // Resets scroll, clears all borders and closes the slide bar before the dialog, so
                // the new text ends up as the only bordered view.
                removeScroll ();
                removeImageViewControll ();
                hideSlideBar ();
                addTextDialog ( "" );
                break;
            case R.id.lay_edit:
                editSelectedText ();
                break;
            case R.id.lay_dupliText:
                // The count is read once, so copies appended during the loop are never visited.
                // Each bordered text gets a new AutofitTextRel with its TextInfo and a fresh id;
                // borders are cleared before the copy gets one, so the selection moves to the
                // copy.
                textCount = textContainer.getChildCount ();
                for (int i = 0; i < textCount; i++) {

                    duplicateChildView = textContainer.getChildAt ( i );
                    if (duplicateChildView instanceof AutofitTextRel) {
                        AutofitTextRel autofitTextRelDuplicate = (AutofitTextRel) duplicateChildView;
                        if (autofitTextRelDuplicate.getBorderVisibility ()) {
                            autofitTextRel2 = new AutofitTextRel ( this );
                            textContainer.addView ( autofitTextRel2 );
                            removeImageViewControll ();
                            autofitTextRel2.setTextInfo ( autofitTextRelDuplicate.getTextInfo (), false );
                            autofitTextRel2.setId ( ViewIdGenerator.generateViewId () );
                            autofitTextRel2.setOnTouchCallbackListener ( EditingActivity.this );
                            autofitTextRel2.setBorderVisibility ( true );
                        }
                    }
                }
                break;
            case R.id.btn_up_down1:
                // Records the current view so touchUp knows to scroll it into view when it is
                // released next.
                lastTouchedView = touchedView;
                removeScroll ();
                textMainPanel.requestLayout ();
                textMainPanel.postInvalidate ();
                if (textEditLayout.getVisibility () == View.VISIBLE) {
                    hideTextResContainer ();
                } else {
                    showTextResContainer ();
                }
                break;
            case R.id.lay_fonts_control:
                // Each tab case shows its own layout and hides the others before updating the tab
                // looks; adding a tab means adding its layout to the hide lists of every case.
                fontsShowLayout.setVisibility ( View.VISIBLE );
                fontsStyleLayout.setVisibility ( View.GONE );
                fontsSpacingLayout.setVisibility ( View.GONE );
                fontsCurveLayout.setVisibility ( View.GONE );
                colorShowLayout.setVisibility ( View.GONE );
                shadowShowLayout.setVisibility ( View.GONE );
                bgShowLayout.setVisibility ( View.GONE );
                controlsShowLayout.setVisibility ( View.GONE );
                selectFontsTab ();
                break;
            case R.id.lay_fonts_style:
                fontsStyleLayout.setVisibility ( View.VISIBLE );
                fontsSpacingLayout.setVisibility ( View.GONE );
                fontsCurveLayout.setVisibility ( View.GONE );
                fontsShowLayout.setVisibility ( View.GONE );
                colorShowLayout.setVisibility ( View.GONE );
                shadowShowLayout.setVisibility ( View.GONE );
                bgShowLayout.setVisibility ( View.GONE );
                controlsShowLayout.setVisibility ( View.GONE );
                selectStyleTab ();
                break;
            case R.id.lay_fonts_Spacing:
                fontsSpacingLayout.setVisibility ( View.VISIBLE );
                fontsCurveLayout.setVisibility ( View.GONE );
                fontsStyleLayout.setVisibility ( View.GONE );
                fontsShowLayout.setVisibility ( View.GONE );
                colorShowLayout.setVisibility ( View.GONE );
                shadowShowLayout.setVisibility ( View.GONE );
                bgShowLayout.setVisibility ( View.GONE );
                controlsShowLayout.setVisibility ( View.GONE );
                selectSpacingTab ();
                break;
            case R.id.lay_fonts_Curve:
                fontsSpacingLayout.setVisibility ( View.GONE );
                fontsCurveLayout.setVisibility ( View.VISIBLE );
                fontsStyleLayout.setVisibility ( View.GONE );
                fontsShowLayout.setVisibility ( View.GONE );
                colorShowLayout.setVisibility ( View.GONE );
                shadowShowLayout.setVisibility ( View.GONE );
                bgShowLayout.setVisibility ( View.GONE );
                controlsShowLayout.setVisibility ( View.GONE );
                selectCurveTab ();
                break;
            case R.id.lay_colors_control:
                fontsShowLayout.setVisibility ( View.GONE );
                fontsSpacingLayout.setVisibility ( View.GONE );
                fontsCurveLayout.setVisibility ( View.GONE );
                fontsStyleLayout.setVisibility ( View.GONE );
                colorShowLayout.setVisibility ( View.VISIBLE );
                shadowShowLayout.setVisibility ( View.GONE );
                bgShowLayout.setVisibility ( View.GONE );
                controlsShowLayout.setVisibility ( View.GONE );
                selectColorsTab ();
                break;
            case R.id.lay_shadow_control:
                fontsShowLayout.setVisibility ( View.GONE );
                fontsSpacingLayout.setVisibility ( View.GONE );
                fontsCurveLayout.setVisibility ( View.GONE );
                fontsStyleLayout.setVisibility ( View.GONE );
                colorShowLayout.setVisibility ( View.GONE );
                shadowShowLayout.setVisibility ( View.VISIBLE );
                bgShowLayout.setVisibility ( View.GONE );
                controlsShowLayout.setVisibility ( View.GONE );
                selectShadowTab ();
                break;
            case R.id.lay_backgnd_control:
                fontsShowLayout.setVisibility ( View.GONE );
                fontsStyleLayout.setVisibility ( View.GONE );
                fontsSpacingLayout.setVisibility ( View.GONE );
                fontsCurveLayout.setVisibility ( View.GONE );
                colorShowLayout.setVisibility ( View.GONE );
                shadowShowLayout.setVisibility ( View.GONE );
                bgShowLayout.setVisibility ( View.VISIBLE );
                controlsShowLayout.setVisibility ( View.GONE );
                selectBackgroundTab ();
                break;
            case R.id.lay_controls_control:
                fontsShowLayout.setVisibility ( View.GONE );
                fontsStyleLayout.setVisibility ( View.GONE );
                fontsSpacingLayout.setVisibility ( View.GONE );
                fontsCurveLayout.setVisibility ( View.GONE );
                colorShowLayout.setVisibility ( View.GONE );
                shadowShowLayout.setVisibility ( View.GONE );
                bgShowLayout.setVisibility ( View.GONE );
                controlsShowLayout.setVisibility ( View.VISIBLE );
                selectControlsTab ();
                break;
            case R.id.btnAlignMentFont:
                setLeftAlignMent ();
                break;
            case R.id.btnBoldFont:
                setBoldFonts ();
                break;
            case R.id.btnCapitalFont:
                setCapitalFont ();
                break;
            case R.id.btnUnderlineFont:
                setUnderLineFont ();
                break;
            case R.id.btnCenterFont:
                setCenterAlignMent ();
                break;
            case R.id.btnItalicFont:
                setItalicFont ();
                break;
            case R.id.btnRightFont:
                setRightAlignMent ();
                break;
            case R.id.btnShadowLeft:
                setLeftShadow ();
                break;
            case R.id.btnShadowTop:
                setTopShadow ();
                break;
            case R.id.btnShadowRight:
                setRightShadow ();
                break;

            // A tap on the sticker area ends sticker edit mode, hides the guidelines and
            // background layout, and onTouchApply closes the panels and clears all borders.
            case R.id.lay_remove:
                if (currentSticker != null) {
                    currentSticker.setInEdit ( false );
                }

                guidelines.setVisibility ( View.GONE );
                backgroundLayout.setVisibility ( View.GONE );
                onTouchApply ();
                break;

        }
    }


    /**
     * Mirror of hideTextResContainer: shows the edit area with the slide-up animation and posts
     * the scroll fix for the last touched view.
     */
    @SuppressLint("WrongConstant")
    private void showTextResContainer() {
        textResToggle.animate ().setDuration ( 500 ).start ();
        textResToggle.setBackgroundResource ( R.drawable.textlib_down );

        textEditLayout.setVisibility ( View.VISIBLE );
        textMainPanel.startAnimation ( showAnim );

        textMainPanel.requestLayout ();
        textMainPanel.postInvalidate ();

        textMainPanel.post ( new Runnable () {

            @Override
            public void run() {
                textScrollView ( touchedView );
            }
        } );
    }

    /**
     * Shows a dialog that can't be cancelled, prefilled with setText, so only its two buttons
     * close it. Add builds a TextInfo from the cached style fields and either replaces the edited
     * child's info or adds a new bordered AutofitTextRel; cancel only clears the edit flag.
     */
    public void addTextDialog(String setText) {

        final Dialog dialog = new Dialog ( this );
        dialog.setContentView ( R.layout.addtext_dialog );
        dialog.setCancelable ( false );
        TextView txtTitle = (TextView) dialog.findViewById ( R.id.txtTitle );
        editText = (AutoFitEditText) dialog.findViewById ( R.id.auto_fit_edit_text );

        Button btnCancelDialog = (Button) dialog.findViewById ( R.id.btnCancelDialog );
        Button btnAddTextDialog = (Button) dialog.findViewById ( R.id.btnAddTextSDialog );
        editText.setText ( setText );
        btnCancelDialog.setOnClickListener ( new OnClickListener () {
            @Override
            public void onClick(View v) {
                editingExistingText = false;
                dialog.dismiss ();
            }
        } );
        btnAddTextDialog.setOnClickListener ( new OnClickListener () {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {

                // The demo layout is shown on every press of add, including when the text is then
                // rejected.
                textDemoLayout.setVisibility ( View.VISIBLE );

                // Text that is empty after trimming, such as only spaces, shows a toast and leaves
                // the dialog open.
                if (!(editText.getText ().toString ().trim ().length () > 0)) {
                    Toast.makeText ( EditingActivity.this, "Text must be required", Toast.LENGTH_SHORT ).show ();
                } else {
                    // Line breaks become spaces, so two typed lines are stored as one line.
                    inputText = editText.getText ().toString ().replace ( "\n", " " );

                    TextInfo textInfo = new TextInfo ();
                    // The start position is two thirds of the container size minus 70 dp; with a
                    // container 1080 px wide and dpToPx(70) returning 210, X is 720 - 210 = 510.
                    // The box is 200 dp square.
                    textInfo.setPOS_X ( (float) (textContainer.getWidth () / 1.5 - ImageUtils.dpToPx ( EditingActivity.this, 70 )) );
                    textInfo.setPOS_Y ( (float) (textContainer.getHeight () / 1.5 - ImageUtils.dpToPx ( EditingActivity.this, 70 )) );
                    textInfo.setWIDTH ( ImageUtils.dpToPx ( EditingActivity.this, 200 ) );
                    textInfo.setHEIGHT ( ImageUtils.dpToPx ( EditingActivity.this, 200 ) );
                    textInfo.setTEXT ( inputText );
                    textInfo.setFONT_NAME ( fontName );
                    textInfo.setTEXT_COLOR ( textColor );
                    textInfo.setTEXT_ALPHA ( textAlpha );
                    textInfo.setSHADOW_COLOR ( shadowColor );
                    textInfo.setSHADOW_PROG ( shadowProgress );
                    textInfo.setBG_COLOR ( bgColor );
                    textInfo.setBG_DRAWABLE ( bgDrawableName );
                    textInfo.setBG_ALPHA ( bgAlpha );
                    textInfo.setROTATION ( textRotation );
                    textInfo.setFIELD_TWO ( "" );

                    // Editing replaces the TextInfo of the edited child and then clears the flag, so
                    // the next dialog adds a new view again.
                    if (editingExistingText) {
                        ((AutofitTextRel) textContainer.getChildAt ( editingTextPosition )).setTextInfo ( textInfo, false );
                        ((AutofitTextRel) textContainer.getChildAt ( editingTextPosition )).setBorderVisibility ( true );
                        editingExistingText = false;
                    } else {
                        // When reached from the add_text click, borders were already cleared, so
                        // resetting the bars to 100, 0 and 255 changes no existing text through
                        // their listeners. The cached textAlpha, shadowProgress and bgAlpha in the
                        // TextInfo above are left as they were.
                        textAlphaSeekBar.setProgress ( 100 );
                        shadowSeekBar.setProgress ( 0 );
                        bgAlphaSeekBar.setProgress ( 255 );
                        // The view is added before setTextInfo, then given a generated id and this
                        // activity as touch listener, so its gestures reach touchDown, touchMove
                        // and touchUp.
                        newTextView = new AutofitTextRel ( EditingActivity.this );
                        textContainer.addView ( newTextView );

                        newTextView.setTextInfo ( textInfo, false );
                        newTextView.setId ( ViewIdGenerator.generateViewId () );
                        newTextView.setOnTouchCallbackListener ( EditingActivity.this );
                        newTextView.setBorderVisibility ( true );

                    }

                    // Opens the style panel with its slide-up animation if it was hidden, for both
                    // new and edited text.
                    if (textMainPanel.getVisibility () == View.GONE) {
                        textMainPanel.setVisibility ( View.VISIBLE );
                        textMainPanel.startAnimation ( showAnim );
                    }
                    dialog.dismiss ();
                }
            }
        } );
        dialog.show ();
    }


    /**
     * Applies letterSpacing to every bordered text; all the style helpers below share this
     * loop-and-filter shape.
     */
    private void setLetterSpacing() {
        int size = textContainer.getChildCount ();
        for (int i = 0; i < size; i++) {

            View view = textContainer.getChildAt ( i );
            if (view instanceof AutofitTextRel) {
                autofitTextRel = (AutofitTextRel) view;

                if (autofitTextRel.getBorderVisibility ()) {

                    autofitTextRel.applyLetterSpacing ( letterSpacing );

                }

            }
        }
    }

    /**
     * Applies lineSpacing to every bordered text.
     */
    private void setLineSpacing() {
        int size = textContainer.getChildCount ();
        for (int i = 0; i < size; i++) {
            View view = textContainer.getChildAt ( i );
            if (view instanceof AutofitTextRel) {
                autofitTextRel = (AutofitTextRel) view;

                if (autofitTextRel.getBorderVisibility ()) {

                    autofitTextRel.applyLineSpacing ( lineSpacing );

                }

            }
        }
    }

    /**
     * Moves or shrinks scrollLayout when the text edit panel would cover the bottom of v. The
     * bottom is first capped at the scroll area's bottom; if it still lies below the panel's top,
     * the overlap decides between moving the layout up and setting a smaller height. Null, or a
     * view ending above the panel, changes nothing.
     */
    public void textScrollView(View v) {
        if (v != null) {
            v.getWidth ();
            int viewHeight = v.getHeight ();
            int[] location = new int[2];
            scrollLayout.getLocationOnScreen ( location );
            scrollTopY = location[1];

            // scrollMinY is the scroll layout's top on screen less 70 dp, in pixels.
            scrollMinY = scrollTopY - ImageUtils.dpToPx ( this, 70 );

            int[] stickerControlPosition = new int[2];
            v.getLocationOnScreen ( stickerControlPosition );

            stickerBottomY = stickerControlPosition[1] + viewHeight;
            int[] textEditLayoutPosition = new int[2];
            textEditLayout.getLocationOnScreen ( textEditLayoutPosition );
            float textEditLayoutTopY = textEditLayoutPosition[1];

            // keep the bottom of the view inside the scroll area
            if (scrollTopY + scrollLayout.getHeight () < stickerBottomY) {
                stickerBottomY = scrollTopY + scrollLayout.getHeight ();
            }

            // check if resize scroll
            if (stickerBottomY > textEditLayoutTopY) {
                // A view bottom at 1500 and a panel top at 1300 give an overlap of 200.
                scrollOverlap = (int) (stickerBottomY - textEditLayoutTopY);
                lastScrollOverlap = scrollOverlap;

                // With the scroll top at 500 and dpToPx(70) returning 210, scrollMinY is 290; an
                // overlap of 200 is smaller, so the layout moves to 500 - 210 - 200 = 90.
                if (scrollOverlap < scrollMinY) {
                    float y = (float) (scrollTopY - ImageUtils.dpToPx ( this, 70 ) - scrollOverlap);
                    scrollLayout.setY ( y );
                } else {
                    scrollLayout.getHeight ();
                    int scrollY = scrollLayout.getScrollY ();
                    scrollLayout.setLayoutParams ( new RelativeLayout.LayoutParams ( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT ) );
                    scrollLayout.postInvalidate ();
                    scrollLayout.requestLayout ();

                    // Otherwise the layout returns to wrap-content, scrollDelta, kept from earlier
                    // calls, drops by scrollMinY and the panel top, the new height is the current
                    // height minus that delta, and scrollOverlap becomes the scroll offset plus
                    // the delta.
                    scrollDelta = (int) (scrollDelta - scrollMinY - textEditLayoutTopY);
                    int newHeight = (int) (scrollLayout.getHeight () - scrollDelta);
                    scrollOverlap = scrollY + (scrollDelta);
                    scrollLayout.getLayoutParams ().height = newHeight;
                    scrollLayout.postInvalidate ();
                    scrollLayout.requestLayout ();
                }

                scrollLayout.post ( new Runnable () {
                    @Override
                    public void run() {

                    }
                } );
            }
        }
    }

    /**
     * Moves the shadow of bordered text up by 4 per tap; the offset is shared by all bordered text
     * and reset to 0 by touchDown, so two taps after a touch give -8.
     */
    private void setTopShadow() {
        shadowOffsetY -= 4;
        int size = textContainer.getChildCount ();
        for (int i = 0; i < size; i++) {

            View view = textContainer.getChildAt ( i );
            if (view instanceof AutofitTextRel) {
                autofitTextRel = (AutofitTextRel) view;

                if (autofitTextRel.getBorderVisibility ()) {

                    autofitTextRel.setTopBottomShadow ( shadowOffsetY );
                }

            }
        }
    }

    /**
     * Right adds 4 to the shared X offset and left, below, subtracts 4; from 0 after touchDown,
     * right, right, left ends at 4.
     */
    private void setRightShadow() {
        shadowOffsetX += 4;
        int size = textContainer.getChildCount ();
        for (int i = 0; i < size; i++) {

            childAt = textContainer.getChildAt ( i );
            if (childAt instanceof AutofitTextRel) {
                autofitTextRel = (AutofitTextRel) childAt;

                if (autofitTextRel.getBorderVisibility ()) {

                    autofitTextRel.setLeftRightShadow ( shadowOffsetX );
                }

            }
        }
    }

    private void setLeftShadow() {
        shadowOffsetX -= 4;
        int size = textContainer.getChildCount ();
        for (int i = 0; i < size; i++) {

            childAt = textContainer.getChildAt ( i );
            if (childAt instanceof AutofitTextRel) {
                autofitTextRel = (AutofitTextRel) childAt;

                if (autofitTextRel.getBorderVisibility ()) {
                    autofitTextRel.setLeftRightShadow ( shadowOffsetX );
                }

            }
        }
    }

    /**
     * Bottom adds 4 to the shared Y offset that setTopShadow lowers.
     */
    private void setBottomShadow() {
        shadowOffsetY += 4;
        int size = textContainer.getChildCount ();
        for (int i = 0; i < size; i++) {

            childAt = textContainer.getChildAt ( i );
            if (childAt instanceof AutofitTextRel) {
                autofitTextRel = (AutofitTextRel) childAt;

                if (autofitTextRel.getBorderVisibility ()) {

                    autofitTextRel.setTopBottomShadow ( shadowOffsetY );
                }

            }
        }
    }

    /**
     * Calls setRightAlignMent on every bordered text.
     */
    private void setRightAlignMent() {
        int size = textContainer.getChildCount ();
        for (int i = 0; i < size; i++) {

            childAt = textContainer.getChildAt ( i );
            if (childAt instanceof AutofitTextRel) {
                autofitTextRel = (AutofitTextRel) childAt;

                if (autofitTextRel.getBorderVisibility ()) {

                    autofitTextRel.setRightAlignMent ();
                }

            }
        }
    }

    /**
     * Calls setLeftAlignMent on every bordered text.
     */
    private void setLeftAlignMent() {
        int size = textContainer.getChildCount ();
        for (int i = 0; i < size; i++) {

            View view = textContainer.getChildAt ( i );
            if (view instanceof AutofitTextRel) {
                autofitTextRel = (AutofitTextRel) view;

                if (autofitTextRel.getBorderVisibility ()) {

                    autofitTextRel.setLeftAlignMent ();
                }

            }
        }
    }


    /**
     * Calls setCenterAlignMent on every bordered text.
     */
    private void setCenterAlignMent() {
        int size = textContainer.getChildCount ();
        for (int i = 0; i < size; i++) {

            View view = textContainer.getChildAt ( i );
            if (view instanceof AutofitTextRel) {
                autofitTextRel = (AutofitTextRel) view;

                if (autofitTextRel.getBorderVisibility ()) {

                    autofitTextRel.setCenterAlignMent ();
                }

            }
        }
    }

    /**
     * Calls setUnderLineFont on every bordered text; what a repeated tap does is up to the text
     * view.
     */
    private void setUnderLineFont() {
        int size = textContainer.getChildCount ();
        for (int i = 0; i < size; i++) {

            View view = textContainer.getChildAt ( i );
            if (view instanceof AutofitTextRel) {
                autofitTextRel = (AutofitTextRel) view;

                if (autofitTextRel.getBorderVisibility ()) {

                    autofitTextRel.setUnderLineFont ();
                }

            }
        }
    }

    private void setBoldFonts() {
        int size = textContainer.getChildCount ();
        for (int i = 0; i < size; i++) {

            View view = textContainer.getChildAt ( i );
            if (view instanceof AutofitTextRel) {
                autofitTextRel = (AutofitTextRel) view;

                if (autofitTextRel.getBorderVisibility ()) {

                    autofitTextRel.setBoldFont ();
                }

            }
        }
    }

    private void setItalicFont() {
        int size = textContainer.getChildCount ();
        for (int i = 0; i < size; i++) {

            View view = textContainer.getChildAt ( i );
            if (view instanceof AutofitTextRel) {
                autofitTextRel = (AutofitTextRel) view;

                if (autofitTextRel.getBorderVisibility ()) {

                    autofitTextRel.setItalicFont ();
                }

            }
        }
    }

    private void setCapitalFont() {
        int size = textContainer.getChildCount ();
        for (int i = 0; i < size; i++) {

            View view = textContainer.getChildAt ( i );
            if (view instanceof AutofitTextRel) {
                autofitTextRel = (AutofitTextRel) view;

                if (autofitTextRel.getBorderVisibility ()) {

                    autofitTextRel.setCapitalFont ();
                }

            }
        }
    }

    /**
     * Keeps the asset name as the font for new text even when no text is bordered, then applies it
     * to bordered text.
     */
    private void setTextFonts(String fontName) {
        this.fontName = fontName;
        int size = textContainer.getChildCount ();
        for (int i = 0; i < size; i++) {

            View view = textContainer.getChildAt ( i );
            if (view instanceof AutofitTextRel) {
                autofitTextRel = (AutofitTextRel) view;

                if (autofitTextRel.getBorderVisibility ()) {

                    autofitTextRel.setTextFont ( fontName );
                }

            }
        }
    }

    /**
     * Applies a texture by drawable name to bordered text with the current alpha bar value, sets
     * bgColor to 0 so the texture replaces any color, writes the name into the view's TextInfo,
     * and caches name and alpha for the next new text.
     */
    private void setTextBgTexture(String textBgName) {
        getResources ().getIdentifier ( textBgName, "drawable", getPackageName () );

        int size = textContainer.getChildCount ();
        for (int i = 0; i < size; i++) {

            childAt = textContainer.getChildAt ( i );
            if (childAt instanceof AutofitTextRel) {
                autofitTextRel = (AutofitTextRel) childAt;

                if (autofitTextRel.getBorderVisibility ()) {

                    autofitTextRel.setBgDrawable ( textBgName );
                    autofitTextRel.setBgAlpha ( bgAlphaSeekBar.getProgress () );
                    bgColor = 0;
                    TextInfo textInfo = ((AutofitTextRel) textContainer.getChildAt ( i )).getTextInfo ();
                    textInfo.setBG_DRAWABLE ( textBgName );

                    bgDrawableName = autofitTextRel.getBgDrawable ();
                    bgAlpha = bgAlphaSeekBar.getProgress ();

                }

            }
        }
    }

    /**
     * Recolors the shadow of bordered text; shadowColor is cached only when at least one bordered
     * text exists.
     */
    private void updateShadow(int color) {
        int size = textContainer.getChildCount ();
        for (int i = 0; i < size; i++) {

            childAt = textContainer.getChildAt ( i );
            if (childAt instanceof AutofitTextRel) {
                autofitTextRel = (AutofitTextRel) childAt;

                if (autofitTextRel.getBorderVisibility ()) {

                    autofitTextRel.setTextShadowColor ( color );
                    shadowColor = color;
                }

            }
        }
    }

    /**
     * Applies a background color and the alpha bar value to bordered text and resets
     * bgDrawableName to "0", so new text inherits the color rather than an earlier texture.
     */
    private void updateBgColor(int color) {
        int size = textContainer.getChildCount ();
        for (int i = 0; i < size; i++) {

            childAt = textContainer.getChildAt ( i );
            if (childAt instanceof AutofitTextRel) {
                autofitTextRel = (AutofitTextRel) childAt;

                if (autofitTextRel.getBorderVisibility ()) {

                    autofitTextRel.setBgAlpha ( bgAlphaSeekBar.getProgress () );
                    autofitTextRel.setBgColor ( color );
                    bgColor = color;
                    bgDrawableName = "0";
                }

            }
        }
    }

    /**
     * Recolors bordered text and syncs the text picker to the color; bordered textdemo stickers in
     * textContainer take the same color, and the cached textColor seeds new text.
     */
    private void updateColor(int color) {
        int size = textContainer.getChildCount ();
        for (int i = 0; i < size; i++) {

            childAt = textContainer.getChildAt ( i );
            if (childAt instanceof AutofitTextRel) {
                autofitTextRel = (AutofitTextRel) childAt;

                if (autofitTextRel.getBorderVisibility ()) {

                    autofitTextRel.setTextColor ( color );
                    textColor = color;
                    textColorValue = color;
                    textColorPicker.setSelectedColor ( color );
                }

            }

            if (childAt instanceof StickerView) {
                StickerView sticker = (StickerView) childAt;
                if (sticker.getBorderVisbilty ()) {
                    sticker.setColor ( color );
                    stickerColor = color;
                }
            }
        }
    }

    /**
     * Returns the index of the last bordered text or textdemo sticker child: children text,
     * bordered sticker, bordered text give 2. With no border it returns 0, the same as a bordered
     * first child, so callers can't tell the two apart.
     */
    public int getRemoveBoderPosition() {
        int borderPosition = 0;
        int size = textContainer.getChildCount ();
        for (int i = 0; i < size; i++) {
            View view = textContainer.getChildAt ( i );
            if (view instanceof AutofitTextRel) {
                AutofitTextRel ximageText = (AutofitTextRel) view;
                if (ximageText.getBorderVisibility ()) {
                    borderPosition = i;
                }
            }

            if (view instanceof StickerView) {
                StickerView ximageText = (StickerView) view;
                if (ximageText.getBorderVisbilty ()) {
                    borderPosition = i;
                }
            }
        }
        return borderPosition;
    }

    /**
     * A visible text panel is animated out and hidden.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onDelete() {
        // The scroll layout is put back at rest before the panel is closed, and the guidelines are
        // hidden afterwards.
        removeScroll ();
        if (textMainPanel.getVisibility () == View.VISIBLE) {
            textMainPanel.startAnimation ( hideAnim );
            textMainPanel.setVisibility ( View.GONE );
        }

        guidelines.setVisibility ( View.GONE );

    }

    /**
     * Runs when the sticker area is tapped: restores the scroll layout, hides the text panel with
     * its animation if open, closes the slide bar and clears all borders.
     */
    private void onTouchApply() {
        removeScroll ();
        if (textMainPanel.getVisibility () == View.VISIBLE) {
            textMainPanel.startAnimation ( hideAnim );
            textMainPanel.setVisibility ( View.GONE );
        }

        hideSlideBar ();
        removeImageViewControll ();
    }

    @Override
    public void onEdit(View v, Uri uri) {
    }

    /**
     * Hides the effect list, main container and text demo layout, copies the drawing cache of
     * stickerContainer into a new bitmap, then crops it to the smallest box holding every pixel
     * whose ARGB value is not 0.
     */
    private Bitmap getMainFrameBitmap() {
        effectListView.setVisibility ( View.GONE );
        mainContainer.setVisibility ( View.GONE );
        textDemoLayout.setVisibility ( View.GONE );
        Bitmap bitmap_view = null;
        // The cache exists only between these two calls, so the copy is made while it is enabled
        // and outlives the disable.
        stickerContainer.setDrawingCacheEnabled ( true );
        bitmap_view = Bitmap.createBitmap ( stickerContainer.getDrawingCache () );
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            bitmap_view.setConfig ( Bitmap.Config.ARGB_8888 );
        }
        stickerContainer.setDrawingCacheEnabled ( false );

        int height = bitmap_view.getHeight ();
        int width = bitmap_view.getWidth ();
        // Margins start at the full size and shrink toward the content: left and top become the
        // first content column and row, right and bottom the distance from the last ones to the
        // far edge.
        int left = width;
        int right = width;
        int top = height;
        int bottom = height;
        // find the margins around the non-transparent pixels
        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                // Color.TRANSPARENT is 0, so any non-zero ARGB value counts as content; every
                // pixel is read with getPixel, width times height calls.
                if (bitmap_view.getPixel ( i, j ) != Color.TRANSPARENT) {
                    if (i + 0 < left) {
                        left = i + 0;
                    }
                    if (width - i - 1 < right) {
                        right = width - i - 1;
                    }
                    if (j + 0 < top) {
                        top = j + 0;
                    }
                    if (height - j - 1 < bottom) {
                        bottom = height - j - 1;
                    }
                }
            }
        }
        Log.d ( "Trimed bitmap", "left:" + left + " right:" + right + " top:" + top + " bottom:" + bottom );
        // A 100 by 80 capture whose content spans x 10 to 89 and y 5 to 74 gives left 10, right
        // 10, top 5 and bottom 5, and an 80 by 70 result taken at (10, 5).
        return Bitmap.createBitmap ( bitmap_view, left, top, width - left - right, height - top - bottom );

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * When the tile bar is released, the blur overlay hidden during tiling returns if blurProgress
     * is non-zero.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar.getId () == R.id.seek_tailys) {
            if (blurProgress != 0) {
                backgroundBlurView.setVisibility ( View.VISIBLE );
            } else {
                backgroundBlurView.setVisibility ( View.GONE );
            }
        }
    }

    /**
     * Handles bars registered with the activity itself. A user change sets the alpha of each
     * bordered textdemo sticker; a programmatic change is dispatched by bar id to the same logic
     * as the matching listener in onCreate, and each case returns right after.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        seekBarId = seekBar.getId ();

        // user changes set the sticker alpha, programmatic ones go to the seek bar's own handler
        if (fromUser) {
            stickerChildCount = textContainer.getChildCount ();
            for (int i = 0; i < stickerChildCount; i++) {
                stickerChildView = textContainer.getChildAt ( i );
                if (stickerChildView instanceof StickerView) {
                    StickerView sticker = (StickerView) stickerChildView;
                    if (sticker.getBorderVisbilty ()) {
                        sticker.setAlphaProg ( progress );
                    }
                }
            }
        } else {
            if (!fromUser) {
                // The cases mirror the listeners attached in onCreate, so a change to one of those
                // behaviours must be made in both places.
                switch (seekBarId) {
                    case R.id.seekBar2:
                        textAlphaProgress = progress;
                        textChildCount = textContainer.getChildCount ();
                        for (int i = 0; i < textChildCount; i++) {
                            letterChildView = textContainer.getChildAt ( i );
                            if (letterChildView instanceof AutofitTextRel) {
                                autofitTextRel = (AutofitTextRel) letterChildView;

                                if (autofitTextRel.getBorderVisibility ()) {
                                    autofitTextRel.setTextAlpha ( progress );
                                }

                            }
                        }
                        return;
                    case R.id.seekBar3:
                        bgChildCount = textContainer.getChildCount ();

                        for (int i = 0; i < bgChildCount; i++) {

                            bgChildView = textContainer.getChildAt ( i );
                            if (bgChildView instanceof AutofitTextRel) {
                                autofitTextRel = (AutofitTextRel) bgChildView;

                                if (autofitTextRel.getBorderVisibility ()) {
                                    autofitTextRel.setBgAlpha ( progress );
                                    bgAlpha = progress;
                                }

                            }

                        }
                        return;
                    case R.id.seekBar_shadow:
                        shadowChildCount = textContainer.getChildCount ();

                        for (int i = 0; i < shadowChildCount; i++) {

                            shadowChildView = textContainer.getChildAt ( i );
                            if (shadowChildView instanceof AutofitTextRel) {
                                autofitTextRel = (AutofitTextRel) shadowChildView;

                                if (autofitTextRel.getBorderVisibility ()) {
                                    autofitTextRel.setTextShadowProg ( progress );
                                    shadowProgress = progress;
                                }

                            }
                        }
                        return;
                    case R.id.seekLetterSpacing:
                        letterSpacing = progress / 3;
                        setLetterSpacing ();
                        return;
                    case R.id.seekLineSpacing:
                        lineSpacing = progress / 2;
                        setLineSpacing ();
                        return;
                    case R.id.seekShadowBlur:
                        blurChildCount = textContainer.getChildCount ();

                        for (int i = 0; i < blurChildCount; i++) {

                            blurChildView = textContainer.getChildAt ( i );
                            if (blurChildView instanceof AutofitTextRel) {
                                autofitTextRel = (AutofitTextRel) blurChildView;

                                if (autofitTextRel.getBorderVisibility ()) {
                                    autofitTextRel.setTextShadowOpacity ( progress );
                                }

                            }
                        }
                        return;
                    case R.id.seekTextCurve:
                        curveValue = seekBar.getProgress () - 360;

                        if (curveValue <= 0 && curveValue >= -8) {
                            curveValue = -8;
                        }
                        curveChildCount = textContainer.getChildCount ();

                        for (int i = 0; i < curveChildCount; i++) {

                            curveView = textContainer.getChildAt ( i );
                            if (curveView instanceof AutofitTextRel) {
                                autofitTextRel2 = (AutofitTextRel) curveView;

                                if (autofitTextRel2.getBorderVisibility ()) {
                                    autofitTextRel2.setDrawParams ( curveValue );
                                }

                            }
                        }
                        return;
                    case R.id.seek_blur:
                        if (progress != 0) {
                            backgroundBlurView.setVisibility ( View.VISIBLE );

                            blurProgress = progress;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                backgroundBlurView.setImageAlpha ( progress );
                            } else {
                                backgroundBlurView.setAlpha ( progress );
                            }
                        } else {
                            backgroundBlurView.setVisibility ( View.GONE );
                        }
                        return;
                    case R.id.seek_tailys:
                        backgroundBlurView.setVisibility ( View.GONE );
                        tileSize1 = progress;
                        addTilesBG ( tileMode1 );
                        return;
                    default:
                        return;
                }
            }
            hueChildCount = textContainer.getChildCount ();
            for (int i = 0; i < hueChildCount; i++) {
                hueChildView = textContainer.getChildAt ( i );
                if (hueChildView instanceof StickerView) {
                    StickerView sticker = (StickerView) hueChildView;
                    if (sticker.getBorderVisbilty ()) {
                        sticker.setHueProg ( progress );
                    }
                }
            }
        }
    }

    /**
     * For a non-zero mode, builds a tiled bitmap from Constants at the tile bar size and shows it;
     * mode 0 leaves the background unchanged.
     */
    private void addTilesBG(int btnName) {
        if (btnName != 0) {
            setImageBitmapAndResizeLayout1 ( Constants.getTiledBitmap ( this, btnName, tileBitmap, tileSizeSeekBar ) );
        }
    }

    /**
     * Sizes mainLayout to the bitmap, shows the bitmap in bgImageView and keeps it in tileBitmap
     * so the next tiling call receives it.
     */
    private void setImageBitmapAndResizeLayout1(Bitmap bitmap) {
        mainLayout.getLayoutParams ().width = bitmap.getWidth ();
        mainLayout.getLayoutParams ().height = bitmap.getHeight ();
        mainLayout.postInvalidate ();
        mainLayout.requestLayout ();
        bgImageView.setImageBitmap ( bitmap );
        tileBitmap = bitmap;
    }

    /**
     * Moves each bordered text or textdemo sticker one step with the matching incr or dec call;
     * the type must be exactly "incrX", "decX", "incrY" or "decY", and any other string moves
     * nothing.
     */
    private void updatePositionSticker(String type) {
        int size = textContainer.getChildCount ();
        for (int i = 0; i < size; i++) {

            childAt = textContainer.getChildAt ( i );
            if (childAt instanceof AutofitTextRel) {
                autofitTextRel = (AutofitTextRel) childAt;

                if (autofitTextRel.getBorderVisibility ()) {
                    if (type.equals ( "incrX" )) {
                        autofitTextRel.incrX ();
                    }
                    if (type.equals ( "decX" )) {
                        autofitTextRel.decX ();

                    }
                    if (type.equals ( "incrY" )) {
                        autofitTextRel.incrY ();
                    }
                    if (type.equals ( "decY" )) {
                        autofitTextRel.decY ();
                    }
                }
            }

            if (childAt instanceof StickerView) {
                selectedSticker = (StickerView) childAt;

                if (selectedSticker.getBorderVisbilty ()) {
                    if (type.equals ( "incrX" )) {
                        selectedSticker.incrX ();
                    }
                    if (type.equals ( "decX" )) {
                        selectedSticker.decX ();

                    }
                    if (type.equals ( "incrY" )) {
                        selectedSticker.incrY ();
                    }
                    if (type.equals ( "decY" )) {
                        selectedSticker.decY ();
                    }
                }
            }
        }
    }

    /**
     * Shows the frame image for the tapped position; it reads backModels, which openbacksetup
     * rebuilds in the same order as the adapter.
     */
    class BackItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            backgroundImage.setImageResource ( backModels.get ( position ).getImage () );
        }
    }

}
