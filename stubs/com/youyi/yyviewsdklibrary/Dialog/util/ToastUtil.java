/* Stand-in for the maker's view SDK: toast shortcuts. */
package com.youyi.yyviewsdklibrary.Dialog.util;

import com.youyi.yyviewsdklibrary.YYSDK;

public class ToastUtil {
    public static void success(String text) {
        YYSDK.toast(YYSDK.YToastEnum.success, text);
    }

    public static void err(String text) {
        YYSDK.toast(YYSDK.YToastEnum.err, text);
    }
}
