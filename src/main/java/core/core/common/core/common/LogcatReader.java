/*
 * Collects recent logcat output into a list. readLogcat runs logcat with a line count and a level
 * filter, then drains stdout and stderr on two LogStreamReader threads that append into one shared
 * CopyOnWriteArrayList, while a ProcessKiller thread destroys the process after three seconds. The
 * caller waits for the process and both readers, destroys the process and returns whatever lines
 * were collected; errors are printed and leave a partial or empty list.
 */
package core.core.common.core.common;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import util.StreamUtil;

//日志读取器
public class LogcatReader {
    // 根据日志级别过滤输出
    private static String levelFilter(int level) {
        String[] levels = {"*:V", "*:D", "*:I", "*:W", "*:E", "*:F"};
        // Index maps 0..5 to V, D, I, W, E, F; level 3 gives "*:W", while -1 or 6 fall back to
        // "*:V".
        if (level >= 0 && level < levels.length) {
            return levels[level];
        }
        return "*:V"; // 默认显示所有级别
    }

    // 读取日志（带结果列表）
    public static List<String> readLogcat(int lines, int level) {
        // A concurrent list because two reader threads add to it at once; stdout and stderr lines
        // may interleave.
        CopyOnWriteArrayList<String> tid = new CopyOnWriteArrayList<>();
        // For lines=100 and level=4 this runs logcat -t 100 *:E.
        String[] cmd = {
                "logcat",
                "-t",
                String.valueOf(lines),
                levelFilter(level)
        };
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(cmd);

            LogStreamReader stdoutReader = new LogStreamReader(process.getInputStream(), tid);
            LogStreamReader stderrReader = new LogStreamReader(process.getErrorStream(), tid);
            //开始读取
            stdoutReader.start();
            stderrReader.start();

            // 超时控制
            ProcessKiller killer = new ProcessKiller(process, 3000); // 3秒后强制终止
            killer.start();

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                process.waitFor(3, TimeUnit.SECONDS);
            } else {
                // Before API 26 there is no timed waitFor, so only the killer thread bounds this
                // wait.
                process.waitFor();
            }
            // Joining makes sure every captured line is in the list before it is returned.
            stdoutReader.join();
            stderrReader.join();

        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                // Reader threads have finished unless an error occurred before they were joined.
                process.destroy();
            }
        }
        return tid;
    }

    // 进程终止器
    public static class ProcessKiller extends Thread {
        private Process process;
        private long timeoutMillis;

        public ProcessKiller(Process process, long timeoutMillis) {
            this.process = process;
            this.timeoutMillis = timeoutMillis;
        }

        @Override
        public void run() {
            try {
                // Sleeps the full timeout whether or not the process has already ended.
                Thread.sleep(timeoutMillis);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            if (process != null) {
                process.destroy();
            }
        }
    }

    // 日志流读取线程
    public static class LogStreamReader extends Thread {
        private InputStream stream;
        private List<String> tid;

        public LogStreamReader(InputStream stream, List<String> tid) {
            this.stream = stream;
            this.tid = tid;
        }

        @Override
        public void run() {
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
            String line;
            // 最多读取 32KB
            int bytesLeft = 32 * 1024;
            try {
                while ((line = reader.readLine()) != null) {
                    // Separator lines are skipped and do not count against the budget.
                    if(line.startsWith("---------")){
                        continue;
                    }
                    // Size is measured in UTF-8 bytes; a line that would exceed the budget is
                    // dropped and reading stops, e.g. with 100 bytes left a 150-byte line ends the
                    // loop unadded.
                    bytesLeft -= line.getBytes("UTF-8").length;
                    if(bytesLeft<0){
                        return;
                    }
                    tid.add(line);
                }
            } catch (IOException e) {
                // 日志读取错误
            } finally {
                StreamUtil.close(reader);
            }
        }
    }
}
