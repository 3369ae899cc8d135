/* Stand-in for the maker's view SDK: only the scan frame's corner-style type is used. */
package com.youyi.yyviewsdklibrary.View;

public class MyZxingView {
    // No caller names a style.
    public enum ZStyle { }
}
