// Stand-in server output: every visible line of the stand-in server goes through here.
package standin;

import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

public final class Out {
    private Out() {
    }

    public static synchronized void print(String line) {
        System.out.println(line);
        System.out.flush();
    }

    /** A logger that prints each record as a `[log] <message>` line. */
    public static Logger logger() {
        Logger logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            private final SimpleFormatter formatter = new SimpleFormatter();

            @Override
            public void publish(LogRecord record) {
                Throwable thrown = record.getThrown();
                print("[log] " + formatter.formatMessage(record) + (thrown == null ? "" : ": " + thrown));
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        return logger;
    }
}
