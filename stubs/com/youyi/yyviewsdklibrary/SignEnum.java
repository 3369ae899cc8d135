/* Stand-in for the maker's view SDK: names of the maker's signing keys. */
package com.youyi.yyviewsdklibrary;

public enum SignEnum { alijia2021 }
