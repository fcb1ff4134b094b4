package app.vdr;

import java.io.File;

import app.vdr.callback.LoadResultListener;
import app.task.LoadTask;
import app.log.Logger;
import nativelib.LibPaths;

/**
 * 管理 VDR 文件的类。
 *
 */
public final class VdrFileManager {
    private static final String TAG = "VdrFileManager"; // 日志标签

    public LoadTask fileTask; // 文件加载任务
    public String filePath; // 文件路径
    public LoadResultListener loadListener; // 加载结果监听器

    /**
     * 检查文件是否存在的方法。
     *
     * @return 如果文件存在返回 true，否则返回 false
     */
    public final boolean fileExists() {
        // This checks the library path from LibPaths, not the filePath field.
        File file = new File(LibPaths.vdrLibPath); // 创建文件对象
        // exists() is called twice, so the logged value and the returned value can differ if the
        // file changes in between.
        Logger.e(TAG, "the file isFileExist is " + file.exists()); // 日志输出文件存在状态
        return file.exists(); // 返回文件是否存在
    }

    /**
     * 删除文件的方法。
     *
     * @param filePath 文件路径
     * @return 如果删除成功返回 true，否则返回 false
     */
    public final boolean deleteFile(String filePath) {
        File file = new File(filePath); // 创建文件对象
        // This returns false instead of throwing when the file is missing or cannot be deleted.
        return file.delete(); // 删除文件并返回删除状态
    }

    /**
     * 将加载结果通知给指定管理器的监听器。
     *
     * @param manager 文件管理器
     * @param flag    加载结果
     */
    public static void dispatchLoadResult(VdrFileManager manager, boolean flag) {
        // With no listener set, the result is silently dropped.
        LoadResultListener listener = manager.loadListener;
        if (listener != null) {
            listener.handleLoadResult(flag);
        }
    }

    /**
     * 通知加载结果的方法。
     *
     * @param flag 加载结果
     */
    public final void notifyLoadResult(boolean flag) {
        if (loadListener != null) {
            loadListener.handleLoadResult(flag); // 将加载结果通知加载监听器
        }
    }
}
