/* Stand-in for the cloud OCR SDK's access token: there is no server, so it carries nothing. */
package com.baidu.ocr.sdk.model;

public class AccessToken {
}
