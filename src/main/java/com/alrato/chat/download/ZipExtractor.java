/*
 * Unpacks a ZIP archive into a destination directory and returns the absolute path of a top-level
 * directory entry whose name starts with skin, or an empty string if there is none. Entries are
 * streamed one at a time through a ZipInputStream. Any entry whose resolved path falls outside the
 * destination aborts extraction with an IOException. A missing source file returns -1, while any
 * other exception, checked or not, leaves unchanged through sneakyThrow.
 */
package com.alrato.chat.download;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * ZIP文件解压工具类
 * 用于解压皮肤包
 */
public final class ZipExtractor {
    /**
     * 解压ZIP文件
     * @param source ZIP文件路径
     * @param destination 解压目标目录
     * @return 目标目录下以"skin"开头的目录路径，源文件不存在时返回"-1"
     */
    public static String extractSkin(String source, String destination) {
        try {
            String resultPath = "";
            File sourceFile = new File(source);

            if(!sourceFile.exists()) return "-1";

            // The zip stream is closed in the finally below, whether extraction ends normally or
            // with an exception.
            ZipInputStream zipInputStream = new ZipInputStream( new FileInputStream( sourceFile ) );
            File skinDir = new File(destination);

            ZipEntry extracted;
            File targetDir;
            FileOutputStream fileOutputStream;
            BufferedOutputStream bufferedOutputStream;
            byte[] dataBuffer;
            int offset;

            skinDir.mkdirs();
            try {
                while ((extracted = zipInputStream.getNextEntry()) != null) {
                    // An entry name such as ../x resolves above the destination, fails the check
                    // and stops the whole extraction, and files already written stay on disk.
                    if (!isWithin(skinDir, new File(destination, extracted.getName()))) {
                        throw new IOException("Entry is outside of the target dir: " + extracted.getName());
                    }
                    if (extracted.isDirectory()) {
                        targetDir = new File(destination, extracted.getName());
                        if ((!targetDir.exists()) && (!targetDir.mkdirs())) {
                            throw new IOException("Failed to create directory: " + targetDir.getPath());
                        }

                        zipInputStream.closeEntry();
                        // Only directories directly under the destination count, because the
                        // parent, which getParent returns as constructed, must equal the
                        // destination's absolute path; this requires destination to be absolute.
                        // If several qualify, the last one in the archive wins; for example,
                        // skin_blue/ qualifies but res/skin_blue/ does not.
                        if (targetDir.getParent().equals(skinDir.getAbsolutePath())) {
                            if (extracted.getName().startsWith("skin")) resultPath = targetDir.getAbsolutePath();
                        }
                    }

                    if (!extracted.isDirectory()) {
                        // The output path is the destination string with the entry name appended
                        // directly, so destination must end with a separator; for example,
                        // /data/x/ plus skin/a.png gives /data/x/skin/a.png. No parent folders are
                        // created here, so each file's folder must already exist, for example from
                        // an earlier directory entry.
                        targetDir = new File(extracted.getName());
                        fileOutputStream = new FileOutputStream(destination + targetDir.getPath());
                        bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
                        dataBuffer = new byte[1024];

                        try {
                            // read returns bytes of the current entry only and returns -1 at its
                            // end, so each file receives exactly its own data in chunks of up to
                            // 1024 bytes.
                            while ((offset = zipInputStream.read(dataBuffer)) != -1) {
                                bufferedOutputStream.write(dataBuffer, 0, offset);
                            }
                        } finally {
                            // Closing the buffered stream flushes it and also closes the file
                            // stream beneath it, so the second close has no further effect.
                            bufferedOutputStream.close();
                            fileOutputStream.close();
                        }
                        zipInputStream.closeEntry();
                    }
                }
            } catch (Exception e) {
                // Rethrowing here lets the finally close the zip stream, and the outer catch then
                // passes the exception on.
                throw e;
            } finally {
                zipInputStream.close();
            }

            return resultPath;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // 判断目标路径是否位于基准目录之内
    private static boolean isWithin(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        // Requiring a trailing separator before the prefix test stops a sibling such as
        // /data/skin2 from passing as inside /data/skin, and the equality test admits the base
        // itself.
        return targetPath.equals(basePath) || targetPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
    }

    // 不声明受检异常，原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable is rethrown unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
