/*
 * Lets the user place draggable text labels on a square picture, edit the picture with TuSdk
 * filter, sticker and adjust tools, and pass the labels and picture name on. onCreate loads the
 * picture from a URL or a private file, shows a placeholder indicator, and rebuilds indicators for
 * any labels passed in the intent. Taps start a tag-choosing activity, and onActivityResult uses
 * its result to create or replace an indicator and its Label. The drag and gesture listeners share
 * the activity's touch fields, and each drag end writes the indicator's margins back into its
 * Label.Position as fractions of the screen width. The next button either returns the labels as a
 * result or starts the publish screen.
 */
package com.dorraro.dajia.view.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorraro.dajia.DjService;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ScreenUtils;
import com.dorraro.dajia.bean.Label;
import com.dorraro.dajia.bean.ShopProduct;
import com.dorraro.dajia.common.view.BaseActionBarActivity;
import com.dorraro.dajia.common.view.LeaveConfirmPopup;
import com.dorraro.dajia.view.indicator.StepIndicatorView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;

import org.lasque.tusdk.TuSdkGeeV1;
import org.lasque.tusdk.impl.components.TuEditMultipleComponent;
import org.lasque.tusdk.impl.components.filter.TuEditAdjustFragment;
import org.lasque.tusdk.impl.components.filter.TuEditFilterFragment;
import org.lasque.tusdk.impl.components.sticker.TuEditStickerFragment;

