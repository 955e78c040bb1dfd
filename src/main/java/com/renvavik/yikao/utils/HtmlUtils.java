package com.renvavik.yikao.utils;

/**
 * 富文本工具类：把服务端返回的 HTML 片段包成适配手机屏幕的完整页面
 */
public class HtmlUtils {

    private HtmlUtils() {
    }

    /**
     * Wraps a body fragment (null gives an empty page) with a device-width viewport and images
     * capped at the screen width, for loadDataWithBaseURL.
     */
    public static String getHtmlData(String bodyHtml) {
        String head = "<head>"
                + "<meta charset=\"UTF-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + "<style>img{max-width:100% !important;height:auto !important;}"
                + "body{margin:0;word-wrap:break-word;}</style>"
                + "</head>";
        return "<html>" + head + "<body>" + (bodyHtml == null ? "" : bodyHtml) + "</body></html>";
    }
}
