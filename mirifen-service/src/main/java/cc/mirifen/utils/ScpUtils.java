/*
 * Copies a local file to a remote directory by running the system scp command in batch mode on the
 * configured port, and turns a non-zero exit code or an interrupt into an IOException.
 */
package cc.mirifen.utils;

import java.io.IOException;

import cc.mirifen.utils.config.Config;

/**
 * 用系统 scp 命令把本地文件传到远程目录。设置：scp.host、scp.user、scp.port（默认22），使用本机 ssh 密钥登录。
 */
public class ScpUtils {

    public static void putFile(String localFile, String remoteDir) throws IOException {
        String target = Config.value("scp.user", "") + "@" + Config.value("scp.host", "") + ":" + remoteDir;
        Process process = new ProcessBuilder("scp", "-B", "-P", Config.value("scp.port", "22"), localFile, target)
                .redirectErrorStream(true).start();
        try {
            int code = process.waitFor();
            if (code != 0) {
                throw new IOException("scp " + localFile + " 到 " + target + " 失败，退出码 " + code);
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag before wrapping, so callers up the stack still see the
            // thread as interrupted.
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
    }
}
