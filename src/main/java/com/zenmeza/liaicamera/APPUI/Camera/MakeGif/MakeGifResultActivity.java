/*
 * Shows one finished GIF whose file path arrives as the "imgPath" Intent extra: the path is
 * printed under a label and the image is loaded with Glide. The title bar's back button closes the
 * screen, and its menu button opens a popup offering to share the file or delete it. Deleting
 * first asks for confirmation, then removes the file if it exists and closes the screen. The path
 * is read in onCreate before any view is bound, and every later action uses that same mImgPath.
 */
package com.zenmeza.liaicamera.APPUI.Camera.MakeGif;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zenmeza.liaicamera.APPUI.BaseActivity;
import com.zenmeza.liaicamera.Camera.ShareUtils;
import com.zenmeza.liaicamera.R;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnCancelListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnConfirmListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.io.File;

public class MakeGifResultActivity extends BaseActivity {

    TitleBarView mIdTitleBar;
    ImageView mIdImg;
    TextView mIdResult;
    /**
     * The path travels in the Intent, so each screen keeps its own file.
     */
    private String mImgPath;

    /**
     * Starts this screen with imgPath stored under the "imgPath" extra, the same key onCreate
     * reads back; a null path is carried through as null.
     */
    public static void jump(Context context, String imgPath) {
        context.startActivity(new Intent(context, MakeGifResultActivity.class).putExtra("imgPath", imgPath));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_git_result);
        mImgPath = getIntent().getStringExtra("imgPath");
        // initView must run before init and before the text and image are set, since those steps
        // use the view fields it assigns.
        initView();
        init();
        mIdResult.setText("路径：\n" + mImgPath);
        // Both Glide caches are skipped, so the image is decoded from the file at mImgPath on
        // every load rather than from an earlier cached copy; centerCrop fills the ImageView and
        // trims whatever overflows.
        RequestOptions options = new RequestOptions().skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop();
        Glide.with(this).load(mImgPath).apply(options).into(mIdImg);
    }

    private void init() {
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                MakeGifResultActivity.this.finish();
            }

            @Override
            public void onMenuClick(View v) {
                // The popup reports the index of the picked entry: 0 is the share entry and 1 is
                // the delete entry, matching the checks below.
                String[] menu = new String[]{"分享文件", "删除文件"};
                YYSDK.getInstance().showPopup(MakeGifResultActivity.this, menu, null, v, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String name) {
                        if (position == 0) {
                            ShareUtils.getInstance().shareFile(MakeGifResultActivity.this, mImgPath);
                        } else if (position == 1) {
                            YYSDK.getInstance().showSure(MakeGifResultActivity.this, "温馨提示", "删除后，将无法恢复，您确定要删除吗？",
                                    "取消", "确定", true, true, new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            // Only an existing file is deleted; any exception is
                                            // printed and swallowed, so the screen still closes
                                            // afterwards.
                                            try {
                                                File file = new File(mImgPath);
                                                if (file.exists()) {
                                                    file.delete();
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            // finish runs whether or not deletion succeeded,
                                            // returning to the previous screen.
                                            finish();
                                        }
                                    }, new OnCancelListener() {
                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                        }
                    }
                });
            }

            @Override
            public void onTitleClick(View v) {

            }
        });
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdImg = findViewById(R.id.id_img);
        mIdResult = findViewById(R.id.id_result);
    }
}
