/*
 * Lets the user rate and review a product: a score, free text and pictures are collected and sent
 * with the CommentForm taken from the intent. The picture grid always ends with an add-button item
 * created in onCreate; new pictures are inserted before it. getView starts each picture's upload
 * the first time it draws one marked pendingUpload, by asking DjService for an upload token with a
 * PicUploadListener. Submitting is refused while any picture is still uploading, while the score
 * is zero, or when the text has no CJK character.
 */
package com.dorraro.dajia.view.products;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.CommentForm;
import com.dorraro.dajia.common.view.BaseActionBarActivity;
import com.dorraro.dajia.common.view.ItemAdapter;
import com.dorraro.dajia.common.view.ItemViewProvider;
import com.dorraro.dajia.common.view.LeaveConfirmPopup;
import com.dorraro.dajia.common.view.ScoreView;
import com.dorraro.dajia.view.AddPicBar;
import com.dorraro.dajia.view.AddPicBar.PicItem;
import com.dorraro.dajia.view.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;

public class WriteBrandCommentActivity extends BaseActionBarActivity
        implements
            TextWatcher,
            View.OnClickListener,
            AdapterView.OnItemClickListener,
            ItemViewProvider,
            LeaveConfirmPopup.PopupActionListener {

    private EditText contentEdit;
    private TextView textCountView;

    AddPicBar addPicBar;
    private GridView picGrid;
    ItemAdapter picAdapter;
    // Dialog for leaving write comment page confirmation.
    private LeaveConfirmPopup confirmDialog;
    /**
     * True while the text box is non-empty; together with the picture count it decides whether
     * back needs confirmation.
     */
    private boolean hasContent;

    protected ScoreView scoreView;
    CommentForm commentForm;
    /**
     * On submit these are written into the form as a JSON array string; a HashSet keeps ids unique
     * but in no set order.
     */
    Set<Integer> selectedTagIds = new HashSet<Integer>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_brand_comment);
        setTitle(R.string.rate);

        // Get the request object data
        commentForm = (CommentForm) getIntent().getSerializableExtra(
                "EXTRA_COMMENT_FORM");
        confirmDialog = new LeaveConfirmPopup(activityContext);
        confirmDialog.setActionListener(this);
        confirmDialog.setTitle(R.string.leave_write_comment_confirm);
        menuText.setVisibility(View.VISIBLE);
        menuText.setText(getString(R.string.reply_article_commit));
        textCountView = (TextView) findViewById(R.id.textcount);
        scoreView = (ScoreView) findViewById(R.id.score);
        contentEdit = (EditText) findViewById(R.id.content);
        addPicBar = (AddPicBar) findViewById(R.id.add_pic_bar);

        picGrid = (GridView) findViewById(R.id.pics);
        picGrid.setAdapter(picAdapter = new ItemAdapter(this));
        // The add-button item goes in first, while the adapter is empty, so it stays last as every
        // later picture is inserted ahead of it.
        Bitmap addBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_add_pic);
        PicItem addBtnPicItem = new PicItem(addBitmap);
        addPicToGrid(addBtnPicItem);

        contentEdit.addTextChangedListener(this);
        menuText.setOnClickListener(this);
        picGrid.setOnItemClickListener(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The count check runs before the returned picture is added, so it sees the add button
            // plus the pictures already there.
            PicItem picItem = addPicBar.handleActivityResult(requestCode, resultCode, data);
            // Max of 5 images
            if (picAdapter.getCount() == 5) {
                addPicBar.setVisibility(View.GONE);
            }
            if (picItem != null) {
                // Marked pending so the next getView starts its upload, and removable so its
                // remove button shows.
                picItem.pendingUpload = true;
                picItem.removable = true;
                addPicToGrid(picItem);
            } else {
                // When AddPicBar returns no item, the picture is expected as encoded image bytes
                // in EXTRA_PICKED_PICTURE.
                byte[] datas = data.getByteArrayExtra("EXTRA_PICKED_PICTURE");
                Bitmap bitmap = BitmapFactory.decodeByteArray(datas, 0, datas.length);
                PicItem p = new PicItem(bitmap);
                p.pendingUpload = true;
                p.removable = true;
                addPicToGrid(p);
            }
        }
    }

    private void addPicToGrid(PicItem picItem) {

        // Only the first call, for the add button, finds the adapter empty; later items go at
        // index count-1, just before it.
        if (picAdapter.getCount() == 0) {
            picAdapter.addItem(picItem);
        } else {
            // Insert before add button
            picAdapter.insertItem(picAdapter.getCount() - 1, picItem);
        }
        picAdapter.notifyDataSetChanged();

        // Change the height of the pic grid
        int lines = picAdapter.getCount() / 4;
        if (picAdapter.getCount() % 4 != 0) {
            lines = lines + 1;
        }
        int picSize = loadDimensionSize(R.dimen.write_comment_pic_size);
        int marginSize = loadDimensionSize(R.dimen.element_margin_micro);
        int parrentPadding = loadDimensionSize(R.dimen.element_margin_small);
        int gridHeight = lines * (picSize + marginSize) - marginSize + parrentPadding * 2;
        picGrid.getLayoutParams().height = gridHeight;
    }

    /**
     * runOnUiThread lets this be called from any thread while the adapter refresh still runs on
     * the UI thread.
     */
    public void refreshPicGrid() {
        // Post to ui thread this task
        runOnUiThread(new AdapterNotifyTask(this));
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent, final Object itemData) {
        // A new view is inflated on every call and contentView is never reused, so each redraw
        // rebuilds the progress, remove button and image from the PicItem state.
        View container = inflateLayout(R.layout.image_uploading_layout);

        ImageView pic = (ImageView) container.findViewById(R.id.pic);
        ProgressBar progBar = (ProgressBar) container.findViewById(R.id.progressbar);
        progBar.setIndeterminate(false);
        progBar.setMax(100);
        final PicItem picItem = (PicItem) itemData;

        if (picItem.uploading) {
            container.findViewById(R.id.progress_container).setVisibility(View.VISIBLE);
        } else {
            container.findViewById(R.id.progress_container).setVisibility(View.GONE);
        }

        progBar.setProgress(picItem.progress);

        if (picItem.removable) {
            container.findViewById(R.id.remove).setVisibility(View.VISIBLE);
        } else {
            container.findViewById(R.id.remove).setVisibility(View.GONE);
        }
        // The remove listener holds this activity and the item; the button is shown only for
        // removable items.
        container.findViewById(R.id.remove).setOnClickListener(
                new RemovePicClickListener(this, picItem));
        // pendingUpload is cleared first so later redraws from notifyDataSetChanged do not upload
        // the picture again.
        if (picItem.pendingUpload) {
            picItem.pendingUpload = false;
            picItem.uploading = true;
            progBar.setVisibility(View.VISIBLE);
            picAdapter.notifyDataSetChanged();
            String userId = AppSettings.getString("SETTING_USER_ID");
            String token = AppSettings.getString("SETTING_USER_TOKEN");
            // Starts the upload by requesting a token; PicUploadListener gets both the token
            // response and the item, and errors go to BrandCommentRequestErrorListener.
            DjService.getInstance().getQiniuToken(userId, token, new PicUploadListener(this, picItem), new BrandCommentRequestErrorListener(this));
        }
        pic.setImageBitmap(picItem.bitmap);

        return container;
    }

    /**
     * Returns the lowercase hex MD5 of the bytes, or null if MD5 is unavailable. OR-ing with 0x100
     * forces three hex digits so that substring(1,3) keeps a leading zero: byte 0x0A becomes
     * 0x10A, then "10a", then "0a". A 16-byte digest gives 32 characters.
     */
    static String md5Hex(byte[] source) {
        String s = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            StringBuffer sb = new StringBuffer();

            byte tmp[] = md.digest(source);

            for (int i = 0; i < tmp.length; i++) {
                sb.append((Integer.toHexString((tmp[i] & 0xFF) | 0x100)).substring(1, 3));
            }
            s = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            s = null;
        }
        return s;

    }

    /**
     * Encodes the bitmap as PNG into memory; PNG is lossless, so the quality value 100 has no
     * effect.
     */
    public byte[] bitmapToPng(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    @Override
    public void onBackPressed() {
        // More than one adapter item means at least one picture besides the add button.
        if (hasContent || picAdapter.getCount() > 1) {
            // Show dialog to confirm leaving.
            confirmDialog.showWithTitle(R.layout.activity_write_forum, null);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_menu :
                // The raw double cast is needed because getItems does not return a PicItem list;
                // the first picture still uploading stops the submission with a toast.
                for (PicItem picItem : (ArrayList<PicItem>) (ArrayList) picAdapter.getItems()) {
                    if (picItem.uploading) {
                        ToastUtil.getInstance().showShort(getString(R.string.picnoloaded));
                        return;
                    }
                }

                if (scoreView.getScore() == 0.0) {
                    ToastUtil.getInstance().showShort(R.string.choose_score);
                } else {
                    // The text must be non-empty and contain at least one character in
                    // U+4E00–U+9FAF anywhere, newlines included through [\s\S]; text made only of
                    // Latin letters or digits is refused.
                    if (!TextUtils.isEmpty(contentEdit.getText().toString())
                            && contentEdit.getText().toString()
                                    .matches("[\\s\\S]*[\\u4e00-\\u9faf][\\s\\S]*")) {
                        commentForm.setContent(contentEdit.getText().toString());
                        // The score is sent in its string form, e.g. 4.0 becomes "4.0"; tag ids
                        // become e.g. "[3,7]", or "[]" when none are selected.
                        commentForm.setScore(scoreView.getScore() + "");
                        commentForm.setTagIds(new JSONArray(selectedTagIds).toString());
                        DjService.getInstance().addProductComment(commentForm,
                                new BrandCommentSuccessListener(this),
                                new BrandCommentRequestErrorHandler(this));
                    } else {
                        ToastUtil.getInstance().showShort(R.string.no_write_comment);
                    }
                }
                break;
            default :
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the last cell, the add button, reacts. Position 5 means five pictures already
        // precede it, so the limit toast shows; otherwise the picture chooser opens as request 7
        // with no transition animation.
        if (position == picAdapter.getCount() - 1) {
            if (position == 5) {
                ToastUtil.getInstance().showShort(R.string.picturenum_toast);
            } else {
                Intent intent = new Intent("com.dorraro.dajia.action.choose_picture");
                startActivityForResult(intent, 7);
                overridePendingTransition(0, 0);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable arg0) {
        // Updates the confirmation flag and the count label, e.g. "12 字".
        hasContent = !TextUtils.isEmpty(arg0);
        textCountView.setText(arg0.length() + " " + "字");
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

    }

    @Override
    public void onConfirm() {
        confirmDialog.hide();
        finish();
    }

    @Override
    public void onCancel() {
        // Cancelling only hides the popup; the text and pictures stay as they were.
        confirmDialog.hide();
    }
}
