/*
 * Lists storage directories, each with an int type and a path prefix, and looks up a path by type.
 */
package cc.mirifen.framework.common.enums.oss;

/**
 * OSS 存储目录；路径中的 $date 由调用方替换为 yyyyMMdd。
 */
public enum AliyunOSSDir {
    TEMP_IMG_STORAGE(1, "temp/image/$date/"),
    QRCODE_IMG_STORAGE(2, "qrcode/$date/"),
    QRCODE_IMG_ROOT_STORAGE(3, "qrcode/"),
    HTML_MODULE(4, "html/module/"),
    QW_MEDIA_UPLOAD(5, "qiyeweixin/media/"),
    QW_CHAT_MEDIA(6, "qiyeweixin/chat/$date/");

    private final int type;
    private final String path;

    AliyunOSSDir(int type, String path) {
        this.type = type;
        this.path = path;
    }

    /**
     * Returns the path as declared, with any $date placeholder still in it.
     */
    public String getPath() {
        return path;
    }

    /** 按目录类型取路径，未知类型为 null */
    public static String getPath(Integer type) {
        for (AliyunOSSDir dir : values()) {
            // Unboxes the Integer argument, so a null type throws NullPointerException instead of
            // reaching the null return.
            if (dir.type == type) {
                return dir.path;
            }
        }
        return null;
    }
}
