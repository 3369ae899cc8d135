/* Stand-in for the maker's permission SDK: the answer to a permission check. */
package com.youyi.yypermissionlibrary.SDK;

public interface OnPerListener {
    /** granted: every asked permission is held; denied: the ones that are not, comma-joined. */
    void result(boolean granted, String denied);
}
