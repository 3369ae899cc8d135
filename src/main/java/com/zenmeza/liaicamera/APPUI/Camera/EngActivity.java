/*
 * Translates text between English and Simplified Chinese. Text from the "textValue" extra fills
 * the source box, and the start button sends that box's content with the direction flag to
 * AIUtils. A successful result fills the result box and is saved as a language history entry along
 * with the "languagePath" extra; a failure shows the returned text as an error toast. Separate
 * buttons copy either box to the clipboard and swap the direction labels.
 */
package com.zenmeza.liaicamera.APPUI.Camera;

import android.content.ClipboardManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmeza.liaicamera.APPUI.BaseActivity;
import com.zenmeza.liaicamera.APPUI.OCR.AIUtils;
import com.zenmeza.liaicamera.Bean.SQL.HistoryBean;
import com.zenmeza.liaicamera.Bean.SQL.HistoryBeanSqlUtil;
import com.zenmeza.liaicamera.CameraTool.Bean.CameraEnum;
import com.zenmeza.liaicamera.R;
import com.zenmeza.liaicamera.AD.OnBasicListener;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

public class EngActivity extends BaseActivity {
    private static final String TAG = "ChoseImgActivity";
    @Bind(R.id.copy_res)
    ImageView mCopyRes;
    @Bind(R.id.copy_result)
    ImageView mCopyResult;
    @Bind(R.id.id_from_lan)
    TextView mIdFromLan;
    @Bind(R.id.id_start)
    TextView mIdStart;
    @Bind(R.id.id_yideng168_title_bar)
    TitleBarView mIdTitleBar;
    @Bind(R.id.id_to_lan)
    TextView mIdToLan;
    /**
     * Direction flag, false at start and passed to AIUtils unchanged; when it is true the labels
     * read English to Simplified Chinese.
     */
    private boolean mIsChinese;
    /**
     * Kept only to be written into the history record; it is null when the extra is absent.
     */
    private String mLanguagePath;
    @Bind(R.id.tv_res)
    EditText mTvRes;
    @Bind(R.id.tv_result)
    EditText mTvResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_eng);
        ButterKnife.bind(this);
        setTitle();
        String resultText = getIntent().getStringExtra("textValue");
        mLanguagePath = getIntent().getStringExtra("languagePath");
        // An empty or missing extra leaves the source box as the layout set it.
        if (!TextUtils.isEmpty(resultText)) {
            mTvRes.setText(resultText);
        }
    }

    private void setTitle() {
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                EngActivity.this.finish();
            }

            @Override
            public void onTitleClick(View v) {
            }

            @Override
            public void onMenuClick(View v) {
            }
        });
    }

    @OnClick({R.id.id_change, R.id.id_start, R.id.copy_res, R.id.copy_result})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.copy_res:
                // Surrounding whitespace is trimmed before copying.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                clipboard.setText(mTvRes.getText().toString().trim());
                YYSDK.toast(YYSDK.YToastEnum.success, "已复制到剪切板！");
                return;
            case R.id.copy_result:
                // Same as copy_res, but for the result box.
                ClipboardManager resultClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                resultClipboard.setText(mTvResult.getText().toString().trim());
                YYSDK.toast(YYSDK.YToastEnum.success, "已复制到剪切板！");
                return;
            case R.id.id_change:
                // Each tap flips the flag and rewrites both labels: starting from false, one tap
                // gives English to Simplified Chinese and a second tap gives the reverse.
                mIsChinese = !mIsChinese;
                mIdFromLan.setText(mIsChinese ? "英文" : "简体中文");
                mIdToLan.setText(mIsChinese ? "简体中文" : "英文");
                return;
            case R.id.id_start:
                String content = mTvRes.getText().toString();
                // Only empty text is rejected; the content is sent untrimmed, so text of only
                // whitespace still goes through.
                if (TextUtils.isEmpty(content)) {
                    YYSDK.toast(YYSDK.YToastEnum.warn, "翻译内容不能为空！");
                    return;
                } else {
                    // The result box and the history are touched only inside this callback, and
                    // only on success.
                    AIUtils.getInstance().languange(mIsChinese, content, new OnBasicListener() {
                        @Override
                        public void result(boolean isSucc, String res) {
                            if (isSucc) {
                                // "##" in the result marks a line break
                                res = res.replaceAll("##", "\n");
                                mTvResult.setText(res);
                                // The history entry stores the result after the "##" replacement,
                                // under CameraEnum.Language.
                                HistoryBeanSqlUtil.getInstance().add(new HistoryBean(CameraEnum.Language, mLanguagePath, null, res));
                                YYSDK.toast(YYSDK.YToastEnum.success, "翻译成功！");
                                return;
                            }
                            YYSDK.toast(YYSDK.YToastEnum.err, res);
                        }
                    });
                    return;
                }
            default:
                return;
        }
    }
}
