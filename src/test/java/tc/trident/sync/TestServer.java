package tc.trident.sync;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLSyntaxErrorException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.fail;

/**
 * One stand-in server process running the built plug-in (target/classes) as the README starts it,
 * driven through its console.
 */
public class TestServer implements AutoCloseable {

    private final Process process;
    private final PrintWriter input;
    private final List<String> lines = new ArrayList<>();
    private int mark;

    /**
     * Also forgets the stored data of the fixed test names Ali, Bob and Cem, so they join as new.
     * The Java options go to the server's JVM, for example a default locale.
     */
    public TestServer(String serverName, String... javaOptions) throws Exception {
        try (Connection mysql = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/test", "root", "");
             Statement st = mysql.createStatement()) {
            st.execute("DELETE FROM Survival_playerData WHERE name IN ('Ali', 'Bob', 'Cem')");
        } catch (SQLSyntaxErrorException noTableBeforeTheFirstStart) {
        }
        File folder = Files.createTempDirectory("standin-" + serverName).toFile();
        File dataFolder = new File(folder, "plugins/TridentSync");
        dataFolder.mkdirs();
        String data = Files.readString(new File("target/classes/data.yml").toPath()).replace("server-name: spawn1", "server-name: " + serverName);
        Files.writeString(new File(dataFolder, "data.yml").toPath(), data);
        String stubs = new File("../stubs/target").getAbsolutePath();
        List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java"));
        command.addAll(List.of(javaOptions));
        command.addAll(List.of("-cp", stubs + "/stubs.jar" + File.pathSeparator + stubs + "/lib/*",
                "standin.StandInServer", folder.getPath(), new File("target/classes").getAbsolutePath(), stubs + "/plugins/SmartInvs.jar"));
        process = new ProcessBuilder(command).redirectErrorStream(true).start();
        input = new PrintWriter(process.getOutputStream(), true, StandardCharsets.UTF_8);
        Thread reader = new Thread(() -> {
            try (BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line; (line = out.readLine()) != null; ) {
                    synchronized (lines) {
                        lines.add(line);
                        lines.notifyAll();
                    }
                }
            } catch (IOException ignored) {
            }
        });
        reader.setDaemon(true);
        reader.start();
        await("[log] Done");
    }

    /**
     * A player name no earlier run has used, so its first join is a first join.
     */
    public static String unique(String name) {
        return name + (System.nanoTime() / 1000 % 100000);
    }

    /**
     * Joins the player and waits until the network player list holds it.
     */
    public TestServer join(String playerAndPermissions) throws InterruptedException {
        String player = playerAndPermissions.split(" ")[0];
        send("join " + playerAndPermissions);
        awaitTab(player, "/tpa " + player, player);
        return this;
    }

    /**
     * Asks for tab completions until they hold the expected name.
     */
    public String awaitTab(String player, String command, String expected) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            String line = send(player + " tab " + command).await("[tab]");
            if (line.contains(expected))
                return line;
            Thread.sleep(100);
        }
        return fail("No tab completion " + expected);
    }

    public TestServer send(String action) {
        input.println(action);
        return this;
    }

    /**
     * Waits for the next line, after the last one awaited, that contains the text.
     */
    public String await(String text) {
        long end = System.currentTimeMillis() + 15000;
        synchronized (lines) {
            while (true) {
                for (int i = mark; i < lines.size(); i++) {
                    if (lines.get(i).contains(text)) {
                        mark = i + 1;
                        return lines.get(i);
                    }
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0)
                    fail("No line with \"" + text + "\" in:\n" + String.join("\n", lines.subList(mark, lines.size())));
                try {
                    lines.wait(left);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /**
     * Fails if a line with the text shows up, after the last one awaited, within the given time.
     */
    public void never(String text, long millis) throws InterruptedException {
        Thread.sleep(millis);
        synchronized (lines) {
            for (String line : lines.subList(mark, lines.size()))
                if (line.contains(text))
                    fail("Unexpected line: " + line);
        }
    }

    @Override
    public void close() throws InterruptedException {
        send("stop");
        if (!process.waitFor(20, java.util.concurrent.TimeUnit.SECONDS))
            process.destroyForcibly();
    }
}
