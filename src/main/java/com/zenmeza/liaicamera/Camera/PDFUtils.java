/*
 * Turns a list of image files into one PDF in a folder named by ADSDK.appFlag on external storage,
 * with one page for each image. Storage permission is requested first. Only when it is granted
 * does the writing run through BackgroundExecutor, and the outcome goes to the optional listener.
 * A single shared instance is exposed through getInstance.
 */
package com.zenmeza.liaicamera.Camera;

import android.content.Context;
import android.os.Environment;

import com.itextpdf.text.Document;
import com.itextpdf.text.Image;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfWriter;
import com.zenmeza.liaicamera.AD.ADSDK;
import com.zenmeza.liaicamera.AD.OnBasicListener;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class PDFUtils {
    private static final PDFUtils ourInstance = new PDFUtils();

    public static PDFUtils getInstance() {
        return ourInstance;
    }

    private PDFUtils() {
    }

    /**
     * 保存文档到手机
     */
    public void savePdf(final Context context, final String fileName, final List<String> imagePathList, final OnBasicListener onBasicListener) {
        YYPerUtils.sd(context, "使用此功能需要申请手机存储权限哦", new OnPerListener() {
            @Override
            public void result(boolean ok, String explain) {
                // When permission is refused, only a toast is shown and the listener is never
                // called.
                if (ok) {
                    BackgroundExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                //判断app文件夹是否存在
                                File appFile = new File(Environment.getExternalStorageDirectory() + "/" + ADSDK.appFlag);
                                if (!appFile.exists()) {
                                    appFile.mkdirs();
                                }
                                File file = new File(Environment.getExternalStorageDirectory() + "/" + ADSDK.appFlag, fileName + ".pdf");
                                // An existing file with the same name is not created again, and
                                // opening the FileOutputStream below truncates and overwrites it.
                                if (!file.exists()) {
                                    File dir = new File(file.getParent());
                                    dir.mkdirs();
                                    file.createNewFile();
                                }
                                // 图片保存到pdf文档
                                Document document = new Document();
                                //去除边距空白
                                document.setMargins(0, 0, 0, 0);
                                PdfWriter.getInstance(document, new FileOutputStream(file.getAbsolutePath()));
                                document.open();
                                for (int i = 0; i < imagePathList.size(); i++) {
                                    Image image = Image.getInstance(imagePathList.get(i));
                                    image.setAlignment(Image.ALIGN_CENTER);
                                    Rectangle rectangle = new Rectangle(image.getWidth(), image.getHeight());
                                    // The page size applies to the next page, so it must be set
                                    // before newPage; e.g. a 1080 by 1920 image gets a 1080 by
                                    // 1920 page.
                                    document.setPageSize(rectangle);//指定页面大小
                                    document.newPage();
                                    document.add(image);
                                }
                                document.close();
                                if (onBasicListener != null) {
                                    // On success the listener gets true and the PDF's absolute
                                    // path, from inside the Runnable passed to BackgroundExecutor.
                                    onBasicListener.result(true, file.getAbsolutePath());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (onBasicListener != null) {
                                    // Any exception, whether from file creation, a bad image path
                                    // or iText, is reported as false with a prefixed message
                                    // instead of a path.
                                    onBasicListener.result(false, "操作失败：" + e.getMessage());
                                }
                            }
                        }
                    });
                } else {
                    YYSDK.toast(YYSDK.YToastEnum.warn, "保存失败！");
                }
            }
        });
    }
}