public class MarkPictureActivity extends BaseActionBarActivity implements View.OnClickListener, View.OnTouchListener,
        TuEditFilterFragment.BottomBar
{
    /**
     * Labels shown on the picture, in the order they were added. Their priority matches the
     * integer tag of their indicator view, so removeLabel can find a label from its view.
     */
    private ArrayList<Label> labels;
    private TextView sloganView;

    private StepIndicatorView addLabelView;

    /**
     * Distance from the touch point to the dragged view's top-left margin, taken on ACTION_DOWN so
     * that the view keeps its grab point during ACTION_MOVE instead of jumping its corner to the
     * finger.
     */
    private int dragOffsetX;
    private int dragOffsetY;
    /**
     * Raw screen coordinates of the latest event seen by any LabelDragListener. The long-press
     * check compares them with the down position.
     */
    private int touchRawX;
    private int touchRawY;
    /**
     * Raw coordinates recorded on ACTION_DOWN. onLongPress treats a move of more than 10 px on
     * either axis from here as a drag.
     */
    private int downRawX;
    private int downRawY;
    /**
     * Last view touched through a LabelDragListener. onActivityResult removes this view when it
     * replaces an edited label.
     */
    View touchedView;

    LeaveConfirmPopup labelMenu;

    private View bottomBar;

    ImageView pictureView;

    String picName;

    File pictureFile;

    FrameLayout labelContainer;

    /**
     * Indicator whose label is being edited, set on single tap and cleared on cancel or after
     * replacement. Its layout params are reused so the new indicator appears in the same place.
     */
    private View editingView;

    /**
     * Pixel offsets added when margins are turned into stored positions and subtracted when they
     * are restored. Both directions must use the same values or restored labels drift.
     */
    private int marginX = 0;
    private int marginY = 0;

    /**
     * Source of unique keys for indicators. Each new indicator takes the current value as its
     * plain tag and its label's priority, and then the counter is incremented.
     */
    private int labelTagCounter = 0;

    private View addLabelsView;

    TuEditMultipleComponent editComponent;
    Fragment currentFragment;
    Bitmap originalBitmap;

    private final String filterTag = "TAG_FILTER";
    private final String stickerTag = "TAG_STICKER";
    private final String adjustTag = "TAG_ADJUST";

    /**
     * Sent unchanged in both outgoing intents from onClick.
     */
    ArrayList<String> stickerInfoList = new ArrayList<String>();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mark_picture);
        // Registered in the shared activity stack here and removed in onBackPressed.
        activityStack.add(this);
        
        // Must run before restored labels are positioned below, because the restore math subtracts
        // marginX and marginY.
        initLabelMargins();
        labelTagCounter = 0;
        
        initViews();

        String picUrl = getIntent().getStringExtra("EXTRA_SHARE_CROP_PIC_URL");
        picName = getIntent().getStringExtra("EXTRA_SHARE_CROP_PIC_NAME");
        labels = getIntent().getParcelableArrayListExtra("EXTRA_TAG_INFO_LIST");

        pictureView = (ImageView)findViewById(R.id.image);
        sloganView = (TextView)findViewById(R.id.label_slogan);
        labelContainer = (FrameLayout)findViewById(R.id.pic_label_container);
        // Makes the label area a square of screen width. This is why both X and Y positions are
        // stored as fractions of the width.
        labelContainer.getLayoutParams().height = ScreenUtils.getScreenWidth();
        pictureView.setOnTouchListener(this);
        pictureView.setScaleType(ImageView.ScaleType.FIT_XY);

        // A non-empty URL wins. Otherwise the picture is decoded from the app's private file named
        // picName. A failure there is only logged and leaves the picture empty.
        if(!TextUtils.isEmpty(picUrl)){
            DjService.getImageLoader().get(picUrl, new ImageLoadListener(this));
        }else{
            FileInputStream fis;
            try{
                fis = openFileInput(picName);
                originalBitmap = BitmapFactory.decodeStream(fis);
                pictureView.setImageBitmap(originalBitmap);
                fis.close();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // Places the placeholder near the centre, for example 1080 / 2 - 40 = 500 px from the top
        // and left if element_margin_big were 40 px.
        int topMargin = (ScreenUtils.getScreenWidth() / 2) - loadDimensionSize(R.dimen.element_margin_big);
        params.setMargins(topMargin, topMargin, 0, 0);
        addLabelView = new StepIndicatorView(activityContext, getString(R.string.click_to_add_product));
        addLabelView.setLayoutParams(params);
        GestureDetector gestureDetector = new GestureDetector(activityContext, new TagTapListener());
        Label.Position position = new Label.Position();
        // The placeholder gets its own Position and a TagTapListener, so tapping it opens the tag
        // chooser and dragging it moves it.
        addLabelView.setOnTouchListener(new LabelDragListener(addLabelView, position, gestureDetector));
        labelContainer.addView(addLabelView);
        
        
        labelMenu = new LeaveConfirmPopup(activityContext);
        labelMenu.setActionListener(new MarkPictureDialogListener(this));
        //restored state
        if(labels != null && labels.size() > 0){
            int widthPX = ScreenUtils.getScreenWidth();
            for(Label label : labels){
                Label.Position p = label.getPosition();
                String info1 = null;
                String info2 = null;
                String info3 = null;
                
                // Rebuilds up to three display lines from each stored label. Title and subtitle
                // are joined with a space and trimmed, colour and icon URL are joined with a
                // space, and text and link are joined with no separator.
                if (!TextUtils.isEmpty(label.getTitle())) {
                    info1 = label.getTitle();
                }
                if (!TextUtils.isEmpty(label.getSubtitle())) {
                    if (info1 == null) {
                        info1 = "";
                    }
                    info1 = (info1 + " " + label.getSubtitle()).trim();
                }
                if (!TextUtils.isEmpty(label.getColor())) {
                    info2 = label.getColor();
                }
                if (!TextUtils.isEmpty(label.getIconUrl())) {
                    if (info2 == null) {
                        info2 = "";
                    }
                    info2 = info2 + " " + label.getIconUrl();
                }
                if (!TextUtils.isEmpty(label.getText())) {
                    info3 = label.getText();
                }
                if (!TextUtils.isEmpty(label.getLink())) {
                    if (info3 == null) {
                        info3 = "";
                    }
                    info3 = info3 + label.getLink();
                }
                
                // Once any label exists, the placeholder is hidden and the slogan switches to the
                // drag hint.
                addLabelView.setVisibility(View.GONE);
                updateSlogan(false);
                ArrayList<String> infoList = new ArrayList<String>();
                if (!TextUtils.isEmpty(info1)) {
                    infoList.add(info1);
                }
                if (!TextUtils.isEmpty(info2)) {
                    infoList.add(info2);
                }
                if (!TextUtils.isEmpty(info3)) {
                    infoList.add(info3);
                }
                
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);

                int marginTop = 0;
                // Inverts saveLabelPosition. With width 1080, positionX 0.49 and marginX 30, this
                // gives (int)(529.2 - 30) = 499 px.
                int marginLeft = (int)(p.positionX*widthPX-marginX);
                StepIndicatorView indicator;
                // The line count picks the indicator constructor. A label with no non-empty line
                // reaches default and returns from onCreate, so later labels in the list are not
                // shown.
                switch (infoList.size()){
                    case 1:{
                        indicator = new StepIndicatorView(activityContext, infoList.get(0));
                        marginTop = (int)(p.positionY*widthPX-marginY);
                        break;
                    }
                    case 2:{
                        indicator = new StepIndicatorView(activityContext, infoList.get(0), infoList.get(1));
                        marginTop = (int)(p.positionY*widthPX-marginY);
                        break;
                    }
                    case 3:{
                        indicator = new StepIndicatorView(activityContext, infoList.get(0), infoList.get(1),
                                infoList.get(2));

                        marginTop = (int)(p.positionY*widthPX-marginY);
                        break;
                    }
                    default:
                        return;
                }
                
                
                // The priority and the plain tag share one counter value, which links the label to
                // its view for removeLabel.
                label.setPriority(labelTagCounter);
                indicator.setTag(labelTagCounter++);

                indicator.setTag(R.id.tag_data, label);
                // Keeps the indicator inside the square container, and the line below also clamps
                // negative margins to 0. For example, in a 1080 px container with a 300 px wide
                // view, 900 becomes 780.
                if (marginLeft + indicator.getMeasuredViewWidth() > widthPX) {
                    marginLeft = widthPX - indicator.getMeasuredViewWidth();
                }
                if (marginTop + indicator.getMeasuredViewHeight() > widthPX) {
                    marginTop = widthPX - indicator.getMeasuredViewHeight();
                }
                lp.setMargins(marginLeft < 0 ? 0 : marginLeft, marginTop < 0 ? 0 : marginTop, 0, 0);
                labelContainer.addView(indicator, lp);

                GestureDetector gestureDetectorX = new GestureDetector(activityContext,
                        new LabelGestureListener(indicator));
                // The drag listener gets the label's own Position object, so dragging updates the
                // Label in labels directly.
                indicator.setOnTouchListener(new LabelDragListener(indicator, p, gestureDetectorX));
                
                
                
                
            }
        }else{
            // Ensures labels is never null for later contains, add and removal calls.
            labels = new ArrayList<Label>();
        }

    }

   private void initLabelMargins()
    {
        // Converts 10 dp and 16 dp to pixels using the screen density.
        marginX = (int)ScreenUtils.dpToPx(10, activityContext);
        marginY = (int)ScreenUtils.dpToPx(16, activityContext);
    }

    private void initViews()
    {
        RadioGroup group = (RadioGroup)findViewById(R.id.radioGroup);
        addLabelsView = findViewById(R.id.add_labels);
        bottomBar = findViewById(R.id.bottom_bar);
        findViewById(R.id.lsq_bar_completeButton).setOnClickListener(this);
        findViewById(R.id.lsq_bar_cancelButton).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.next).setOnClickListener(this);
        group.setOnCheckedChangeListener(new ToolCheckListener(this));
        // Builds the TuSdk multi-edit component with a custom fragment class and layout, then
        // limits the filter tool to the listed filter codes.
        editComponent = TuSdkGeeV1.editMultipleCommponent(this, new EditComponentDelegate(this));
        editComponent.componentOption().editMultipleOption().setComponentClazz(ShareEditMultipleFragment.class);
        editComponent.componentOption().editMultipleOption()
                .setRootViewLayoutId(R.layout.dj_tusdk_impl_component_edit_multiple_fragment);
        String[] filters = {"WarmSunshine", "NaturalWhitening", "DeepWhitening", "PinkLady", "BeautifulWhite",
                "Olympus", "LeicaFilm", "Wolfgang", "Bonnie"};
        editComponent.componentOption().editFilterOption().setFilterGroup(Arrays.asList(filters));
    }

    /**
     * Used only for the placeholder. A confirmed single tap opens the tag chooser with no existing
     * label, so the result creates a new label.
     */
    private class TagTapListener extends GestureDetector.SimpleOnGestureListener
    {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e)
        {
            Intent intent = new Intent("com.dorraro.dajia.action.choose_tag");
            startActivityForResult(intent, 0);
            return super.onSingleTapConfirmed(e);
        }
    }

    /**
     * 标签手势监听器,点击编辑 长按删除
     */
    private class LabelGestureListener extends GestureDetector.SimpleOnGestureListener
    {
        private View view;

        public LabelGestureListener(View view)
        {
            this.view = view;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e)
        {
            // Remembers which indicator is being edited, then passes its Label to the chooser so
            // the chooser can prefill it.
            editingView = view;

            Intent intent = new Intent("com.dorraro.dajia.action.choose_tag");
            intent.putExtra("EXTRA_LABEL_INFO", (Label)editingView.getTag(R.id.tag_data));
            startActivityForResult(intent, 0);
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public void onLongPress(MotionEvent e)
        {
            float dX = Math.abs(touchRawX - downRawX);
            float dY = Math.abs(touchRawY - downRawY);
            if(dX > 10 || dY > 10){// the label was dragged, not long-pressed
                return;
            }
            // Shows the confirm popup with a delete prompt. What happens on confirm is handled by
            // the listener set in onCreate.
            labelMenu.showWithTitle(R.layout.activity_mark_picture, getString(R.string.delete_this_label));
            super.onLongPress(e);
        }
    }

    /** 标签拖拽监听器 */
    class LabelDragListener implements View.OnTouchListener
    {
        private StepIndicatorView indicator;

        private GestureDetector gestureDetector;

        private Label.Position position;

        public LabelDragListener(StepIndicatorView indicator, Label.Position position, GestureDetector gestureDetector)
        {
            super();
            this.indicator = indicator;
            this.gestureDetector = gestureDetector;
            this.position = position;
        }

        /**
         * Every event first goes to the gesture detector so taps and long presses are recognised,
         * then updates the shared touch fields used by onLongPress and onActivityResult.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            gestureDetector.onTouchEvent(event);
            touchRawX = (int)event.getRawX();
            touchRawY = (int)event.getRawY();
            touchedView = v;

            switch (event.getAction() & MotionEvent.ACTION_MASK)
            {
                case MotionEvent.ACTION_DOWN:
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)v.getLayoutParams();
                    // Offset between the finger and the view's current margins, used to move the
                    // view relative to where it was grabbed.
                    dragOffsetX = touchRawX - lp.leftMargin;
                    dragOffsetY = touchRawY - lp.topMargin;

                    downRawX = touchRawX;
                    downRawY = touchRawY;
                    break;
                case MotionEvent.ACTION_UP:
                    // Converts the final margins into the relative position only when the finger
                    // lifts, so stored values reflect where the drag ended.
                    saveLabelPosition(position, indicator);
                    break;
                case MotionEvent.ACTION_MOVE:
                    FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams)v.getLayoutParams();
                    // Clamps the new margin to between 0 and container size minus view size on
                    // each axis. For example, with raw X 1000, offset 100 and a 300 px view on a
                    // 1080 px screen, 900 becomes 780.
                    int marginX = touchRawX - dragOffsetX;
                    marginX = marginX >= 0 ? marginX : 0;
                    lp2.leftMargin = marginX > ScreenUtils.getScreenWidth() - indicator.getWidth() ? ScreenUtils
                            .getScreenWidth() - indicator.getWidth() : marginX;

                    int marginY = touchRawY - dragOffsetY;
                    marginY = marginY >= 0 ? marginY : 0;
                    lp2.topMargin = marginY > ScreenUtils.getScreenWidth() - indicator.getHeight() ? ScreenUtils
                            .getScreenWidth() - indicator.getHeight() : marginY;

                    v.setLayoutParams(lp2);
                    indicator.invalidate();
                    // Returns false during moves and true for other events.
                    return false;

            }
            return true;
        }
    }

    /**
     * Stores the view's top-left margins plus the fixed offsets as fractions of screen width, for
     * example (500 + 30) / 1080 ≈ 0.49. The three indicator types use the same formula.
     */
    private void saveLabelPosition(Label.Position position, StepIndicatorView indicator)
    {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)indicator.getLayoutParams();
        switch (indicator.getType())
        {
            case ONE:
                position.positionX = (double)(lp.leftMargin+marginX) * 1 / ScreenUtils.getScreenWidth();
                position.positionY = (double)(lp.topMargin+marginY) * 1 / ScreenUtils.getScreenWidth();
                break;
            case TWO:
                position.positionX = (double)(lp.leftMargin+marginX) * 1 / ScreenUtils.getScreenWidth();
                position.positionY = (double)(lp.topMargin+marginY) * 1 / ScreenUtils.getScreenWidth();
                break;
            case THREE:
                position.positionX = (double)(lp.leftMargin+marginX) * 1 / ScreenUtils.getScreenWidth();
                position.positionY = (double)(lp.topMargin+marginY) * 1 / ScreenUtils.getScreenWidth();
                break;
        }
    }

    /**
     * 更新选择标签提示
     * 
     * @param isAddAnotherLabel true:加标签 false:拖动
     */
    private void updateSlogan(boolean isAddAnotherLabel)
    {
        // Chooses between the add-label hint and the drag hint.
        if (isAddAnotherLabel)
        {
            sloganView.setText(getString(R.string.add_label_slogan));
        }
        else
        {
            sloganView.setText(getString(R.string.drag_label_slogan));
        }
    }

    /**
     * Touching the picture starts the tag chooser on ACTION_DOWN. Returning false means the view
     * receives no further events for that gesture.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                Intent intent = new Intent("com.dorraro.dajia.action.choose_tag");
                startActivityForResult(intent, 0);
                break;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser drops any pending edit so that a later result creates a new label
        // instead of replacing one.
        if (requestCode == 0 && resultCode == RESULT_CANCELED)
        {
            if (editingView != null)
            {
                editingView = null;
            }
        }
        if (resultCode == RESULT_OK)
        {
            // The chooser result must hold at least six strings, read in pairs 0–1, 2–3 and 4–5.
            // Each pair becomes one display line when either string in it is non-empty.
            String[] labelNames = data.getStringArrayExtra("EXTRA_SHARE_LABLES");
            ShopProduct shopProduct = data.getParcelableExtra("EXTRA_SHOP_INFO");

            Label newLabel = new Label();
            if (shopProduct != null) {
                // A product from the chooser is marked on sale before it is attached to the label.
                shopProduct.setOnSale(true);
            }
            newLabel.setProduct(shopProduct);

            String info1 = null;
            String info2 = null;
            String info3 = null;

            if (TextUtils.isEmpty(labelNames[0]) && TextUtils.isEmpty(labelNames[1]))
            {
                info1 = null;
            }
            else
            {
                info1 = (labelNames[0] + " " + labelNames[1]).trim();
                newLabel.setTitle(labelNames[0].trim());
                newLabel.setSubtitle(labelNames[1].trim());
            }
            if (TextUtils.isEmpty(labelNames[2]) && TextUtils.isEmpty(labelNames[3]))
            {
                info2 = null;
            }
            else
            {
                // The second pair is stored as the label's icon URL, and the displayed line gets a
                // fixed suffix appended.
                info2 = (labelNames[2] + " " + labelNames[3]).trim();
                if(!TextUtils.isEmpty(info2)){
	                newLabel.setIconUrl(info2);
	                info2 = info2 + "元";
                }
                
            }
            if (TextUtils.isEmpty(labelNames[4]) && TextUtils.isEmpty(labelNames[5]))
            {
                info3 = null;
            }
            else
            {
                info3 = (labelNames[4] + " " + labelNames[5]).trim();
                newLabel.setText(labelNames[4].trim());
                newLabel.setLink(labelNames[5].trim());
            }

            // Nothing is added when all three lines are empty.
            if (TextUtils.isEmpty(info1) && TextUtils.isEmpty(info2) && TextUtils.isEmpty(info3))
            {
                return;
            }

            if (addLabelView.isShown())
            {
                addLabelView.setVisibility(View.GONE);
            }
            updateSlogan(false);

            ArrayList<String> infoList = new ArrayList<String>();
            if (!TextUtils.isEmpty(info1))
            {
                infoList.add(info1);
            }
            if (!TextUtils.isEmpty(info2))
            {
                infoList.add(info2);
            }
            if (!TextUtils.isEmpty(info3))
            {
                infoList.add(info3);
            }

            StepIndicatorView indicatorView;
            switch (infoList.size())
            {
                case 1:
                    indicatorView = new StepIndicatorView(activityContext, infoList.get(0));
                    break;
                case 2:
                    indicatorView = new StepIndicatorView(activityContext, infoList.get(0), infoList.get(1));
                    break;
                case 3:
                    indicatorView = new StepIndicatorView(activityContext, infoList.get(0), infoList.get(1),
                            infoList.get(2));
                    break;
                default:
                    return;
            }

            Label.Position relativePosition = new Label.Position();
            // Replacement happens only if the edited view's Label is still in labels. The old view
            // and its label are removed, and the new indicator takes over the old layout params
            // and so the old spot.
            if (editingView != null && labels.contains(editingView.getTag(R.id.tag_data)))
            { // update
                labelMenu.hide();
                labelContainer.removeView(touchedView);
                removeLabel((Integer)touchedView.getTag());

                indicatorView.setLayoutParams((FrameLayout.LayoutParams)editingView.getLayoutParams());
                editingView = null;

            }
            else
            { // new label
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                // New labels start at 3/7 of the width on both axes, for example 1080 * 3 / 7 =
                // 462 px with integer division.
                lp.setMargins(ScreenUtils.getScreenWidth() * 3 / 7, ScreenUtils.getScreenWidth() * 3 / 7, 0, 0);
                indicatorView.setLayoutParams(lp);
            }
            // The integer tag is read back on replacement to find the label by priority.
            indicatorView.setTag(labelTagCounter); // key used to delete
            newLabel.setPriority(labelTagCounter);
            indicatorView.setTag(R.id.tag_data, newLabel);
            labelTagCounter++;

            labelContainer.addView(indicatorView);

            // Computes the position from the layout params just set, not from measured layout, so
            // it is valid right after addView.
            saveLabelPosition(relativePosition, indicatorView);
            newLabel.setPosition(relativePosition);

            labels.add(newLabel);

            GestureDetector gestureDetectorX = new GestureDetector(activityContext, new LabelGestureListener(
                            indicatorView));
            // The same Position object is shared by the Label and the drag listener, so later
            // drags update the stored label.
            indicatorView.setOnTouchListener(new LabelDragListener(indicatorView, relativePosition, gestureDetectorX));
        }

    }
    
    /**
     * Removes the first label whose priority matches and stops. It breaks right after removing, so
     * the for-each loop is never continued after the list changes.
     */
    final void removeLabel(int priority){
        for(Label label : labels){
            if(label.getPriority() == priority){
                labels.remove(label);
                break;
            }
        }
    }
    
    
    /**
     * Callback from the TuSdk filter fragment. Hiding the bar returns to the label tab and redraws
     * the original bitmap.
     */
    @Override
    public void setBarVisible(boolean visible){
        bottomBar.setVisibility(visible?View.VISIBLE:View.GONE);
        if(!visible){
            addLabelsView.performClick();
            pictureView.setImageBitmap(originalBitmap);
            pictureView.invalidate();
        }
    }
    
    @Override
    public void onClick(View arg0)
    {
        switch (arg0.getId())
        {
            case R.id.back:
                finish();
                break;
            case R.id.next:
                
                // When this screen was opened to change tags, the labels, sticker info and picture
                // name go back to the caller as the result instead of starting the publish screen.
                if(getIntent().getBooleanExtra("EXTRA_CHANGE_TAG", false)){
                    
                    Intent resultIntent = new Intent();
                    resultIntent.putParcelableArrayListExtra("EXTRA_TAG_INFO_LIST", labels);
                    resultIntent.putStringArrayListExtra("EXTRA_PIC_STICK_INFO_LIST", stickerInfoList);
                    // If an edited picture file exists, its bytes are copied into private storage
                    // under the MD5 hex of its content plus ".png", so identical content gets the
                    // same name. Otherwise the incoming name is passed through.
                    if (pictureFile != null)
                    {
                        byte[] bytes = readFileBytes(pictureFile);
                        String name = md5Hex(bytes) + ".png";
                        writeFile(name, bytes);
                        resultIntent.putExtra("EXTRA_SHARE_CROP_PIC_NAME", name);
                    }
                    else
                    {
                        resultIntent.putExtra("EXTRA_SHARE_CROP_PIC_NAME", picName);
                    }
                    setResult(RESULT_OK, resultIntent);
                    finish();
                    return;
                }
                
                
                // Forwards the labels, the picture and the caller's share-related extras to the
                // publish screen. This activity stays open.
                Intent intent = new Intent("com.dorraro.dajia.action.publish_share");
                if (pictureFile != null)
                {
                    byte[] bytes = readFileBytes(pictureFile);
                    String name = md5Hex(bytes) + ".png";
                    writeFile(name, bytes);
                    intent.putExtra("EXTRA_SHARE_CROP_PIC_NAME", name);
                }
                else
                {
                    intent.putExtra("EXTRA_SHARE_CROP_PIC_NAME", picName);
                }
                intent.putParcelableArrayListExtra("EXTRA_TAG_INFO_LIST", labels);

                intent.putStringArrayListExtra("EXTRA_PIC_STICK_INFO_LIST", stickerInfoList);
                
                intent.putExtra("EXTRA_SHARE_HUODONG_ID",getIntent().getIntExtra("EXTRA_SHARE_HUODONG_ID", 0));
                intent.putExtra("EXTRA_SHARE_HUODONG_TAG",getIntent().getStringExtra("EXTRA_SHARE_HUODONG_TAG"));
                intent.putExtra("EXTRA_SHARE_ID",getIntent().getStringExtra("EXTRA_SHARE_ID"));
                intent.putExtra("EXTRA_SHARE_IMAGE_ID",getIntent().getStringExtra("EXTRA_SHARE_IMAGE_ID"));
                intent.putExtra("EXTRA_CHANGE_PIC",getIntent().getBooleanExtra("EXTRA_CHANGE_PIC", false));
                intent.putExtra("EXTRA_SHARE_EDIT_CONTENT",getIntent().getStringExtra("EXTRA_SHARE_EDIT_CONTENT"));
                intent.putParcelableArrayListExtra("EXTRA_UNBIND_PRODUCT_LIST", getIntent().getParcelableArrayListExtra("EXTRA_UNBIND_PRODUCT_LIST"));
                intent.putStringArrayListExtra("EXTRA_USER_TAGS", getIntent().getStringArrayListExtra("EXTRA_USER_TAGS"));
                
                startActivity(intent);
                break;
            case R.id.lsq_bar_completeButton:
            	// Forwards the complete button to whichever edit fragment is current. Any fragment
            	// that is not a filter or sticker fragment is cast to the adjust fragment.
            	if(currentFragment != null){
            		if(currentFragment instanceof TuEditFilterFragment)
            			((TuEditFilterFragment)currentFragment).handleCompleteButton();
            		else if(currentFragment instanceof TuEditStickerFragment)
            			((TuEditStickerFragment)currentFragment).handleCompleteButton();
            		else
            			((TuEditAdjustFragment)currentFragment).handleCompleteButton();
            	}
                
                break;
            case R.id.lsq_bar_cancelButton:
                // Cancel switches back to the label tab and hides the edit bar.
                addLabelsView.performClick();
                bottomBar.setVisibility(View.GONE);
                break;
        }
    }

    private String md5Hex(byte[] input)
    {
        StringBuffer buf = null;
        try
        {
            MessageDigest md = MessageDigest.getInstance("MD5");
            buf = new StringBuffer();
            byte[] output = md.digest(input);
            for (int i = 0; i < output.length; i++)
            {
                // Masks the byte to 0–255. OR-ing with 0x100 then forces three hex digits, and
                // substring keeps the last two, so 0x0a gives "0a". The 16 digest bytes give 32
                // hex characters.
                int n = output[i] & 0xff;
                buf.append(Integer.toHexString(0x100 | n).substring(1, 3));
            }
            return buf.toString();
        }
        catch (NoSuchAlgorithmException e)
        {
            // Returns null if the MD5 algorithm is unavailable.
            return null;
        }
    }

    private void writeFile(String picName, byte[] bytes)
    {
        try
        {
            // Writes into app-private storage, replacing any file with the same name. Errors are
            // only logged.
            FileOutputStream fos = openFileOutput(picName, MODE_PRIVATE);
            fos.write(bytes);
            fos.flush();
            fos.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private byte[] readFileBytes(File file)
    {
        // Allocates a buffer of the file's full length and fills it with a single read call. Open
        // or read errors are logged, and the buffer is still returned.
        byte[] buffer = new byte[(int)file.length()];
        try
        {
            BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file));
            bis.read(buffer, 0, buffer.length);
            bis.close();
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        return buffer;
    }

    @Override
    public void onBackPressed()
    {
        // Undoes the activityStack registration done in onCreate.
        activityStack.remove(this);
        super.onBackPressed();
    }
}
