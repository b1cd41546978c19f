/*
 * Configures log4j's root logger from the public fields, which must all be set before configure()
 * runs. The level is always applied; a size-based rolling file appender is added only when
 * useFileAppender is true.
 */
package app.logging;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.RollingFileAppender;

import java.io.File;
import java.io.IOException;

/** Sets up log4j: the root level and, when asked, a rolling log file. */
public final class LogSetup {

    public String fileName;
    public Level rootLevel;
    public String filePattern;
    public long maxFileSize;
    public int maxBackupSize;
    public boolean useFileAppender;

    public void configure() {
        Logger root = Logger.getRootLogger();
        root.setLevel(rootLevel);
        if (!useFileAppender) {
            return;
        }
        // Missing parent folders are created first because the appender opens fileName in its
        // constructor. An IOException from that open is rethrown unchecked.
        try {
            File parent = new File(fileName).getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            RollingFileAppender appender = new RollingFileAppender(new PatternLayout(filePattern), fileName);
            appender.setMaximumFileSize(maxFileSize);
            appender.setMaxBackupIndex(maxBackupSize);
            appender.setImmediateFlush(true);
            root.addAppender(appender);
        } catch (IOException e) {
            throw new RuntimeException("Exception configuring log system", e);
        }
    }
}
